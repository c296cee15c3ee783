// Stand-in for JobsAddon's JobLists: per-block and per-item XP rates keyed by raw registry id.
package net.jobsaddon.data;

import java.util.HashMap;
import java.util.Map;

public class JobLists {
    public static final Map<Integer, Integer> lumberjackBlockIdMap = new HashMap<>();
    public static final Map<Integer, Integer> fisherItemIdMap = new HashMap<>();
    public static final Map<Integer, Integer> farmerCraftingIdMap = new HashMap<>();
}
