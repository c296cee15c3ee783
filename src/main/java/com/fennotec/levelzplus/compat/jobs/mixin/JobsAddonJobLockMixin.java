/*
 * Cancels JobsManager.quitJob at its start whenever lockAllJobs() is on, so no job can be quit
 * while the lock is set. With the setting off, the call runs unchanged.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.jobs.JobsManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JobsManager.class, remap = false)
public abstract class JobsAddonJobLockMixin
{
    @Inject(method = "quitJob", at = @At("HEAD"), cancellable = true, remap = false)
    private void levelzplus$preventQuit(String jobName, CallbackInfo callback)
    {
        if (JobsAddonCompatConfig.lockAllJobs())
            callback.cancel();
    }
}
