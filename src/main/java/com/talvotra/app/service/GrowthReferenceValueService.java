package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;

public interface GrowthReferenceValueService {
    /**
     * Fetches the reference table for one growth type and gender over the age range fromAge to
     * toAge, one page of at most limit entries.
     */
    Response<GetGrowthReferenceValuesResponse> getGrowthReferenceValue(String growthType, String gender, int babyId, int fromAge, int toAge, int page, int limit);
}
