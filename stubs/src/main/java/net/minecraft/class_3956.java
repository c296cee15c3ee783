// Stand-in for Minecraft's RecipeType (class_3956).
package net.minecraft;

/**
 * Defines only the campfire cooking type.
 */
public final class class_3956<T extends class_1860> {
    public static final class_3956<class_3920> field_17549 = new class_3956<>("campfire_cooking");

    private final String id;

    private class_3956(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
