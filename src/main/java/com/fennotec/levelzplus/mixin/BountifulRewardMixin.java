/*
 * Scales the currency amount Bountiful pays out for an item bounty. The redirect on getAmount
 * inside giveReward receives only the entry. So a wrapper around giveReward stores the rewarded
 * player in a thread-local for the length of the call, and the redirect reads it back.
 */
package com.fennotec.levelzplus.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.fennotec.levelzplus.TradeRewardBridge;

import io.ejekta.bountiful.bounty.BountyDataEntry;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Scales Bountiful currency reward amounts for the rewarded player. */
@Pseudo
@Mixin(
        targets = "io.ejekta.bountiful.bounty.types.builtin.BountyTypeItem",
        remap = false
)
public abstract class BountifulRewardMixin {
    /**
     * Holds the player only while giveReward runs on the current thread, and is empty at all other
     * times.
     */
    private static final ThreadLocal<class_1657> LEVELZPLUS_PLAYER = new ThreadLocal<>();

    @WrapMethod(method = "giveReward")
    private boolean levelzplus$withPlayerContext(
            BountyDataEntry entry,
            class_1657 player,
            Operation<Boolean> original
    ) {
        LEVELZPLUS_PLAYER.set(player);
        try {
            return original.call(entry, player);
        } finally {
            // Cleared in finally, so an exception from the original call cannot leave a stale
            // player behind for later rewards on this thread.
            LEVELZPLUS_PLAYER.remove();
        }
    }

    @Redirect(
            method = "giveReward",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/ejekta/bountiful/bounty/BountyDataEntry;getAmount()I"
            ),
            // Optional: a missing injection point must not fail the mixin package.
            require = 0
    )
    private int levelzplus$scaleCurrencyAmount(BountyDataEntry entry) {
        return TradeRewardBridge.scaleCurrencyAmount(
                LEVELZPLUS_PLAYER.get(),
                entry.getContent(),
                entry.getAmount()
        );
    }
}
