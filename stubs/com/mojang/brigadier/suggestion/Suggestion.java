// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestion): one suggested text for the current word.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
