// Stand-in for Minecraft's BoatEntity (class_1690) and its wood Type (class_1692).
package net.minecraft;

public class class_1690 extends class_1297 {
    public class_1690(class_1299<? extends class_1690> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Writes and reads nothing in this stub, unlike Minecraft's boat, which saves and loads its
     * wood type.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    public enum class_1692 {
        field_7727("oak"), field_7728("spruce"), field_7729("birch"), field_7730("jungle"), field_7725("acacia"),
        field_7723("dark_oak");

        private final String name;

        class_1692(String name) {
            this.name = name;
        }

        public String method_7559() {
            return name;
        }
    }
}
