/*
 * Hooks Tide's fishing hook just before retrieve calls startRetrieving, and awards Fisher XP for
 * each non-empty hooked stack. The catch type and the hooked items are read through public methods
 * found by reflection. If an accessor is missing or has changed, the reward is skipped instead of
 * failing.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.JobsAddonFisherBridge;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When Tide's fishing hook starts retrieving a fish catch, awards Fisher job XP
 * for each hooked item.
 */
@Pseudo
@Mixin(targets = "com.li64.tide.registries.entities.misc.fishing.TideFishingHook", remap = false)
public abstract class TideHookRetrieveMixin {

    @Inject(
            method = "retrieve(Lnet/minecraft/class_1799;Lnet/minecraft/class_3218;Lnet/minecraft/class_1657;)I",
            at = @At(value = "INVOKE",
                    target = "Lcom/li64/tide/registries/entities/misc/fishing/TideFishingHook;startRetrieving()V"),
            require = 0, remap = false
    )
    private void levelzplus$rewardFishOnRetrieve(class_1799 rod, class_3218 world, class_1657 player,
                                                 CallbackInfoReturnable<Integer> cir) {
        // Only a class_3222 player with the bridge on is rewarded.
        if (!JobsAddonCompatConfig.tideFisherBridge() || !(player instanceof class_3222 serverPlayer)) {
            return;
        }

        try {
            // At runtime this is the Tide hook instance, so getClass() finds its accessors;
            // getMethod sees public methods only.
            Method catchTypeMethod = getClass().getMethod("getCatchType");
            Object catchType = catchTypeMethod.invoke(this);
            // Catch types are compared by enum constant name, so only the FISH constant gives a
            // reward.
            if (!(catchType instanceof Enum<?> type) || !type.name().equals("FISH")) {
                return;
            }

            Method hookedItemsMethod = getClass().getMethod("getHookedItems");
            Object caught = hookedItemsMethod.invoke(this);
            if (!(caught instanceof List<?> fish)) {
                return;
            }
            for (Object item : fish) {
                // Non-stack entries and empty stacks are skipped, and each remaining stack is
                // awarded separately.
                if (item instanceof class_1799 stack && !stack.method_7960()) {
                    JobsAddonFisherBridge.awardFish(serverPlayer, stack);
                }
            }
        } catch (ReflectiveOperationException ignored) {
            // Tide's accessors are looked up reflectively; skip the reward if they are unavailable.
        }
    }
}
