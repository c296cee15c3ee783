/*
 * Routes each Map.Entry.getValue call inside Diet's PlayerDietTracker.apply through
 * DietBridge.scaleGain. The bridge sees every value read there and returns the value apply
 * continues with.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.DietBridge;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Optional compatibility that scales positive Diet gains. */
@Pseudo
@Mixin(
        targets = "com.illusivesoulworks.diet.common.capability.PlayerDietTracker",
        remap = false
)
public abstract class DietGainMixin {
    @Redirect(
            method = "apply",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Map$Entry;getValue()Ljava/lang/Object;"
            ),
            // Optional: a missing injection point must not fail startup.
            require = 0
    )
    private Object levelzplus$scalePositiveDietGain(Map.Entry<?, ?> entry) {
        // this is the PlayerDietTracker instance the redirect runs inside. It is passed so
        // DietBridge can inspect it along with the unmodified value.
        return DietBridge.scaleGain(this, entry.getValue());
    }
}
