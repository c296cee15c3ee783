// Stand-in for LevelZ's PlayerStatsManagerAccess: what LevelZ's mixin adds to the player, giving its skill levels.
package net.levelz.access;

import net.levelz.stats.PlayerStatsManager;

public interface PlayerStatsManagerAccess {
    PlayerStatsManager getPlayerStatsManager();
}
