// Stand-in for Spell Engine's SpellCastSyncHelper: the server's record of which spell each player is casting.
package net.spell_engine.internals;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class SpellCastSyncHelper {
    private static final Map<UUID, class_2960> CASTING = new HashMap<>();

    public static void setCasting(class_3222 player, class_2960 spellId) {
        CASTING.put(player.method_5667(), spellId);
    }

    /** The spell the player is casting, or null. */
    public static class_2960 getCasting(class_3222 player) {
        return CASTING.get(player.method_5667());
    }

    public static void clearCasting(class_3222 player) {
        CASTING.remove(player.method_5667());
    }
}
