/*
 * Multiplies a positive Float gain by a bonus based on the stamina skill of the player held by a
 * tracker object, and returns every other input unchanged. scaleGain relies on resolvePlayer,
 * which reads a "player" field found by reflection and cached once for the whole class. Any
 * failure while finding the player or reading the stats returns the original gain.
 */
package com.fennotec.levelzplus;

import java.lang.reflect.Field;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;

public final class DietBridge {
    private static volatile Field trackerPlayerField;
    /**
     * Set before the lookup runs, so a missing field is searched for only once; after that,
     * resolvePlayer returns null for every tracker.
     */
    private static volatile boolean fieldLookupAttempted;

    private DietBridge() {
    }

    public static Object scaleGain(Object tracker, Object gainObject) {
        // Non-Float gains, null trackers and zero or negative gains pass through untouched.
        if (!(gainObject instanceof Float gain) || tracker == null || gain <= 0.0F) {
            return gainObject;
        }
        class_1657 player = resolvePlayer(tracker);
        if (player == null) {
            return gainObject;
        }
        int enduranceLevel = 0;
        try {
            if (player instanceof PlayerStatsManagerAccess access) {
                PlayerStatsManager stats = access.getPlayerStatsManager();
                if (stats != null) {
                    enduranceLevel = Math.max(0, stats.getSkillLevel(Skill.STAMINA));
                }
            }
        } catch (Throwable ignored) {
        }
        if (enduranceLevel <= 0) {
            return gainObject;
        }
        // Example: at stamina level 5 with a per-level value of 0.02, a gain of 2.0 becomes 2.0 ×
        // 1.1 = 2.2.
        double multiplier = 1.0D + enduranceLevel * CompatConfig.foodEffectivenessPerEnduranceLevel();
        return (float) (gain * multiplier);
    }

    private static class_1657 resolvePlayer(Object tracker) {
        try {
            Field field = trackerPlayerField;
            if (field == null && !fieldLookupAttempted) {
                synchronized (DietBridge.class) {
                    if (trackerPlayerField == null && !fieldLookupAttempted) {
                        fieldLookupAttempted = true;
                        // The field is taken from the first tracker's class and reused afterwards;
                        // a tracker of an unrelated class makes field.get throw, and the catch
                        // below turns that into null.
                        field = tracker.getClass().getDeclaredField("player");
                        field.setAccessible(true);
                        trackerPlayerField = field;
                    }
                    field = trackerPlayerField;
                }
            }
            if (field == null) {
                return null;
            }
            Object value = field.get(tracker);
            return value instanceof class_1657 player ? player : null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
