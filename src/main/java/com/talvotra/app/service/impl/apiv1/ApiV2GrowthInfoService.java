/*
 * Thin adapter from GrowthInfoService to GrowthLogApi for creating, updating, deleting, listing
 * and comparing a baby's growth log entries. Each method forwards its arguments unchanged and
 * wraps the API result as the data of a Response. Any exception, runtime ones included, becomes a
 * Response with null data and an Error around it. No state is held beyond the API reference, so
 * the methods can be called in any order.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.GrowthLogApi;
import com.talvotra.app.api.v1.dto.response.BabyLogListResponse;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.api.v1.dto.response.GetCompareEntryResponse;
import com.talvotra.app.api.v1.dto.response.GrowthLogSuccessfulResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.service.GrowthInfoService;
import com.talvotra.app.service.Response;

public class ApiV2GrowthInfoService implements GrowthInfoService {
    private final GrowthLogApi growthLogApi;

    public ApiV2GrowthInfoService(GrowthLogApi growthLogApi) {
        this.growthLogApi = growthLogApi;
    }

    @Override
    public Response<BabyLogResponse> createGrowthLog(int babyId, DateTime logDate, GrowthLogType growthLogType, float value) {
        try {
            // Creation is keyed by the int babyId, while update and delete take the String id of an
            // existing log.
            BabyLogResponse growthLogId = growthLogApi.createGrowthLog(babyId, logDate, growthLogType, value);
            return new Response<>(growthLogId, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<GrowthLogSuccessfulResponse> updateGrowthLog(String id, DateTime logDate, GrowthLogType growthLogType, float value) {
        try {
            // Date, type and value are all sent together with the id of the log being changed.
            GrowthLogSuccessfulResponse growthLog = growthLogApi.updateGrowthLog(id, logDate, growthLogType, value);
            return new Response<>(growthLog, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<GrowthLogSuccessfulResponse> deleteGrowthLog(String id) {
        try {
            GrowthLogSuccessfulResponse growthLog = growthLogApi.deleteGrowthLog(id);
            return new Response<>(growthLog, null);

        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<BabyLogListResponse> getGrowthLog(int babyId, GrowthLogType growthLogType, DateTime startDate, DateTime endDate, Integer page, Integer numberOfRecords) {
        try {
            // page and numberOfRecords are boxed, so a null can reach the API as is; this layer
            // applies no default page or size.
            BabyLogListResponse growthLogList = growthLogApi.getInfoGrowth(babyId, growthLogType, startDate, endDate, page, numberOfRecords);
            return new Response<>(growthLogList, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<GetCompareEntryResponse> getCompareValueLog(int babyId, GrowthLogType logType) {
        try {
            // Only the baby id and log type are sent, and the comparison result is returned
            // exactly as the API gives it.
            GetCompareEntryResponse getCompareEntryResponse =
                    growthLogApi.compareGrowthValue(babyId, logType);
            return new Response<>(getCompareEntryResponse, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
