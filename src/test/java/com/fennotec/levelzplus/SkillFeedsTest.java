/*
 * Checks that LevelZ skill levels feed into other mods' numbers: XP taken through method_7255,
 * food and diet gains, passive regen speed and bounty coin rewards. Each test builds a class_3222
 * with one skill set through with(), calls the other mod's code, and compares against the same
 * call at level 0 or with no player. The items are registered once in the shared game, under ids
 * used only here.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import com.github.charlyb01.xpstorage.XpBook;
import com.illusivesoulworks.diet.common.capability.PlayerDietTracker;
import io.ejekta.bountiful.bounty.BountyDataEntry;
import io.ejekta.bountiful.bounty.types.builtin.BountyTypeItem;
import io.github.miche.passiveregen.PassiveRegenHandler;
import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.Skill;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class SkillFeedsTest {
    private static final XpBook BOOK = TestGame.item("t_feeds:xp_book", new XpBook());
    private static final class_1792 FOOD = TestGame.item("t_feeds:bread", new class_1792(3, 0.1F));
    /**
     * GOLD is registered under this id, so a reward entry naming COIN resolves to that item.
     */
    private static final String COIN = "numismatic-overhaul:gold_coin";
    private static final class_1792 GOLD = TestGame.item(COIN, new class_1792());
    private static final class_1792 GEM = TestGame.item("t_feeds:gem", new class_1792());

    /**
     * The type parameter lets both class_3222 and class_746 players pass through, and returning
     * the same player allows inline use.
     */
    private static <P extends class_1657> P with(P player, Skill skill, int level) {
        ((PlayerStatsManagerAccess) player).getPlayerStatsManager().setSkillLevel(skill, level);
        return player;
    }

    private static class_3222 player(String name, Skill skill, int level) {
        return with(new class_3222(TestGame.SERVER, TestGame.world(), name), skill, level);
    }

    /**
     * Measures field_7495 before and after one method_7255 call, so the result is what was
     * actually granted after any scaling.
     */
    private static int gain(class_1657 player, int xp) {
        int before = player.field_7495;
        player.method_7255(xp);
        return player.field_7495 - before;
    }

    @Test
    void luckRaisesXpOfServerPlayers() {
        // Level 20 turns 100 into 110; level 0, and a class_746 player even at level 20, both keep
        // 100.
        assertEquals(110, gain(player("t_feeds_xp20", Skill.LUCK, 20), 100));
        assertEquals(100, gain(player("t_feeds_xp0", Skill.LUCK, 0), 100));
        assertEquals(100, gain(with(new class_746(new class_638(), "t_feeds_xpc"), Skill.LUCK, 20), 100));
    }

    @Test
    void sneakingXpBookUseOpensAnUnscaledWindow() {
        class_3222 player = player("t_feeds_book", Skill.LUCK, 20);
        class_1799 book = new class_1799(BOOK);
        // The first use is made without sneaking, and the gain after it is still scaled.
        XpBook.setStoredExperience(book, 50);
        player.method_6122(class_1268.field_5808, book);
        BOOK.method_7836(TestGame.world(), player, class_1268.field_5808);
        assertEquals(110, gain(player, 100));
        // While sneaking, the book hands back exactly its stored 50 rather than 55, and the next
        // 100 is also unscaled.
        player.method_5660(true);
        int before = player.field_7495;
        BOOK.method_7836(TestGame.world(), player, class_1268.field_5808);
        assertEquals(50, player.field_7495 - before);
        assertEquals(100, gain(player, 100));
    }

    @Test
    void staminaStretchesFoodAndCarriesTheFraction() {
        class_3222 player = player("t_feeds_food2", Skill.STAMINA, 2);
        class_1702 hunger = player.method_7344();
        hunger.method_7580(0);
        player.method_18866(TestGame.world(), new class_1799(FOOD));
        // At level 2 a meal worth 3 gives 4, and a second meal brings the total to 9 (a further
        // 5), so the remainder from the first meal carries into the second.
        assertEquals(4, hunger.method_7586());
        player.method_18866(TestGame.world(), new class_1799(FOOD));
        assertEquals(9, hunger.method_7586());
        // Calling method_7585 directly adds a plain 3, so only the eating path is stretched.
        hunger.method_7585(3, 0.1F);
        assertEquals(12, hunger.method_7586());
        class_3222 plain = player("t_feeds_food0", Skill.STAMINA, 0);
        plain.method_7344().method_7580(0);
        plain.method_18866(TestGame.world(), new class_1799(FOOD));
        assertEquals(3, plain.method_7344().method_7586());
    }

    @Test
    void staminaScalesPositiveDietGains() {
        PlayerDietTracker tracker = new PlayerDietTracker(player("t_feeds_diet", Skill.STAMINA, 2));
        tracker.setValue("veg", 0.5F);
        // Level 2 raises the positive fruit gain from 0.2 to 0.3, while the negative veg change is
        // applied as is: 0.5 - 0.1 = 0.4.
        tracker.apply(Map.of("fruit", 0.2F, "veg", -0.1F));
        assertEquals(0.3F, tracker.getValue("fruit"), 1e-6F);
        assertEquals(0.4F, tracker.getValue("veg"), 1e-6F);
        PlayerDietTracker noPlayer = new PlayerDietTracker(null);
        noPlayer.apply(Map.of("fruit", 0.2F));
        assertEquals(0.2F, noPlayer.getValue("fruit"), 1e-6F);
    }

    @Test
    void healthSpeedsPassiveRegen() {
        PassiveRegenHandler handler = new PassiveRegenHandler();
        // Health 10 adds 1.5 after the 1.25 that is present even at level 0.
        assertEquals(List.of(1.25D, 1.5D), handler.getSpeedBonusMultipliers(player("t_feeds_hp10", Skill.HEALTH, 10), 20, true));
        assertEquals(List.of(1.25D), handler.getSpeedBonusMultipliers(player("t_feeds_hp0", Skill.HEALTH, 0), 20, true));
    }

    @Test
    void tradeScalesBountifulCoinRewards() {
        class_3222 player = player("t_feeds_trade", Skill.TRADE, 10);
        BountyTypeItem rewards = new BountyTypeItem();
        // Trade 10 turns 10 coins into 15, and the gem stays at 10. With a null player,
        // scaleCurrencyAmount returns the amount unchanged.
        rewards.giveReward(new BountyDataEntry(COIN, 10), player);
        rewards.giveReward(new BountyDataEntry("t_feeds:gem", 10), player);
        assertEquals(15, player.inventory.stream().filter(s -> s.method_7909() == GOLD).mapToInt(class_1799::method_7947).sum());
        assertEquals(10, player.inventory.stream().filter(s -> s.method_7909() == GEM).mapToInt(class_1799::method_7947).sum());
        assertEquals(10, TradeRewardBridge.scaleCurrencyAmount(null, COIN, 10));
    }
}
