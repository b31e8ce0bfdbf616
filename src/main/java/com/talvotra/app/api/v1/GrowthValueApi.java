package com.talvotra.app.api.v1;

import com.talvotra.app.api.v1.dto.response.GetGrowthReferenceValuesResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * API client for retrieving growth reference values based on age and gender.
 * <p>
 * This class uses Retrofit to perform a GET request to fetch reference growth values.
 */
public class GrowthValueApi implements Path {
    /**
     * Retrofit proxy, created once in the constructor and reused for every request.
     */
    private final GrowthValueAPI restApi;
    private final String token;

    /**
     * Constructs the API client with an authorization token.
     * This method initializes Retrofit with custom timeout settings.
     *
     * @param token token for authenticated access
     */

    public GrowthValueApi(String token) {
        this.token = token;

        // 15 second limits for connect, read and write. An expired read arrives below as
        // SocketTimeoutException.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();

        // The endpoint path starts with "/", so it resolves against the host root of this base
        // URL.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api-v2.babycare.example").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();

        this.restApi = retrofit.create(GrowthValueAPI.class);
    }

    /**
     * Fetches growth reference values for the baby based on range age and gender.
     *
     * @param growthType The type of chart to fetch.
     * @param gender The gender of baby
     * @param babyId     The baby's ID
     * @param fromAge    Start of age range
     * @param toAge      End of age range
     * @param page       page number
     * @param limit      the maximum number of entries per page
     * @return A {@link GetGrowthReferenceValuesResponse} object with reference values for the given age range
     */
    public GetGrowthReferenceValuesResponse getGrowthReferenceValues(String growthType, String gender, int babyId, int fromAge, int toAge, int page, int limit) {
        // Fails before any request when the token is null or empty.
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }
        try {
            // All arguments are forwarded unchanged as query parameters. A null growthType or
            // gender is omitted from the URL rather than sent empty.
            Call<GetGrowthReferenceValuesResponse> call = restApi.getGrowthValue("Bearer " + token, growthType, gender, babyId, fromAge, toAge, page, limit);
            Response<GetGrowthReferenceValuesResponse> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // Only the HTTP reason phrase is reported. The error body is not read.
                throw new RuntimeException("Failed to fetch growth reference values: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching growth reference values", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching growth reference values", e);
        }
    }

    public interface GrowthValueAPI {

        @GET("/api/v2/reference-values/get-reference-value")
        Call<GetGrowthReferenceValuesResponse> getGrowthValue(@Header("Authorization") String authorization, @Query("type") String growthType, @Query("gender") String gender, @Query("baby_id") int babyId, @Query("from_age") int fromAge, @Query("to_age") int toAge, @Query("page") int page, @Query("limit") int limit);
    }
}
