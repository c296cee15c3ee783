/*
 * Mod entry point that loads the LevelZ+ settings, starts the JobsAddon integration when allowed,
 * prints a load banner with the mod version, checks the progression XP settings against LevelZ's
 * own config and registers the combat XP startup warning. In debug mode it also prints whether
 * each optional module is configured, installed and active.
 */
package com.fennotec.levelzplus;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.JobsAddonIntegration;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * LevelZ+ bootstrap.
 *
 * <p>LevelZ is a hard requirement. The Tom's Storage, Better Combat, Spell Engine, Small Ships,
 * Actually Harvest and JobsAddon adapters are optional.
 */
public final class LevelZPlus implements ModInitializer {
    public static final String MOD_ID = "levelz_plus";

    @Override
    public void onInitialize() {
        CompatConfig.load();
        ProgressionXpConfig.load();
        JobsAddonCompatConfig.load();
        // The integration starts only when the jobsaddon mod is loaded and its own config enables
        // it; that config is loaded above either way.
        if (FabricLoader.getInstance().isModLoaded("jobsaddon") && JobsAddonCompatConfig.enabled()) {
            JobsAddonIntegration.init();
        }

        System.out.println("[LevelZ+] " + version()
                + " loaded. LevelZ is required; Tom's Storage, Better Combat, Spell Engine, Small Ships, Actually Harvest and JobsAddon adapters are optional.");
        ProgressionXpConfig.validateLevelZSettings();
        CombatXpStartupWarning.register();
        if (CompatConfig.debug()) {
            System.out.println("[LevelZ+] Debug logging is ENABLED.");
            reportModule("Tom's Storage", "toms_storage", CompatConfig.moduleTomsStorage());
            reportModule("Better Combat", "bettercombat", CompatConfig.moduleBetterCombat());
            reportModule("Spell Engine", "spell_engine", CompatConfig.moduleSpellEngine());
            reportModule("Small Ships", "smallships", CompatConfig.moduleSmallShips());
            reportModule("Actually Harvest", "actuallyharvest", ProgressionXpConfig.moduleActuallyHarvest());
        }
    }

    private static String version() {
        // Falls back to "unknown" when no mod container is registered under MOD_ID.
        return FabricLoader.getInstance().getModContainer(MOD_ID)
                .map(container -> container.getMetadata().getVersion().getFriendlyString())
                .orElse("unknown");
    }

    private static void reportModule(String name, String modId, boolean enabled) {
        // A module counts as active only when it is both configured and installed, so
        // configured=true with installed=false prints active=false.
        boolean installed = FabricLoader.getInstance().isModLoaded(modId);
        System.out.println("[LevelZ+] [Modules] " + name + ": configured=" + enabled
                + ", installed=" + installed + ", active=" + (enabled && installed));
    }
}
