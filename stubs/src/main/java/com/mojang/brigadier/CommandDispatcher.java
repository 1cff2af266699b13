// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(
		new LiteralMessage("Unknown or incomplete command, see below for error"));
	private static final SimpleCommandExceptionType INCORRECT = new SimpleCommandExceptionType(
		new LiteralMessage("Incorrect argument for command"));
	private static final SimpleCommandExceptionType TRAILING = new SimpleCommandExceptionType(
		new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
	private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);
	public CommandNode<S> getRoot() { return root; }
	/** Adds the command; a literal registered again is merged into the first one, which is returned. */
	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		// Returns the merged node looked up by name, whereas Brigadier returns the freshly built
		// node even when it was merged.
		return root.getChild(node.getName());
	}
	public int execute(String input, S source) throws CommandSyntaxException { return execute(new StringReader(input), source); }
	public int execute(StringReader reader, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		Command<S> command = walk(root, reader, source, arguments).getCommand();
		if (command == null) throw UNKNOWN.createWithContext(reader);
		// Runs the one command reached, with no redirects or forks, which Brigadier follows and
		// whose results it counts.
		return command.run(new CommandContext<>(source, arguments));
	}
	/** Follows the input down from node and returns the node reached when the input is used up. */
	private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
			throws CommandSyntaxException {
		if (!reader.canRead()) return node;
		if (node != root) {
			if (reader.peek() != ' ') throw TRAILING.createWithContext(reader);
			reader.skip();
		}
		int start = reader.getCursor();
		String word = reader.getRemaining().split(" ", -1)[0];
		List<CommandNode<S>> tries = new ArrayList<>();
		for (CommandNode<S> child : node.getChildren()) {
			if (!child.canUse(source)) continue;
			if (!child.isLiteral()) tries.add(child);
			else if (child.getName().equals(word)) {
				tries = List.of(child); // a matching literal wins over arguments
				break;
			}
		}
		CommandSyntaxException error = null;
		for (CommandNode<S> child : tries) {
			reader.setCursor(start);
			Map<String, Object> found = new HashMap<>(arguments);
			try {
				child.parse(reader, found);
				if (reader.getCursor() == start) throw INCORRECT.createWithContext(reader);
				CommandNode<S> end = walk(child, reader, source, found);
				arguments.putAll(found);
				return end;
			} catch (CommandSyntaxException e) { error = e; }
		}
		reader.setCursor(start);
		if (tries.size() == 1) throw error; // the only candidate knows the most specific message
		throw (node == root ? UNKNOWN : INCORRECT).createWithContext(reader);
	}
}
