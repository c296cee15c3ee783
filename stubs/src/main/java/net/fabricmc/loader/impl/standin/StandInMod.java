// Stand-in for Fabric Loader's mod metadata: one fabric.mod.json read from the classpath (id, version, entrypoints, mixin configs).
package net.fabricmc.loader.impl.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class StandInMod implements ModContainer, ModMetadata, Version {
    private final String id;
    private final String version;
    private final JsonObject json;

    private StandInMod(JsonObject json) {
        this.json = json;
        this.id = json.get("id").getAsString();
        // A missing version becomes 0.0.0 here, whereas Fabric Loader rejects a fabric.mod.json
        // that has no version field.
        this.version = json.has("version") ? json.get("version").getAsString() : "0.0.0";
    }

    /** Every fabric.mod.json on the system classpath, first one wins for a repeated id. */
    static List<StandInMod> readAll() {
        Map<String, StandInMod> mods = new LinkedHashMap<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    StandInMod mod = new StandInMod(new Gson().fromJson(reader, JsonObject.class));
                    mods.putIfAbsent(mod.id, mod);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException("Could not read fabric.mod.json", exception);
        }
        return Collections.unmodifiableList(new ArrayList<>(mods.values()));
    }

    /** Class names of the entrypoints of one kind ("main", "client"). */
    public List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        if (entrypoints.has(kind)) {
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                // Only an object entry's value is read. Its adapter field, which Fabric Loader
                // uses to choose the language adapter, is ignored, and a value in the
                // Class::member form comes back unchanged.
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    /** The mixin configs that apply on this side. */
    public List<String> mixinConfigs(EnvType side) {
        List<String> configs = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement entry : json.getAsJsonArray("mixins")) {
                if (!entry.isJsonObject()) {
                    configs.add(entry.getAsString());
                    continue;
                }
                JsonObject object = entry.getAsJsonObject();
                String environment = object.has("environment") ? object.get("environment").getAsString() : "*";
                if (environment.equals("*") || environment.equalsIgnoreCase(side.name())) {
                    configs.add(object.get("config").getAsString());
                }
            }
        }
        return configs;
    }

    @Override
    public ModMetadata getMetadata() {
        return this;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Version getVersion() {
        return this;
    }

    @Override
    public String getFriendlyString() {
        return version;
    }
}
