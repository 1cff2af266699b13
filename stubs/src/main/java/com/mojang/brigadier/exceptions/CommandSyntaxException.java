// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final transient Message message;
	private final String input;
	private final int cursor;
	/**
	 * No exception type is taken here, unlike Brigadier, whose constructors take a
	 * CommandExceptionType first.
	 */
	public CommandSyntaxException(Message message) { this(message, null, -1); }
	public CommandSyntaxException(Message message, String input, int cursor) {
		super(message.getString());
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}
	@Override public String getMessage() {
		if (input == null || cursor < 0) return message.getString();
		int end = Math.min(cursor, input.length());
		return message.getString() + " at position " + cursor + ": " + (end > 10 ? "..." : "")
			+ input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
	}
}
