// Stand-in for Minecraft's TagKey (class_6862): a tag id within one registry.
package net.minecraft;

/**
 * A tag id within one registry; keys are equal by registry and id, and each factory call makes a
 * new key, where Minecraft interns them.
 */
public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_6862<?> tag && registry.equals(tag.registry) && id.equals(tag.id);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
