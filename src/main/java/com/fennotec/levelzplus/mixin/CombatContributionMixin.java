/*
 * Tracks which players dealt damage to a class_1309 entity and, when its onDeath runs, pays each
 * still-eligible contributor a share of a computed combat XP reward through
 * LevelZExperienceBridge. Successful damage calls, and dragon hits routed through
 * CombatContributorAccess, feed levelzplus$recordCombatHit. That method resolves the responsible
 * player through owner links and stores the player's UUID against their current combat life token.
 * At death the token is compared again, so a player whose token changed since the hit is not paid.
 * The credit map and the awarded flag are saved to and restored from the entity's NBT.
 */
package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.CombatContributorAccess;
import com.fennotec.levelzplus.CombatLifeAccess;
import com.fennotec.levelzplus.CompatConfig;
import com.fennotec.levelzplus.LevelZExperienceBridge;
import com.fennotec.levelzplus.ProgressionXpConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.levelz.access.MobEntityAccess;
import net.levelz.access.PlayerStatsManagerAccess;
import net.levelz.init.ConfigInit;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1510;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2881;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class CombatContributionMixin extends class_1297 implements CombatContributorAccess {
    /**
     * Keys for the credit list and the awarded flag in the entity's custom NBT; changing them
     * makes credits saved under the old keys unreadable.
     */
    @Unique private static final String CREDITS = "LevelZPlusCombatCreditsV3";
    @Unique private static final String AWARDED = "LevelZPlusCombatAwardedV3";
    /**
     * Maps each contributor's player UUID to the life token they held when first credited;
     * insertion order is kept, so payout and saved order follow first-hit order.
     */
    @Unique private final LinkedHashMap<UUID, UUID> levelzplus$contributors = new LinkedHashMap<>();
    /**
     * Set once payout begins; it blocks further crediting and a second payout, and is persisted so
     * a reloaded entity keeps it.
     */
    @Unique private boolean levelzplus$combatXpAwarded;

    public CombatContributionMixin(class_1299<?> type, class_1937 world) { super(type, world); }

    /**
     * Its int result becomes the non-dragon base reward, floored at zero.
     */
    @Shadow protected abstract int method_6110();

    /**
     * Runs after damage returns; only a call that reported true with a positive amount counts, so
     * blocked or zero damage earns no credit.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void levelzplus$successfulDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (amount > 0.0F && Boolean.TRUE.equals(cir.getReturnValue())) levelzplus$recordCombatHit(source);
    }

    @Override
    public void levelzplus$recordCombatHit(class_1282 source) {
        // Client worlds, disabled combat XP and entities already paid out record nothing.
        if (method_37908().method_8608() || !ProgressionXpConfig.combatEnabled() || levelzplus$combatXpAwarded) return;
        if (((class_1309) (Object) this) instanceof class_1657) return;
        class_3222 player = levelzplus$resolvePlayer(source);
        if (player != null && player.method_5805() && !player.method_7325() && player.field_13987 != null) {
            UUID life = ((CombatLifeAccess) player.field_13987).levelzplus$getCombatLifeToken();
            // putIfAbsent returns any earlier token: null means a first credit, an equal token is
            // a repeat hit that changes nothing, and a different token leaves the old entry in
            // place, so a player who hit, got a new token and hit again stays stored with the old
            // one and is found ineligible at death.
            UUID original = this.levelzplus$contributors.putIfAbsent(player.method_5667(), life);
            if (original == null) {
                CompatConfig.debugLog("CombatXP", "credited " + player.method_5820()
                        + " against " + this.method_5667());
            } else if (!original.equals(life)) {
                CompatConfig.debugLog("CombatXP", "rejected post-death/reconnect hit by "
                        + player.method_5820());
            }
        } else if (player == null) {
            CompatConfig.debugLog("CombatXP", "accepted damage without identifiable player: "
                    + this.method_5864());
        }
    }

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void levelzplus$awardOnDeath(class_1282 source, CallbackInfo ci) {
        if (method_37908().method_8608() || levelzplus$combatXpAwarded
                || !ProgressionXpConfig.combatEnabled() || ((class_1309) (Object) this) instanceof class_1657) return;
        if (!(method_37908() instanceof class_3218 world)) return;
        // Credits the killing source here as well, in case its damage hook has not recorded it
        // yet; putIfAbsent makes a repeat harmless.
        levelzplus$recordCombatHit(source);
        // Payout also needs independentXpReady and the field_19391 game rule, which the log calls
        // doMobLoot.
        if (!ProgressionXpConfig.independentXpReady()
                || !world.method_8450().method_8355(class_1928.field_19391)) {
            CompatConfig.debugLog("CombatXP", "skipped: independent XP disabled or doMobLoot=false");
            return;
        }

        class_1309 victim = (class_1309) (Object) this;
        // Spawner mobs pay nothing unless LevelZ's spawnerMobXP config allows them.
        if (victim instanceof class_1308 mob && !ConfigInit.CONFIG.spawnerMobXP
                && ((MobEntityAccess) mob).isSpawnerMob()) {
            CompatConfig.debugLog("CombatXP", "skipped spawner mob: " + this.method_5864());
            return;
        }
        if (this.levelzplus$contributors.isEmpty()) {
            CompatConfig.debugLog("CombatXP", "skipped no contributors: " + this.method_5864());
            return;
        }

        double rawReward;
        if (victim instanceof class_1510 dragon) {
            // The shared dragon reward applies only when LevelZ's own dragonXPMultiplier is zero
            // or negative; otherwise the native path is left alone.
            if (ConfigInit.CONFIG.dragonXPMultiplier > 0.0F) {
                CompatConfig.debugLog("CombatXP", "dragon uses native XP; disable it to use shared dragon rewards");
                return;
            }
            class_2881 fight = dragon.method_6829();
            if (fight == null) {
                System.err.println("[LevelZ+] [CombatXP] Dragon has no EnderDragonFight; XP not awarded.");
                return;
            }
            // Base is 500 when method_12536 is true, else 12000; with multiplier 1.0, a
            // method_6063 value of 200 and a combatMaxHealthFraction of 0.1, the raw reward is 500
            // + 20 = 520.
            int base = fight.method_12536() ? 500 : 12000;
            rawReward = base * ProgressionXpConfig.combatDragonXpMultiplier()
                    + Math.max(0.0, victim.method_6063()) * ProgressionXpConfig.combatMaxHealthFraction();
        } else {
            // A negative base is clamped to zero; base 5, mob multiplier 2.0, method_6063 of 20
            // and fraction 0.5 give 10 + 10 = 20.
            int base = Math.max(0, this.method_6110());
            rawReward = base * ProgressionXpConfig.combatMobXpMultiplier()
                    + Math.max(0.0, victim.method_6063()) * ProgressionXpConfig.combatMaxHealthFraction();
        }
        // A NaN, infinite, zero or negative reward, for example from bad multipliers, pays nothing
        // and leaves the flag unset.
        if (!Double.isFinite(rawReward) || rawReward <= 0.0) {
            CompatConfig.debugLog("CombatXP", "skipped zero/invalid reward: " + this.method_5864());
            return;
        }

        // Set before paying, so a repeated onDeath or a late hit cannot pay again, even when some
        // grants fail.
        this.levelzplus$combatXpAwarded = true;
        int paid = 0;
        int ineligible = 0;
        int failed = 0;
        // Only players still in the same life (same token) as when they were credited get paid.
        for (Map.Entry<UUID, UUID> credit : this.levelzplus$contributors.entrySet()) {
            // Contributors are looked up by UUID in the server player list; one not found counts
            // as ineligible.
            class_3222 player = world.method_8503().method_3760().method_14602(credit.getKey());
            if (player == null || player.field_13987 == null
                    || !player.method_5805() || player.method_7325()
                    || !credit.getValue().equals(
                        ((CombatLifeAccess) player.field_13987).levelzplus$getCombatLifeToken())) {
                ineligible++;
                continue;
            }
            // With dropXPbasedOnLvl on, the share grows linearly with overall level:
            // basedOnMultiplier 0.01 at level 20 gives a scale of 1.2.
            double levelScale = 1.0;
            if (ConfigInit.CONFIG.dropXPbasedOnLvl
                    && player instanceof PlayerStatsManagerAccess stats) {
                levelScale += ConfigInit.CONFIG.basedOnMultiplier
                        * stats.getPlayerStatsManager().getOverallLevel();
            }
            // Each eligible contributor's share does not depend on the number of contributors; it
            // is not a split of one pool.
            double rewardScale = levelScale * ProgressionXpConfig.rewardFractionPerContributor();
            // A non-finite or non-positive scale skips the player without counting them in any
            // tally.
            if (!Double.isFinite(rewardScale) || rewardScale <= 0.0) continue;
            // Every paid share is at least 1 XP, even when scaling rounds it down to zero.
            int reward = Math.max(1, LevelZExperienceBridge.scale(rawReward, rewardScale));
            if (LevelZExperienceBridge.award(player, reward,
                    "combat:" + this.method_5864())) {
                paid++;
            } else {
                // Failures are logged and counted but never retried, because the awarded flag is
                // already set.
                failed++;
                System.err.println("[LevelZ+] [CombatXP] Could not grant " + reward
                        + " XP to " + player.method_5820()
                        + " after killing " + this.method_5864() + ".");
            }
        }
        CompatConfig.debugLog("CombatXP", this.method_5864() + " rawXP=" + rawReward
                + " credits=" + this.levelzplus$contributors.size() + " paid=" + paid
                + " ineligible=" + ineligible + " failed=" + failed);
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void levelzplus$writeCredits(class_2487 nbt, CallbackInfo ci) {
        // The flag is written only when true and the list only when non-empty, so entities no one
        // fought gain no extra tags.
        if (this.levelzplus$combatXpAwarded) nbt.method_10556(AWARDED, true);
        if (this.levelzplus$contributors.isEmpty()) return;
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, UUID> entry : this.levelzplus$contributors.entrySet()) {
            class_2487 credit = new class_2487();
            credit.method_25927("player", entry.getKey());
            credit.method_25927("life", entry.getValue());
            list.add(credit);
        }
        nbt.method_10566(CREDITS, list);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void levelzplus$readCredits(class_2487 nbt, CallbackInfo ci) {
        // Clearing first makes a read replace any in-memory credits rather than merge with them.
        this.levelzplus$contributors.clear();
        this.levelzplus$combatXpAwarded = nbt.method_10577(AWARDED);
        // Type 9 is the NBT list tag and 10 the compound element type; a missing or wrongly typed
        // entry leaves the map empty.
        if (!nbt.method_10573(CREDITS, 9)) return;
        class_2499 list = nbt.method_10554(CREDITS, 10);
        for (int i = 0; i < list.size(); ++i) {
            class_2487 credit = list.method_10602(i);
            // Entries lacking either UUID are dropped, and duplicates keep their first occurrence.
            if (credit.method_25928("player") && credit.method_25928("life")) {
                this.levelzplus$contributors.putIfAbsent(credit.method_25926("player"),
                        credit.method_25926("life"));
            }
        }
    }

    @Unique
    private class_3222 levelzplus$resolvePlayer(class_1282 source) {
        if (source == null) return null;
        // method_5529's entity is tried first, then method_5526's, each followed through owner
        // links.
        class_3222 player = levelzplus$resolveOwner(source.method_5529(), 0);
        return player != null ? player : levelzplus$resolveOwner(source.method_5526(), 0);
    }

    // Follows owner chains (projectiles, TNT, pets) up to a fixed depth.
    @Unique
    private class_3222 levelzplus$resolveOwner(class_1297 source, int depth) {
        // The depth limit of 8 keeps a cycle of owners from recursing without end; any entity
        // other than the four handled types ends the chain with null.
        if (source == null || depth >= 8) return null;
        if (source instanceof class_3222 player) return player;
        if (source instanceof class_1676 projectile) {
            return levelzplus$resolveOwner(projectile.method_24921(), depth + 1);
        }
        if (source instanceof class_1541 tnt) {
            return levelzplus$resolveOwner(tnt.method_6970(), depth + 1);
        }
        if (source instanceof class_1321 tameable) {
            return levelzplus$resolveOwner(tameable.method_35057(), depth + 1);
        }
        return null;
    }
}
