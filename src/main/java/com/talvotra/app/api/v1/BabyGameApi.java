/*
 * Wraps the baby-game endpoints in blocking calls built on the project's own HTTP client classes.
 * Each public method assembles a Request with the base URL, a path constant from Path, route
 * parameters, a JSON content type and a Bearer authorization header. It then pairs the request
 * with a new SynchronizedRequestHandler in a new HttpClient, whose first converter parses the
 * reply bytes with Gson. Any exception from sendRequest() and any unsuccessful response become a
 * RuntimeException; otherwise the parsed body is returned. The only state is the token and one
 * Gson instance shared by all calls.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.api.v1.dto.BookmarkedGame;
import com.talvotra.app.api.v1.dto.Category;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.GameCategory;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Path constants such as BABY_GAME_ADD_COMMENT are used without qualification and come from the
 * implemented Path interface.
 */
public class BabyGameApi implements Path {

    /**
     * One Gson instance serves every call, both for escaping request values and for parsing
     * replies; Gson instances can be shared across threads.
     */
    private final Gson gson;
    /**
     * Raw token; each request sends "Bearer " plus this value in the authorization header.
     */
    private final String token;

    public BabyGameApi(String token) {
        this.token = token;
        this.gson = new Gson();
    }
    /**
     * Posts a comment for one game and baby and returns the Game parsed from the reply.
     */
    public Game postCommentForGame(int gameId, int babyId, String comment) {
        // The body is built by hand, but gson.toJson escapes the comment into a JSON string
        // literal: say "hi" becomes {"comment": "say \"hi\""}, and a null comment becomes
        // {"comment": null}.
        Request request = new Request.Builder<String>()
                .body("{\"comment\": " + gson.toJson(comment) + "}")
                .baseUrl("https://api.service.example")
                .path(BABY_GAME_ADD_COMMENT)
                .addRouteParam("game_id", String.valueOf(gameId))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        // A fresh handler and client are built on every call, so requests share nothing beyond
        // gson and token.
        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // The type arguments are the success body type and String; the first converter parses the
        // bytes with Gson, and String::new supplies the String-typed side of the response from raw
        // bytes.
        HttpClient<Game, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), Game.class),
                String::new
        );
        HttpResponse<Game, String> response;
        try {
            response = httpClient.sendRequest();
        }
        catch (Exception e)
        {
            // Every exception from sendRequest, checked or unchecked, is wrapped with this
            // method's message and keeps the cause.
            throw new RuntimeException("failed to execute add comment to game in baby game api", e);
        }
        // An unsuccessful response throws without its String payload, so server error text does
        // not reach the caller.
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute add comment to game in baby game api");
        }

        // Can be null, since Gson returns null when asked to parse an empty body.
        return response.getBody();
    }

    /**
     * Bookmarks a game for a baby. It sends the same {"comment": ...} body shape as
     * postCommentForGame, but to BABY_GAME_BOOKMARK_GAME, and returns the Game from the reply.
     */
    public Game bookmarkGame(int gameId, int babyId, String comment) {
        Request request = new Request.Builder<String>()
                .body("{\"comment\": " + gson.toJson(comment) + "}")
                .baseUrl("https://api.service.example")
                .path(BABY_GAME_BOOKMARK_GAME)
                .addRouteParam("game_id", String.valueOf(gameId))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        // Same per-call handler and client setup as postCommentForGame.
        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        HttpClient<Game, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), Game.class),
                String::new
        );
        HttpResponse<Game, String> response;
        try {
            response = httpClient.sendRequest();
        }
        catch (Exception e)
        {
            throw new RuntimeException("failed to execute bookmark game in baby game api", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute bookmark game in baby game api");
        }
        return response.getBody();
    }
    /**
     * Fetches one game for a baby by GET. No body is set here; the serializer is still supplied,
     * as in every method of this class.
     */
    public Game getGameById(int gameId, int babyId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(BABY_GAME_BY_ID)
                .addRouteParam("game_id", String.valueOf(gameId))
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        HttpClient<Game, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), Game.class),
                String::new
        );
        HttpResponse<Game, String> response;
        try {
            response = httpClient.sendRequest();
        }
        catch (Exception e)
        {
            throw new RuntimeException("failed to execute bookmark game in baby game api", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute bookmark game in baby game api");
        }
        return response.getBody();
    }
    /**
     * Looks up one game category; categoryId goes into the "id" route parameter unchanged.
     */
    public GameCategory getCategoryById(String categoryId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(GAME_CATEGORY_BY_ID)
                .addRouteParam("id", categoryId)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // The reply is read as a single GameCategory object.
        HttpClient<GameCategory, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), GameCategory.class),
                String::new
        );

        HttpResponse<GameCategory, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get game categories", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute get game categories");
        }
        return response.getBody();
    }
    /**
     * Lists all game categories; the path takes no route parameters.
     */
    public List<GameCategory> getAllGameCategories() {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(GAME_CATEGORY)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // Because of type erasure, the anonymous TypeToken subclass is what tells Gson the element
        // type; parsing with List.class would give generic maps instead of GameCategory objects.
        HttpClient<List<GameCategory>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<GameCategory>>() {}.getType()),
                String::new
        );

        HttpResponse<List<GameCategory>, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get game categories", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute get game categories");
        }
        return response.getBody();
    }

    /**
     * Submits an answer for a game and baby and returns the Game from the reply. The answer is
     * escaped by gson.toJson the same way comments are, so a null answer is sent as JSON null.
     */
    public Game answer(int gameId, int babyId, String answer) {
        Request request = new Request.Builder<String>()
                .body("{\"answer\": " + gson.toJson(answer) + "}") // Formating the body content
                .baseUrl("https://api.service.example")         // Base URL of the API
                .path(BABY_GAME_ANSWER_GAME) // API path with route params
                .addRouteParam("game_id", String.valueOf(gameId)) // Adding game_id as route param
                .addRouteParam("baby_id", String.valueOf(babyId)) // Adding baby_id as route param
                .addHeader("Content-type", "application/json")    // Adding content type header
                .addHeader("authorization", "Bearer " + token)     // Adding authorization header
                .method(HttpMethod.POST)                           // Setting HTTP method to POST
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8)) // Serializer for the body
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        HttpClient<Game, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), Game.class), // Deserialize the response body to Game object
                String::new
        );

        HttpResponse<Game, String> response;
        try {
            response = httpClient.sendRequest(); // Send the request and get the response
        } catch (Exception e) {
            throw new RuntimeException("failed to execute add comment to game in baby game api", e);
        }

        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute add comment to game in baby game api");
        }

        return response.getBody(); // Return the body of the response
    }

    /**
     * Lists a baby's bookmarked games. babyId is already a String, so String.valueOf leaves it as
     * it is, except that a null babyId becomes the text null in the path.
     */
    public List<BookmarkedGame> getBookmarkedGames(String babyId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(BABY_GAME_GET_ALL_BOOKMARKED_GAMES)
                .addRouteParam("baby_id", String.valueOf(babyId)) // Adding baby_id as route param
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8)) // Serializer for the body
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // Parsed as List<BookmarkedGame> through a TypeToken, for the erasure reason given in
        // getAllGameCategories.
        HttpClient<List<BookmarkedGame>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<BookmarkedGame>>() {}.getType()), // Deserialize the response body to a list of bookmarked games
                String::new
        );

        HttpResponse<List<BookmarkedGame>, String> response;
        try {
            response = httpClient.sendRequest(); // Send the request and get the response
        } catch (Exception e) {
            throw new RuntimeException("failed to execute bookmark game in baby game api", e);
        }

        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute bookmark game in baby game api");
        }

        return response.getBody();
    }

    /**
     * Lists a baby's games in one category. categoryId comes first in the signature, but baby_id
     * is added first; both values are used without conversion.
     */
    public List<Game> getGamesByCategory(String categoryId , String babyId ) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(BABY_GAME_GET_GAMES_BY_CATEGORY)
                .addRouteParam("baby_id", babyId)
                .addRouteParam("category_id", categoryId)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // The List<Game> element type reaches Gson through a TypeToken.
        HttpClient<List<Game>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<Game>>() {
                }.getType()),
                String::new
        );
        HttpResponse<List<Game>, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute bookmark game in baby game api", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute bookmark game in baby game api");
        }
        return response.getBody();
    }


    /**
     * Fetches from CATEGORY_ADDRESS with no route parameters; unlike getAllGameCategories, the
     * reply is parsed as one Category object, not a list.
     */
    public Category getAllCategory() {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(CATEGORY_ADDRESS)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        HttpClient<Category, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), Category.class),
                String::new
        );

        HttpResponse<Category, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get game categories", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute get game categories");
        }
        return response.getBody();
    }
    
    /**
     * Lists special games for a baby; String.valueOf turns the int into decimal text, so 42
     * becomes "42" in the path.
     */
    public List<Game> getSpecialGames(int babyId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(SPECIAL_GAME)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        HttpClient<List<Game>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<Game>>() {}.getType()),
                String::new
        );

        HttpResponse<List<Game>, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get Special Game", e);
        }
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute get Special Game");
        }
        return response.getBody();
    }

    /**
     * Lists a baby's games for one test category. Both ints are sent as decimal text, so babyId 7
     * and testCategoryId 3 fill baby_id with "7" and test_category_id with "3".
     */
    public List<Game> getGamesByTestCategoryId(int babyId, int testCategoryId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.service.example")
                .path(GAME_BY_TEST_CATEGORY)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addRouteParam("test_category_id", String.valueOf(testCategoryId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(value -> value.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // An empty JSON array yields an empty list, while an empty body yields null.
        HttpClient<List<Game>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<Game>>() {}.getType()),
                String::new
        );

        HttpResponse<List<Game>, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get Games by Test Category", e);
        }
        // An unsuccessful reply throws here and its payload is dropped, as in every other method
        // of this class.
        if (!response.isSuccessful()) {
            throw new RuntimeException("failed to execute get Games by Test Category");
        }
        return response.getBody();
    }
}
