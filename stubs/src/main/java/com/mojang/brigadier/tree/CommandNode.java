// Stand-in for Brigadier (not served by any registry here): a tree node with children by name, a command and a requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	private Command<S> command;
	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}
	public abstract String getName();
	/** Reads this node's part of the input at the cursor; argument nodes store their value by name. */
	public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {}
	public Command<S> getCommand() { return command; }
	public Predicate<S> getRequirement() { return requirement; }
	public boolean canUse(S source) { return requirement.test(source); }
	public Collection<CommandNode<S>> getChildren() { return Collections.unmodifiableCollection(children.values()); }
	public CommandNode<S> getChild(String name) { return children.get(name); }
	/** Adds a child; one named like an existing child is merged into that child. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> old = children.putIfAbsent(node.getName(), node);
		if (old == null) return;
		if (node.command != null) old.command = node.command;
		node.children.values().forEach(old::addChild);
	}
}
