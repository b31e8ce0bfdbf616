package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;

public interface GrowthReferenceValueService {
    /**
     * Age is passed as separate years, months and days. major and minor are two separate ints, as
     * in GrowthService's weight, head and height entries.
     */
    Response<GetGrowthReferenceValuesResponse> getGrowthReferenceValue(String standard, String gender, int ageYears, int ageMonths, int ageDays, int major, int minor);
}
