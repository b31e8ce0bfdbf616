/*
 * Builds the Home model from a home response by passing each section through its own converter:
 * current and next banner, reminders as tasks, games and articles. The baby's name is read from
 * ProfileManager once, when this converter is built, so a later name change needs a new converter.
 */
package com.talvotra.app.service.impl.apiv1.converter;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.dto.Article;
import com.talvotra.app.api.v1.dto.Banner;
import com.talvotra.app.api.v1.dto.Game;
import com.talvotra.app.api.v1.dto.HomepageReminder;
import com.talvotra.app.api.v1.dto.response.HomeResponse;
import com.talvotra.app.model.GameCategory;
import com.talvotra.app.model.Home;
import com.talvotra.app.model.Task;
import com.talvotra.app.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class HomeResponseToHomeConverter implements Converter<HomeResponse, Home> {
    private final Converter<Banner, com.talvotra.app.model.Banner> bannerConverter;
    private final Converter<HomepageReminder, Task> taskConverter;
    private final Converter<Game, com.talvotra.app.model.Game> gameConverter;
    private final Converter<Article, com.talvotra.app.model.Article> articleConverter;

    public HomeResponseToHomeConverter(ProfileManager profileManager, List<GameCategory> gameCategories) {
        this.bannerConverter = new BannerDtoToBannerConverter("https://api.service.example");
        this.taskConverter = new ReminderToTaskConverter();
        this.gameConverter = new DtoGameToGameConverter("https://api.service.example", profileManager.getBabyName(), gameCategories);
        this.articleConverter = new DtoArticleToArticleConverter("https://api.service.example", profileManager.getBabyName());
    }

    @Override
    public Home convert(HomeResponse from) {
        List<com.talvotra.app.model.Banner> banners = new ArrayList<>();
        // The banner list always holds two entries, current then next. A null banner reaches
        // BannerDtoToBannerConverter, which calls getTitle on it and throws.
        banners.add(bannerConverter.convert(from.getBanner()));
        banners.add(bannerConverter.convert(from.getNextBanner()));
        return new Home(
                banners,
                from.getHomepageReminders().stream().map(it -> taskConverter.convert(it)).collect(Collectors.toList()),
                from.getGames().stream().map(gameConverter::convert).collect(Collectors.toList()),
                from.getArticles().stream().map(articleConverter::convert).collect(Collectors.toList())
        );
    }
}
