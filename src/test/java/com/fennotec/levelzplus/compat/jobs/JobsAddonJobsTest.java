/*
 * Checks the bridges that pay JobsAddon job XP for other mods' actions (Felled trees, block
 * placement, Actually Harvest crops, Farmer's Delight cooking, Tide fishing, modded gear and runic
 * attunement), along with the job lock, join-time employment and level overflow. Payments are read
 * back from JobsServerPacket.SENT_PACKETS through paid(), or from the JobsManager. The world W and
 * those packet and trigger lists are static and shared, so clear() empties them after each test.
 * Tests that change the world time, JobLists maps or ConfigInit.CONFIG restore them in finally
 * blocks.
 */
package com.fennotec.levelzplus.compat.jobs;

import static org.junit.jupiter.api.Assertions.*;

import actuallyharvest.event.HarvestEventHandler;
import com.fennotec.levelzplus.TestGame;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.raiiiden.felled.entity.FallingTreeEntity;
import dev.runicattunement.advancement.RunicAdvancements;
import java.util.List;
import net.jobsaddon.access.JobsManagerAccess;
import net.jobsaddon.data.JobLists;
import net.jobsaddon.init.ConfigInit;
import net.jobsaddon.init.CriteriaInit;
import net.jobsaddon.init.TagInit;
import net.jobsaddon.jobs.JobHelper;
import net.jobsaddon.jobs.JobsManager;
import net.jobsaddon.network.JobsServerPacket;
import net.jobsaddon.network.JobsServerPacket.SentPacket;
import net.jobsaddon.screen.JobScreen;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotResultSlot;
import vectorwing.farmersdelight.common.item.SkilletItem;

class JobsAddonJobsTest {
    private static final class_3218 W = TestGame.world();
    private static final class_2248 LOG = TestGame.block("t_jobs:log", new class_2248());
    private static final class_1792 AXE = TestGame.item("t_jobs:axe", new class_1792());

    static {
        // Tagged once for the whole class; the Felled tests depend on it, since with AXE in hand a
        // LOG cell is mined and with an untagged item it is not.
        class_7923.field_41175.addToTag(class_3481.field_15475, LOG);
        class_7923.field_41178.addToTag(class_3489.field_42612, AXE);
    }

    @AfterEach
    void clear() {
        JobsServerPacket.SENT_PACKETS.clear();
        CriteriaInit.JOB_UP.triggers.clear();
        RunicAdvancements.TRIGGERED.clear();
        W.playedSounds.clear();
    }

    private static JobsManager jobs(class_3222 p) {
        return ((JobsManagerAccess) p).getJobsManager();
    }

    private static int paid(class_3222 p, String job) {
        // Sums the amounts of every packet sent to this player for this job, so bridged and native
        // payments both count.
        return JobsServerPacket.SENT_PACKETS.stream().filter(s -> s.player() == p && job.equals(s.job()))
                .mapToInt(SentPacket::amount).sum();
    }

    private static <T> T tag(class_2378<T> reg, String tag, T entry) {
        // Builds the tag key from class_7924.field_41254 for the block registry and from
        // class_7924.field_41197 for any other registry; the raw class_5321 cast gets past the
        // generic type. The entry is returned for inline use.
        reg.addToTag(class_6862.method_40092(reg == class_7923.field_41175 ? class_7924.field_41254
                : (class_5321) class_7924.field_41197, new class_2960(tag)), entry);
        return entry;
    }

    private static FallingTreeEntity tree() {
        return new FallingTreeEntity(new class_1299<>("felled:falling_tree"), W);
    }

    @Test
    void felledLogNeedsAxeAndPaysLumberjack() {
        class_3222 p = TestGame.join("t_jobs_felled");
        class_2248 oak = tag(class_7923.field_41175, "minecraft:logs", TestGame.block("t_jobs:oak_log", new class_2248()));
        FallingTreeEntity tree = tree();
        int a = tree.getGrid().add(0, 0, 0, LOG.method_9564());
        int b = tree.getGrid().add(0, 1, 0, oak.method_9564());
        // The oak's raw registry id keys the lumberjack map, and the finally block removes it
        // again.
        int oakId = class_7923.field_41175.method_10206(oak);
        JobLists.lumberjackBlockIdMap.put(oakId, 7);
        long t0 = W.method_8510();
        try {
            // The world time is set explicitly because the second bare-handed swing 5 ticks later
            // must not hurt again: health stays at 19 and only one message is recorded.
            W.setTime(1000);
            tree.mineCell(p, a);
            W.setTime(1005);
            tree.mineCell(p, a);
            assertTrue(tree.getGrid().isLive(a));
            assertEquals(19.0F, p.method_6032());
            assertEquals(List.of("The bark splits my skin before the wood gives way. I need an axe."),
                    p.messages.stream().map(class_2561::getString).toList());
            // The stick is not in AXE's tag, so the swing is refused with particles and a message
            // but no damage.
            p.method_6122(class_1268.field_5808, new class_1799(TestGame.item("t_jobs:stick", new class_1792())));
            int particles = W.particlesSpawned;
            W.setTime(1010);
            tree.mineCell(p, a);
            assertTrue(tree.getGrid().isLive(a));
            assertEquals(particles + 6, W.particlesSpawned);
            assertEquals("This tool cannot bite into the trunk. I need an axe.", p.messages.get(1).getString());
            assertEquals(19.0F, p.method_6032());
            p.method_6122(class_1268.field_5808, new class_1799(AXE));
            // The second swing at b hits a cell that is already gone.
            tree.mineCell(p, a);
            tree.mineCell(p, b);
            tree.mineCell(p, b);
            assertFalse(tree.getGrid().isLive(a) || tree.getGrid().isLive(b));
            // lumberjackXP 2 for the plain log, 7 from the map for oak; the second swing at the gone oak pays nothing
            assertEquals(9, jobs(p).getJobXP("lumberjack"));
        } finally {
            // The time and map are restored even if an assertion fails, since both are shared with
            // other tests.
            W.setTime(t0);
            JobLists.lumberjackBlockIdMap.remove(oakId);
        }
    }

    @Test
    void felledLeavesCreativeBranchesAndOtherCellsAlone() {
        class_3222 p = TestGame.join("t_jobs_felled_rules");
        class_2248 branch = TestGame.block("t_jobs:branch", new class_2248());
        // The branch is in both the logs tag and the branches tag.
        tag(class_7923.field_41175, "minecraft:logs", branch);
        tag(class_7923.field_41175, "regions_unexplored:branches", branch);
        FallingTreeEntity tree = tree();
        int br = tree.getGrid().add(0, 0, 0, branch.method_9564());
        int lv = tree.getGrid().add(0, 1, 0, TestGame.block("t_jobs:leaves", new class_2248()).method_9564());
        int log = tree.getGrid().add(0, 2, 0, LOG.method_9564());
        int log2 = tree.getGrid().add(0, 3, 0, LOG.method_9564());
        tree.mineCell(p, br);
        tree.mineCell(p, lv);
        // Set only after the branch and leaves are mined, so only the LOG cell is mined in
        // creative.
        p.creative = true;
        tree.mineCell(p, log);
        // Built without TestGame.join, so the join hooks never ran for this player.
        class_3222 idle = new class_3222(TestGame.SERVER, W, "t_jobs_felled_idle");
        idle.method_6122(class_1268.field_5808, new class_1799(AXE));
        tree.mineCell(idle, log2);
        for (int cell : new int[] {br, lv, log, log2}) {
            assertFalse(tree.getGrid().isLive(cell));
        }
        // p holds nothing, yet the branch cost no health and sent no message, so branches skip the
        // axe rule. Leaves, the creative log and the unjoined player were all removed without pay.
        assertEquals(20.0F, p.method_6032());
        assertTrue(p.messages.isEmpty());
        assertEquals(2, paid(p, "lumberjack"), "only the survival-mined branch pays");
        assertEquals(0, paid(idle, "lumberjack"));
    }

    @Test
    void joinEmploysAllLockedJobsAndScreenShowsHeader() {
        class_3222 p = TestGame.join("t_jobs_join");
        JobsManager m = jobs(p);
        // Join employed all 8 jobs and set the config to 8 jobs with a change time of 0.
        assertEquals(8, m.getEmployedJobs().size());
        assertEquals(8, ConfigInit.CONFIG.employedJobs);
        assertEquals(0, ConfigInit.CONFIG.jobChangeTime);
        List<SentPacket> sent = JobsServerPacket.SENT_PACKETS.stream().filter(s -> s.player() == p).toList();
        // Join sends exactly these two packets, in this order.
        assertEquals(List.of("job", "job_config_sync"), sent.stream().map(SentPacket::type).toList());
        assertEquals(List.of(8, 0, 30, 100), sent.get(1).config());
        m.quitJob("miner");
        // The job lock keeps miner employed after quitJob.
        assertTrue(m.isEmployedJob("miner"));

        JobScreen screen = new JobScreen(m);
        screen.method_25423(null, 320, 240);
        for (class_339 button : screen.getJobButtons()) {
            // Every job button on the locked screen has field_22763 false.
            assertFalse(button.field_22763);
        }
        class_332 draw = new class_332();
        screen.method_25394(draw, 0, 0, 0);
        assertEquals(List.of("Jobs", "All jobs active (locked)", "Hover over a job to see its progress",
                "brewer: level 0 (employed)"), draw.drawnTexts.subList(0, 4).stream().map(class_2561::getString).toList());
    }

    @Test
    void overflowingJobXpBuysEveryLevel() {
        class_3222 p = TestGame.join("t_jobs_level");
        // Join already sent packets for p, so they are cleared before the level-up count.
        JobsServerPacket.SENT_PACKETS.clear();
        JobsManager m = jobs(p);
        m.setJobXP("miner", 50);
        JobsServerPacket.writeS2CJobXPPacket(p, "miner", 260);
        // 50 stored plus 260 is 310, which buys three levels and leaves 10; each level plays one
        // class_3417.field_14709 sound and sends one "job" packet.
        assertEquals(3, m.getJobLevel("miner"));
        assertEquals(10, m.getJobXP("miner"));
        assertEquals(3, W.playedSounds.stream().filter(s -> s == class_3417.field_14709).count());
        assertEquals(3, JobsServerPacket.SENT_PACKETS.stream().filter(s -> s.player() == p && s.type().equals("job")).count());

        m.setJobLevel("miner", 30);
        m.setJobXP("miner", 40);
        JobsServerPacket.writeS2CJobXPPacket(p, "miner", 500);
        // At level 30, 40 plus 500 adds no level and the XP is set to 0. Warrior below shows that
        // a remainder past level 30 is dropped as well.
        assertEquals(30, m.getJobLevel("miner"));
        assertEquals(0, m.getJobXP("miner"));
        m.setJobLevel("warrior", 29);
        JobsServerPacket.writeS2CJobXPPacket(p, "warrior", 250);
        assertEquals(30, m.getJobLevel("warrior"));
        assertEquals(0, m.getJobXP("warrior"));
    }

    private static void place(class_3222 p, class_1747 item, class_2338 pos) {
        // Places from a stack of 4 in the main hand, with the click context at pos.
        item.method_7712(new class_1750(W, p, class_1268.field_5808, new class_1799(item, 4), pos));
    }

    @Test
    void builderPaysMissedPlacementOnce() {
        class_3222 p = TestGame.join("t_jobs_builder");
        class_2248 brick = TestGame.block("t_jobs:brick", new class_2248());
        class_2248 paidBrick = TestGame.block("t_jobs:paid_brick", new class_2248() {
            @Override
            public void method_9567(class_1937 w, class_2338 pos, class_2680 s, class_1309 placer, class_1799 st) {
                JobsServerPacket.writeS2CJobXPPacket((class_3222) placer, "builder", 3);
            }
        });
        class_7923.field_41175.addToTag(TagInit.BUILDER_PLACING_BLOCKS, brick);
        class_7923.field_41175.addToTag(TagInit.BUILDER_PLACING_BLOCKS, paidBrick);
        class_1747 brickItem = TestGame.item("t_jobs:brick", new class_1747(brick));
        // A far-off position keeps this test clear of blocks placed by other tests in the shared
        // world.
        class_2338 pos = new class_2338(9000, 64, 0);
        place(p, brickItem, pos);
        // The tagged brick pays 1 on its first placement.
        assertEquals(1, paid(p, "builder"));
        place(p, brickItem, pos);
        // The spot is cleared to class_2246.field_10124, and the same brick is placed at the same
        // position again.
        W.method_8501(pos, class_2246.field_10124.method_9564());
        place(p, brickItem, pos);
        assertEquals(brick, W.method_8320(pos).method_26204());
        assertEquals(1, paid(p, "builder"), "occupied spot and same block at same position pay nothing");
        // paidBrick sends its own 3 from method_9567, so the bridge must add nothing on top of it;
        // the untagged plain block pays nothing.
        place(p, TestGame.item("t_jobs:paid_brick", new class_1747(paidBrick)), pos.method_10084());
        place(p, TestGame.item("t_jobs:plain", new class_1747(TestGame.block("t_jobs:plain", new class_2248()))),
                pos.method_10074());
        assertEquals(4, paid(p, "builder"), "native 3 only, untagged nothing");
    }

    @Test
    void farmerPaidForHarvestsModdedCropsAndCooking() {
        class_3222 p = TestGame.join("t_jobs_farmer");
        class_2302 rice = TestGame.block("t_jobs:rice", new class_2302());
        class_2338 pos = new class_2338(9100, 64, 0);
        W.method_8501(pos, rice.method_9564().method_11657(class_2302.field_10835, 7));
        // Harvesting a mature crop succeeds and pays 2; the second try fails and pays nothing.
        assertTrue(HarvestEventHandler.tryHarvest(W, pos, p, class_1268.field_5808, false));
        assertFalse(HarvestEventHandler.tryHarvest(W, pos, p, class_1268.field_5808, false));
        assertEquals(2, paid(p, "farmer"));
        W.method_8501(pos, rice.method_9564().method_11657(class_2302.field_10835, 7));
        int farmerXp = ConfigInit.CONFIG.farmerXP;
        // With farmerXP at 150, the one harvest adds only 100 (102 in total), so the harvest
        // payment is capped at 100.
        ConfigInit.CONFIG.farmerXP = 150;
        try {
            HarvestEventHandler.tryHarvest(W, pos, p, class_1268.field_5808, false);
        } finally {
            ConfigInit.CONFIG.farmerXP = farmerXp;
        }
        assertEquals(102, paid(p, "farmer"));

        class_2758 age = class_2758.method_11867("age", 0, 3);
        class_2248 berry = tag(class_7923.field_41175, "c:crops", TestGame.block("t_jobs:berry", new class_2248(age)));
        class_2302 wheat = TestGame.block("minecraft:t_jobs_wheat", new class_2302());
        // The immature berry pays nothing, the mature one at age 3 pays 2, and the wheat in the
        // minecraft namespace pays its native 2, giving 106.
        JobHelper.addFarmerBlockDropXp(p, pos, berry.method_9564());
        JobHelper.addFarmerBlockDropXp(p, pos, berry.method_9564().method_11657(age, 3));
        JobHelper.addFarmerBlockDropXp(p, pos, wheat.method_9564().method_11657(class_2302.field_10835, 7));
        assertEquals(106, paid(p, "farmer"), "mature modded crop 2, vanilla crop natively 2");

        class_1792 stew = TestGame.item("t_jobs:stew", new class_1792());
        int stewId = class_7923.field_41178.method_10206(stew);
        JobLists.farmerCraftingIdMap.put(stewId, 5);
        try {
            // A one-slot container built over an empty stack; method_7667 is called directly with
            // the taken stacks.
            CookingPotResultSlot slot = new CookingPotResultSlot(new class_1277(class_1799.field_8037), 0);
            slot.method_7667(p, new class_1799(stew, 3));
            slot.method_7667(p, new class_1799(stew, 64));
        } finally {
            JobLists.farmerCraftingIdMap.remove(stewId);
        }
        // 5 x 3, then 5 x 64 capped at 256
        assertEquals(377, paid(p, "farmer"));

        class_1792 cod = TestGame.item("t_jobs:raw_cod", new class_1792());
        // A recipe from raw cod to 2 cooked cod, so the skillet below has something to finish.
        W.method_8433().add(new class_3920(new class_2960("t_jobs:cod"), cod,
                new class_1799(TestGame.item("t_jobs:cooked_cod", new class_1792()), 2), 100));
        SkilletItem skillet = TestGame.item("t_jobs:skillet", new SkilletItem());
        class_1799 pan = new class_1799(skillet);
        SkilletItem.setCooking(pan, new class_1799(cod));
        // Finishing the skillet's cooking adds 4 to the farmer total.
        skillet.method_7861(pan, W, p);
        assertEquals(381, paid(p, "farmer"));
    }

    @Test
    void fisherPaidForTideCatches() {
        class_3222 p = TestGame.join("t_jobs_fisher");
        class_1792 cod = TestGame.item("t_jobs:tide_cod", new class_1792());
        class_1792 koi = TestGame.item("t_jobs:koi", new class_1792());
        int koiId = class_7923.field_41178.method_10206(koi);
        // The stack of 3 cod uses the default fisherXP of 5, and koi uses the map value of 400.
        TideFishingHook hook = new TideFishingHook(new class_1299<>("tide:fishing_hook"), W);
        JobLists.fisherItemIdMap.put(koiId, 400);
        try {
            hook.hook(TideFishingHook.CatchType.FISH, new class_1799(cod, 3), new class_1799(koi, 3));
            hook.retrieve(class_1799.field_8037, W, p);
        } finally {
            JobLists.fisherItemIdMap.remove(koiId);
        }
        // each stack once: fisherXP 5 x 3, then 400 x 3 capped at 1000
        assertEquals(1015, paid(p, "fisher"));
        // A CRATE catch pays nothing, even for an item that paid as a fish.
        hook.hook(TideFishingHook.CatchType.CRATE, new class_1799(cod, 1));
        hook.retrieve(class_1799.field_8037, W, p);
        assertEquals(1015, paid(p, "fisher"));
    }

    @Test
    void smitherPaidForModdedGear() {
        class_3222 p = TestGame.join("t_jobs_smither");
        // Only the item outside the minecraft namespace counts as modded gear; the
        // vanilla-namespace rapier pays nothing. The gizmo pays through the extra gear tag despite
        // its minecraft namespace.
        class_1792 rapier = tag(class_7923.field_41178, "c:weapons/melee", TestGame.item("t_jobsmod:iron_rapier", new class_1792()));
        class_1792 vanilla = tag(class_7923.field_41178, "c:weapons/melee", TestGame.item("minecraft:t_jobs_rapier", new class_1792()));
        class_1792 gizmo = tag(class_7923.field_41178, "levelz_plus:smither_extra_gear", TestGame.item("minecraft:t_jobs_gizmo", new class_1792()));
        class_1792 sword = tag(class_7923.field_41178, "c:weapons/melee", TestGame.item("t_jobsmod:steel_sword", new class_1829(null)));
        JobHelper.addSmitherXp(p, new class_1799(rapier, 2));
        JobHelper.addSmitherXp(p, new class_1799(rapier, 300));
        JobHelper.addSmitherXp(p, new class_1799(vanilla, 1));
        JobHelper.addSmitherXp(p, new class_1799(gizmo, 1));
        // 5 x 2, 5 x 300 capped at 1000, gizmo 5
        assertEquals(1015, paid(p, "smither"));
        // A class_1829 sword is not treated as additional gear, so only its native 5 is paid.
        assertFalse(JobsAddonSmitherBridge.isAdditionalGear(new class_1799(sword)));
        JobHelper.addSmitherXp(p, new class_1799(sword));
        assertEquals(1020, paid(p, "smither"), "the native payment only");
    }

    @Test
    void brewerPaidForRunicAttunement() {
        class_3222 p = TestGame.join("t_jobs_brewer");
        class_3222 maxed = TestGame.join("t_jobs_brewer_max");
        class_3222 idle = new class_3222(TestGame.SERVER, W, "t_jobs_brewer_idle");
        // maxed is at level 30, and idle never joined; neither is paid, while p gets 5 brewer XP.
        jobs(maxed).setJobLevel("brewer", 30);
        for (class_3222 player : List.of(p, maxed, idle)) {
            RunicAdvancements.triggerAttunement(player, false);
        }
        assertEquals(5, jobs(p).getJobXP("brewer"));
        assertEquals(0, paid(maxed, "brewer") + paid(idle, "brewer"));
    }
}
