// Stand-in for Minecraft's World (class_1937): block states by position (air when unset), time, sounds
// played, items dropped, game rules, recipes and the scoreboard.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();
    private final class_269 scoreboard = new class_269();
    private long time;
    public final List<class_3414> playedSounds = new ArrayList<>();
    public final List<class_1799> droppedStacks = new ArrayList<>();

    protected class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        // Always succeeds, with no flags or neighbor updates, unlike Minecraft's setBlockState,
        // which can refuse.
        blocks.put(pos.method_10062(), state);
        return true;
    }

    public long method_8510() {
        return time;
    }

    /** Stand-in for the passing of game ticks. */
    public void setTime(long time) {
        this.time = time;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        playedSounds.add(sound);
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public MinecraftServer method_8503() {
        // Null for every world in this stub, while Minecraft's server worlds return their server.
        return null;
    }

    public class_1863 method_8433() {
        return recipeManager;
    }

    public class_5455 method_30349() {
        return class_5455.field_40585;
    }

    public class_269 method_8428() {
        return scoreboard;
    }
}
