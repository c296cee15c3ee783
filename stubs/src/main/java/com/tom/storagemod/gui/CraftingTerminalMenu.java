// Stand-in for Tom's Storage's CraftingTerminalMenu: the crafting terminal's menu, whose slot 0 holds the
// crafting result.
package com.tom.storagemod.gui;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class CraftingTerminalMenu extends class_1703 {
    private final class_1735 craftingResultSlot;

    public CraftingTerminalMenu() {
        craftingResultSlot = new class_1735(new class_1277(class_1799.field_8037), 0);
        method_7621(craftingResultSlot);
    }

    public class_1735 getCraftingResultSlot() {
        return craftingResultSlot;
    }

    /** Puts a crafted result into the result slot. */
    public void setCraftingResult(class_1799 result) {
        craftingResultSlot.method_7673(result);
    }

    /** Shift-click: the result in slot 0 moves into the player's inventory. Returns what was moved. */
    public class_1799 shiftClickItems(class_1657 player, int slot) {
        if (slot != 0) {
            return class_1799.field_8037;
        }
        class_1799 result = craftingResultSlot.method_7677();
        if (result.method_7960()) {
            return class_1799.field_8037;
        }
        craftingResultSlot.method_7673(class_1799.field_8037);
        craftingResultSlot.method_7667(player, result);
        player.method_7270(result);
        return result;
    }
}
