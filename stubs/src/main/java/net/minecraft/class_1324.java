// Stand-in for Minecraft's EntityAttributeInstance (class_1324): an attribute's modifiers by UUID.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public Collection<class_1322> method_6195() {
        return modifiers.values();
    }

    /**
     * Unlike Minecraft, records no persistent-modifier set and recomputes no attribute value.
     */
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }
}
