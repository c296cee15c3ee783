// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with the network
// handler it gets on joining.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
