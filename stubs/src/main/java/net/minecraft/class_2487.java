// Stand-in for Minecraft's NbtCompound (class_2487): named values with Minecraft's NBT type ids
// (1 byte/boolean, 3 int, 5 float, 8 string, 9 list, 10 compound, 11 int array for UUIDs; 99 any number).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stores plain Java values in insertion order and covers only byte, int, float, string, UUID,
 * compound and list entries, far fewer types than Minecraft's compound.
 */
public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2520 element ? element.method_10707()
                : value instanceof int[] array ? array.clone() : value));
        return copy;
    }

    private static byte typeOf(Object value) {
        if (value instanceof class_2520 element) return element.method_10711();
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof String) return 8;
        if (value instanceof int[]) return 11;
        return 0;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        byte actual = typeOf(values.get(key));
        return actual == type || type == 99 && (actual == 1 || actual == 3 || actual == 5);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    /**
     * Returns the element just stored, while Minecraft's put returns the value it replaced, or
     * null.
     */
    public class_2520 method_10566(String key, class_2520 element) {
        values.put(key, element);
        return element;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) {
            return list;
        }
        return new class_2499();
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    /**
     * Only a stored byte counts here; Minecraft reads any number as a byte, so an int 1 is true
     * there.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Byte value && value != 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0.0F;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] array && array.length == 4;
    }

    public UUID method_25926(String key) {
        int[] array = (int[]) values.get(key);
        return new UUID((long) array[0] << 32 | array[1] & 0xFFFFFFFFL, (long) array[2] << 32 | array[3] & 0xFFFFFFFFL);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
