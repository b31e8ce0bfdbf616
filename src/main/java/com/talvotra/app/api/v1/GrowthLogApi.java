package com.talvotra.app.api.v1;

import com.talvotra.app.api.v1.dto.request.BabyLogRequest;
import com.talvotra.app.api.v1.dto.request.UpdateGrowthLogRequest;
import com.talvotra.app.api.v1.dto.response.BabyLogListResponse;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.api.v1.dto.response.GetCompareEntryResponse;
import com.talvotra.app.api.v1.dto.response.GrowthLogSuccessfulResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.GrowthLogType;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * API client for managing growth logs via RESTful endpoints.
 * Uses Retrofit for HTTP communication.
 */
public class GrowthLogApi implements Path {

    /**
     * Retrofit proxy, created once in the constructor and reused by every call on this instance.
     */
    private final GrowthLogAPI restApi;
    private final String token;

    /**
     * Initializes the API with a Bearer token and configures Retrofit client.
     *
     * @param token the token for authenticating API calls
     */
    public GrowthLogApi(String token) {
        this.token = token;

        // 15 second limits for connect, read and write. A read that runs past its limit arrives
        // below as SocketTimeoutException.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();

        // Endpoint paths in GrowthLogAPI start with "/", so they resolve against the host root.
        // Any path segment added to this base URL would be ignored.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api-v2.babycare.example").client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();

        this.restApi = retrofit.create(GrowthLogAPI.class);
    }

    /**
     * Creates a new growth log for a baby.
     *
     * @param babyId     The ID of the baby
     * @param logDate date time of the new log, sent as a Gregorian ISO date time
     * @param growthType the growth log type
     * @param value      The measurement value (float) according to growthType
     * @return A {@link BabyLogResponse} containing the created log details
     */
    public BabyLogResponse createGrowthLog(int babyId, DateTime logDate, GrowthLogType growthType, float value) {
        try {
            // The date is sent as Gregorian ISO text and the type as its numeric value. This
            // formatting runs before the call, so a null logDate or growthType throws
            // NullPointerException unwrapped.
            BabyLogRequest request=new  BabyLogRequest(babyId, logDate.printGregorianDateTimeCorrectIso(),growthType.getValue(),value);

            Call<BabyLogResponse> call=restApi.createGrowthLog("Bearer "+token,request);
            Response<BabyLogResponse> response=call.execute();
            if (response.isSuccessful()){
                return response.body();
            }
            // Only a 400 that has a body yields the server's "message". optString gives "" when
            // the key is absent, so the exception text can be empty. Every other non-successful
            // code gets the generic message below.
            if(response.code()==400 && response.errorBody()!=null){
                String errorMessage=response.errorBody().string();
                JSONObject jsonObject=new JSONObject(errorMessage);
                String message=jsonObject.optString("message");
                throw new RuntimeException(message);
            }
            throw new RuntimeException("Failed to execute create growth log API ");
        } catch (SocketTimeoutException e) {
                throw new RuntimeException("Request timed out while creating growth log", e);
            } catch (IOException e) {
                throw new RuntimeException("Failed to execute create growth log API", e);
            }catch (JSONException e){
            // Reached when a 400 body is not valid JSON.
            throw new RuntimeException(e);
        }

    }

    /**
     * Updates an existing growth log entry.
     *
     * @param logId      ID of the log to update
     * @param logDate new date time value of the log, sent as a Gregorian ISO date time
     * @param growthType the growth log type
     * @param value      updated measurement (float) according to growthType
     * @return A {@link GrowthLogSuccessfulResponse} with the success message
     */
    public GrowthLogSuccessfulResponse updateGrowthLog(String logId, DateTime logDate, GrowthLogType growthType, float value) {
        // Checked before any request is built. An empty id would leave the {log_id} path segment
        // blank.
        if (logId == null || logId.isEmpty()) {
            throw new IllegalArgumentException("Log ID must not be null or empty.");
        }
        try {
            UpdateGrowthLogRequest request = new UpdateGrowthLogRequest(logDate.printGregorianDateTimeCorrectIso(), growthType.getValue(), value);


            Call<GrowthLogSuccessfulResponse> call = restApi.updateGrowthLog("Bearer " + token, logId, request);
            Response<GrowthLogSuccessfulResponse> response = call.execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                int code = response.code();
                // Default text, kept when there is no error body or it has no "message" key. The
                // thrown text is always prefixed with the HTTP code.
                String errorMsg = "خطای ناشناخته رخ داده است ";
                if (response.errorBody() != null) {
                    try {
                        String errorBody = response.errorBody().string();

                        JSONObject jsonObject = new JSONObject(errorBody);

                        if (jsonObject.has("message")) {
                            errorMsg = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        errorMsg = "Failed to parse error message: " + e.getMessage();
                    }
                }
                throw new RuntimeException("خطای " + code + ": " + errorMsg);
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while updating growth log", e);
        } catch (IOException e) {
            throw new RuntimeException("Failed to execute update growth log API", e);
        }
    }


    /**
     * Deletes a growth log entry.
     *
     * @param logId ID of the log to delete
     * @return a {@link GrowthLogSuccessfulResponse}
     */
    public GrowthLogSuccessfulResponse deleteGrowthLog(String logId) {
        // Checked before any request, for the same reason as in updateGrowthLog.
        if (logId == null || logId.isEmpty()) {
            throw new IllegalArgumentException("Growth log ID must not be null or empty.");
        }

        try {
            Call<GrowthLogSuccessfulResponse> call = restApi.deleteGrowthLog("Bearer " + token, logId);
            Response<GrowthLogSuccessfulResponse> response = call.execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to execute delete growth log API");
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while deleting growth log", e);
        } catch (IOException e) {
            throw new RuntimeException("Failed to execute delete growth log API", e);
        }
    }

    /**
     * Retrieves growth logs for a specific baby.
     *
     * @param babyId    ID of the baby
     * @param growthType  the growth log type
     * @param startDate  start date time, or null
     * @param endDate    end date time, or null
     * @param page         page number, 1 if null
     * @param itemsPerPage limit number, 300 if null
     * @return a {@link BabyLogListResponse}
     */
    public BabyLogListResponse getInfoGrowth(int babyId, GrowthLogType growthType, DateTime startDate, DateTime endDate, Integer page, Integer itemsPerPage) {
        // Fails before the dates are formatted or any request is made.
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }
        // A null date becomes a null query value. Retrofit then omits start_date or end_date from
        // the URL entirely.
        String start= startDate != null? startDate.printGregorianDateTimeCorrectIso():null;
        String end=endDate != null? endDate.printGregorianDateTimeCorrectIso():null;
        // Only null is replaced: page 1 and limit 300. Explicit values, zero or negative included,
        // are sent unchanged.
        int actualPage = (page != null) ? page : 1;
        int actualLimit = (itemsPerPage != null) ? itemsPerPage : 300;
        try {
            Call<BabyLogListResponse> call = restApi.getGrowthLog("Bearer " + token, babyId,  growthType.getValue() ,start, end, actualPage, actualLimit);
            Response<BabyLogListResponse> response = call.execute();
            if (!response.isSuccessful()) {
                // The raw error body is placed into the message together with the code, e.g. "API
                // Error: 404 - " followed by the body text.
                String errorMsg = response.errorBody() != null ? response.errorBody().string() : "Unknown error";
                throw new RuntimeException("API Error: " + response.code() + " - " + errorMsg);
            }

            return response.body();
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching growth log. Please try again.", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching growth log. Check your connection.", e);
        }

    }

    /**
     * Compares a baby's growth metric to standard values.
     *
     * @param babyId     ID of the baby
     * @param growthType the growth log type
     * @return a {@link GetCompareEntryResponse} containing comparison analysis, or null on a server error
     */
    public GetCompareEntryResponse compareGrowthValue(int babyId, GrowthLogType growthType) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }
        try {
            Call<GetCompareEntryResponse> call = restApi.getCompareValue("Bearer " + token, babyId, growthType.getValue());
            Response<GetCompareEntryResponse> response = call.execute();
            // The 400 branch is tested before the 500 branch. Any other non-successful code throws
            // with the HTTP reason phrase.
            if (response.isSuccessful()) {
                return response.body();

            }else if(response.code()==400 && response.errorBody()!=null){
                String errorMessage=response.errorBody().string();
                JSONObject jsonObject=new JSONObject(errorMessage);
                String message=jsonObject.optString("message");
                throw new RuntimeException(message);
            } else if (response.code() == 500) {
                // A 500 returns null instead of throwing, so callers must treat null as "no
                // comparison available".
                return null;
            } else throw new RuntimeException("Failed to fetch growth compare values: " + response.message());
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching compare reference values", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching compare reference values", e);
        }
        catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Retrofit endpoint definitions. Each method returns an unexecuted Call, which the methods
     * above run synchronously with execute().
     */
    public interface GrowthLogAPI{

        /**
         * Creates a new growth log.
         *
         * @param authorization Bearer token
         * @param request The {@link BabyLogRequest} payload
         * @return a {@link BabyLogResponse} with the result
         */
        @POST("/api/v2/growth-log/")
        Call<BabyLogResponse>
        createGrowthLog(@Header("Authorization") String authorization,
                        @Body BabyLogRequest request);

        /**
         * Deletes a growth log entry.
         *
         * @param authorization the Bearer token
         * @param logId ID of the log to delete
         * @return a response model
         */
        @DELETE("/api/v2/growth-log/{log_id}")
        Call<GrowthLogSuccessfulResponse>
        deleteGrowthLog(@Header("Authorization") String authorization,
                        @retrofit2.http.Path("log_id") String logId);

        /**
         * Updates a specific growth log.
         *
         * @param authorization the Bearer token
         * @param logId ID of the log
         * @param request request body with data for update
         * @return a response model
         */
        @PUT("/api/v2/growth-log/{log_id}")
        Call<GrowthLogSuccessfulResponse>
        updateGrowthLog(@Header("Authorization") String authorization,
                        @retrofit2.http.Path("log_id") String logId,
                        @Body UpdateGrowthLogRequest request);

        /**
         * Retrieves growth logs for a given baby.
         *
         * @param authorization the Bearer token
         * @param babyId ID of the baby
         * @param type log type
         * @param startDate  start date time
         * @param endDate    end date time
         * @param page number of page
         * @param limit max items per page
         * @return a {@link BabyLogListResponse}
         */
        @GET("/api/v2/growth-log/{baby_id}")
        Call<BabyLogListResponse>
        getGrowthLog(@Header("Authorization") String authorization,
                     @retrofit2.http.Path("baby_id") int babyId,
                     @Query("type") int type,
                     @Query("start_date") String startDate,
                     @Query("end_date") String endDate,
                     @Query("page") int page,
                     @Query("limit") int limit);


        /**
         * Compares baby's growth value to reference ranges.
         *
         * @param authorization    the Bearer token
         * @param babyId the ID of the baby
         * @param growthType the growth type value
         * @return a {@link GetCompareEntryResponse}
         */

        @GET("/api/v2/growth-log/{baby_id}/compare/{growth_type}")
        Call<GetCompareEntryResponse>
        getCompareValue(@Header("Authorization") String authorization,
                        @retrofit2.http.Path("baby_id") int babyId,
                        @retrofit2.http.Path("growth_type") int growthType);

    }
}
