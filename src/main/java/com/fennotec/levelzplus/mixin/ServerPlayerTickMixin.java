/*
 * Counts calls to method_5773 in a field added to each target instance. On every hundredth call it
 * resets the count and refreshes that player's resources through ResourceBridge.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.ResourceBridge;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps resource attributes in sync by refreshing them every 100 server player ticks.
 */
@Mixin(targets = "net.minecraft.class_3222", remap = false)
public abstract class ServerPlayerTickMixin {

    /**
     * Starts at 0 for each instance and is kept separately for each player.
     */
    @Unique
    private int levelzplus$syncTicks;

    @Inject(method = "method_5773()V", at = @At("TAIL"), require = 1, remap = false)
    private void levelzplus$keepAttributesInSync(CallbackInfo ci) {
        // With pre-increment, the 100th call reaches 100. Resetting to 0 then gives refreshes on
        // calls 100, 200 and 300.
        if (++levelzplus$syncTicks >= 100) {
            levelzplus$syncTicks = 0;
            class_1657 player = (class_1657) (Object) this;
            ResourceBridge.refresh(player);
        }
    }
}
