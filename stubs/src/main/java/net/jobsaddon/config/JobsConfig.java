// Stand-in for JobsAddon's JobsConfig: the JobsAddon settings the mod reads and changes.
package net.jobsaddon.config;

import java.util.List;

public class JobsConfig {
    public int brewerXP = 5;
    public int builderXP = 1;
    public int farmerXP = 2;
    public int fisherXP = 5;
    public int lumberjackXP = 2;
    public int smitherXP = 5;
    /** How many jobs a player may hold at once. */
    public int employedJobs = 2;
    /** Cooldown after quitting a job before another can be taken. */
    public int jobChangeTime = 6000;
    public int jobMaxLevel = 30;
    /** XP each job level costs. */
    public int jobLevelXPCost = 100;

    /** The settings the client is sent, in a fixed order. */
    public List<Integer> getJobConfigList() {
        return List.of(employedJobs, jobChangeTime, jobMaxLevel, jobLevelXPCost);
    }
}
