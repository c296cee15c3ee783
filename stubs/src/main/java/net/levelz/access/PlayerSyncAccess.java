// Stand-in for LevelZ's PlayerSyncAccess: what LevelZ's mixin adds to the player to pay LevelZ experience.
package net.levelz.access;

public interface PlayerSyncAccess {
    void addLevelExperience(int experience);
}
