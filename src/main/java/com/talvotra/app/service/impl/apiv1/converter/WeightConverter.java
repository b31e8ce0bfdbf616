/*
 * Formats a gram amount as whole kilograms and remaining grams, each followed by its unit text.
 */
package com.talvotra.app.service.impl.apiv1.converter;

public class WeightConverter {


    public static String formatWeight(float grams){
        // Both parts truncate toward zero, so 2500.7 gives 2 and 500; 0, any value under 1 and any
        // negative input give an empty string.
        int kilograms = (int)( grams/1000 );
        int remainingGrams = (int)(grams%1000);

        StringBuilder weight = new StringBuilder();

        if(kilograms > 0){
            weight.append(kilograms);
            weight.append(" کیلو");
        }

        if(remainingGrams > 0){
            if(kilograms > 0)
                weight.append(" و ");

            weight.append(remainingGrams);
            weight.append(" گرم");
        }
        return weight.toString();
    }
}
