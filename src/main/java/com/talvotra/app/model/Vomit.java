/*
 * Three vomit kinds, passed with VomitSign values to GrowthService.addMilkSign.
 */
package com.talvotra.app.model;

public enum Vomit {
    BRIGHT_YELLOW,
    GREEN_VOMIT,
    WHITE_VOMIT;
}
