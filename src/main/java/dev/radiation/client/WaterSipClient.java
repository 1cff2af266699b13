package dev.radiation.client;

import dev.radiation.network.DrinkWaterPayload;
import dev.radiation.thirst.Thirst;
import dev.radiation.thirst.WaterSources;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

/**
 * Client half of drink-by-sipping: while the use key is held with an
 * empty hand, the player is not fully hydrated and is looking at water,
 * swing the arm and tell the server.
 */
public final class WaterSipClient {
    private static int cooldown;

    private WaterSipClient() {
    }

    public static void tick(Minecraft mc) {
        // The cooldown counts down before any early return, so it keeps running while a screen is
        // open.
        if (cooldown > 0) cooldown--;
        LocalPlayer player = mc.player;
        if (player == null || mc.gui.screen() != null) return;
        if (!Thirst.clientEnabled) return;
        // This needs the use key held, an empty main hand, a finished cooldown and thirst below
        // 20.
        if (!(mc.options.keyUse.isDown()
                && !player.isSpectator()
                && player.getMainHandItem().isEmpty()
                && cooldown <= 0
                && !(Thirst.get(player) >= Thirst.MAX))) return;
        // let entity attack/interact win over a sip
        if (mc.hitResult != null
                && mc.hitResult.getType() == HitResult.Type.ENTITY) return;
        // ANY lets the ray stop at flowing fluid as well as at sources.
        if (WaterSources.lookingAtWater(player, ClipContext.Fluid.ANY) == null) return;
        // While the key is held, the server is sent at most one sip every 10 ticks.
        cooldown = 10; // half a second between sips
        player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
        ClientPlayNetworking.send(DrinkWaterPayload.INSTANCE);
    }
}
