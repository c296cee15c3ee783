// Stand-in for Minecraft's Registries (class_7923): the attribute, item and block registries.
package net.minecraft;

/**
 * Holds just three registries, not Minecraft's full set.
 */
public final class class_7923 {
    public static final class_2378<class_1320> field_41190 = new class_2378<>(null);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(new class_2960("air"));
    public static final class_2378<class_2248> field_41175 = new class_2378<>(new class_2960("air"));

    static {
        class_2378.method_10230(field_41178, new class_2960("air"), class_1802.field_8162);
        class_2378.method_10230(field_41175, new class_2960("air"), class_2246.field_10124);
    }

    private class_7923() {
    }
}
