/*
 * Pays the configured Farmer XP to an employed, non-creative player after a right-click harvest,
 * and returns the amount sent, or 0 when nothing is paid. It looks up the farmer job on the
 * player's JobsManager, clamps JobsAddon's farmerXP setting and sends it with a JobsAddon XP
 * packet. When this bridge's debug flag is set, it prints each rejection, plus the level and
 * progress before and after the award.
 */
package com.fennotec.levelzplus.compat.jobs;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Awards Farmer XP for a successful right-click harvest.
 */
public final class JobsAddonActuallyHarvestBridge {
    private JobsAddonActuallyHarvestBridge() {}

    public static int onSuccessfulHarvest(class_3222 player, class_2338 pos, class_2680 original) {
        // Each of these guards returns 0 before the job lookup: a null or creative player, a null
        // state or one where method_26215 is true, or a player whose world is not a class_3218.
        if (player == null || player.method_7337()
                || original == null || original.method_26215()
                || !(player.method_37908() instanceof class_3218)) return 0;

        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        if (manager == null || !manager.isEmployedJob("farmer")) {
            if (JobsAddonCompatConfig.debugActuallyHarvest()) {
                System.out.println("[LevelZ+] [ActuallyHarvest] XP rejected: Farmer job not enabled at "
                        + pos);
            }
            return 0;
        }

        // Clamp the configured Farmer XP to 0..100.
        int award = Math.min(100, Math.max(0, ConfigInit.CONFIG.farmerXP));
        if (award <= 0) {
            if (JobsAddonCompatConfig.debugActuallyHarvest()) {
                System.out.println("[LevelZ+] [ActuallyHarvest] XP rejected: base Farmer XP is zero at "
                        + pos);
            }
            return 0;
        }

        // These are read before the packet so the debug line can show them beside the values it
        // reads again afterwards.
        int levelBefore = manager.getJobLevel("farmer");
        int xpBefore = manager.getJobXP("farmer");
        JobsServerPacket.writeS2CJobXPPacket(player, "farmer", award);
        if (JobsAddonCompatConfig.debugActuallyHarvest()) {
            System.out.println("[LevelZ+] [ActuallyHarvest] Farmer XP sent: mode="
                    + (player.method_7337() ? "creative" : "non-creative") + " amount=" + award
                    + " level=" + levelBefore + "->" + manager.getJobLevel("farmer") + " progress="
                    + xpBefore + "->" + manager.getJobXP("farmer") + " maxed="
                    + manager.isJobMaxLevel("farmer"));
        }
        return award;
    }
}
