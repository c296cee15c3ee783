/*
 * Scales experience a player gains by their LevelZ luck level, using the same
 * floor-plus-random-extra rounding as coin scaling. The base amount is returned while an
 * XpStorageBridge bypass is active, for players that are not class_3222, and on any exception.
 */
package com.fennotec.levelzplus;

import java.util.concurrent.ThreadLocalRandom;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

public final class XpBridge {
    private XpBridge() {}

    public static int scale(class_1657 player, int baseAmount) {
        if (baseAmount <= 0) return baseAmount;
        // Checked first, so XP gained while the bypass is armed is never scaled.
        if (XpStorageBridge.shouldBypassXpScaling(player)) return baseAmount;
        if (!(player instanceof class_3222) || !(player instanceof PlayerStatsManagerAccess access)) return baseAmount;
        try {
            PlayerStatsManager mgr = access.getPlayerStatsManager();
            if (mgr == null) return baseAmount;
            int level = Math.max(0, mgr.getSkillLevel(Skill.LUCK));
            if (level <= 0) return baseAmount;
            // For example 7 XP at luck level 2 with a gain of 0.1 gives 8.4: 8 XP, plus one more
            // 40% of the time.
            double expected = baseAmount * (1.0D + (level * CompatConfig.xpGainPerLuckLevel()));
            int scaled = (int) Math.floor(expected);
            double chance = expected - scaled;
            if (chance > 0.0D && ThreadLocalRandom.current().nextDouble() < chance) scaled++;
            return Math.max(baseAmount, scaled);
        } catch (Throwable ignored) { return baseAmount; }
    }
}
