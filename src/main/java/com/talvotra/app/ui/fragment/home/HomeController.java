/*
 * Runs the home screen's data fetches off the calling thread: each public method submits one
 * blocking service call to a shared pool and returns at once. When the service returns, the task
 * calls the callback with the result and a null error, or with a null result and the error after
 * reporting that error silently to ACRA. Callbacks run on pool threads, so callers that update
 * views must move to the main thread themselves. Requests are independent and may complete in any
 * order.
 */
package com.talvotra.app.ui.fragment.home;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.api.v1.dto.ArticleTitle;
import com.talvotra.app.model.Article;
import com.talvotra.app.model.Baby;
import com.talvotra.app.model.HomeV2;
import com.talvotra.app.model.Subscription;
import com.talvotra.app.service.ArticleService;
import com.talvotra.app.service.BabyService;
import com.talvotra.app.service.HomeService;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.SubscriptionService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class HomeController {
    /**
     * A work-stealing pool sized to the available processors; its threads are daemons, and
     * submitted tasks run concurrently with no ordering between them.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();
    private final HomeService homeService;
    private final BabyService babyService;
    private final ArticleService articleService;
    private final SubscriptionService subscriptionService;

    public HomeController(HomeService homeService, BabyService babyService,
                          ArticleService articleService, SubscriptionService subscriptionService) {
        this.homeService = homeService;
        this.babyService = babyService;
        this.articleService = articleService;
        this.subscriptionService = subscriptionService;
    }

    public void getHome(AsyncCallback<HomeV2> callback) {
        executor.submit(() -> {
            Response<HomeV2> response = homeService.getHomepage();
            // The error is sent to ACRA as a silent report, without crashing the app, before the
            // callback sees it, so the failure is logged even if the callback ignores the error.
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Fetches the article titles for the home page, with the same success and error handling as
     * getHome.
     */
    public void getHomePageArticle(AsyncCallback<List<ArticleTitle>> callback) {
        executor.submit(() -> {
            Response<List<ArticleTitle>> response = articleService.getHomePageArticle();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Fetches the list of babies, reporting errors the same way as the other fetches.
     */
    public void getBabies(AsyncCallback<List<Baby>> callback) {
        executor.submit(() -> {
            Response<List<Baby>> response = babyService.getBabies();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * Fetches the current subscription; a failure reaches the callback as a null result with the
     * error.
     */
    public void getSubscription(AsyncCallback<Subscription> callback) {
        executor.submit(() -> {
            Response<Subscription> response = subscriptionService.getSubscription();
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    public void getArticleWithId(int articleId, AsyncCallback<Article> callback) {
        executor.submit(() -> {
            // The article id is captured by the lambda and passed unchanged to the service on the
            // pool thread.
            Response<Article> response = articleService.getArticle(articleId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }
}
