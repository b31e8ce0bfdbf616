package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.ArticleTitle;
import com.talvotra.app.model.Article;

import java.util.List;

public interface ArticleService {
    Response<List<ArticleTitle>> getHomePageArticle();

    /**
     * Home article list for a baby and age in days, as API DTO Articles, not the model Article
     * returned by getArticle.
     */
    Response<List<com.talvotra.app.api.v1.dto.Article>> getArticles(int babyId, int ageInDays);

    Response<Article> getArticle(int id);
}
