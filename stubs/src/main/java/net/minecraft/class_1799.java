// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and optional NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.method_10553();
        return copy;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return class_7923.field_41178.isIn(tag, method_7909());
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_2487 method_7953(class_2487 target) {
        target.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        // Count is stored as an int in this stub, while Minecraft stores it as a byte.
        target.method_10569("Count", count);
        if (nbt != null) {
            target.method_10566("tag", nbt.method_10553());
        }
        return target;
    }

    public static class_1799 method_7915(class_2487 source) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(source.method_10558("id")));
        class_1799 stack = new class_1799(item, source.method_10550("Count"));
        if (source.method_10573("tag", 10)) {
            stack.nbt = source.method_10562("tag").method_10553();
        }
        return stack.method_7960() ? field_8037 : stack;
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2487 tag = method_7948();
        if (!tag.method_10573("Enchantments", 9)) {
            tag.method_10566("Enchantments", new class_2499());
        }
        class_2487 entry = new class_2487();
        entry.method_10582("id", enchantment.toString());
        // The level is stored as an int here, while Minecraft stores it as a short.
        entry.method_10569("lvl", level);
        tag.method_10554("Enchantments", 10).add(entry);
    }

    /** Builds the tooltip: the item's name, the item's own lines, then Fabric API's callback. */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>();
        // The first line is the item's registry path, not its translated, formatted name, and no
        // enchantment or attribute lines are added as in Minecraft.
        lines.add(class_2561.method_43470(method_7909().toString()));
        method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, context);
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, lines);
        return lines;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
