// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestions): sorted, distinct suggestions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(List<Suggestions> all) {
        // Drops repeats by text alone, keeping the first, and sorts case-insensitively with
        // exact-case ties; Brigadier also tells suggestions apart by range and tooltip.
        Map<String, Suggestion> byText =
            new TreeMap<>(Comparator.comparing((String s) -> s.toLowerCase(Locale.ROOT)).thenComparing(s -> s));
        all.forEach(s -> s.list.forEach(x -> byText.putIfAbsent(x.getText(), x)));
        return new Suggestions(new ArrayList<>(byText.values()));
    }

    public List<Suggestion> getList() {
        return list;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
