/*
 * Blocking client for the v2 article endpoints, authorised with a bearer token fixed at
 * construction. The constructor builds an OkHttp client with 15-second timeouts and a Retrofit
 * proxy that parses JSON with Gson. Each public method checks the token, executes one call on the
 * calling thread and returns the parsed body. Failures surface as unchecked exceptions:
 * IllegalArgumentException for a null or empty token, and RuntimeException wrapping HTTP errors,
 * timeouts and other I/O errors.
 */
package com.talvotra.app.api.v1;

import com.talvotra.app.api.v1.dto.Article;
import com.talvotra.app.api.v1.dto.ArticleTitle;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class ArticleApi implements Path {
  private final ArticleAPI restApi;


  /**
   * The token is checked per request, not here. An instance with a null or empty token can be
   * built, but every call on it fails before any network access.
   */
  private final String token;

  public ArticleApi(String token) {
    this.token = token;

    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build();

    // Endpoint paths begin with a slash, so Retrofit resolves them from the host root.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://api-v2.sample-app.example")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build();

    this.restApi = retrofit.create(ArticleAPI.class);
  }

  /**
   * Titles for the home list of a baby at a given age, using the same endpoint as getArticles but
   * parsed into ArticleTitle items.
   */
  public List<ArticleTitle> getHomeArticle(int babyId, int ageInDays) {

    if (this.token == null || this.token.isEmpty()) {
      throw new IllegalArgumentException("Authorization token is missing.");
    }
    try {
      // execute() blocks until a response arrives or a timeout expires, so callers must stay off
      // Android's main thread, where network access throws.
      Response<List<ArticleTitle>> response =
          this.restApi.getArticleTitles("Bearer " + this.token, babyId, ageInDays)
              .execute();

      if (!response.isSuccessful()) {
        throw new RuntimeException("Failed to fetch articles titles: "
            + response.message());
      }

      // May be null for a successful response with no body, such as 204.
      return response.body();

    } catch (SocketTimeoutException e) {
      // This catch must come before IOException, its superclass, or it would be unreachable and
      // fail to compile.
      throw new RuntimeException("Request timed out while fetching articles titles", e);

    } catch (IOException e) {
      throw new RuntimeException("Network error while fetching articles titles", e);
    }
  }

  /**
   * Full articles for the same home query; the JSON is mapped to Article instead of ArticleTitle.
   */
  public List<Article> getArticles(int babyId, int ageInDays) {

    if (this.token == null || this.token.isEmpty()) {
      throw new IllegalArgumentException("Authorization token is missing.");
    }
    try {
      Response<List<Article>> response =
          this.restApi.getArticles("Bearer " + this.token, babyId, ageInDays).execute();

      if (!response.isSuccessful()) {
        throw new RuntimeException("Failed to fetch articles: " + response.message());
      }

      return response.body();
    } catch (SocketTimeoutException e) {
      throw new RuntimeException("Request timed out while fetching articles", e);
    } catch (IOException e) {
      throw new RuntimeException("Network error while fetching articles", e);
    }
  }

  /**
   * Fetches one article by id, which is placed in the URL path.
   */
  public Article getArticle(int articleId) {
    if (this.token == null || this.token.isEmpty()) {
      throw new IllegalArgumentException("Authorization token is missing.");
    }

    try {
      Response<Article> response =
          this.restApi.getArticle("Bearer " + this.token, articleId).execute();

      if (!response.isSuccessful()) {
        throw new RuntimeException("Failed to fetch article: " + response.message());
      }

      return response.body();

    } catch (SocketTimeoutException e) {
      throw new RuntimeException("Request timed out while fetching article ", e);

    } catch (IOException e) {
      throw new RuntimeException("Network error while fetching article", e);
    }
  }

  //######Endpoint
  public interface ArticleAPI {
    /**
     * Shares its path and query parameters with getArticles; only the response type differs.
     */
    @GET("/api/v2/article/home")
    Call<List<ArticleTitle>> getArticleTitles(
        @Header("Authorization") String token,
        @Query(value = "baby_id") int babyId, @Query(value = "age_in_days") int ageInDays);

    @GET("/api/v2/article/home")
    Call<List<Article>> getArticles(
        @Header("Authorization") String token,
        @Query(value = "baby_id") int babyId, @Query(value = "age_in_days") int ageInDays);


    /**
     * The id replaces {article_id} in the path.
     */
    @GET("/api/v2/article/{article_id}")
    Call<Article> getArticle(
        @Header("Authorization") String token,
        @retrofit2.http.Path(value = "article_id") int articleId);
  }
}
