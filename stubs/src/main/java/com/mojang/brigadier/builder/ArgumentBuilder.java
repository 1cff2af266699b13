// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<CommandNode<S>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;
	@SuppressWarnings("unchecked") private T self() { return (T) this; }
	public T then(ArgumentBuilder<S, ?> argument) { children.add(argument.build()); return self(); }
	public T executes(Command<S> command) { this.command = command; return self(); }
	public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
	public Command<S> getCommand() { return command; }
	public Predicate<S> getRequirement() { return requirement; }
	public abstract CommandNode<S> build();
	/** Hands the children collected so far to a freshly made node. */
	protected <N extends CommandNode<S>> N withChildren(N node) {
		children.forEach(node::addChild);
		return node;
	}
}
