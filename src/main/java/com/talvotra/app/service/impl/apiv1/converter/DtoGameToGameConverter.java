/*
 * Converts one game DTO into a model Game with image URL, tag titles, age range, feature map,
 * baby-named description, bookmark value, latest answer result and matching category. The flag
 * after the bookmark value is always false.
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

public class DtoGameToGameConverter implements Converter<Game, com.talvotra.app.model.Game> {
    private static final String PATH = "/v1/client/file/resource/";
    private final String baseUrl;
    private final String babyName;

    private final List<GameCategory> categories;

    public DtoGameToGameConverter(String baseUrl, String babyName, List<GameCategory> categories) {
        this.baseUrl = baseUrl;
        this.babyName = babyName;
        this.categories = categories;
    }

    @Override
    public com.talvotra.app.model.Game convert(Game c) {
        Map<String, String> featureValues = new HashMap<>();
        // A missing feature list leaves an empty map; duplicate feature names keep the last value
        // put.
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
        // The last answer in the list decides the result, and its text must name a GameResult
        // constant exactly or valueOf throws.
        if (c.getAnswers() != null && !c.getAnswers().isEmpty())
            gameResult = GameResult.valueOf(c.getAnswers().get(c.getAnswers().size()-1).getAnswer());

        GameCategory gameCat = null;
        // Stops at the first category whose id equals the game's category id, ignoring case. The
        // result is null if none matches or the list is empty.
        for (var category : categories) {
            if (category.getId().equalsIgnoreCase(String.valueOf(c.getGameCategoryId()))) {
                gameCat = category;
                break;
            }
        }

        // Every case-sensitive "child" in the description becomes babyName, and a null description
        // throws.
        return new com.talvotra.app.model.Game(String.valueOf(c.getId()), baseUrl + PATH + c.getImageId(), c.getTitle(), tagOutputsTitle, new AgeRange(c.getStartDay(), c.getEndDay()), babyName, featureValues, c.getDescription().replace("child",babyName), String.valueOf(c.getGameCategoryId()), c.isIsBookmarked(), false, gameResult, gameCat);
    }
}
