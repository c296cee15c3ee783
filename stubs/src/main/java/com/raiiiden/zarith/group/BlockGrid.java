// Stand-in for Zarith's BlockGrid: the cells of a moving block group, each a block state at an offset; a mined
// cell stays in the grid but is no longer live.
package com.raiiiden.zarith.group;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2680;

public class BlockGrid {
    private final List<Cell> cells = new ArrayList<>();

    /** Places a live cell at the offset and returns its index. */
    public int add(int x, int y, int z, class_2680 state) {
        cells.add(new Cell(x, y, z, state));
        return cells.size() - 1;
    }

    public int size() {
        return cells.size();
    }

    public boolean exists(int index) {
        return index >= 0 && index < cells.size();
    }

    public boolean isLive(int index) {
        return exists(index) && cells.get(index).live;
    }

    public class_2680 state(int index) {
        return exists(index) ? cells.get(index).state : null;
    }

    public int x(int index) {
        return cells.get(index).x;
    }

    public int y(int index) {
        return cells.get(index).y;
    }

    public int z(int index) {
        return cells.get(index).z;
    }

    /** Marks the cell as no longer live. */
    public void kill(int index) {
        if (exists(index)) {
            cells.get(index).live = false;
        }
    }

    private static final class Cell {
        private final int x;
        private final int y;
        private final int z;
        private final class_2680 state;
        private boolean live = true;

        private Cell(int x, int y, int z, class_2680 state) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.state = state;
        }
    }
}
