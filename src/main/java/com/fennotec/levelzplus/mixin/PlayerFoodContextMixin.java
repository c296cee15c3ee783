package com.fennotec.levelzplus.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.fennotec.levelzplus.FoodBridge;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Attributes food effects to the eating player by holding the food context for the
 * duration of eatFood.
 */
@Mixin(class_1657.class)
public abstract class PlayerFoodContextMixin {

    @WrapMethod(method = "eatFood")
    private class_1799 levelzplus$withFoodContext(
            class_1937 world, class_1799 stack, Operation<class_1799> original) {
        // Context is set before eatFood runs so food effects applied inside it see this player.
        FoodBridge.begin((class_1657) (Object) this);
        try {
            return original.call(world, stack);
        } finally {
            FoodBridge.end();
        }
    }
}
