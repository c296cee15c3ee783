// Stand-in for Minecraft's Block (class_2248): its properties and default state, the item it drops,
// and the break path afterBreak -> dropStacks -> getDroppedStacks, where Fortune adds drops.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    private final class_2680 defaultState;
    class_1792 item;

    public class_2248(class_2769<?>... properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().iterator().next());
        }
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_1792 method_8389() {
        return item == null ? class_1802.field_8162 : item;
    }

    /** One of the block's item, plus one for each Fortune level of the tool. */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity,
            class_1297 entity, class_1799 tool) {
        List<class_1799> drops = new ArrayList<>();
        class_1792 drop = state.method_26204().method_8389();
        // A block with no item drops nothing, while Minecraft takes drops from the block's loot
        // table.
        if (drop != class_1802.field_8162) {
            drops.add(new class_1799(drop, 1 + class_1890.method_8225(class_1893.field_9130, tool)));
        }
        return drops;
    }

    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
            class_1297 entity, class_1799 tool) {
        if (world instanceof class_3218 serverWorld) {
            // Adds the drops to the world's list without checking the doTileDrops rule that
            // Minecraft checks before spawning item entities.
            world.droppedStacks.addAll(method_9609(state, serverWorld, pos, blockEntity, entity, tool));
        }
    }

    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity,
            class_1799 tool) {
        method_9511(state, world, pos, blockEntity, player, tool);
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
