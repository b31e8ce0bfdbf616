/*
 * Serves article lists and single articles from ArticleApi, taking the selected baby's id, birth
 * date and name from ProfileManager. Each method catches any exception and returns it as the error
 * of a Response with null data, so callers check the error instead of catching.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.Converter;
import com.talvotra.app.api.v1.ArticleApi;
import com.talvotra.app.api.v1.dto.Article;
import com.talvotra.app.api.v1.dto.ArticleTitle;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.service.ArticleService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.impl.apiv1.converter.DtoArticleToArticleConverter;

import java.util.List;

// Fetches articles from the API and wraps results or errors in a Response.
public class ApiV2ArticleService implements ArticleService {
    private final ArticleApi articleApi;

    private final ProfileManager manager;

    public ApiV2ArticleService(ArticleApi articleApi, ProfileManager profileManager) {
        this.articleApi = articleApi;
        this.manager = profileManager;
    }

    @Override
    public Response<List<Article>> getArticles(int babyId, int ageInDays) {
        try {
            // The baby id and age go to the API unchanged, with no range check here.
            List<Article> articles = articleApi.getArticles(babyId, ageInDays);
            return new Response<>(articles, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<List<ArticleTitle>> getHomePageArticle() {
        try {
            // Age is the whole-day span from the profile's birth date to now; for example, a birth
            // date ten days ago gives 10. A missing birth date throws and becomes an error
            // response.
            int age = Duration.betweenPlain(manager.getBirthDate().toGregorianDateTime(), new TodayDateTime().get()).days();
            // selectedBabyId is text, so a non-numeric value makes parseInt throw
            // NumberFormatException, which the catch below handles.
            List<ArticleTitle> articles = articleApi.getHomeArticle(Integer.parseInt(manager.selectedBabyId()), age);
            return new Response<>(articles, null);

        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<com.talvotra.app.model.Article> getArticle(int id) {
        try {
            // The body names the baby selected when the article is loaded.
            Converter<Article, com.talvotra.app.model.Article> articleConverter = new DtoArticleToArticleConverter(
                    "https://api.service.example",
                    manager.getBabyName()
            );
            // Conversion runs after the fetch inside the same try. A publish date in another
            // format, or a missing body, fails the whole call as an error instead of returning
            // partial data.
            Article article = articleApi.getArticle(id);
            return new Response<>(
                    articleConverter.convert(article),
                    null
            );
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }


}
