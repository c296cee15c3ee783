// Stand-in for Actually Harvest's HarvestEventHandler: right-click harvesting of fully grown crops, which
// replants them.
package actuallyharvest.event;

import actuallyharvest.config.ConfigHandler;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class HarvestEventHandler {
    /**
     * Harvests the crop at pos when it is fully grown; with area, the eight crops around it too.
     * True when anything was harvested.
     */
    public static boolean tryHarvest(class_1937 world, class_2338 pos, class_1309 entity, class_1268 hand,
            boolean area) {
        if (world.method_8608()) {
            return false;
        }
        boolean harvested = harvestIfMature(world, pos, entity, hand);
        if (area) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx != 0 || dz != 0) {
                        class_2338 around = new class_2338(pos.method_10263() + dx, pos.method_10264(),
                                pos.method_10260() + dz);
                        harvested |= harvestIfMature(world, around, entity, hand);
                    }
                }
            }
        }
        return harvested;
    }

    private static boolean harvestIfMature(class_1937 world, class_2338 pos, class_1309 entity, class_1268 hand) {
        class_2680 state = world.method_8320(pos);
        return isMature(state) && harvestAndReplant(world, pos, state, entity, hand);
    }

    /** A vanilla-style crop at its top age, or a crop listed in the config. */
    public static boolean isMature(class_2680 state) {
        if (ConfigHandler.Common.getCrops().containsKey(state)) {
            return true;
        }
        return state.method_26204() instanceof class_2302
                && state.method_28501().contains(class_2302.field_10835)
                && state.method_11654(class_2302.field_10835) >= 7;
    }

    /** Drops the crop's harvest and puts it back at its first stage; true when it did. */
    public static boolean harvestAndReplant(class_1937 level, class_2338 pos, class_2680 state, class_1309 entity,
            class_1268 hand) {
        if (!(level instanceof class_3218)) {
            return false;
        }
        class_2680 replanted = ConfigHandler.Common.getCrops().get(state);
        if (replanted == null) {
            if (!state.method_28501().contains(class_2302.field_10835)) {
                return false;
            }
            replanted = state.method_11657(class_2302.field_10835, 0);
        }
        class_1799 tool = entity == null ? class_1799.field_8037
                : hand == class_1268.field_5810 ? entity.method_6079() : entity.method_6047();
        class_2248.method_9511(state, level, pos, null, entity, tool);
        level.method_8501(pos, replanted);
        return true;
    }
}
