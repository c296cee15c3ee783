// Stand-in for Minecraft's Recipe (class_1860).
package net.minecraft;

public interface class_1860 {
    boolean method_8115(class_1277 inventory, class_1937 world);

    class_1799 method_8110(class_5455 registryManager);

    class_3956<?> method_17716();
}
