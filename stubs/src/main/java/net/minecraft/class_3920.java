// Stand-in for Minecraft's CampfireCookingRecipe (class_3920): one ingredient item cooks into an output.
package net.minecraft;

/**
 * Matches one exact item; Minecraft tests an Ingredient that can accept several.
 */
public class class_3920 implements class_1860 {
    private final class_2960 id;
    private final class_1792 input;
    private final class_1799 output;
    private final int cookTime;

    public class_3920(class_2960 id, class_1792 input, class_1799 output, int cookTime) {
        this.id = id;
        this.input = input;
        this.output = output;
        this.cookTime = cookTime;
    }

    @Override
    public boolean method_8115(class_1277 inventory, class_1937 world) {
        return inventory.method_5438(0).method_31574(input);
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        return output.method_7972();
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.field_17549;
    }
}
