// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement, Collection<CommandNode<S>> children) {
        this.command = command;
        this.requirement = requirement;
        this.children.addAll(children);
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public void addChild(CommandNode<S> node) {
        // Same-named children are replaced here; Brigadier merges the new node into the existing
        // one.
        children.removeIf(child -> child.getName().equals(node.getName()));
        children.add(node);
    }
}
