// Stand-in for Minecraft's FoodComponent (class_4174): nutrition and saturation of a food item.
package net.minecraft;

public final class class_4174 {
    private final int hunger;
    private final float saturationModifier;

    public class_4174(int hunger, float saturationModifier) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
    }

    public int method_19230() {
        return hunger;
    }

    public float method_19231() {
        return saturationModifier;
    }
}
