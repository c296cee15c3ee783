// Stand-in for Bountiful's BountyTypeItem: item rewards, given to the player when a bounty is handed in.
package io.ejekta.bountiful.bounty.types.builtin;

import io.ejekta.bountiful.bounty.BountyDataEntry;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BountyTypeItem {
    /** Gives the entry's amount of its item, in stacks of at most 64; false when the item is unknown. */
    public boolean giveReward(BountyDataEntry entry, class_1657 player) {
        class_2960 id = new class_2960(entry.getContent());
        class_1792 item = class_7923.field_41178.method_10223(id);
        if (!id.equals(class_7923.field_41178.method_10221(item))) {
            return false;
        }
        int amount = entry.getAmount();
        while (amount > 0) {
            int count = Math.min(64, amount);
            player.method_7270(new class_1799(item, count));
            amount -= count;
        }
        return true;
    }
}
