/*
 * Checks that the LevelZ Luck skill raises the Fortune level used for block drops, and only there.
 * breakOre sets Luck, breaks ORE with the given tool and counts the items gathered in
 * world.droppedStacks. The bonus is expected only while FortuneContext holds a player, which
 * BlockDropFortuneMixin sets up around method_9609.
 */
package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.Skill;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class LuckFortuneTest {
    private static final class_2248 ORE = TestGame.block("t_fortune:ore", new class_2248());
    private static final class_2338 POS = new class_2338(0, 64, 0);

    static {
        TestGame.item("t_fortune:ore", new class_1747(ORE));
    }

    private static class_1799 tool(class_1887 enchantment) {
        class_1799 tool = new class_1799(new class_1792());
        tool.method_7978(enchantment, 1);
        return tool;
    }

    private static void luck(class_1657 player, int level) {
        ((PlayerStatsManagerAccess) player).getPlayerStatsManager().setSkillLevel(Skill.LUCK, level);
    }

    private static int breakOre(class_1657 player, int luck, class_1799 tool) {
        luck(player, luck);
        class_3218 world = TestGame.world();
        // The list is cleared before and after so drops from other breaks neither mix into this
        // count nor stay in the shared world.
        world.droppedStacks.clear();
        ORE.method_9556(world, player, POS, ORE.method_9564(), null, tool);
        int count = world.droppedStacks.stream().mapToInt(class_1799::method_7947).sum();
        world.droppedStacks.clear();
        return count;
    }

    @Test
    void luckRaisesFortuneOfBlockDrops() {
        class_3222 player = TestGame.join("t_fortune_a");
        class_1799 tool = tool(class_1893.field_9130);
        assertEquals(2, breakOre(player, 0, tool));
        // Luck 4 at 0.5 per level: Fortune 1 + 2
        assertEquals(4, breakOre(player, 4, tool));
        // Read outside any drop, the tool still reports its own level 1, so the bonus is never
        // written onto the stack.
        assertEquals(1, class_1890.method_8225(class_1893.field_9130, tool));
    }

    @Test
    void bonusIsRandomlyRoundedAndOnlyForPlayersAndFortune() {
        class_3222 player = TestGame.join("t_fortune_b");
        class_1799 tool = tool(class_1893.field_9130);
        Set<Integer> counts = new TreeSet<>();
        // Luck 1 gives half a Fortune level, rounded at random to 0 or 1, so 200 breaks should
        // show both 2 and 3 drops.
        for (int i = 0; i < 200; i++) {
            counts.add(breakOre(player, 1, tool));
        }
        assertEquals(Set.of(2, 3), counts);
        // A direct method_9609 call with a null entity gets no bonus and drops 2.
        assertEquals(2, class_2248.method_9609(ORE.method_9564(), TestGame.world(), POS, null, null, tool).get(0).method_7947());
        class_1887 other = new class_1887(new class_2960("t_fortune:other"));
        luck(player, 4);
        // With the context opened by hand at Luck 4, another enchantment stays at 1 while
        // class_1893.field_9130 reads 1 + 2 = 3. After end() it reads 1 again.
        FortuneContext.begin(player);
        try {
            assertEquals(1, class_1890.method_8225(other, tool(other)));
            assertEquals(3, class_1890.method_8225(class_1893.field_9130, tool));
        } finally {
            FortuneContext.end();
        }
        assertEquals(1, class_1890.method_8225(class_1893.field_9130, tool));
    }
}
