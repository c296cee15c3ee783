// Stand-in for LevelZ's LevelLists: restriction lists laid out as [key, skillKey, level, key, skillKey, level, ...].
package net.levelz.data;

import java.util.ArrayList;

public class LevelLists {
    /** Keyed by item id, e.g. "minecraft:trident". */
    public static final ArrayList<Object> customItemList = new ArrayList<>();
    /** Keyed by lower-case tool material, e.g. "diamond". */
    public static final ArrayList<Object> swordList = new ArrayList<>();
    public static final ArrayList<Object> axeList = new ArrayList<>();
    public static final ArrayList<Object> hoeList = new ArrayList<>();
    public static final ArrayList<Object> toolList = new ArrayList<>();
    /** Keyed by item id of the crafted result, e.g. "minecraft:diamond_sword". */
    public static final ArrayList<Object> craftingList = new ArrayList<>();

    /** Adds one entry: the key, the skill that guards it and the level that skill needs. */
    public static void add(ArrayList<Object> list, String key, String skillKey, int level) {
        list.add(key);
        list.add(skillKey);
        list.add(level);
    }
}
