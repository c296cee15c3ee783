// Stand-in for Better Combat's WeaponAttributes: a weapon's reach and its combo of attacks.
package net.bettercombat.api;

public class WeaponAttributes {
    /** What an item without attributes of its own swings with. */
    public static final WeaponAttributes DEFAULT = new WeaponAttributes(3.0D, new Attack(1.0D, 150.0D));

    private final double attackRange;
    private final Attack[] attacks;

    public WeaponAttributes(double attackRange, Attack... attacks) {
        this.attackRange = attackRange;
        this.attacks = attacks;
    }

    public double attackRange() {
        return attackRange;
    }

    public Attack[] attacks() {
        return attacks;
    }

    /** One swing of the combo. */
    public static class Attack {
        private final double damageMultiplier;
        private final double angle;

        public Attack(double damageMultiplier, double angle) {
            this.damageMultiplier = damageMultiplier;
            this.angle = angle;
        }

        public double damageMultiplier() {
            return damageMultiplier;
        }

        public double angle() {
            return angle;
        }
    }
}
