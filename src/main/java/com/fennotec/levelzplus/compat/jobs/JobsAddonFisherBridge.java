/*
 * Sends Fisher XP for a caught stack when the non-creative player is employed as a fisher. It
 * looks up the item's raw registry id in JobLists.fisherItemIdMap and falls back to JobsAddon's
 * fisherXP.
 */
package com.fennotec.levelzplus.compat.jobs;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.data.JobLists;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Pays Fisher XP for a caught stack.
 */
public final class JobsAddonFisherBridge {
    private JobsAddonFisherBridge() {}

    public static void awardFish(class_3222 player, class_1799 fish) {
        if (fish == null || fish.method_7960() || player.method_7337()) return;
        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        if (manager == null || !manager.isEmployedJob("fisher")) return;

        int item = class_7923.field_41178.method_10206(fish.method_7909());
        int value = JobLists.fisherItemIdMap.getOrDefault(item, ConfigInit.CONFIG.fisherXP);
        // XP scales with the stack count, capped at 1000.
        long amount = (long) value * fish.method_7947();
        if (amount > 0L) {
            JobsServerPacket.writeS2CJobXPPacket(player, "fisher", (int) Math.min(1000L, amount));
        }
    }
}
