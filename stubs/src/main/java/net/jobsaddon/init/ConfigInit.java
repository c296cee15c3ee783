// Stand-in for JobsAddon's ConfigInit: holds JobsAddon's config.
package net.jobsaddon.init;

import net.jobsaddon.config.JobsConfig;

public class ConfigInit {
    public static JobsConfig CONFIG = new JobsConfig();
}
