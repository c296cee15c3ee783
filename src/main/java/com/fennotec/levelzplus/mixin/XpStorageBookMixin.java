package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.XpStorageBridge;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Book-withdraw failsafe: arms a withdrawal window whenever a sneaking player uses an
 * XP book, so a following withdrawal has a server-side input behind it.
 */
@Pseudo
@Mixin(targets = "com.github.charlyb01.xpstorage.XpBook", remap = false)
public abstract class XpStorageBookMixin {

    @Inject(
        method = "method_7836",
        at = @At("HEAD"),
        remap = false,
        require = 1
    )
    private void levelzplus$armWithdrawalFailsafe(class_1937 world, class_1657 player,
                                                   class_1268 hand,
                                                   CallbackInfoReturnable<class_1271<class_1799>> cir) {
        // Only sneaking players arm the window; a null player is ignored rather than passed on.
        if (player != null && player.method_5715()) {
            XpStorageBridge.armBookWithdrawal(player);
        }
    }
}
