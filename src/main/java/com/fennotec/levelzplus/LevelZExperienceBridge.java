/*
 * Awards LevelZ level experience to a server player and turns scaled amounts into int XP values.
 * award returns true only when the experience was added; it logs a debug line on success and the
 * root cause on failure. scale floors the product and keeps it within 0 to Integer.MAX_VALUE.
 */
package com.fennotec.levelzplus;

import net.levelz.access.PlayerSyncAccess;
import net.minecraft.class_3222;

public final class LevelZExperienceBridge {
    private LevelZExperienceBridge() {
    }

    public static boolean award(class_3222 player, int amount, String reason) {
        // Null players, zero or negative amounts and an unready independent-XP config are rejected
        // without touching the player.
        if (player == null || amount <= 0 || !ProgressionXpConfig.independentXpReady()) {
            return false;
        }
        try {
            ((PlayerSyncAccess) player).addLevelExperience(amount);
            CompatConfig.debugLog("ProgressionXP",
                    reason + " -> " + player.method_5820() + " +" + amount);
            return true;
        } catch (Throwable error) {
            System.err.println("[LevelZ+] [ProgressionXP] Failed to award "
                    + amount + " XP to " + player.method_5820()
                    + " for " + reason + ": " + rootMessage(error));
            return false;
        }
    }

    public static int scale(double baseAmount, double multiplier) {
        if (baseAmount <= 0.0D || multiplier <= 0.0D) {
            return 0;
        }
        double value = baseAmount * multiplier;
        // NaN or infinite products give 0 rather than a cast value.
        if (!Double.isFinite(value) || value <= 0.0D) {
            return 0;
        }
        if (value >= Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        // Example: scale(2.5, 3.0) floors 7.5 to 7.
        return (int) Math.floor(value);
    }

    /**
     * Follows the cause chain to the deepest throwable and formats its simple class name, adding
     * the message when there is one.
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) {
            current = current.getCause();
        }
        String message = current.getMessage();
        return current.getClass().getSimpleName()
                + (message == null ? "" : ": " + message);
    }
}
