/*
 * Sends Lumberjack XP for a block carrying the class_3481.field_15475 tag when the non-creative
 * player is employed as a lumberjack. The block's raw id in class_7923.field_41175 picks a reward
 * from JobLists.lumberjackBlockIdMap, falling back to JobsAddon's lumberjackXP.
 */
package com.fennotec.levelzplus.compat.jobs;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.data.JobLists;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

/** Pays Lumberjack XP for a harvested log of a felled tree. */
public final class JobsAddonFelledBridge {
    private JobsAddonFelledBridge() {}

    public static void onHarvest(class_3222 player, class_2680 state) {
        if (player.method_7337() || !state.method_26164(class_3481.field_15475)) return;
        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        if (manager == null || !manager.isEmployedJob("lumberjack")) return;
        int block = class_7923.field_41175.method_10206(state.method_26204());
        int reward = JobLists.lumberjackBlockIdMap.getOrDefault(block, ConfigInit.CONFIG.lumberjackXP);
        // A zero or negative reward, from either source, sends no packet.
        if (reward > 0) {
            JobsServerPacket.writeS2CJobXPPacket(player, "lumberjack", reward);
        }
    }
}
