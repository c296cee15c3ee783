// Stand-in for Minecraft's ScoreboardCriterion (class_274).
package net.minecraft;

public class class_274 {
    public class_274(String name) {
    }
}
