/*
 * At the start of a class_3222's onDeath, replaces the combat life token on its field_13987
 * handler. Contributor credits recorded under the old token then fail the token match when a
 * victim later dies, so they are not paid.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.CombatLifeAccess;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class CombatDeathMixin {
    @Inject(method = "onDeath", at = @At("HEAD"))
    private void levelzplus$invalidateOnDeath(
            class_1282 damageSource, CallbackInfo callbackInfo) {
        class_3222 player =
                (class_3222) (Object) this;
        // With no handler there is no token to replace, so nothing happens.
        if (player.field_13987 != null) {
            ((CombatLifeAccess) player.field_13987).levelzplus$invalidateCombatLife();
        }
    }
}
