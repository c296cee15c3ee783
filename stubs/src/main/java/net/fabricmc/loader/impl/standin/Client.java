// Stand-in for the Minecraft client's start (with Fabric's client launcher): starts the game with its integrated server, then stops.
package net.fabricmc.loader.impl.standin;

import net.fabricmc.api.EnvType;

public final class Client {
    private Client() {
    }

    public static void main(String[] args) {
        if (StandInLoader.get().side() != EnvType.CLIENT) {
            System.err.println("[Stand-in host] Warning: the client runs with -Dfabric.standin.side="
                    + StandInLoader.get().side());
        }
        StandInLoader.startGame();
        System.out.println("[Stand-in host] Done: client started and stopped.");
    }
}
