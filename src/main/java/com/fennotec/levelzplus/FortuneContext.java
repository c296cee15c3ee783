/*
 * Keeps a per-thread stack of extra fortune levels derived from a player's luck skill. begin
 * pushes a bonus for the given entity, which is 0 for non-players or on failure. currentBonus
 * reads the innermost bonus and end pops it, so begin and end must be paired around the code that
 * reads the bonus.
 */
package com.fennotec.levelzplus;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadLocalRandom;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

public final class FortuneContext {
    private static final ThreadLocal<ArrayDeque<Integer>> BONUS_STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    private FortuneContext() {
    }

    public static void begin(class_1297 entity) {
        int bonus = 0;
        if (entity instanceof class_1657 player && player instanceof PlayerStatsManagerAccess access) {
            try {
                PlayerStatsManager stats = access.getPlayerStatsManager();
                if (stats != null) {
                    int luckLevel = Math.max(0, stats.getSkillLevel(Skill.LUCK));
                    // The expected bonus is rounded at random: at 2.3 the bonus is 2, plus 1 with
                    // a 30% chance, so it averages 2.3.
                    double expected = luckLevel * CompatConfig.fortunePerLuckLevel();
                    int whole = (int) Math.floor(expected);
                    double fraction = expected - whole;
                    bonus = whole;
                    if (fraction > 0.0D && ThreadLocalRandom.current().nextDouble() < fraction) {
                        bonus++;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // A bonus is pushed even when it is 0, so every end call has an entry to pop.
        BONUS_STACK.get().push(bonus);
    }

    public static void end() {
        ArrayDeque<Integer> stack = BONUS_STACK.get();
        if (!stack.isEmpty()) {
            stack.pop();
        }
        if (stack.isEmpty()) {
            BONUS_STACK.remove();
        }
    }

    public static int currentBonus() {
        ArrayDeque<Integer> stack = BONUS_STACK.get();
        // Returns 0 outside any begin/end pair.
        return stack.isEmpty() ? 0 : Math.max(0, stack.peek());
    }
}
