/*
 * Hooks the Small Ships dockyard so that each startBuildShip call first asks
 * SmallShipsCraftingGuard whether this player, ship type and wood are allowed.
 */
package com.fennotec.levelzplus.compat.smallships.mixin;

import com.fennotec.levelzplus.compat.smallships.SmallShipsCraftingGuard;
import com.talhanation.smallships.api.ShipType;

import net.minecraft.class_1690;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.talhanation.smallships.world.block.DockyardBlockEntity", remap = false)
public abstract class DockyardBlockEntityMixin {
    @Inject(method = "startBuildShip", at = @At("HEAD"), cancellable = true, remap = false)
    private void levelzplus$enforceShipCraftingRequirement(
            class_3222 player, ShipType ship, class_1690.class_1692 wood, CallbackInfo callback) {
        // Cancelling at HEAD skips the whole startBuildShip body, so no build starts when the
        // guard blocks. Otherwise the method runs unchanged.
        if (SmallShipsCraftingGuard.shouldBlock(player, ship, wood)) callback.cancel();
    }
}
