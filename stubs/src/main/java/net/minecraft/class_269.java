// Stand-in for Minecraft's Scoreboard (class_269): one score per criterion and player name (as if each
// criterion had one objective).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_269 {
    private final Map<class_274, Map<String, class_267>> scores = new HashMap<>();

    public void method_1162(class_274 criterion, String playerName, Consumer<class_267> action) {
        action.accept(scores.computeIfAbsent(criterion, key -> new HashMap<>()).computeIfAbsent(playerName, key -> new class_267()));
    }
}
