/*
 * Maps a TaskType to a drawable resource id for the task row icon. Six types have their own icon,
 * and every other type, such as HEAD_CIRCUMFERENCE, falls to the default head icon.
 */
package com.talvotra.app.ui.fragment.home;

import androidx.annotation.DrawableRes;

import com.talvotra.app.R;
import com.talvotra.app.model.TaskType;

public class TaskTypeDrawable {
    private final TaskType type;

    public TaskTypeDrawable(TaskType type) {
        this.type = type;
    }

    @DrawableRes
    public int getDrawable() {
        // A null type makes this switch throw NullPointerException.
        switch (type) {
            case MILK:
                return R.drawable.ic_milk;
            case WEIGHT:
                return R.drawable.ic_weight;
            case DIAPER:
                return R.drawable.ic_diaper;
            case SLEEP:
                return R.drawable.ic_sleep;
            case HEIGHT:
                return R.drawable.ic_height;
            case ASQ:
                return R.drawable.ic_asq;
            default:
                return R.drawable.ic_head;
        }
    }
}
