// Stand-in for Brigadier (not served by any registry here): a node matching one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private static final DynamicCommandExceptionType EXPECTED_WORD =
		new DynamicCommandExceptionType(word -> new LiteralMessage("Expected '" + word + "'"));
	private final String literal;
	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}
	public String getLiteral() { return literal; }
	@Override public String getName() { return literal; }
	@Override public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		if (!reader.getRemaining().split(" ", -1)[0].equals(literal)) throw EXPECTED_WORD.createWithContext(reader, literal);
		reader.setCursor(reader.getCursor() + literal.length());
	}
}
