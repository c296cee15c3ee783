/*
 * Decides whether a stack counts as extra gear for the Smither job, and sends XP for it.
 * isAdditionalGear accepts anything in the levelz_plus:smither_extra_gear tag outright. Otherwise
 * the item must avoid six excluded item classes, sit in c:weapons/melee or c:weapons/ranged, come
 * from a namespace other than minecraft and have a gear word in its path. award applies that test
 * plus the employment and creative checks, then pays.
 */
package com.fennotec.levelzplus.compat.jobs;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1738;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4059;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Decides which additional modded gear earns Smither XP and pays it. */
public final class JobsAddonSmitherBridge {
    private static final class_6862<class_1792> EXTRA_GEAR = class_6862.method_40092(class_7924.field_41197, new class_2960("levelz_plus", "smither_extra_gear"));
    private static final class_6862<class_1792> MELEE = class_6862.method_40092(class_7924.field_41197, new class_2960("c", "weapons/melee"));
    private static final class_6862<class_1792> RANGED = class_6862.method_40092(class_7924.field_41197, new class_2960("c", "weapons/ranged"));

    private JobsAddonSmitherBridge() {}

    public static boolean isAdditionalGear(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        if (stack.method_31573(EXTRA_GEAR)) return true;
        class_1792 item = stack.method_7909();
        // Items of these classes are refused here, so only the extra tag can admit them.
        if (item instanceof class_1831 || item instanceof class_1829 || item instanceof class_1738
                || item instanceof class_1753 || item instanceof class_1764 || item instanceof class_4059) return false;
        if (!stack.method_31573(MELEE) && !stack.method_31573(RANGED)) return false;
        class_2960 id = class_7923.field_41178.method_10221(item);
        if ("minecraft".equals(id.method_12836())) return false;
        String path = id.method_12832();
        // The word may appear anywhere in the path: "obsidian_claymore" and "battleaxe" pass, and
        // "pickaxe" passes too because it contains "axe".
        return path.matches(".*(sword|dagger|axe|bow|crossbow|staff|wand|claymore|hammer|spear|rapier|knuckle|mace|scythe|trident|shield|helmet|chestplate|leggings|boots).*");
    }

    public static void award(class_3222 player, class_1799 stack) {
        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        if (manager == null || !manager.isEmployedJob("smither") || !isAdditionalGear(stack) || player.method_7337()) return;
        // smitherXP times the stack count, computed as a long. For example, 10 XP for 3 items
        // sends 30, and the sent amount is capped at 1000.
        long amount = (long) ConfigInit.CONFIG.smitherXP * stack.method_7947();
        if (amount > 0L) JobsServerPacket.writeS2CJobXPPacket(player, "smither", (int) Math.min(1000L, amount));
    }
}
