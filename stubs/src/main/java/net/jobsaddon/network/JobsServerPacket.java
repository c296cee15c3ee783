// Stand-in for JobsAddon's JobsServerPacket: server-to-client job packets. The XP packet adds the XP on the server
// through JobsManager.addJobXP; every packet sent is recorded.
package net.jobsaddon.network;

import java.util.ArrayList;
import java.util.List;

import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_3222;

public class JobsServerPacket {
    public static final String JOB_XP = "job_xp";
    public static final String JOB = "job";
    public static final String JOB_CONFIG_SYNC = "job_config_sync";

    /** Every packet sent, oldest first. */
    public static final List<SentPacket> SENT_PACKETS = new ArrayList<>();

    public static void writeS2CJobXPPacket(class_3222 player, String job, int xp) {
        JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
        manager.addJobXP(player, job, xp);
        SENT_PACKETS.add(new SentPacket(JOB_XP, player, job, xp, List.of()));
    }

    public static void writeS2CJobPacket(JobsManager manager, class_3222 player) {
        SENT_PACKETS.add(new SentPacket(JOB, player, null, 0, List.of()));
    }

    public static void writeS2CJobConfigSyncPacket(class_3222 player, List<Integer> config) {
        SENT_PACKETS.add(new SentPacket(JOB_CONFIG_SYNC, player, null, 0, List.copyOf(config)));
    }

    /** One sent packet: its type, the receiving player, and for XP packets the job and amount. */
    public record SentPacket(String type, class_3222 player, String job, int amount, List<Integer> config) {
    }
}
