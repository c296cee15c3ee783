package com.fennotec.levelzplus.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.fennotec.levelzplus.FortuneContext;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Attributes block drops to the breaking entity by holding its fortune context for the duration of
 * getDroppedStacks, so EnchantmentHelperMixin adds its Luck bonus to the tool's Fortune level.
 */
@Mixin(targets = "net.minecraft.class_2248", remap = false)
public abstract class BlockDropFortuneMixin {

    @WrapMethod(
            method = "method_9609(Lnet/minecraft/class_2680;Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;"
                    + "Lnet/minecraft/class_2586;Lnet/minecraft/class_1297;Lnet/minecraft/class_1799;)Ljava/util/List;",
            remap = false
    )
    private static List<class_1799> levelzplus$withFortuneContext(
            class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity,
            class_1799 tool, Operation<List<class_1799>> original) {
        // Context is opened before the drops are computed, so every Fortune lookup inside sees it.
        FortuneContext.begin(entity);
        try {
            return original.call(state, world, pos, blockEntity, entity, tool);
        } finally {
            FortuneContext.end();
        }
    }
}
