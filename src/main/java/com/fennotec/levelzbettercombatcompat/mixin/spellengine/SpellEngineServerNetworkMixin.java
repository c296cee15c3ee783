/*
 * Server-side guard on two Spell Engine packet handlers, cast sync and spell request. Each checks
 * the item from the player's method_6047 with LevelZRestrictionChecker. A locked result clears the
 * player's casting state and cancels the handler.
 */
package com.fennotec.levelzbettercombatcompat.mixin.spellengine;

import com.fennotec.levelzbettercombatcompat.LevelZRestrictionChecker;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.spell_engine.internals.SpellCastSyncHelper;
import net.spell_engine.network.Packets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.spell_engine.network.ServerNetwork", priority = 900, remap = false)
public abstract class SpellEngineServerNetworkMixin {
    @Inject(
            method = "lambda$initializeHandlers$2",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private static void levelzCombatCompat$validateSpellCastSync(
            Packets.SpellCastSync packet,
            class_3222 player,
            CallbackInfo callback
    ) {
        // A null spellId skips the check, so a sync that carries no spell id is let through.
        if (packet.spellId() != null && LevelZRestrictionChecker.checkAttack(player, player.method_6047()).locked()) {
            // clearCasting runs before cancel so the casting state is reset even though the
            // handler body is skipped.
            SpellCastSyncHelper.clearCasting(player);
            callback.cancel();
        }
    }

    @Inject(
            method = "lambda$initializeHandlers$5",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private static void levelzCombatCompat$validateSpellRelease(
            Packets.SpellRequest packet,
            class_3218 world,
            class_3222 player,
            CallbackInfo callback
    ) {
        // Unlike the sync handler, this one checks regardless of the packet's contents.
        if (LevelZRestrictionChecker.checkAttack(player, player.method_6047()).locked()) {
            SpellCastSyncHelper.clearCasting(player);
            callback.cancel();
        }
    }
}
