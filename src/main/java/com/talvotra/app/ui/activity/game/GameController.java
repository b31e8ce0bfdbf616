/*
 * Runs game lookups, bookmarking and answering on a background work-stealing pool and reports each
 * outcome through an AsyncCallback. Each task calls the GameService synchronously and sends any
 * error to ACRA as a silent report. It then calls the callback with either the result and a null
 * error, or a null result and the error. Callbacks run on a pool thread, so callers here wrap them
 * before touching views.
 */
package com.talvotra.app.ui.activity.game;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.service.GameService;
import com.talvotra.app.service.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class GameController {
    /**
     * One pool per controller; a work-stealing pool's parallelism defaults to the number of
     * available processors.
     */
    private final ExecutorService executor;
    private final GameService gameService;

    public GameController(GameService gameService) {
        this.executor = Executors.newWorkStealingPool();
        this.gameService = gameService;
    }

    public void getGameById(String gameId, AsyncCallback<Game> callback) {
        executor.submit(() -> {
            Response<Game> response = gameService.getGameById(gameId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }

            callback.onResult(response.getResponse(), null);
        });
    }

    public void getGameCategory(String categoryId, AsyncCallback<GameCategory> callback) {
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
     * Fire and forget: whatever gameService.bookmarkGame returns is discarded and no callback is
     * made.
     */
    public void bookmarkGame(String gameId, String babyId) {
        executor.submit(() -> {
            gameService.bookmarkGame(gameId, babyId);
        });
    }

    public void answerGame(String childId, String gameId, String answerId, AsyncCallback<Game> callback) {
        executor.submit(() -> {
            // The service takes gameId before childId, the reverse of this method's own parameter
            // order.
            Response<Game> response = gameService.answer(gameId, childId, answerId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
                return;
            }
            callback.onResult(response.getResponse(), null);
        });
    }
}
