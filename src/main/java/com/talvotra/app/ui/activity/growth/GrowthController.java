/*
 * Runs each growth and baby-log request from the screens as a task on a shared background pool,
 * calling the matching GrowthService, GrowthInfoService or GrowthReferenceValueService method and
 * returning at once. Each task passes its outcome to an AsyncCallback, either as a value with a
 * null error or as a null value with an error. Errors returned by a service are first reported
 * silently to ACRA. Measurements entered as whole and fractional units are merged into one decimal
 * before they are stored. Fetched measurement logs are sorted newest first and turned into
 * labelled Growth items by convertBabyLogToGrowth.
 */
package com.talvotra.app.ui.activity.growth;

import android.util.Log;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.api.v1.dto.response.BabyLogListResponse;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.api.v1.dto.response.GetCompareEntryResponse;
import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;
import com.talvotra.app.api.v1.dto.response.GrowthLogSuccessfulResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.date.Time;
import com.talvotra.app.model.DiaperColor;
import com.talvotra.app.model.DiaperSign;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.PPType;
import com.talvotra.app.model.Side;
import com.talvotra.app.model.SleepSign;
import com.talvotra.app.model.Vomit;
import com.talvotra.app.model.VomitSign;
import com.talvotra.app.service.GrowthInfoService;
import com.talvotra.app.service.GrowthReferenceValueService;
import com.talvotra.app.service.GrowthService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.BabyLogToGrowthConverter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.acra.ACRA;

public class GrowthController {
    private final GrowthService growthService;
    private final GrowthInfoService growthInfoService;
    private final GrowthReferenceValueService growthReferenceValueService;

    /**
     * A work-stealing pool sized to the available processors, so submitted tasks can run in
     * parallel; callbacks from two calls may arrive in either order and on pool threads rather
     * than the caller's.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();

    public GrowthController(GrowthService growthService, GrowthInfoService growthInfoService, GrowthReferenceValueService growthReferenceValueService) {
        this.growthService = growthService;
        this.growthInfoService = growthInfoService;
        this.growthReferenceValueService = growthReferenceValueService;
    }

    /**
     * Fetches the Growth list for one category from GrowthService and hands the list, or the
     * service error, to the callback.
     */
    public void getNeedsGrowth(GrowthTypes growthTypes, AsyncCallback<List<Growth>> callback) {
        executor.submit(() -> {
            Response<List<Growth>> growth = growthService.getGrowth(growthTypes);
            // Error path shared by the methods below: report to ACRA, give the callback a null
            // value and the error, and return so the success call cannot also fire.
            if (growth.isError()) {
                ACRA.getErrorReporter().handleSilentException(growth.getError());
                callback.onResult(null, growth.getError());
                return;
            }
            callback.onResult(growth.getResponse(), null);
        });
    }

    /**
     * Loads one page of measurement logs of a type for a baby; from, to, pageSize and page go to
     * GrowthInfoService unchanged, and GrowthEvent passes null for all four when it reloads after
     * a save.
     */
    public void getInfoGrowth(
            int babyId,
            GrowthLogType type,
            DateTime from,
            DateTime to,
            Integer pageSize,
            Integer page,
            AsyncCallback<List<Growth>> callback
    ) {
        Log.d("DEBUG", "getInfoGrowth() called with callback: " + callback.getClass().getSimpleName());

        executor.submit(() -> {
            // Unlike the other methods, the whole task is wrapped, so a throw from the service
            // call, the sorting or the mapping still reaches the callback instead of staying
            // inside the discarded Future.
            try {
                Response<BabyLogListResponse> response = growthInfoService
                        .getGrowthLog(babyId, type, from, to, pageSize, page);

                if (response.isError()) {
                    ACRA.getErrorReporter().handleSilentException(response.getError());
                    callback.onResult(null, response.getError());
                    return;
                }

                // The page's entries are sorted, converted and filtered below. Entries whose
                // conversion fails come back null and are dropped, so the list can be shorter than
                // the page.
                BabyLogListResponse babyLogListResponse = response.getResponse();

                // Log dates must match this pattern exactly, to the second with no fraction or
                // zone; any other shape fails to parse in the comparator.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

                // newest entries first
                callback.onResult(
                        babyLogListResponse.getEntries().stream()
                                .sorted((o1, o2) -> {
                                    // Comparing the second date against the first reverses natural
                                    // order, so later logs come first. If either date cannot be
                                    // parsed, the pair counts as equal, which can leave such
                                    // entries among the sorted ones.
                                    try {
                                        LocalDateTime start = LocalDateTime.parse(o1.getLogDate(), formatter);
                                        LocalDateTime end = LocalDateTime.parse(o2.getLogDate(), formatter);
                                        return end.compareTo(start);
                                    } catch (Exception e) {
                                        System.err.println("Date parsing error for: " + o1.getLogDate() + " or " + o2.getLogDate());
                                        e.printStackTrace();
                                        return 0;
                                    }
                                })
                                .map(this::convertBabyLogToGrowth)
                                .filter(Objects::nonNull)
                                .collect(Collectors.toList()),
                        null
                );

            } catch (Exception e) {
                // Any exception above ends here: it is printed and reported to ACRA, and the
                // callback gets a generic Error, not the original exception.
                System.err.println("Unhandled error in getInfoGrowth()");
                e.printStackTrace();
                ACRA.getErrorReporter().handleSilentException(e);
                callback.onResult(null, new Error("Unexpected error occurred"));
            }
        });
    }

    /**
     * Fetches the compare entry for one log type of a baby and passes the service response through
     * unchanged.
     */
    public void getCompareValue(int babyId, GrowthLogType growthLogType, AsyncCallback<GetCompareEntryResponse> callback) {
        executor.submit(() -> {
            Response<GetCompareEntryResponse> response = growthInfoService
                    .getCompareValueLog(babyId, growthLogType);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Saves a feeding through GrowthService; the callback receives the Growth the service returns.
     */
    public void addMilk(GrowthType type, Side side, DateTime dateTime, int value, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addMilk(type, side, dateTime, value);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Saves a diaper change with its color and type through GrowthService.
     */
    public void addDiaper(GrowthType type, DateTime date, DiaperColor color, PPType ppType, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addDiaper(type, date, color, ppType);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Saves a sleep entry with its start and duration-like Time value through GrowthService.
     */
    public void addSleep(GrowthType growthType, DateTime dateTime, Time time, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addSleep(growthType, dateTime, time);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Stores a WEIGHT log in decimal kilograms built from the kg and gram inputs.
     */
    public void addWeight(int babyId, DateTime dateTime, int kg, int gram, AsyncCallback<BabyLogResponse> callback) {
        executor.submit(() -> {
            // The int sum is cast to float before dividing so the fraction survives, e.g. 3 kg and
            // 250 g gives 3250 / 1000 = 3.25; integer division would give 3.
            float value = (float) ((kg * 1000) + gram) / 1000;
            Response<BabyLogResponse> response = growthInfoService.createGrowthLog(babyId, dateTime, GrowthLogType.WEIGHT, value);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void addHead(int babyId, DateTime dateTime, int centimeter, int millimeter, AsyncCallback<BabyLogResponse> callback) {
        executor.submit(() -> {
            // Decimal centimetres, e.g. 35 cm and 4 mm gives (350 + 4) / 10 = 35.4.
            float value = (float) ((centimeter * 10) + millimeter) / 10;
            Response<BabyLogResponse> response = growthInfoService.createGrowthLog(babyId, dateTime, GrowthLogType.HEAD_CIRCUMFERENCE, value);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    public void addHeight(int babyId, DateTime dateTime, int centimeter, int millimeter, AsyncCallback<BabyLogResponse> callback) {
        // Same formula as addHead, but computed on the caller's thread before the task is
        // submitted; the captured value is the same.
        float value = (float) ((centimeter * 10) + millimeter) / 10;
        executor.submit(() -> {
            Response<BabyLogResponse> response = growthInfoService.createGrowthLog(babyId, dateTime, GrowthLogType.HEIGHT, value);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Updates an existing log by id. On success the callback gets true, and the
     * GrowthLogSuccessfulResponse body is not read.
     */
    public void updateInfo(String id, DateTime dateTime, float value, GrowthLogType growthLogType, AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            Response<GrowthLogSuccessfulResponse> response = growthInfoService.updateGrowthLog(id, dateTime, growthLogType, value);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(true, null);
        });
    }

    /**
     * Attaches vomit details, signs and the blood flag to an existing feeding log found by logId.
     */
    public void addMilkSign(String logId, GrowthType type, Vomit vomit, List<VomitSign> signs, boolean containsBlood, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addMilkSign(logId, type, vomit, signs, containsBlood);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Attaches diaper signs to an existing log found by logId.
     */
    public void addDiaperSigns(String logId, GrowthType type, List<DiaperSign> sign, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addDiaperSign(logId, type, sign);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Attaches sleep signs to an existing log found by logId.
     */
    public void addSleepSign(String logId, List<SleepSign> signs, AsyncCallback<Growth> callback) {
        executor.submit(() -> {
            Response<Growth> response = growthService.addSleepSign(logId, signs);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Deletes a needs event and passes through the Boolean the service returns.
     */
    public void deleteNeedsEvent(GrowthType type, String logId, AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            Response<Boolean> response = growthService.deleteEvent(type, logId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Deletes a measurement log by id; a non-error response always yields true.
     */
    public void deleteInfoEvent(String logId, AsyncCallback<Boolean> callback) {
        executor.submit(() -> {
            Response<GrowthLogSuccessfulResponse> response = growthInfoService.deleteGrowthLog(logId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(true, null);
        });
    }


    /**
     * All trait and age arguments go to the reference-value service unchanged.
     */
    public void getGrowthInfoReferenceValue(String traitType, String traitTypeValue, int ageYears, int ageMonths, int ageDays, int fromAge, int toAge, AsyncCallback<GetGrowthReferenceValuesResponse> callback) {
        executor.submit(() -> {
            Response<GetGrowthReferenceValuesResponse> response = growthReferenceValueService.getGrowthReferenceValue(traitType, traitTypeValue, ageYears, ageMonths, ageDays, fromAge, toAge);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Builds the display label for one log and converts it to a Growth. Any failure, such as a
     * type string that is not an integer, is reported and yields null, which getInfoGrowth filters
     * out.
     */
    private Growth convertBabyLogToGrowth(BabyLogResponse response) {
        try {
            GrowthLogType type = GrowthLogType.fromValue(Integer.parseInt(response.getType()));

            String prefix = type.getDescription() + " : ";
            double val = response.getValue();
            String formattedValue;

            // Length types are split from the stored value as below, and every other type is
            // formatted as weight.
            switch (type) {
                case HEIGHT:
                case HEAD_CIRCUMFERENCE: {
                    // The integer part is split by 100, and the fraction gives one more digit. For
                    // example, 105.3 gives m = 1, cm = 5 and mm = round(0.3 * 10) = 3; rounding
                    // absorbs float error such as 2.9999. A value of 52.0 gives m = 0, cm = 52, mm
                    // = 0.
                    int totalMm = (int) val;
                    int m = totalMm / 100;
                    int cm = totalMm % 100;
                    int mm = (int) Math.round((val - totalMm) * 10);

                    // Picks the label shape: metres, centimetres and millimetres when all are
                    // present; metres and centimetres when mm is 0; centimetres and millimetres
                    // under one metre; otherwise centimetres alone, as for 52.0.
                    if (m > 0 && cm >= 0 && mm > 0)
                        formattedValue = m + " متر و " + cm + " سانتی‌متر و " + mm + " میلی متر";
                    else if (m > 0 && cm >= 0)
                        formattedValue = m + " متر و " + cm + " سانتی‌متر ";
                    else if (cm > 0 && mm > 0)
                        formattedValue = cm + " سانتی‌متر و " + mm + " میلی متر";
                    else
                        formattedValue = cm + " سانتی‌متر ";
                    break;
                }
                default: {
                    // A value of 3.25 gives kg = 3 and gram = round(0.25 * 1000) = 250, shown with
                    // both units. A value of 0.8 shows only 800 grams, and 4.0 shows only
                    // kilograms.
                    int kg = (int) val;
                    int gram = (int) Math.round((val - kg) * 1000);
                    if (kg > 0 && gram > 0)
                        formattedValue = kg + " کیلوگرم و " + gram + " گرم";
                    else if (kg > 0)
                        formattedValue = kg + " کیلوگرم";
                    else
                        formattedValue = gram + " گرم";
                    break;
                }
            }

            // A new converter per entry builds the Growth from the response, the combined
            // type-and-value label, and a fixed caption for the recorded value.
            BabyLogToGrowthConverter converter = new BabyLogToGrowthConverter();
            return converter.convert(
                    response,
                    prefix + formattedValue,
                    "مقدار ثبت شده: "
            );
        } catch (Exception e) {
            System.err.println("Error converting BabyLogResponse: " + response);
            e.printStackTrace();
            ACRA.getErrorReporter().handleSilentException(e);
            return null;
        }
    }
}
