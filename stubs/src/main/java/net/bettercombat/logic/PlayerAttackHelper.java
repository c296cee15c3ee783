// Stand-in for Better Combat's PlayerAttackHelper: picks the hand and attack for a combo step.
package net.bettercombat.logic;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public class PlayerAttackHelper {
    /** Odd combo steps swing the off hand when it holds something; every other step the main hand. */
    public static AttackHand getCurrentAttack(class_1657 player, int combo) {
        class_1799 offHand = player.method_6079();
        boolean useOffHand = (combo & 1) == 1 && offHand != null && !offHand.method_7960();
        class_1799 stack = useOffHand ? offHand : player.method_6047();
        WeaponAttributes attributes = WeaponAttributes.DEFAULT;
        WeaponAttributes.Attack[] attacks = attributes.attacks();
        WeaponAttributes.Attack attack = attacks[Math.floorMod(combo, attacks.length)];
        return new AttackHand(attack, combo, useOffHand, attributes, stack);
    }
}
