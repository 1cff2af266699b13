// Stand-in for Brigadier.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

/** A node: a fixed word (no type) or a named argument of a type, with children by name. */
public class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final String name;
	private final ArgumentType<?> type;
	private final Predicate<S> requirement;
	private Command<S> command;
	public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.requirement = requirement;
	}
	public String getName() { return name; }
	public boolean isLiteral() { return type == null; }
	/** Reads this node's part of the input at the cursor; argument nodes store their value by name. */
	public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
		// A literal skips its name's length unchecked; Brigadier's literal node matches the word
		// and throws otherwise.
		if (type != null) arguments.put(name, type.parse(reader));
		else reader.setCursor(reader.getCursor() + name.length());
	}
	public Command<S> getCommand() { return command; }
	public boolean canUse(S source) { return requirement.test(source); }
	public Collection<CommandNode<S>> getChildren() { return children.values(); }
	public CommandNode<S> getChild(String name) { return children.get(name); }
	/** Adds a child; one named like an existing child is merged into that child. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.putIfAbsent(node.name, node);
		if (old == null) return;
		if (node.command != null) old.command = node.command;
		node.children.values().forEach(old::addChild);
	}
}
