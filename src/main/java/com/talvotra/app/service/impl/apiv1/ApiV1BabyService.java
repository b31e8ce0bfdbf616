/*
 * Adapts the remote baby-profile API to the app's BabyService contract. Each method calls one
 * BabyApi endpoint, turns the returned profile DTO into a Baby model and wraps the outcome in a
 * Response that carries either a value or an Error. Exceptions are caught and placed in the error
 * slot, never thrown. getBabies also writes to the shared ProfileManager so that a baby is
 * selected once any exist. The V2 create and update calls can also send an owner user name after
 * the profile call returns.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.BabyApi;
import com.talvotra.app.api.v1.dto.RelationType;
import com.talvotra.app.api.v1.dto.response.BabyProfileResponse;
import com.talvotra.app.date.DateToDatetimeConverter;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.Gender;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.BabyService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.BabyResponseToBaby;

import java.util.ArrayList;
import java.util.List;

public class ApiV1BabyService implements BabyService {

    private final BabyApi babyApi;
    private final ProfileManager manager;
    /**
     * Used by getBabies, createBaby and createBabyV2. The update methods build the Baby by hand
     * with a DateToDatetimeConverter instead.
     */
    private final Converter<BabyProfileResponse, Baby> converter = new BabyResponseToBaby();

    public ApiV1BabyService(BabyApi babyApi, ProfileManager manager) {
        this.babyApi = babyApi;
        this.manager = manager;
    }

    @Override
    public Response<List<Baby>> getBabies() {
        try {

            List<BabyProfileResponse> responses = babyApi.getBabies();
            List<Baby> babies = new ArrayList<>();
            for (BabyProfileResponse response : responses) {
                babies.add(converter.convert(response));
            }
            // Only when no baby is selected and at least one came back does the first baby in
            // server order become selected. An existing selection is never replaced, and an empty
            // list is returned unchanged with no selection made.
            if (!manager.isSelected() && !babies.isEmpty())
                manager.selectBaby(
                        babies.get(0).getId(),
                        babies.get(0).getName(),
                        babies.get(0).getBirthdate(),
                        babies.get(0).getPregnancyWeeks(),
                        babies.get(0).getGender().getValue()
                );
            // A null error marks success in the Response(value, error) pair.
            return new Response<>(babies,null);

        } catch (Exception e) {
            // This Error wraps the exception itself, while createBaby and createBabyV2 keep only
            // its message.
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<Baby> createBaby(Baby baby) {
        try {
            // The birthdate is sent as a Gregorian date-time string and the gender as its enum
            // constant name, with the last two arguments null.
            BabyProfileResponse response = babyApi.addBaby(
                    baby.getName(),
                    baby.getSurname(),
                    baby.getNickname(),
                    baby.getBirthdate().printGregorianDateTime(),
                    baby.getGender().name(),
                    baby.getPregnancyWeeks(),
                    null,
                    null
            );
            return new Response<>(converter.convert(response), null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e.getMessage()));
        }
    }

    @Override
    public Response<Baby> updateBaby(Baby baby) {
        DateToDatetimeConverter dateToDatetimeConverter=new DateToDatetimeConverter();
        try {
            // Unlike createBaby, this passes the birthdate object as it is and the gender through
            // String.valueOf. Integer.parseInt on the picture and cover ids runs before the
            // request is sent, so an id such as "12" becomes 12, while a null or non-numeric id
            // throws and ends in the error response.
            BabyProfileResponse response = babyApi.updateBabyProfile(
                    baby.getId(),
                    baby.getName(),
                    baby.getSurname(),
                    baby.getNickname(),
                    baby.getBirthdate(),
                    String.valueOf( baby.getGender() ),
                    baby.getPregnancyWeeks(),
                    Integer.parseInt(baby.getProfilePicture()),
                    Integer.parseInt(baby.getProfileCover())
            );
            // Gender.valueOf needs the server's gender string to match a constant name exactly, or
            // it throws and the catch returns an error. String.valueOf turns a null picture or
            // cover id into the text "null".
            return new Response<>(new Baby(
                    response.getId().toString(),
                    response.getName(),
                    response.getNickname(),
                    response.getSurname(),
                    dateToDatetimeConverter.convert(response.getBirthdate()),
                    dateToDatetimeConverter.convert(response.getBiologicalBirthdate()),
                    Gender.valueOf(response.getGender()),
                    response.getPregnancyWeeks(),
                    String.valueOf(response.getProfilePictureId()),
                    String.valueOf(response.getProfileCoverId())
            ),null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<Boolean> deleteBaby(String babyId) {
        try {
            babyApi.deleteBabyProfile(babyId);
            return new Response<>(true,null);

        } catch (Exception e) {
            // On failure the value is false rather than null, unlike the other methods.
            return new Response<>(false,new Error(e));
        }
    }


    @Override
    public Response<Baby> createBabyV2(Baby baby, String userName, RelationType relationType) {
        try {
            // The relation type is sent by its enum name, and the nickname is not sent in this
            // version.
            BabyProfileResponse response = babyApi.addBaby_v2(
                    baby.getName(),
                    baby.getSurname(),
                    relationType.name(),
                    baby.getBirthdate().printGregorianDateTime(),
                    baby.getGender().name(),
                    null,
                    null,
                    baby.getPregnancyWeeks(),
                    null,
                    null
            );
            // This runs only after addBaby_v2 has returned, and its boolean result is ignored. An
            // exception here still returns an error response even though the profile call already
            // completed.
            if (userName != null) babyApi.setBabyOwnerUserName(userName);
            return new Response<>(converter.convert(response), null);

        } catch (Exception e) {
            return new Response<>(null, new Error(e.getMessage()));
        }
    }

    @Override
    public Response<Baby> updateBabyV2(Baby baby, String userName, RelationType relationType) {
        DateToDatetimeConverter dateToDatetimeConverter=new DateToDatetimeConverter();
        try {
            // The profile picture is passed as a string without parsing, unlike updateBaby.
            BabyProfileResponse response = babyApi.updateBabyProfile_v2(
                    baby.getId(),
                    baby.getName(),
                    baby.getSurname(),
                    relationType.name(),
                    baby.getBirthdate().printGregorianDateTime(),
                    String.valueOf( baby.getGender() ),
                    null,
                    baby.getProfilePicture(),
                    baby.getPregnancyWeeks(),
                    null,
                    null
            );
            if (userName != null) babyApi.setBabyOwnerUserName(userName);
            return new Response<>(new Baby(
                    response.getId().toString(),
                    response.getName(),
                    response.getNickname(),
                    response.getSurname(),
                    dateToDatetimeConverter.convert(response.getBirthdate()),
                    dateToDatetimeConverter.convert(response.getBiologicalBirthdate()),
                    Gender.valueOf(response.getGender()),
                    response.getPregnancyWeeks(),
                    String.valueOf(response.getProfilePictureId()),
                    String.valueOf(response.getProfileCoverId())
            ),null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }


    @Override
    public Response<String> getBabyOwnerName() {
        try {
            String babyOwnerName = babyApi.getBabyOwnerUserName();
            return new Response<>(babyOwnerName,null);
        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<Boolean> setBabyOwnerUserName(String username) {

        try {
            // A false result becomes an error with value false, while an exception gives a null
            // value.
            boolean result = babyApi.setBabyOwnerUserName(username);
            if (result)
                return new Response<>(result,null);
            else
                return new Response<>(false,new Error("can not set parent name"));

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }
}
