package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.GrowthValueApi;
import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;
import com.talvotra.app.service.GrowthReferenceValueService;
import com.talvotra.app.service.Response;

/**
 * Passes all seven reference-table parameters to GrowthValueApi unchanged. The age bounds and
 * paging values are not range-checked here, and any failure returns as an error response.
 */
public class ApiV2GrowthReferenceValueService implements GrowthReferenceValueService {
    private final GrowthValueApi growthValueApi;

    public ApiV2GrowthReferenceValueService(GrowthValueApi growthValueApi) {
        this.growthValueApi = growthValueApi;
    }

    @Override
    public Response<GetGrowthReferenceValuesResponse> getGrowthReferenceValue(String growthType, String gender, int babyId, int fromAge, int toAge, int page, int limit) {
        try {

            GetGrowthReferenceValuesResponse growthValue = growthValueApi.getGrowthReferenceValues(growthType, gender, babyId, fromAge, toAge, page, limit);
            return new Response<>(growthValue, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
