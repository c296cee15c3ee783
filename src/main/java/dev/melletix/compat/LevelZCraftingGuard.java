package dev.melletix.compat;

import com.fennotec.levelzplus.CompatConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Tom's Storage compat wrapper. The level predicate comes from LevelZ+'s own guard; this
 * wrapper only adds debug logging.
 */
public final class LevelZCraftingGuard {

    private LevelZCraftingGuard() {
    }

    /** True when LevelZ's craft restriction forbids this result for this player. */
    public static boolean isBlocked(class_1657 player, class_1799 result) {
        // The decision is made only by the shared guard; this class never changes it.
        boolean blocked = com.fennotec.levelzplus.restriction.LevelZCraftingGuard.isBlocked(player, result);
        // Logging happens only with debug on and does not affect the returned result.
        if (CompatConfig.debug()) {
            System.out.println("[LevelZ+] [TomsStorage] crafting check stack="
                + result + ", result=" + (blocked ? "DENIED" : "ALLOWED"));
        }
        return blocked;
    }
}
