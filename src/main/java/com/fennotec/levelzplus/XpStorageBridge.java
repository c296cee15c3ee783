/*
 * Keeps a per-player deadline, five seconds after armBookWithdrawal, during which XpBridge leaves
 * experience unscaled. Deadlines live in a synchronized weak-keyed map, so entries do not keep
 * players reachable.
 */
package com.fennotec.levelzplus;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1657;

public final class XpStorageBridge {
    private static final long WITHDRAWAL_BYPASS_NANOS = TimeUnit.SECONDS.toNanos(5L);
    private static final Map<class_1657, Long> BYPASS_UNTIL = Collections.synchronizedMap(new WeakHashMap<>());

    private XpStorageBridge() {}

    public static void armBookWithdrawal(class_1657 player) {
        if (player != null) BYPASS_UNTIL.put(player, System.nanoTime() + WITHDRAWAL_BYPASS_NANOS);
    }

    public static boolean shouldBypassXpScaling(class_1657 player) {
        if (player == null) return false;
        Long until = BYPASS_UNTIL.get(player);
        if (until == null) return false;
        // An expired deadline is removed only when it is next checked; arming again overwrites it.
        if (System.nanoTime() <= until) return true;
        BYPASS_UNTIL.remove(player);
        return false;
    }
}
