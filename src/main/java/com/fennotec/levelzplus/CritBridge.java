/*
 * Forwards each refresh overload unchanged to the matching ResourceBridge.refreshCrit overload, by
 * stats manager or by player, with or without an explicit luck level; the class holds no state and
 * cannot be instantiated.
 */
package com.fennotec.levelzplus;

import net.levelz.stats.PlayerStatsManager;
import net.minecraft.class_1657;

public final class CritBridge {
    private CritBridge() {
    }

    public static void refresh(PlayerStatsManager statsManager) {
        ResourceBridge.refreshCrit(statsManager);
    }

    public static void refresh(PlayerStatsManager statsManager, int luckLevel) {
        ResourceBridge.refreshCrit(statsManager, luckLevel);
    }

    public static void refresh(class_1657 player) {
        ResourceBridge.refreshCrit(player);
    }

    public static void refresh(class_1657 player, int luckLevel) {
        ResourceBridge.refreshCrit(player, luckLevel);
    }
}
