/*
 * Sets up every client-side piece of the mod when the client starts. It registers network
 * receivers for status, settings and cloud payloads, and disconnect handlers that drop the state
 * those receivers build. It also registers tick and level-render callbacks, tooltip lines, HUD
 * elements, a menu screen, block entity renderers and two callbacks stored in ClientHooks.
 * Language and client config are applied before any registration.
 */
package dev.radiation.client;

import dev.radiation.RadiationMod;
import dev.radiation.client.purifier.WaterPurifierScreen;
import dev.radiation.client.vault.AlarmLightRenderer;
import dev.radiation.client.vault.SlidingDoorRenderer;
import dev.radiation.client.vault.VaultAlarmSound;
import dev.radiation.client.vault.VaultDoorRenderer;
import dev.radiation.client.vault.VaultDoorScreen;
import dev.radiation.food.FoodContamination;
import dev.radiation.network.CloudPayload;
import dev.radiation.network.RadiationSettingsPayload;
import dev.radiation.network.RadiationStatusPayload;
import dev.radiation.purifier.PurifierBlocks;
import dev.radiation.thirst.CanteenItem;
import dev.radiation.util.ClientHooks;
import dev.radiation.vault.VaultBlocks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;

/**
 * Client wiring:
 *  - consumes server radiation status and settings packets,
 *  - renders the level cloud,
 *  - Geiger counter sound and command, contamination and canteen tooltips,
 *  - HUD: rad meter and thirst bar, water sipping,
 *  - water purifier screen,
 *  - vault door, sliding door and alarm light renderers.
 */
public class RadiationClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        AutoLanguage.apply();
        ClientConfig.load();
        // Status and settings payloads both feed ClientRadiationState, and the DISCONNECT handler
        // below resets it, so the values received on one connection are cleared when it ends.
        ClientPlayNetworking.registerGlobalReceiver(RadiationStatusPayload.TYPE,
                (payload, ctx) -> ClientRadiationState.onStatus(payload));
        ClientPlayNetworking.registerGlobalReceiver(RadiationSettingsPayload.TYPE,
                (payload, ctx) -> ClientRadiationState.onSettings(payload));
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> ClientRadiationState.reset());

        // Level cloud
        ClientPlayNetworking.registerGlobalReceiver(CloudPayload.TYPE,
                (payload, ctx) -> ctx.client().execute(() -> CloudRenderer.receive(payload)));
        // The clear is queued with client.execute, the same way receive is queued above, so both
        // reach CloudRenderer on the client thread that also runs render.
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> client.execute(CloudRenderer::clear));
        LevelRenderEvents.COLLECT_SUBMITS.register(CloudRenderer::render);

        // Geiger counter
        ClientTickEvents.END_CLIENT_TICK.register(GeigerCounterSound::tick);
        // The sound is advanced at the end of every client tick, separately from the command
        // registration.
        GeigerCommand.register();

        // Contamination tooltip line, inserted right below the item name.
        ItemTooltipCallback.EVENT.register((stack, ctx, flag, lines) -> {
            float rads = FoodContamination.of(stack);
            // Items with zero or negative contamination get no extra line.
            if (rads <= 0f) return;
            // Inserting at index 1 needs at least one existing line, or the list add throws an
            // index exception; index 1 puts the line right after the item name.
            if (lines.isEmpty()) return;
            lines.add(1, Component.translatable("tooltip.radiation.contamination",
                            FoodContamination.format(rads))
                    .withStyle(ChatFormatting.RED));
        });

        // Canteen tooltip: servings remaining out of capacity.
        ItemTooltipCallback.EVENT.register((stack, ctx, flag, lines) -> {
            if (!(stack.getItem() instanceof CanteenItem)) return;
            if (lines.isEmpty()) return;
            // The translated line takes two arguments, the servings left on this stack and the
            // capacity, giving text such as 2 of 3.
            lines.add(1, Component.translatable("tooltip.radiation.canteen",
                    CanteenItem.servings(stack),
                    CanteenItem.capacity()).withStyle(ChatFormatting.AQUA));
        });

        // The rad meter is appended to the end of the HUD order, while ThirstHud.register attaches
        // its bar directly after the vanilla food bar.
        HudElementRegistry.addLast(RadiationMod.id("rad_meter"), new RadMeterHud());
        ThirstHud.register();
        // Sipping is checked once per client tick, after the Geiger sound listener registered
        // earlier.
        ClientTickEvents.END_CLIENT_TICK
                .register(WaterSipClient::tick);

        // Water purifier screen + vault door renderers
        MenuScreens.register(PurifierBlocks.PURIFIER_MENU, WaterPurifierScreen::new);
        BlockEntityRendererRegistry.register(VaultBlocks.VAULT_DOOR_ENTITY, VaultDoorRenderer::new);
        BlockEntityRendererRegistry.register(VaultBlocks.SLIDING_DOOR_ENTITY, SlidingDoorRenderer::new);
        // client-side hooks: vault door settings screen and alarm sound
        ClientHooks.openVaultDoorSettings = door ->
                Minecraft.getInstance().gui.setScreen(new VaultDoorScreen(door));
        // Both ClientHooks fields are assigned only here, so callers using them reach the screen
        // and sound only after the client initializer has run.
        ClientHooks.vaultAlarm = door -> Minecraft.getInstance()
                .getSoundManager().play(new VaultAlarmSound(door));
        BlockEntityRendererRegistry.register(VaultBlocks.ALARM_LIGHT_ENTITY, AlarmLightRenderer::new);
    }
}
