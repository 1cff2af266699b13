// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String key;
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final List<ChatFormatting> style = new ArrayList<>();
	MutableComponent(String key, String text, Object... args) {
		this.key = key;
		this.text = text;
		this.args = args;
	}
	public MutableComponent withStyle(ChatFormatting... formats) {
		style.addAll(Arrays.asList(formats));
		return this;
	}
	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}
	public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }
	@Override public String getString() {
		StringBuilder out = new StringBuilder(key == null ? text : Language.getInstance().format(key, args));
		for (Component c : siblings) out.append(c.getString());
		return out.toString();
	}
	/**
	 * Gives the plain text, while the game's toString prints the component's structure.
	 */
	@Override public String toString() { return getString(); }
}
