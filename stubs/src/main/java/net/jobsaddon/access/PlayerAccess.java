// Stand-in for JobsAddon's PlayerAccess: what JobsAddon's mixin adds to the player to remember the last block it
// placed or broke, so one block does not pay twice.
package net.jobsaddon.access;

import net.minecraft.class_2338;

public interface PlayerAccess {
    /** Remembers the block; false when it is the same block as last time (no pay). */
    boolean setLastBlockId(class_2338 pos, boolean placing, int blockId);
}
