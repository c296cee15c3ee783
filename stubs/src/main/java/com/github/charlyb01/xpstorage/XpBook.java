// Stand-in for XP Storage's XpBook: a book that holds experience; a sneaking use pays it back to the player.
package com.github.charlyb01.xpstorage;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class XpBook extends class_1792 {
    public static final String STORED_XP = "StoredExperience";

    public XpBook() {
    }

    public static int getStoredExperience(class_1799 book) {
        class_2487 nbt = book.method_7969();
        return nbt == null ? 0 : nbt.method_10550(STORED_XP);
    }

    public static void setStoredExperience(class_1799 book, int experience) {
        book.method_7948().method_10569(STORED_XP, experience);
    }

    /** A sneaking use withdraws all the stored experience into the player. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 book = hand == class_1268.field_5810 ? player.method_6079() : player.method_6047();
        int stored = getStoredExperience(book);
        if (!player.method_5715() || stored <= 0) {
            return class_1271.method_22427(book);
        }
        if (!world.method_8608()) {
            setStoredExperience(book, 0);
            player.method_7255(stored);
        }
        return class_1271.method_22428(book);
    }
}
