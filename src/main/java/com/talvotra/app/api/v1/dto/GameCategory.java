/*
 * Gson fills a category's id, iconId, name and color by key. color stays the raw String from the
 * JSON, while model.GameCategory holds its color as an int.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class GameCategory {
    @SerializedName("id")
    private int id;
    @SerializedName("iconId")
    private String iconId;
    @SerializedName("name")
    private String name;
    @SerializedName("color")
    private String color;

    public int getId() {
        return id;
    }

    public String getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
