// Stand-in for Minecraft's DrawContext (class_332): remembers the texts drawn, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<class_2561> drawnTexts = new ArrayList<>();

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawnTexts.add(text);
        return x + 6 * text.getString().length();
    }
}
