/*
 * Lists the warning kinds: three colours and a subscription kind.
 */
package com.talvotra.app.api.v1.dto;

public enum WarningTypeDto {
    RED,
    YELLOW,
    GREEN,
    SUBSCRIPTION
}
