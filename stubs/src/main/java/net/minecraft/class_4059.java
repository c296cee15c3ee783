// Stand-in for Minecraft's HorseArmorItem (class_4059).
package net.minecraft;

public class class_4059 extends class_1792 {
}
