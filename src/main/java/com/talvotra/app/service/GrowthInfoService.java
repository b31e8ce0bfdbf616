/*
 * Create, read, update and delete for growth logs of one GrowthLogType. Creating a log and
 * comparing values take a numeric babyId, while update and delete address a log by its string id.
 * getGrowthLog filters by a date range and takes boxed Integer page and pageSize, which callers
 * may pass as null.
 */
package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.BabyLogListResponse;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.api.v1.dto.response.GetCompareEntryResponse;
import com.talvotra.app.api.v1.dto.response.GrowthLogSuccessfulResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthLogType;

public interface GrowthInfoService {
    Response<BabyLogResponse> createGrowthLog(int babyId, DateTime date, GrowthLogType type, float value);

    Response<BabyLogListResponse> getGrowthLog(int babyId, GrowthLogType growthLogType, DateTime from, DateTime to, Integer page, Integer pageSize);

    Response<GrowthLogSuccessfulResponse> updateGrowthLog(String logId, DateTime date, GrowthLogType type, float value);

    Response<GetCompareEntryResponse> getCompareValueLog(int babyId, GrowthLogType type);

    Response<GrowthLogSuccessfulResponse> deleteGrowthLog(String logId);
}
