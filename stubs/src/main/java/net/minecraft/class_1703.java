// Stand-in for Minecraft's ScreenHandler (class_1703): its slots; a click takes the clicked slot's stack
// into the player's inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 taken = slot.method_7671(slot.method_7677().method_7947());
        if (!taken.method_7960()) {
            slot.method_7667(player, taken);
            player.method_7270(taken);
        }
    }
}
