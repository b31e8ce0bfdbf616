/*
 * Converts a list of game DTOs into model games in the same order, building each one as the
 * single-game converter does except for one position-based flag. Each game gets a feature map, tag
 * titles, a result taken from its last answer, and the first category whose id matches.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.model.AgeRange;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.model.GameResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DtoGameListToGameListConverter implements Converter<List<Game>, List<com.talvotra.app.model.Game>> {
    private static final String PATH = "/v1/client/file/resource/";
    private final String baseUrl;
    private final String babyName;

    private final List<GameCategory> categories;

    public DtoGameListToGameListConverter(String baseUrl, String babyName, List<GameCategory> categories) {
        this.baseUrl = baseUrl;
        this.babyName = babyName;
        this.categories = categories;
    }


    @Override
    public List<com.talvotra.app.model.Game> convert(List<Game> games) {
        List<com.talvotra.app.model.Game> list = new ArrayList<>();
        for (var c : games) {
            Map<String, String> featureValues = new HashMap<>();
            // Duplicate feature names keep the last value put. Null feature or tag lists just
            // leave the map or titles empty.
            if (c.getFeatureValues() != null) {
                for (var x : c.getFeatureValues()) {
                    featureValues.put(x.getFeature(), x.getFeatureValue());
                }
            }

            List<String> tagOutputsTitle = new ArrayList<>();
            if (c.getTagOutputs() != null) {
                for (var x : c.getTagOutputs()) {
                    tagOutputsTitle.add(x.getTitle());
                }
            }

            GameResult gameResult = GameResult.NONE;
            // Only the final answer counts, and its text must be a GameResult constant name or
            // valueOf throws out of convert. A game with no answers gets NONE.
            if (c.getAnswers() != null && !c.getAnswers().isEmpty())
                gameResult = GameResult.valueOf(c.getAnswers().get(c.getAnswers().size()-1).getAnswer());
            GameCategory gameCat = null;
            for (var category : categories) {
                // Category ids are compared, ignoring case, with the game's category id as text;
                // no match leaves the category null.
                if (category.getId().equalsIgnoreCase(String.valueOf(c.getGameCategoryId()))) {
                    gameCat = category;
                    break;
                }
            }
            // list.size() is the number of games already added, so list.size()>2 is false for the
            // first three games and true from the fourth on. For example, five games give false,
            // false, false, true, true.
            com.talvotra.app.model.Game game = new com.talvotra.app.model.Game(String.valueOf(c.getId()), baseUrl + PATH + c.getImageId(), c.getTitle(), tagOutputsTitle, new AgeRange(c.getStartDay(), c.getEndDay()), babyName, featureValues, c.getDescription().replace("child",babyName), String.valueOf(c.getGameCategoryId()), c.isIsBookmarked(), list.size()>2, gameResult, gameCat);


            list.add(game);
        }
        return list;
    }
}
