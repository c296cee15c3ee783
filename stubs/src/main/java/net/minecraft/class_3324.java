// Stand-in for Minecraft's PlayerManager (class_3324): the connected players; a connecting player gets
// its network handler and Fabric API's JOIN event fires; a respawn replaces the player entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Respawning moves only the network handler to the new entity; Minecraft's respawn also copies
 * inventory and other player data.
 */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void method_14570(class_3222 player) {
        class_3244 handler = new class_3244(server, player);
        players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, packet -> { }, server);
    }

    public class_3222 method_14556(class_3222 player, boolean alive) {
        players.remove(player);
        player.method_31472();
        class_3222 respawned = new class_3222(server, server.method_30002(), player.method_5820());
        respawned.field_13987 = player.field_13987;
        respawned.field_13987.field_14140 = respawned;
        players.add(respawned);
        return respawned;
    }
}
