package dev.melletix.compat.mixin;

import dev.melletix.compat.LevelZCraftingGuard;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels clicks on the result slot of Tom's Storage crafting terminal when the result is
 * restricted by LevelZ. The menu is recognised by class name so the check stays inert when
 * Tom's Storage is absent.
 */
@Mixin(targets = "net.minecraft.class_1703", remap = false)
public abstract class ScreenHandlerMixin {

    /**
     * Matched by name, not class reference, so this mixin does not load Tom's Storage classes.
     */
    private static final String TOMS_CRAFTING_MENU = "com.tom.storagemod.gui.CraftingTerminalMenu";

    /** Cancel grid crafts of restricted results before the crafting machinery runs. */
    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true, remap = false)
    private void melletix$enforceLevelZOnTomsCraftingTerminal(
            int slot, int selectedButton, class_1713 actionType, class_1657 player,
            CallbackInfo ci) {
        // The slot test runs first, so clicks on other slots skip the class walk.
        if (slot != 0 || !melletix$isTomsCraftingMenu(this)) {
            return;
        }

        class_1703 handler = (class_1703) (Object) this;
        // The result is read from slot 0, the same index the click must target.
        class_1735 resultSlot = handler.method_7611(0);

        if (resultSlot != null && LevelZCraftingGuard.isBlocked(player, resultSlot.method_7677())) {
            // Cancelling drops the whole click, so the result cannot be picked up by any click
            // type.
            ci.cancel();
        }
    }

    /** Resolve at runtime so a missing integration jar stays an inert compat path. */
    private static boolean melletix$isTomsCraftingMenu(Object instance) {
        // Superclasses are walked as well, so subclasses of the crafting menu also match; the walk
        // ends after Object.
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            if (TOMS_CRAFTING_MENU.equals(type.getName())) {
                return true;
            }
        }
        return false;
    }
}
