/*
 * Hooks the end of Runic Attunement's triggerAttunement and sends the configured Brewer XP through
 * JobsServerPacket.writeS2CJobXPPacket. @Pseudo and require = 0 let the mixin be skipped without
 * error when the target class or method is absent.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Awards the configured Brewer job XP after Runic Attunement triggers its
 * attunement advancement.
 */
@Pseudo
@Mixin(targets = "dev.runicattunement.advancement.RunicAdvancements", remap = false)
public abstract class RunicAttunementBrewerJobMixin {

    @Inject(method = "triggerAttunement", at = @At("TAIL"), require = 0, remap = false)
    private static void levelzplus$onSuccessfulAttunement(class_3222 player, boolean maxed, CallbackInfo ci) {
        // Skips a null player, the side where method_8608 is true, and a disabled bridge.
        if (player == null || player.method_37908().method_8608()
                || !JobsAddonCompatConfig.runicAttunementBrewerBridge()) {
            return;
        }

        JobsManager jobs = ((JobsManagerAccess) player).getJobsManager();
        // Only an employed brewer below the cap earns XP.
        if (jobs == null || !jobs.isEmployedJob("brewer") || jobs.isJobMaxLevel("brewer")) {
            return;
        }

        // A negative config value clamps to zero, which awards nothing.
        int xp = Math.max(0, ConfigInit.CONFIG.brewerXP);
        if (xp <= 0) {
            return;
        }

        JobsServerPacket.writeS2CJobXPPacket(player, "brewer", xp);
        // Logged after the award, with level and progress read at that point.
        if (JobsAddonCompatConfig.debugRunicAttunement()) {
            System.out.println("[LevelZ+] [JobsAddon] Runic attunement awarded Brewer XP=" + xp
                    + " creative=" + player.method_7337()
                    + " jobLevel=" + jobs.getJobLevel("brewer")
                    + " jobProgress=" + jobs.getJobXP("brewer"));
        }
    }
}
