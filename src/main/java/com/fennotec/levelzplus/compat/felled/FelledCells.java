/*
 * Reads the cell grid of a block-group entity through reflection, so this code names the target
 * classes only as strings. init binds one field and four methods a single time. cellState and
 * cellPosition call init first, which is synchronized and so also publishes the bound handles.
 * Both return null when binding failed or a reflective call throws, after logging a single
 * warning.
 */
package com.fennotec.levelzplus.compat.felled;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_2680;

import org.joml.Vector3d;

public final class FelledCells {
	private static final String FELLED_CLASS = "com.raiiiden.felled.entity.FallingTreeEntity";
	private static boolean initialized;
	private static boolean available;
	private static boolean warned;
	private static Field gridField;
	private static Method exists;
	private static Method isLive;
	private static Method state;
	private static Method cellToWorld;

	private FelledCells() {}

	// Binds the Zarith block-group cell API reflectively on first use
	private static synchronized void init() {
		if (initialized) return;
		// Set before the lookups, so a failed bind is never retried; available becomes true only
		// if every lookup succeeded.
		initialized = true;
		try {
			Class<?> group = Class.forName("com.raiiiden.zarith.group.BlockGroupEntity");
			Class<?> grid = Class.forName("com.raiiiden.zarith.group.BlockGrid");
			gridField = group.getDeclaredField("grid");
			gridField.setAccessible(true);
			exists = grid.getMethod("exists", int.class);
			isLive = grid.getMethod("isLive", int.class);
			state = grid.getMethod("state", int.class);
			cellToWorld = group.getMethod("cellToWorld", int.class, Vector3d.class);
			available = true;
		} catch (ReflectiveOperationException error) {
			warn(error);
		}
	}

	public static boolean isFelledTree(Object entity) {
		// Compares class names up the superclass chain instead of using instanceof, so the check
		// needs no loaded reference to the tree class.
		for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
			if (FELLED_CLASS.equals(type.getName())) return true;
		}
		return false;
	}

	public static class_2680 cellState(Object entity, int index, boolean requireLive) {
		init();
		// Returns null when binding failed, for a negative index, a missing grid or cell, and when
		// the cell's isLive result differs from requireLive.
		if (!available || index < 0) return null;
		try {
			Object grid = gridField.get(entity);
			if (grid == null || !Boolean.TRUE.equals(exists.invoke(grid, index))) return null;
			boolean live = Boolean.TRUE.equals(isLive.invoke(grid, index));
			if (live != requireLive) return null;
			return (class_2680) state.invoke(grid, index);
		} catch (ReflectiveOperationException error) {
			warn(error);
			return null;
		}
	}

	public static Vector3d cellPosition(Object entity, int index) {
		init();
		if (!available) return null;
		try {
			return (Vector3d) cellToWorld.invoke(entity, index, new Vector3d());
		} catch (ReflectiveOperationException error) {
			warn(error);
			return null;
		}
	}

	private static synchronized void warn(Exception error) {
		// One warning in total, shared by every failure in this class.
		if (warned) return;
		warned = true;
		System.err.println("[LevelZ+] [Felled] Zarith 0.2.0 cell API mismatch: " + error);
	}
}
