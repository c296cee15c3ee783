/*
 * Scales food nutrition by the eating player's stamina skill and keeps the fractional remainder
 * from one meal to the next. Callers bracket the eating with begin and end, which push and pop the
 * player on a per-thread stack. scaleNutrition reads the top player, adds that player's stored
 * fraction, and carries whole points into its result.
 */
package com.fennotec.levelzplus;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;

public final class FoodBridge {
    private static final ThreadLocal<ArrayDeque<class_1657>> EATERS = ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Leftover fractions per player, kept in [0, 1). Weak keys let entries go once a player is no
     * longer referenced, and the map is also locked explicitly for the read-modify-write in
     * scaleNutrition.
     */
    private static final Map<class_1657, Double> FRACTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private FoodBridge() {
    }

    public static void begin(class_1657 player) {
        if (player != null) {
            EATERS.get().push(player);
        }
    }

    public static void end() {
        ArrayDeque<class_1657> eaters = EATERS.get();
        if (!eaters.isEmpty()) {
            eaters.pop();
        }
        // The thread-local is removed once the stack is empty, so idle threads keep no deque.
        if (eaters.isEmpty()) {
            EATERS.remove();
        }
    }

    public static int scaleNutrition(int nutrition) {
        if (nutrition <= 0) {
            return nutrition;
        }
        ArrayDeque<class_1657> eaters = EATERS.get();
        if (eaters.isEmpty()) {
            return nutrition;
        }
        class_1657 player = eaters.peek();
        if (!(player instanceof PlayerStatsManagerAccess access)) {
            return nutrition;
        }
        try {
            PlayerStatsManager stats = access.getPlayerStatsManager();
            if (stats == null) {
                return nutrition;
            }
            int enduranceLevel = Math.max(0, stats.getSkillLevel(Skill.STAMINA));
            if (enduranceLevel <= 0) {
                return nutrition;
            }
            // Example: nutrition 6 at a multiplier of 1.25 gives exact 7.5, so whole is 7 and
            // fraction is 0.5; with 0.5 already stored the sum is 1.0, one point is carried to
            // make 8, and the stored entry is removed.
            double exact = nutrition * (1.0D + enduranceLevel * CompatConfig.foodEffectivenessPerEnduranceLevel());
            int whole = (int) Math.floor(exact);
            double fraction = exact - whole;
            synchronized (FRACTIONS) {
                double accumulated = FRACTIONS.getOrDefault(player, 0.0D) + fraction;
                if (accumulated >= 1.0D) {
                    int carry = (int) Math.floor(accumulated);
                    whole += carry;
                    accumulated -= carry;
                }
                if (accumulated == 0.0D) {
                    FRACTIONS.remove(player);
                } else {
                    FRACTIONS.put(player, accumulated);
                }
            }
            // The result is never below the unscaled nutrition.
            return Math.max(nutrition, whole);
        } catch (Throwable ignored) {
            return nutrition;
        }
    }
}
