/*
 * Keeps the client's copy of the server's radiation data in static volatile fields. Network
 * handlers write them through onStatus and onSettings, the rad meter and the Geiger tick read
 * them, and reset returns everything to its starting values between connections.
 */
package dev.radiation.client;

import dev.radiation.network.RadiationSettingsPayload;
import dev.radiation.network.RadiationStatusPayload;
import dev.radiation.thirst.Thirst;

/** What the client knows of the player's radiation: the last status and whether settings arrived. */
public final class ClientRadiationState {
    private ClientRadiationState() {}

    /** Set once the server's settings have arrived; the HUD stays hidden until then. */
    public static volatile boolean received;
    public static volatile float rads;
    public static volatile float rate;

    public static void onStatus(RadiationStatusPayload payload) {
        rads = payload.rads();
        rate = payload.rate();
    }

    public static void onSettings(RadiationSettingsPayload payload) {
        // The mirrors are set before received, so nothing reads them half-applied.
        Thirst.clientEnabled = payload.thirstEnabled();
        Thirst.clientSprintThreshold = payload.sprintThreshold();
        received = true;
    }

    /** Back to not received and the defaults, for the next connection. */
    public static void reset() {
        received = false;
        rads = 0F;
        rate = 0F;
        // These match the server config's own thirst defaults: thirst on, with a sprint threshold
        // of 6.
        Thirst.clientEnabled = true;
        Thirst.clientSprintThreshold = 6F;
    }
}
