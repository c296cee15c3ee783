// Stand-in for Minecraft's Language (class_2477): English translations from every
// assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class class_2477 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        // Reads the en_us.json of every namespace on the classpath, while Minecraft's default
        // language loads only its own en_us.json, and the client loads the chosen language from
        // resource packs.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                read(new File(entry));
            } catch (IOException error) {
                System.err.println("[Stand-in host] Could not read language files from " + entry + ": " + error);
            }
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }

    private void read(File entry) throws IOException {
        if (entry.isDirectory()) {
            Path root = entry.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (LANG_FILE.matcher(root.relativize(file).toString().replace(File.separatorChar, '/')).matches()) {
                        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                            add(reader);
                        }
                    }
                }
            }
        } else if (entry.isFile() && entry.getName().endsWith(".jar")) {
            try (ZipFile jar = new ZipFile(entry)) {
                Enumeration<? extends ZipEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry file = entries.nextElement();
                    if (LANG_FILE.matcher(file.getName()).matches()) {
                        try (Reader reader = new InputStreamReader(jar.getInputStream(file), StandardCharsets.UTF_8)) {
                            add(reader);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Reader reader) {
        Map<String, String> file = new Gson().fromJson(reader, Map.class);
        if (file != null) {
            translations.putAll(file);
        }
    }
}
