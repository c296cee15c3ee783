package com.fennotec.levelzplus.compat.felled.mixin;

import com.fennotec.levelzplus.compat.felled.FelledCells;
import com.fennotec.levelzplus.compat.felled.FelledHarvestHooks;

import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts manual harvests only when the cell is a log of a felled tree. A swing
 * denied for the wrong tool cancels mineCell before anything is removed; a log
 * removal that goes through is handed to the harvest hooks afterwards.
 */
@Pseudo
@Mixin(targets = "com.raiiiden.zarith.group.BlockGroupEntity", remap = false)
public abstract class FelledCellHarvestMixin {

    /** Set at HEAD when this call found a live log, so TAIL credits only a log that this call removed. */
    @Unique private boolean pota$liveLog;

    /**
     * Runs before mineCell touches the cell, so cancelling here leaves the cell in place. Trees
     * that are not felled, and cells that are null or not logs, pass through with no change.
     */
    @Inject(method = "mineCell", at = @At("HEAD"), cancellable = true, remap = false)
    private void pota$protectFelledLog(class_3222 player, int index, CallbackInfo ci) {
        pota$liveLog = false;
        if (!FelledCells.isFelledTree(this)) return;

        class_2680 cell = FelledCells.cellState(this, index, true);
        if (cell == null || !cell.method_26164(class_3481.field_15475)) return;
        pota$liveLog = true;

        if (FelledHarvestHooks.denyWrongTool(this, player, index, cell)) {
            ci.cancel();
        }
    }

    // Runs after the removal inside mineCell; only a removed log is credited.
    @Inject(method = "mineCell", at = @At("TAIL"), remap = false)
    private void pota$awardHarvestedLog(class_3222 player, int index, CallbackInfo ci) {
        // A call cancelled at HEAD returns early and never reaches TAIL, so a swing denied for the
        // wrong tool is never credited.
        if (!pota$liveLog || !FelledCells.isFelledTree(this)) return;
        class_2680 cell = FelledCells.cellState(this, index, false);
        if (cell == null || !cell.method_26164(class_3481.field_15475)) return;
        FelledHarvestHooks.onSuccessfulLogHarvest(player, cell);
    }
}
