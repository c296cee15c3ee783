// Stand-in for Minecraft's ScoreboardPlayerScore (class_267).
package net.minecraft;

public class class_267 {
    private int score;

    public void method_1130() {
        score++;
    }
}
