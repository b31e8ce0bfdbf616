package com.talvotra.app.service;

import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;

import java.util.List;

/**
 * Game catalogue and per-user actions. bookmarkGame and answer take the user id before the game
 * id.
 */
public interface GameService {
    Response<List<GameCategory>> getCategories();

    Response<GameCategory> getCategoryById(String id);

    Response<List<Game>> getGamesByCategory(String category);

    Response<Game> getGameById(String id);

    Response<Game> bookmarkGame(String userId, String id);

    Response<List<Game>> getBookmarkedGames(String id);

    Response<Game> answer(String userId, String id, String answer);

    Response<List<Game>> getSpecialGames();

    Response<List<Game>> getGamesByTestCategory(int testCategoryId);
}
