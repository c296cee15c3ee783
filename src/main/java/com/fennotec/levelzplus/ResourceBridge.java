/*
 * Pushes LevelZ skill levels onto player attributes as class_1322 entries with fixed UUIDs. Every
 * refresh overload ends in refreshAll, refreshCritObject or the Endurance/Alchemy helpers. Each of
 * these multiplies a skill level, clamped at zero, by a CompatConfig factor and passes the result
 * to apply. apply resolves the target attribute through the Spec's cached registry lookup, then
 * adds, replaces or removes the entry keyed by the Spec's UUID, so repeated refreshes overwrite
 * rather than stack. The Specs are static state shared across threads, and WARNED/ANNOUNCED make
 * each log line print at most once per key.
 */
package com.fennotec.levelzplus;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ResourceBridge {
	/**
	 * Each Spec pairs a registry namespace and path with a fixed UUID; reusing that UUID on every
	 * refresh is what lets apply find and replace its own earlier entry.
	 */
	private static final Spec MAX_STAMINA = new Spec("staminaattributes", "max_stamina", "e04a426d-7232-4bf1-9988-07dc8a860fab", "LevelZ+ Endurance -> Max Stamina", Operation.ADDITION);
	private static final Spec STAMINA_REGEN = new Spec("staminaattributes", "stamina_regeneration", "f0f92901-55c1-4ecf-b413-d94e204c97d7", "LevelZ+ Endurance -> Stamina Regen", Operation.ADDITION);
	private static final Spec MAX_MANA = new Spec("rpgmana", "mana", "653ccb8f-2027-4d29-a6b9-ff685fdc40e4", "LevelZ+ Arcana -> Max Mana", Operation.ADDITION);
	private static final Spec MANA_REGEN = new Spec("rpgmana", "manaregen", "075b578c-b43c-49e7-8146-1fcc8e71607d", "LevelZ+ Arcana -> Mana Regen", Operation.ADDITION);
	/**
	 * The only MULTIPLY_TOTAL spec; refreshAll gives it a negative fraction, so it lowers the cost
	 * instead of adding to it.
	 */
	private static final Spec ATTACK_STAMINA = new Spec("generic", "attack_stamina_cost", "ef19260a-c2ee-4188-a3da-35b73faaf74d", "LevelZ+ Vigour -> Melee Stamina Cost", Operation.MULTIPLY_TOTAL);
	private static final Spec ROLL_DISTANCE = new Spec("combat_roll", "distance", "2985579b-2502-4afc-8efc-a462b7a61143", "LevelZ+ Dexterity -> Roll Distance", Operation.ADDITION);
	private static final Spec ROLL_RECHARGE = new Spec("combat_roll", "recharge", "706b25a6-b841-4a62-b4c7-2a599a01fb8c", "LevelZ+ Dexterity -> Roll Recharge", Operation.ADDITION);
	private static final Spec ROLL_COUNT = new Spec("combat_roll", "count", "77782e9a-f20d-4ad5-807d-e81fb6ad9421", "LevelZ+ Dexterity -> Roll Count", Operation.ADDITION);
	private static final Spec CRIT_CHANCE = new Spec("zenith_attributes", "crit_chance", "ac89b032-d031-4f23-a5f2-4bd4c741923f", "LevelZ+ Chance -> Crit Chance", Operation.ADDITION);
	private static final Spec DRAW_SPEED = new Spec("zenith_attributes", "draw_speed", "e894bd8b-74f5-4119-996f-427fca6d627c", "LevelZ+ Marksmanship -> Draw Speed", Operation.ADDITION);
	/**
	 * Keys already logged, so each warning or announcement appears once per key for the life of
	 * the process; the sets are concurrent because refreshes may arrive from more than one thread.
	 */
	private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
	private static final Set<String> ANNOUNCED = ConcurrentHashMap.newKeySet();

	private ResourceBridge() {}

	public static void refresh(PlayerStatsManager manager) {
		if (manager != null) refreshAll(manager.getPlayerEntity(), manager);
	}

	/**
	 * The skill and level arguments are not used: any change triggers a full recomputation of
	 * every spec.
	 */
	public static void refresh(PlayerStatsManager manager, int ignoredSkill, int ignoredLevel) {
		refresh(manager);
	}

	public static void refresh(class_1657 player) {
		PlayerStatsManager manager = managerFromPlayer(player);
		if (manager != null) refreshAll(player, manager);
	}

	public static void refresh(class_1657 player, int ignoredSkill, int ignoredLevel) {
		refresh(player);
	}

	public static void refreshEndurance(PlayerStatsManager manager, int level) {
		if (manager != null) refreshEndurance(manager.getPlayerEntity(), level);
	}

	public static void refreshAlchemy(PlayerStatsManager manager, int level) {
		if (manager != null) refreshAlchemy(manager.getPlayerEntity(), level);
	}

	/**
	 * No null check is needed here because apply returns early for a null player; a level of -3 is
	 * clamped to 0, giving value 0, which removes both entries.
	 */
	public static void refreshEndurance(class_1657 player, int level) {
		apply(MAX_STAMINA, player, Math.max(0, level) * CompatConfig.maxStaminaPerEnduranceLevel());
		apply(STAMINA_REGEN, player, Math.max(0, level) * CompatConfig.staminaRegenPerEnduranceLevel());
	}

	public static void refreshAlchemy(class_1657 player, int level) {
		apply(MAX_MANA, player, Math.max(0, level) * CompatConfig.maxManaPerAlchemyLevel());
		apply(MANA_REGEN, player, Math.max(0, level) * CompatConfig.manaRegenPerAlchemyLevel());
	}

	/**
	 * Crit chance reads Skill.LUCK; these overloads let callers refresh it alone without touching
	 * the other specs.
	 */
	static void refreshCrit(PlayerStatsManager manager) {
		if (manager != null) refreshCritObject(manager.getPlayerEntity(), manager.getSkillLevel(Skill.LUCK));
	}

	static void refreshCrit(PlayerStatsManager manager, int level) {
		if (manager != null) refreshCritObject(manager.getPlayerEntity(), level);
	}

	static void refreshCrit(class_1657 player) {
		PlayerStatsManager manager = managerFromPlayer(player);
		if (manager != null) refreshCritObject(player, manager.getSkillLevel(Skill.LUCK));
	}

	/**
	 * Uses the given level as is, with no manager lookup.
	 */
	static void refreshCrit(class_1657 player, int level) {
		refreshCritObject(player, level);
	}

	private static void refreshCritObject(class_1657 player, int level) {
		if (player != null) apply(CRIT_CHANCE, player, Math.max(0, level) * CompatConfig.zenithCritChancePerLuckLevel());
	}

	/**
	 * STAMINA drives max stamina and its regen, ALCHEMY drives mana, STRENGTH the melee stamina
	 * cost, AGILITY the three roll specs, LUCK crit chance and ARCHERY draw speed; negative levels
	 * are clamped to 0 first, so no spec receives a negative multiple of its factor.
	 */
	private static void refreshAll(class_1657 player, PlayerStatsManager manager) {
		if (player == null || manager == null) return;
		int strength = Math.max(0, manager.getSkillLevel(Skill.STRENGTH));
		int agility = Math.max(0, manager.getSkillLevel(Skill.AGILITY));
		int stamina = Math.max(0, manager.getSkillLevel(Skill.STAMINA));
		int luck = Math.max(0, manager.getSkillLevel(Skill.LUCK));
		int archery = Math.max(0, manager.getSkillLevel(Skill.ARCHERY));
		int alchemy = Math.max(0, manager.getSkillLevel(Skill.ALCHEMY));
		apply(MAX_STAMINA, player, stamina * CompatConfig.maxStaminaPerEnduranceLevel());
		apply(STAMINA_REGEN, player, stamina * CompatConfig.staminaRegenPerEnduranceLevel());
		apply(MAX_MANA, player, alchemy * CompatConfig.maxManaPerAlchemyLevel());
		apply(MANA_REGEN, player, alchemy * CompatConfig.manaRegenPerAlchemyLevel());
		// The reduction is capped at 0.95, so the multiplier never reaches zero; with a factor of
		// 0.02, strength 30 gives 0.6 and a modifier of -0.6, while strength 60 gives 1.2, which
		// is capped to 0.95.
		double staminaReduction = Math.min(0.95D, strength * CompatConfig.meleeStaminaCostReductionPerLevel());
		apply(ATTACK_STAMINA, player, -staminaReduction);
		apply(ROLL_DISTANCE, player, agility * CompatConfig.rollDistancePerAgilityLevel());
		apply(ROLL_RECHARGE, player, agility * CompatConfig.rollRechargePerAgilityLevel());
		// Roll count comes straight from CompatConfig.extraRolls(agility) rather than from a
		// per-level product.
		apply(ROLL_COUNT, player, CompatConfig.extraRolls(agility));
		apply(CRIT_CHANCE, player, luck * CompatConfig.zenithCritChancePerLuckLevel());
		apply(DRAW_SPEED, player, archery * CompatConfig.zenithDrawSpeedPerArcheryLevel());
		// Prints only on the first full refresh; later calls find the key in the set and stay
		// silent.
		announceOnce("manager", "[LevelZ+] Typed LevelZ manager bridge active; periodic attribute synchronization is running.");
	}

	/**
	 * Returns null, after a one-time warning, when the player does not implement
	 * PlayerStatsManagerAccess; callers then skip the refresh.
	 */
	private static PlayerStatsManager managerFromPlayer(class_1657 player) {
		if (player instanceof PlayerStatsManagerAccess access) return access.getPlayerStatsManager();
		warnOnce("player-manager", "[LevelZ+] Server player does not expose LevelZ PlayerStatsManagerAccess.");
		return null;
	}

	// Looks the attribute up once per spec, trying each candidate id in order
	private static class_1320 resolve(Spec spec) {
		// Fast path outside the lock: resolved is volatile and is written after attribute, so a
		// thread that sees true also sees the stored attribute or its null.
		if (spec.resolved) return spec.attribute;
		synchronized (spec) {
			// Checked again under the Spec's own lock, so only one thread runs the registry
			// lookups.
			if (spec.resolved) return spec.attribute;
			// Each candidate is a namespace and path pair looked up in class_7923.field_41190; the
			// first non-null hit is kept.
			for (String[] candidate : candidates(spec)) {
				class_1320 attribute = class_7923.field_41190.method_10223(new class_2960(candidate[0], candidate[1]));
				if (attribute != null) {
					spec.attribute = attribute;
					announceOnce("resolve:" + spec.key(), "[LevelZ+] Resolved attribute " + candidate[0] + ":" + candidate[1]);
					break;
				}
			}
			// Set even when nothing matched, so a missing attribute is looked up only once, and
			// every later apply for this spec returns straight away.
			spec.resolved = true;
			if (spec.attribute == null) warnOnce("resolve:" + spec.key(), "[LevelZ+] Attribute not found: " + spec.key());
			return spec.attribute;
		}
	}

	private static String[][] candidates(Spec spec) {
		// Specs are matched by identity. The roll specs try the combat_roll namespace, then
		// combatroll, with the same path. The two stamina specs try the bare path, then one
		// prefixed with generic. Attack stamina falls back to a second namespace. Every other spec
		// has one candidate built from its own fields.
		if (spec == ROLL_DISTANCE || spec == ROLL_RECHARGE || spec == ROLL_COUNT) return new String[][] { {"combat_roll", spec.path}, {"combatroll", spec.path} };
		if (spec == MAX_STAMINA) return new String[][] { {"staminaattributes", "max_stamina"}, {"staminaattributes", "generic.max_stamina"} };
		if (spec == STAMINA_REGEN) return new String[][] { {"staminaattributes", "stamina_regeneration"}, {"staminaattributes", "generic.stamina_regeneration"} };
		if (spec == ATTACK_STAMINA) return new String[][] { {"generic", "attack_stamina_cost"}, {"bettercombatextension", "generic.attack_stamina_cost"} };
		return new String[][] { {spec.ns, spec.path} };
	}

	private static void apply(Spec spec, class_1657 player, double value) {
		if (player == null) return;
		class_1320 attribute = resolve(spec);
		if (attribute == null) return;
		try {
			class_1324 instance = player.method_5996(attribute);
			if (instance == null) {
				warnOnce("instance:" + spec.key(), "[LevelZ+] Player has no attribute instance for " + spec.key());
				return;
			}
			// Fetches the entry already stored under this spec's UUID by an earlier refresh.
			class_1322 existing = instance.method_6199(spec.id);
			// A zero value means no bonus: any old entry is removed and nothing is added.
			if (value == 0.0D) {
				if (existing != null) instance.method_6200(spec.id);
				return;
			}
			// MULTIPLY_TOTAL maps to class_1322.class_1323.field_6331; ADDITION maps to
			// field_6328.
			class_1322.class_1323 operation = spec.operation == Operation.MULTIPLY_TOTAL
					? class_1322.class_1323.field_6331
					: class_1322.class_1323.field_6328;
			// Skips the remove-and-add when the stored amount and operation already match, so
			// periodic syncs of unchanged levels leave the instance untouched.
			if (existing != null && Double.compare(existing.method_6186(), value) == 0
					&& existing.method_6182() == operation)
				return;
			// Removed first because the new entry reuses the same UUID.
			if (existing != null) instance.method_6200(spec.id);
			instance.method_26835(new class_1322(spec.id, spec.name, value, operation));
		} catch (Throwable error) {
			// Any Throwable, errors included, is caught and reported once per spec key; later
			// failures for the same spec are silent.
			warnOnce("apply:" + spec.key(), "[LevelZ+] Failed to apply " + spec.key() + ": " + rootMessage(error));
		}
	}

	private static String rootMessage(Throwable error) {
		// Follows getCause down to the deepest cause and stops when a throwable is its own cause;
		// a RuntimeException wrapping IllegalStateException("bad") yields IllegalStateException:
		// bad.
		Throwable root = error;
		while (root.getCause() != null && root.getCause() != root) root = root.getCause();
		String message = root.getMessage();
		return root.getClass().getSimpleName() + (message == null ? "" : ": " + message);
	}

	private static void warnOnce(String key, String message) {
		if (WARNED.add(key)) System.err.println(message);
	}

	private static void announceOnce(String key, String message) {
		if (ANNOUNCED.add(key)) System.out.println(message);
	}

	private enum Operation { ADDITION, MULTIPLY_TOTAL }

	/**
	 * Holds a spec's fixed description plus the cached lookup result; attribute and resolved are
	 * written only in resolve, under this object's lock.
	 */
	private static final class Spec {
		final String ns, path, name;
		final UUID id;
		final Operation operation;
		volatile class_1320 attribute;
		volatile boolean resolved;
		Spec(String ns, String path, String uuid, String name, Operation operation) {
			this.ns = ns;
			this.path = path;
			this.id = UUID.fromString(uuid);
			this.name = name;
			this.operation = operation;
		}
		/**
		 * Built from the namespace and path as given, and used in log keys and messages even when
		 * a fallback candidate was the one found.
		 */
		String key() { return ns + ":" + path; }
	}
}
