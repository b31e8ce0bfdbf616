/*
 * Lists family and care relations, with OTHER for any relation not named.
 */
package com.talvotra.app.api.v1.dto;

public enum RelationType {
    PARENT,
    FATHER,
    MOTHER,
    BABYSITTER,
    GRANDFATHER,
    GRANDMOTHER,
    UNCLE,
    AUNT,
    COUSIN,
    OTHER
}
