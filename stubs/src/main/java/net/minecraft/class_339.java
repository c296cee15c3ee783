// Stand-in for Minecraft's ClickableWidget (class_339): a widget that can be made inactive.
package net.minecraft;

public class class_339 {
    public boolean field_22763 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
    }
}
