// Stand-in for Minecraft's Item (class_1792): use, finishUsing (eats food) and tooltip lines.
package net.minecraft;

import java.util.List;

public class class_1792 {
    private final class_4174 food;

    public class_1792() {
        this.food = null;
    }

    /** A food item with this nutrition and saturation modifier. */
    public class_1792(int nutrition, float saturationModifier) {
        this.food = new class_4174(nutrition, saturationModifier);
    }

    public boolean method_19263() {
        return food != null;
    }

    public class_4174 method_19264() {
        return food;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Never starts eating, unlike Minecraft, which sets the player's active hand for a food
        // item the player can eat.
        return class_1271.method_22427(user.method_5998(hand));
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return method_19263() ? user.method_18866(world, stack) : stack;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).method_12832();
    }
}
