// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14709 = new class_3414(new class_2960("entity.player.levelup"));

    private class_3417() {
    }
}
