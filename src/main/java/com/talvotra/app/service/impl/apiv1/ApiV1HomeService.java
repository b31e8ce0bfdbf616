/*
 * Builds the home screen model for the selected baby. Each getHomepage call first loads game
 * categories through a new ApiV1GameService, whose game and test APIs both reuse the home API's
 * token. It then makes a converter bound to those categories and the profile manager, fetches the
 * raw home response for the selected baby id and converts it. Any exception in these steps yields
 * a response with null data and a wrapped Error.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.ArticleApi;
import com.talvotra.app.api.v1.BabyGameApi;
import com.talvotra.app.api.v1.BabyTestApi;
import com.talvotra.app.api.v1.HomeApi;
import com.talvotra.app.api.v1.dto.response.HomeResponseV2;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.model.HomeV2;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.HomeService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.HomeResponseV2ToHomeV2Converter;

import java.util.List;

public class ApiV1HomeService implements HomeService {

    private final HomeApi homeApi;
    private final ProfileManager manager;
    /**
     * Not final because getHomepage replaces it on every call; it stays null until the first call.
     */
    private Converter<HomeResponseV2, HomeV2> homeConverter;
    private final ArticleApi articleApi;

    public ApiV1HomeService(HomeApi homeApi, ProfileManager manager, ArticleApi articleApi) {
        this.manager = manager;
        this.homeApi  = homeApi;
        this.articleApi = articleApi;
    }

    @Override
    public Response<HomeV2> getHomepage() {
        try {
            List<GameCategory> gameCategories = new ApiV1GameService(new BabyGameApi(this.homeApi.getToken()), new BabyTestApi(this.homeApi.getToken()),this.manager).getGameCategories();
            // The converter needs the categories fetched just above, so it is built here on each
            // call rather than once in the constructor.
            this.homeConverter = new HomeResponseV2ToHomeV2Converter(this.manager, gameCategories);

            // The selected baby id is passed as the profile manager returns it, with no parsing
            // here.
            HomeResponseV2 home = this.homeApi.getHome(this.manager.selectedBabyId());
            return new Response<>(this.homeConverter.convert(home),null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

}
