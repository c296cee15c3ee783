/*
 * Tests that LevelZ level locks hold inside other mods' code paths: a Tom's Storage crafting
 * terminal, Better Combat attack requests and client upswings, Spell Engine casts and Small Ships
 * dockyards. player() builds unjoined players at a chosen Strength, and the tests add Strength 10
 * requirements to LevelZ's static lists. save and restore copy those lists, two config flags and
 * the recorded attacks and spells around each test, so no changes leak between tests. Switches
 * read once per process are checked by running main in child games.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talhanation.smallships.api.ShipType;
import com.talhanation.smallships.world.block.DockyardBlockEntity;
import com.tom.storagemod.gui.CraftingTerminalMenu;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.network.Packets;
import net.bettercombat.network.ServerNetwork;
import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.data.LevelLists;
import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.spell_engine.internals.SpellCastSyncHelper;
import net.spell_engine.internals.casting.SpellCast;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestrictionCompatTest {
    /**
     * SWORD and AXE share the class_1834.field_8930 material. The tests expect the "diamond"
     * swordList entry from save() to lock both at Strength 10, and AXE only while
     * bindAxeDamageToSwordRestriction is on.
     */
    static final class_1792 RESULT = TestGame.item("t_restrict:locked_result", new class_1792());
    static final class_1792 SWORD = TestGame.item("t_restrict:sword", new class_1829(class_1834.field_8930));
    static final class_1792 AXE = TestGame.item("t_restrict:axe", new class_1743(class_1834.field_8930));
    /**
     * restore pairs each list with its copy by index, so saved must be filled in this same order.
     */
    static final List<ArrayList<Object>> LISTS = List.of(LevelLists.customItemList, LevelLists.swordList,
            LevelLists.axeList, LevelLists.craftingList);
    final List<List<Object>> saved = new ArrayList<>();
    /**
     * This is captured when JUnit creates the instance for a test, before save() or the test body
     * runs, so it holds the flags as they were.
     */
    final boolean[] config = {ConfigInit.CONFIG.lockedHandUsage, ConfigInit.CONFIG.bindAxeDamageToSwordRestriction};

    @BeforeEach
    void save() {
        LISTS.forEach(list -> saved.add(new ArrayList<>(list)));
        // The requirements are added after the copies are taken, so restore() removes them again.
        LevelLists.add(LevelLists.craftingList, "t_restrict:locked_result", "strength", 10);
        LevelLists.add(LevelLists.swordList, "diamond", "strength", 10);
    }

    @AfterEach
    void restore() {
        for (int i = 0; i < LISTS.size(); i++) {
            LISTS.get(i).clear();
            LISTS.get(i).addAll(saved.get(i));
        }
        ConfigInit.CONFIG.lockedHandUsage = config[0];
        ConfigInit.CONFIG.bindAxeDamageToSwordRestriction = config[1];
        // These static lists record what the Better Combat and Spell Engine handlers carried out.
        // Clearing them keeps one test's records out of the next test's size checks.
        ServerNetwork.PERFORMED_ATTACKS.clear();
        net.spell_engine.network.ServerNetwork.RELEASED_SPELLS.clear();
    }

    static PlayerStatsManager stats(class_1657 player) {
        return ((PlayerStatsManagerAccess) player).getPlayerStatsManager();
    }

    static class_3222 player(String name, int strength) {
        class_3222 player = new class_3222(TestGame.SERVER, TestGame.world(), name);
        stats(player).setSkillLevel(Skill.STRENGTH, strength);
        return player;
    }

    static CraftingTerminalMenu menu() {
        CraftingTerminalMenu menu = new CraftingTerminalMenu();
        menu.setCraftingResult(new class_1799(RESULT));
        return menu;
    }

    /**
     * The click counts as taking only if it grows player.inventory. A refused click leaves the
     * size unchanged.
     */
    static boolean clickTakes(class_1703 handler, int slot, class_1657 player) {
        int before = player.inventory.size();
        handler.method_7593(slot, 0, class_1713.field_7790, player);
        return player.inventory.size() > before;
    }

    @Test
    void tomsStorageTerminalRefusesForbiddenResult() {
        class_3222 player = player("t_restrict_crafter", 5);
        CraftingTerminalMenu menu = menu();
        // At Strength 5 against the requirement of 10, shift-click returns an empty stack and a
        // plain click takes nothing, and RESULT stays in the result slot.
        assertTrue(menu.shiftClickItems(player, 0).method_7960());
        assertFalse(clickTakes(menu, 0, player));
        assertTrue(player.inventory.isEmpty());
        assertEquals(RESULT, menu.getCraftingResultSlot().method_7677().method_7909());
    }

    @Test
    void tomsStorageCheckPassesOtherSlotsHandlersCreativeAndLevel() {
        class_3222 player = player("t_restrict_crafter2", 5);
        // The anonymous subclass adds a slot holding RESULT after the menu's own slots, and
        // clicking index 1 takes it. The plain class_1703 case shows that other handlers are not
        // checked.
        assertTrue(clickTakes(new CraftingTerminalMenu() {
            {
                method_7621(new class_1735(new class_1277(new class_1799(RESULT)), 0));
            }
        }, 1, player));
        assertTrue(clickTakes(new class_1703() {
            {
                method_7621(new class_1735(new class_1277(new class_1799(RESULT)), 0));
            }
        }, 0, player));
        // Creative mode bypasses the check. Back in survival, reaching Strength 10 passes it.
        player.creative = true;
        assertEquals(RESULT, menu().shiftClickItems(player, 0).method_7909());
        assertTrue(clickTakes(menu(), 0, player));
        player.creative = false;
        stats(player).setSkillLevel(Skill.STRENGTH, 10);
        assertEquals(RESULT, menu().shiftClickItems(player, 0).method_7909());
        assertTrue(clickTakes(menu(), 0, player));
    }

    /**
     * Puts item in both hands and sends one attack request. Returns true only if exactly one
     * attack was performed and it used the off hand exactly when combo is 1.
     */
    static boolean attacks(class_3222 player, class_1792 item, int combo) {
        player.method_6122(class_1268.field_5808, new class_1799(item));
        player.method_6122(class_1268.field_5810, new class_1799(item));
        ServerNetwork.PERFORMED_ATTACKS.clear();
        ServerNetwork.receiveAttackRequest(player, new Packets.C2S_AttackRequest(combo, false, 0, new int[] {7}));
        return ServerNetwork.PERFORMED_ATTACKS.size() == 1
                && ServerNetwork.PERFORMED_ATTACKS.get(0).hand().isOffHand() == (combo == 1);
    }

    @Test
    void betterCombatServerDropsLockedOffHandAttack() {
        class_3222 player = player("t_restrict_fighter", 5);
        // At Strength 5 the off-hand swing (combo 1) is dropped while the main-hand swing (combo
        // 0) with the same sword still goes through.
        assertFalse(attacks(player, SWORD, 1));
        assertTrue(attacks(player, SWORD, 0));
        stats(player).setSkillLevel(Skill.STRENGTH, 10);
        assertTrue(attacks(player, SWORD, 1));
    }

    @Test
    void betterCombatLockRules() {
        class_3222 player = player("t_restrict_fighter2", 5);
        // The axe is locked only through its binding to the sword restriction, so turning the
        // binding off frees it.
        assertFalse(attacks(player, AXE, 1));
        ConfigInit.CONFIG.bindAxeDamageToSwordRestriction = false;
        assertTrue(attacks(player, AXE, 1));
        // A customItemList entry of Strength 3 for this exact sword overrides the material's level
        // 10, so the Strength 5 player passes.
        LevelLists.add(LevelLists.customItemList, "t_restrict:sword", "strength", 3);
        assertTrue(attacks(player, SWORD, 1));
        LevelLists.customItemList.clear();
        // With lockedHandUsage off, the sword is no longer locked in the off hand at all.
        ConfigInit.CONFIG.lockedHandUsage = false;
        assertTrue(attacks(player, SWORD, 1));
    }

    /**
     * The player's latest message must be the strength tooltip key, with the required level 10 as
     * its only argument and class_124.field_1061 as its only formatting.
     */
    static void assertLockMessage(class_1657 player) {
        class_5250 message = (class_5250) player.messages.get(player.messages.size() - 1);
        assertEquals("item.levelz.strength.tooltip", message.getKey());
        assertEquals(List.of(10), List.of(message.getArgs()));
        assertEquals(List.of(class_124.field_1061), message.formattings);
    }

    @Test
    void betterCombatClientCancelsLockedOffHandUpswing() {
        class_310 client = new class_310();
        class_746 player = client.field_1724 = new class_746(new class_638(), "t_restrict_client");
        stats(player).setSkillLevel(Skill.STRENGTH, 5);
        player.method_6122(class_1268.field_5810, new class_1799(SWORD));
        // The first upswing is not blocked and sends no message, so the counter starts at 1.
        client.startUpswing(WeaponAttributes.DEFAULT);
        assertTrue(player.messages.isEmpty());
        // combo count 1 swings the off hand
        client.startUpswing(WeaponAttributes.DEFAULT);
        // The locked off-hand upswing is cancelled: the count stays 1 and the lock message is
        // sent.
        assertEquals(1, client.upswings);
        assertLockMessage(player);
        stats(player).setSkillLevel(Skill.STRENGTH, 10);
        client.startUpswing(WeaponAttributes.DEFAULT);
        assertEquals(2, client.upswings);
    }

    @Test
    void spellEngineRefusesCastsWithLockedMainHand() {
        // On the server, a cast sync at Strength 10 records the spell as casting. At 5, a new sync
        // clears it.
        class_3222 player = player("t_restrict_caster", 10);
        player.method_6122(class_1268.field_5808, new class_1799(SWORD));
        class_2960 fire = new class_2960("t_restrict:fire");
        net.spell_engine.network.ServerNetwork.receiveSpellCastSync(player,
                new net.spell_engine.network.Packets.SpellCastSync(fire, 1, 20));
        assertEquals(fire, SpellCastSyncHelper.getCasting(player));
        stats(player).setSkillLevel(Skill.STRENGTH, 5);
        net.spell_engine.network.ServerNetwork.receiveSpellCastSync(player,
                new net.spell_engine.network.Packets.SpellCastSync(new class_2960("t_restrict:frost"), 1, 20));
        assertNull(SpellCastSyncHelper.getCasting(player));
        // With casting set by hand, a release request at Strength 5 is refused: casting is cleared
        // and no release is recorded. At 10, the same request is released.
        SpellCastSyncHelper.setCasting(player, fire);
        var release = new net.spell_engine.network.Packets.SpellRequest(fire, new int[0]);
        net.spell_engine.network.ServerNetwork.receiveSpellRequest(player, release);
        assertNull(SpellCastSyncHelper.getCasting(player));
        assertTrue(net.spell_engine.network.ServerNetwork.RELEASED_SPELLS.isEmpty());
        stats(player).setSkillLevel(Skill.STRENGTH, 10);
        net.spell_engine.network.ServerNetwork.receiveSpellRequest(player, release);
        assertEquals(1, net.spell_engine.network.ServerNetwork.RELEASED_SPELLS.size());

        // On the client, a locked sword makes startSpellCast return Attempt.none(), leave
        // castingSpell unset and send the lock message.
        class_746 caster = new class_746(new class_638(), "t_restrict_client_caster");
        stats(caster).setSkillLevel(Skill.STRENGTH, 5);
        assertEquals(SpellCast.Attempt.none(), caster.startSpellCast(new class_1799(SWORD), fire));
        assertNull(caster.castingSpell);
        assertLockMessage(caster);
        stats(caster).setSkillLevel(Skill.STRENGTH, 10);
        assertTrue(caster.startSpellCast(new class_1799(SWORD), fire).isSuccess());
    }

    /**
     * Each call uses a fresh dockyard, so the result depends only on this player and this ship.
     */
    static boolean builds(class_3222 player, String ship, class_1690.class_1692 wood) {
        DockyardBlockEntity dockyard = new DockyardBlockEntity();
        dockyard.startBuildShip(player, new ShipType(new class_2960("smallships", ship)), wood);
        return dockyard.isBuilding();
    }

    @Test
    void dockyardBuildsOnlyWithCraftingLevel() {
        // The tests expect cog with field_7727 to resolve to the smallships:oak_cog item, which is
        // locked here. The refusal message names the ship, not the item.
        TestGame.item("smallships:oak_cog", new class_1792());
        LevelLists.add(LevelLists.craftingList, "smallships:oak_cog", "strength", 10);
        class_3222 player = player("t_restrict_shipwright", 5);
        assertFalse(builds(player, "cog", class_1690.class_1692.field_7727));
        assertEquals("You do not meet the LevelZ crafting requirement for cog.", player.messages.get(0).getString());
        stats(player).setSkillLevel(Skill.STRENGTH, 10);
        assertTrue(builds(player, "cog", class_1690.class_1692.field_7727));
    }

    @Test
    void dockyardItemMapping() {
        TestGame.item("smallships:oak_longship", new class_1792());
        TestGame.item("smallships:dark_oak_cog", new class_1792());
        LevelLists.add(LevelLists.craftingList, "smallships:oak_longship", "strength", 10);
        LevelLists.add(LevelLists.craftingList, "smallships:dark_oak_cog", "strength", 10);
        class_3222 player = player("t_restrict_shipwright2", 5);
        // drakkar is expected to resolve to smallships:oak_longship, and cog with field_7723 to
        // smallships:dark_oak_cog. Both are locked at 10.
        assertFalse(builds(player, "drakkar", class_1690.class_1692.field_7727));
        assertEquals("You do not meet the LevelZ crafting requirement for drakkar.", player.messages.get(0).getString());
        assertFalse(builds(player, "cog", class_1690.class_1692.field_7723));
        // smallships:oak_galley is not registered: fail_open=true lets it through
        assertTrue(builds(player, "galley", class_1690.class_1692.field_7727));
    }

    @Test
    void debugLinesFailClosedAndNoEnforcementInChildGames(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/levelz_plus.properties"), "general.debug=true\nsmall_ships.fail_open=false\n");
        String out = ChildGame.run(dir, "SERVER", "toms_storage,smallships", RestrictionCompatTest.class.getName());
        assertEquals(List.of("DENIED", "ALLOWED"), out.lines().filter(l -> l.contains("[TomsStorage] crafting check"))
                .map(l -> l.substring(l.lastIndexOf('=') + 1)).toList(), out);
        assertTrue(out.contains("probe galley built=false") && out.contains("result=DENIED (fail-closed)"), out);
        // This overwrites the config. With enforcement off, the galley is built even though
        // fail_open is still false.
        Files.writeString(dir.resolve("config/levelz_plus.properties"),
                "small_ships.enforce_crafting_requirements=false\nsmall_ships.fail_open=false\n");
        out = ChildGame.run(dir, "SERVER", "toms_storage,smallships", RestrictionCompatTest.class.getName());
        assertTrue(out.contains("probe galley built=true"), out);
    }

    public static void main(String[] args) {
        LevelLists.add(LevelLists.craftingList, "t_restrict:locked_result", "strength", 10);
        class_3222 player = player("t_restrict_probe", 0);
        menu().shiftClickItems(player, 0);
        player.creative = true;
        menu().shiftClickItems(player, 0);
        player.creative = false;
        System.out.println("probe galley built=" + builds(player, "galley", class_1690.class_1692.field_7727));
    }
}
