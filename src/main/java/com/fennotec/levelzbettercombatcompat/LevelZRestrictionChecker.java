/*
 * Decides whether a player may use an item stack, based on LevelZ's restriction lists, and returns
 * a Restriction that callers use to cancel an action and build a message. checkAttack first looks
 * the item's registry id up in the custom item list. Otherwise it picks a list by the item's class
 * and uses the lowercased string of method_8022() as the key. checkList does the lookup and the
 * level test, then reads the tooltip key part and the required level from the two entries after
 * the key.
 */
package com.fennotec.levelzbettercombatcompat;

import java.util.ArrayList;
import java.util.Locale;

import net.levelz.data.LevelLists;
import net.levelz.init.ConfigInit;
import net.levelz.stats.PlayerStatsManager;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_7923;

public final class LevelZRestrictionChecker {
    private LevelZRestrictionChecker() {
    }

    /**
     * Returns allowed when either argument is null or lockedHandUsage is off, so that config flag
     * turns the whole check off.
     */
    public static Restriction checkAttack(class_1657 player, class_1799 attackStack) {
        if (player == null || attackStack == null || !ConfigInit.CONFIG.lockedHandUsage) {
            return Restriction.allowed();
        }
        class_1792 item = attackStack.method_7909();
        if (item == null) {
            return Restriction.allowed();
        }

        String itemId = class_7923.field_41178.method_10221(item).toString();
        ArrayList<Object> customList = LevelLists.customItemList;
        // The custom list takes precedence: an item id found here is never checked against
        // swordList or the class-based lists.
        if (!customList.isEmpty() && customList.contains(itemId)) {
            return checkList(player, customList, itemId);
        }

        if (!(item instanceof class_1831 weapon)) {
            return Restriction.allowed();
        }

        ArrayList<Object> list = null;
        if (item instanceof class_1829) {
            list = LevelLists.swordList;
        } else if (item instanceof class_1743) {
            // With bindAxeDamageToSwordRestriction on, class_1743 items use the sword requirements
            // instead of axeList.
            list = ConfigInit.CONFIG.bindAxeDamageToSwordRestriction ? LevelLists.swordList : LevelLists.axeList;
        } else if (item instanceof class_1794) {
            list = LevelLists.hoeList;
        } else if (item instanceof class_1810 || item instanceof class_1821) {
            list = LevelLists.toolList;
        }

        // Any other class_1831 subtype, or one whose method_8022() is null, is left unrestricted.
        if (list == null || weapon.method_8022() == null) {
            return Restriction.allowed();
        }
        String weaponName = weapon.method_8022().toString().toLowerCase(Locale.ROOT);
        return checkList(player, list, weaponName);
    }

    /**
     * Locked only when the key is in the list and playerLevelisHighEnough fails; every other path
     * returns the shared allowed result.
     */
    private static Restriction checkList(class_1657 player, ArrayList<Object> list, String key) {
        if (!list.contains(key)) {
            return Restriction.allowed();
        }
        if (PlayerStatsManager.playerLevelisHighEnough(player, list, key, true)) {
            return Restriction.allowed();
        }

        // The key is followed by its tooltip key part and the required level.
        int index = list.indexOf(key);
        // Guards against a key too close to the list end. For example, a key at index 8 of a
        // 10-entry list has no level at index 10, so it is treated as allowed rather than
        // throwing.
        if (index < 0 || index + 2 >= list.size()) {
            return Restriction.allowed();
        }
        String levelKey = String.valueOf(list.get(index + 1));
        Object requiredLevel = list.get(index + 2);
        // A key followed by "x" and 5 yields the translation key item.levelz.x.tooltip with 5 as
        // its argument.
        return new Restriction(true, "item.levelz." + levelKey + ".tooltip", requiredLevel);
    }

    public record Restriction(boolean locked, String translationKey, Object requiredLevel) {
        /**
         * One shared instance serves every allowed result; its empty key and zero level are not
         * shown, because every caller here reads them only after locked() is true.
         */
        private static final Restriction ALLOWED = new Restriction(false, "", 0);

        public static Restriction allowed() {
            return ALLOWED;
        }
    }
}
