// Stand-in for Minecraft's TntEntity (class_1541): primed TNT and the entity that lit it.
package net.minecraft;

public class class_1541 extends class_1297 {
    public static final class_1299<class_1541> TYPE = new class_1299<>("minecraft:tnt");
    private final class_1309 igniter;

    public class_1541(class_1937 world, class_1309 igniter) {
        super(TYPE, world);
        this.igniter = igniter;
    }

    public class_1309 method_6970() {
        return igniter;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
