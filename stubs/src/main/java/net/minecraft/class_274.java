// Stand-in for Minecraft's ScoreboardCriterion (class_274).
package net.minecraft;

public class class_274 {
    private final String name;

    public class_274(String name) {
        this.name = name;
    }

    public String method_1225() {
        return name;
    }
}
