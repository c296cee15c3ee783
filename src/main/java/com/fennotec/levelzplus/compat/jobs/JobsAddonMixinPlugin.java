/*
 * Decides at load time which jobsaddon compatibility mixins apply. A mixin applies only when the
 * jobsaddon mod is loaded, jobsaddon.enabled is on and the mixin's own feature switch is on. The
 * mixins that hook farmersdelight, runic_attunement, tide or actuallyharvest also need that mod
 * loaded. Mixins are recognised by the end of their class name, and any name not listed here is
 * refused.
 */
package com.fennotec.levelzplus.compat.jobs;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class JobsAddonMixinPlugin implements IMixinConfigPlugin {
    /**
     * Loading the config when Mixin loads this plugin makes the switches ready before
     * shouldApplyMixin is asked about any mixin.
     */
    @Override public void onLoad(String mixinPackage) { JobsAddonCompatConfig.load(); }
    @Override public String getRefMapperConfig() { return null; }
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        var loader = FabricLoader.getInstance();
        if (!loader.isModLoaded("jobsaddon") || !JobsAddonCompatConfig.enabled()) return false;
        // Both the lock mixin and the screen mixin follow lock_all_jobs; custom_jobs_screen_header
        // plays no part in this choice.
        if (mixinClassName.endsWith("JobsAddonJobLockMixin") || mixinClassName.endsWith("JobsAddonJobScreenMixin")) {
            return JobsAddonCompatConfig.lockAllJobs();
        }
        if (mixinClassName.endsWith("FarmersDelightPotJobMixin")
                || mixinClassName.endsWith("FarmersDelightSkilletJobMixin")) {
            return loader.isModLoaded("farmersdelight") && JobsAddonCompatConfig.farmersDelightCookingBridge();
        }
        if (mixinClassName.endsWith("JobsAddonModdedCropBreakMixin")) {
            return JobsAddonCompatConfig.moddedCropFarmerBridge();
        }
        if (mixinClassName.endsWith("JobsAddonBuilderPlacementMixin")) {
            return JobsAddonCompatConfig.builderPlacementBridge();
        }
        if (mixinClassName.endsWith("RunicAttunementBrewerJobMixin")) {
            return loader.isModLoaded("runic_attunement") && JobsAddonCompatConfig.runicAttunementBrewerBridge();
        }
        if (mixinClassName.endsWith("TideHookRetrieveMixin")) {
            return loader.isModLoaded("tide") && JobsAddonCompatConfig.tideFisherBridge();
        }
        if (mixinClassName.endsWith("JobsAddonSmitherFallbackMixin")) {
            return JobsAddonCompatConfig.expandedGearSmitherBridge();
        }
        if (mixinClassName.endsWith("JobsAddonLevelingMixin")) {
            return JobsAddonCompatConfig.fixXpOverflow();
        }
        if (mixinClassName.endsWith("ActuallyHarvestJobMixin")) {
            return loader.isModLoaded("actuallyharvest") && JobsAddonCompatConfig.actuallyHarvestBridge();
        }
        // Because unknown names are refused, a new mixin added to this config stays off until it
        // gets a case here.
        return false;
    }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * Returning null adds no mixins beyond those the config lists.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
