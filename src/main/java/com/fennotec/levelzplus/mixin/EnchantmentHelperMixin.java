/*
 * Adds FortuneContext's current bonus to the level returned by class_1890.method_8225 for one
 * specific enchantment, after the original computation has finished.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.FortuneContext;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds the transient fortune bonus on top of the computed Fortune level. */
@Mixin(targets = "net.minecraft.class_1890", remap = false)
public abstract class EnchantmentHelperMixin {
    @Inject(
            method = "method_8225(Lnet/minecraft/class_1887;Lnet/minecraft/class_1799;)I",
            at = @At("RETURN"),
            cancellable = true,
            require = 1,
            remap = false
    )
    private static void levelzplus$addVirtualFortune(class_1887 enchantment, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        // Only the enchantment in class_1893.field_9130 is changed; any other enchantment keeps
        // its computed level.
        if (enchantment != class_1893.field_9130) return;
        int bonus = FortuneContext.currentBonus();
        if (bonus > 0) {
            Integer actual = cir.getReturnValue();
            // A null original result counts as 0. For example, a computed level of 2 with a bonus
            // of 1 returns 3, and a bonus of 0 or below leaves the result unchanged.
            cir.setReturnValue((actual == null ? 0 : actual) + bonus);
        }
    }
}
