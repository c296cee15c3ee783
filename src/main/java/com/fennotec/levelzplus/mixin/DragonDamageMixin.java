/*
 * Records combat credits for hits on the class_1510 dragon from both its damagePart and damage
 * methods. Each hook calls levelzplus$recordCombatHit through CombatContributorAccess once the
 * call returns true with a positive amount in a server world.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.CombatContributorAccess;

import net.minecraft.class_1282;
import net.minecraft.class_1508;
import net.minecraft.class_1510;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1510.class)
public abstract class DragonDamageMixin {
    /**
     * Hits that land on a class_1508 part pass through damagePart, so this hook credits them too.
     */
    @Inject(method = "damagePart", at = @At("RETURN"))
    private void levelzplus$recordPartDamage(
            class_1508 part,
            class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if (amount > 0.0F && Boolean.TRUE.equals(cir.getReturnValue())
                && !((class_1510) (Object) this)
                        .method_37908().method_8608()) {
            ((CombatContributorAccess) this).levelzplus$recordCombatHit(source);
        }
    }

    /**
     * A hit seen by both this hook and another damage hook is still credited once per player,
     * because recording keeps only the first token for each player.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void levelzplus$recordBodyDamage(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if (amount > 0.0F && Boolean.TRUE.equals(cir.getReturnValue())
                && !((class_1510) (Object) this)
                        .method_37908().method_8608()) {
            ((CombatContributorAccess) this).levelzplus$recordCombatHit(source);
        }
    }
}
