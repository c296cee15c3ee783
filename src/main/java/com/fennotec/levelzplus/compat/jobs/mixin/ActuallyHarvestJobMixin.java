/*
 * Awards Farmer job XP for harvests done through Actually Harvest's tryHarvest. The HEAD injection
 * stores a snapshot of the block state at pos and at pos.method_10084() and pos.method_10074(),
 * but only when the bridge setting is on, world.method_8608() is false, the entity is a class_3222
 * and that player is employed as a farmer. The RETURN injection takes and clears that snapshot.
 * When tryHarvest returned true and any of the three states differs, it passes the original crop
 * state to JobsAddonActuallyHarvestBridge.onSuccessfulHarvest. Both injections must run on the
 * same thread, because the snapshot lives only in the ThreadLocal between them.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonActuallyHarvestBridge;
import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "actuallyharvest.event.HarvestEventHandler", remap = false)
public abstract class ActuallyHarvestJobMixin
{
    /**
     * Holds the snapshot from HEAD to RETURN of one tryHarvest call; being per-thread, calls on
     * different threads never read each other's snapshot.
     */
    @Unique
    private static final ThreadLocal<HarvestSnapshot> LEVELZPLUS$HARVEST
            = new ThreadLocal<>();

    @Unique
    private record HarvestSnapshot(class_2680 blockState, class_2680 above, class_2680 below)
    {
    }

    @Inject(method = "tryHarvest", at = @At("HEAD"), require = 1, remap = false)
    private static void levelzplus$beforeTryHarvest(class_1937 world, class_2338 pos,
            class_1309 entity, class_1268 hand, boolean area,
            CallbackInfoReturnable<Boolean> callback)
    {
        // Clearing first drops a snapshot left by an earlier call that never reached the RETURN
        // injection, so an early return below leaves no stale data.
        LEVELZPLUS$HARVEST.remove();
        if (!JobsAddonCompatConfig.actuallyHarvestBridge() || world.method_8608()
                || !(entity instanceof class_3222 player))
        {
            return;
        }
        JobsManager jobs = ((JobsManagerAccess) player).getJobsManager();
        if (jobs == null || !jobs.isEmployedJob("farmer"))
            return;
        // All three states are read before Actually Harvest changes anything, so RETURN can detect
        // a change at any of the three positions.
        LEVELZPLUS$HARVEST.set(new HarvestSnapshot(
                world.method_8320(pos),
                world.method_8320(pos.method_10084()),
                world.method_8320(pos.method_10074())));
    }

    @Inject(method = "tryHarvest", at = @At("RETURN"), require = 1, remap = false)
    private static void levelzplus$afterTryHarvest(class_1937 world, class_2338 pos,
            class_1309 entity, class_1268 hand, boolean area,
            CallbackInfoReturnable<Boolean> callback)
    {
        HarvestSnapshot original = LEVELZPLUS$HARVEST.get();
        LEVELZPLUS$HARVEST.remove();
        // The snapshot is already cleared before this return, so nothing stays in the ThreadLocal
        // for this thread.
        if (world.method_8608())
            return;

        // A null return value counts as failure, since Boolean.TRUE.equals(null) is false.
        boolean success = Boolean.TRUE.equals(callback.getReturnValue());
        // A null snapshot means a HEAD check rejected the call, so no XP is given even on success;
        // the debug line records that case.
        if (original == null || !(entity instanceof class_3222 player))
        {
            if (JobsAddonCompatConfig.debugActuallyHarvest() && success)
            {
                System.out.println("[LevelZ+] [ActuallyHarvest] SUCCESS but no Farmer "
                        + "snapshot at " + pos);
            }
            return;
        }

        class_2680 now = world.method_8320(pos);
        // A true return alone is not enough: at least one of the three states must differ from the
        // snapshot before XP is considered.
        boolean changed = !now.equals(original.blockState())
                || !world.method_8320(pos.method_10084()).equals(original.above())
                || !world.method_8320(pos.method_10074()).equals(original.below());
        int earned = 0;
        if (success && changed)
        {
            // The pre-harvest state is passed because the state now at pos is the one left after
            // harvesting.
            earned = JobsAddonActuallyHarvestBridge.onSuccessfulHarvest(
                    player, pos, original.blockState());
        }

        if (JobsAddonCompatConfig.debugActuallyHarvest())
        {
            System.out.println("[LevelZ+] [ActuallyHarvest] pos=" + pos
                    + " success=" + success
                    + " blockChanged=" + changed
                    + " crop=" + original.blockState().method_26204()
                    + " awardedFarmerXP=" + earned);
        }
    }
}
