package com.fennotec.levelzplus;

import java.util.UUID;

/** Per-entity combat lifecycle handle, identified by a token that can be invalidated. */
public interface CombatLifeAccess {
    UUID levelzplus$getCombatLifeToken();

    /**
     * After this call, the earlier token no longer identifies the current combat life.
     */
    void levelzplus$invalidateCombatLife();
}
