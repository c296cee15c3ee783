/*
 * Client-side counterpart to the server attack check. At the start of Better Combat's
 * startUpswing, it finds which hand the current combo step uses. For a locked off-hand item it
 * shows the required-level message and cancels, so the upswing never begins.
 */
package com.fennotec.levelzbettercombatcompat.mixin.client;

import com.fennotec.levelzbettercombatcompat.LevelZRestrictionChecker;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.MinecraftClient_BetterCombat;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_310.class, priority = 1100, remap = false)
public abstract class MinecraftClientMixin {
    @Inject(
            method = "startUpswing(Lnet/bettercombat/api/WeaponAttributes;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 1
    )
    private void levelzBetterCombatCompat$checkOffhandBeforeUpswing(WeaponAttributes weaponAttributes, CallbackInfo ci) {
        // The cast through Object lets the mixin treat itself as the target instance; the same
        // object is later cast to MinecraftClient_BetterCombat for the combo count.
        class_310 client = (class_310) (Object) this;
        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }

        MinecraftClient_BetterCombat betterCombatClient = (MinecraftClient_BetterCombat) this;
        // The combo count selects the attack the coming swing will use, so the checked hand
        // matches that swing; a null attack leaves the upswing to run.
        AttackHand attack = PlayerAttackHelper.getCurrentAttack(player, betterCombatClient.getComboCount());
        if (attack == null || !attack.isOffHand()) {
            return;
        }

        LevelZRestrictionChecker.Restriction restriction = LevelZRestrictionChecker.checkAttack(player, attack.itemStack());
        if (!restriction.locked()) {
            return;
        }

        // Builds the message from the checker's translation key with the required level as its
        // argument, colored with field_1061.
        player.method_7353(
                class_2561.method_43469(restriction.translationKey(), restriction.requiredLevel()).method_27692(class_124.field_1061),
                true
        );
        ci.cancel();
    }
}
