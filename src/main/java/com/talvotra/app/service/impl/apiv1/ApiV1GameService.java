/*
 * Adapts the game and baby-test APIs to GameService, turning category and game DTOs into app
 * models and wrapping each outcome in a Response. Each method that converts games first fetches
 * the full category list and rebuilds both converter fields with the selected baby's name and
 * those categories, so the converters are shared state that every such call overwrites. Many calls
 * depend on ProfileManager having a selected baby whose id parses as an integer. getSpecialGames
 * asks for special games only when the baby's age in months falls inside the first test result's
 * day range.
 */
package com.talvotra.app.service.impl.apiv1;

import android.graphics.Color;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.api.v1.dto.BookmarkedGame;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.response.GetBabyTestScoreResponse;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.GameService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.DtoGameListToGameListConverter;
import com.talvotra.app.service.impl.apiv1.converter.DtoGameToGameConverter;

import java.util.ArrayList;
import java.util.List;

public class ApiV1GameService implements GameService {

    private final BabyGameApi gameApi;
    private final BabyTestApi babyTestApi;
    private final ProfileManager manager;
    /**
     * Both converter fields are null until the first method that converts games assigns them. The
     * constructor does not set them.
     */
    private Converter<List<Game>,List<com.talvotra.app.model.Game>> gameListConverter;
    private Converter<Game ,com.talvotra.app.model.Game> gameConverter;


    public ApiV1GameService(BabyGameApi gameApi, BabyTestApi babyTestApi, ProfileManager manager) {
        this.gameApi = gameApi;

        this.babyTestApi = babyTestApi;
        this.manager = manager;
    }

    /**
     * Not wrapped in try, so API or parsing exceptions reach the caller. getCategories is the
     * method that turns them into an error Response.
     */
    public List<GameCategory> getGameCategories(){
        List<com.talvotra.app.api.v1.dto.GameCategory> categories = gameApi.getAllGameCategories();
        List<GameCategory> gameCategories = new ArrayList<>();
        for (com.talvotra.app.api.v1.dto.GameCategory category : categories) {
            // The icon address is a fixed resource base with the icon id appended. The keyword
            // checks run in order and the first match wins, with an empty description when none
            // matches. Color.parseColor accepts forms like "#FF8800" and throws on text it cannot
            // parse.
            gameCategories.add(new GameCategory(
                    String.valueOf(category.getId()),
                    "https://api.babyapp.example/v1/client/file/resource/"+category.getIconId(),
                    category.getName(),
                    // description chosen by a keyword in the category name
                    category.getName().contains("عاطفی")?"مدیریت احساسات و تعاملات اجتماعی": category.getName().contains("حسی")?"تحرک فیزیکی و هماهنگی چشم و دست": category.getName().contains("شناختی")?"تقویت مهارتهای زبانی و رشد فکری": "",
                    Color.parseColor(category.getColor()),
                    false
            ));
        }
        return gameCategories;
    }

    @Override
    public Response<List<GameCategory>> getCategories() {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            return new Response<>(gameCategories,null);
        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<GameCategory> getCategoryById(String categoryId) {
        try {
            com.talvotra.app.api.v1.dto.GameCategory dtoGameCategory = gameApi.getCategoryById(categoryId);
            // The requested categoryId is reused instead of the DTO's id, and the description is
            // always empty here.
            GameCategory category = new GameCategory(
                    categoryId,
                    "https://api.babyapp.example/v1/client/file/resource/"+dtoGameCategory.getIconId(),
                    dtoGameCategory.getName(),
                    "",
                    Color.parseColor(dtoGameCategory.getColor()),
                    false
            );
            return new Response<>(category,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<com.talvotra.app.model.Game> getGameById(String gameId) {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            // The converters are rebuilt on every call, so a change of selected baby shows up in
            // the baby name used during conversion.
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            // Both ids must parse as integers, and the baby id comes from the selected baby rather
            // than a parameter. A non-numeric id throws NumberFormatException, which becomes an
            // error Response.
            Game game = gameApi.getGameById(
                    Integer.parseInt(gameId),
                    Integer.parseInt(manager.selectedBabyId())
            );
            com.talvotra.app.model.Game gameResult = gameConverter
                    .convert(game);
            return new Response<>(gameResult,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<com.talvotra.app.model.Game> bookmarkGame(String gameId, String babyId) {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            Game game = gameApi.bookmarkGame(
                    Integer.parseInt(gameId),
                    Integer.parseInt(babyId),
                    "");
            com.talvotra.app.model.Game gameResult = gameConverter
                    .convert(game);
            return new Response<>(gameResult,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<List<com.talvotra.app.model.Game>> getBookmarkedGames(String babyId) {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            // Here the baby id is passed as a string, and each bookmark entry is unwrapped with
            // getGame before conversion.
            List<BookmarkedGame> dtoGames = gameApi.getBookmarkedGames(babyId);
            List<com.talvotra.app.model.Game> gameList = new ArrayList<>();
            for (BookmarkedGame dtoGame : dtoGames) {
                gameList.add(gameConverter.convert(dtoGame.getGame()));
            }
            return new Response<>(gameList,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<com.talvotra.app.model.Game> answer(String gameId, String babyId, String answer) {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            // The baby id must be numeric; the answer text is passed as given.
            Game game = gameApi.answer(
                    Integer.parseInt(gameId),
                    Integer.parseInt(babyId),
                    answer);
            com.talvotra.app.model.Game gameResult = gameConverter
                    .convert(game);
            return new Response<>(gameResult,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));

        }
    }

    @Override
    public Response<List<com.talvotra.app.model.Game>> getGamesByCategory(String categoryId) {
        try {
            List<GameCategory> gameCategories = getGameCategories();
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            // Category and selected baby ids are passed as strings, and the whole list is
            // converted in one call by the list converter.
            List<Game> listDto = gameApi.getGamesByCategory(categoryId, manager.selectedBabyId());
            List<com.talvotra.app.model.Game> list = gameListConverter
                    .convert(listDto);

            return new Response<>(list,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<List<com.talvotra.app.model.Game>> getSpecialGames() {
        try {

            // The result is a list of lists, and only the first entry of the first inner list is
            // read below.
            List<List<GetBabyTestScoreResponse>> babyTestScore = babyTestApi
                    .getBabyTestResult(Integer.parseInt(manager.selectedBabyId()));
            // The baby's age in whole months, measured from the stored birth date to today.
            int babyMonth=Duration.betweenPlain(manager.getBirthDate().toGregorianDateTime(),new TodayDateTime().get()).months();

            // With no test results the Response holds neither a value nor an error, the same as an
            // out-of-range age.
            if(babyTestScore.isEmpty()|| babyTestScore.get(0).isEmpty()) return new Response<>(null,null);
            // Days are turned into months by integer division by 30. For example, startDay 95 and
            // endDay 185 give months 3 and 6.
            int startMonth=babyTestScore.get(0).get(0).getStartDay() / 30;
            int endMonth=babyTestScore.get(0).get(0).getEndDay() / 30;

            // Both bounds are inclusive, so in the example above a baby aged 3 to 6 months
            // qualifies and one aged 7 months does not.
            if(startMonth<=babyMonth && babyMonth<=endMonth){
                List<GameCategory> gameCategories = getGameCategories();
                gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
                gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

                List<Game> listDto = gameApi.getSpecialGames(Integer.parseInt( manager.selectedBabyId() ) );
                List<com.talvotra.app.model.Game> gameList = new ArrayList<>();
                for (Game game : listDto) {
                    gameList.add(gameConverter
                            .convert(game));
                }
                return new Response<>(gameList,null);
            }else {
                return new Response<>(null,null);
            }

        }catch (Exception e){
            return new Response<>(null,new Error(e));
        }
    }

    @Override
    public Response<List<com.talvotra.app.model.Game>> getGamesByTestCategory(int categoryId) {

        try {
            List<GameCategory> gameCategories = getGameCategories();
            gameConverter=new DtoGameToGameConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);
            gameListConverter=new DtoGameListToGameListConverter("https://api.babyapp.example",manager.getBabyName(),gameCategories);

            // The selected baby id comes first here and the category id second, the reverse of the
            // order in getGamesByCategory.
            List<Game> dtoGames = gameApi.getGamesByTestCategoryId(Integer.parseInt(manager.selectedBabyId()),categoryId);
            List<com.talvotra.app.model.Game> games = new ArrayList<>();
            for (Game dtoGame : dtoGames) {
                games.add(gameConverter.convert(dtoGame));
            }

            return new Response<>(games,null);

        } catch (Exception e) {
            return new Response<>(null,new Error(e));
        }
    }
}
