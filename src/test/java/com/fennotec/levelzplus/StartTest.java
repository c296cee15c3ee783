/*
 * Drives whole game starts in a child process through ChildGame.run, then inspects both the config
 * file written under the temporary game dir and the printed output. Each test first seeds config
 * files with game(), then runs either the server main or Probe. Probe runs entrypoints, starts the
 * game, and prints the parsed config values, the range of harvest XP rolls, which mixins merged
 * into each target class, and whether a job can be quit. keyLines and count reduce file text and
 * output to comparable values. The tooltip test instead runs in this JVM against TestGame.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.fennotec.levelzplus.compat.jobs.JobsAddonMixinPlugin;
import net.fabricmc.loader.impl.standin.StandInLoader;
import net.jobsaddon.jobs.JobsManager;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class StartTest {
    /**
     * The binary name, with '$', lets the child process load the nested class by name.
     */
    static final String PROBE = "com.fennotec.levelzplus.StartTest$Probe";
    /**
     * These are compared as an ordered list against the written file's key lines, so both key
     * order and exact default text matter.
     */
    static final String DEFAULTS = """
            general.debug=false
            modules.toms_storage=true
            modules.better_combat=true
            modules.spell_engine=true
            modules.small_ships=true
            modules.actually_harvest=true
            stats.endurance.health_regen_speed_per_level=0.01
            stats.endurance.melee_stamina_cost_reduction_per_level=0.005
            stats.endurance.max_stamina_per_level=1.0
            stats.endurance.stamina_regen_per_level=0.05
            stats.endurance.food_effectiveness_per_level=0.005
            stats.agility.roll_distance_per_level=0.02
            stats.agility.roll_recharge_per_level=0.1
            stats.agility.extra_roll_thresholds=10,30,50
            stats.luck.fortune_per_level=0.05
            stats.luck.zenith_crit_chance_per_level=0.001
            stats.luck.xp_gain_per_level=0.005
            stats.archery.zenith_draw_speed_per_level=0.005
            stats.trade.currency_gain_per_level=0.005
            stats.alchemy.max_mana_per_level=1.0
            stats.alchemy.mana_regen_per_level=0.04
            levelz_xp.combat.enabled=false
            levelz_xp.combat.fail_safe_enabled=false
            levelz_xp.combat.reward_percent_per_contributor=100
            levelz_xp.combat.mob_xp_multiplier=1.0
            levelz_xp.combat.dragon_xp_multiplier=0.5
            levelz_xp.combat.max_health_fraction=0.10
            levelz_xp.actually_harvest.enabled=true
            levelz_xp.actually_harvest.multiplier=1.0
            small_ships.enforce_crafting_requirements=true
            small_ships.show_denial_message=true
            small_ships.fail_open=true
            small_ships.denial_message=You do not meet the LevelZ crafting requirement for {ship}.
            small_ships.ship_item_overrides=
            jobsaddon.enabled=false
            jobsaddon.auto_employ_all=false
            jobsaddon.lock_all_jobs=false
            jobsaddon.tide_fisher_bridge=false
            jobsaddon.builder_placement_bridge=false
            jobsaddon.debug_builder=false
            jobsaddon.runic_attunement_brewer_bridge=false
            jobsaddon.debug_runic_attunement=false
            jobsaddon.custom_jobs_screen_header=false
            jobsaddon.farmers_delight_cooking_bridge=false
            jobsaddon.modded_crop_farmer_bridge=false
            jobsaddon.debug_farmers_delight_cooking=false
            jobsaddon.expanded_gear_smither_bridge=false
            jobsaddon.fix_xp_overflow=false
            jobsaddon.actually_harvest_bridge_v2=false
            jobsaddon.debug_actually_harvest=false
            jobsaddon.felled_lumberjack_bridge=false
            felled.protect_fallen_logs=false
            """;

    /**
     * Each test gets a fresh empty directory, so files from one start never leak into another
     * test.
     */
    @TempDir
    Path dir;

    @Test
    void firstStartOnEmptyGameDirWritesEveryKeyWithItsDefault() throws Exception {
        // The third argument is the list of mod ids the child reports as installed; here it is
        // empty, and no config files exist yet.
        String out = ChildGame.run(dir, "SERVER", "", ChildGame.SERVER_MAIN);
        String file = Files.readString(dir.resolve("config/levelz_plus.properties"));
        assertEquals(DEFAULTS.lines().toList(), keyLines(file));
        // The comment header must be written once, not once per section.
        assertEquals(1, count(file, "Optional JobsAddon 1.1.6 integration"));
        assertTrue(out.contains("[LevelZ+] 2.1.2 loaded."), out);
        // A fresh file should produce no added-key or invalid-value messages, and no XP-module
        // reports.
        assertFalse(out.contains("Added missing") || out.contains("Invalid") || out.contains("XP]"), out);
    }

    @Test
    void legacyJsonIsMigratedAndLevelZWithoutIndependentXpIsReported() throws Exception {
        // A legacy JSON with a fortune value and two roll thresholds, a LevelZ config with
        // independent XP off, and a fixed 2 to 2 harvest range.
        game("levelz_plus.json", "{\"fortunePerLuckLevel\": 0.2, \"extraRollThresholds\": [5, 15]}",
                "levelz.json", "{\"useIndependentExp\": false}",
                "actuallyharvest-common.toml", "xpFromHarvestRangeAmount = \"2 - 2\"\n");
        String out = ChildGame.run(dir, "SERVER", "", PROBE);
        String file = Files.readString(dir.resolve("config/levelz_plus.properties"));
        assertTrue(file.contains("# Existing stat values were migrated from levelz_plus.json.\n"), file);
        List<String> keys = keyLines(file);
        assertTrue(keys.contains("stats.luck.fortune_per_level=0.2"), file);
        assertTrue(keys.contains("stats.agility.extra_roll_thresholds=5,15"), file);
        // Migration still writes every key, so the count matches the defaults even though two
        // values differ.
        assertEquals(DEFAULTS.lines().count(), keys.size());
        assertTrue(out.contains("Migrated legacy levelz_plus.json values"), out);
        // With thresholds 5,15, level 5 reaches one threshold and level 30 reaches both, giving
        // rolls=1,2.
        assertTrue(out.contains("fortune=0.2 xp=0.005 rolls=1,2 smallShips=true trade=0.005 harvest=2..2"), out);
        assertTrue(out.contains("[ProgressionXP] DISABLED: LevelZ useIndependentExp=false."), out);
    }

    @Test
    void olderFileGetsMissingKeysOnceAndInvalidValuesKeepDefaults() throws Exception {
        String old = """
                modules.small_ships=false\s
                stats.luck.fortune_per_level=abc
                stats.luck.xp_gain_per_level=NaN
                stats.agility.extra_roll_thresholds=30,10
                stats.trade.currency_gain_per_level=0.07
                levelz_xp.combat.fail_safe_enabled=true
                jobsaddon.enabled=true
                jobsaddon.lock_all_jobs=true
                """;
        // mobXPMultiplier 0.0 is the condition under which the enabled fail-safe reports
        // activation below.
        game("levelz_plus.properties", old, "levelz.json", "{\"mobXPMultiplier\": 0.0}",
                "actuallyharvest-common.toml", "xpFromHarvestUseRange = true\nxpFromHarvestRangeAmount = \"5 - 1\"\n");
        String out = ChildGame.run(dir, "SERVER", "", PROBE);
        Path path = dir.resolve("config/levelz_plus.properties");
        String file = Files.readString(path);
        // The old text must survive unchanged at the start of the file, with new keys only
        // appended after it.
        assertTrue(file.startsWith(old), file);
        // Only the missing levelz_xp, modules.actually_harvest, jobsaddon and felled defaults are
        // expected to be appended; keys of other sections that the old file lacks, such as the
        // endurance stats, must not be added. The prefix up to '=' is matched so that keys present
        // with a different value count as present.
        List<String> added = DEFAULTS.lines().filter(line -> line.matches("(levelz_xp|modules.actually|jobs|felled).*")
                && !old.contains(line.substring(0, line.indexOf('=') + 1))).toList();
        assertEquals(added, keyLines(file.substring(old.length())));
        // Invalid numbers and a descending threshold list keep their defaults, while the valid
        // trade value 0.07 is accepted. With the default thresholds 10,30,50, level 5 reaches none
        // and level 30 reaches two. jobsaddon is enabled but not in the installed list, so no
        // JobsAddon mixin merges and quitting works.
        for (String line : List.of("'stats.luck.fortune_per_level': abc. Keeping 0.05.",
                "'stats.luck.xp_gain_per_level': NaN. Keeping 0.005.",
                "Invalid stats.agility.extra_roll_thresholds: 30,10. Keeping existing thresholds.",
                "'modules.small_ships': false . Keeping true.",
                "fortune=0.05 xp=0.005 rolls=0,2 smallShips=true trade=0.07 harvest=1..4",
                "[CombatXP] FAIL-SAFE: custom combat XP activated", "net.jobsaddon.jobs.JobsManager []", "quit=true")) {
            assertTrue(out.contains(line), line + "\n" + out);
        }
        // A second start must leave the file byte for byte the same, so missing keys are added
        // only once.
        ChildGame.run(dir, "SERVER", "", ChildGame.SERVER_MAIN);
        assertEquals(file, Files.readString(path));
    }

    @Test
    void debugStartReportsModulesAndMixinsApplyOnlyWhenToggledAndInstalled() throws Exception {
        // Debug on, Better Combat switched off, combat XP and JobsAddon with job lock and the Tide
        // bridge switched on.
        game("levelz_plus.properties", "general.debug=true\nmodules.better_combat=false\nlevelz_xp.combat.enabled=true\n"
                        + "jobsaddon.enabled=true\njobsaddon.lock_all_jobs=true\njobsaddon.tide_fisher_bridge=true\n",
                "actuallyharvest-common.toml", "xpFromHarvestUseRange = false\nxpFromHarvestChance = 50\nxpFromHarvestAmount = 7\n");
        // Small Ships is left out of the installed list, so it reports installed=false and its
        // target gets no mixin; Better Combat is installed but configured off.
        String out = ChildGame.run(dir, "SERVER", "jobsaddon,toms_storage,bettercombat,spell_engine,actuallyharvest,tide", PROBE);
        for (String line : List.of("[LevelZ+] Debug logging is ENABLED.",
                "[Modules] Tom's Storage: configured=true, installed=true, active=true",
                "[Modules] Better Combat: configured=false, installed=true, active=false",
                "[Modules] Spell Engine: configured=true, installed=true, active=true",
                "[Modules] Small Ships: configured=true, installed=false, active=false",
                "[Modules] Actually Harvest: configured=true, installed=true, active=true",
                "com.tom.storagemod.gui.CraftingTerminalMenu [CraftingTerminalMenuMixin]",
                "net.bettercombat.network.ServerNetwork []",
                "net.spell_engine.network.ServerNetwork [SpellEngineServerNetworkMixin]",
                "com.talhanation.smallships.world.block.DockyardBlockEntity []",
                "net.jobsaddon.jobs.JobsManager [JobsAddonJobLockMixin]",
                "com.li64.tide.registries.entities.misc.fishing.TideFishingHook [TideHookRetrieveMixin]",
                "TideFishJobMixin applies: false", "quit=false", "harvest=0..7")) {
            assertTrue(out.contains(line), line + "\n" + out);
        }
        String warning = "[ProgressionXP] WARNING: LevelZ mobXPMultiplier=1.0 while";
        // The probe prints this marker between running entrypoints and starting the game, so the
        // two counts check that the warning appears once in each phase.
        int started = out.indexOf("[probe] entrypoints ran");
        assertEquals(1, count(out.substring(0, started), warning), out);
        assertEquals(1, count(out.substring(started), warning), out);
    }

    @Test
    void clientTooltipRewritesLevelZSkillLines() {
        // Three lines in LevelZ's form (plain, with section-sign colour codes, and a Sheep Use
        // line), then a non-numeric level, a misspelled skill and an unrelated line.
        List<class_2561> added = List.of(class_2561.method_43470("Craftable: Strength 5"),
                class_2561.method_43470("\u00A76Craftable: \u00A77Strength \u00A7a5"),
                class_2561.method_43470("\u00A76Sheep Use: Luck 3"),
                class_2561.method_43470("Craftable: Strength x"),
                class_2561.method_43470("Craftable: Strengthy 5"),
                class_2561.method_43470("Durability: 5"));
        class_1792 item = TestGame.item("t_start:tooltip", new class_1792() {
            @Override
            public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
                tooltip.addAll(added);
            }
        });
        // One line comes before the six added lines, which gives 7; the added lines sit at indexes
        // 1 to 6.
        List<class_2561> lines = new class_1799(item).method_7950(null, class_1836.field_41070);
        assertEquals(7, lines.size());
        List<String> expected = List.of("item.levelz.crafting_restriction.tooltip Crafting requires Strength level 5",
                "item.levelz.crafting_restriction.tooltip Crafting requires Strength level 5",
                "item.levelz.sheep_restriction.tooltip Shearing needs Luck level 3");
        // The three matching lines are replaced with translatable class_5250 lines whose only
        // formatting is class_124.field_1061.
        for (int i = 0; i < 3; i++) {
            class_5250 line = (class_5250) lines.get(i + 1);
            assertEquals(expected.get(i), line.getKey() + " " + line.getString());
            assertEquals(List.of(class_124.field_1061), line.formattings);
        }
        // The three non-matching lines must come back as the very same objects.
        for (int i = 3; i < 6; i++) {
            assertSame(added.get(i), lines.get(i + 1));
        }
    }

    /**
     * Arguments alternate file name and file text; every file is written under config in the
     * test's directory.
     */
    void game(String... namesAndTexts) throws Exception {
        Path config = Files.createDirectories(dir.resolve("config"));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            Files.writeString(config.resolve(namesAndTexts[i]), namesAndTexts[i + 1]);
        }
    }

    static List<String> keyLines(String text) {
        // Drops blank lines and '#' comment lines, so only key=value lines remain for comparison.
        return text.lines().filter(line -> !line.isBlank() && !line.startsWith("#")).toList();
    }

    static int count(String text, String part) {
        // Pattern.quote keeps brackets such as those in "[ProgressionXP]" literal, and the limit
        // of -1 keeps trailing empty pieces, so pieces minus one equals the number of occurrences
        // even when the text ends with the part.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    public static final class Probe {
        public static void main(String[] args) throws Exception {
            // Entrypoints run before the game starts so that output from each phase can be told
            // apart by the marker line.
            StandInLoader.runEntrypoints();
            System.out.println("[probe] entrypoints ran");
            StandInLoader.startGame();
            // The start values lie outside every range the config can yield here, so the first
            // roll replaces both.
            int min = 99;
            int max = -1;
            // 400 rolls make it near certain that both ends of a range or chance show up.
            for (int i = 0; i < 400; i++) {
                int xp = ProgressionXpConfig.rollActuallyHarvestBaseXp();
                min = Math.min(min, xp);
                max = Math.max(max, xp);
            }
            System.out.println("[probe] fortune=" + CompatConfig.fortunePerLuckLevel()
                    + " xp=" + CompatConfig.xpGainPerLuckLevel()
                    + " rolls=" + CompatConfig.extraRolls(5) + "," + CompatConfig.extraRolls(30)
                    + " smallShips=" + CompatConfig.moduleSmallShips()
                    + " trade=" + CompatConfig.currencyGainPerTradeLevel() + " harvest=" + min + ".." + max);
            for (String target : List.of("com.tom.storagemod.gui.CraftingTerminalMenu",
                    "net.bettercombat.network.ServerNetwork", "net.spell_engine.network.ServerNetwork",
                    "com.talhanation.smallships.world.block.DockyardBlockEntity", "net.jobsaddon.jobs.JobsManager",
                    "com.li64.tide.registries.entities.misc.fishing.TideFishingHook")) {
                Set<String> mixins = new TreeSet<>();
                // Loads without initializing, and lists the simple names of the mixins recorded by
                // MixinMerged on the declared methods; the TreeSet keeps the printed order stable.
                for (Method method : Class.forName(target, false, Probe.class.getClassLoader()).getDeclaredMethods()) {
                    MixinMerged merged = method.getAnnotation(MixinMerged.class);
                    if (merged != null) {
                        mixins.add(merged.mixin().substring(merged.mixin().lastIndexOf('.') + 1));
                    }
                }
                System.out.println("[probe] " + target + " " + mixins);
            }
            // Asks the plugin directly, since this mixin's target is not among the classes scanned
            // above.
            System.out.println("[probe] TideFishJobMixin applies: " + new JobsAddonMixinPlugin().shouldApplyMixin(
                    "com.li64.tide.util.TideUtils", "com.fennotec.levelzplus.compat.jobs.mixin.TideFishJobMixin"));
            // quit=true means quitting took effect; under the job lock the job stays employed and
            // this prints false.
            JobsManager jobs = new JobsManager();
            jobs.employJob("farmer");
            jobs.quitJob("farmer");
            System.out.println("[probe] quit=" + !jobs.isEmployedJob("farmer"));
        }
    }
}
