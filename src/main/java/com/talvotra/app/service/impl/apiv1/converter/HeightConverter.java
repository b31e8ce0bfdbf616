/*
 * Formats a height in centimetres as text in up to three parts: whole metres, leftover whole
 * centimetres, and the remaining fraction as rounded millimetres. Each part is followed by its own
 * suffix string, and parts are joined by a separator string. Zero parts are left out, so an input
 * of 0 gives an empty string.
 */
package com.talvotra.app.service.impl.apiv1.converter;

public class HeightConverter {
    public static String formatHeight(float heightInCm) {
        int meters = (int) (heightInCm / 100);
        int centimeters = (int) (heightInCm % 100);
        // For 175.4f this gives meters 1, centimeters 75 and millimeters round(about 0.4 * 10) =
        // 4.
        int millimeters = Math.round((heightInCm - (meters * 100 + centimeters)) * 10);

        StringBuilder formattedHeight = new StringBuilder();

        if (meters > 0) {
            formattedHeight.append(meters).append("\u0645\u062a\u0631");
        }
        if (centimeters > 0) {
            if (meters > 0) {
                formattedHeight.append(" \u0648 ");
            }
            formattedHeight.append(centimeters).append(" \u0633\u0627\u0646\u062a\u06cc\u0645\u062a\u0631");
        }
        if (millimeters > 0) {
            // The separator goes before the millimetres whenever an earlier part was printed. For
            // example, 100.5 gives the metre part, then a separator, then 5 millimetres, with no
            // centimetre part.
            if (meters > 0 || centimeters > 0) {
                formattedHeight.append(" \u0648 ");
            }
            formattedHeight.append(millimeters).append("\u0645\u06cc\u0644\u06cc\u0645\u062a\u0631");
        }

        return formattedHeight.toString();
    }}
