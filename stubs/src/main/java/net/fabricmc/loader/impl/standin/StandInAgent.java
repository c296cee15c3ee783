// Stand-in for Fabric Loader's Mixin bootstrap (FabricMixinBootstrap and Knot's class loading), as a Java agent: applies the mods' mixin configs as classes load.
package net.fabricmc.loader.impl.standin;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class StandInAgent implements ClassFileTransformer {
    /** Packages never handed to Mixin: the JDK, the libraries, the test framework and this launcher. */
    private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "com/llamalad7/", "com/google/", "org/junit/", "org/apache/maven/", "org/opentest4j/",
            "org/joml/", "net/fabricmc/loader/impl/"
    };
    private static final int CONSTANT_CLASS = 7;

    private static IMixinTransformer transformer;

    private final Method defineClass;
    /** Names already looked up as possible Mixin-generated classes. */
    private final Set<String> checked = ConcurrentHashMap.newKeySet();

    private StandInAgent(Method defineClass) {
        this.defineClass = defineClass;
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        // Under surefire stdout is the test channel until the tests start: everything goes to stderr here.
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            StandInLoader loader = StandInLoader.get();
            System.err.println("[Stand-in host] Side " + loader.side() + ", game directory " + loader.getGameDir()
                    + ", mods " + loader.installedMods());

            MixinBootstrap.init();
            for (StandInMod mod : loader.mods()) {
                for (String name : mod.mixinConfigs(loader.side())) {
                    Mixins.addConfiguration(name);
                    // Mixin's messages name the mod a config belongs to.
                    for (Config config : Mixins.getConfigs()) {
                        if (config.getName().equals(name) && !config.getConfig().hasDecoration(FabricUtil.KEY_MOD_ID)) {
                            config.getConfig().decorate(FabricUtil.KEY_MOD_ID, mod.getId());
                        }
                    }
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((StandInMixinService) MixinService.getService()).transformerFactory().createTransformer();
            MixinExtrasBootstrap.init();

            // Classes that Mixin generates (a mixin's nested classes) are defined through ClassLoader.defineClass.
            instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                    Map.of("java.lang", Set.of(StandInAgent.class.getModule())), Set.of(), Map.of());
            Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass",
                    String.class, byte[].class, int.class, int.class);
            defineClass.setAccessible(true);
            instrumentation.addTransformer(new StandInAgent(defineClass));
            System.err.println("[Stand-in host] Mixin ready.");
        } finally {
            System.setOut(out);
        }
    }

    /** Loads every mixin target that has not been loaded yet, so that every mixin is applied now. */
    public static void audit() {
        if (transformer == null) {
            throw new IllegalStateException("The stand-in host agent is not running (-javaagent:levelz-plus-stubs jar).");
        }
        transformer.audit(MixinEnvironment.getCurrentEnvironment());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || redefined != null || skipped(className)) {
            return null;
        }
        String name = className.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            if (result == null || result == bytes) {
                return null;
            }
            defineGeneratedClasses(loader, result);
            return result;
        } catch (Throwable error) {
            // The JVM ignores a transformer's exception and loads the class unmixed, so it is printed here.
            System.err.println("[Stand-in host] Mixin failed on " + name + ":");
            error.printStackTrace();
            return null;
        }
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defines the classes a mixed class refers to that exist nowhere on the classpath but that
     * Mixin can generate (what Fabric's class loader asks Mixin for when a class is missing).
     */
    private void defineGeneratedClasses(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int item = 1; item < reader.getItemCount(); item++) {
            int offset = reader.getItem(item);
            if (offset == 0 || bytes[offset - 1] != CONSTANT_CLASS) {
                continue;
            }
            String reference = reader.readUTF8(offset, buffer);
            if (reference.startsWith("[") || !checked.add(reference)
                    || loader.getResource(reference + ".class") != null) {
                continue;
            }
            String referenceName = reference.replace('/', '.');
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), referenceName);
            if (generated != null) {
                defineGeneratedClasses(loader, generated);
                defineClass.invoke(loader, referenceName, generated, 0, generated.length);
            }
        }
    }
}
