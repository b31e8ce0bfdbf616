package com.talvotra.app.model;

/**
 * Game outcome values, with NONE as the third option beside COULD and COULD_NOT.
 */
public enum GameResult {
    COULD,
    COULD_NOT,
    NONE;
}
