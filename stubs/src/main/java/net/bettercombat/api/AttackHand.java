// Stand-in for Better Combat's AttackHand: which hand a combo step attacks with, with what stack and attack.
package net.bettercombat.api;

import net.minecraft.class_1799;

public record AttackHand(WeaponAttributes.Attack attack, int combo, boolean isOffHand,
        WeaponAttributes attributes, class_1799 itemStack) {
}
