/*
 * Nine sleep signs, NONE included, each mapped by getText to a Persian display label.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum SleepSign {
    BREATHING_PAUSES,
    SLEEP_WALKING,
    SNORING,
    DIFFICULTY_FALLING_ASLEEP,
    ABNORMAL_AWAKENING,
    GRINDING_TEETH,
    ENURESIS,
    FREQUENT_NIGHTMARES,
    NONE;

    /**
     * All nine constants, NONE included, have a case, so the throw is reached only when a constant
     * is added without one.
     */
    public String getText() {
        switch (this) {
            case SNORING:
                return "خرخر کردن در خواب";
            case ENURESIS:
                // The trailing asterisk is part of the returned label.
                return "شب ادراری*";
            case SLEEP_WALKING:
                return "راه رفتن در حین خواب";
            case GRINDING_TEETH:
                return "دندان قروچه کردن در حین خواب";
            case BREATHING_PAUSES:
                return "وقفه های تنفسی در حین خواب";
            case ABNORMAL_AWAKENING:
                return "بیدار شدن های مکرر در طول شب";
            case FREQUENT_NIGHTMARES:
                return "کابوس های مکرر شبانه";
            case DIFFICULTY_FALLING_ASLEEP:
                return "مشکل بخواب رفتن";
            case NONE:
                return "هیچکدام";
        }

        // This is unchecked, so callers need not catch it.
        throw new RuntimeException("error");
    }
}
