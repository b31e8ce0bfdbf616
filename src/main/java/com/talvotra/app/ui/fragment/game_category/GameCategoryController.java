/*
 * Runs game-service requests off the calling thread and reports each outcome through an
 * AsyncCallback. Each method submits one task to a shared pool. The task calls the service, then
 * calls back either with the result and a null error, or, on failure, with a null result and the
 * error after reporting it to ACRA. The callback is invoked on a pool thread, and the fragments
 * pass their callbacks wrapped in AsyncUICallback.
 */
package com.talvotra.app.ui.fragment.game_category;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.service.GameService;
import com.talvotra.app.service.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class GameCategoryController {

    private final GameService gameService;
    /**
     * A work-stealing pool runs tasks in parallel up to the number of available processors, so two
     * quick calls may call back in either order.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();

    public GameCategoryController(GameService gameService) {
        this.gameService = gameService;
    }

    public void getCategories(AsyncCallback<List<GameCategory>> callback) {
        executor.submit(() -> {
            Response<List<GameCategory>> response = gameService.getCategories();
            if (response.isError()) {
                // handleSilentException sends a crash report without stopping the app, and the
                // error is then still passed to the caller.
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else {
                callback.onResult(response.getResponse(), null);
            }
        });
    }

    public void getBookmarks(String babyId, AsyncCallback<List<Game>> callback) {
        executor.submit(() -> {
            // babyId is passed to the service unchanged.
            Response<List<Game>> response = gameService.getBookmarkedGames(babyId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else {
                callback.onResult(response.getResponse(), null);
            }
        });
    }

    /**
     * Same pattern as getCategories, with no arguments.
     */
    public void getSpecialGames(AsyncCallback<List<Game>> callback) {
        executor.submit(() -> {
            Response<List<Game>> response = gameService.getSpecialGames();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else {
                callback.onResult(response.getResponse(), null);
            }
        });
    }
}
