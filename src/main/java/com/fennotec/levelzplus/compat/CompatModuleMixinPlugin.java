/*
 * Decides, each time the Mixin framework asks, whether a given mixin class is applied. The mixin
 * class name is tested by substring against four module packages in a fixed order. A match picks a
 * display name, a Fabric mod ID and a config switch, and the answer is that switch ANDed with
 * FabricLoader's loaded check. onLoad loads CompatConfig before any shouldApplyMixin call reads
 * it, and a static set keeps debug output to one line per module.
 */
package com.fennotec.levelzplus.compat;

import com.fennotec.levelzplus.CompatConfig;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Gates each known third-party compatibility mixin package behind two switches:
 * a config toggle and target-mod detection via {@link FabricLoader}. Neither
 * condition alone is sufficient, so installing an optional mod never silently
 * activates its mixins. Mixins outside these packages are always applied.
 */
public final class CompatModuleMixinPlugin implements IMixinConfigPlugin {
    /**
     * Module display names already printed. add returns false for a repeat, so the debug line
     * appears once per module even though shouldApplyMixin runs for every mixin class.
     */
    private static final Set<String> REPORTED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public void onLoad(String mixinPackage) {
        CompatConfig.load();
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        String module;
        String targetMod;
        boolean configured;

        // The Spell Engine test must come before the Better Combat one. A name containing
        // levelzbettercombatcompat.mixin.spellengine also contains levelzbettercombatcompat.mixin,
        // so in the other order it would be gated by the Better Combat switch.
        if (mixinClassName.contains("melletix")) {
            module = "Tom's Storage";
            targetMod = "toms_storage";
            configured = CompatConfig.moduleTomsStorage();
        } else if (mixinClassName.contains("levelzbettercombatcompat.mixin.spellengine")) {
            module = "Spell Engine";
            targetMod = "spell_engine";
            configured = CompatConfig.moduleSpellEngine();
        } else if (mixinClassName.contains("levelzbettercombatcompat.mixin")) {
            module = "Better Combat";
            targetMod = "bettercombat";
            configured = CompatConfig.moduleBetterCombat();
        } else if (mixinClassName.contains("levelzplus.compat.smallships.mixin")) {
            module = "Small Ships";
            targetMod = "smallships";
            configured = CompatConfig.moduleSmallShips();
        } else {
            return true;
        }

        boolean installed = FabricLoader.getInstance().isModLoaded(targetMod);
        boolean active = configured && installed;
        if (CompatConfig.debug() && REPORTED.add(module)) {
            System.out.println("[LevelZ+] [Modules] " + module
                    + ": configured=" + configured + ", installed=" + installed
                    + ", active=" + active);
        }
        // Returning false makes Mixin skip this mixin class. The decision is recomputed on every
        // call; only the printing happens once.
        return active;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo
    ) {
    }

    @Override
    public void postApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo
    ) {
    }
}
