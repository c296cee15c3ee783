// Stand-in for Minecraft's ClientPlayerEntity (class_746). startSpellCast is what Spell Engine's mixin
// adds in the game: it starts casting the spell.
package net.minecraft;

import net.spell_engine.internals.casting.SpellCast;

public class class_746 extends class_1657 {
    public class_2960 castingSpell;

    public class_746(class_638 world, String name) {
        super(world, name);
    }

    public SpellCast.Attempt startSpellCast(class_1799 itemStack, class_2960 spellId) {
        castingSpell = spellId;
        return SpellCast.Attempt.success();
    }
}
