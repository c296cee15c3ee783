// Stand-in for LevelZ's MobEntityAccess: what LevelZ's mixin adds to mobs, marking those a spawner made.
package net.levelz.access;

public interface MobEntityAccess {
    boolean isSpawnerMob();

    void setSpawnerMob(boolean spawnerMob);
}
