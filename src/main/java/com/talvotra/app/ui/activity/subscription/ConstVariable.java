/*
 * Holds the string constants; BAZAAR_PUBLIC_KEY is the key given to the payment library's security
 * check.
 */
package com.talvotra.app.ui.activity.subscription;

public class ConstVariable {
    public static final String ADD_TRACE_TOKEN = "YOUR_TRACE_TOKEN";
    public static final String BAZAAR_PUBLIC_KEY = "YOUR_BAZAAR_PUBLIC_KEY";
}
