/*
 * Passes the int argument of method_7255 through XpBridge.scale at method entry, so the whole
 * method body sees the scaled value.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.XpBridge;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Scales XP granted to the player through XpBridge. */
@Mixin(class_1657.class)
public abstract class PlayerXpMixin {

    /**
     * argsOnly limits the match to the method's parameters.
     */
    @ModifyVariable(method = "method_7255", at = @At("HEAD"), argsOnly = true)
    private int levelzplus$scalePositiveXp(int amount) {
        return XpBridge.scale((class_1657) (Object) this, amount);
    }
}
