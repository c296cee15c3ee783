// Stand-in for Minecraft's HoeItem (class_1794).
package net.minecraft;

public class class_1794 extends class_1831 {
    public class_1794(class_1832 material) {
        super(material);
    }
}
