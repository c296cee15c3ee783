// Stand-in for Fabric Loader (its loader and Knot launcher): launch settings, the mods on the classpath, and the game start that runs the entrypoints.
package net.fabricmc.loader.impl.standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.server.MinecraftServer;

/**
 * Launch settings are system properties: fabric.standin.gameDir (default "."), fabric.standin.side
 * (CLIENT or SERVER, default SERVER) and fabric.standin.mods (comma-separated ids of the optional
 * mods that count as installed; levelz and levelz_plus always do).
 */
public final class StandInLoader implements FabricLoader {
    private static final StandInLoader INSTANCE = new StandInLoader();

    private final Path gameDir;
    private final EnvType side;
    private final List<StandInMod> mods;
    private final Set<String> installed = new LinkedHashSet<>();
    private boolean entrypointsRun;
    private MinecraftServer server;

    private StandInLoader() {
        gameDir = Paths.get(System.getProperty("fabric.standin.gameDir", ".")).toAbsolutePath().normalize();
        side = EnvType.valueOf(System.getProperty("fabric.standin.side", "SERVER").trim().toUpperCase(Locale.ROOT));
        mods = StandInMod.readAll();
        installed.add("levelz");
        installed.add("levelz_plus");
        for (String id : System.getProperty("fabric.standin.mods", "").split(",")) {
            if (!id.isBlank()) {
                installed.add(id.trim());
            }
        }
        for (StandInMod mod : mods) {
            installed.add(mod.getId());
        }
    }

    public static StandInLoader get() {
        return INSTANCE;
    }

    public EnvType side() {
        return side;
    }

    public List<StandInMod> mods() {
        return mods;
    }

    public Set<String> installedMods() {
        return Collections.unmodifiableSet(installed);
    }

    @Override
    public boolean isModLoaded(String id) {
        return installed.contains(id);
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        for (StandInMod mod : mods) {
            if (mod.getId().equals(id)) {
                return Optional.of(mod);
            }
        }
        return Optional.empty();
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        Path configDir = gameDir.resolve("config");
        try {
            Files.createDirectories(configDir);
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not create " + configDir, exception);
        }
        return configDir;
    }

    /** Runs every mod's "main" entrypoints, then on CLIENT its "client" ones. Once per JVM. */
    public static synchronized void runEntrypoints() {
        StandInLoader loader = get();
        if (loader.entrypointsRun) {
            return;
        }
        loader.entrypointsRun = true;
        for (StandInMod mod : loader.mods) {
            for (String name : mod.entrypoints("main")) {
                ((ModInitializer) instantiate(name)).onInitialize();
            }
        }
        if (loader.side == EnvType.CLIENT) {
            for (StandInMod mod : loader.mods) {
                for (String name : mod.entrypoints("client")) {
                    ((ClientModInitializer) instantiate(name)).onInitializeClient();
                }
            }
        }
    }

    /**
     * Starts the game once per JVM: runs the entrypoints, creates the server and fires
     * SERVER_STARTED. Later calls return the same server.
     */
    public static synchronized MinecraftServer startGame() {
        runEntrypoints();
        StandInLoader loader = get();
        if (loader.server == null) {
            loader.server = new MinecraftServer();
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(loader.server);
        }
        return loader.server;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create entrypoint " + className, exception);
        }
    }
}
