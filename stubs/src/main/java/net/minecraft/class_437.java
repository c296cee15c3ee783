// Stand-in for Minecraft's Screen (class_437): opened with init, drawn with render.
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Opens the screen: sets its text renderer and calls init. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22793 = new class_327();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
