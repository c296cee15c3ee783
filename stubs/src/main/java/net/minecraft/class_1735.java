// Stand-in for Minecraft's Slot (class_1735): one slot of an inventory in a screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1277 field_7871;
    private final int index;

    public class_1735(class_1277 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
    }

    /** Takes up to amount items out of the slot. */
    public class_1799 method_7671(int amount) {
        class_1799 stack = method_7677();
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7972();
        taken.method_7939(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        if (stack.method_7960()) {
            method_7673(class_1799.field_8037);
        }
        return taken;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
