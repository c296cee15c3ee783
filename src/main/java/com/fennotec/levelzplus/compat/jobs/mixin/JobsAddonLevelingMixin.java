/*
 * Replaces Jobs Addon's addJobXP with its own leveling loop when
 * JobsAddonCompatConfig.fixXpOverflow() is on, and leaves the native method alone otherwise.
 * Earned XP is added to the stored progress and spent one level at a time against
 * getNextJobLevelExperience. Whatever is left is written back, clamped to int range.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.init.CriteriaInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1657;
import net.minecraft.class_267;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JobsManager.class, remap = false)
public abstract class JobsAddonLevelingMixin {

    @Inject(method = "addJobXP", at = @At("HEAD"), cancellable = true, remap = false)
    private void levelzplus$correctJobXp(class_1657 player, String job, int earnedXp, CallbackInfo ci) {
        if (!JobsAddonCompatConfig.fixXpOverflow()) {
            return;
        }

        // Cancelled before the early returns below, so once the fix is on the native addJobXP
        // never runs, even for zero or negative XP.
        ci.cancel();

        if (earnedXp <= 0 || player.method_37908().method_8608()) {
            return;
        }

        JobsManager manager = (JobsManager) (Object) this;
        if (manager.getJobLevel(job) >= ConfigInit.CONFIG.jobMaxLevel) {
            manager.setJobXP(job, 0);
            return;
        }

        // Summing in a long keeps a large stored value plus earnedXp from wrapping, and a negative
        // stored value counts as zero. Example: stored 30, earned 50, and the next levels cost 60
        // then 100. The 80 buys one level, and the 20 left over is stored.
        long remaining = Math.max(0L, manager.getJobXP(job)) + earnedXp;
        while (manager.getJobLevel(job) < ConfigInit.CONFIG.jobMaxLevel) {
            // A cost below 1 is treated as 1, so each pass of the loop uses up XP.
            int cost = Math.max(1, manager.getNextJobLevelExperience(job));
            if (remaining < cost) {
                break;
            }
            remaining -= cost;

            int before = manager.getJobLevel(job);
            manager.addJobExperienceLevels(player, job, 1);
            // Stops when addJobExperienceLevels did not raise the level, because the loop would
            // otherwise make no progress.
            if (manager.getJobLevel(job) <= before) {
                break;
            }

            // Each level gained plays a sound; a class_3222 also gets a scoreboard update, a
            // JOB_UP trigger and a job packet.
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709, player.method_5634(), 1.0F, 1.0F);
            if (player instanceof class_3222 serverPlayer) {
                player.method_7327().method_1162(CriteriaInit.JOBS, player.method_5820(), class_267::method_1130);
                CriteriaInit.JOB_UP.trigger(serverPlayer, job, manager.getJobLevel(job));
                JobsServerPacket.writeS2CJobPacket(manager, serverPlayer);
            }
        }

        // Leftover XP is dropped once the cap is reached.
        if (manager.getJobLevel(job) >= ConfigInit.CONFIG.jobMaxLevel) {
            remaining = 0L;
        }

        manager.setJobXP(job, (int) Math.min(Integer.MAX_VALUE, remaining));
    }
}
