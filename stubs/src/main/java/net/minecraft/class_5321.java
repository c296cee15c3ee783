// Stand-in for Minecraft's RegistryKey (class_5321): names a registry.
package net.minecraft;

/**
 * Holds only an id; Minecraft's keys also record their parent registry.
 */
public final class class_5321<T> {
    private final class_2960 id;

    private class_5321(class_2960 id) {
        this.id = id;
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return new class_5321<>(id);
    }

    public class_2960 method_29177() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5321<?> key && id.equals(key.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + id + "]";
    }
}
