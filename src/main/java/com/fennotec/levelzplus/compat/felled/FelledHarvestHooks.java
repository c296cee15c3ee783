/*
 * Stops players from breaking felled-tree cells without an axe and forwards successful harvests to
 * the jobs bridge. denyWrongTool returns true to deny. It acts only when protection is on, the
 * player fails the method_7337 check, and the block carries tag field_15475 but not the branches
 * tag. Per-player tick cooldowns kept in two maps throttle the damage and the feedback message
 * independently.
 */
package com.fennotec.levelzplus.compat.felled;

import com.fennotec.levelzplus.compat.jobs.JobsAddonCompatConfig;
import com.fennotec.levelzplus.compat.jobs.JobsAddonFelledBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.joml.Vector3d;

public final class FelledHarvestHooks {
	private static final class_6862<class_1792> RUNE_AXES = class_6862.method_40092(class_7924.field_41197, new class_2960("death_knights", "great_runeaxes"));
	private static final class_6862<class_2248> RU_BRANCHES = class_6862.method_40092(class_7924.field_41254, new class_2960("regions_unexplored", "branches"));
	private static final Map<UUID, Long> LAST_HURT = new HashMap<>();
	private static final Map<UUID, Long> LAST_MESSAGE = new HashMap<>();

	private FelledHarvestHooks() {}

	public static boolean denyWrongTool(Object tree, class_3222 player, int cell, class_2680 state) {
		if (!JobsAddonCompatConfig.protectFelledLogs() || player.method_7337() || state.method_26164(RU_BRANCHES) || !state.method_26164(class_3481.field_15475)) return false;
		class_1799 held = player.method_6047();
		// Counts as an axe if it has tag field_42612 or the runeaxes tag, or is the flint_axe item
		// looked up by id; an empty hand never counts.
		boolean axe = !held.method_7960() && (held.method_31573(class_3489.field_42612) || held.method_31573(RUNE_AXES)
				|| held.method_31574(class_7923.field_41178.method_10223(new class_2960("notreepunching", "flint_axe"))));
		if (axe) return false;
		long tick = player.method_37908().method_8510();
		UUID id = player.method_5667();
		// Only an empty hand is hurt, for 1.0 damage at most once every 10 ticks.
		if (held.method_7960() && ready(LAST_HURT, id, tick, 10L)) player.method_5643(player.method_48923().method_48830(), 1.0F);
		if (ready(LAST_MESSAGE, id, tick, 10L)) {
			if (held.method_7960()) player.method_7353(class_2561.method_43470("The bark splits my skin before the wood gives way. I need an axe.").method_27692(class_124.field_1061), true);
			else {
				// Particles appear at the cell's world position, or one block above the player's
				// feet when that position cannot be resolved.
				Vector3d spot = FelledCells.cellPosition(tree, cell);
				if (spot == null) spot = new Vector3d(player.method_23317(), player.method_23318() + 1.0D, player.method_23321());
				((class_3218) player.method_37908()).method_14199(class_2398.field_11205, spot.x, spot.y, spot.z, 6, 0.08D, 0.08D, 0.08D, 0.1D);
				player.method_7353(class_2561.method_43470("This tool cannot bite into the trunk. I need an axe.").method_27692(class_124.field_1054), true);
			}
		}
		// Denies even when both cooldowns suppressed the feedback.
		return true;
	}

	// Per-player tick cooldown; records the tick when it lets the action through
	private static boolean ready(Map<UUID, Long> map, UUID id, long now, long cooldown) {
		// With a stored tick of 100 and a cooldown of 10, tick 105 is refused and tick 110 passes
		// and is stored; a tick below the stored one also passes and resets the entry.
		Long previous = map.get(id);
		if (previous != null && now >= previous && now - previous < cooldown) return false;
		map.put(id, now);
		return true;
	}

	public static void onSuccessfulLogHarvest(class_3222 player, class_2680 state) {
		if (player.method_7337() || !state.method_26164(class_3481.field_15475)) return;
		// Forwards only when the mod with id jobsaddon is loaded and both config switches are on.
		if (!FabricLoader.getInstance().isModLoaded("jobsaddon") || !JobsAddonCompatConfig.enabled()
				|| !JobsAddonCompatConfig.felledLumberjackBridge()) return;
		JobsAddonFelledBridge.onHarvest(player, state);
	}
}
