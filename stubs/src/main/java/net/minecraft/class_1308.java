// Stand-in for Minecraft's MobEntity (class_1308): a mob with its experience points. It also carries
// LevelZ's spawner flag, which LevelZ's mixin adds in the game.
package net.minecraft;

import net.levelz.access.MobEntityAccess;

public class class_1308 extends class_1309 implements MobEntityAccess {
    public int field_6194;
    private boolean spawnerMob;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected int method_6110() {
        return field_6194;
    }

    @Override
    public boolean isSpawnerMob() {
        return spawnerMob;
    }

    @Override
    public void setSpawnerMob(boolean spawnerMob) {
        this.spawnerMob = spawnerMob;
    }
}
