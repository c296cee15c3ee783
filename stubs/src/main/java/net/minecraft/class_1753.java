// Stand-in for Minecraft's BowItem (class_1753).
package net.minecraft;

public class class_1753 extends class_1792 {
}
