/*
 * Decides whether a player may start building a given ship from a given wood. The ship ID and the
 * sanitized wood name become an item ID, either namespace:wood_ship or a per-ship pattern from
 * config. That item is looked up in the registry and checked with LevelZCraftingGuard.isBlocked.
 * Any case that cannot yield a checkable item goes through unresolved, and there the fail-open
 * setting decides the result.
 */
package com.fennotec.levelzplus.compat.smallships;

import com.fennotec.levelzplus.CompatConfig;
import com.fennotec.levelzplus.restriction.LevelZCraftingGuard;
import com.talhanation.smallships.api.ShipType;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Small Ships safety layer. The dockyard mixin passes the selected ship type and
 * wood; all policy and item ID resolution happens here.
 */
public final class SmallShipsCraftingGuard {
    private SmallShipsCraftingGuard() {
    }

    public static boolean shouldBlock(class_3222 player, ShipType ship, class_1690.class_1692 wood) {
        // With enforcement switched off nothing is blocked, and none of the checks below run.
        if (!CompatConfig.smallShipsEnforceCraftingRequirements()) return false;
        if (player == null || ship == null || wood == null) return unresolved("missing player/ship/wood context", null, null);

        String shipId = ship.getId() == null ? "" : ship.getId().toString();
        String woodId = sanitizeWood(wood.method_7559());
        String itemId = resolveItemId(shipId, woodId);
        if (itemId == null || itemId.isBlank()) return unresolved("no item mapping", shipId, null);

        try {
            class_2960 id = new class_2960(itemId);
            class_1792 item = class_7923.field_41178.method_10223(id);
            String resolvedId = String.valueOf(class_7923.field_41178.method_10221(item));
            // A nonexistent registry entry still resolves to air; fail through
            // the configured policy instead of silently treating that air item as free.
            if (!itemId.equals(resolvedId)) {
                return unresolved("resolved registry item was " + resolvedId, shipId, itemId);
            }
            class_1799 requirement = new class_1799(item);
            boolean denied = LevelZCraftingGuard.isBlocked(player, requirement);
            CompatConfig.debugLog("SmallShips", "ship=" + shipId + ", wood=" + woodId + ", item=" + itemId + ", result=" + (denied ? "DENIED" : "ALLOWED"));
            if (denied && CompatConfig.smallShipsShowDenialMessage()) {
                // The message shows only the ID's path, with underscores turned into spaces; for
                // example, smallships:war_galley becomes war galley.
                String shipName = pathOf(shipId).replace('_', ' ');
                String message = CompatConfig.smallShipsDenialMessage().replace("{ship}", shipName).replace("{item}", itemId);
                player.method_7353(class_2561.method_43470(message), true);
            }
            return denied;
        } catch (Throwable error) {
            return unresolved(error.getClass().getSimpleName() + (error.getMessage() == null ? "" : ": " + error.getMessage()), shipId, itemId);
        }
    }

    private static String resolveItemId(String shipId, String woodId) {
        String namespace = namespaceOf(shipId);
        String path = pathOf(shipId);
        if (namespace.isEmpty() || path.isEmpty() || woodId.isEmpty()) return null;
        Map<String, String> overrides = CompatConfig.smallShipsItemOverrides();
        String pattern = overrides.get(shipId);
        // Worked example: ship smallships:cog with wood dark_oak and no override gives
        // smallships:dark_oak_cog. An override pattern may use the same three placeholders.
        if (pattern == null || pattern.isBlank()) pattern = "{namespace}:{wood}_{ship}";
        return pattern
                .replace("{namespace}", namespace)
                .replace("{wood}", woodId)
                .replace("{ship}", path);
    }

    /**
     * Returns true (block) unless fail-open is configured. shipId and itemId may be null here and
     * are then logged as null.
     */
    private static boolean unresolved(String reason, String shipId, String itemId) {
        boolean denied = !CompatConfig.smallShipsFailOpen();
        CompatConfig.debugLog("SmallShips", "unresolved mapping: ship=" + shipId + ", item=" + itemId + ", reason=" + reason + ", result=" + (denied ? "DENIED (fail-closed)" : "ALLOWED (fail-open)"));
        return denied;
    }

    private static String sanitizeWood(String wood) {
        // Lowercases the name and replaces each character other than a-z, 0-9, underscore, dot and
        // hyphen with an underscore; for example, Dark Oak becomes dark_oak.
        return wood == null ? "" : wood.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }

    private static String namespaceOf(String id) {
        int colon = id.indexOf(':');
        // An ID without a colon is put in the smallships namespace, and pathOf then returns the
        // whole string as the path.
        return colon < 0 ? "smallships" : id.substring(0, colon);
    }

    private static String pathOf(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? id : id.substring(colon + 1);
    }
}
