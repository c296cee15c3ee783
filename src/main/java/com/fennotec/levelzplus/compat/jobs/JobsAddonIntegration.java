/*
 * Registers a player-join listener, only when the jobsaddon switch is on, and the listener hands
 * its work to the server thread. There, if auto-employ or job locking is set, it raises
 * JobsAddon's employed-job limit to the eight listed professions and clears the job change time.
 * It then employs each profession the player lacks and resyncs jobs and config to that client.
 */
package com.fennotec.levelzplus.compat.jobs;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/**
 * Employs every JobsAddon profession on server login when auto-employ or job locking
 * is enabled. This uses only the Fabric event and public JobsAddon classes.
 */
public final class JobsAddonIntegration {
    private static final String[] ALL_JOBS = {
            "brewer", "builder", "farmer", "fisher",
            "lumberjack", "miner", "smither", "warrior"
    };

    private JobsAddonIntegration() {}

    public static void init() {
        if (!JobsAddonCompatConfig.enabled()) return;
        ServerPlayConnectionEvents.JOIN.register((class_3244 handler, PacketSender sender, MinecraftServer server) -> {
            server.execute(() -> {
                // These two switches are read at join time, inside the queued task, not when the
                // listener is registered.
                if (!JobsAddonCompatConfig.autoEmployAll() && !JobsAddonCompatConfig.lockAllJobs()) return;
                class_3222 player = handler.field_14140;
                if (player.method_31481()) return;
                JobsManager manager = ((JobsManagerAccess) player).getJobsManager();
                if (manager == null) return;

                // Allow all jobs at once and remove the job change cooldown.
                ConfigInit.CONFIG.employedJobs = ALL_JOBS.length;
                ConfigInit.CONFIG.jobChangeTime = 0;
                manager.setEmployedJobTime(0);

                boolean changed = false;
                for (String job : ALL_JOBS) {
                    if (!manager.isEmployedJob(job)) {
                        manager.employJob(job);
                        changed = true;
                    }
                }
                // Both packets go out on every such join, even when no job was added.
                JobsServerPacket.writeS2CJobPacket(manager, player);
                JobsServerPacket.writeS2CJobConfigSyncPacket(player, ConfigInit.CONFIG.getJobConfigList());
            });
        });
    }
}
