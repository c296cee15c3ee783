/*
 * Loads the mod's settings once from a properties file in the Fabric config directory into static
 * fields, and serves them through getters that each trigger that load on first use. On a first run
 * with no properties file, values are taken from an older JSON file if one exists, and a commented
 * properties file is generated from the current field values. An existing file instead gets any
 * missing progression XP keys appended to it. Every parser falls back to the field's current value
 * and logs to standard error on bad input, so the initialized defaults survive missing or
 * malformed entries.
 */
package com.fennotec.levelzplus;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Runtime configuration for LevelZ+.
 *
 * <p>The only external dependency is LevelZ. Compatibility integrations may be disabled here and even
 * when enabled remain inactive unless their target mod is installed.</p>
 */
public final class CompatConfig {
    /**
     * Both names are resolved against the Fabric config directory; the legacy JSON name is read
     * only when the properties file does not exist yet.
     */
    private static final String CONFIG_NAME = "levelz_plus.properties";
    private static final String LEGACY_CONFIG_NAME = "levelz_plus.json";

    /**
     * Guards the one-time load; volatile so the unsynchronized check in ensureLoaded sees a write
     * made inside the synchronized load.
     */
    private static volatile boolean loaded;

    /**
     * Each initializer below is the value used when a key is missing or invalid, because apply and
     * the legacy migration pass the field's current value as the fallback.
     */
    private static double healthRegenSpeedPerLevel = 0.01D;
    private static double meleeStaminaCostReductionPerLevel = 0.005D;
    private static double rollDistancePerAgilityLevel = 0.02D;
    private static double rollRechargePerAgilityLevel = 0.1D;
    /**
     * Agility levels that each grant one extra roll; values parsed from config are strictly
     * ascending and non-negative, which readThresholds enforces.
     */
    private static int[] extraRollThresholds = {10, 30, 50};

    private static double maxStaminaPerEnduranceLevel = 1.0D;
    private static double staminaRegenPerEnduranceLevel = 0.05D;
    private static double foodEffectivenessPerEnduranceLevel = 0.005D;
    private static double fortunePerLuckLevel = 0.05D;
    private static double zenithCritChancePerLuckLevel = 0.001D;
    private static double xpGainPerLuckLevel = 0.005D;
    private static double zenithDrawSpeedPerArcheryLevel = 0.005D;
    private static double currencyGainPerTradeLevel = 0.005D;
    private static double maxManaPerAlchemyLevel = 1.0D;
    private static double manaRegenPerAlchemyLevel = 0.04D;

    private static boolean debug;
    private static boolean moduleTomsStorage = true;
    private static boolean moduleBetterCombat = true;
    private static boolean moduleSpellEngine = true;
    private static boolean moduleSmallShips = true;

    private static boolean smallShipsEnforceCraftingRequirements = true;
    private static boolean smallShipsShowDenialMessage = true;
    private static boolean smallShipsFailOpen = true;
    private static String smallShipsDenialMessage =
            "You do not meet the LevelZ crafting requirement for {ship}.";
    /**
     * Empty until parsed; a parsed map is unmodifiable, so callers cannot alter the shared
     * instance.
     */
    private static java.util.Map<String, String> smallShipsItemOverrides = java.util.Collections.emptyMap();

    private CompatConfig() {}

    /**
     * Runs the whole read, migrate, generate and apply sequence; synchronized so concurrent first
     * callers do not write or parse the file twice.
     */
    public static synchronized void load() {
        // The flag is set before any I/O, so a load that fails part way is not retried by later
        // getter calls.
        if (loaded) return;
        loaded = true;

        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path propertiesPath = configDir.resolve(CONFIG_NAME);
        Path legacyJsonPath = configDir.resolve(LEGACY_CONFIG_NAME);

        try {
            // Creates the config directory if it is missing, so the file write below does not fail
            // on a fresh install.
            Files.createDirectories(configDir);

            boolean migratedLegacy = false;
            // The JSON file is consulted only when no properties file exists; once the properties
            // file is present, later JSON edits are ignored.
            if (!Files.exists(propertiesPath)) {
                if (Files.exists(legacyJsonPath)) {
                    // Migration writes straight into the static fields before annotatedConfig
                    // runs, so the generated file contains the migrated numbers, which apply then
                    // reads back.
                    migrateLegacyJson(legacyJsonPath);
                    migratedLegacy = true;
                }
                // Reached only when the file was absent, so user edits are never overwritten.
                Files.writeString(propertiesPath, annotatedConfig(migratedLegacy), StandardCharsets.UTF_8);
            }

            Properties properties = new Properties();
            // A UTF-8 reader is used because Properties.load with an InputStream would decode the
            // file as ISO-8859-1.
            try (BufferedReader reader = Files.newBufferedReader(propertiesPath, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
            // Runs before apply so that keys added to an older file are also present in the
            // in-memory properties.
            appendProgressionDefaultsIfMissing(propertiesPath, properties);
            apply(properties);
        } catch (Exception exception) {
            // Any failure leaves the fields as they were at that moment: the defaults, migrated
            // values, or a partly applied set.
            System.err.println("[LevelZ+] Failed to load levelz_plus.properties; using safe defaults. "
                    + rootMessage(exception));
        }
    }

    /** Adds the 2.1.2 progression XP defaults to existing configs without replacing current values. */
    private static void appendProgressionDefaultsIfMissing(Path configPath, Properties properties) {
        // Insertion order is kept so the appended lines appear in the same order as in a freshly
        // generated file.
        final java.util.LinkedHashMap<String, String> defaults = new java.util.LinkedHashMap<>();
        defaults.put("modules.actually_harvest", "true");
        defaults.put("levelz_xp.combat.enabled", "false");
        defaults.put("levelz_xp.combat.fail_safe_enabled", "false");
        defaults.put("levelz_xp.combat.reward_percent_per_contributor", "100");
        defaults.put("levelz_xp.combat.mob_xp_multiplier", "1.0");
        defaults.put("levelz_xp.combat.dragon_xp_multiplier", "0.5");
        defaults.put("levelz_xp.combat.max_health_fraction", "0.10");
        defaults.put("levelz_xp.actually_harvest.enabled", "true");
        defaults.put("levelz_xp.actually_harvest.multiplier", "1.0");

        final StringBuilder missing = new StringBuilder();
        for (java.util.Map.Entry<String, String> entry : defaults.entrySet()) {
            // Only absence counts as missing; a key present with an empty value is left alone.
            if (!properties.containsKey(entry.getKey())) {
                missing.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
                // Also sets the key in memory so the loaded properties match what the file will
                // contain.
                properties.setProperty(entry.getKey(), entry.getValue());
            }
        }
        // A freshly generated file already contains all nine keys, so this block is only appended
        // to files created before these keys existed.
        if (missing.length() == 0) return;

        final StringBuilder block = new StringBuilder(900);
        block.append("\n# ============================================================\n");
        block.append("# LevelZ+ 2.1.2 progression XP settings (added automatically)\n");
        block.append("# Existing values above were preserved; only missing keys were added.\n");
        block.append("# Combat LevelZ XP requires LevelZ useIndependentExp=true.\n");
        block.append("# To use shared mob XP, set native LevelZ mobXPMultiplier=0.0\n");
        block.append("# and enable levelz_xp.combat.enabled=true.\n");
        block.append("# For shared dragons, set native dragonXPMultiplier=0.0.\n");
        block.append("# ============================================================\n");
        block.append(missing);
        try {
            // APPEND adds the block after the existing content and leaves every earlier line
            // untouched.
            Files.writeString(configPath, block.toString(), StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.APPEND);
            System.out.println("[LevelZ+] Added missing progression XP options to levelz_plus.properties without overwriting existing values.");
        } catch (Exception exception) {
            // The in-memory properties already hold the defaults from the loop above, so a failed
            // write only affects the file on disk.
            System.err.println("[LevelZ+] Could not append missing progression XP options to levelz_plus.properties; existing values remain loaded and runtime defaults will be used for missing keys. "
                    + rootMessage(exception));
        }
    }

    /**
     * Each key is read independently with the field's current value as fallback, so a bad entry
     * affects only its own setting and the order of the steps does not matter.
     */
    private static void apply(Properties properties) {
        debug = readBoolean(properties, "general.debug", debug);

        moduleTomsStorage = readBoolean(properties, "modules.toms_storage", moduleTomsStorage);
        moduleBetterCombat = readBoolean(properties, "modules.better_combat", moduleBetterCombat);
        moduleSpellEngine = readBoolean(properties, "modules.spell_engine", moduleSpellEngine);
        moduleSmallShips = readBoolean(properties, "modules.small_ships", moduleSmallShips);

        healthRegenSpeedPerLevel = readDouble(properties,
                "stats.endurance.health_regen_speed_per_level", healthRegenSpeedPerLevel);
        meleeStaminaCostReductionPerLevel = readDouble(properties,
                "stats.endurance.melee_stamina_cost_reduction_per_level",
                meleeStaminaCostReductionPerLevel);
        rollDistancePerAgilityLevel = readDouble(properties,
                "stats.agility.roll_distance_per_level", rollDistancePerAgilityLevel);
        rollRechargePerAgilityLevel = readDouble(properties,
                "stats.agility.roll_recharge_per_level", rollRechargePerAgilityLevel);
        // Thresholds are passed as the raw string because they need list parsing and ordering
        // checks rather than a single number.
        extraRollThresholds = readThresholds(
                properties.getProperty("stats.agility.extra_roll_thresholds"), extraRollThresholds);

        maxStaminaPerEnduranceLevel = readDouble(properties,
                "stats.endurance.max_stamina_per_level", maxStaminaPerEnduranceLevel);
        staminaRegenPerEnduranceLevel = readDouble(properties,
                "stats.endurance.stamina_regen_per_level", staminaRegenPerEnduranceLevel);
        foodEffectivenessPerEnduranceLevel = readDouble(properties,
                "stats.endurance.food_effectiveness_per_level",
                foodEffectivenessPerEnduranceLevel);

        fortunePerLuckLevel = readDouble(properties, "stats.luck.fortune_per_level", fortunePerLuckLevel);
        zenithCritChancePerLuckLevel = readDouble(properties,
                "stats.luck.zenith_crit_chance_per_level", zenithCritChancePerLuckLevel);
        xpGainPerLuckLevel = readDouble(properties, "stats.luck.xp_gain_per_level", xpGainPerLuckLevel);
        zenithDrawSpeedPerArcheryLevel = readDouble(properties,
                "stats.archery.zenith_draw_speed_per_level", zenithDrawSpeedPerArcheryLevel);
        currencyGainPerTradeLevel = readDouble(properties,
                "stats.trade.currency_gain_per_level", currencyGainPerTradeLevel);
        maxManaPerAlchemyLevel = readDouble(properties,
                "stats.alchemy.max_mana_per_level", maxManaPerAlchemyLevel);
        manaRegenPerAlchemyLevel = readDouble(properties,
                "stats.alchemy.mana_regen_per_level", manaRegenPerAlchemyLevel);

        smallShipsEnforceCraftingRequirements = readBoolean(properties,
                "small_ships.enforce_crafting_requirements",
                smallShipsEnforceCraftingRequirements);
        smallShipsShowDenialMessage = readBoolean(properties,
                "small_ships.show_denial_message", smallShipsShowDenialMessage);
        smallShipsFailOpen = readBoolean(properties, "small_ships.fail_open", smallShipsFailOpen);
        // The field is the default for getProperty, and the result is trimmed; a key present with
        // a blank value yields an empty message.
        smallShipsDenialMessage = properties.getProperty(
                "small_ships.denial_message", smallShipsDenialMessage).trim();
        // Replaces the whole override map each load; an absent or blank key yields the empty map.
        smallShipsItemOverrides = parseOverrides(
                properties.getProperty("small_ships.ship_item_overrides", ""));
    }

    /**
     * Reads numbers out of the old JSON with regular expressions rather than a JSON parser, field
     * by field, each keeping its current value when its key is not found.
     */
    private static void migrateLegacyJson(Path jsonPath) {
        try {
            // Reading the file is the step most likely to throw; if it does, no field has been
            // changed yet and every default remains.
            String json = Files.readString(jsonPath, StandardCharsets.UTF_8);
            healthRegenSpeedPerLevel = legacyDouble(json, "healthRegenSpeedPerLevel", healthRegenSpeedPerLevel);
            meleeStaminaCostReductionPerLevel = legacyDouble(json, "meleeStaminaCostReductionPerLevel",
                    meleeStaminaCostReductionPerLevel);
            rollDistancePerAgilityLevel = legacyDouble(json, "rollDistancePerAgilityLevel", rollDistancePerAgilityLevel);
            rollRechargePerAgilityLevel = legacyDouble(json, "rollRechargePerAgilityLevel", rollRechargePerAgilityLevel);
            maxStaminaPerEnduranceLevel = legacyDouble(json, "maxStaminaPerEnduranceLevel", maxStaminaPerEnduranceLevel);
            staminaRegenPerEnduranceLevel = legacyDouble(json, "staminaRegenPerEnduranceLevel", staminaRegenPerEnduranceLevel);
            foodEffectivenessPerEnduranceLevel = legacyDouble(json, "foodEffectivenessPerEnduranceLevel",
                    foodEffectivenessPerEnduranceLevel);
            fortunePerLuckLevel = legacyDouble(json, "fortunePerLuckLevel", fortunePerLuckLevel);
            zenithCritChancePerLuckLevel = legacyDouble(json, "zenithCritChancePerLuckLevel",
                    zenithCritChancePerLuckLevel);
            xpGainPerLuckLevel = legacyDouble(json, "xpGainPerLuckLevel", xpGainPerLuckLevel);
            zenithDrawSpeedPerArcheryLevel = legacyDouble(json, "zenithDrawSpeedPerArcheryLevel",
                    zenithDrawSpeedPerArcheryLevel);
            currencyGainPerTradeLevel = legacyDouble(json, "currencyGainPerTradeLevel", currencyGainPerTradeLevel);
            maxManaPerAlchemyLevel = legacyDouble(json, "maxManaPerAlchemyLevel", maxManaPerAlchemyLevel);
            manaRegenPerAlchemyLevel = legacyDouble(json, "manaRegenPerAlchemyLevel", manaRegenPerAlchemyLevel);
            // Thresholds are migrated last and go through the same validation as the properties
            // value.
            extraRollThresholds = legacyThresholds(json, extraRollThresholds);
            System.out.println("[LevelZ+] Migrated legacy levelz_plus.json values into levelz_plus.properties.");
        } catch (Exception exception) {
            System.err.println("[LevelZ+] Could not migrate legacy levelz_plus.json; defaults will be used. "
                    + rootMessage(exception));
        }
    }

    /**
     * Finds the quoted key, a colon, then an optionally signed decimal with optional exponent; for
     * example "fortunePerLuckLevel": 0.1 yields 0.1, while a quoted string value such as "0.1"
     * does not match and returns the fallback.
     */
    private static double legacyDouble(String json, String key, double fallback) {
        Matcher matcher = Pattern.compile("\\\"" + Pattern.quote(key)
                        + "\\\"\\s*:\\s*(-?(?:\\d+(?:\\.\\d*)?|\\.\\d+)(?:[eE][+-]?\\d+)?)")
                .matcher(json);
        // Only the first match anywhere in the text is used, whatever object in the JSON it
        // belongs to.
        if (!matcher.find()) return fallback;
        try {
            double value = Double.parseDouble(matcher.group(1));
            // The pattern cannot match NaN, but an overflowing literal can still appear: 1e400
            // parses to Infinity and is rejected here.
            return Double.isFinite(value) ? value : fallback;
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    private static int[] legacyThresholds(String json, int[] fallback) {
        // Captures everything between the brackets, so "extraRollThresholds": [5, 15] passes "5,
        // 15" on to readThresholds.
        Matcher matcher = Pattern.compile("\\\"extraRollThresholds\\\"\\s*:\\s*\\[([^]]*)]").matcher(json);
        if (!matcher.find()) return fallback;
        return readThresholds(matcher.group(1), fallback);
    }

    private static double readDouble(Properties properties, String key, double fallback) {
        String raw = properties.getProperty(key);
        // Absent and whitespace-only values return the fallback silently; only non-empty bad
        // values are logged.
        if (raw == null || raw.isBlank()) return fallback;

        try {
            double value = Double.parseDouble(raw.trim());
            // NaN and Infinity parse without error but fail this check, so they fall through to
            // the warning just like text such as "abc".
            if (Double.isFinite(value)) return value;
        } catch (NumberFormatException ignored) {
        }

        System.err.println("[LevelZ+] Invalid numeric config value for '" + key + "': " + raw
                + ". Keeping " + fallback + ".");
        return fallback;
    }

    /**
     * Accepts only true or false in any letter case, so TRUE is valid; any other word, such as
     * yes, is logged and the fallback is kept.
     */
    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        String raw = properties.getProperty(key);
        if (raw == null || raw.isBlank()) return fallback;
        if (raw.equalsIgnoreCase("true")) return true;
        if (raw.equalsIgnoreCase("false")) return false;

        System.err.println("[LevelZ+] Invalid boolean config value for '" + key + "': " + raw
                + ". Keeping " + fallback + ".");
        return fallback;
    }

    private static int[] readThresholds(String raw, int[] fallback) {
        if (raw == null || raw.isBlank()) return fallback;

        // Brackets are stripped so both 10,30,50 and [10, 30, 50] are accepted.
        String cleaned = raw.replace("[", "").replace("]", "");
        String[] parts = cleaned.split(",");
        int[] parsed = new int[parts.length];
        try {
            int previous = -1;
            for (int i = 0; i < parts.length; i++) {
                int value = Integer.parseInt(parts[i].trim());
                // Each value must exceed the one before it and be zero or more. For example,
                // 10,30,50 passes, while 10,5 fails at 5 and 10,10 fails on the repeat; either
                // failure discards the whole list.
                if (value < 0 || value <= previous) {
                    throw new NumberFormatException("thresholds must be ascending non-negative integers");
                }
                parsed[i] = value;
                previous = value;
            }
            // split always returns at least one element here, and an empty element fails parseInt,
            // so any accepted list has at least one threshold.
            return parsed.length == 0 ? fallback : parsed;
        } catch (NumberFormatException exception) {
            System.err.println("[LevelZ+] Invalid stats.agility.extra_roll_thresholds: " + raw
                    + ". Keeping existing thresholds.");
            return fallback;
        }
    }

    /**
     * Parses semicolon-separated key=value pairs into an ordered map, with both sides trimmed.
     */
    private static java.util.Map<String, String> parseOverrides(String raw) {
        if (raw == null || raw.isBlank()) return java.util.Collections.emptyMap();
        final java.util.LinkedHashMap<String, String> parsed = new java.util.LinkedHashMap<>();
        for (String part : raw.split(";")) {
            final String value = part.trim();
            if (value.isEmpty()) continue;
            final int equals = value.indexOf('=');
            // Requires at least one character before and after the first equals sign. For example,
            // in a=b; ;c=;=x only a maps to b: the blank part is skipped, and c= and =x are logged
            // as malformed.
            if (equals <= 0 || equals >= value.length() - 1) {
                System.err.println("[LevelZ+] Ignoring malformed Small Ships override: " + value);
                continue;
            }
            // Splitting at the first equals sign lets a value contain further equals signs; a
            // repeated key keeps its first position, but the later value wins.
            parsed.put(value.substring(0, equals).trim(), value.substring(equals + 1).trim());
        }
        return java.util.Collections.unmodifiableMap(parsed);
    }

    /**
     * Builds the default file text. The stat lines take the current field values, so migrated
     * numbers appear, while the module, progression XP and dockyard lines are fixed literals.
     */
    private static String annotatedConfig(boolean migratedLegacy) {
        StringBuilder config = new StringBuilder(5200);
        config.append("# ============================================================\n");
        config.append("# LevelZ+ configuration\n");
        config.append("# ============================================================\n");
        config.append("# LevelZ is the only required dependency. Optional compatibility\n");
        config.append("# modules activate only when BOTH their toggle is true and their\n");
        config.append("# target mod is installed. Changes require a game/server restart.\n");
        if (migratedLegacy) {
            config.append("# Existing stat values were migrated from levelz_plus.json.\n");
        }
        config.append("#\n");
        config.append("# Debug logging is intentionally off by default. Enable it while\n");
        config.append("# diagnosing compatibility checks, then turn it back off.\n");
        config.append("general.debug=false\n\n");

        config.append("# -------------------- Optional compatibility modules --------------------\n");
        config.append("modules.toms_storage=true\n");
        config.append("modules.better_combat=true\n");
        config.append("modules.spell_engine=true\n");
        config.append("modules.small_ships=true\n");
        config.append("modules.actually_harvest=true\n\n");

        config.append("# -------------------- Existing LevelZ+ stat integrations ----------------\n");
        config.append("# Set a per-level value to 0 to effectively disable that contribution.\n");
        config.append("# Historical key name retained for config compatibility; this value scales LevelZ HEALTH.\n");
        // Doubles are appended in Double.toString form, such as 0.01 or 1.0, which readDouble
        // parses back to the same value.
        config.append("stats.endurance.health_regen_speed_per_level=").append(healthRegenSpeedPerLevel).append('\n');
        config.append("stats.endurance.melee_stamina_cost_reduction_per_level=")
                .append(meleeStaminaCostReductionPerLevel).append('\n');
        config.append("stats.endurance.max_stamina_per_level=").append(maxStaminaPerEnduranceLevel).append('\n');
        config.append("stats.endurance.stamina_regen_per_level=").append(staminaRegenPerEnduranceLevel).append('\n');
        config.append("stats.endurance.food_effectiveness_per_level=")
                .append(foodEffectivenessPerEnduranceLevel).append("\n\n");

        config.append("stats.agility.roll_distance_per_level=").append(rollDistancePerAgilityLevel).append('\n');
        config.append("stats.agility.roll_recharge_per_level=").append(rollRechargePerAgilityLevel).append('\n');
        config.append("# Agility levels at which additional Combat Roll charges are granted.\n");
        // Written as comma-separated numbers without brackets, such as 10,30,50, the same form
        // readThresholds accepts.
        config.append("stats.agility.extra_roll_thresholds=")
                .append(join(extraRollThresholds)).append("\n\n");

        config.append("stats.luck.fortune_per_level=").append(fortunePerLuckLevel).append('\n');
        config.append("stats.luck.zenith_crit_chance_per_level=").append(zenithCritChancePerLuckLevel).append('\n');
        config.append("stats.luck.xp_gain_per_level=").append(xpGainPerLuckLevel).append("\n\n");

        config.append("stats.archery.zenith_draw_speed_per_level=")
                .append(zenithDrawSpeedPerArcheryLevel).append("\n\n");

        config.append("stats.trade.currency_gain_per_level=")
                .append(currencyGainPerTradeLevel).append("\n\n");

        config.append("stats.alchemy.max_mana_per_level=").append(maxManaPerAlchemyLevel).append('\n');
        config.append("stats.alchemy.mana_regen_per_level=").append(manaRegenPerAlchemyLevel).append("\n\n");

        config.append("# -------------------- Independent LevelZ progression XP -----------------\n");
        config.append("# Shared combat progression XP is opt-in to prevent duplicate native XP.\n");
        config.append("# Set LevelZ useIndependentExp=true and mobXPMultiplier=0.0, then\n");
        config.append("# enable combat XP below. For shared dragon XP, also set LevelZ\n");
        config.append("# dragonXPMultiplier=0.0.\n");
        config.append("# Contributors must survive and remain connected until mob death.\n");
        // These literals match the defaults in appendProgressionDefaultsIfMissing, so a generated
        // file never triggers that append.
        config.append("levelz_xp.combat.enabled=false\n");
        config.append("levelz_xp.combat.fail_safe_enabled=false\n");
        config.append("levelz_xp.combat.reward_percent_per_contributor=100\n");
        config.append("# Mob reward: base XP * multiplier + maximum health * fraction.\n");
        config.append("levelz_xp.combat.mob_xp_multiplier=1.0\n");
        config.append("# Shared Dragon XP multiplier (native Dragon XP must be disabled).\n");
        config.append("levelz_xp.combat.dragon_xp_multiplier=0.5\n");
        config.append("levelz_xp.combat.max_health_fraction=0.10\n\n");
        config.append("# Actually Harvest retains vanilla XP and adds independent LevelZ XP.\n");
        config.append("levelz_xp.actually_harvest.enabled=true\n");
        config.append("levelz_xp.actually_harvest.multiplier=1.0\n\n");

        config.append("# -------------------- Small Ships / Dockyard ----------------------------\n");
        config.append("# When enabled, the Dockyard checks the LevelZ CRAFTING requirement of\n");
        config.append("# the actual wood-specific ship item before construction starts. If the\n");
        config.append("# item has no LevelZ crafting requirement, LevelZ+ does not block it.\n");
        config.append("small_ships.enforce_crafting_requirements=true\n");
        config.append("small_ships.show_denial_message=true\n");
        config.append("# If a ship cannot be mapped to an item, true allows construction and\n");
        config.append("# logs the problem in debug mode. false blocks unknown mappings.\n");
        config.append("small_ships.fail_open=true\n");
        config.append("# Supported placeholders: {ship}, {item}\n");
        // This line repeats the initial value of smallShipsDenialMessage, so a fresh file and a
        // missing key give the same message.
        config.append("small_ships.denial_message=You do not meet the LevelZ crafting requirement for {ship}.\n");
        config.append("# Optional addon mappings. Separate entries with ';'. Templates support\n");
        config.append("# {wood}, {ship}, and {namespace}. Native Small Ships needs no override.\n");
        config.append("# Example: myaddon:longship=myaddon:{wood}_longship\n");
        config.append("small_ships.ship_item_overrides=\n");
        return config.toString();
    }

    /**
     * Produces 10,30,50 for {10, 30, 50} and an empty string for an empty array.
     */
    private static String join(int[] values) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) joined.append(',');
            joined.append(values[i]);
        }
        return joined.toString();
    }

    /**
     * The volatile read avoids taking the lock on every getter call once loading has happened;
     * load itself checks the flag again under the lock.
     */
    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    /**
     * Like every getter below, this calls ensureLoaded first, so whichever setting is read first
     * triggers the file load.
     */
    public static boolean debug() {
        ensureLoaded();
        return debug;
    }

    public static boolean moduleTomsStorage() {
        ensureLoaded();
        return moduleTomsStorage;
    }

    public static boolean moduleBetterCombat() {
        ensureLoaded();
        return moduleBetterCombat;
    }

    public static boolean moduleSpellEngine() {
        ensureLoaded();
        return moduleSpellEngine;
    }

    public static boolean moduleSmallShips() {
        ensureLoaded();
        return moduleSmallShips;
    }

    public static boolean smallShipsEnforceCraftingRequirements() {
        ensureLoaded();
        return smallShipsEnforceCraftingRequirements;
    }

    public static boolean smallShipsShowDenialMessage() {
        ensureLoaded();
        return smallShipsShowDenialMessage;
    }

    public static boolean smallShipsFailOpen() {
        ensureLoaded();
        return smallShipsFailOpen;
    }

    public static String smallShipsDenialMessage() {
        ensureLoaded();
        return smallShipsDenialMessage;
    }

    /**
     * Returns the shared instance, either the empty map or an unmodifiable one from
     * parseOverrides.
     */
    public static java.util.Map<String, String> smallShipsItemOverrides() {
        ensureLoaded();
        return smallShipsItemOverrides;
    }

    /**
     * Goes through debug(), so calling it before anything else also loads the config; the message
     * string is still built by the caller when debug is off.
     */
    public static void debugLog(String category, String message) {
        if (debug()) {
            System.out.println("[LevelZ+] [" + category + "] " + message);
        }
    }

    public static double healthRegenSpeedPerLevel() {
        ensureLoaded();
        return healthRegenSpeedPerLevel;
    }

    public static double meleeStaminaCostReductionPerLevel() {
        ensureLoaded();
        return meleeStaminaCostReductionPerLevel;
    }

    public static double rollDistancePerAgilityLevel() {
        ensureLoaded();
        return rollDistancePerAgilityLevel;
    }

    public static double rollRechargePerAgilityLevel() {
        ensureLoaded();
        return rollRechargePerAgilityLevel;
    }

    /**
     * Counts the thresholds at or below the given level. With the defaults {10, 30, 50}, level 9
     * gives 0, level 30 gives 2 because the threshold counts as reached when equal, and level 60
     * gives 3.
     */
    public static int extraRolls(int agilityLevel) {
        ensureLoaded();
        int total = 0;
        for (int threshold : extraRollThresholds) {
            if (agilityLevel >= threshold) {
                total++;
            }
        }
        return total;
    }

    /**
     * An alias that returns the same value as maxStaminaPerEnduranceLevel.
     */
    public static double staminaPerEnduranceLevel() {
        return maxStaminaPerEnduranceLevel();
    }

    public static double maxStaminaPerEnduranceLevel() {
        ensureLoaded();
        return maxStaminaPerEnduranceLevel;
    }

    public static double staminaRegenPerEnduranceLevel() {
        ensureLoaded();
        return staminaRegenPerEnduranceLevel;
    }

    public static double foodEffectivenessPerEnduranceLevel() {
        ensureLoaded();
        return foodEffectivenessPerEnduranceLevel;
    }

    public static double fortunePerLuckLevel() {
        ensureLoaded();
        return fortunePerLuckLevel;
    }

    public static double zenithCritChancePerLuckLevel() {
        ensureLoaded();
        return zenithCritChancePerLuckLevel;
    }

    public static double xpGainPerLuckLevel() {
        ensureLoaded();
        return xpGainPerLuckLevel;
    }

    public static double zenithDrawSpeedPerArcheryLevel() {
        ensureLoaded();
        return zenithDrawSpeedPerArcheryLevel;
    }

    public static double currencyGainPerTradeLevel() {
        ensureLoaded();
        return currencyGainPerTradeLevel;
    }

    /**
     * An alias that returns the same value as maxManaPerAlchemyLevel.
     */
    public static double manaPerAlchemyLevel() {
        return maxManaPerAlchemyLevel();
    }

    public static double maxManaPerAlchemyLevel() {
        ensureLoaded();
        return maxManaPerAlchemyLevel;
    }

    public static double manaRegenPerAlchemyLevel() {
        ensureLoaded();
        return manaRegenPerAlchemyLevel;
    }

    /**
     * Follows getCause to the innermost exception so log lines show the underlying error rather
     * than the wrapper.
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) {
            current = current.getCause();
        }
        String message = current.getMessage();
        // For example, a wrapper whose cause is an IOException with message denied yields
        // IOException: denied; with no message only the class name is returned.
        return current.getClass().getSimpleName() + (message == null ? "" : ": " + message);
    }
}
