// Stand-in for Farmer's Delight's CookingPotResultSlot: the cooking pot's output slot, counting the meals taken.
package vectorwing.farmersdelight.common.block.entity.container;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class CookingPotResultSlot extends class_1735 {
    private int mealsTaken;

    public CookingPotResultSlot(class_1277 inventory, int index) {
        super(inventory, index);
    }

    /** Counts the meals the player took out. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        mealsTaken += stack.method_7947();
        super.method_7667(player, stack);
    }
}
