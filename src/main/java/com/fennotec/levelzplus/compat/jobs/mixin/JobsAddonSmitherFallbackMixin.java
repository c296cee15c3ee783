/*
 * Brackets JobHelper.addSmitherXp with two hooks. Before the call, the smither level and XP are
 * stored in a per-thread two-element array. After the call, if both values are unchanged, the
 * output stack goes to JobsAddonSmitherBridge.award.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.JobsAddonSmitherBridge;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.jobs.JobHelper;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps Jobs Addon's {@code JobHelper.addSmitherXp}. When the native method
 * awards Smither XP it is left alone; if it awarded nothing, the item is passed
 * to {@link JobsAddonSmitherBridge} as a fallback.
 */
@Mixin(value = JobHelper.class, remap = false)
public abstract class JobsAddonSmitherFallbackMixin {

    /**
     * Holds {level, xp} from the HEAD hook; null tells the TAIL hook to skip.
     */
    @Unique
    private static final ThreadLocal<int[]> levelzplus$before = new ThreadLocal<>();

    @Inject(method = "addSmitherXp", at = @At("HEAD"), remap = false)
    private static void levelzplus$beforeSmither(class_1657 player, class_1799 output, CallbackInfo ci) {
        // Cleared first because the TAIL hook is skipped when the native method returns early,
        // which would otherwise leave a stale array behind.
        levelzplus$before.remove();
        if (!(player instanceof class_3222 serverPlayer) || !JobsAddonCompatConfig.expandedGearSmitherBridge()) {
            return;
        }

        JobsManager jobs = ((JobsManagerAccess) serverPlayer).getJobsManager();
        if (jobs != null) {
            levelzplus$before.set(new int[] { jobs.getJobLevel("smither"), jobs.getJobXP("smither") });
        }
    }

    @Inject(method = "addSmitherXp", at = @At("TAIL"), remap = false)
    private static void levelzplus$afterSmither(class_1657 player, class_1799 output, CallbackInfo ci) {
        int[] before = levelzplus$before.get();
        levelzplus$before.remove();
        if (before == null || !(player instanceof class_3222 serverPlayer)) {
            return;
        }

        JobsManager jobs = ((JobsManagerAccess) serverPlayer).getJobsManager();
        // Any change in level or XP means the native code already paid out, so the bridge only
        // covers calls where nothing was awarded.
        if (jobs != null && jobs.getJobLevel("smither") == before[0] && jobs.getJobXP("smither") == before[1]) {
            JobsAddonSmitherBridge.award(serverPlayer, output);
        }
    }
}
