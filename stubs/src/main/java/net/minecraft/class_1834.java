// Stand-in for Minecraft's ToolMaterials (class_1834); toString gives the material's name, as in the game.
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_8922("WOOD"), field_8927("STONE"), field_8923("IRON"), field_8930("DIAMOND"), field_8929("GOLD"),
    field_22033("NETHERITE");

    private final String name;

    class_1834(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
