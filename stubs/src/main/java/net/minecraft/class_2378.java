// Stand-in for Minecraft's Registry (class_2378): maps id <-> entry <-> raw id, with tags as sets.
// A registry made with a default id answers that entry (and id) for unknown lookups, like DefaultedRegistry.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> rawIds = new ArrayList<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        registry.rawIds.add(entry);
        return entry;
    }

    public T method_10223(class_2960 id) {
        T entry = byId.get(id);
        return entry != null || defaultId == null ? entry : byId.get(defaultId);
    }

    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    public int method_10206(T entry) {
        for (int i = 0; i < rawIds.size(); i++) {
            if (rawIds.get(i) == entry) {
                return i;
            }
        }
        return -1;
    }

    /** Stand-in for the tag contents a data pack would load. */
    public void addToTag(class_6862<T> tag, T entry) {
        tags.computeIfAbsent(tag, key -> java.util.Collections.newSetFromMap(new IdentityHashMap<>())).add(entry);
    }

    public boolean isIn(class_6862<T> tag, T entry) {
        Set<T> members = tags.get(tag);
        return members != null && members.contains(entry);
    }
}
