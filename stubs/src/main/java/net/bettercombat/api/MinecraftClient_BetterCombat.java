// Stand-in for Better Combat's MinecraftClient_BetterCombat: what Better Combat's mixin adds to the client.
package net.bettercombat.api;

public interface MinecraftClient_BetterCombat {
    int getComboCount();
}
