/*
 * Appends a speed multiplier from HealthRegenBridge to the list that getSpeedBonusMultipliers
 * returns, by injecting at its return. @Pseudo and require = 0 let the mixin load without error
 * when that handler class or method is absent.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.HealthRegenBridge;

import java.util.List;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.github.miche.passiveregen.PassiveRegenHandler", remap = false)
public abstract class PassiveRegenSpeedMixin {

    @Inject(method = "getSpeedBonusMultipliers", at = @At("RETURN"), require = 0)
    private void levelzplus$appendHealthSpeed(
            class_3222 player,
            int nextHealAt,
            boolean includeMaxHealth,
            CallbackInfoReturnable<List<Double>> cir) {

        List<Double> list = cir.getReturnValue();

        // With a null result there is nothing to append to, so the handler's return passes through
        // unchanged.
        if (list == null)
            return;

        double mult = HealthRegenBridge.speedMultiplier(player);

        // A multiplier of exactly 1.0 adds no entry. The list is changed in place, so it must be
        // mutable.
        if (mult != 1.0) {
            list.add(mult);
        }
    }
}
