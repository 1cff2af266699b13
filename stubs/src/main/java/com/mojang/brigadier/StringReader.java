// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;
import java.util.function.*;

public class StringReader implements ImmutableStringReader {
	private static final DynamicCommandExceptionType EXPECTED =
		new DynamicCommandExceptionType(what -> new LiteralMessage("Expected " + what));
	private static final DynamicCommandExceptionType INVALID =
		new DynamicCommandExceptionType(what -> new LiteralMessage("Invalid " + what));
	private final String string;
	private int cursor;
	public StringReader(String string) { this.string = string; }
	public String getString() { return string; }
	public int getCursor() { return cursor; }
	public void setCursor(int cursor) { this.cursor = cursor; }
	public boolean canRead(int length) { return cursor + length <= string.length(); }
	public boolean canRead() { return canRead(1); }
	public char peek() { return string.charAt(cursor); }
	public char read() { return string.charAt(cursor++); }
	public void skip() { cursor++; }
	public String getRemaining() { return string.substring(cursor); }
	private String readWhile(IntPredicate allowed) {
		int start = cursor;
		while (canRead() && allowed.test(peek())) skip();
		return string.substring(start, cursor);
	}
	private <T> T readNumber(String kind, Function<String, T> parser) throws CommandSyntaxException {
		int start = cursor;
		String text = readWhile(c -> c >= '0' && c <= '9' || c == '.' || c == '-');
		if (text.isEmpty()) throw EXPECTED.createWithContext(this, kind);
		try {
			return parser.apply(text);
		} catch (NumberFormatException e) {
			cursor = start;
			throw INVALID.createWithContext(this, kind + " '" + text + "'");
		}
	}
	public int readInt() throws CommandSyntaxException { return readNumber("integer", Integer::parseInt); }
	public float readFloat() throws CommandSyntaxException { return readNumber("float", Float::parseFloat); }
	public double readDouble() throws CommandSyntaxException { return readNumber("double", Double::parseDouble); }
	public String readUnquotedString() { return readWhile(c -> c < 128 && Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0); }
}
