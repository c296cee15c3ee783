// Stand-in for JobsAddon's JobHelper: JobsAddon's own XP payments for farming, smithing and farmer crafting.
package net.jobsaddon.jobs;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.data.JobLists;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4059;
import net.minecraft.class_7923;

public class JobHelper {
    /** Pays farmerXP for breaking a fully grown vanilla crop. */
    public static void addFarmerBlockDropXp(class_1657 player, class_2338 pos, class_2680 state) {
        if (!(player instanceof class_3222 serverPlayer) || !isPaidJob(serverPlayer, "farmer")) {
            return;
        }
        boolean vanilla = "minecraft".equals(
                class_7923.field_41175.method_10221(state.method_26204()).method_12836());
        if (vanilla && state.method_26204() instanceof class_2302
                && state.method_11654(class_2302.field_10835) >= 7 && ConfigInit.CONFIG.farmerXP > 0) {
            JobsServerPacket.writeS2CJobXPPacket(serverPlayer, "farmer", ConfigInit.CONFIG.farmerXP);
        }
    }

    /** Pays smitherXP per item for crafting a vanilla tool, weapon or piece of armor. */
    public static void addSmitherXp(class_1657 player, class_1799 output) {
        if (!(player instanceof class_3222 serverPlayer) || !isPaidJob(serverPlayer, "smither")
                || output.method_7960()) {
            return;
        }
        class_1792 item = output.method_7909();
        boolean gear = item instanceof class_1831 || item instanceof class_1738 || item instanceof class_1753
                || item instanceof class_1764 || item instanceof class_4059;
        int xp = ConfigInit.CONFIG.smitherXP * output.method_7947();
        if (gear && xp > 0) {
            JobsServerPacket.writeS2CJobXPPacket(serverPlayer, "smither", xp);
        }
    }

    /** Pays Farmer XP for a crafted or cooked food: the item's rate, else farmerXP, per item. */
    public static void addFarmerCraftingXp(class_3222 player, class_1799 output) {
        if (!isPaidJob(player, "farmer") || output.method_7960()) {
            return;
        }
        int rawId = class_7923.field_41178.method_10206(output.method_7909());
        int xp = JobLists.farmerCraftingIdMap.getOrDefault(rawId, ConfigInit.CONFIG.farmerXP) * output.method_7947();
        if (xp > 0) {
            JobsServerPacket.writeS2CJobXPPacket(player, "farmer", xp);
        }
    }

    private static boolean isPaidJob(class_3222 player, String job) {
        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        return manager != null && manager.isEmployedJob(job) && !manager.isJobMaxLevel(job);
    }
}
