/*
 * Pairs an UpdateType with a text, both set once in the constructor.
 */
package com.talvotra.app.model;

public class Update {
    private final UpdateType type;
    private final String text;

    public Update(UpdateType type, String text) {
        this.type = type;
        this.text = text;
    }

    public UpdateType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
