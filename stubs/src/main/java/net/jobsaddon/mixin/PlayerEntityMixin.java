// Stand-in for JobsAddon's own player mixin: gives every player its jobs and remembers the last block
// placed and broken, so the same block at the same position pays only once.
package net.jobsaddon.mixin;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.access.PlayerAccess;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements JobsManagerAccess, PlayerAccess {
    @Unique
    private JobsManager jobsaddon$jobsManager = new JobsManager();
    @Unique
    private class_2338 jobsaddon$lastPlacedPos;
    @Unique
    private int jobsaddon$lastPlacedBlockId = -1;
    @Unique
    private class_2338 jobsaddon$lastBrokenPos;
    @Unique
    private int jobsaddon$lastBrokenBlockId = -1;

    @Override
    public JobsManager getJobsManager() {
        return jobsaddon$jobsManager;
    }

    @Override
    public boolean setLastBlockId(class_2338 pos, boolean placing, int blockId) {
        if (placing) {
            if (pos.equals(jobsaddon$lastPlacedPos) && blockId == jobsaddon$lastPlacedBlockId) {
                return false;
            }
            jobsaddon$lastPlacedPos = pos;
            jobsaddon$lastPlacedBlockId = blockId;
        } else {
            if (pos.equals(jobsaddon$lastBrokenPos) && blockId == jobsaddon$lastBrokenBlockId) {
                return false;
            }
            jobsaddon$lastBrokenPos = pos;
            jobsaddon$lastBrokenBlockId = blockId;
        }
        return true;
    }
}
