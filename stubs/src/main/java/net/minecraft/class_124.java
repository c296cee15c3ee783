// Stand-in for Minecraft's Formatting (class_124); toString gives the section-sign code, as in the game.
package net.minecraft;

public enum class_124 {
    field_1068('f'), field_1080('7'), field_1061('c'), field_1054('e');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
