// Stand-in for Spell Engine's ServerNetwork: the server side of casting and releasing spells.
package net.spell_engine.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.spell_engine.internals.SpellCastSyncHelper;

public class ServerNetwork {
    /** Every spell the server released, oldest first. */
    public static final List<ReleasedSpell> RELEASED_SPELLS = new ArrayList<>();

    /** Receives a cast sync from the player's client. */
    public static void receiveSpellCastSync(class_3222 player, Packets.SpellCastSync packet) {
        lambda$initializeHandlers$2(packet, player);
    }

    /** Receives a release request from the player's client. */
    public static void receiveSpellRequest(class_3222 player, Packets.SpellRequest packet) {
        lambda$initializeHandlers$5(packet, (class_3218) player.method_37908(), player);
    }

    // The mod's mixin targets the name javac gives this handler lambda in Spell Engine.
    private static void lambda$initializeHandlers$2(Packets.SpellCastSync packet, class_3222 player) {
        if (packet.spellId() == null) {
            SpellCastSyncHelper.clearCasting(player);
        } else {
            SpellCastSyncHelper.setCasting(player, packet.spellId());
        }
    }

    // The mod's mixin targets the name javac gives this handler lambda in Spell Engine.
    private static void lambda$initializeHandlers$5(Packets.SpellRequest packet, class_3218 world,
            class_3222 player) {
        class_2960 spellId = packet.spellId() != null ? packet.spellId() : SpellCastSyncHelper.getCasting(player);
        if (spellId != null) {
            RELEASED_SPELLS.add(new ReleasedSpell(player, spellId));
        }
        SpellCastSyncHelper.clearCasting(player);
    }

    /** One spell released: by whom, which spell. */
    public record ReleasedSpell(class_3222 player, class_2960 spellId) {
    }
}
