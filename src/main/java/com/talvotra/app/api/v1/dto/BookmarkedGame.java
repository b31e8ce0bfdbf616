/*
 * Wraps one Game under the JSON key "game", null when the key is missing.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class BookmarkedGame {
    @SerializedName("game")
    private Game game;

    public Game getGame() {
        return game;
    }
}
