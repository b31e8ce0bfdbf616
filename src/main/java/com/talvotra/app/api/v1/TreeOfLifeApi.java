/*
 * Wraps the milestone and category endpoints of a second backend host behind a Retrofit proxy that
 * is created once per instance, with the bearer token fixed at construction. Each public method
 * builds the Authorization header, executes its call synchronously and returns the parsed body. A
 * non-2xx reply or a network failure throws RuntimeException, except that deleteBabyMilestone
 * reports a non-2xx outcome as a boolean. Unlike the subscription wrapper, no method checks the
 * token before sending.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.talvotra.app.api.v1.dto.request.BabyMilestoneRequest;
import com.talvotra.app.api.v1.dto.response.BabyGetMarkedMilestoneResponse;
import com.talvotra.app.api.v1.dto.response.BabyMilestoneResponse;
import com.talvotra.app.api.v1.dto.response.CategoryResponse;
import com.talvotra.app.api.v1.dto.response.MilestonesResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TreeOfLifeApi implements Path {

    private final TreeOfLifeAPI restApi;

    private final Gson gson = new Gson();

    private final String token;

    /**
     * Inside this class the simple name Path means the Path interface it implements, so the
     * Retrofit path annotation on getBabyMilestones must be written fully qualified; babyId fills
     * the {baby_id} segment.
     */
    public interface TreeOfLifeAPI {

        @GET("/api/v2/milestones/baby-milestones/{baby_id}")
        Call<List<BabyGetMarkedMilestoneResponse>> getBabyMilestones(
                @Header("Authorization") String token,
                @retrofit2.http.Path("baby_id") int babyId
        );

        @DELETE("/api/v2/milestones/baby-milestones")
        Call<Void> deleteBabyMilestone(
                @Header("Authorization") String token,
                @Query("baby_id") int babyId,
                @Query("milestone_id") String milestoneId
        );

        @POST("/api/v2/milestones/baby-milestones")
        Call<BabyMilestoneResponse> markBabyMilestone(
                @Header("Authorization") String token,
                @Body BabyMilestoneRequest milestoneRequest
        );

        @GET("/api/v2/milestones/")
        Call<List<MilestonesResponse>> getMilestones(
                @Header("Authorization") String token,
                @Query("category_id") UUID categoryId,
                @Query("age_from") Integer ageFrom,
                @Query("age_to") Integer ageTo
        );

        @GET("/api/v2/categories/")
        Call<List<CategoryResponse>> getCategories(@Header("Authorization") String token);
    }

    public TreeOfLifeApi(String token) {
        this.token = token;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api-v2.app-backend.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        restApi = retrofit.create(TreeOfLifeAPI.class);
    }

    /**
     * There is no 404 special case; any non-2xx status throws with the HTTP reason phrase.
     */
    public List<CategoryResponse> getCategories() {
        try {
            Response<List<CategoryResponse>> response = restApi.getCategories("Bearer " + this.token).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to fetch categories: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching categories", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching categories", e);
        }
    }

    /**
     * Example: categoryId "" with ageFrom 3 and ageTo null sends only age_from=3. A malformed
     * categoryId such as "abc" fails in UUID.fromString before any request and is rethrown as an
     * IllegalArgumentException naming the value, which the IOException handlers below do not
     * catch.
     */
    public List<MilestonesResponse> getMilestones(String categoryId, Integer ageFrom, Integer ageTo) {
        try {
            UUID parsedCategoryId = null;

            // Validate and parse categoryId if it's not null or empty
            if (categoryId != null && !categoryId.isEmpty()) {
                try {
                    parsedCategoryId = UUID.fromString(categoryId);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Invalid Category ID format: " + categoryId, e);
                }
            }

            Response<List<MilestonesResponse>> response = restApi.getMilestones("Bearer " + this.token, parsedCategoryId, ageFrom, ageTo).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to fetch milestones: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching milestones", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching milestones", e);
        }
    }

    /**
     * The body carries both ids as strings, so babyId 42 becomes "42", whereas deleteBabyMilestone
     * and getBabyMilestones send babyId as an int. A null milestoneId throws NullPointerException
     * at toString before any request is made.
     */
    public BabyMilestoneResponse markBabyMilestone(int babyId, UUID milestoneId) {
        BabyMilestoneRequest milestoneRequest = new BabyMilestoneRequest();
        milestoneRequest.setMilestoneId(milestoneId.toString());
        milestoneRequest.setBabyId(String.valueOf(babyId));

        try {
            Response<BabyMilestoneResponse> response = restApi.markBabyMilestone("Bearer " + token, milestoneRequest).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to mark baby milestone: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while marking baby milestone", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while marking baby milestone", e);
        }
    }

    /**
     * Returns true only for status 200. Other 2xx codes such as 204, and every non-2xx reply,
     * yield false rather than an exception, while network failures and timeouts still throw.
     */
    public boolean deleteBabyMilestone(int babyId, UUID milestoneId) {
        try {
            Response<Void> response = restApi.deleteBabyMilestone("Bearer " + token, babyId, milestoneId.toString()).execute();

            return response.isSuccessful() && response.code() == 200;
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while deleting baby milestone", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while deleting baby milestone", e);
        }
    }

    /**
     * babyId goes into the URL path; any non-2xx status throws.
     */
    public List<BabyGetMarkedMilestoneResponse> getBabyMilestones(int babyId) {
        try {
            Response<List<BabyGetMarkedMilestoneResponse>> response = restApi.getBabyMilestones("Bearer " + token, babyId).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to fetch baby milestones: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching baby milestones", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching baby milestones", e);
        }
    }
}
