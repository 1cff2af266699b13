package dev.radiation.util;

import dev.radiation.vault.VaultDoorBlockEntity;

import java.util.function.Consumer;

/**
 * Client-side callbacks reachable from common code. The defaults do nothing; the client replaces them.
 */
public final class ClientHooks {
    private ClientHooks() {}

    /**
     * No-op until the client assigns it, so it does nothing on a dedicated server.
     */
    public static Consumer<VaultDoorBlockEntity> openVaultDoorSettings = door -> {};

    // Plays the alarm for a vault door.
    public static Consumer<VaultDoorBlockEntity> vaultAlarm = door -> {};
}
