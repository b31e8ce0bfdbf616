/*
 * Lists six signs that can come with vomiting, NONE included, and maps each one to a fixed display
 * string through getText.
 */
package com.talvotra.app.model;

public enum VomitSign {
    LETHARGIC,
    PALE_BRUISE,
    BELLY_SWELLING,
    DECREASE_URINE,
    BREASTFEED_REFUSAL,
    NONE;

    public String getText() {
        // Every constant has its own case, so the default branch throws only if a constant is
        // added without a matching case.
        switch (this) {
            case NONE:
                return "\u0647\u06cc\u0686\u06a9\u062f\u0627\u0645";
            case LETHARGIC:
                return "\u0628\u06cc\u200c\u062d\u0627\u0644\u06cc";
            case PALE_BRUISE:
                return "\u0631\u0646\u06af\u200c\u067e\u0631\u06cc\u062f\u06af\u06cc \u06cc\u0627 \u06a9\u0628\u0648\u062f\u06cc";
            case BELLY_SWELLING:
                return "\u0648\u0631\u0645 \u06a9\u0631\u062f\u0646 \u0634\u06a9\u0645";
            case DECREASE_URINE:
                return "\u06a9\u0627\u0647\u0634 \u062d\u062c\u0645 \u0627\u062f\u0631\u0627\u0631";
            case BREASTFEED_REFUSAL:
                return "\u0627\u0645\u062a\u0646\u0627\u0639 \u0627\u0632 \u0634\u06cc\u0631 \u062e\u0648\u0631\u062f\u0646";
            default:
                throw new RuntimeException("Unknown Vomit type");
        }
    }
}
