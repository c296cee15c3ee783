package com.fennotec.levelzplus;

import net.fabricmc.loader.impl.standin.StandInLoader;
import net.minecraft.class_1320;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in game the tests play in, started once per JVM the way the host starts it (the test
 * game directory is target/test-game, every optional mod installed, client side).
 */
public final class TestGame {
    public static final MinecraftServer SERVER = StandInLoader.startGame();

    private TestGame() {
    }

    public static class_3218 world() {
        return SERVER.method_30002();
    }

    /** A server player that has joined: it has a network handler and the join hooks have run. */
    public static class_3222 join(String name) {
        class_3222 player = new class_3222(SERVER, world(), name);
        SERVER.method_3760().method_14570(player);
        return player;
    }

    /** Registers the item under this id (each test uses ids of its own). */
    public static <T extends class_1792> T item(String id, T item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }

    public static <T extends class_2248> T block(String id, T block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), block);
    }

    /** The attribute registered under this id, registering it on first use. */
    public static class_1320 attribute(String id) {
        class_1320 existing = class_7923.field_41190.method_10223(new class_2960(id));
        return existing != null ? existing
                : class_2378.method_10230(class_7923.field_41190, new class_2960(id), new class_1320(id, 0.0D));
    }
}
