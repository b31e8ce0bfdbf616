package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.GrowthValueApi;
import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;
import com.talvotra.app.service.GrowthReferenceValueService;
import com.talvotra.app.service.Response;

/**
 * Passes all seven reference-table parameters to GrowthValueApi unchanged. The month bounds and
 * unit codes are not range-checked here, and any failure returns as an error response.
 */
public class ApiV2GrowthReferenceValueService implements GrowthReferenceValueService {
    private final GrowthValueApi growthValueApi;

    public ApiV2GrowthReferenceValueService(GrowthValueApi growthValueApi) {
        this.growthValueApi = growthValueApi;
    }

    @Override
    public Response<GetGrowthReferenceValuesResponse> getGrowthReferenceValue(String percentileTable, String sex, int ageGroupStartMonth, int ageGroupEndMonth, int record, int valueUnit, int amountUnit) {
        try {

            GetGrowthReferenceValuesResponse growthValue = growthValueApi.getGrowthReferenceValues(percentileTable, sex, ageGroupStartMonth, ageGroupEndMonth, record, valueUnit, amountUnit);
            return new Response<>(growthValue, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
