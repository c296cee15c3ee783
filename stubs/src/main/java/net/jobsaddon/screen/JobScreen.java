// Stand-in for JobsAddon's JobScreen: the client screen listing the jobs, with a button per job.
package net.jobsaddon.screen;

import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

public class JobScreen extends class_437 {
    public static final String[] JOBS = {
            "brewer", "builder", "farmer", "fisher", "lumberjack", "miner", "smither", "warrior"
    };

    private final JobsManager jobsManager;
    private class_339[] jobButtons;

    public JobScreen(JobsManager jobsManager) {
        super(class_2561.method_43470("Jobs"));
        this.jobsManager = jobsManager;
    }

    /** Creates one button per job. */
    @Override
    protected void method_25426() {
        jobButtons = new class_339[JOBS.length];
        for (int i = 0; i < JOBS.length; i++) {
            jobButtons[i] = new class_339(20, 60 + i * 22, 120, 20, class_2561.method_43470(JOBS[i]));
        }
    }

    public class_339[] getJobButtons() {
        return jobButtons;
    }

    /** Draws the title, the job change cooldown, the employment count, then each job's level. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(field_22793, field_22785, 20, 10, 0xFFFFFF, false);
        int cooldown = jobsManager.getEmployedJobTime();
        class_2561 cooldownText = cooldown > 0
                ? class_2561.method_43470("Job change in " + (cooldown / 20) + "s")
                : class_2561.method_43470("Jobs can be changed");
        context.method_51439(field_22793, cooldownText, 20, 24, 0xFFFFFF, false);
        context.method_51439(field_22793, class_2561.method_43470("Employed: "
                + jobsManager.getEmployedJobs().size() + "/" + ConfigInit.CONFIG.employedJobs), 20, 38, 0xFFFFFF, false);
        for (int i = 0; i < JOBS.length; i++) {
            String job = JOBS[i];
            class_2561 line = class_2561.method_43470(job + ": level " + jobsManager.getJobLevel(job)
                    + (jobsManager.isEmployedJob(job) ? " (employed)" : ""));
            context.method_51439(field_22793, line, 150, 66 + i * 22, 0xFFFFFF, false);
        }
    }
}
