/*
 * Loads the jobsaddon compatibility switches once from levelz_plus.properties in the Fabric config
 * directory, after CompatConfig.load(), and keeps them in static fields. When the file exists,
 * every known key it lacks is appended with the value false under a comment header, and keys the
 * user already set are left untouched. When the file is absent, nothing is created and every
 * switch stays false. Each switch is then parsed by read, and each public getter calls load first,
 * so the first getter call from anywhere triggers the file work.
 */
package com.fennotec.levelzplus.compat.jobs;

import com.fennotec.levelzplus.CompatConfig;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Parses only the optional jobsaddon compatibility block. All options default to false.
 */
public final class JobsAddonCompatConfig {
    /**
     * Checked first inside load. Because load itself is synchronized, every getter call briefly
     * takes the class lock.
     */
    private static volatile boolean loaded;
    /**
     * Each of these fields starts false, and read also falls back to it when its key is absent or
     * is not a Boolean.
     */
    private static boolean enabled = false;
    private static boolean autoEmployAll = false;
    private static boolean lockAllJobs = false;
    private static boolean tideFisherBridge = false;
    private static boolean builderPlacementBridge = false;
    private static boolean debugBuilder = false;
    private static boolean runicAttunementBrewerBridge = false;
    private static boolean debugRunicAttunement = false;
    private static boolean customJobsScreenHeader = false;
    private static boolean farmersDelightCookingBridge = false;
    private static boolean moddedCropFarmerBridge = false;
    private static boolean debugFarmersDelightCooking = false;
    private static boolean expandedGearSmitherBridge = false;
    private static boolean fixXpOverflow = false;
    private static boolean actuallyHarvestBridge = false;
    private static boolean debugActuallyHarvest = false;
    private static boolean felledLumberjackBridge = false;
    private static boolean protectFelledLogs = false;

    private JobsAddonCompatConfig() {}

    public static synchronized void load() {
        // The flag is set before the file is touched, so a later call never retries after a read
        // or write failure; the switches keep whatever this single pass parsed.
        if (loaded) return;
        CompatConfig.load();
        loaded = true;

        Path path = FabricLoader.getInstance().getConfigDir().resolve("levelz_plus.properties");
        Properties p = new Properties();
        try {
            // A missing or non-regular file leaves p empty, so every read below returns the
            // field's false default.
            if (Files.isRegularFile(path)) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) { p.load(reader); }
                // Add absent keys without changing values the user already made.
                Map<String, String> defaults = new LinkedHashMap<>();
                defaults.put("jobsaddon.enabled", "false");
                defaults.put("jobsaddon.auto_employ_all", "false");
                defaults.put("jobsaddon.lock_all_jobs", "false");
                defaults.put("jobsaddon.tide_fisher_bridge", "false");
                defaults.put("jobsaddon.builder_placement_bridge", "false");
                defaults.put("jobsaddon.debug_builder", "false");
                defaults.put("jobsaddon.runic_attunement_brewer_bridge", "false");
                defaults.put("jobsaddon.debug_runic_attunement", "false");
                defaults.put("jobsaddon.custom_jobs_screen_header", "false");
                defaults.put("jobsaddon.farmers_delight_cooking_bridge", "false");
                defaults.put("jobsaddon.modded_crop_farmer_bridge", "false");
                defaults.put("jobsaddon.debug_farmers_delight_cooking", "false");
                defaults.put("jobsaddon.expanded_gear_smither_bridge", "false");
                defaults.put("jobsaddon.fix_xp_overflow", "false");
                defaults.put("jobsaddon.actually_harvest_bridge_v2", "false");
                defaults.put("jobsaddon.debug_actually_harvest", "false");
                defaults.put("jobsaddon.felled_lumberjack_bridge", "false");
                // This key lacks the jobsaddon. prefix but is handled here exactly like the
                // others.
                defaults.put("felled.protect_fallen_logs", "false");
                StringBuilder missing = new StringBuilder();
                for (Map.Entry<String, String> entry : defaults.entrySet()) {
                    // containsKey only tests presence, so a key holding an invalid value is not
                    // rewritten; read reports it instead.
                    if (!p.containsKey(entry.getKey())) {
                        missing.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
                        // Putting the default into p as well makes the parse below see false for
                        // the keys that were just added.
                        p.setProperty(entry.getKey(), entry.getValue());
                    }
                }
                // Writes only when at least one key was missing, so a complete file stays
                // unchanged. For example, a file holding only jobsaddon.enabled=true gets the
                // header plus seventeen lines appended, since eighteen defaults are listed.
                if (missing.length() != 0) {
                    Files.writeString(path,
                            "\n# -------------------- Optional JobsAddon 1.1.6 integration --------------------\n" +
                                    "# JobsAddon remains optional. All compatibility options default to FALSE.\n" +
                                    "# Enable jobsaddon.enabled=true AND the desired feature toggles.\n" +
                                    "# Server restart required after edits. Separate client config must match UI toggles.\n" +
                                    "# auto_employ_all grants all eight professions on login.\n" +
                                    "# lock_all_jobs prevents quitting (also enforces all eight jobs).\n" +
                                    "# custom_jobs_screen_header replaces employment/cooldown labels when jobs are locked.\n" +
                                    "# builder_placement_bridge fixes missed block-place XP.\n" +
                                    "# runic_attunement_brewer_bridge awards Brewer XP after successful attunement.\n" +
                                    "# actually_harvest_bridge_v2 fixes right-click harvesting; TEST2 key is obsolete.\n" +
                                    "# felled.protect_fallen_logs is independent, and OFF unless explicitly enabled.\n" + missing,
                            StandardCharsets.UTF_8, StandardOpenOption.APPEND);
                }
            }
        } catch (IOException exception) {
            // The exception ends only the file step. Parsing still runs on whatever p holds, so
            // values already loaded before a failing write are still applied.
            System.err.println("[LevelZ+] [JobsAddon] Could not read/write LevelZ+ jobs configuration: "
                    + exception.getMessage());
        }
        // Each call passes the current field as its fallback, which is false because the parse
        // runs only once.
        enabled = read(p, "jobsaddon.enabled", enabled);
        autoEmployAll = read(p, "jobsaddon.auto_employ_all", autoEmployAll);
        lockAllJobs = read(p, "jobsaddon.lock_all_jobs", lockAllJobs);
        tideFisherBridge = read(p, "jobsaddon.tide_fisher_bridge", tideFisherBridge);
        builderPlacementBridge = read(p, "jobsaddon.builder_placement_bridge", builderPlacementBridge);
        debugBuilder = read(p, "jobsaddon.debug_builder", debugBuilder);
        runicAttunementBrewerBridge = read(p, "jobsaddon.runic_attunement_brewer_bridge", runicAttunementBrewerBridge);
        debugRunicAttunement = read(p, "jobsaddon.debug_runic_attunement", debugRunicAttunement);
        customJobsScreenHeader = read(p, "jobsaddon.custom_jobs_screen_header", customJobsScreenHeader);
        farmersDelightCookingBridge = read(p, "jobsaddon.farmers_delight_cooking_bridge", farmersDelightCookingBridge);
        moddedCropFarmerBridge = read(p, "jobsaddon.modded_crop_farmer_bridge", moddedCropFarmerBridge);
        debugFarmersDelightCooking = read(p, "jobsaddon.debug_farmers_delight_cooking", debugFarmersDelightCooking);
        expandedGearSmitherBridge = read(p, "jobsaddon.expanded_gear_smither_bridge", expandedGearSmitherBridge);
        fixXpOverflow = read(p, "jobsaddon.fix_xp_overflow", fixXpOverflow);
        actuallyHarvestBridge = read(p, "jobsaddon.actually_harvest_bridge_v2", actuallyHarvestBridge);
        debugActuallyHarvest = read(p, "jobsaddon.debug_actually_harvest", debugActuallyHarvest);
        felledLumberjackBridge = read(p, "jobsaddon.felled_lumberjack_bridge", felledLumberjackBridge);
        protectFelledLogs = read(p, "felled.protect_fallen_logs", protectFelledLogs);
    }

    /**
     * Trims the value and ignores case, so " TRUE " gives true and "False" gives false. Anything
     * else, such as "yes" or "1", logs an error naming the key and returns the fallback; an absent
     * key returns the fallback silently.
     */
    private static boolean read(Properties p, String key, boolean fallback) {
        String value = p.getProperty(key);
        if (value == null) return fallback;
        if ("true".equalsIgnoreCase(value.trim())) return true;
        if ("false".equalsIgnoreCase(value.trim())) return false;
        System.err.println("[LevelZ+] [JobsAddon] Invalid Boolean " + key + "=" + value);
        return fallback;
    }

    /**
     * Each getter calls load before returning its field, so the values are ready however early the
     * first caller runs. Once loaded, the call returns right after the flag check.
     */
    public static boolean enabled() { load(); return enabled; }
    public static boolean autoEmployAll() { load(); return autoEmployAll; }
    public static boolean lockAllJobs() { load(); return lockAllJobs; }
    public static boolean tideFisherBridge() { load(); return tideFisherBridge; }
    public static boolean builderPlacementBridge() { load(); return builderPlacementBridge; }
    public static boolean debugBuilder() { load(); return debugBuilder; }
    public static boolean runicAttunementBrewerBridge() { load(); return runicAttunementBrewerBridge; }
    public static boolean debugRunicAttunement() { load(); return debugRunicAttunement; }
    public static boolean customJobsScreenHeader() { load(); return customJobsScreenHeader; }
    public static boolean farmersDelightCookingBridge() { load(); return farmersDelightCookingBridge; }
    public static boolean moddedCropFarmerBridge() { load(); return moddedCropFarmerBridge; }
    public static boolean debugFarmersDelightCooking() { load(); return debugFarmersDelightCooking; }
    public static boolean expandedGearSmitherBridge() { load(); return expandedGearSmitherBridge; }
    public static boolean fixXpOverflow() { load(); return fixXpOverflow; }
    public static boolean actuallyHarvestBridge() { load(); return actuallyHarvestBridge; }
    public static boolean debugActuallyHarvest() { load(); return debugActuallyHarvest; }
    public static boolean felledLumberjackBridge() { load(); return felledLumberjackBridge; }
    public static boolean protectFelledLogs() { load(); return protectFelledLogs; }
}
