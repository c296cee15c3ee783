// Stand-in for Minecraft's RecipeManager (class_1863): the loaded recipes; finds the first match of a type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_1863 {
    private final List<class_1860> recipes = new ArrayList<>();

    /** Stand-in for the recipes a data pack would load. */
    public void add(class_1860 recipe) {
        recipes.add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1860> Optional<T> method_8132(class_3956<T> type, class_1277 inventory, class_1937 world) {
        for (class_1860 recipe : recipes) {
            if (recipe.method_17716() == type && recipe.method_8115(inventory, world)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}
