/*
 * Wraps a Growth as a TimelineItem with its id, time, title and description, an empty image list
 * and a null baby. A null input gives null instead of throwing.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.TimelineItem;

import java.util.Collections;

public class GrowthToTimelineItemConverter implements Converter<Growth, TimelineItem> {
    @Override
    public TimelineItem convert(Growth growth) {
        if (growth == null) {
            return null;
        }
        return new TimelineItem(
                growth.getId(),
                growth.getDateTime(),
                growth.getTitle(),
                growth.getDescription(), // Use description here
                Collections.emptyList(), // images
                null // baby
        );
    }

}
