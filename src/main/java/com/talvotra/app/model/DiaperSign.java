/*
 * Lists eleven signs and maps each one to a Persian display label through getText.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public enum DiaperSign {
    BRIGHT_YELLOW_GREEN_VOMIT,
    LETHARGIC,
    BELLY_SWELLING,
    NOT_DRINKING_MILK,
    BLOOD_IN_POOP,
    BLOOD_IN_URINE,
    SMELLY_URINE,
    DISQUIET_DURING_URINE,
    GUTTY_URINE,
    LOW_VOLUME_URINE,
    FRESH_BLOOD;

    /**
     * Every constant has a case, so the throw below is reached only if a constant is added without
     * a matching label.
     */
    public String getText() {
        switch (this) {
            case LOW_VOLUME_URINE:
                return "حجم کم جیش";
            case GUTTY_URINE:
                return "جیش قطره قطره";
            case SMELLY_URINE:
                return "جیش بدبو";
            case BLOOD_IN_URINE:
                return "خون در جیش";
            case DISQUIET_DURING_URINE:
                return "بی قراری در حین جیش";
            case BLOOD_IN_POOP:
                return "حاوی رگه\u200cهای خون";
            case BELLY_SWELLING:
                return "ورم شکم";
            case LETHARGIC:
                return "بی حالی و کم تحرکی";
            case BRIGHT_YELLOW_GREEN_VOMIT:
                return "استفراغ زردپررنگ یا سبز";
            case NOT_DRINKING_MILK:
                return "شیر نخوردن";
            case FRESH_BLOOD:
                return "حاوی خون تازه و زیاد";
        }

        // This is an unchecked RuntimeException, so callers are not forced to handle it.
        throw new RuntimeException("error");
    }
}
