// Stand-in for Minecraft's GameRules (class_1928): boolean rules by key, true unless set otherwise.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19391 = new class_4313("doMobLoot");

    private final Map<String, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key.name, true);
    }

    /** Stand-in for the /gamerule command. */
    public void set(class_4313 key, boolean value) {
        values.put(key.name, value);
    }

    public static final class class_4313 {
        private final String name;

        public class_4313(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
