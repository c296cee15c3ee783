// Stand-in for Minecraft's MinecraftClient (class_310): the client and its player. The combo count and
// startUpswing are what Better Combat's mixin adds in the game: an upswing starts the next attack.
package net.minecraft;

import net.bettercombat.api.MinecraftClient_BetterCombat;
import net.bettercombat.api.WeaponAttributes;

public class class_310 implements MinecraftClient_BetterCombat {
    public class_746 field_1724;
    public int upswings;
    private int comboCount;

    @Override
    public int getComboCount() {
        return comboCount;
    }

    public void startUpswing(WeaponAttributes attributes) {
        upswings++;
        comboCount++;
    }
}
