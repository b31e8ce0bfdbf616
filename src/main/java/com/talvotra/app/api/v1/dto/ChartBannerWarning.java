/*
 * Lists the four colours a chart banner warning can take.
 */
package com.talvotra.app.api.v1.dto;

public enum ChartBannerWarning {
    GRAY,
    YELLOW,
    RED,
    GREEN
}
