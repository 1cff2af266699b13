// Stand-in for Minecraft: how an arm swing looks.
package net.minecraft.world.item.component;

public enum SwingAnimation {
	DEFAULT
}
