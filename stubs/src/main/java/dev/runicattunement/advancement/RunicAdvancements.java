// Stand-in for Runic Attunement's RunicAdvancements: fires the attunement advancement for a player.
package dev.runicattunement.advancement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public class RunicAdvancements {
    /** Every attunement trigger, oldest first. */
    public static final List<Attunement> TRIGGERED = new ArrayList<>();

    public static void triggerAttunement(class_3222 player, boolean maxed) {
        TRIGGERED.add(new Attunement(player, maxed));
    }

    public record Attunement(class_3222 player, boolean maxed) {
    }
}
