// Stand-in for Small Ships' DockyardBlockEntity: the dockyard that builds a chosen ship from a chosen wood.
package com.talhanation.smallships.world.block;

import com.talhanation.smallships.api.ShipType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1690;
import net.minecraft.class_3222;

public class DockyardBlockEntity {
    /** Every build this dockyard started, oldest first. */
    public final List<Build> startedBuilds = new ArrayList<>();
    private Build currentBuild;

    public DockyardBlockEntity() {
    }

    /** Starts building the ship for the player; a build already running is replaced. */
    public void startBuildShip(class_3222 player, ShipType ship, class_1690.class_1692 wood) {
        currentBuild = new Build(player, ship, wood);
        startedBuilds.add(currentBuild);
    }

    public boolean isBuilding() {
        return currentBuild != null;
    }

    public record Build(class_3222 player, ShipType ship, class_1690.class_1692 wood) {
    }
}
