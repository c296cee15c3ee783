// Stand-in for Fabric Loader's net.fabricmc.loader.api.metadata.ModMetadata: a mod's id and version from fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();
}
