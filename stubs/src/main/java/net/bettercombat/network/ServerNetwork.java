// Stand-in for Better Combat's ServerNetwork: the server side of the attack request.
package net.bettercombat.network;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.PlayerAttackHelper;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class ServerNetwork {
    /** Every attack the server performed, oldest first. */
    public static final List<PerformedAttack> PERFORMED_ATTACKS = new ArrayList<>();

    /** Receives an attack request from the player's client and hands it to the server thread's handler. */
    public static void receiveAttackRequest(class_3222 player, Packets.C2S_AttackRequest request) {
        class_3218 world = (class_3218) player.method_37908();
        AttackHand hand = PlayerAttackHelper.getCurrentAttack(player, request.comboCount());
        lambda$initializeHandlers$5(player, request, hand.attributes(), hand.attack(), hand, world,
                request.isSneaking(), player.field_13987);
    }

    // The mod's mixin targets the name javac gives this handler lambda in Better Combat.
    private static void lambda$initializeHandlers$5(class_3222 player, Packets.C2S_AttackRequest request,
            WeaponAttributes attributes, WeaponAttributes.Attack attack, AttackHand hand, class_3218 world,
            boolean swingArmor, class_3244 handler) {
        int targets = request.entityIds() == null ? 0 : request.entityIds().length;
        PERFORMED_ATTACKS.add(new PerformedAttack(player, hand, targets));
    }

    /** One attack performed: by whom, with which hand and stack, at how many targets. */
    public record PerformedAttack(class_3222 player, AttackHand hand, int targets) {
    }
}
