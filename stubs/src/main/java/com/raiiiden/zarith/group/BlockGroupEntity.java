// Stand-in for Zarith's BlockGroupEntity: an entity made of block cells that players can mine one by one.
package com.raiiiden.zarith.group;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.joml.Vector3d;

public class BlockGroupEntity extends net.minecraft.class_1297 {
    protected final BlockGrid grid = new BlockGrid();

    public BlockGroupEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public BlockGrid getGrid() {
        return grid;
    }

    /** A player mines the cell: a live cell stops being live. */
    public void mineCell(class_3222 player, int index) {
        if (grid.isLive(index)) {
            grid.kill(index);
        }
    }

    /** Which cells are still live is kept across saves. */
    @Override
    protected void method_5652(class_2487 nbt) {
        for (int i = 0; i < grid.size(); i++) {
            nbt.method_10556("Live" + i, grid.isLive(i));
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        for (int i = 0; i < grid.size(); i++) {
            if (nbt.method_10545("Live" + i) && !nbt.method_10577("Live" + i)) {
                grid.kill(i);
            }
        }
    }

    /** The world position of the cell's centre, written into out. */
    public Vector3d cellToWorld(int index, Vector3d out) {
        return out.set(method_23317() + grid.x(index) + 0.5D, method_23318() + grid.y(index) + 0.5D,
                method_23321() + grid.z(index) + 0.5D);
    }
}
