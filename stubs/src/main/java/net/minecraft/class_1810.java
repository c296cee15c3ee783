// Stand-in for Minecraft's PickaxeItem (class_1810).
package net.minecraft;

public class class_1810 extends class_1831 {
    public class_1810(class_1832 material) {
        super(material);
    }
}
