// Stand-in for Brigadier (not served by any registry here): a Message holding a plain String.
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {
	@Override public String getString() { return text; }
	@Override public String toString() { return text; }
}
