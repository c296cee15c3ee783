/*
 * Computes a health-regeneration speed multiplier from a player's health skill level. It returns
 * the neutral 1.0 for null or non-server players, players without stats, and any failure. The
 * class_1657 overload only forwards server players.
 */
package com.fennotec.levelzplus;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

public final class HealthRegenBridge {
    private HealthRegenBridge() {
    }

    public static double speedMultiplier(class_3222 player) {
        if (player == null || !(player instanceof PlayerStatsManagerAccess access)) {
            return 1.0D;
        }
        try {
            PlayerStatsManager stats = access.getPlayerStatsManager();
            if (stats == null) {
                return 1.0D;
            }
            int healthLevel = Math.max(0, stats.getSkillLevel(Skill.HEALTH));
            // Example: at health level 4 with a per-level value of 0.05, the multiplier is 1.0 + 4
            // × 0.05 = 1.2.
            return 1.0D + healthLevel * CompatConfig.healthRegenSpeedPerLevel();
        } catch (Throwable ignored) {
            return 1.0D;
        }
    }

    public static double speedMultiplier(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            return speedMultiplier(serverPlayer);
        }
        return 1.0D;
    }
}
