// Stand-in for Minecraft's Enchantments (class_1893).
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9130 = new class_1887(new class_2960("fortune"));

    private class_1893() {
    }
}
