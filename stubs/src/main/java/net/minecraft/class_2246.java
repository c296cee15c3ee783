// Stand-in for Minecraft's Blocks (class_2246): only air is needed by the host itself.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248();

    private class_2246() {
    }
}
