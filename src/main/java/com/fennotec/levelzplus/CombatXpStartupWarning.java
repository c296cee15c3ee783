/*
 * Registers, at most once, a server-started listener that runs a best-effort LevelZ configuration
 * check, and only when the Fabric API classes can be loaded. Every step goes through reflection,
 * so the class loads without Fabric API. The listener is a dynamic proxy of the ServerStarted
 * interface passed to the SERVER_STARTED event's register method. When the server starts,
 * checkConfiguration reads LevelZ's mobXPMultiplier and, if it is finite, calls
 * ProgressionXpConfig.validateLevelZSettings. Any failure along the way is swallowed.
 */
package com.fennotec.levelzplus;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class CombatXpStartupWarning {
    /**
     * Read and written only inside the synchronized register, and set only after registration
     * succeeds, so a failed attempt can be retried by a later call.
     */
    private static boolean registered;

    private CombatXpStartupWarning() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }

        try {
            Class<?> lifecycleEvents = Class.forName("net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents");
            Class<?> serverStartedListener = Class.forName(
                    "net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents$ServerStarted"
            );
            Class<?> eventType = Class.forName("net.fabricmc.fabric.api.event.Event");
            Object serverStartedEvent = lifecycleEvents.getField("SERVER_STARTED").get(null);

            // Answers the Object methods itself because a proxy routes them to the handler as
            // well. Returning null for hashCode or equals would fail when unboxed to int or
            // boolean.
            InvocationHandler handler = (proxy, method, args) -> {
                if ("onServerStarted".equals(method.getName())) {
                    checkConfiguration();
                    return null;
                }
                if ("toString".equals(method.getName())) {
                    return "LevelZ+ combat XP startup validation";
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                return null;
            };

            Object listener = Proxy.newProxyInstance(
                    serverStartedListener.getClassLoader(),
                    new Class<?>[]{serverStartedListener},
                    handler
            );
            // register is looked up with an Object parameter, which matches the erased generic
            // signature.
            eventType.getMethod("register", Object.class).invoke(serverStartedEvent, listener);
            registered = true;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Fabric API is optional; skip registration when it is missing.
        }
    }

    private static void checkConfiguration() {
        try {
            Object config = Class.forName("net.levelz.init.ConfigInit").getField("CONFIG").get(null);
            if (config == null) {
                return;
            }
            // getFloat throws if the field is missing or cannot widen to float; the catch below
            // turns that into a silent skip.
            float multiplier = config.getClass().getField("mobXPMultiplier").getFloat(config);
            // A NaN or infinite multiplier skips validation entirely.
            if (!Float.isFinite(multiplier)) {
                return;
            }
            ProgressionXpConfig.validateLevelZSettings();
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            // The startup check is best-effort.
        }
    }
}
