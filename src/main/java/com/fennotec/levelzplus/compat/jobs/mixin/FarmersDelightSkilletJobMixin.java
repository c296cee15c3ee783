/*
 * Awards Farmer crafting XP when a Farmers Delight skillet finishes in method_7861. At HEAD, when
 * the bridge setting is on, world.method_8608() is false and the entity is a class_3222, it reads
 * the "Cooking" compound from the skillet's NBT. It then finds a class_3956.field_17549 recipe for
 * that ingredient and stores its result in a ThreadLocal. At RETURN it takes and clears that stack
 * and passes a non-empty one to JobHelper.addFarmerCraftingXp. Both injections use require = 0, so
 * a missing target method leaves them inactive instead of failing.
 */
package com.fennotec.levelzplus.compat.jobs.mixin;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;

import java.util.Optional;

import net.jobsaddon.jobs.JobHelper;
import net.minecraft.class_1277;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3920;
import net.minecraft.class_3956;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "vectorwing.farmersdelight.common.item.SkilletItem", remap = false)
public abstract class FarmersDelightSkilletJobMixin
{
    /**
     * Empty means no award; the initial supplier makes get() return the empty stack after
     * remove().
     */
    @Unique private static final ThreadLocal<class_1799> LEVELZPLUS$COOKED
            = ThreadLocal.withInitial(() -> class_1799.field_8037);

    @Inject(method = "method_7861", at = @At("HEAD"), remap = false, require = 0)
    private void levelzplus$checkSkilletRecipe(class_1799 skillet, class_1937 world,
            class_1309 entity, CallbackInfoReturnable<class_1799> callback)
    {
        // Reset on every call so an early return below leaves the empty stack instead of an
        // earlier call's result.
        LEVELZPLUS$COOKED.set(class_1799.field_8037);
        if (!JobsAddonCompatConfig.farmersDelightCookingBridge()
                || world.method_8608() || !(entity instanceof class_3222))
        {
            return;
        }
        class_2487 nbt = skillet.method_7969();
        // 10 is the compound tag type
        if (nbt == null || !nbt.method_10573("Cooking", 10))
            return;
        // An unreadable or empty ingredient ends here, leaving the stored stack empty.
        class_1799 ingredient = class_1799.method_7915(nbt.method_10562("Cooking"));
        if (ingredient.method_7960())
            return;
        // The ingredient is wrapped in a one-slot class_1277 so the recipe manager can match it
        // like any other inventory.
        Optional<class_3920> recipe = world.method_8433().method_8132(
                class_3956.field_17549, new class_1277(ingredient), world);
        if (recipe.isEmpty())
            return;
        // The recipe result is copied with method_7972 before storing, and an empty result stores
        // nothing.
        class_1799 result = recipe.get().method_8110(world.method_30349());
        if (!result.method_7960())
            LEVELZPLUS$COOKED.set(result.method_7972());
    }

    @Inject(method = "method_7861", at = @At("RETURN"), remap = false, require = 0)
    private void levelzplus$onSkilletCooked(class_1799 skillet, class_1937 world,
            class_1309 entity, CallbackInfoReturnable<class_1799> callback)
    {
        class_1799 cooked = LEVELZPLUS$COOKED.get();
        // The ThreadLocal is cleared at RETURN so the stack is not kept after the call.
        LEVELZPLUS$COOKED.remove();
        // Employment is not checked here; the cooked stack goes straight to
        // JobHelper.addFarmerCraftingXp.
        if (cooked.method_7960() || !(entity instanceof class_3222 serverPlayer))
            return;
        JobHelper.addFarmerCraftingXp(serverPlayer, cooked);
    }
}
