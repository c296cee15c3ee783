// Stand-in for JobsAddon's CriteriaInit: the jobs scoreboard criterion and the job level-up advancement trigger.
package net.jobsaddon.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_274;
import net.minecraft.class_3222;

public class CriteriaInit {
    public static final class_274 JOBS = new class_274("jobs");
    public static final JobUpCriterion JOB_UP = new JobUpCriterion();

    /** Advancement trigger fired when a job levels up; remembers each trigger. */
    public static class JobUpCriterion {
        public final List<Trigger> triggers = new ArrayList<>();

        public void trigger(class_3222 player, String job, int level) {
            triggers.add(new Trigger(player, job, level));
        }
    }

    public record Trigger(class_3222 player, String job, int level) {
    }
}
