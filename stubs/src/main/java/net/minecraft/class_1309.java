// Stand-in for Minecraft's LivingEntity (class_1309): health (damage lowers it, onDeath at zero), hands,
// attribute instances, XP to drop, eating and NBT of its health.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private boolean dead;
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private final Map<class_1320, class_1324> attributes = new HashMap<>();

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float method_6063() {
        return maxHealth;
    }

    /** Stand-in for the max health attribute's base value. */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** Takes the hit unless on the client, already dead or harmless; dies at zero health. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || dead || health <= 0.0F || amount <= 0.0F) {
            return false;
        }
        method_6033(health - amount);
        if (health <= 0.0F) {
            method_6078(source);
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        dead = true;
    }

    protected int method_6110() {
        return 0;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    /** An instance for every attribute registered in the attribute registry; null for others. */
    public class_1324 method_5996(class_1320 attribute) {
        if (attribute == null || class_7923.field_41190.method_10221(attribute) == null) {
            return null;
        }
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        if (stack.method_7909().method_19263()) {
            stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10573("Health", 99)) {
            health = nbt.method_10583("Health");
        }
    }
}
