// Stand-in for Minecraft's Entity (class_1297): identity, world, position, sneaking, removal and NBT save/load
// through writeCustomDataToNbt/readCustomDataFromNbt.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private boolean sneaking;
    private boolean removed;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public String method_5820() {
        return uuid.toString();
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /**
     * Only counts up the age, where Minecraft's tick also runs the entity's base tick logic.
     */
    public void method_5773() {
        field_6012++;
    }

    /**
     * Writes only the UUID and custom data, unlike Minecraft, which also saves position, motion,
     * rotation and more.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        method_5749(nbt);
    }

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);

    @Override
    public String toString() {
        return type + "[" + method_5820() + "]";
    }
}
