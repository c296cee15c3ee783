// Stand-in for Minecraft's EntityType (class_1299): an entity type named by its id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("minecraft:player");
    public static final class_1299<class_1510> field_6116 = new class_1299<>("minecraft:ender_dragon");

    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
