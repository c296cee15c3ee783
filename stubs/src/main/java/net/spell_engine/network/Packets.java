// Stand-in for Spell Engine's Packets: the client's cast sync and its release request.
package net.spell_engine.network;

import net.minecraft.class_2960;

public class Packets {
    /** The client reports the spell it is casting; a null spell id means it stopped. */
    public record SpellCastSync(class_2960 spellId, float speed, int length) {
    }

    /** The client releases the spell it cast at the listed targets. */
    public record SpellRequest(class_2960 spellId, int[] targets) {
    }
}
