// Stand-in for Fabric Loader's Mixin platform agent: tells Mixin which side (CLIENT or SERVER) the game runs on.
package net.fabricmc.loader.impl.standin;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformManager;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.util.IConsumer;

public final class StandInPlatformAgent implements IMixinPlatformServiceAgent {
    @Override
    public AcceptResult accept(MixinPlatformManager manager, IContainerHandle handle) {
        return AcceptResult.REJECTED;
    }

    @Override
    public String getSideName() {
        return StandInLoader.get().side().name();
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return List.of();
    }

    @Override
    public String getPhaseProvider() {
        return null;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void initPrimaryContainer() {
    }

    @Override
    public void inject() {
    }

    @Override
    public void init() {
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
    }

    @Override
    public void unwire() {
    }
}
