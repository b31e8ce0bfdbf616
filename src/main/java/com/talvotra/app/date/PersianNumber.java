/*
 * Renders an int with Persian digits, keeping any other characters as they are.
 */
package com.talvotra.app.date;

public class PersianNumber {

    public static String toPersianNumber (int input) {
        final StringBuilder persian = new StringBuilder();
        final String[] persianNumber = new String[]{"۰","۱","۲","۳","۴","۵","۶","۷","۸","۹"};

        // String.valueOf yields only ASCII digits and a possible leading minus, so c - 48 indexes
        // the table ('7' is 55, giving index 7) and the minus is copied unchanged.
        for (char c : String.valueOf(input).toCharArray())
            if (Character.isDigit(c))
                persian.append(persianNumber[c - 48]);
            else
                persian.append(c);
        return persian.toString();
    }
}
