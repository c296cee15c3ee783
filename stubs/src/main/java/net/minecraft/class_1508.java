// Stand-in for Minecraft's EnderDragonPart (class_1508): a part whose hits go to its dragon.
package net.minecraft;

public class class_1508 extends class_1297 {
    public static final class_1299<class_1508> TYPE = new class_1299<>("minecraft:ender_dragon_part");
    public final class_1510 field_7007;
    public final String field_7006;

    public class_1508(class_1510 owner, String name) {
        super(TYPE, owner.method_37908());
        this.field_7007 = owner;
        this.field_7006 = name;
    }

    /**
     * Passes every hit to the dragon, without Minecraft's invulnerability check first.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return field_7007.method_6816(this, source, amount);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
