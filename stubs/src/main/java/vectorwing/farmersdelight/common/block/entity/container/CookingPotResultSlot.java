// Stand-in for Farmer's Delight's CookingPotResultSlot: the cooking pot's output slot, which the mod hooks
// when the player takes a meal out.
package vectorwing.farmersdelight.common.block.entity.container;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class CookingPotResultSlot extends class_1735 {
    public CookingPotResultSlot(class_1277 inventory, int index) {
        super(inventory, index);
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
    }
}
