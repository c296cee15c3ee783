// Stand-in for Minecraft's TameableEntity (class_1321): a mob with an owning player.
package net.minecraft;

public class class_1321 extends class_1308 {
    private class_1309 owner;

    public class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public void method_6174(class_1657 player) {
        this.owner = player;
    }

    public class_1309 method_35057() {
        return owner;
    }
}
