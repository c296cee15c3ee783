// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value and modifiers by UUID.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.method_6169();
    }

    public class_1320 method_6198() {
        return attribute;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public Collection<class_1322> method_6195() {
        return modifiers.values();
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    /** Base plus additions, then each multiply-base share of that, then each multiply-total factor. */
    public double method_6194() {
        double added = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6328) added += modifier.method_6186();
        }
        double value = added;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6330) value += added * modifier.method_6186();
        }
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6331) value *= 1.0D + modifier.method_6186();
        }
        return value;
    }
}
