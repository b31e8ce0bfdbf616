/*
 * Maps a baby profile response to the Baby model field by field. It turns the numeric id and cover
 * id into text and converts both birth dates with a fresh DateToDatetimeConverter.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.response.BabyProfileResponse;
import com.talvotra.app.date.DateToDatetimeConverter;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;

public class BabyResponseToBaby implements Converter<BabyProfileResponse, Baby> {
    @Override
    public Baby convert(BabyProfileResponse babyProfileResponse) {
        return new Baby(
                String.valueOf(babyProfileResponse.getId()),
                babyProfileResponse.getName(),
                babyProfileResponse.getNickname(),
                babyProfileResponse.getSurname(),
                (new DateToDatetimeConverter()).convert(babyProfileResponse.getBirthdate()),
                (new DateToDatetimeConverter()).convert(babyProfileResponse.getBiologicalBirthdate()),
                Gender.valueOf(babyProfileResponse.getGender().toUpperCase()),
                babyProfileResponse.getPregnancyWeeks(),
                String.valueOf(babyProfileResponse.getProfileCoverId()),
                String.valueOf(babyProfileResponse.getProfileCoverId())
        );

    }
}
