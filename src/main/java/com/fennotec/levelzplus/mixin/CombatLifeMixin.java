/*
 * Gives each class_3244 instance its own random combat life token, read and replaced through
 * CombatLifeAccess; a stored combat credit is paid only while its token still equals this one.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.CombatLifeAccess;

import java.util.UUID;

import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3244.class)
public abstract class CombatLifeMixin implements CombatLifeAccess {
    @Unique private UUID levelzplus$combatLifeToken = UUID.randomUUID();

    @Override
    public UUID levelzplus$getCombatLifeToken() { return this.levelzplus$combatLifeToken; }

    @Override
    public void levelzplus$invalidateCombatLife() { this.levelzplus$combatLifeToken = UUID.randomUUID(); }
}
