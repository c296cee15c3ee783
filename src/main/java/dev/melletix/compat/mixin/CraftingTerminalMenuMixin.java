/*
 * Stops a shift-click on slot 0 of the crafting terminal before the menu runs its own code, when
 * LevelZCraftingGuard reports the result-slot stack as blocked for this player. Setting the empty
 * stack as the return value cancels the call.
 */
package dev.melletix.compat.mixin;

import dev.melletix.compat.LevelZCraftingGuard;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cancels shift-crafting in Tom's Storage crafting terminal up front when the result is
 * restricted by LevelZ.
 */
@Mixin(targets = "com.tom.storagemod.gui.CraftingTerminalMenu", remap = false)
public abstract class CraftingTerminalMenuMixin {

    /**
     * Reads the result slot through the menu's own accessor, not by a fixed index.
     */
    @Shadow(remap = false)
    public abstract class_1735 getCraftingResultSlot();

    /** Block the shift-craft path on the result slot. */
    @Inject(method = "shiftClickItems", at = @At("HEAD"), cancellable = true, remap = false)
    private void melletix$enforceLevelZOnShiftCraft(
            class_1657 player, int slot, CallbackInfoReturnable<class_1799> ci) {
        // Only slot index 0 is checked, and any other shift-click goes ahead untouched.
        if (slot != 0) {
            return;
        }

        class_1735 resultSlot = this.getCraftingResultSlot();

        // A null result slot skips the check, so the click goes ahead.
        if (resultSlot != null && LevelZCraftingGuard.isBlocked(player, resultSlot.method_7677())) {
            ci.setReturnValue(class_1799.field_8037);
        }
    }
}
