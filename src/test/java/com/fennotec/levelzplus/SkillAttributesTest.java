/*
 * Checks that LevelZ skill levels become attribute modifiers on other mods' attributes. The test
 * copies the parent's config into a temporary game directory and runs main in a child game with
 * the same mods. There main registers the attributes, sets skills, checks each modifier's amount
 * and operation, and prints a marker the parent looks for. The parent also expects exactly one
 * NOT_FOUND line in the output.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1322;
import net.minecraft.class_1322.class_1323;
import net.minecraft.class_1324;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Attributes resolve once per JVM, so this runs in a child game where nothing refreshed before. */
class SkillAttributesTest {
    private static final String NOT_FOUND = "Attribute not found: zenith_attributes:draw_speed";

    @Test
    void skillLevelsBecomeAttributeModifiers(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Path config = Path.of(System.getProperty("fabric.standin.gameDir"), "config", "levelz_plus.properties");
        Files.copy(config, dir.resolve("config/levelz_plus.properties"));
        String out = ChildGame.run(dir, "SERVER", System.getProperty("fabric.standin.mods"), SkillAttributesTest.class.getName());
        assertTrue(out.contains("t_attr probe done"), out);
        // Splitting with limit -1 keeps trailing empty pieces, so a length of 2 means NOT_FOUND
        // occurs exactly once.
        assertEquals(2, out.split(NOT_FOUND, -1).length, out);
    }

    public static void main(String[] args) {
        // The roll namespace is combat_roll: when combat_roll:count resolves in
        // class_7923.field_41190 and combatroll: otherwise, so the same checks cover either
        // naming.
        String roll = class_7923.field_41190.method_10223(new class_2960("combat_roll:count")) != null ? "combat_roll:" : "combatroll:";
        // zenith_attributes:draw_speed is not registered here, and the parent expects exactly one
        // NOT_FOUND line for it.
        for (String id : new String[] {"staminaattributes:max_stamina", "staminaattributes:stamina_regeneration", "rpgmana:mana",
                "rpgmana:manaregen", "zenith_attributes:crit_chance", "generic:attack_stamina_cost", roll + "count",
                roll + "distance", roll + "recharge"}) {
            TestGame.attribute(id);
        }
        class_3222 player = new class_3222(TestGame.SERVER, TestGame.world(), "t_attr_set");
        PlayerStatsManager stats = stats(player);
        stats.setSkillLevel(Skill.AGILITY, 30);
        check(player, roll + "count", 2, class_1323.field_6328);
        check(player, roll + "distance", 0.6, class_1323.field_6328);
        stats.setSkillLevel(Skill.STRENGTH, 50);
        check(player, "generic:attack_stamina_cost", -0.95, class_1323.field_6331);
        stats.setSkillLevel(Skill.LUCK, 100);
        check(player, "zenith_attributes:crit_chance", 0.1, class_1323.field_6328);
        stats.setSkillLevel(Skill.STAMINA, 4);
        check(player, "staminaattributes:max_stamina", 4, class_1323.field_6328);
        check(player, "staminaattributes:stamina_regeneration", 0.2, class_1323.field_6328);
        stats.setSkillLevel(Skill.ALCHEMY, 5);
        check(player, "rpgmana:mana", 5, class_1323.field_6328);
        // Raising Archery adds no roll modifiers, and dropping Agility to 0 removes both of them
        // rather than leaving modifiers of zero.
        stats.setSkillLevel(Skill.ARCHERY, 10);
        stats.setSkillLevel(Skill.AGILITY, 0);
        assertNull(modifier(player, roll + "count"));
        assertNull(modifier(player, roll + "distance"));

        // readNbt takes the LevelALCHEMY and LevelAGILITY keys, and the modifiers must appear
        // straight after loading without any setSkillLevel call.
        class_3222 loaded = new class_3222(TestGame.SERVER, TestGame.world(), "t_attr_nbt");
        class_2487 nbt = new class_2487();
        nbt.method_10569("LevelALCHEMY", 5);
        nbt.method_10569("LevelAGILITY", 30);
        stats(loaded).readNbt(nbt);
        check(loaded, roll + "count", 2, class_1323.field_6328);
        class_1324 mana = loaded.method_5996(TestGame.attribute("rpgmana:mana"));
        // The mana modifier is removed from the attribute by hand. It is still missing after 99
        // ticks and must be back after the 100th tick, which shows the periodic refresh.
        mana.method_6200(modifier(loaded, "rpgmana:mana").method_6189());
        for (int tick = 1; tick < 100; tick++) {
            loaded.method_5773();
        }
        assertNull(modifier(loaded, "rpgmana:mana"));
        loaded.method_5773();
        check(loaded, "rpgmana:mana", 5, class_1323.field_6328);
        System.out.println("t_attr probe done");
    }

    private static PlayerStatsManager stats(class_3222 player) {
        return ((PlayerStatsManagerAccess) player).getPlayerStatsManager();
    }

    /**
     * More than one modifier on the attribute fails the test, so repeated refreshes can't stack
     * duplicates. An empty collection returns null.
     */
    private static class_1322 modifier(class_3222 player, String id) {
        Collection<class_1322> modifiers = player.method_5996(TestGame.attribute(id)).method_6195();
        assertTrue(modifiers.size() <= 1, id);
        return modifiers.isEmpty() ? null : modifiers.iterator().next();
    }

    /**
     * The amount is compared within 1e-9, because values such as 0.6 and -0.95 are not exact in
     * binary.
     */
    private static void check(class_3222 player, String id, double value, class_1323 operation) {
        class_1322 modifier = modifier(player, id);
        assertNotNull(modifier, id);
        assertEquals(value, modifier.method_6186(), 1e-9, id);
        assertEquals(operation, modifier.method_6182(), id);
    }
}
