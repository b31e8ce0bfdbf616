/*
 * Three kinds of update, carried by Update along with its text.
 */
package com.talvotra.app.model;

public enum UpdateType {
    HARD_UPDATE,
    SOFT_UPDATE,
    NONE
}
