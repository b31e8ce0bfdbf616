/*
 * Turns a home-screen API response into the HomeV2 model by handing each part to a per-item
 * converter: the two banner fields become a two-element banner list, and each reminder and each
 * game is mapped one by one into tasks and games. The banner and reminder converters are created
 * with the instance. The game converter needs the profile's baby name and the game categories, so
 * it is built in the constructor from those arguments.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.Banner;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.HomepageReminder;
import com.talvotra.app.api.v1.dto.response.HomeResponseV2;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.model.HomeV2;
import com.talvotra.app.model.Task;
import com.talvotra.app.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class HomeResponseV2ToHomeV2Converter implements Converter<HomeResponseV2, HomeV2> {

    private final Converter<Banner, com.talvotra.app.model.Banner> bannerConverter = new BannerDtoToBannerConverter("https://api.app.example");
    private final Converter<HomepageReminder, Task> taskConverter = new ReminderToTaskConverter();
    private final Converter<Game, com.talvotra.app.model.Game> gameConverter;

    public HomeResponseV2ToHomeV2Converter(ProfileManager profileManager, List<GameCategory> gameCategories) {
        gameConverter = new DtoGameToGameConverter("https://api.app.example", profileManager.getBabyName(), gameCategories);
    }

    @Override
    public HomeV2 convert(HomeResponseV2 homeResponseV2) {
        List<com.talvotra.app.model.Banner> banners = new ArrayList<>();

        // The list order is fixed: the current banner sits at index 0 and the next banner at index
        // 1.
        banners.add(bannerConverter.convert(homeResponseV2.getBanner()));
        banners.add(bannerConverter.convert(homeResponseV2.getNextBanner()));

        return new HomeV2(
                banners,
                homeResponseV2.getHomepageReminders().stream().map(taskConverter::convert).collect(Collectors.toList()),
                homeResponseV2.getGames().stream().map(gameConverter::convert).collect(Collectors.toList())
        );
    }
}
