/*
 * Nine constants: eight sleep signs and NONE, a constant in its own right.
 */
package com.talvotra.app.api.v1.dto;

public enum SleepEventSign {
    BREATHING_PAUSES,
    SLEEP_WALKING,
    SNORING,
    DIFFICULTY_FALLING_ASLEEP,
    ABNORMAL_AWAKENING,
    GRINDING_TEETH,
    ENURESIS,
    FREQUENT_NIGHTMARES,
    NONE
}
