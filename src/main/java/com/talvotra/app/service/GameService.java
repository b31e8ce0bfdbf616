package com.talvotra.app.service;

import com.talvotra.app.model.Game;
import com.talvotra.app.model.GameCategory;

import java.util.List;

/**
 * Game catalogue and per-baby actions. bookmarkGame and answer take the game id before the baby
 * id.
 */
public interface GameService {
    Response<List<GameCategory>> getCategories();

    Response<GameCategory> getCategoryById(String id);

    Response<List<Game>> getGamesByCategory(String category);

    Response<Game> getGameById(String id);

    Response<Game> bookmarkGame(String gameId, String babyId);

    Response<List<Game>> getBookmarkedGames(String babyId);

    Response<Game> answer(String gameId, String babyId, String answer);

    Response<List<Game>> getSpecialGames();

    Response<List<Game>> getGamesByTestCategory(int testCategoryId);
}
