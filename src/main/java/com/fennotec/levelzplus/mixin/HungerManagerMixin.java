/*
 * Rewrites the int argument of class_1702.method_7585 at its head through
 * FoodBridge.scaleNutrition, so the rest of the method sees only the scaled value.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.FoodBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Scales the nutrition added to the hunger manager. */
@Mixin(targets = "net.minecraft.class_1702", remap = false)
public abstract class HungerManagerMixin {
    @ModifyVariable(
            method = "method_7585(IF)V",
            at = @At("HEAD"),
            argsOnly = true,
            require = 1,
            remap = false
    )
    private int levelzplus$scaleFoodNutrition(int foodLevel) {
        // With require = 1, a missing injection target is reported as an error instead of silently
        // leaving nutrition unscaled.
        return FoodBridge.scaleNutrition(foodLevel);
    }
}
