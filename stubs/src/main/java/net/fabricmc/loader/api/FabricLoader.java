// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: what the mod asks the loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.impl.standin.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.get();
    }

    boolean isModLoaded(String id);

    Optional<ModContainer> getModContainer(String id);

    Path getGameDir();

    Path getConfigDir();
}
