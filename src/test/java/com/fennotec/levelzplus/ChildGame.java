package com.fennotec.levelzplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class in a fresh JVM under the stand-in host, on a game directory of its own, for what
 * loads once per process (the configs, the mixin plugins' decisions). Returns what it printed.
 */
public final class ChildGame {
    public static final String SERVER_MAIN = "net.fabricmc.loader.impl.standin.DedicatedServer";
    public static final String CLIENT_MAIN = "net.fabricmc.loader.impl.standin.Client";

    private ChildGame() {
    }

    public static String run(Path gameDir, String side, String mods, String mainClass) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (argument.startsWith("-javaagent:")) {
                command.add(argument);
            }
        }
        command.add("-Dfabric.standin.gameDir=" + gameDir);
        command.add("-Dfabric.standin.side=" + side);
        command.add("-Dfabric.standin.mods=" + mods);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(mainClass);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "child game did not end");
        assertEquals(0, process.exitValue(), output);
        return output;
    }
}
