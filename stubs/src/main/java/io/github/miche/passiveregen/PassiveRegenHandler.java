// Stand-in for Passive Regen's PassiveRegenHandler: heals players over time, faster with each speed bonus.
package io.github.miche.passiveregen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class PassiveRegenHandler {
    /** Speed bonus while the player's food bar is nearly full. */
    public static final double WELL_FED_BONUS = 1.25D;

    /** The multipliers that speed up the player's next heal. */
    public List<Double> getSpeedBonusMultipliers(class_3222 player, int nextHealAt, boolean includeMaxHealth) {
        List<Double> multipliers = new ArrayList<>();
        if (player.method_7344().method_7586() >= 18) {
            multipliers.add(WELL_FED_BONUS);
        }
        return multipliers;
    }

    /** Ticks until the next heal: the base delay divided by every speed bonus, at least one tick. */
    public int getHealDelay(class_3222 player, int baseDelay) {
        double speed = 1.0D;
        for (double multiplier : getSpeedBonusMultipliers(player, baseDelay, true)) {
            speed *= multiplier;
        }
        return Math.max(1, (int) Math.round(baseDelay / speed));
    }
}
