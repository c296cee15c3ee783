// Stand-in for Better Combat's Packets: the client's attack request.
package net.bettercombat.network;

public class Packets {
    /** The client asks to attack the listed entities with this combo step. */
    public record C2S_AttackRequest(int comboCount, boolean isSneaking, int selectedSlot, int[] entityIds) {
    }
}
