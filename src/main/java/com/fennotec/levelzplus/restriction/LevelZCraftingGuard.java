package com.fennotec.levelzplus.restriction;

import net.levelz.stats.PlayerStatsManager;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/**
 * Craft restriction check against LevelZ's crafting list, evaluated on the result stack
 * by its registry raw id.
 */
public final class LevelZCraftingGuard {

    /**
     * Category index LevelZ uses for its crafting list in listContainsItemOrBlock.
     */
    private static final int LEVELZ_CRAFTING_CATEGORY = 4;

    private LevelZCraftingGuard() {
    }

    /** True when LevelZ's craft restriction forbids this result for this player. */
    public static boolean isBlocked(class_1657 player, class_1799 result) {
        // Missing players and null or empty results are never blocked.
        if (player == null || result == null || result.method_7960()) {
            return false;
        }

        // Players for whom method_7337 holds are exempt from the check.
        if (player.method_7337()) {
            return false;
        }

        // The lookup uses the numeric raw id from the item registry, not the item's name.
        int itemId = class_7923.field_41178.method_10206(result.method_7909());
        return PlayerStatsManager.listContainsItemOrBlock(player, itemId, LEVELZ_CRAFTING_CATEGORY);
    }
}
