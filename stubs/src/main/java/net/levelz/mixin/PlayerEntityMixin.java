// Stand-in for LevelZ's own player mixin: gives every player its LevelZ stats manager and XP pool.
package net.levelz.mixin;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.access.PlayerSyncAccess;
import net.levelz.stats.PlayerStatsManager;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements PlayerStatsManagerAccess, PlayerSyncAccess {
    @Unique
    private PlayerStatsManager levelz$statsManager = new PlayerStatsManager((class_1657) (Object) this);

    @Override
    public PlayerStatsManager getPlayerStatsManager() {
        return levelz$statsManager;
    }

    @Override
    public void addLevelExperience(int experience) {
        levelz$statsManager.addLevelExperience(experience);
    }
}
