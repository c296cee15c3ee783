// Stand-in for Minecraft's PlayerEntity (class_1657): name, creative mode, messages, an item list as
// inventory, total experience, hunger and eating. LevelZ's and JobsAddon's player data come from their
// stand-in mixins (net.levelz.mixin, net.jobsaddon.mixin), as in the game.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    public boolean creative;
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_1799> inventory = new ArrayList<>();
    public int field_7495;
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        // Offline-mode UUID, so the same name keeps the same UUID across respawns.
        method_5826(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public String method_5820() {
        return name;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public void method_7255(int experience) {
        field_7495 = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) field_7495 + experience));
    }

    public boolean method_7270(class_1799 stack) {
        return !stack.method_7960() && inventory.add(stack.method_7972());
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_269 method_7327() {
        return method_37908().method_8428();
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15248;
    }

    @Override
    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        hungerManager.method_7579(stack.method_7909(), stack);
        return super.method_18866(world, stack);
    }
}
