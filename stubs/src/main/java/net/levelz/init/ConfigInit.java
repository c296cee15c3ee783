// Stand-in for LevelZ's ConfigInit: holds LevelZ's config, read from <configDir>/levelz.json when that file exists.
package net.levelz.init;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.levelz.config.LevelzConfig;

public class ConfigInit {
    public static LevelzConfig CONFIG = load();

    /** Reads levelz.json from the config directory; defaults when it is missing or unreadable. */
    public static LevelzConfig load() {
        Path file;
        try {
            file = FabricLoader.getInstance().getConfigDir().resolve("levelz.json");
        } catch (RuntimeException error) {
            return new LevelzConfig();
        }
        if (!Files.isRegularFile(file)) {
            return new LevelzConfig();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            LevelzConfig config = new Gson().fromJson(reader, LevelzConfig.class);
            return config == null ? new LevelzConfig() : config;
        } catch (IOException | RuntimeException error) {
            System.err.println("[LevelZ] Could not read " + file + ": " + error);
            return new LevelzConfig();
        }
    }
}
