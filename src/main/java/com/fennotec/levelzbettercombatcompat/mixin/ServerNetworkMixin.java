/*
 * Server-side guard on Better Combat attack requests. Before the handler lambda runs, an off-hand
 * attack whose item fails LevelZRestrictionChecker is dropped by cancelling the lambda at its
 * start.
 */
package com.fennotec.levelzbettercombatcompat.mixin;

import com.fennotec.levelzbettercombatcompat.LevelZRestrictionChecker;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.network.Packets;
import net.bettercombat.network.ServerNetwork;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServerNetwork.class, remap = false)
public abstract class ServerNetworkMixin {
    /**
     * Targets a synthetic lambda by its generated name, and require = 1 makes the mixin fail at
     * load if no match is found. The parameter list must match the lambda's arguments in order,
     * followed by the CallbackInfo.
     */
    @Inject(
            method = "lambda$initializeHandlers$5",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private static void levelzBetterCombatCompat$validateOffhandAttackRequest(
            class_3222 player,
            Packets.C2S_AttackRequest packet,
            WeaponAttributes weapon,
            WeaponAttributes.Attack attack,
            AttackHand hand,
            class_3218 world,
            boolean swingArmor,
            class_3244 handler,
            CallbackInfo callback
    ) {
        // Main-hand attacks pass through untouched and only the off-hand item is checked.
        // Cancelling at HEAD skips the whole handler body, so the request is not acted on.
        if (hand != null && hand.isOffHand()) {
            LevelZRestrictionChecker.Restriction restriction = LevelZRestrictionChecker.checkAttack(player, hand.itemStack());
            if (restriction.locked()) {
                callback.cancel();
            }
        }
    }
}
