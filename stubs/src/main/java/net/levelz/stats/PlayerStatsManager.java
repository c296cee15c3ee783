// Stand-in for LevelZ's PlayerStatsManager: keeps a player's skill levels and LevelZ XP pool, and checks them
// against LevelZ's restriction lists.
package net.levelz.stats;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.data.LevelLists;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PlayerStatsManager {
    /** Category number of the crafting list in listContainsItemOrBlock. */
    public static final int CRAFTING_CATEGORY = 4;

    private final class_1657 player;
    private final Map<Skill, Integer> skillLevels = new EnumMap<>(Skill.class);
    private int overallLevel;
    private int levelExperience;
    private int totalLevelExperience;

    public PlayerStatsManager(class_1657 player) {
        this.player = player;
    }

    public class_1657 getPlayerEntity() {
        return player;
    }

    public void setSkillLevel(Skill skill, int level) {
        skillLevels.put(skill, level);
    }

    public int getSkillLevel(Skill skill) {
        return skillLevels.getOrDefault(skill, 0);
    }

    public int getOverallLevel() {
        return overallLevel;
    }

    public void setOverallLevel(int level) {
        overallLevel = level;
    }

    /** XP the next overall level costs. */
    public int getNextLevelExperience() {
        return (overallLevel + 1) * 50;
    }

    /** All LevelZ XP ever added. */
    public int getTotalLevelExperience() {
        return totalLevelExperience;
    }

    /** Adds to the XP pool; each full level's worth raises the overall level. */
    public void addLevelExperience(int experience) {
        if (experience <= 0) {
            return;
        }
        totalLevelExperience += experience;
        levelExperience += experience;
        while (levelExperience >= getNextLevelExperience()) {
            levelExperience -= getNextLevelExperience();
            overallLevel++;
        }
    }

    /** Loads the levels straight into the fields, not through setSkillLevel. */
    public void readNbt(class_2487 nbt) {
        for (Skill skill : Skill.values()) {
            skillLevels.put(skill, nbt.method_10550("Level" + skill.name()));
        }
        overallLevel = nbt.method_10550("OverallLevel");
        levelExperience = nbt.method_10550("LevelExperience");
        totalLevelExperience = nbt.method_10550("TotalLevelExperience");
    }

    /**
     * True when the player may use what key names in the list: the key is not listed, the
     * player's level in the listed skill reaches the listed level, or creativeRequired is set and
     * the player is in creative mode.
     */
    public static boolean playerLevelisHighEnough(class_1657 player, List<Object> list, String key,
            boolean creativeRequired) {
        if (creativeRequired && player.method_7337()) {
            return true;
        }
        int index = list.indexOf(key);
        if (index < 0 || index + 2 >= list.size()) {
            return true;
        }
        Skill skill = Skill.byKey(String.valueOf(list.get(index + 1)));
        int required = toInt(list.get(index + 2));
        if (skill == null || !(player instanceof PlayerStatsManagerAccess access)) {
            return true;
        }
        return access.getPlayerStatsManager().getSkillLevel(skill) >= required;
    }

    /**
     * True when the item with this raw registry id is in the category's list and the player's
     * level is too low for it. Only the crafting list (category 4) is kept here.
     */
    public static boolean listContainsItemOrBlock(class_1657 player, int rawId, int category) {
        if (category != CRAFTING_CATEGORY) {
            return false;
        }
        List<Object> list = LevelLists.craftingList;
        for (int i = 0; i + 2 < list.size(); i += 3) {
            String key = String.valueOf(list.get(i));
            class_1792 item = class_7923.field_41178.method_10223(new class_2960(key));
            if (!key.equals(String.valueOf(class_7923.field_41178.method_10221(item)))) {
                continue;
            }
            if (class_7923.field_41178.method_10206(item) == rawId) {
                return !playerLevelisHighEnough(player, list, key, false);
            }
        }
        return false;
    }

    private static int toInt(Object value) {
        if (value instanceof Number number) {
            return number.intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }
}
