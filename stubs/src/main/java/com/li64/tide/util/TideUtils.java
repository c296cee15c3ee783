// Stand-in for Tide's TideUtils: logs each catch in the player's fishing journal.
package com.li64.tide.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class TideUtils {
    /** Every catch logged, oldest first. */
    public static final List<LoggedCatch> LOGGED_CATCHES = new ArrayList<>();

    /** Logs the catch; true when there was something to log. */
    public static boolean tryLogCatch(class_1799 fish, class_3222 player) {
        if (fish == null || fish.method_7960()) {
            return false;
        }
        LOGGED_CATCHES.add(new LoggedCatch(player, fish.method_7972()));
        return true;
    }

    public record LoggedCatch(class_3222 player, class_1799 fish) {
    }
}
