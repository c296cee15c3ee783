// Stand-in for Minecraft's EnchantmentHelper (class_1890): reads a stack's enchantment levels from NBT.
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_7969() == null) {
            return 0;
        }
        class_2499 enchantments = stack.method_7969().method_10554("Enchantments", 10);
        for (int i = 0; i < enchantments.size(); i++) {
            class_2487 entry = enchantments.method_10602(i);
            if (enchantment.toString().equals(entry.method_10558("id"))) {
                // Returned as stored, while Minecraft clamps the level to 0 through 255.
                return entry.method_10550("lvl");
            }
        }
        return 0;
    }
}
