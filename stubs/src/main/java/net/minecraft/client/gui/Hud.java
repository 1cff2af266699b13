// Stand-in for Minecraft: HUD visibility and its tick counter.
package net.minecraft.client.gui;

public class Hud {
	private boolean hidden;
	private int guiTicks;
	public boolean isHidden() { return hidden; }
	public void setHidden(boolean hidden) { this.hidden = hidden; }
	public int getGuiTicks() { return guiTicks; }
	void tick() { guiTicks++; }
}
