/*
 * Tests XP paid into LevelZ total level experience for kills and crop harvests, read back through
 * xp(). mob() gives each target 5 XP and 20 max health, and hit() deals damage from a chosen
 * attacker, so each expected total can be traced from the multipliers. Tests that change
 * ConfigInit.CONFIG or game rules restore the old values in finally blocks, because every test in
 * the JVM shares them. Settings that load once per process are checked in child games: child()
 * writes a config, runs this class's main there and matches the probe line it prints.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import actuallyharvest.event.HarvestEventHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.config.LevelzConfig;
import net.levelz.init.ConfigInit;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1510;
import net.minecraft.class_1541;
import net.minecraft.class_1676;
import net.minecraft.class_1928;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2881;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatXpTest {
    static final class_1299<class_1308> ZOMBIE = new class_1299<>("t_combat:zombie");
    /**
     * LZ refers to the live config object, so any field a test writes through it must be put back
     * afterwards.
     */
    static final LevelzConfig LZ = ConfigInit.CONFIG;

    static int xp(class_3222 player) {
        return ((PlayerStatsManagerAccess) player).getPlayerStatsManager().getTotalLevelExperience();
    }

    /**
     * The 5 in field_6194 and the max health of 20 are the two inputs of the worked payouts below,
     * for example 5 x 2.0 + 20 x 0.25 = 15.
     */
    static class_1308 mob() {
        class_1308 mob = new class_1308(ZOMBIE, TestGame.world());
        mob.field_6194 = 5;
        mob.setMaxHealth(20);
        return mob;
    }

    /**
     * The attacker fills both class_1282 arguments. Tests pass null to land a killing blow that
     * adds no contributor, so only earlier attackers are paid.
     */
    static void hit(class_1297 target, class_1297 attacker, float amount) {
        target.method_5643(new class_1282(attacker, attacker), amount);
    }

    static boolean harvest(class_2680 state, class_3222 player) {
        return HarvestEventHandler.harvestAndReplant(TestGame.world(), new class_2338(7001, 64, 7001), state, player,
                class_1268.field_5808);
    }

    static class_2680 ripe(String id) {
        return TestGame.block(id, new class_2302()).method_9564().method_11657(class_2302.field_10835, 7);
    }

    @Test
    void killPaysEveryContributorStillInTheSameLifeOnce() {
        class_3222 a = TestGame.join("tc_a"), b = TestGame.join("tc_b"), c = TestGame.join("tc_c");
        class_1308 mob = mob();
        hit(mob, a, 2);
        hit(mob, b, 2);
        hit(mob, c, 2);
        // b dies and is respawned as b2 through method_14556. The assertions expect b2 to earn
        // nothing even though it hits again, since b's credit came from an earlier life.
        hit(b, null, 100);
        class_3222 b2 = TestGame.SERVER.method_3760().method_14556(b, false);
        hit(mob, b2, 2);
        // This 20-damage hit takes the mob past its 20 max health, so the mob dies here and a and
        // c are paid 15 each.
        hit(mob, a, 20);
        // 5 XP x 2.0 + 20 max health x 0.25
        assertEquals(15, xp(a));
        assertEquals(15, xp(c));
        assertEquals(0, xp(b2));
        // A second method_6078 call on a mob that has already paid out must not pay again.
        mob.method_6078(new class_1282(a, a));
        assertEquals(15, xp(a));
    }

    @Test
    void ownedHitsCreditTheOwnerAndCreditsSurviveNbt() {
        class_3222 archer = TestGame.join("tc_archer"), bomber = TestGame.join("tc_bomber");
        class_3222 tamer = TestGame.join("tc_tamer");
        class_1676 arrow = new class_1676(new class_1299<>("t_combat:arrow"), TestGame.world());
        arrow.method_7432(archer);
        class_1321 wolf = new class_1321(new class_1299<>("t_combat:wolf"), TestGame.world());
        wolf.method_6174(tamer);
        class_1308 mob = mob();
        // The arrow (owner archer, set by method_7432), the class_1541 built with bomber and the
        // wolf (method_6174 with tamer) each land a hit that the assertions credit to the owner.
        hit(mob, arrow, 2);
        hit(mob, new class_1541(TestGame.world(), bomber), 2);
        hit(mob, wolf, 2);
        class_1308 loaded = mob();
        // The credits go through method_5647 into a class_2487 and are read into a fresh mob by
        // method_5651 before the kill, so payment proves they survive the round trip.
        loaded.method_5651(mob.method_5647(new class_2487()));
        hit(loaded, null, 20);
        assertEquals(15, xp(archer));
        assertEquals(15, xp(bomber));
        assertEquals(15, xp(tamer));
        class_1308 reloaded = mob();
        // After a second round trip and a method_6078 call, archer must still have 15, so the paid
        // state survives saving as well.
        reloaded.method_5651(loaded.method_5647(new class_2487()));
        reloaded.method_6078(new class_1282(archer, archer));
        assertEquals(15, xp(archer));
    }

    @Test
    void levelScalingAndKillsThatPayNothing() {
        class_3222 p = TestGame.join("tc_rules"), victim = TestGame.join("tc_victim");
        class_1928 rules = TestGame.world().method_8450();
        boolean byLevel = LZ.dropXPbasedOnLvl;
        float perLevel = LZ.basedOnMultiplier;
        try {
            class_1308 spawned = mob();
            // Each of these first three kills must pay 0, so the only XP p ends with comes from
            // the level-scaled kill.
            spawned.setSpawnerMob(true);
            hit(spawned, p, 20);
            assertEquals(0, xp(p), "spawner mob");
            rules.set(class_1928.field_19391, false);
            hit(mob(), p, 20);
            assertEquals(0, xp(p), "doMobLoot=false");
            rules.set(class_1928.field_19391, true);
            hit(victim, p, 100);
            assertEquals(0, xp(p), "killed player");
            LZ.dropXPbasedOnLvl = true;
            LZ.basedOnMultiplier = 0.01F;
            ((PlayerStatsManagerAccess) p).getPlayerStatsManager().setOverallLevel(50);
            hit(mob(), p, 20);
            // 15 x (1 + 0.01 x 50), floored
            assertEquals(22, xp(p));
        } finally {
            rules.set(class_1928.field_19391, true);
            LZ.dropXPbasedOnLvl = byLevel;
            LZ.basedOnMultiplier = perLevel;
        }
    }

    @Test
    void dragonPaysByItsOwnMultiplierUnlessNativeDragonXpIsOn() {
        class_3222 p = TestGame.join("tc_dragon");
        class_1510 dragon = new class_1510(TestGame.world());
        dragon.method_6828(new class_2881(false));
        // p only hits field_7015 for 10, yet the null-source kill pays p, so hits on that part
        // count toward the dragon.
        hit(dragon.field_7015, p, 10);
        hit(dragon, null, 500);
        // 12000 x 0.5 + 200 max health x 0.25
        assertEquals(6050, xp(p));
        class_1510 again = new class_1510(TestGame.world());
        // Total after this kill: 6050 + 300 = 6350.
        again.method_6828(new class_2881(true));
        hit(again.field_7015, p, 500);
        // killed before: 500 x 0.5 + 50
        assertEquals(6350, xp(p));
        float nativeMultiplier = LZ.dragonXPMultiplier;
        try {
            // A nonzero LevelZ dragonXPMultiplier turns native dragon XP on, and then this kill
            // pays nothing, so the total stays at 6350.
            LZ.dragonXPMultiplier = 0.5F;
            class_1510 nativeDragon = new class_1510(TestGame.world());
            nativeDragon.method_6828(new class_2881(false));
            hit(nativeDragon.field_7015, p, 500);
            assertEquals(6350, xp(p));
        } finally {
            LZ.dragonXPMultiplier = nativeMultiplier;
        }
    }

    @Test
    void actuallyHarvestPaysRolledXpTimesMultiplier() {
        class_3222 p = TestGame.join("tc_farmer");
        // unjoined is built directly and never passed to TestGame.join. Its harvest still succeeds
        // but pays no XP.
        class_3222 unjoined = new class_3222(TestGame.SERVER, TestGame.world(), "tc_unjoined");
        class_2680 ripe = ripe("t_combat:wheat");
        assertTrue(harvest(ripe, p));
        // range "3 - 3" x 2.0
        assertEquals(6, xp(p));
        // A plain class_2248 state is not harvestable: the call returns false and the total stays
        // 6.
        assertFalse(harvest(TestGame.block("t_combat:stone", new class_2248()).method_9564(), p));
        assertEquals(6, xp(p));
        assertTrue(harvest(ripe, unjoined));
        assertEquals(0, xp(unjoined));
    }

    /**
     * In game a, 7 x 250% = 17.5 is paid as 17 to a. b gets 0 because LevelZ's own multiplier is
     * 1.0, and c gets 0 because the harvest reward is off.
     */
    @Test
    void failSafeRouteAndHarvestSwitchesInFreshGames(@TempDir Path dir) throws Exception {
        // (5 x 1.0 + 20 x 0.10 by default) x 250%, paid only with LevelZ mobXPMultiplier 0
        child(dir.resolve("a"), "levelz_xp.combat.fail_safe_enabled=true\n"
                + "levelz_xp.combat.reward_percent_per_contributor=250\n"
                + "levelz_xp.actually_harvest.enabled=false\n", "probe 17 0 0");
        // With combat left off and the harvest module disabled, all three probe values are 0.
        child(dir.resolve("b"), "modules.actually_harvest=false\n", "probe 0 0 0");
    }

    /**
     * Each config starts with combat disabled, so a case pays combat XP only through the switches
     * in its own properties. The child runs main on the SERVER side with actuallyharvest loaded,
     * and any failure shows the whole output.
     */
    static void child(Path gameDir, String properties, String expected) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/levelz_plus.properties"),
                "levelz_xp.combat.enabled=false\n" + properties);
        String out = ChildGame.run(gameDir, "SERVER", "actuallyharvest", CombatXpTest.class.getName());
        assertTrue(out.contains(expected), out);
    }

    /**
     * Child-game entry point. a kills with LevelZ mobXPMultiplier 0, b kills with 1.0 and c
     * harvests, and the three totals are printed in that order.
     */
    public static void main(String[] args) {
        class_3222 a = TestGame.join("a"), b = TestGame.join("b"), c = TestGame.join("c");
        LZ.mobXPMultiplier = 0.0F;
        hit(mob(), a, 20);
        LZ.mobXPMultiplier = 1.0F;
        hit(mob(), b, 20);
        harvest(ripe("t_combat:wheat"), c);
        System.out.println("probe " + xp(a) + " " + xp(b) + " " + xp(c));
    }
}
