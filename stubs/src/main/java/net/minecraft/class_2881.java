// Stand-in for Minecraft's EnderDragonFight (class_2881): whether the dragon was killed before.
package net.minecraft;

public class class_2881 {
    private final boolean previouslyKilled;

    public class_2881(boolean previouslyKilled) {
        this.previouslyKilled = previouslyKilled;
    }

    public boolean method_12536() {
        return previouslyKilled;
    }
}
