// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; counts the particles it spawns.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public int particlesSpawned;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        particlesSpawned += count;
        return count;
    }
}
