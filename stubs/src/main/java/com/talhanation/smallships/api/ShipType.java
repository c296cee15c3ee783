// Stand-in for Small Ships' ShipType: a kind of ship a dockyard can build, named by its id.
package com.talhanation.smallships.api;

import net.minecraft.class_2960;

public class ShipType {
    private final class_2960 id;

    public ShipType(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
