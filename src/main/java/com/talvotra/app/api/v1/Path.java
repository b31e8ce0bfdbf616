/*
 * Collects the relative request paths of the backend's REST endpoints as string constants. Classes
 * that implement the interface, as RegisterApi and SubscriptionApi do, read the constants without
 * qualification and pass them to Request.Builder.path. The host is supplied separately through
 * baseUrl, so no constant carries a scheme or host. The API version is written into each literal,
 * and four prefix families coexist (/api/v2, /api/v1, /v1 and /v2), so callers must not add a
 * version of their own. Several constants hold the same string, so a path value alone does not
 * identify an operation; the HTTP method the caller picks does.
 */
package com.talvotra.app.api.v1;

public interface Path {

    /**
     * Same literal as DELETE_GROWTH_LOG, so the two differ only in the HTTP method the caller
     * uses. Segments in braces, here {log_id}, are placeholder names to be replaced with a value,
     * not literal text meant for the server.
     */
    public static final String UPDATE_GROWTH_LOG = "/api/v2/growth-log/{log_id}";

    public static final String DELETE_GROWTH_LOG = "/api/v2/growth-log/{log_id}";
    /**
     * Has the same shape as the update and delete paths, with {baby_id} in the last segment
     * instead of {log_id}. Once a value is filled in, the three paths look alike and only the
     * method tells a read from a write.
     */
    public static final String GET_GROWTH_LOG = "/api/v2/growth-log/{baby_id}";
    /**
     * The trailing slash is part of the literal and is kept as written, as it also is in
     * GET_MILESTONES and GET_CATEGORY.
     */
    public static final String CREATE_GROWTH_LOG = "/api/v2/growth-log/";
    public static final String GET_GROWTH_VALUE = "/api/v2/reference-values/get-reference-value";

    /**
     * Takes two placeholders, the baby identifier and then the growth type, in that order.
     */
    public static final String COMPARE_GROWTH_VALUE = "/api/v2/growth-log/{baby_id}/compare/{growth_type}";
    public static final String GET_ARTICLE = "/api/v2/article/{article_id}";

    /**
     * Identical to GET_ARTICLES_TITLE, so the two names reach one endpoint.
     */
    public static final String GET_ARTICLES = "/api/v2/article/home";
    public static final String GET_ARTICLES_TITLE = "/api/v2/article/home";

    public static final String GET_BABY_MILESTONES = "/api/v2/milestones/baby-milestones/{baby_id}";

    public static final String MARK_BABY_MILESTONE = "/api/v2/milestones/baby-milestones";

    public static final String GET_MILESTONES = "/api/v2/milestones/";

    public static final String GET_CATEGORY = "/api/v2/categories/";

    /**
     * From here on the paths use the /v1 prefix without /api. REGISTER and VERIFY are the two
     * paths that RegisterApi calls without an authorization header.
     */
    public static final String REGISTER = "/v1/auth/register";
    public static final String CATEGORY_ADDRESS = "/v1/client/category";
    /**
     * SubscriptionApi sends both a GET and a POST to this one path: the GET is decoded as a
     * SubscriptionResponse, and the POST carries a SubscribeRequest.
     */
    public static final String SUBSCRIPTION = "/v1/subscription";
    /**
     * SUBSCRIPTION_PLAN and GET_PLANS are the same string; SubscriptionApi reads the plan list
     * through SUBSCRIPTION_PLAN.
     */
    public static final String SUBSCRIPTION_PLAN = "/v1/subscription/plan";
    public static final String GET_PLANS = "/v1/subscription/plan";
    public static final String GET_DISCOUNT = "/v1/subscription/discount";
    public static final String VERIFY = "/v1/auth/verify";
    public static final String HOME = "/v1/client/home/{baby_id}";
    public static final String HOME_V2 = "/v2/client/home/{baby_id}";
    public static final String UPLOAD_FILE = "/v1/client/file";
    public static final String BABY_EVENT_DIAPER_CHANGE = "/v1/client/event/{baby_id}/diaper-change";
    public static final String BABY_EVENT_MODIFY_DIAPER = "/v1/client/event/{baby_id}/diaper-change/{diaperChange_id}";
    public static final String BABY_EVENT_BREAST_MILK = "/v1/client/event/{baby_id}/breast-milk";
    public static final String BABY_EVENT_MODIFY_BREAST_MILK_DATA = "/v1/client/event/{baby_id}/breast-milk/{breastMilk_id}";
    public static final String BABY_EVENT_POWDER_MILK = "/v1/client/event/{baby_id}/powder-milk";
    public static final String BABY_EVENT_MODIFY_POWDER_MILK_DATA = "/v1/client/event/{baby_id}/powder-milk/{powderMilk_id}";
    public static final String BABY_EVENT_MODIFY_BREAST_FEEDING_DATA = "/v1/client/event/{baby_id}/breast-feeding/{breastFeeding_id}";
    public static final String BABY_EVENT_BREAST_FEEDING = "/v1/client/event/{baby_id}/breast-feeding";
    public static final String BABY_EVENT_WEIGHT = "/v1/client/event/{baby_id}/weight";
    public static final String BABY_EVENT_WEIGHT_FORM_DATA = "/v1/client/event/{baby_id}/weight/form-data";
    /**
     * Unlike most event paths, the plot paths put the event type before {baby_id} instead of after
     * it. A new path therefore cannot be made by swapping the type segment in another constant.
     */
    public static final String BABY_EVENT_WEIGHT_PLOT = "/v1/client/event/weight/plot/{baby_id}";
    public static final String BABY_EVENT_MODIFY_WEIGHT_DATA = "/v1/client/event/{baby_id}/weight/{weight_id}";
    public static final String BABY_EVENT_HEIGHT = "/v1/client/event/{baby_id}/height";
    public static final String BABY_EVENT_MODIFY_HEIGHT_DATA = "/v1/client/event/{baby_id}/height/{height_id}";
    public static final String BABY_EVENT_HEAD_CIRCUMFERENCE = "/v1/client/event/{baby_id}/head-circumference";
    public static final String BABY_EVENT_HEAD_CIRCUMFERENCE_FORM_DATA = "/v1/client/event/{baby_id}/head-circumference/form-data";
    public static final String BABY_EVENT_MODIFY_HEAD_CIRCUMFERENCE_DATA = "/v1/client/event/{baby_id}/head-circumference/{headCircumference_id}";
    public static final String BABY_EVENT_HEAD_CIRCUMFERENCE_PLOT = "/v1/client/event/head-circumference/plot/{baby_id}";
    public static final String BABY_EVENT_HEIGHT_FORM_DATA = "/v1/client/event/{baby_id}/height/form-data";
    public static final String BABY_EVENT_HEIGHT_PLOT = "/v1/client/event/height/plot/{baby_id}";
    public static final String BABY_EVENT_SLEEP = "/v1/client/event/{baby_id}/sleep";
    public static final String BABY_EVENT_MODIFY_SLEEP_DATA = "/v1/client/event/{baby_id}/sleep/{sleep_id}";

    /**
     * The sign paths do not reuse the type segments of the create paths. The milk one uses milk
     * with a generic {id}, and the diaper one uses diaper rather than diaper-change.
     */
    public static final String BABY_EVENT_SLEEP_SIGN = "/v1/client/event/{baby_id}/sleep/{sleep_id}/signs";
    public static final String BABY_EVENT_MILK_SIGN = "/v1/client/event/{baby_id}/milk/{id}/signs";
    public static final String BABY_EVENT_DIAPER_CHANGE_SIGN = "/v1/client/event/{baby_id}/diaper/{diaper_change_id}/signs";
    public static final String BABY_SCORE = "/v1/client/test/for-baby/{baby_id}/score";
    public static final String BABY_TREE_OF_LIFE = "/v1/client/tree-of-life/baby/{baby_id}";
    public static final String BABY_TEST = "/v1/client/test/{baby_id}";
    public static final String TEST_BANNER = "/v1/client/test-banner";
    public static final String BABY_TEST_RESULT = "/v1/client/test/{test_id}";
    public static final String BABY_PROFILE = "/v1/client/baby-profile";

    public static final String BABY_PROFILE_UPDATE = "/v1/client/baby-profile/{id}";

    public static final String BABY_PROFILE_UPDATE_V2 = "/v2/client/baby-profile/{id}";

    public static final String BABY_PROFILE_V2 = "/v2/client/baby-profile";

    public static final String BABY_PROFILE_PARENT_NAME = "/v2/client/baby-profile/parent-name";

    /**
     * SubscriptionApi sends the discount code and sku here as query parameters on a GET. It sends
     * the five verify fields the same way on BAZAAR_VERIFY.
     */
    public static final String BAZAAR_PAYLOAD = "/v1/bazaar/getDiscountToken";
    public static final String BAZAAR_REDIRECT = "/v1/bazaar/redirect";
    public static final String BAZAAR_VERIFY = "/v1/bazaar/verify";
    public static final String GAME_CATEGORY = "/v1/client/game-category";
    public static final String BABY_GAME_GET_GAMES_BY_CATEGORY = "/v1/client/game/by-game-category/{category_id}/for-baby/{baby_id}";
    public static final String BABY_GAME_GET_ALL_BOOKMARKED_GAMES = "/v1/client/game/bookmarked-game/{baby_id}";
    public static final String BABY_GAME_BY_ID = "/v1/client/game/{game_id}/for-baby/{baby_id}";
    public static final String BABY_GAME_BOOKMARK_GAME = "/v1/client/game/{game_id}/{baby_id}/bookmark-game";
    public static final String BABY_GAME_ANSWER_GAME = "/v1/client/game/{game_id}/{baby_id}/answer-game";
    public static final String BABY_GAME_ADD_COMMENT = "/v1/client/game/{game_id}/{baby_id}/comment";
    public static final String GAME_BY_TEST_CATEGORY = "/v1/client/game/by-test-category/{test_category_id}/for-baby/{baby_id}";
    public static final String TREE_OF_LIFE_DURATION_SLUG = "/v1/client/tree-of-life/baby/{baby_id}/{tree_of_life_duration_slug}";
    public static final String GAME_CATEGORY_BY_ID = "/v1/client/game-category/{id}";
    public static final String SPECIAL_GAME = "/v1/client/game/baby/{baby_id}";
    public static final String TREE_OF_LIFE_ANSWER = "/v1/client/tree-of-life/answer";
    /**
     * CHECK_FOR_UPDATE and APP_VERSION hold the same template. LATEST_VERSION also fits that
     * template when latest is filled in as the version value.
     */
    public static final String CHECK_FOR_UPDATE = "/v1/client/intro/{app_version}";
    public static final String LATEST_VERSION = "/v1/client/intro/latest";
    public static final String GET_LATEST_UPDATE = "/v1/client/version/latest";
    public static final String APP_VERSION = "/v1/client/intro/{app_version}";
    public static final String BABY_EVENT_MILK_HISTORY = "/v1/client/event/{baby_id}/milk-history";
    /**
     * The notification paths go back to the /api/v1 prefix.
     */
    public static final String GET_NOTIFICATION = "/api/v1/notifications/";
    public static final String MARK_NOTIFICATION_CLICKED = "/api/v1/notifications/{notification_id}/clicked";
}
