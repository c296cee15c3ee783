// Stand-in for Minecraft's MinecraftServer: the overworld, the player manager and its task executor.
package net.minecraft.server;

import java.util.concurrent.Executor;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Runs the task; the stand-in server has one thread, so it is always on the server thread. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
