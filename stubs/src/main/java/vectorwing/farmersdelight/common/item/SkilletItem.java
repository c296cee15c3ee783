// Stand-in for Farmer's Delight's SkilletItem: a skillet that cooks the ingredient it holds into its campfire
// recipe's result when the player finishes using it.
package vectorwing.farmersdelight.common.item;

import java.util.Optional;

import net.minecraft.class_1277;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3920;
import net.minecraft.class_3956;

public class SkilletItem extends class_1792 {
    public static final String COOKING = "Cooking";

    public SkilletItem() {
    }

    /** Puts the ingredient on the skillet. */
    public static void setCooking(class_1799 skillet, class_1799 ingredient) {
        skillet.method_7948().method_10566(COOKING, ingredient.method_7953(new class_2487()));
    }

    /** Cooks the held ingredient and gives the result to the player. */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_2487 nbt = stack.method_7969();
        if (world.method_8608() || nbt == null || !nbt.method_10573(COOKING, 10)) {
            return stack;
        }
        class_1799 ingredient = class_1799.method_7915(nbt.method_10562(COOKING));
        nbt.method_10551(COOKING);
        Optional<class_3920> recipe = world.method_8433().method_8132(class_3956.field_17549,
                new class_1277(ingredient), world);
        if (recipe.isPresent() && user instanceof class_1657 player) {
            player.method_7270(recipe.get().method_8110(world.method_30349()).method_7972());
        }
        return stack;
    }
}
