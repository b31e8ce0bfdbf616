/*
 * Input filter that keeps only spaces and characters that match the single-character class in the
 * pattern, and drops every other character of each edit.
 */
package com.talvotra.app.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class PersianInputFilter implements InputFilter {
    private final Pattern persianPattern;

    public PersianInputFilter() {
        persianPattern = Pattern.compile("[آ-ی]+");

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (persianPattern.matcher(String.valueOf(c)).matches())
                builder.append(c);

            if(c == ' ')
                builder.append(c);

        }
        // The returned string replaces the inserted text, so an edit with no kept characters
        // inserts nothing, and spans on the source are lost.
        return builder.toString();

    }
}
