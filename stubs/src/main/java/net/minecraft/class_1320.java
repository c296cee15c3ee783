// Stand-in for Minecraft's EntityAttribute (class_1320): an attribute, known by its registry id.
package net.minecraft;

public class class_1320 {
    public class_1320(String translationKey, double fallback) {
    }
}
