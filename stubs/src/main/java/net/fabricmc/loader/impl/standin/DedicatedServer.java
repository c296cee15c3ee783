// Stand-in for the Minecraft dedicated server's start (with Fabric's server launcher): starts the game, then stops.
package net.fabricmc.loader.impl.standin;

import net.fabricmc.api.EnvType;

public final class DedicatedServer {
    private DedicatedServer() {
    }

    public static void main(String[] args) {
        if (StandInLoader.get().side() != EnvType.SERVER) {
            System.err.println("[Stand-in host] Warning: the dedicated server runs with -Dfabric.standin.side="
                    + StandInLoader.get().side());
        }
        StandInLoader.startGame();
        System.out.println("[Stand-in host] Done: server started and stopped.");
    }
}
