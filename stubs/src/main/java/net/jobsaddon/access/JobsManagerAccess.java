// Stand-in for JobsAddon's JobsManagerAccess: what JobsAddon's mixin adds to the player, giving its jobs.
package net.jobsaddon.access;

import net.jobsaddon.jobs.JobsManager;

public interface JobsManagerAccess {
    JobsManager getJobsManager();
}
