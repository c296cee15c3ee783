/*
 * Gives Farmer job XP when a player takes a result from the Farmers Delight cooking pot result
 * slot, unless Jobs Addon already paid for it. The HEAD injection of method_7667 records the
 * player, the taken stack and the farmer level and XP in an instance field. The TAIL injection
 * takes and clears that field and compares level and XP to detect a native award. Otherwise it
 * computes a fallback amount from JobLists.farmerCraftingIdMap or ConfigInit.CONFIG.farmerXP and
 * sends it with writeS2CJobXPPacket. The field belongs to the slot object, so HEAD and TAIL pair
 * up only within one call on the same slot.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.data.JobLists;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "vectorwing.farmersdelight.common.block.entity.container.CookingPotResultSlot", remap = false)
public abstract class FarmersDelightPotJobMixin
{
    /**
     * Null unless HEAD accepted the call; null at TAIL means no fallback award.
     */
    @Unique private PotTakeSnapshot levelzplus$potTake;

    @Unique
    private record PotTakeSnapshot(
            class_3222 player,
            class_1799 output,
            int farmerLevel,
            int farmerXp)
    {
    }

    @Inject(method = "method_7667", at = @At("HEAD"), remap = false, require = 1)
    private void levelzplus$beforePotTake(class_1657 player, class_1799 output,
            CallbackInfo callback)
    {
        // Reset on every call so a snapshot from an earlier call can't reach the TAIL of this one.
        levelzplus$potTake = null;
        if (!JobsAddonCompatConfig.farmersDelightCookingBridge()
                || !(player instanceof class_3222 serverPlayer))
        {
            return;
        }
        JobsManager jobs = ((JobsManagerAccess) serverPlayer).getJobsManager();
        if (jobs == null || !jobs.isEmployedJob("farmer"))
            return;
        // The stored stack is output.method_7972() rather than the live argument, so TAIL reads
        // the result as it was at HEAD; a null output is stored as the empty stack.
        class_1799 stableOutput = output == null ? class_1799.field_8037 : output.method_7972();
        levelzplus$potTake = new PotTakeSnapshot(serverPlayer, stableOutput,
                jobs.getJobLevel("farmer"), jobs.getJobXP("farmer"));
    }

    @Inject(method = "method_7667", at = @At("TAIL"), remap = false, require = 1)
    private void levelzplus$afterPotTake(class_1657 player, class_1799 output,
            CallbackInfo callback)
    {
        PotTakeSnapshot snapshot = levelzplus$potTake;
        levelzplus$potTake = null;
        if (snapshot == null)
            return;

        class_3222 serverPlayer = snapshot.player();
        JobsManager jobs = ((JobsManagerAccess) serverPlayer).getJobsManager();
        // Employment is checked again at TAIL before anything is paid.
        if (jobs == null || !jobs.isEmployedJob("farmer"))
            return;

        // A changed level or XP means Jobs Addon already paid for this result, so the
        // fallback award is skipped.
        boolean nativeAwarded = jobs.getJobLevel("farmer") != snapshot.farmerLevel()
                || jobs.getJobXP("farmer") != snapshot.farmerXp();
        int earned = 0;
        // The fallback is paid only when Jobs Addon changed neither value and the farmer job is
        // not at max level.
        if (!nativeAwarded && !jobs.isJobMaxLevel("farmer"))
        {
            class_1799 collected = snapshot.output();
            // An empty stack still counts as one craft; otherwise the count is capped at 64, so a
            // stack of 16 counts as 16.
            int amount = collected.method_7960() ? 1 : Math.min(64, collected.method_7947());
            int perCraft = ConfigInit.CONFIG.farmerXP;
            if (!collected.method_7960())
            {
                int itemId = class_7923.field_41178.method_10206(collected.method_7909());
                // An entry for the item's raw registry id replaces the configured default per
                // craft.
                perCraft = JobLists.farmerCraftingIdMap.getOrDefault(itemId, perCraft);
            }
            // Multiplying as long avoids int overflow; the clamp keeps the result in 0..256, so 20
            // per craft times 64 = 1280 becomes 256 and a negative product becomes 0.
            long raw = (long) perCraft * amount;
            earned = (int) Math.max(0L, Math.min(256L, raw));
            if (earned > 0)
                JobsServerPacket.writeS2CJobXPPacket(serverPlayer, "farmer", earned);
        }

        // The debug line prints level and progress before and after, so it shows the native award
        // case as well.
        if (JobsAddonCompatConfig.debugFarmersDelightCooking())
        {
            System.out.println("[LevelZ+] [FarmersDelight] Cooking Pot result collected: output="
                    + snapshot.output()
                    + " nativeAwarded=" + nativeAwarded
                    + " awardedFarmerXP=" + earned
                    + " farmerLevel=" + snapshot.farmerLevel() + "->"
                    + jobs.getJobLevel("farmer")
                    + " farmerProgress=" + snapshot.farmerXp() + "->"
                    + jobs.getJobXP("farmer"));
        }
    }
}
