/*
 * Wraps the baby-profile REST endpoints in blocking calls. The constructor builds one Retrofit
 * proxy of the nested BabyRestApi interface over an OkHttp client. Each public method builds its
 * request, puts "Bearer " before the stored token and runs the call synchronously with execute(),
 * which blocks the calling thread. A 2xx reply returns the converted body. A non-2xx reply throws
 * a RuntimeException carrying the "message" field of a JSON error body, and IO or JSON failures
 * are rethrown unchecked. The token and proxy are set once at construction and then shared by
 * every call.
 */
package com.talvotra.app.api.v1;

import com.talvotra.app.api.v1.dto.request.AddBabyRequest;
import com.talvotra.app.api.v1.dto.request.AddBabyRequest_v2;
import com.talvotra.app.api.v1.dto.request.UpdateBabyProfileRequest;
import com.talvotra.app.api.v1.dto.response.BabyOwnerResponse;
import com.talvotra.app.api.v1.dto.response.BabyProfileResponse;
import com.talvotra.app.date.DateTime;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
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
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The simple name Path here means the interface in this package, so the Retrofit path annotation
 * in BabyRestApi is spelled out as retrofit2.http.Path in full.
 */
public class BabyApi  implements Path {
    /**
     * Retrofit-generated implementation of BabyRestApi, created once in the constructor; every
     * public method sends through it.
     */
    private final BabyRestApi restApi;
    /**
     * Raw token without a scheme; each call puts "Bearer " in front of it when filling the
     * Authorization header.
     */
    private final String token;

    public BabyApi(String token) {
        this.token = token;
        // All three timeouts are 15 seconds, so a connect, read or write that stalls longer ends
        // in the SocketTimeoutException handled in each method.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // Gson turns request DTOs into JSON bodies and success bodies back into response DTOs,
        // while error bodies are parsed separately with org.json. The endpoint paths in
        // BabyRestApi start with a slash, so they resolve from the root of this base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.restApi = retrofit.create(BabyRestApi.class);
    }

    /**
     * Fetches all baby profiles for the token's account; on a 2xx reply the converted list is
     * returned as is and may be null if the reply carries no body.
     */
    public List<BabyProfileResponse> getBabies() {
        Response<List<BabyProfileResponse>> response;
        try {
            response = this.restApi.getBabies("Bearer " + this.token).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // Without an error body there is no server message to report, so a fixed message
                // is thrown instead.
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to execute get baby API");
                }
                // string() reads the whole error body; if it is not JSON or has no "message" key,
                // the JSONException is caught below and wrapped, so the caller gets that parse
                // error instead of server text.
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );

                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this handler has to stay
            // ahead of the IOException catch for timeouts to get their own message.
            throw new RuntimeException("Request timed out while fetching babies", e);
        }
        catch (IOException| JSONException e)
        {
            // Only IO and JSON failures land here; the RuntimeExceptions thrown inside the try are
            // not caught and reach the caller unchanged.
            throw new RuntimeException(e);
        }
    }
    /**
     * Creates a profile through the v1 endpoint. pregnancyWeeks is a primitive and always sent,
     * while weight and height are boxed and may be null; the default Gson used by the converter
     * leaves null fields out of the JSON.
     */
    public BabyProfileResponse addBaby(String name, String familyName, String relation, String birthDate, String gender, int pregnancyWeeks,Integer weight, Integer height) {
        AddBabyRequest addBabyRequest = new AddBabyRequest(  name,   familyName,   relation,   birthDate,   gender, pregnancyWeeks,weight,height);
        Response<BabyProfileResponse> response;
        try {
            response = this.restApi.createBaby("Bearer " + this.token, addBabyRequest).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to execute add baby API");
                }
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );
                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while adding a baby", e);
        }
        catch (IOException| JSONException e)
        {
            throw new RuntimeException("Failed to execute add baby API",e);
        }
    }
    /**
     * Same flow as addBaby but posts to the v2 endpoint, with the extra birthPlace and imageId
     * fields carried in AddBabyRequest_v2.
     */
    public BabyProfileResponse addBaby_v2 (String name, String familyName, String relation, String birthDate, String gender, String birthPlace, String imageId, int pregnancyWeeks,Integer weight, Integer height) {
        AddBabyRequest_v2 addBabyRequest_v2 = new AddBabyRequest_v2(name, familyName, relation, birthDate, gender, birthPlace, imageId, pregnancyWeeks, weight, height);
        Response<BabyProfileResponse> response;
        try {
            response = this.restApi.createBaby_v2("Bearer " + this.token, addBabyRequest_v2).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to execute add baby API");
                }
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );
                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while adding a baby", e);
        }
        catch (IOException| JSONException e)
        {
            throw new RuntimeException("Failed to execute add baby API",e);
        }
    }
    /**
     * Replaces the profile with the given id via PUT. birthDate is turned into text with
     * printDate() while the body is built, so a null birthDate throws NullPointerException before
     * any request is sent.
     */
    public BabyProfileResponse updateBabyProfile(String id, String name, String familyName, String relation, DateTime birthDate, String gender , int pregnancyWeeks, int height, int weight) {
        Response<BabyProfileResponse> response;
        try {
            response = this.restApi.updateBaby("Bearer " + this.token,id,new UpdateBabyProfileRequest(name,familyName,relation,birthDate.printDate(),gender,pregnancyWeeks, height, weight)).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to execute update baby profile API");
                }
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );

                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while updating baby profile", e);
        }
        catch (IOException | JSONException e)
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * v2 update that takes birthDate as a String and also sends birthPlace and imageId, with boxed
     * height and weight.
     */
    public BabyProfileResponse updateBabyProfile_v2(String id, String name, String familyName, String relation, String birthDate, String gender,String birthPlace,String imageId, int pregnancyWeeks, Integer height, Integer weight) {
        Response<BabyProfileResponse> response;
        try {
            // AddBabyRequest_v2 is reused as the update body; weight and height go in the
            // constructor's weight-then-height order used by addBaby_v2, not in this method's
            // parameter order.
            response = this.restApi.updateBaby_v2("Bearer " + this.token,id,new AddBabyRequest_v2(name, familyName, relation, birthDate, gender, birthPlace, imageId, pregnancyWeeks, weight, height)).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to execute update baby profile API");
                }
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );

                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while updating baby profile", e);
        }
        catch (IOException | JSONException e)
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * Deletes the profile with the given id. The return type is Object, but the only value
     * returned is Boolean true; every failure throws instead of returning false.
     */
    public Object deleteBabyProfile(String id)
    {
        Response<Void> response;
        try {
            response = this.restApi.deleteBaby("Bearer " + this.token, id).execute();
            if (response.isSuccessful()) {
                return true;
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to delete baby profile API");
                }
                JSONObject errorBody = new JSONObject(
                        response.errorBody().string()
                );
                throw new RuntimeException(errorBody.getString("message"));
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while deleting baby profile", e);
        }
        catch (IOException | JSONException e)
        {
            throw new RuntimeException(e);
        }
    }


    /**
     * Reads the parent name and strips JSON string quoting that may surround it. A successful
     * reply without a body takes the else branch, and because Retrofit gives no error body on
     * success it throws the fixed message.
     */
    public String getBabyOwnerUserName() {
        Response<BabyOwnerResponse> response;
        try {
            
            response = this.restApi.getBabyOwnerUserName("Bearer " + this.token)
                    .execute();
            
            if (response.isSuccessful() && response.body() != null) {
                String rawName = response.body().getName();
                // A null name is returned as null, since the cleanup below needs a non-null
                // string.
                if (rawName == null) {
                    return rawName;
                }

                // Backslash-escaped quotes become plain quotes first, so the later steps can see
                // quotes that wrap the value.
                String cleanedName = rawName.replace("\\\"", "\"");

                // length() > 1 keeps a lone quote away from substring(1, 0), which would throw.
                // Example: the raw text \"Ana\" becomes "Ana" after the replace and Ana after this
                // strip.
                if (cleanedName.startsWith("\"") && cleanedName.endsWith("\"") && cleanedName.length() > 1) {
                    cleanedName = cleanedName.substring(1, cleanedName.length() - 1);
                }

                // Removes at most one more quote at each end and trims spaces; a doubly quoted
                // ""Ana"" becomes "Ana" from the substring and Ana here, and a lone quote ends up
                // as an empty string.
                cleanedName = cleanedName.replaceAll("^\"|\"$", "").trim();

                return cleanedName;
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to get baby owner username");
                }
                JSONObject errorObject = new JSONObject(response.errorBody().string());
                throw new RuntimeException(errorObject.getString("message"));
            }

        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while getting baby owner username", e);
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends name as the whole request body. The Gson converter encodes a String as a JSON string
     * literal, so Ana goes out as "Ana" with the quotes.
     */
    public boolean setBabyOwnerUserName(String name) {
        Response<Void> response;
        try {
            response = this.restApi.setBabyOwnerUserName("Bearer " + this.token, name)
                    .execute();
            
            if (response.isSuccessful()) {
                // Any 2xx reply counts as success, but only status 200 returns true; a 204, for
                // example, returns false without throwing.
                return response.code() == 200;
            } else {
                if (response.errorBody() == null) {
                    throw new RuntimeException("Failed to set baby owner username");
                }
                JSONObject errorObject = new JSONObject(response.errorBody().string());
                throw new RuntimeException(errorObject.getString("message"));
            }

        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while setting baby owner username", e);
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Retrofit turns each method into an HTTP call, and the caller passes the full Authorization
     * value. Create and update exist at both /v1 and /v2 paths, while list and delete use /v1 and
     * the parent-name calls use /v2.
     */
    public interface BabyRestApi {
        @POST("/v1/client/baby-profile")
        Call<BabyProfileResponse> createBaby(@Header("Authorization") String token, @Body AddBabyRequest babyRequest);

        @POST("/v2/client/baby-profile")
        Call<BabyProfileResponse> createBaby_v2(@Header("Authorization") String token, @Body AddBabyRequest_v2 babyRequest_v2);

        @GET("/v1/client/baby-profile")
        Call<List<BabyProfileResponse>> getBabies(@Header("Authorization") String token);
        /**
         * {id} is filled from the id argument, which Retrofit URL-encodes as a path segment.
         */
        @PUT("/v1/client/baby-profile/{id}")
        Call<BabyProfileResponse> updateBaby(@Header("Authorization") String token , @retrofit2.http.Path("id") String id ,@Body UpdateBabyProfileRequest updateBabyRequest);
        @PUT("/v2/client/baby-profile/{id}")
        Call<BabyProfileResponse> updateBaby_v2(@Header("Authorization") String token , @retrofit2.http.Path("id") String id ,@Body AddBabyRequest_v2 updateBabyRequest_v2);
        @DELETE("/v1/client/baby-profile/{id}")
        Call<Void> deleteBaby(@Header("Authorization") String token , @retrofit2.http.Path("id") String id);

        @GET("/v2/client/baby-profile/parent-name")
        Call<BabyOwnerResponse> getBabyOwnerUserName(@Header("Authorization") String token);

        @PUT("/v2/client/baby-profile/parent-name")
        @Headers("Content-Type: application/json")
        Call<Void> setBabyOwnerUserName(@Header("Authorization") String token, @Body String name);
    }
}
