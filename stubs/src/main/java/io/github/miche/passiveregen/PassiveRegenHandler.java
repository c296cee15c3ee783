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
}
