package com.fennotec.levelzplus.mixin;

import com.fennotec.levelzplus.CritBridge;
import com.fennotec.levelzplus.ResourceBridge;

import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Refreshes crit and resource scaling after a skill level is set and after stats are
 * loaded. Runs on return so the refresh sees the new level.
 */
@Mixin(targets = "net.levelz.stats.PlayerStatsManager", remap = false)
public abstract class PlayerStatsManagerMixin {

    @Inject(method = "setSkillLevel", at = @At("RETURN"), remap = false)
    private void levelzplus$refreshAfterSkillChange(Skill skill, int level, CallbackInfo ci) {
        // This mixin is applied onto PlayerStatsManager, so the cast always holds.
        PlayerStatsManager mgr = (PlayerStatsManager) (Object) this;
        // Luck refreshes crit chance.
        if (skill == Skill.LUCK) {
            // The level argument is passed on directly, as the value just set.
            CritBridge.refresh(mgr, level);
        }

        // Only these five skills feed resource scaling; other skills, Luck included, leave it
        // untouched.
        if (skill == Skill.STRENGTH || skill == Skill.AGILITY || skill == Skill.STAMINA
                || skill == Skill.ARCHERY || skill == Skill.ALCHEMY) {
            ResourceBridge.refresh(mgr);
        }
    }

    /**
     * NBT read bypasses the setter, so refresh the resource scaling on every load.
     */
    @Inject(method = "readNbt", at = @At("RETURN"), remap = false)
    private void levelzplus$refreshAfterLoad(class_2487 nbt, CallbackInfo ci) {
        // Every load refreshes, even when no relevant skill changed, since the loaded levels are
        // never compared.
        PlayerStatsManager mgr = (PlayerStatsManager) (Object) this;
        ResourceBridge.refresh(mgr);
    }
}
