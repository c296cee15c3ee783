/*
 * Gives Builder job XP as a fallback when a player places a block through class_1747's place
 * method and Jobs Addon did not pay for it. HEAD stores the position, the block state there and
 * the builder level and XP in a ThreadLocal, but only for an employed builder below max level on a
 * server player. RETURN takes and clears that snapshot. If the result passes method_23665 and the
 * state at the position changed, it checks the BUILDER_PLACING_BLOCKS tag and compares level and
 * XP. A tagged, unpaid placement that PlayerAccess.setLastBlockId accepts earns
 * ConfigInit.CONFIG.builderXP, sent with writeS2CJobXPPacket.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.access.PlayerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.init.TagInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public abstract class JobsAddonBuilderPlacementMixin
{
    /**
     * Carries the snapshot from HEAD to RETURN of one place call on the same thread.
     */
    @Unique private static final ThreadLocal<Placement> LEVELZPLUS$PLACEMENT
            = new ThreadLocal<>();

    @Unique
    private record Placement(class_3222 player, class_2338 pos,
            class_2680 before, int level, int xp)
    {
    }

    @Inject(method = "place", at = @At("HEAD"), require = 1)
    private void levelzplus$beforePlace(class_1750 context,
            CallbackInfoReturnable<class_1269> callback)
    {
        // Clearing first means an early return below never leaves an older placement's snapshot
        // for this call's RETURN.
        LEVELZPLUS$PLACEMENT.remove();
        if (!JobsAddonCompatConfig.builderPlacementBridge()
                || context.method_8045().method_8608()
                || !(context.method_8036() instanceof class_3222 player))
        {
            return;
        }
        JobsManager jobs = ((JobsManagerAccess) player).getJobsManager();
        if (jobs == null || !jobs.isEmployedJob("builder")
                || jobs.isJobMaxLevel("builder"))
        {
            return;
        }
        // The stored position is pos.method_10062(), and the state is read before placement so
        // RETURN can tell whether it changed.
        class_2338 pos = context.method_8037();
        LEVELZPLUS$PLACEMENT.set(new Placement(player, pos.method_10062(),
                context.method_8045().method_8320(pos),
                jobs.getJobLevel("builder"),
                jobs.getJobXP("builder")));
    }

    @Inject(method = "place", at = @At("RETURN"), require = 1)
    private void levelzplus$afterPlace(class_1750 context,
            CallbackInfoReturnable<class_1269> callback)
    {
        Placement placed = LEVELZPLUS$PLACEMENT.get();
        LEVELZPLUS$PLACEMENT.remove();
        // A missing snapshot or a place result that fails method_23665 ends here without any
        // award.
        if (placed == null || !callback.getReturnValue().method_23665())
            return;
        class_3222 player = placed.player();
        // The state is read from the player's own world at the recorded position, not from the
        // context.
        class_2680 after = player.method_37908().method_8320(placed.pos());
        // An unchanged block state means nothing was actually placed.
        if (after.equals(placed.before()))
            return;

        // Eligibility is decided by the tag on the placed state.
        boolean eligible = after.method_26164(TagInit.BUILDER_PLACING_BLOCKS);
        JobsManager jobs = ((JobsManagerAccess) player).getJobsManager();
        // Employment is checked again at RETURN before anything is paid.
        if (jobs == null || !jobs.isEmployedJob("builder"))
            return;

        // A changed level or XP means Jobs Addon already paid for this placement; otherwise
        // the fallback award is applied to eligible blocks.
        boolean paidByNative = jobs.getJobLevel("builder") != placed.level()
                || jobs.getJobXP("builder") != placed.xp();
        int earned = 0;
        // All three conditions are needed; for example, an untagged block gets nothing even when
        // Jobs Addon paid nothing.
        if (eligible && !paidByNative && !jobs.isJobMaxLevel("builder"))
        {
            int blockId = class_7923.field_41175.method_10206(after.method_26204());
            // The award depends on setLastBlockId returning true for this position and block id;
            // on false nothing is paid.
            if (((PlayerAccess) player).setLastBlockId(placed.pos(), true, blockId))
            {
                // A negative configured value awards nothing.
                earned = Math.max(0, ConfigInit.CONFIG.builderXP);
                if (earned > 0)
                {
                    JobsServerPacket.writeS2CJobXPPacket(
                            player, "builder", earned);
                }
            }
        }

        // The debug line is printed whether or not XP was awarded, with eligibility and the native
        // award flag.
        if (JobsAddonCompatConfig.debugBuilder())
        {
            net.minecraft.class_2960 blockId = class_7923.field_41175.method_10221(after.method_26204());
            System.out.println("[LevelZ+] [Builder] placed=" + blockId
                    + " eligible=" + eligible
                    + " nativeAwarded=" + paidByNative
                    + " fallbackXP=" + earned
                    + " creative=" + player.method_7337()
                    + " at=" + placed.pos());
        }
    }
}
