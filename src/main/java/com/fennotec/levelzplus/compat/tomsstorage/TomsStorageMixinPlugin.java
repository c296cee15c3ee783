/*
 * Applies all of this plugin's mixins or none of them. The choice is made once in onLoad: the
 * Tom's Storage config switch ANDed with whether the toms_storage mod is loaded.
 */
package com.fennotec.levelzplus.compat.tomsstorage;

import com.fennotec.levelzplus.CompatConfig;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Gates the Tom's Storage mixins behind two switches: the config toggle and
 * {@code FabricLoader.isModLoaded("toms_storage")}. Neither alone is
 * sufficient, so installing Tom's Storage cannot silently activate its mixins.
 */
public final class TomsStorageMixinPlugin implements IMixinConfigPlugin {
    /**
     * Written once in onLoad and only read afterwards. It stays false until onLoad runs, so
     * shouldApplyMixin rejects everything before then.
     */
    private boolean active;

    @Override
    public void onLoad(String mixinPackage) {
        CompatConfig.load();
        boolean configured = CompatConfig.moduleTomsStorage();
        boolean installed = FabricLoader.getInstance().isModLoaded("toms_storage");
        this.active = configured && installed;
        // The status line is printed once per onLoad call, and only when debug is enabled.
        if (CompatConfig.debug()) {
            System.out.println("[LevelZ+] [Modules] Tom's Storage: configured=" + configured
                    + ", installed=" + installed + ", active=" + active);
        }
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Both class names are ignored; unlike the shared module plugin, there is no matching by
        // package here.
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
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
