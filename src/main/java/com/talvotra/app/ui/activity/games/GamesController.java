/*
 * Runs the game list and category lookups for GamesActivity on a work-stealing pool and reports
 * each result through an AsyncCallback. Every method has the same shape: a pool task calls the
 * GameService synchronously. On error it sends a silent ACRA report and passes a null result with
 * the error; otherwise it passes the result with a null error. If a successful response holds
 * null, GamesActivity shows its test prompt. Callbacks run on a pool thread, so the activity wraps
 * each in AsyncUICallback.
 */
package com.talvotra.app.ui.activity.games;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.service.GameService;
import com.talvotra.app.service.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class GamesController {
    /**
     * Each controller owns its own pool, and GamesActivity creates a new controller on every
     * resume.
     */
    private final ExecutorService executor;
    private final GameService gameService;

    public GamesController(GameService gameService) {
        this.executor = Executors.newWorkStealingPool();
        this.gameService = gameService;
    }

    public void getGamesByCategory(String categoryId, AsyncCallback<List<Game>> callback) {
        executor.submit(() -> {
            Response<List<Game>> response = gameService.getGamesByCategory(categoryId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    public void getSpecialGames(AsyncCallback<List<Game>> callback) {
        executor.submit(() -> {
            Response<List<Game>> response = gameService.getSpecialGames();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * GamesActivity uses this only for the title; on error it gets a null category and leaves the
     * title as it was.
     */
    public void getCategoryDetail(String categoryId, AsyncCallback<GameCategory> callback) {
        executor.submit(() -> {
            Response<GameCategory> response = gameService.getCategoryById(categoryId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Takes the int id used in warning mode, unlike the String ids of the other lookups.
     */
    public void getGamesByTestCategory(int testCategoryId, AsyncCallback<List<Game>> callback) {
        executor.submit(() -> {
            Response<List<Game>> response = gameService.getGamesByTestCategory(testCategoryId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }
}
