/*
 * Connects the app's growth-tracking features to the remote baby-event API. Every method reads the
 * selected baby's id from the profile manager, calls a BabyEventApi endpoint and maps the returned
 * DTOs into Growth records with their warning objects and sign names. getGrowth fetches one
 * category of events for the past year and merges its sub-kinds into one time-sorted list. The add
 * methods post a new feeding, diaper, sleep or measurement event. The sign methods attach
 * follow-up signs to an existing event by id, and deleteEvent removes one. Results come back in a
 * Response holding either a value or an error, with exceptions from the remote calls caught inside
 * each method.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.BabyEventApi;
import com.talvotra.app.api.v1.dto.MilkSignDto;
import com.talvotra.app.api.v1.dto.WarningDto;
import com.talvotra.app.api.v1.dto.response.BabyEventGetDiaperResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetHeadCircumferenceResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetHeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetMilkHistoryResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetSleepResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventGetWeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostHeadCircumferenceResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostHeightResponse;
import com.talvotra.app.api.v1.dto.response.BabyEventPostWeightResponse;
import com.talvotra.app.api.v1.dto.response.BreastFeedingEvent;
import com.talvotra.app.api.v1.dto.response.BreastMilkEvent;
import com.talvotra.app.api.v1.dto.response.PowderMilkEvent;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.DateTimeAdder;
import com.talvotra.app.date.DateToDatetimeConverter;
import com.talvotra.app.date.Time;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.DiaperSign;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.GrowthWarning;
import com.talvotra.app.model.PPType;
import com.talvotra.app.model.Side;
import com.talvotra.app.model.SleepSign;
import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;
import com.talvotra.app.model.Warning;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.GrowthService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.HeightConverter;
import com.talvotra.app.service.impl.apiv1.converter.WeightConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds no per-call state beyond its three collaborators, so one instance can serve repeated
 * calls. The selected baby is looked up fresh on every call and is not cached.
 */
public class ApiV1GrowthService implements GrowthService {

    /**
     * Target of every remote read, post, sign and delete call; each endpoint takes the baby id as
     * an int.
     */
    private final BabyEventApi babyEventApi;
    /**
     * Supplies the selected baby id as a string, which each method parses with Integer.parseInt
     * inside its try block, so a non-numeric id comes back as an error response.
     */
    private final ProfileManager profileManager;
    /**
     * Turns event times from the API DTOs into app DateTime values for the records built in
     * getGrowth.
     */
    private final DateToDatetimeConverter dateToDatetimeConverter;

    public ApiV1GrowthService(BabyEventApi babyEventApi, ProfileManager profileManager) {
        this.babyEventApi = babyEventApi;
        this.profileManager = profileManager;
        // Created here rather than passed in; it is the only collaborator the caller does not
        // supply.
        dateToDatetimeConverter = new DateToDatetimeConverter();
    }

    /**
     * Loads one category of events for the selected baby over the last year and converts them to
     * Growth records. Only the branch matching growthType runs, so a value matched by none of the
     * branches gives an empty, successful list. Any exception, whether from a remote call, an id
     * parse or an unknown warning type, drops the partial list, prints the stack trace and returns
     * an error response.
     */
    @Override
    public Response<List<Growth>> getGrowth(GrowthTypes growthType) {
        DateTime now = new TodayDateTime().get();
        // Start of the window: the same calendar moment one year earlier, made by lowering only
        // the year. For example, year 5, month 10, day 3 at 14:30 gives year 4, month 10, day 3 at
        // 14:30. Seconds are not carried over because only the fields from year to minute are
        // passed.
        DateTime from = new DateTime(now.plainYear() - 1, now.plainMonth(), now.plainDay(), now.plainHour(), now.plainMinute());
        // Shared accumulator; the milk branch fills it from three separate lists, so it can hold
        // MILKED, POWDER_MILK and MILK records together before the final sort.
        List<Growth> growths = new ArrayList<>();
        try {
            if (growthType == GrowthTypes.MILK) {
                // One history call returns all three feeding kinds together; each kind is mapped
                // below with its own fixed label and GrowthType.
                BabyEventGetMilkHistoryResponse getMilkHistoryResponse = babyEventApi.babyEventGetMilkHistory(Integer.parseInt(profileManager.selectedBabyId()), from, now);
                for (BreastMilkEvent breastMilkEvent : getMilkHistoryResponse.getBreastMilkEvent()) {
                    List<String> signs = new ArrayList<>();
                    List<Warning> warnings = new ArrayList<>();
                    // Warnings and sign names are read only when the event carries a milk sign
                    // object; without one, both lists stay empty even if the DTO has warnings.
                    if (breastMilkEvent.getMilkEventSign() != null) {
                        if (breastMilkEvent.getWarnings() != null) {
                            for (WarningDto warning : breastMilkEvent.getWarnings()) {
                                // GrowthWarning.valueOf needs a constant with exactly the DTO
                                // type's name; an unmatched name throws IllegalArgumentException
                                // and fails the whole fetch.
                                warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                            }
                        }
                        if (breastMilkEvent.getMilkEventSign().getSigns() != null) {
                            // Sign enums are kept as their name() strings, replacing the empty
                            // default list.
                            signs = breastMilkEvent.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList());
                        }
                    }

                    // The numeric id becomes a string by concatenation, and the amount is always 0
                    // for feeding records built here.
                    Growth growth = new Growth("" + breastMilkEvent.getId(), dateToDatetimeConverter.convert(breastMilkEvent.getEventTime()), GrowthType.MILKED
                            , "شیر دوشیده", breastMilkEvent.getEventNote(), warnings, signs, 0f);
                    growths.add(growth);
                }

                // Powder milk follows the same mapping as breast milk, differing only in
                // GrowthType.POWDER_MILK and its label.
                for (PowderMilkEvent powderMilkEvent : getMilkHistoryResponse.getPowderMilkEvent()) {
                    List<String> signs = new ArrayList<>();
                    List<Warning> warnings = new ArrayList<>();
                    if (powderMilkEvent.getMilkEventSign() != null) {
                        if (powderMilkEvent.getWarnings() != null) {
                            for (WarningDto warning : powderMilkEvent.getWarnings()) {
                                warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                            }
                        }
                        if (powderMilkEvent.getMilkEventSign().getSigns() != null) {
                            signs = powderMilkEvent.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList());
                        }
                    }
                    Growth growth = new Growth("" + powderMilkEvent.getId(), dateToDatetimeConverter.convert(powderMilkEvent.getEventTime()), GrowthType.POWDER_MILK
                            , "شیر خشک", powderMilkEvent.getEventNote(), warnings, signs, 0f);
                    growths.add(growth);
                }

                // Breast feeding is the kind stored as GrowthType.MILK, with the breast side
                // appended to its label.
                for (BreastFeedingEvent breastFeedingEvent : getMilkHistoryResponse.getBreastFeedingEvent()) {
                    List<String> signs = new ArrayList<>();
                    List<Warning> warnings = new ArrayList<>();
                    if (breastFeedingEvent.getMilkEventSign() != null) {
                        if (breastFeedingEvent.getWarnings() != null) {
                            for (WarningDto warning : breastFeedingEvent.getWarnings()) {
                                warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                            }
                        }
                        if (breastFeedingEvent.getMilkEventSign().getSigns() != null) {
                            signs = breastFeedingEvent.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList());
                        }

                    }
                    // The side label defaults to the both-sides text. A breastType of right or
                    // left, in any letter case, switches it; any other value, or null, keeps the
                    // default.
                    String side = "هر دو";
                            if(breastFeedingEvent.getBreastType()!=null) {
                                if (breastFeedingEvent.getBreastType().equalsIgnoreCase("right")) {
                                   side = "راست";
                                }

                                if (breastFeedingEvent.getBreastType().equalsIgnoreCase("left")) {
                                   side = "چپ";
                                }
                            }
                    Growth growth = new Growth("" + breastFeedingEvent.getId(), dateToDatetimeConverter.convert(breastFeedingEvent.getEventTime()), GrowthType.MILK
                            , "شیر مادر - "+side, breastFeedingEvent.getEventNote(), warnings, signs, 0f);
                    growths.add(growth);
                }
            }

            if (growthType == GrowthTypes.DIAPER) {
                // Diaper events come as a plain list, and the API's type string decides which
                // diaper GrowthType each record gets.
                List<BabyEventGetDiaperResponse> babyEventGetDiaperResponses = babyEventApi.babyEventGetDiaperChange(Integer.parseInt(profileManager.selectedBabyId()), from, now);
                for (BabyEventGetDiaperResponse response : babyEventGetDiaperResponses) {
                    // Mapping, compared ignoring case: SOFT becomes DIAPER_PEE, DRY becomes
                    // DIAPER_PP, anything else DIAPER_BOTH. A null diaper type throws here and
                    // ends as an error response. addDiaper applies the reverse mapping when
                    // posting.
                    GrowthType diaperGrowthType = GrowthType.DIAPER_BOTH;
                    String desc = "هردو";
                    if (response.getDiaperType().equalsIgnoreCase("SOFT")) {
                        diaperGrowthType = GrowthType.DIAPER_PEE;
                        desc = "جیش";
                    }
                    if (response.getDiaperType().equalsIgnoreCase("DRY")) {
                        diaperGrowthType = GrowthType.DIAPER_PP;
                        desc = "پی‌پی";
                    }
                    List<String> signs = new ArrayList<>();
                    List<Warning> warnings = new ArrayList<>();
                    // Unlike the milk branch, signs and warnings here are read independently, each
                    // guarded only against its own null.
                    if (response.getSigns() != null) {
                        signs.addAll(response.getSigns().stream().map(Enum::name).collect(Collectors.toList()));
                    }
                    if(response.getWarnings() != null ){
                        for (WarningDto warning : response.getWarnings()) {
                            warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                        }
                    }

                    Growth growth = new Growth("" + response.getId(), dateToDatetimeConverter.convert(response.getEventTime())
                            , diaperGrowthType, desc, response.getEventNote(), warnings, signs, 0f);
                    growths.add(growth);
                }
            }
            if (growthType == GrowthTypes.SLEEP) {

                // Sleep records are dated by when sleeping started; no end time is kept in the
                // Growth.
                List<BabyEventGetSleepResponse> babyEventGetSleepResponses =
                        babyEventApi.babyEventGetSleep(Integer.parseInt(profileManager.selectedBabyId()), from, now);

                for (BabyEventGetSleepResponse response : babyEventGetSleepResponses) {
                    List<String> signs = new ArrayList<>();
                    List<Warning> warnings = new ArrayList<>();
                    if (response.getWarnings() != null) {
                        for (WarningDto warning : response.getWarnings()) {
                            warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                        }
                    }
                    if (response.getSleepEventSigns() != null) {
                        signs.addAll(response.getSleepEventSigns().stream().map(Enum::name).collect(Collectors.toList()));
                    }

                    Growth growth = new Growth("" + response.getId(),
                            dateToDatetimeConverter.convert(response.getStartSleeping()),
                            GrowthType.SLEEP,
                            "خواب", response.getEventNote(), warnings, signs, 0f);
                    growths.add(growth);


                }
            }
            // Head circumference records carry the measurement twice: in the label, formatted by
            // HeightConverter, and as the numeric amount. Warnings are passed as null here instead
            // of an empty list.
            if (growthType == GrowthTypes.HEAD) {
                List<BabyEventGetHeadCircumferenceResponse> babyEventGetHeadCircumferenceResponses =
                        babyEventApi.babyEventGetHeadCircumference(Integer.parseInt(profileManager.selectedBabyId()), from, now);


                for (BabyEventGetHeadCircumferenceResponse response : babyEventGetHeadCircumferenceResponses) {
                    Growth growth = new Growth("" + response.getId(),
                            dateToDatetimeConverter.convert(response.getEventTime()),
                            GrowthType.HEAD,
                            "دور سر:" + HeightConverter.formatHeight(response.getHeadCircumference()), response.getEventNote(), null, new ArrayList<>(),
                            response.getHeadCircumference());
                    growths.add(growth);
                }
            }

            // Height follows the same pattern as head circumference: a formatted label plus the
            // raw value as the amount.
            if (growthType == GrowthTypes.HEIGHT) {
                List<BabyEventGetHeightResponse> babyEventGetHeightResponses =
                        babyEventApi.babyEventGetHeight(Integer.parseInt(profileManager.selectedBabyId()), from, now);

                for (BabyEventGetHeightResponse response : babyEventGetHeightResponses) {
                    Growth growth = new Growth("" + response.getId(),
                            dateToDatetimeConverter.convert(response.getEventTime()),
                            GrowthType.HEIGHT,
                            "قد: " + HeightConverter.formatHeight(response.getHeight()), response.getEventNote(), null, new ArrayList<>(), response.getHeight());
                    growths.add(growth);
                }

            }
            if (growthType == GrowthTypes.WEIGHT) {
                List<BabyEventGetWeightResponse> babyEventGetWeightResponses =
                        babyEventApi.babyEventGetWeight(Integer.parseInt(profileManager.selectedBabyId()), from, now);
                for (BabyEventGetWeightResponse response : babyEventGetWeightResponses) {
                    // The API weight is multiplied by 1000 before formatWeight, while the raw
                    // value is stored as the amount. For example, 3.25 becomes 3250 for the label
                    // and stays 3.25 in the record.
                    Growth growth = new Growth("" + response.getId(),
                            dateToDatetimeConverter.convert(response.getEventTime()),
                            GrowthType.WEIGHT,
                            "وزن" + WeightConverter.formatWeight(response.getWeight() * 1000), response.getEventNote(), null, new ArrayList<>(), response.getWeight());
                    growths.add(growth);
                }
            }
            // Orders records from every branch in ascending order of the text each event time
            // prints as its Gregorian date-time, compared as strings.
            growths.sort(Comparator.comparing(g -> g.getDateTime().printGregorianDateTime()));
            return new Response<>(growths, null);
        } catch (Exception e) {
            e.printStackTrace();
            // The error response has a null value, so callers must check the error before using
            // the list.
            return new Response<>(null, new Error(e));
        }

    }

    /**
     * Posts one feeding of the given kind and returns a Growth built from the request values plus
     * the server's warnings and signs. Side is sent only for breast feeding (GrowthType.MILK), as
     * side.name(), so a null side fails on that path. The returned Growth has an empty id and
     * note, an amount of 0, and the caller's dateTime rather than any time from the server.
     */
    @Override
    public Response<Growth> addMilk(GrowthType growthType, Side side, DateTime dateTime, int amount) {
        Growth growth;
        try {
            if (growthType == GrowthType.MILKED) {
                // The breast milk post takes the amount before the date, while the powder milk
                // post below takes the date first; argument order differs between endpoints.
                BreastMilkEvent result = babyEventApi.babyEventPostBreastMilk(Integer.parseInt(profileManager.selectedBabyId())
                        , amount,
                        dateTime, "");
                List<String> signs = new ArrayList<>();
                List<Warning> warnings = new ArrayList<>();
                // Both the sign object and its list are null-checked before reading, so a missing
                // sign object leaves signs empty without affecting warnings.
                if (result.getMilkEventSign() != null && result.getMilkEventSign().getSigns() != null) {
                    signs.addAll(result.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList()));
                }
                if(result.getWarnings() != null ){
                    for (WarningDto warning : result.getWarnings()) {
                        warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                    }
                }
                growth = new Growth("", dateTime
                        , GrowthType.MILKED, "شیر دوشیده - ", "", warnings, signs, 0);
                return new Response<>(growth, null);
            } else if (growthType == GrowthType.MILK) {

                BreastFeedingEvent result = babyEventApi.babyEventPostBreastFeeding(Integer.parseInt(profileManager.selectedBabyId()),
                        amount, dateTime, side.name(), "");
                List<String> signs = new ArrayList<>();
                List<Warning> warnings = new ArrayList<>();
                if (result.getMilkEventSign() != null && result.getMilkEventSign().getSigns() != null) {
                    signs.addAll(result.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList()));
                }
                if(result.getWarnings() != null ){
                    for (WarningDto warning : result.getWarnings()) {
                        warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                    }
                }
                growth = new Growth("", dateTime
                        , GrowthType.MILK, "شیر مادر - ", "", warnings, signs, 0);
                return new Response<>(growth, null);
            } else if (growthType == GrowthType.POWDER_MILK) {
                PowderMilkEvent result = babyEventApi.babyEventPostPowderMilk(Integer.parseInt(profileManager.selectedBabyId())
                        , dateTime,
                        amount, "");
                List<String> signs = new ArrayList<>();
                List<Warning> warnings = new ArrayList<>();
                if (result.getMilkEventSign() != null && result.getMilkEventSign().getSigns() != null) {
                    signs.addAll(result.getMilkEventSign().getSigns().stream().map(Enum::name).collect(Collectors.toList()));
                }
                if(result.getWarnings() != null ){
                    for (WarningDto warning : result.getWarnings()) {
                        warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                    }
                }
                growth = new Growth("", dateTime, GrowthType.POWDER_MILK, "شیر خشک - ", "", warnings, signs, 0);
                return new Response<>(growth, null);
            }
        } catch (Exception e) {
            // Failures from the post or from mapping are wrapped the same way as in getGrowth, but
            // without printing a stack trace.
            return new Response<>(null, new Error(e));
        }
        return null;
    }


    /**
     * Posts a diaper change and builds a Growth from the server's signs and warnings. The type
     * string reverses the getGrowth mapping: DIAPER_PEE sends SOFT, DIAPER_PP sends DRY, and
     * anything else sends BOTH. The date goes as printed Gregorian text, the poop type as its name
     * or null, and the color as its name, so a null color throws and returns an error response.
     */
    @Override
    public Response<Growth> addDiaper(GrowthType growthType, DateTime dateTime, DiaperColor color, PPType ppType) {
        try {

            String type = "BOTH";
            if (growthType == GrowthType.DIAPER_PEE) {
                type = "SOFT";
            }
            if (growthType == GrowthType.DIAPER_PP) {
                type = "DRY";
            }
            BabyEventGetDiaperResponse response = babyEventApi.babyEventPostDiaperChange(Integer.parseInt(profileManager.selectedBabyId()),
                    type,
                    dateTime.printGregorianDateTime(),
                    ppType == null ? null : ppType.name(),
                    color.name());
            // The returned record's type comes from ppType, not the requested growthType. NONE
            // gives DIAPER_PEE; any other value, including null, gives DIAPER_PP.
            growthType = ppType == PPType.NONE ? GrowthType.DIAPER_PEE : GrowthType.DIAPER_PP;
            List<String> signs = new ArrayList<>();
            List<Warning> warnings = new ArrayList<>();
            if (response.getSigns() != null) {
                signs.addAll(response.getSigns().stream().map(Enum::name).collect(Collectors.toList()));
            }
            if(response.getWarnings() != null ){
                for (WarningDto warning : response.getWarnings()) {
                    warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                }
            }
            Growth growth = new Growth("", dateTime, growthType, "پوشک -", "", warnings, signs, 0f);
            return new Response<>(growth, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    /**
     * Posts a sleep event. dateTime is sent twice, as the event time and the sleep start, and the
     * end is dateTime plus the duration, computed by DateTimeAdder. The result is always typed
     * SLEEP, with an empty id and note.
     */
    @Override
    public Response<Growth> addSleep(GrowthType growthType, DateTime dateTime, Time time) {
        try {
            BabyEventGetSleepResponse response = babyEventApi.babyEventPostSleep(Integer.parseInt(profileManager.selectedBabyId()),
                    dateTime, dateTime, DateTimeAdder.addDateTime(dateTime, time), "");
            List<String> signs = new ArrayList<>();
            List<Warning> warnings = new ArrayList<>();
            if (response.getSleepEventSigns() != null) {
                signs.addAll(response.getSleepEventSigns().stream().map(Enum::name).collect(Collectors.toList()));
            }
            if(response.getWarnings() != null ){
                for (WarningDto warning : response.getWarnings()) {
                    warnings.add(new Warning(warning.getMessage(), GrowthWarning.valueOf(warning.getType().name())));
                }
            }
            Growth growth = new Growth("", dateTime, GrowthType.SLEEP, "خواب -", "", warnings, signs, 0f);
            return new Response<>(growth, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    /**
     * Stores a weight measurement built from separate kilogram and gram parts.
     */
    @Override
    public Response<Growth> addWeight(DateTime dateTime, int kg, int grams) {

        // Folds both parts into kilograms as a float: 3 kg and 250 g give 3250 / 1000 = 3.25. The
        // cast applies to the int sum, so the division is floating point, and grams above 999
        // carry into the kilograms.
        float weight = (float) (kg * 1000 + grams) / 1000;
        try {
            BabyEventPostWeightResponse postWeightResponse =
                    babyEventApi.babyEventPostWeight(Integer.parseInt(profileManager.selectedBabyId())
                            , dateTime, weight, "");
            // Unlike the feeding posts, the note and weight come from the server response, while
            // warnings and signs are fresh empty lists.
            Growth growth = new Growth("", dateTime, GrowthType.WEIGHT, "وزن -", postWeightResponse.getEventNote(), new ArrayList<>(), new ArrayList<>(), postWeightResponse.getWeight());
            return new Response<>(growth, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));

        }

    }

    /**
     * Stores a head circumference measurement given as centimetres and millimetres.
     */
    @Override
    public Response<Growth> addHead(DateTime dateTime, int cm, int mm) {
        // Folds millimetres into centimetres: 35 cm and 4 mm give 354 / 10 = 35.4.
        float headCircumference = (float) (cm * 10 + mm) / 10;
        try {
            BabyEventPostHeadCircumferenceResponse response =
                    babyEventApi.babyEventPostHeadCircumference(Integer.parseInt(profileManager.selectedBabyId()), dateTime, headCircumference, "");
            Growth growth = new Growth("", dateTime, GrowthType.HEAD, "دور سر -", response.getEventNote(), new ArrayList<>(), new ArrayList<>(), response.getHeadCircumference());
            return new Response<>(growth, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }


    @Override
    public Response<Growth> addHeight(DateTime dateTime, int cm, int mm) {
        // Uses the same cm/mm folding as addHead, but this endpoint takes the date as printed
        // Gregorian text rather than a DateTime.
        float height = (float) (cm * 10 + mm) / 10;
        try {
            BabyEventPostHeightResponse response =
                    babyEventApi.babyEventPostHeight(Integer.parseInt(profileManager.selectedBabyId()), dateTime.printGregorianDateTime(), height, "");
            // Note and height come from the server response, as in addHead.
            Growth growth = new Growth("", dateTime, GrowthType.HEIGHT, "قد -", response.getEventNote(), new ArrayList<>(), new ArrayList<>(), response.getHeight());
            return new Response<>(growth, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }

    }

    /**
     * Attaches vomit details and signs to an existing feeding event named by growthId, which must
     * parse as an int. The event kind is sent as a string: MILKED maps to BREAST_MILK, MILK to
     * BREAST_FEEDING, and every other type to POWDER_MILK. The reply is a placeholder Growth
     * holding only the id, the type and a fixed label, with null time and note.
     */
    @Override
    public Response<Growth> addMilkSign(String growthId, GrowthType growthType, Vomit vomit, List<VomitSign> vomitSigns, boolean containsBlood) {
        List<String> signs = new ArrayList<>();
        vomitSigns.forEach(p -> signs.add(String.valueOf(p)));

        String type = "POWDER_MILK";
        if (growthType == GrowthType.MILKED) {
            type = "BREAST_MILK";
        }
        if (growthType == GrowthType.MILK) {
            type = "BREAST_FEEDING";
        }
        MilkSignDto milkSignDto = new MilkSignDto();
        // Copying into a HashSet collapses duplicate signs and does not keep their order.
        milkSignDto.setSigns(new HashSet<>(vomitSigns));
        milkSignDto.setVomit(vomit);
        milkSignDto.setContainsBlood(containsBlood);
        try {
            // Nothing from the server reply is read; success is simply the absence of an
            // exception.
            babyEventApi.addMilkSign(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(growthId), milkSignDto, type);
            return new Response<>(new Growth(growthId, null, growthType, "شیر", null, new ArrayList<>(), new ArrayList<>(), 0), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    /**
     * Sends diaper signs, each turned into a string by String.valueOf, to an existing diaper
     * event. The placeholder result narrows the type: DIAPER_PP and DIAPER_PEE pass through, and
     * any other value becomes DIAPER_BOTH.
     */
    @Override
    public Response<Growth> addDiaperSign(String growthId, GrowthType growthType, List<DiaperSign> diaperSigns) {
        List<String> signs = new ArrayList<>();
        diaperSigns.forEach(p -> signs.add(String.valueOf(p)));
        GrowthType diaperGrowthType = GrowthType.DIAPER_BOTH;
        diaperGrowthType = growthType.equals(GrowthType.DIAPER_PP) ? GrowthType.DIAPER_PP : diaperGrowthType;
        diaperGrowthType = growthType.equals(GrowthType.DIAPER_PEE) ? GrowthType.DIAPER_PEE : diaperGrowthType;
        try {
            babyEventApi.addDiaperSign(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(growthId), signs);
            return new Response<>(new Growth(growthId, null, diaperGrowthType, "پوشک", null, new ArrayList<>(), new ArrayList<>(), 0), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    /**
     * Sends sleep signs, as String.valueOf strings, to an existing sleep event. The reply is a
     * SLEEP placeholder carrying only the id and a fixed label.
     */
    @Override
    public Response<Growth> addSleepSign(String growthId, List<SleepSign> sleepSigns) {
        List<String> signs = new ArrayList<>();
        sleepSigns.forEach(p -> signs.add(String.valueOf(p)));
        try {
            babyEventApi.addSleepSign(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(growthId), signs);
            return new Response<>(new Growth(growthId, null, GrowthType.SLEEP, "خواب", null, new ArrayList<>(), new ArrayList<>(), 0), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    /**
     * Dispatches on growthType to the delete endpoint for that kind. The three diaper types share
     * one endpoint, matching getGrowth, which reads all three from a single diaper call. Success
     * returns true with no error, and a type with no case returns false with an error message. Any
     * exception, including a non-numeric event or baby id, returns a null value with the error.
     */
    @Override
    public Response<Boolean> deleteEvent(GrowthType growthType,String eventId) {
        try{
        switch(growthType){
            case HEAD:
                babyEventApi.babyEventDeleteHeadCircumferenceData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case MILK:
                babyEventApi.babyEventDeleteBreastFeedingData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case POWDER_MILK:
                babyEventApi.babyEventDeletePowderMilkData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case MILKED:
                babyEventApi.babyEventDeleteBreastMilkData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case SLEEP:
                babyEventApi.babyEventDeleteSleepData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case DIAPER_BOTH:
            case DIAPER_PP:
            case DIAPER_PEE:
                babyEventApi.babyEventDeleteDiaperData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case HEIGHT:
                babyEventApi.babyEventDeleteHeightData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            case WEIGHT:
                babyEventApi.babyEventDeleteWeightData(Integer.parseInt(profileManager.selectedBabyId()), Integer.parseInt(eventId));
                break;
            default:
                // Returns false with an error message rather than throwing, so callers see an
                // unhandled type the same way as a failed delete.
                return new Response<>(false, new Error("GrowthTypes is invalid"));

        }
        return new Response<>(true,null);
        }catch(Exception e){
            return new Response<>(null,new Error(e));
        }
    }
}
