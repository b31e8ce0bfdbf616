/*
 * Maps a homepage reminder to a Task, carrying over its title and its reminder type by enum name,
 * and gives the task a color picked at random.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import android.graphics.Color;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.HomepageReminder;
import com.talvotra.app.model.Task;
import com.talvotra.app.model.TaskType;

import java.util.concurrent.ThreadLocalRandom;

public class ReminderToTaskConverter implements Converter<HomepageReminder, Task> {

    /**
     * The array is built once per converter instance; convert picks index 0, 1 or 2, because
     * nextInt excludes its upper bound.
     */
    private final int[] colors = {
            Color.parseColor("#BA68C8"),
            Color.parseColor("#4DB6AC"),
            Color.parseColor("#80DEEA")
    };

    @Override
    public Task convert(HomepageReminder reminder) {
        // valueOf matches by name, so a reminder type with no TaskType of the same name throws
        // IllegalArgumentException; converting the same reminder twice can give two different
        // colors.
        return new Task(
                TaskType.valueOf(reminder.getReminderType().name()),
                reminder.getTitle(),
                colors[ThreadLocalRandom.current().nextInt(0, colors.length)]
        );
    }
}
