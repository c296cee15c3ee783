// Stand-in for Tide's TideFishingHook: Tide's fishing bobber; reeling in a hooked catch starts pulling it in.
package com.li64.tide.registries.entities.misc.fishing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public class TideFishingHook extends net.minecraft.class_1297 {
    private final List<class_1799> hookedItems = new ArrayList<>();
    private CatchType catchType = CatchType.NOTHING;
    private boolean retrieving;

    public TideFishingHook(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** Something bites: the hook now holds these items. */
    public void hook(CatchType type, class_1799... items) {
        catchType = type;
        hookedItems.clear();
        hookedItems.addAll(List.of(items));
    }

    public CatchType getCatchType() {
        return catchType;
    }

    public List<class_1799> getHookedItems() {
        return hookedItems;
    }

    /** Reels in: a hooked catch starts being pulled in (rod damage 1); an empty hook is just removed (0). */
    public int retrieve(class_1799 rod, class_3218 world, class_1657 player) {
        if (catchType == CatchType.NOTHING || hookedItems.isEmpty()) {
            method_31472();
            return 0;
        }
        startRetrieving();
        return 1;
    }

    public void startRetrieving() {
        retrieving = true;
    }

    /** A hook is not saved with the world. */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    public enum CatchType {
        NOTHING,
        FISH,
        CRATE,
        ITEM
    }
}
