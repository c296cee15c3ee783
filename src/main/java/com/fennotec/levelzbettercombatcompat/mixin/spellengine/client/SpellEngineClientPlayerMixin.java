/*
 * Client-side check at the start of Spell Engine's startSpellCast on class_746. The stack passed
 * in, not a hand slot, goes to LevelZRestrictionChecker. A locked result shows the required-level
 * message and returns SpellCast.Attempt.none(), so no cast is started.
 */
package com.fennotec.levelzbettercombatcompat.mixin.spellengine.client;

import com.fennotec.levelzbettercombatcompat.LevelZRestrictionChecker;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_746;
import net.spell_engine.internals.casting.SpellCast;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_746.class, priority = 900, remap = false)
public abstract class SpellEngineClientPlayerMixin {
    @Inject(
            method = "startSpellCast(Lnet/minecraft/class_1799;Lnet/minecraft/class_2960;)Lnet/spell_engine/internals/casting/SpellCast$Attempt;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void levelzCombatCompat$checkSpellCastRequirement(
            class_1799 itemStack,
            class_2960 spellId,
            CallbackInfoReturnable<SpellCast.Attempt> callback
    ) {
        // The cast through Object lets the compiler accept the mixin instance as the target class.
        class_746 player = (class_746) (Object) this;
        LevelZRestrictionChecker.Restriction restriction = LevelZRestrictionChecker.checkAttack(player, itemStack);
        if (restriction.locked()) {
            player.method_7353(
                    class_2561.method_43469(restriction.translationKey(), restriction.requiredLevel())
                            .method_27692(class_124.field_1061),
                    true
            );
            // Setting a return value at HEAD in a cancellable injection returns immediately and
            // skips the original method.
            callback.setReturnValue(SpellCast.Attempt.none());
        }
    }
}
