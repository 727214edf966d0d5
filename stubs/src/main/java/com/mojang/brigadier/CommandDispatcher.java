// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, s -> true, List.of());

    public LiteralCommandNode<S> getRoot() {
        return root;
    }

    /** Walks the tree word by word; the last word is left unparsed when it is still being typed. */
    private ParseResults<S> walk(String input, S source, boolean partial) {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        int start = 0;
        // Each argument takes exactly one space-separated word here, while a Brigadier argument
        // type reads from a shared cursor and may take quoted text or several words.
        String[] words = input.split(" ", -1);
        for (int i = 0; i < words.length - (partial ? 1 : 0); i++) {
            CommandNode<S> next = null;
            String error = "Incorrect argument for command";
            // The first usable argument child that parses is taken here; Brigadier tries every
            // candidate and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child instanceof LiteralCommandNode<S> literal) {
                    if (literal.getLiteral().equals(words[i])) next = child;
                } else if (next == null) {
                    try {
                        args.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(new StringReader(words[i])));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e.getMessage();
                    }
                }
            }
            if (next == null) return new ParseResults<>(input, source, node, args, start, (node == root ? "Unknown command" : error) + " at: " + words[i]);
            node = next;
            start += words[i].length() + 1;
        }
        return new ParseResults<>(input, source, node, args, start, null);
    }

    public ParseResults<S> parse(String command, S source) {
        return walk(command, source, false);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error() != null) throw CommandSyntaxException.of(parse.error());
        if (parse.node().getCommand() == null) throw CommandSyntaxException.of("Unknown or incomplete command: " + input);
        return parse.node().getCommand().run(new CommandContext<>(source, parse.arguments()));
    }

    /** Suggests for the last, partly typed word of the parse's input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        ParseResults<S> at = walk(parse.input(), parse.source(), true);
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), at.start());
        if (at.error() != null) return builder.buildFuture();
        CommandContext<S> context = new CommandContext<>(parse.source(), at.arguments());
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : at.node().getChildren()) {
            if (!child.canUse(parse.source())) continue;
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getLiteral().toLowerCase().startsWith(builder.getRemainingLowerCase())) builder.suggest(literal.getLiteral());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    futures.add(argument.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(parse.input(), at.start())));
                } catch (CommandSyntaxException ignored) {
                    // a provider that fails offers nothing
                }
            }
        }
        // Provider futures are joined here on the calling thread; Brigadier combines them without
        // blocking.
        futures.forEach(future -> future.join().getList().forEach(s -> builder.suggest(s.getText())));
        return builder.buildFuture();
    }
}
