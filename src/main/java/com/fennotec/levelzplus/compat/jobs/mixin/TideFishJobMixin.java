/*
 * Gives Fisher job XP through JobsAddonFisherBridge.awardFish each time Tide's tryLogCatch returns
 * true while the bridge is enabled.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.JobsAddonFisherBridge;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Awards Fisher job XP when Tide reports a successfully logged catch.
 */
@Pseudo
@Mixin(targets = "com.li64.tide.util.TideUtils", remap = false)
public abstract class TideFishJobMixin {

    /**
     * RETURN runs before every return of tryLogCatch. Boolean.TRUE.equals filters out false and
     * null results, so a failed log awards nothing.
     */
    @Inject(method = "tryLogCatch", at = @At("RETURN"), remap = false, require = 0)
    private static void levelzplus$onSuccessfulTideCatch(class_1799 fish, class_3222 player,
                                                         CallbackInfoReturnable<Boolean> cir) {
        if (JobsAddonCompatConfig.tideFisherBridge() && Boolean.TRUE.equals(cir.getReturnValue())) {
            JobsAddonFisherBridge.awardFish(player, fish);
        }
    }
}
