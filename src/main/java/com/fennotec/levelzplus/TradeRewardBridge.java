/*
 * Scales the number of bronze, silver or gold numismatic-overhaul coins a player receives by their
 * LevelZ trade skill level, returning any other item, null player or non-positive amount
 * unchanged. The level is read through the player's stats manager, and any failure there counts as
 * level zero.
 */
package com.fennotec.levelzplus;

import java.util.concurrent.ThreadLocalRandom;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;

public final class TradeRewardBridge {
    private TradeRewardBridge() {}

    public static boolean isNumismaticCoin(String itemId) {
        return "numismatic-overhaul:bronze_coin".equals(itemId)
                || "numismatic-overhaul:silver_coin".equals(itemId)
                || "numismatic-overhaul:gold_coin".equals(itemId);
    }

    public static int scaleCurrencyAmount(class_1657 player, String itemId, int amount) {
        if (player == null || amount <= 0 || !isNumismaticCoin(itemId)) return amount;
        int level = 0;
        try {
            if (player instanceof PlayerStatsManagerAccess access) {
                PlayerStatsManager mgr = access.getPlayerStatsManager();
                if (mgr != null) {
                    // Negative levels are clamped to zero so they take the unscaled early return
                    // below.
                    level = Math.max(0, mgr.getSkillLevel(Skill.TRADE));
                }
            }
        } catch (Throwable ignored) {}
        if (level <= 0) return amount;
        // Fractional part of the scaled amount is paid out as a chance of one extra coin.
        double expected = amount * (1.0D + (level * CompatConfig.currencyGainPerTradeLevel()));
        // For example 10 coins at trade level 3 with a gain of 0.05 per level gives 11.5, paid as
        // 11 coins or, half the time, 12.
        int scaled = (int) Math.floor(expected);
        double chance = expected - scaled;
        if (chance > 0.0D && ThreadLocalRandom.current().nextDouble() < chance) scaled++;
        // The result is never below the input amount, even if the configured gain is negative.
        return Math.max(amount, scaled);
    }
}
