package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.ArticleTitle;
import com.talvotra.app.model.Article;

import java.util.List;

public interface ArticleService {
    Response<List<ArticleTitle>> getHomePageArticle();

    /**
     * Paged list that returns the API DTO Article, not the model Article returned by getArticle.
     */
    Response<List<com.talvotra.app.api.v1.dto.Article>> getArticles(int page, int pageSize);

    Response<Article> getArticle(int id);
}
