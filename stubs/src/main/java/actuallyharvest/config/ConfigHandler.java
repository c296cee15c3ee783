// Stand-in for Actually Harvest's ConfigHandler: the crops it harvests beyond vanilla crop blocks.
package actuallyharvest.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2680;

public class ConfigHandler {
    public static class Common {
        private static final Map<class_2680, class_2680> CROPS = new HashMap<>();

        /** Fully grown state -> the state it is replanted as. */
        public static Map<class_2680, class_2680> getCrops() {
            return CROPS;
        }
    }
}
