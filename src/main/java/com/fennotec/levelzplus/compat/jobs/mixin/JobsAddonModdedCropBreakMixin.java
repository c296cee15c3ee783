/*
 * Splits a farmer XP check around JobHelper.addFarmerBlockDropXp. The HEAD hook records the farmer
 * level and XP for a qualifying break in a per-thread Snapshot. The TAIL hook then compares them
 * with the values after the native code has run. The pair only works when both hooks run on the
 * same thread for the same call, with HEAD first.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.ModdedCropRecognition;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobHelper;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps Jobs Addon's {@code addFarmerBlockDropXp}. If the native method did not
 * award farmer XP for a mature modded crop, the configured farmer XP is granted
 * instead.
 */
@Mixin(value = JobHelper.class, remap = false)
public abstract class JobsAddonModdedCropBreakMixin {

    /**
     * Holds level and XP from before the native call; the player is kept so the TAIL hook can look
     * up the manager again.
     */
    @Unique
    private record Snapshot(class_3222 player, class_2338 pos, class_2680 state,
                            int beforeLevel, int beforeXP) {}

    /**
     * A ThreadLocal keeps calls on different threads from reading each other's snapshot.
     */
    @Unique
    private static final ThreadLocal<Snapshot> levelzplus$moddedCrop = new ThreadLocal<>();

    /**
     * A TAIL injection runs only before the method's last return, so an early return inside the
     * native method leaves the snapshot set. That is why the snapshot is cleared first here.
     */
    @Inject(method = "addFarmerBlockDropXp", at = @At("HEAD"), remap = false,
            require = 1)
    private static void levelzplus$beforeNativeFarmerBreak(
            class_1657 player, class_2338 pos, class_2680 state, CallbackInfo ci) {
        // Drop any snapshot left over from an earlier call.
        levelzplus$moddedCrop.remove();

        // A break qualifies only when both config flags are on, the player is a class_3222 with
        // method_7337 false, and the state counts as a mature modded crop.
        if (!JobsAddonCompatConfig.enabled()
                || !JobsAddonCompatConfig.moddedCropFarmerBridge()
                || !(player instanceof class_3222 serverPlayer)
                || serverPlayer.method_7337()
                || !ModdedCropRecognition.isMatureModdedCrop(state)) {
            return;
        }

        JobsManager manager = ((JobsManagerAccess) serverPlayer).getJobsManager();
        // Unemployed or maxed farmers get no snapshot, so the TAIL hook does nothing for them.
        if (manager == null || !manager.isEmployedJob("farmer")
                || manager.isJobMaxLevel("farmer")) {
            return;
        }

        levelzplus$moddedCrop.set(new Snapshot(serverPlayer, pos.method_10062(), state,
                manager.getJobLevel("farmer"), manager.getJobXP("farmer")));
    }

    @Inject(method = "addFarmerBlockDropXp", at = @At("TAIL"), remap = false,
            require = 1)
    private static void levelzplus$afterNativeFarmerBreak(
            class_1657 player, class_2338 pos, class_2680 state, CallbackInfo ci) {
        // Read and cleared together, so a snapshot serves at most one call.
        Snapshot snapshot = levelzplus$moddedCrop.get();
        levelzplus$moddedCrop.remove();
        if (snapshot == null) {
            return;
        }

        JobsManager manager = ((JobsManagerAccess) snapshot.player()).getJobsManager();
        // A farmer who reached the cap during the native call gets no extra XP.
        if (manager == null || manager.isJobMaxLevel("farmer")) {
            return;
        }

        // If native Jobs changed either the level or raw progress, assume it
        // handled this block and add nothing. Otherwise grant the configured
        // farmer XP for the modded crop.
        if (manager.getJobLevel("farmer") != snapshot.beforeLevel()
                || manager.getJobXP("farmer") != snapshot.beforeXP()) {
            return;
        }

        // A negative configured value is treated as zero, and zero sends nothing.
        int xp = Math.max(0, ConfigInit.CONFIG.farmerXP);
        if (xp > 0) {
            JobsServerPacket.writeS2CJobXPPacket(snapshot.player(), "farmer", xp);
        }
    }
}
