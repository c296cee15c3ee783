/*
 * Holds the settings that decide how combat hits and Actually Harvest harvests add XP to LevelZ
 * progression. Values start at built-in defaults and are overwritten once, lazily, from
 * levelz_plus.properties and actuallyharvest-common.toml in the Fabric config directory; every
 * public getter except independentXpReady calls load first, so the first access triggers the read.
 * Missing files, missing keys and rejected values leave the defaults in place, and rejected values
 * are reported on stderr. The combat route can switch itself on through a fail-safe that reads
 * LevelZ's live config, and validateLevelZSettings cross-checks both configs and logs conflicts.
 */
package com.fennotec.levelzplus;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.levelz.init.ConfigInit;

/** Runtime XP routes for LevelZ+ contributions to the single LevelZ progression pool. */
public final class ProgressionXpConfig {
    /**
     * Set before the files are read, so the read runs at most once even when it fails; load is
     * synchronized, so callers that arrive during the read wait for it.
     */
    private static volatile boolean loaded;
    private static boolean moduleActuallyHarvest = true;

    // Combat XP is opt-in. With the fail-safe enabled, the contributor route also activates when
    // LevelZ's native mob XP is zero.
    private static boolean combatEnabled = false;
    private static boolean combatFailSafe = false;
    /**
     * Stored as a percent and divided by 100 on read, so 100.0 yields a fraction of 1.0 and 50.0
     * yields 0.5.
     */
    private static double rewardPercentPerContributor = 100.0;
    private static double combatMobXpMultiplier = 1.0;
    private static double combatDragonXpMultiplier = 0.5;
    private static double combatMaxHealthFraction = 0.10;

    private static boolean actuallyHarvestEnabled = true;
    private static double actuallyHarvestXpMultiplier = 1.0;

    // Harvest XP defaults, overridden by values found in actuallyharvest-common.toml.
    private static boolean harvestUseRange = true;
    /**
     * Inclusive bounds of the range roll; the toml range replaces both values only as a valid
     * pair.
     */
    private static int harvestRangeMin = 1;
    private static int harvestRangeMax = 4;
    /**
     * Percent chance, from 0 to 100, that the chance roll pays harvestAmount.
     */
    private static int harvestChance = 100;
    private static int harvestAmount = 2;

    private ProgressionXpConfig() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path configDir = FabricLoader.getInstance().getConfigDir();
        loadLevelZPlusProperties(configDir.resolve("levelz_plus.properties"));
        loadActuallyHarvestConfig(configDir.resolve("actuallyharvest-common.toml"));
    }

    /**
     * A missing file keeps all defaults; if properties.load throws, the catch runs before any
     * field has been assigned.
     */
    private static void loadLevelZPlusProperties(Path config) {
        if (!Files.exists(config)) {
            return;
        }
        Properties properties = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(config, StandardCharsets.UTF_8)) {
            properties.load(reader);
            // Each read passes the current field as its fallback, so an absent or invalid key
            // keeps the default.
            moduleActuallyHarvest = readBoolean(properties, "modules.actually_harvest", moduleActuallyHarvest);

            combatEnabled = readBoolean(properties, "levelz_xp.combat.enabled", combatEnabled);
            combatFailSafe = readBoolean(properties, "levelz_xp.combat.fail_safe_enabled", combatFailSafe);
            // Numeric settings accept 0 to 1000; for example, "-5" or "NaN" is logged and ignored.
            rewardPercentPerContributor = readDouble(properties,
                    "levelz_xp.combat.reward_percent_per_contributor", rewardPercentPerContributor, 0.0, 1000.0);
            combatMobXpMultiplier = readDouble(properties,
                    "levelz_xp.combat.mob_xp_multiplier", combatMobXpMultiplier, 0.0, 1000.0);
            combatDragonXpMultiplier = readDouble(properties,
                    "levelz_xp.combat.dragon_xp_multiplier", combatDragonXpMultiplier, 0.0, 1000.0);
            combatMaxHealthFraction = readDouble(properties,
                    "levelz_xp.combat.max_health_fraction", combatMaxHealthFraction, 0.0, 1000.0);

            actuallyHarvestEnabled = readBoolean(properties, "levelz_xp.actually_harvest.enabled", actuallyHarvestEnabled);
            actuallyHarvestXpMultiplier = readDouble(properties,
                    "levelz_xp.actually_harvest.multiplier", actuallyHarvestXpMultiplier, 0.0, 1000.0);
        } catch (Exception error) {
            System.err.println("[LevelZ+] Failed to load progression XP settings; using safe defaults. "
                    + error.getClass().getSimpleName() + ": " + error.getMessage());
        }
    }

    /**
     * Scans the toml text with line regexes instead of a TOML parser: a key is read only from a
     * line that holds just key = value, the first such line wins, and anything else keeps the
     * default.
     */
    private static void loadActuallyHarvestConfig(Path config) {
        if (!Files.exists(config)) {
            return;
        }
        try {
            String text = Files.readString(config, StandardCharsets.UTF_8);
            harvestUseRange = tomlBoolean(text, "xpFromHarvestUseRange", harvestUseRange);
            harvestChance = tomlInt(text, "xpFromHarvestChance", harvestChance, 0, 100);
            harvestAmount = tomlInt(text, "xpFromHarvestAmount", harvestAmount, 0, 10);

            // The range must be a quoted pair like "1 - 4" and is applied only when max is at
            // least min, so "5-2" is ignored. A number too large for int throws here and lands in
            // the catch, after the earlier harvest keys were already applied.
            Matcher range = Pattern.compile("(?m)^\\s*xpFromHarvestRangeAmount\\s*=\\s*\"(\\d+)\\s*-\\s*(\\d+)\"\\s*$")
                    .matcher(text);
            if (range.find()) {
                int min = Integer.parseInt(range.group(1));
                int max = Integer.parseInt(range.group(2));
                if (min >= 0 && max >= min) {
                    harvestRangeMin = min;
                    harvestRangeMax = max;
                }
            }
        } catch (Exception error) {
            System.err.println("[LevelZ+] [ActuallyHarvest] Could not read actuallyharvest-common.toml; using built-in harvest XP defaults. "
                    + error.getClass().getSimpleName() + ": " + error.getMessage());
        }
    }

    /** Call after LevelZ's own config initializer has run. */
    public static void validateLevelZSettings() {
        load();
        // Includes the fail-safe, so the checks below treat a fail-safe activation like an
        // explicit opt-in.
        boolean effectiveCombat = combatEnabled();
        // Since && binds tighter than ||, this warns when combat XP is active or when the harvest
        // module and route are both on.
        if ((effectiveCombat || moduleActuallyHarvest && actuallyHarvestEnabled)
                && !ConfigInit.CONFIG.useIndependentExp) {
            System.err.println("[LevelZ+] [ProgressionXP] DISABLED: LevelZ useIndependentExp=false. "
                    + "Independent progression XP requires the LevelZ XP pool.");
        }

        // Only the fail-safe can make the effective value true while the explicit flag is false.
        if (!combatEnabled && effectiveCombat) {
            System.out.println("[LevelZ+] [CombatXP] FAIL-SAFE: custom combat XP activated because native LevelZ mob XP is zero.");
        } else if (!effectiveCombat && ConfigInit.CONFIG.mobXPMultiplier == 0.0F && ConfigInit.CONFIG.useIndependentExp) {
            System.err.println("[LevelZ+] [CombatXP] ERROR: no mob XP route active. Set levelz_xp.combat.enabled=true.");
        }
        // Fires only when both the native dragon multiplier and the LevelZ+ dragon share are above
        // zero.
        if (effectiveCombat && ConfigInit.CONFIG.dragonXPMultiplier > 0.0F
                && combatDragonXpMultiplier > 0.0) {
            System.err.println("[LevelZ+] [CombatXP] Dragon sharing INACTIVE: native LevelZ dragonXPMultiplier="
                    + ConfigInit.CONFIG.dragonXPMultiplier + ". Set native dragonXPMultiplier=0.0 and "
                    + "levelz_xp.combat.dragon_xp_multiplier=0.5 to avoid duplicate XP.");
        }
        if (effectiveCombat && ConfigInit.CONFIG.mobXPMultiplier > 0.0F) {
            System.err.println("[LevelZ+] [ProgressionXP] WARNING: LevelZ mobXPMultiplier="
                    + ConfigInit.CONFIG.mobXPMultiplier + " while LevelZ+ contributor combat XP is enabled. "
                    + "Set LevelZ mobXPMultiplier=0.0 to prevent duplicate mob progression XP.");
        }
    }

    public static boolean independentXpReady() {
        // Reads LevelZ's config directly and, unlike the other getters, does not trigger load.
        return ConfigInit.CONFIG.useIndependentExp;
    }

    public static boolean moduleActuallyHarvest() {
        load();
        return moduleActuallyHarvest;
    }

    public static boolean combatEnabled() {
        load();
        // The explicit opt-in wins; otherwise the fail-safe applies only when LevelZ's config
        // exists, uses independent XP and sets the native mob multiplier to exactly 0.0.
        if (combatEnabled) {
            return true;
        }
        if (!combatFailSafe) {
            return false;
        }
        try {
            return ConfigInit.CONFIG != null && ConfigInit.CONFIG.useIndependentExp
                    && ConfigInit.CONFIG.mobXPMultiplier == 0.0F;
        } catch (RuntimeException | LinkageError ignored) {
            // If LevelZ's config cannot be read, for example because its classes fail to link, the
            // route stays off.
            return false;
        }
    }

    public static double rewardFractionPerContributor() {
        load();
        return rewardPercentPerContributor / 100.0;
    }

    public static double combatMobXpMultiplier() {
        load();
        return combatMobXpMultiplier;
    }

    public static double combatDragonXpMultiplier() {
        load();
        return combatDragonXpMultiplier;
    }

    public static double combatMaxHealthFraction() {
        load();
        return combatMaxHealthFraction;
    }

    public static boolean actuallyHarvestEnabled() {
        load();
        // Harvest XP needs both the module switch and the route flag.
        return moduleActuallyHarvest && actuallyHarvestEnabled;
    }

    public static double actuallyHarvestXpMultiplier() {
        load();
        return actuallyHarvestXpMultiplier;
    }

    /** Rolls the base harvest XP from the Actually Harvest range or chance settings. */
    public static int rollActuallyHarvestBaseXp() {
        load();
        // Range mode draws uniformly from the inclusive bounds: with 1 and 4, nextInt(1, 5)
        // returns 1 to 4; equal bounds return that value without a draw.
        if (harvestUseRange) {
            return harvestRangeMin == harvestRangeMax ? harvestRangeMin
                    : ThreadLocalRandom.current().nextInt(harvestRangeMin, harvestRangeMax + 1);
        }
        // Chance mode draws 1 to 100 and pays harvestAmount when the draw is at most
        // harvestChance, so 100 always pays, 0 never does and 30 pays about 30% of the time.
        return ThreadLocalRandom.current().nextInt(100) + 1 <= harvestChance ? harvestAmount : 0;
    }

    private static boolean tomlBoolean(String text, String key, boolean fallback) {
        // Matching is case-insensitive, so "True" is read as true; a non-boolean value leaves no
        // match and keeps the fallback.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + Pattern.quote(key) + "\\s*=\\s*(true|false)\\s*$",
                Pattern.CASE_INSENSITIVE).matcher(text);
        return matcher.find() ? Boolean.parseBoolean(matcher.group(1)) : fallback;
    }

    private static int tomlInt(String text, String key, int fallback, int min, int max) {
        // Only unsigned digits match, so a negative value keeps the fallback, as does an
        // out-of-range one: xpFromHarvestAmount = 15 exceeds 10 and keeps 2.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + Pattern.quote(key) + "\\s*=\\s*(\\d+)\\s*$").matcher(text);
        if (!matcher.find()) {
            return fallback;
        }
        try {
            int value = Integer.parseInt(matcher.group(1));
            return value >= min && value <= max ? value : fallback;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Accepts true or false in any case with surrounding spaces trimmed; a blank value keeps the
     * fallback without a message, while other text is logged first.
     */
    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key);
        if (value == null || value.isBlank()) {
            return fallback;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        System.err.println("[LevelZ+] Invalid boolean config value for '" + key + "': " + value
                + ". Keeping " + fallback + ".");
        return fallback;
    }

    private static int readInt(Properties properties, String key, int fallback, int min, int max) {
        String value = properties.getProperty(key);
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            int parsed = Integer.parseInt(value.trim());
            if (parsed >= min && parsed <= max) {
                return parsed;
            }
        } catch (NumberFormatException ignored) {
            // Logged below with the rejected value.
        }
        System.err.println("[LevelZ+] Invalid integer config value for '" + key + "': " + value
                + ". Keeping " + fallback + ".");
        return fallback;
    }

    /**
     * Rejects values outside the bounds and non-finite ones such as "Infinity", which parseDouble
     * accepts, logging the raw value and keeping the fallback.
     */
    private static double readDouble(Properties properties, String key, double fallback, double min, double max) {
        String value = properties.getProperty(key);
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            double parsed = Double.parseDouble(value.trim());
            if (Double.isFinite(parsed) && parsed >= min && parsed <= max) {
                return parsed;
            }
        } catch (NumberFormatException ignored) {
            // Logged below with the rejected value.
        }
        System.err.println("[LevelZ+] Invalid numeric config value for '" + key + "': " + value
                + ". Keeping " + fallback + ".");
        return fallback;
    }
}
