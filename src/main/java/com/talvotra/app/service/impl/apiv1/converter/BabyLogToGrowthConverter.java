package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.Warning;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.List;

/**
 * Builds a Growth from one log entry. Warnings and signs are always empty, and a date that can't be
 * read becomes 1970-01-01 instead of failing.
 */
public class BabyLogToGrowthConverter implements Converter<BabyLogResponse, Growth> {

    public Growth convert(BabyLogResponse babyLogResponse, String title, String description) {
        if (babyLogResponse == null) {
            return null;
        }

        DateTime dateTime = parseLogDate(babyLogResponse.getLogDate());

        List<Warning> warnings = Collections.emptyList(); // No warnings are provided by the response
        List<String> signs = Collections.emptyList(); // No signs are provided by the response

        GrowthType growthType;
        // The type must be a numeric string. parseInt throws NumberFormatException on anything
        // else, including null, and this method does not catch it.
        growthType = GrowthType.fromValue(Integer.parseInt(babyLogResponse.getType()));

        return new Growth(
                babyLogResponse.getId(),
                dateTime,
                growthType,
                title,
                description,
                warnings,
                signs,
                babyLogResponse.getValue() // Pass the numeric value from BabyLogResponse
        );
    }

    @Override
    public Growth convert(BabyLogResponse babyLogResponse) {
        // The one-argument form fills title and description with fixed placeholder text.
        return convert(babyLogResponse, "Default Title", "Default Description");
    }

    /**
     * Tries three readings in order: ISO date-time with an offset or zone, then ISO local
     * date-time read as UTC, then the fixed 1970-01-01. Seconds and fractions are dropped. With an
     * offset such as +03:30, the fields stay in that offset and are not shifted to UTC.
     */
    private DateTime parseLogDate(String logDate) {
        if (logDate != null && !logDate.isEmpty()) {
            try {
                ZonedDateTime zonedDateTime = ZonedDateTime.parse(logDate, DateTimeFormatter.ISO_DATE_TIME);
                return new DateTime(
                        zonedDateTime.getYear(),
                        zonedDateTime.getMonthValue(),
                        zonedDateTime.getDayOfMonth(),
                        zonedDateTime.getHour(),
                        zonedDateTime.getMinute()
                );
            } catch (DateTimeParseException e) {
                try {
                    LocalDateTime localDateTime = LocalDateTime.parse(logDate, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                    // Attaching UTC leaves the fields unchanged; it only lets both branches read
                    // the same ZonedDateTime getters.
                    ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.of("UTC"));
                    return new DateTime(
                            zonedDateTime.getYear(),
                            zonedDateTime.getMonthValue(),
                            zonedDateTime.getDayOfMonth(),
                            zonedDateTime.getHour(),
                            zonedDateTime.getMinute()
                    );
                } catch (DateTimeParseException ex) {
                    // Handle parsing exception here
                    System.err.println("Error parsing date: " + logDate + " | Exception: " + ex.getMessage());
                    // Return a default date
                    return new DateTime(1970, 1, 1); // Default epoch date
                }
            }
        }
        return new DateTime(1970, 1, 1); // Default epoch date if logDate is null or empty
    }

}
