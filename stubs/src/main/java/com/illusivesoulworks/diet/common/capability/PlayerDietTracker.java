// Stand-in for Diet's PlayerDietTracker: a player's value per food group, raised by what they eat.
package com.illusivesoulworks.diet.common.capability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;

public class PlayerDietTracker {
    private final class_1657 player;
    private final Map<String, Float> values = new HashMap<>();

    public PlayerDietTracker(class_1657 player) {
        this.player = player;
    }

    /** Adds each group's gain to that group's value, kept within 0..1. */
    public void apply(Map<String, Float> gains) {
        for (Map.Entry<String, Float> entry : gains.entrySet()) {
            float gain = entry.getValue();
            float value = getValue(entry.getKey()) + gain;
            values.put(entry.getKey(), Math.max(0.0F, Math.min(1.0F, value)));
        }
    }

    public float getValue(String group) {
        return values.getOrDefault(group, 0.0F);
    }

    public void setValue(String group, float value) {
        values.put(group, value);
    }
}
