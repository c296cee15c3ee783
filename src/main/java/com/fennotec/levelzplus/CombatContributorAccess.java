package com.fennotec.levelzplus;

import net.minecraft.class_1282;

/** Records combat hits taken by an entity. */
public interface CombatContributorAccess {
    /**
     * Receives the source of one hit this entity took.
     */
    void levelzplus$recordCombatHit(class_1282 source);
}
