// Stand-in for Minecraft: the client's side of play packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
