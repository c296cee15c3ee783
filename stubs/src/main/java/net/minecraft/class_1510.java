// Stand-in for Minecraft's EnderDragonEntity (class_1510): 200 health, hits arrive through its parts
// (damagePart) and a body hit goes through its head part; its fight tells if it was killed before.
package net.minecraft;

public class class_1510 extends class_1308 {
    public final class_1508 field_7015;
    private class_2881 fight;

    public class_1510(class_1937 world) {
        super(class_1299.field_6116, world);
        setMaxHealth(200.0F);
        this.field_7015 = new class_1508(this, "head");
    }

    public void method_6828(class_2881 fight) {
        this.fight = fight;
    }

    public class_2881 method_6829() {
        return fight;
    }

    public boolean method_6816(class_1508 part, class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return method_6816(field_7015, source, amount);
    }
}
