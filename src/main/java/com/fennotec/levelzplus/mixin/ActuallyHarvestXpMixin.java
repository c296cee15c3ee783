/*
 * Awards LevelZ experience after Actually Harvest's harvestAndReplant returns. A roll from
 * ProgressionXpConfig is scaled by the configured multiplier and passed to LevelZExperienceBridge
 * with a source tag naming the harvested block.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.LevelZExperienceBridge;
import com.fennotec.levelzplus.ProgressionXpConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Compatibility bridge for the optional Actually Harvest mod. The target is
 * marked remap = false and the injection is required, so an incompatible
 * upstream change is reported instead of silently doing nothing.
 */
@Mixin(targets = "actuallyharvest.event.HarvestEventHandler", remap = false)
public abstract class ActuallyHarvestXpMixin {
    @Inject(method = "harvestAndReplant", at = @At("RETURN"), require = 1, remap = false)
    private static void levelzplus$awardHarvestXp(
            class_1937 level,
            class_2338 pos,
            class_2680 state,
            class_1309 entity,
            class_1268 hand,
            CallbackInfoReturnable<Boolean> returnValue
    ) {
        // Skips the award unless all of these hold: the feature is enabled, independent XP is
        // ready, and the method returned true (a null result counts as false). The entity must
        // also be a class_3222 whose field_13987 is non-null.
        if (
                !ProgressionXpConfig.actuallyHarvestEnabled()
                || !ProgressionXpConfig.independentXpReady()
                || !Boolean.TRUE.equals(returnValue.getReturnValue())
                || !(entity instanceof class_3222 player)
                || player.field_13987 == null
        ) return;

        int base = ProgressionXpConfig.rollActuallyHarvestBaseXp();
        int modified = LevelZExperienceBridge.scale(base, ProgressionXpConfig.actuallyHarvestXpMultiplier());
        // A roll that scales to zero or below awards nothing. The tag is actually_harvest:
        // followed by the block's string form.
        if (modified > 0) {
            LevelZExperienceBridge.award(player, modified, "actually_harvest:" + state.method_26204());
        }
    }
}
