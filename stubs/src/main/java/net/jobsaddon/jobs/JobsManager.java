// Stand-in for JobsAddon's JobsManager: keeps a player's employed jobs and each job's level and XP.
package net.jobsaddon.jobs;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.init.CriteriaInit;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

public class JobsManager {
    private final Set<String> employedJobs = new LinkedHashSet<>();
    private final Map<String, Integer> jobLevels = new HashMap<>();
    private final Map<String, Integer> jobXP = new HashMap<>();
    private int employedJobTime;

    public JobsManager() {
    }

    /** Takes the job unless it is held already or every job slot is taken. */
    public void employJob(String job) {
        if (!employedJobs.contains(job) && employedJobs.size() < ConfigInit.CONFIG.employedJobs) {
            employedJobs.add(job);
        }
    }

    /** Leaves the job and starts the job change cooldown. */
    public void quitJob(String job) {
        if (employedJobs.remove(job)) {
            employedJobTime = ConfigInit.CONFIG.jobChangeTime;
        }
    }

    public boolean isEmployedJob(String job) {
        return employedJobs.contains(job);
    }

    public Set<String> getEmployedJobs() {
        return employedJobs;
    }

    public int getEmployedJobTime() {
        return employedJobTime;
    }

    public void setEmployedJobTime(int time) {
        employedJobTime = time;
    }

    public int getJobLevel(String job) {
        return jobLevels.getOrDefault(job, 0);
    }

    public void setJobLevel(String job, int level) {
        jobLevels.put(job, level);
    }

    public int getJobXP(String job) {
        return jobXP.getOrDefault(job, 0);
    }

    public void setJobXP(String job, int xp) {
        jobXP.put(job, xp);
    }

    public boolean isJobMaxLevel(String job) {
        return getJobLevel(job) >= ConfigInit.CONFIG.jobMaxLevel;
    }

    /** XP the job's next level costs. */
    public int getNextJobLevelExperience(String job) {
        return ConfigInit.CONFIG.jobLevelXPCost;
    }

    /** Raises the job's level, no higher than the maximum. */
    public void addJobExperienceLevels(class_1657 player, String job, int levels) {
        setJobLevel(job, Math.min(ConfigInit.CONFIG.jobMaxLevel, getJobLevel(job) + levels));
    }

    /**
     * Adds job XP on the server. Reaching the next level's cost raises the level by one per call;
     * what is left over stays stored, even when it is more than the next level costs.
     */
    public void addJobXP(class_1657 player, String job, int xp) {
        if (xp <= 0 || player.method_37908().method_8608() || isJobMaxLevel(job)) {
            return;
        }
        int stored = getJobXP(job) + xp;
        int cost = getNextJobLevelExperience(job);
        if (stored >= cost) {
            stored -= cost;
            addJobExperienceLevels(player, job, 1);
            if (player instanceof class_3222 serverPlayer) {
                CriteriaInit.JOB_UP.trigger(serverPlayer, job, getJobLevel(job));
                JobsServerPacket.writeS2CJobPacket(this, serverPlayer);
            }
        }
        setJobXP(job, isJobMaxLevel(job) ? 0 : stored);
    }
}
