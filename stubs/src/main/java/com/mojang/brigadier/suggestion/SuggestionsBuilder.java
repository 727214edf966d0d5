// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getRemaining() {
        return input.substring(start);
    }

    public String getRemainingLowerCase() {
        return getRemaining().toLowerCase();
    }

    public SuggestionsBuilder suggest(String text) {
        // Text equal to the typed remainder is still added here, unlike Brigadier, which skips it.
        if (result.stream().noneMatch(s -> s.getText().equals(text))) result.add(new Suggestion(text));
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        return suggest(Integer.toString(value));
    }

    public Suggestions build() {
        return new Suggestions(List.copyOf(result));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
