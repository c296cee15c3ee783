// Stand-in for LevelZ's Skill: the skills the mod reads levels of.
package net.levelz.stats;

import java.util.Locale;

public enum Skill {
    HEALTH,
    STRENGTH,
    AGILITY,
    DEFENSE,
    STAMINA,
    LUCK,
    ARCHERY,
    TRADE,
    FARMING,
    ALCHEMY;

    /** The lower-case key used in LevelZ's lists and translation keys, e.g. "strength". */
    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The skill for a key such as "strength", or null when there is none. */
    public static Skill byKey(String key) {
        for (Skill skill : values()) {
            if (skill.getKey().equals(key)) {
                return skill;
            }
        }
        return null;
    }
}
