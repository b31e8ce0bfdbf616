// Stand-in for the app's REST backend: every route the app calls, computed from the state and the request.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.State.Baby;
import stub.backend.State.Event;
import stub.backend.State.User;
import stub.backend.StubBackend.Fail;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stub.backend.State.isDate;
import static stub.backend.State.num;
import static stub.backend.State.str;
import static stub.backend.StubBackend.message;
import static stub.backend.StubBackend.route;

class Routes {
    static final Set<String> MILK = new HashSet<>(Arrays.asList("breast-milk", "breast-feeding", "powder-milk"));
    static final Set<String> KINDS = new HashSet<>(Arrays.asList("sleep", "diaper-change", "breast-milk", "breast-feeding",
            "powder-milk", "weight", "height", "head-circumference"));
    static final Set<String> SLEEP_SIGNS = new HashSet<>(Arrays.asList("BREATHING_PAUSES", "SLEEP_WALKING", "SNORING",
            "DIFFICULTY_FALLING_ASLEEP", "ABNORMAL_AWAKENING", "GRINDING_TEETH", "ENURESIS", "FREQUENT_NIGHTMARES", "NONE"));
    static final Set<String> DIAPER_SIGNS = new HashSet<>(Arrays.asList("BRIGHT_YELLOW_GREEN_VOMIT", "LETHARGIC",
            "BELLY_SWELLING", "NOT_DRINKING_MILK", "BLOOD_IN_POOP", "BLOOD_IN_URINE", "SMELLY_URINE",
            "DISQUIET_DURING_URINE", "GUTTY_URINE", "LOW_VOLUME_URINE", "FRESH_BLOOD"));
    static final Set<String> VOMIT_SIGNS = new HashSet<>(Arrays.asList("LETHARGIC", "PALE_BRUISE", "BELLY_SWELLING",
            "DECREASE_URINE", "BREASTFEED_REFUSAL", "NONE"));
    static final Set<String> VOMITS = new HashSet<>(Arrays.asList("BRIGHT_YELLOW", "GREEN_VOMIT", "WHITE_VOMIT"));

    static void register(State s) {
        JsonObject data = s.data;

        // Sign-in
        route("POST", "/v1/auth/register", false, r -> {
            String mobile = str(r.json(), "mobileNumber", "phoneNumber");
            if (mobile == null || !mobile.matches("09\\d{9}")) throw new Fail(400, "شماره موبایل معتبر نیست");
            return s.register(mobile);
        });
        route("POST", "/v1/auth/verify", false, r -> {
            JsonObject j = r.json();
            return s.verify(str(j, "mobileNumber", "phoneNumber"), str(j, "otpCode", "code", "otp"));
        });

        // App version
        route("GET", "/v1/client/intro/{app_version}", false, r -> {
            JsonObject v = data.getAsJsonObject("version");
            boolean older = r.pi("app_version") < v.get("latestBuildNumber").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("updateType", older ? "SOFT_UPDATE" : "NONE");
            info.addProperty("updateText", older ? v.get("updateText").getAsString() : "");
            JsonObject o = new JsonObject();
            o.add("updateInfo", info);
            return o;
        });
        route("GET", "/v1/client/version/latest", false, r -> {
            JsonObject o = data.getAsJsonObject("version").deepCopy();
            o.remove("updateText");
            return o;
        });

        // Baby profiles
        route("GET", "/v1/client/baby-profile", true, r -> {
            JsonArray list = new JsonArray();
            for (Baby b : s.babiesOf(r.user)) list.add(s.babyJson(b));
            return list;
        });
        for (String v : new String[]{"v1", "v2"}) {
            route("POST", "/" + v + "/client/baby-profile", true, r -> s.babyJson(s.saveBaby(r.user, null, r.json())));
            route("PUT", "/" + v + "/client/baby-profile/{id}", true, r -> s.babyJson(s.saveBaby(r.user, s.baby(r.user, r.p("id")), r.json())));
        }
        route("DELETE", "/v1/client/baby-profile/{id}", true, r -> {
            s.babies.remove(s.baby(r.user, r.p("id")).id);
            return message("پروفایل کودک حذف شد");
        });
        route("GET", "/v2/client/baby-profile/parent-name", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", r.user.parentName != null ? r.user.parentName : "");
            return o;
        });
        route("PUT", "/v2/client/baby-profile/parent-name", true, r -> {
            JsonElement e = r.jsonElement();
            String name = e.isJsonPrimitive() ? e.getAsString() : e.isJsonObject() ? str(e.getAsJsonObject(), "name") : null;
            if (name == null || name.trim().isEmpty()) throw new Fail(400, "نام والد را وارد کنید");
            r.user.parentName = name.trim();
            JsonObject o = new JsonObject();
            o.addProperty("name", r.user.parentName);
            return o;
        });

        // Home
        route("GET", "/v2/client/home/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            int age = State.ageDays(b);
            JsonArray banners = data.getAsJsonArray("banners");
            int current = banners.size() - 1;
            for (int i = banners.size() - 1; i >= 0; i--) {
                if (banners.get(i).getAsJsonObject().get("fromDay").getAsInt() <= age) {
                    current = i;
                    break;
                }
            }
            JsonObject o = new JsonObject();
            o.add("banner", banner(banners.get(current).getAsJsonObject()));
            o.add("nextPeriodBanner", banner(banners.get(Math.min(current + 1, banners.size() - 1)).getAsJsonObject()));
            o.add("reminders", new JsonArray());
            o.add("homepageReminders", reminders(s, b, age));
            o.addProperty("tests", s.testWindow(age) != null);
            o.add("games", games(s, b, null, g -> inAge(g, age)));
            return o;
        });

        // Baby events (milk, diaper, sleep and the old weight, height and head logs)
        String p = "/v1/client/event/{baby_id}";
        route("POST", p + "/{kind}", true, r -> addEvent(s, s.baby(r.user, r.p("baby_id")), r.p("kind"), r.json()));
        route("GET", p + "/{kind}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            String kind = kind(r.p("kind"));
            String key = kind.equals("sleep") ? "startSleeping" : "eventTime";
            String from = r.q("startDate"), to = r.q("endDate");
            JsonArray list = new JsonArray();
            for (Event e : events(b, kind::equals)) {
                String t = e.o.get(key).getAsString();
                if ((from == null || minute(t).compareTo(minute(from)) >= 0) && (to == null || minute(t).compareTo(minute(to)) <= 0)) list.add(e.o);
            }
            return list;
        });
        route("GET", p + "/milk-history", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            String from = r.q("startDate"), to = r.q("endDate");
            JsonObject o = new JsonObject();
            o.add("breastFeedingEvent", toArray(events(b, "breast-feeding"::equals), from, to));
            o.add("breastMilkEvent", toArray(events(b, "breast-milk"::equals), from, to));
            o.add("powderMilkEvent", toArray(events(b, "powder-milk"::equals), from, to));
            return o;
        });
        route("DELETE", p + "/{kind}/{id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            b.events.remove(event(b, r.pi("id"), Set.of(kind(r.p("kind")))));
            return message("رویداد حذف شد");
        });
        route("POST", p + "/milk/{id}/signs", true, r -> {
            Event e = event(s.baby(r.user, r.p("baby_id")), r.pi("id"), MILK);
            JsonElement signs = r.json().get("signs");
            if (signs == null || !signs.isJsonObject()) throw new Fail(400, "نشانه‌ها ارسال نشده است");
            JsonObject sign = signs.getAsJsonObject().deepCopy();
            List<String> names = names(sign.get("signs"), VOMIT_SIGNS);
            sign.add("signs", StubBackend.GSON.toJsonTree(names));
            String vomit = str(sign, "vomit");
            if (vomit != null && !VOMITS.contains(vomit)) throw new Fail(400, "نوع استفراغ معتبر نیست: " + vomit);
            List<String> all = new ArrayList<>();
            if (vomit != null) all.add(vomit);
            if (sign.has("containsBlood") && sign.get("containsBlood").getAsBoolean()) all.add("BLOOD_IN_VOMIT");
            all.addAll(names);
            e.o.add("milkEventSign", sign);
            e.o.add("warnings", s.warnings(all));
            return e.o;
        });
        route("POST", p + "/sleep/{id}/signs", true, r -> {
            Event e = event(s.baby(r.user, r.p("baby_id")), r.pi("id"), Set.of("sleep"));
            List<String> names = names(r.json().get("sleepSignTypes"), SLEEP_SIGNS);
            e.o.add("sleepEventSigns", StubBackend.GSON.toJsonTree(names));
            e.o.add("warnings", s.warnings(names));
            return e.o;
        });
        route("POST", p + "/diaper/{id}/signs", true, r -> {
            Event e = event(s.baby(r.user, r.p("baby_id")), r.pi("id"), Set.of("diaper-change"));
            List<String> names = names(r.json().get("diaperSigns"), DIAPER_SIGNS);
            e.o.add("signs", StubBackend.GSON.toJsonTree(names));
            e.o.add("warnings", s.warnings(names, str(e.o, "diaperColor")));
            return e.o;
        });

        // Games
        route("GET", "/v1/client/game-category", true, r -> data.getAsJsonArray("gameCategories"));
        route("GET", "/v1/client/game-category/{id}", true, r -> find(data.getAsJsonArray("gameCategories"), "id", r.p("id"), "دسته بازی"));
        route("GET", "/v1/client/category", true, r -> {
            JsonObject o = new JsonObject();
            o.add("gameCategories", data.getAsJsonArray("gameCategories"));
            o.add("testCategories", data.getAsJsonArray("testCategories"));
            return o;
        });
        route("GET", "/v1/client/game/{game_id}/for-baby/{baby_id}", true, r ->
                game(s.baby(r.user, r.p("baby_id")), find(data.getAsJsonArray("games"), "id", r.p("game_id"), "بازی")));
        route("POST", "/v1/client/game/{game_id}/{baby_id}/bookmark-game", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            JsonObject g = find(data.getAsJsonArray("games"), "id", r.p("game_id"), "بازی");
            int id = g.get("id").getAsInt();
            if (!b.bookmarks.remove(id)) b.bookmarks.add(id);
            return game(b, g);
        });
        route("POST", "/v1/client/game/{game_id}/{baby_id}/answer-game", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            JsonObject g = find(data.getAsJsonArray("games"), "id", r.p("game_id"), "بازی");
            String answer = str(r.json(), "answer");
            if (!"COULD".equals(answer) && !"COULD_NOT".equals(answer)) throw new Fail(400, "پاسخ بازی معتبر نیست");
            JsonObject a = new JsonObject();
            a.addProperty("answer", answer);
            a.addProperty("answerDateTime", LocalDateTime.now().format(State.ISO_MILLIS));
            b.gameAnswers.computeIfAbsent(g.get("id").getAsInt(), k -> new JsonArray()).add(a);
            return game(b, g);
        });
        route("POST", "/v1/client/game/{game_id}/{baby_id}/comment", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            JsonObject g = find(data.getAsJsonArray("games"), "id", r.p("game_id"), "بازی");
            b.gameComments.put(g.get("id").getAsInt(), str(r.json(), "comment"));
            return game(b, g);
        });
        route("GET", "/v1/client/game/bookmarked-game/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            JsonArray list = new JsonArray();
            for (JsonElement game : games(s, b, null, g -> b.bookmarks.contains(g.get("id").getAsInt()))) {
                JsonObject o = new JsonObject();
                o.add("game", game);
                list.add(o);
            }
            return list;
        });
        route("GET", "/v1/client/game/by-game-category/{category_id}/for-baby/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            int category = find(data.getAsJsonArray("gameCategories"), "id", r.p("category_id"), "دسته بازی").get("id").getAsInt();
            return games(s, b, State.ageDays(b), g -> g.get("gameCategoryId").getAsInt() == category);
        });
        route("GET", "/v1/client/game/by-test-category/{test_category_id}/for-baby/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            int category = r.pi("test_category_id");
            return games(s, b, State.ageDays(b), g -> g.get("testCategoryId").getAsInt() == category);
        });
        route("GET", "/v1/client/game/baby/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            int age = State.ageDays(b);
            Set<Integer> low = new HashSet<>();
            List<List<JsonObject>> scores = s.scores(b);
            if (!scores.isEmpty()) {
                for (JsonObject item : scores.get(0)) {
                    int green = item.get("redZoneCutoff").getAsInt() + item.get("yellowZoneCutoff").getAsInt();
                    if (item.get("babyScore").getAsInt() * 100 / item.get("maxScore").getAsInt() < green) low.add(item.get("categoryId").getAsInt());
                }
            }
            return games(s, b, null, g -> inAge(g, age) && (low.isEmpty() || low.contains(g.get("testCategoryId").getAsInt())));
        });

        // Development tests
        route("GET", "/v1/client/test/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            JsonObject w = s.testWindow(State.ageDays(b));
            JsonArray list = new JsonArray();
            if (w == null) return list;
            for (JsonElement q : w.getAsJsonArray("questions")) {
                JsonObject o = q.getAsJsonObject().deepCopy();
                o.addProperty("startDay", w.get("startDay").getAsInt());
                o.addProperty("endDay", w.get("endDay").getAsInt());
                o.addProperty("testTypeId", w.get("testTypeId").getAsInt());
                o.add("testAnswer", s.answers(b, o.get("id").getAsInt()));
                list.add(o);
            }
            return list;
        });
        route("GET", "/v1/client/test/for-baby/{baby_id}/score", true, r -> s.scores(s.baby(r.user, r.p("baby_id"))));
        route("POST", "/v1/client/test/{test_id}", true, r -> {
            JsonObject j = r.json();
            Double babyId = num(j, "babyId", "baby_id");
            if (babyId == null) throw new Fail(400, "شناسه کودک ارسال نشده است");
            Baby b = s.baby(r.user, String.valueOf(babyId.intValue()));
            int questionId = r.pi("test_id");
            boolean known = false;
            for (JsonElement t : data.getAsJsonArray("tests")) {
                for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) known |= q.getAsJsonObject().get("id").getAsInt() == questionId;
            }
            if (!known) throw new Fail(404, "سؤال پیدا نشد");
            String answer = str(j, "answer");
            if (answer == null || !data.getAsJsonObject("answerPoints").has(answer)) throw new Fail(400, "پاسخ معتبر نیست");
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId++);
            a.addProperty("answer", answer);
            a.addProperty("description", str(j, "description"));
            a.addProperty("answerDateTime", str(j, "answerDateTime"));
            s.answers(b, questionId).add(a);
            return a;
        });

        // Articles
        route("GET", "/api/v2/article/home", true, r -> {
            Baby b = s.baby(r.user, r.q("baby_id"));
            int age = r.qi("age_in_days", State.ageDays(b));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("ageFromDays").getAsInt() > age || age > a.get("ageToDays").getAsInt()) continue;
                JsonObject o = new JsonObject();
                o.add("id", a.get("id"));
                o.add("title", a.get("title"));
                o.add("coverImageId", a.get("coverImageId"));
                o.add("tags", tags(a));
                list.add(o);
            }
            return list;
        });
        route("GET", "/api/v2/article/{article_id}", true, r -> {
            JsonObject a = find(data.getAsJsonArray("articles"), "id", r.p("article_id"), "مقاله").deepCopy();
            a.add("tags", tags(a));
            a.remove("ageFromDays");
            a.remove("ageToDays");
            return a;
        });

        // Growth logs and reference values
        route("POST", "/api/v2/growth-log", true, r -> {
            JsonObject j = r.json();
            Double babyId = num(j, "babyId", "baby_id");
            if (babyId == null) throw new Fail(400, "شناسه کودک ارسال نشده است");
            Baby b = s.baby(r.user, String.valueOf(babyId.intValue()));
            JsonObject log = new JsonObject();
            log.addProperty("id", String.valueOf(s.nextId++));
            setLog(b, log, j);
            b.logs.add(log);
            return log;
        });
        route("PUT", "/api/v2/growth-log/{log_id}", true, r -> {
            JsonObject log = log(s, r.user, r.p("log_id"));
            setLog(s.babies.get(log.get("babyId").getAsInt()), log, r.json());
            return message("اندازه ثبت‌شده به‌روز شد");
        });
        route("DELETE", "/api/v2/growth-log/{log_id}", true, r -> {
            JsonObject log = log(s, r.user, r.p("log_id"));
            s.babies.get(log.get("babyId").getAsInt()).logs.remove(log);
            return message("اندازه ثبت‌شده حذف شد");
        });
        route("GET", "/api/v2/growth-log/{baby_id}", true, r -> {
            Baby b = s.baby(r.user, r.p("baby_id"));
            int type = r.qi("type", 0);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : b.logs) {
                if ((type == 0 || log.get("type").getAsInt() == type) && within(log.get("logDate").getAsString(), r.q("start_date"), r.q("end_date"))) logs.add(log);
            }
            logs.sort(Comparator.comparing((JsonObject o) -> o.get("logDate").getAsString()).reversed());
            return page(logs, r.qi("page", 1), r.qi("limit", 300));
        });
        route("GET", "/api/v2/growth-log/{baby_id}/compare/{growth_type}", true, r -> compare(s, s.baby(r.user, r.p("baby_id")), r.pi("growth_type")));
        route("GET", "/api/v2/reference-values/get-reference-value", true, r -> {
            Baby b = s.baby(r.user, r.q("baby_id"));
            int type = r.qi("type", 0);
            int gender = r.qi("gender", 0);
            if (gender != 1 && gender != 2) gender = "FEMALE".equals(b.gender) ? 2 : 1;
            int from = r.qi("from_age", 0), to = r.qi("to_age", 262);
            List<JsonObject> entries = new ArrayList<>();
            for (double[] row : reference(data, type, gender)) {
                if (row[0] < from || row[0] > to) continue;
                JsonObject o = new JsonObject();
                o.addProperty("gender", gender);
                o.addProperty("age_in_weeks", row[0]);
                o.addProperty("type", type);
                o.addProperty("premature_child", State.premature(b) ? 1 : 0);
                String[] names = {"minus_3_SD", "minus_2_SD", "minus_1_SD", "median", "plus_1_SD", "plus_2_SD", "plus_3_SD"};
                for (int i = 0; i < names.length; i++) o.addProperty(names[i], row[i + 1]);
                entries.add(o);
            }
            return page(entries, r.qi("page", 1), r.qi("limit", 300));
        });

        // Notifications
        route("GET", "/api/v1/notifications", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement n : data.getAsJsonArray("notifications")) {
                if (!r.user.clickedNotifications.contains(n.getAsJsonObject().get("id").getAsString())) list.add(n);
            }
            return list;
        });
        route("POST", "/api/v1/notifications/{notification_id}/clicked", true, r -> {
            JsonObject n = find(data.getAsJsonArray("notifications"), "id", r.p("notification_id"), "اعلان");
            r.user.clickedNotifications.add(n.get("id").getAsString());
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.addProperty("clicked", true);
            return o;
        });

        // Tree of life (milestones)
        route("GET", "/api/v2/categories", true, r -> data.getAsJsonArray("milestoneCategories"));
        route("GET", "/api/v2/milestones", true, r -> {
            JsonArray list = new JsonArray();
            int from = r.qi("age_from", 0), to = r.qi("age_to", Integer.MAX_VALUE);
            for (JsonElement e : data.getAsJsonArray("milestones")) {
                JsonObject m = e.getAsJsonObject();
                if (r.q("category_id") != null && !m.get("categoryId").getAsString().equalsIgnoreCase(r.q("category_id"))) continue;
                if (m.get("ageGroupTo").getAsInt() < from || m.get("ageGroupFrom").getAsInt() > to) continue;
                list.add(m);
            }
            return list;
        });
        route("GET", "/api/v2/milestones/baby-milestones/{baby_id}", true, r -> {
            JsonArray list = new JsonArray();
            for (String id : s.baby(r.user, r.p("baby_id")).milestones) {
                JsonObject o = new JsonObject();
                o.addProperty("milestoneId", id);
                list.add(o);
            }
            return list;
        });
        route("POST", "/api/v2/milestones/baby-milestones", true, r -> {
            JsonObject j = r.json();
            Baby b = s.baby(r.user, str(j, "baby_id", "babyId"));
            String id = milestone(data, str(j, "milestone_id", "milestoneId"));
            b.milestones.add(id);
            JsonObject o = new JsonObject();
            o.addProperty("babyId", b.id);
            o.addProperty("milestoneId", id);
            return o;
        });
        route("DELETE", "/api/v2/milestones/baby-milestones", true, r -> {
            Baby b = s.baby(r.user, r.q("baby_id"));
            if (!b.milestones.remove(milestone(data, r.q("milestone_id")))) throw new Fail(404, "این مرحله برای کودک علامت نخورده است");
            return message("علامت مرحله برداشته شد");
        });

        // Subscription and payment (no route here ever confirms a payment)
        route("GET", "/v1/subscription", true, r -> {
            User u = r.user;
            if (u.subscriptionExpire == null || LocalDateTime.parse(u.subscriptionExpire.substring(0, 19)).isBefore(LocalDateTime.now())) {
                throw new Fail(404, "اشتراک فعالی ندارید");
            }
            JsonObject o = new JsonObject();
            o.addProperty("startDate", u.subscriptionStart);
            o.addProperty("expireDate", u.subscriptionExpire);
            return o;
        });
        route("GET", "/v1/subscription/plan", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("plans")) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                plan.remove("days");
                list.add(plan);
            }
            return list;
        });
        route("POST", "/v1/subscription/discount", true, r -> {
            JsonObject d = discountByCode(data, str(r.json(), "code")).deepCopy();
            d.remove("code");
            return d;
        });
        route("POST", "/v1/subscription", true, r -> {
            JsonObject j = r.json();
            JsonObject plan = find(data.getAsJsonArray("plans"), "id", str(j, "planId", "plan_id"), "طرح اشتراک");
            String discountId = str(j, "discountCodeId", "discountId");
            JsonObject discount = discountId == null ? null : find(data.getAsJsonArray("discounts"), "id", discountId, "کد تخفیف");
            JsonObject o = new JsonObject();
            o.addProperty("purchaseId", "P" + s.nextId++);
            o.addProperty("price", price(plan, discount));
            o.addProperty("trackId", 1_000_000_000L + s.random.nextInt(1_000_000_000));
            JsonObject purchase = o.deepCopy();
            purchase.addProperty("planId", plan.get("id").getAsInt());
            purchase.addProperty("status", "PENDING");
            r.user.purchases.add(purchase);
            return o;
        });
        route("GET", "/v1/bazaar/verify", true, r -> {
            if (r.q("purchaseToken") == null || r.q("purchaseToken").isEmpty()) throw new Fail(400, "توکن خرید ارسال نشده است");
            throw new Fail(402, "خرید در بازار تأیید نشد");
        });
        route("GET", "/v1/bazaar/getDiscountToken", true, r -> {
            JsonObject discount = discountByCode(data, r.q("discountCode"));
            JsonObject plan = find(data.getAsJsonArray("plans"), "sku", r.q("sku"), "طرح اشتراک");
            JsonObject o = new JsonObject();
            o.addProperty("discountPercentage", discount.get("percent").getAsInt());
            o.addProperty("discountToken", "DT" + Long.toHexString(s.random.nextLong()));
            o.addProperty("finalPrice", price(plan, discount));
            return o;
        });
    }

    static JsonObject banner(JsonObject b) {
        JsonObject o = new JsonObject();
        o.add("title", b.get("title"));
        o.add("message", b.get("message"));
        o.add("imageId", b.get("imageId"));
        return o;
    }

    static JsonArray reminders(State s, Baby b, int age) {
        JsonArray list = new JsonArray();
        JsonObject titles = s.data.getAsJsonObject("reminderTitles");
        LocalDate today = LocalDate.now();
        String[] growth = {"HEIGHT", "WEIGHT", "HEAD_CIRCUMFERENCE"};
        for (int type = 1; type <= 3; type++) {
            boolean recent = false;
            for (JsonObject log : b.logs) {
                recent |= log.get("type").getAsInt() == type
                        && ChronoUnit.DAYS.between(State.datePart(log.get("logDate").getAsString()), today) < s.data.get("growthReminderDays").getAsInt();
            }
            if (!recent) list.add(reminder(titles, growth[type - 1]));
        }
        String[][] daily = {{"MILK", "breast-milk", "breast-feeding", "powder-milk"}, {"DIAPER", "diaper-change"}, {"SLEEP", "sleep"}};
        for (String[] d : daily) {
            List<String> kinds = Arrays.asList(d).subList(1, d.length);
            if (events(b, kinds::contains).stream().noneMatch(e -> State.datePart(e.o.get("eventTime").getAsString()).equals(today))) {
                list.add(reminder(titles, d[0]));
            }
        }
        JsonObject w = s.testWindow(age);
        if (w != null) {
            for (JsonElement q : w.getAsJsonArray("questions")) {
                if (s.answers(b, q.getAsJsonObject().get("id").getAsInt()).isEmpty()) {
                    list.add(reminder(titles, "ASQ"));
                    break;
                }
            }
        }
        return list;
    }

    static JsonObject reminder(JsonObject titles, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("reminderType", type);
        o.add("title", titles.get(type));
        return o;
    }

    static boolean inAge(JsonObject game, int age) {
        return game.get("startDay").getAsInt() <= age && age <= game.get("endDay").getAsInt();
    }

    /** The games that pass the filter, as the baby sees them; with an age, the ones for that age come first. */
    static JsonArray games(State s, Baby b, Integer age, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("games")) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        if (age != null) list.sort(Comparator.comparing((JsonObject g) -> !inAge(g, age)));
        JsonArray out = new JsonArray();
        for (JsonObject g : list) out.add(game(b, g));
        return out;
    }

    static JsonObject game(Baby b, JsonObject g) {
        int id = g.get("id").getAsInt();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "imageId", "title", "description", "startDay", "endDay", "gameCategoryId"}) o.add(k, g.get(k));
        o.addProperty("isBookmarked", b.bookmarks.contains(id));
        o.add("tagOutputs", tags(g));
        JsonArray features = new JsonArray();
        for (String k : g.getAsJsonObject("features").keySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("feature", k);
            f.add("featureValue", g.getAsJsonObject("features").get(k));
            features.add(f);
        }
        o.add("featureValues", features);
        o.add("answers", b.gameAnswers.getOrDefault(id, new JsonArray()));
        if (b.gameComments.containsKey(id)) o.addProperty("comment", b.gameComments.get(id));
        return o;
    }

    static JsonArray tags(JsonObject o) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : o.getAsJsonArray("tags")) {
            if (t.isJsonObject()) return o.getAsJsonArray("tags");
            JsonObject tag = new JsonObject();
            tag.add("title", t);
            tags.add(tag);
        }
        return tags;
    }

    static JsonObject find(JsonArray array, String key, String value, String what) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new Fail(404, what + " پیدا نشد");
    }

    static String kind(String kind) {
        if (!KINDS.contains(kind)) throw new Fail(404, "نوع رویداد پیدا نشد: " + kind);
        return kind;
    }

    static List<Event> events(Baby b, Predicate<String> kind) {
        List<Event> list = new ArrayList<>();
        for (Event e : b.events) if (kind.test(e.kind)) list.add(e);
        list.sort(Comparator.comparing((Event e) -> e.o.get("eventTime").getAsString()).reversed());
        return list;
    }

    /** The events whose eventTime is within from and to (either may be null). */
    static JsonArray toArray(List<Event> events, String from, String to) {
        JsonArray a = new JsonArray();
        for (Event e : events) if (within(e.o.get("eventTime").getAsString(), from, to)) a.add(e.o);
        return a;
    }

    /** An event of the baby by id and kind. */
    static Event event(Baby b, int id, Set<String> kinds) {
        for (Event e : b.events) {
            if (e.o.get("id").getAsInt() == id && kinds.contains(e.kind)) return e;
        }
        throw new Fail(404, "رویداد پیدا نشد");
    }

    static JsonObject addEvent(State s, Baby b, String kind, JsonObject j) {
        kind(kind);
        JsonObject o = j.deepCopy();
        if (!isDate(str(o, "eventTime"))) throw new Fail(400, "زمان رویداد معتبر نیست");
        switch (kind) {
            case "sleep":
                String start = str(o, "startSleeping"), end = str(o, "endSleeping");
                if (!isDate(start) || !isDate(end) || minute(end).compareTo(minute(start)) < 0) throw new Fail(400, "زمان شروع و پایان خواب معتبر نیست");
                o.add("sleepEventSigns", new JsonArray());
                break;
            case "diaper-change":
                if (!Arrays.asList("SOFT", "DRY", "BOTH").contains(str(o, "diaperType"))) throw new Fail(400, "نوع پوشک معتبر نیست");
                o.add("signs", new JsonArray());
                break;
            case "breast-feeding":
                if (num(o, "duration") == null || num(o, "duration") < 5 || num(o, "duration") > 60) throw new Fail(400, "مدت شیردهی معتبر نیست");
                break;
            case "breast-milk":
            case "powder-milk":
                if (num(o, "milkVolume") == null || num(o, "milkVolume") < 10 || num(o, "milkVolume") > 200) throw new Fail(400, "مقدار شیر معتبر نیست");
                break;
            default:
                String key = kind.equals("head-circumference") ? "headCircumference" : kind;
                if (num(o, key) == null || num(o, key) <= 0) throw new Fail(400, "مقدار وارد شده معتبر نیست");
        }
        if (!kind.equals("weight") && !kind.equals("height") && !kind.equals("head-circumference")) o.add("warnings", s.warnings(List.of(), str(o, "diaperColor")));
        o.addProperty("id", s.nextId++);
        o.addProperty("babyId", b.id);
        Event e = new Event();
        e.kind = kind;
        e.o = o;
        b.events.add(e);
        return o;
    }

    static List<String> names(JsonElement list, Set<String> allowed) {
        if (list == null || !list.isJsonArray()) throw new Fail(400, "فهرست نشانه‌ها ارسال نشده است");
        List<String> names = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!allowed.contains(e.getAsString())) throw new Fail(400, "نشانه ناشناخته: " + e.getAsString());
            names.add(e.getAsString());
        }
        return names;
    }

    /** The yyyy-MM-ddTHH:mm part of a wall-clock time, for comparing times sent in different forms. */
    static String minute(String time) {
        return time.length() >= 16 ? time.substring(0, 16) : time;
    }

    static boolean within(String time, String from, String to) {
        return (from == null || minute(time).compareTo(minute(from)) >= 0) && (to == null || minute(time).compareTo(minute(to)) <= 0);
    }

    static JsonObject page(List<JsonObject> items, int page, int limit) {
        if (page < 1 || limit < 1) throw new Fail(400, "صفحه‌بندی معتبر نیست");
        JsonArray entries = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) entries.add(items.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("total_pages", Math.max(1, (items.size() + limit - 1) / limit));
        o.add("entries", entries);
        return o;
    }

    static JsonObject log(State s, User user, String id) {
        for (Baby b : s.babiesOf(user)) {
            for (JsonObject log : b.logs) if (log.get("id").getAsString().equals(id)) return log;
        }
        throw new Fail(404, "اندازه ثبت‌شده پیدا نشد");
    }

    static void setLog(Baby b, JsonObject log, JsonObject j) {
        String date = str(j, "logDate", "log_date");
        Double type = num(j, "type");
        Double value = num(j, "value");
        if (!isDate(date) || date.length() < 19) throw new Fail(400, "تاریخ اندازه‌گیری معتبر نیست");
        if (type == null || type < 1 || type > 4) throw new Fail(400, "نوع اندازه معتبر نیست");
        double[][] ranges = {{30, 200}, {0.5, 100}, {20, 70}, {5, 50}};
        double[] range = ranges[type.intValue() - 1];
        if (value == null || value < range[0] || value > range[1]) throw new Fail(400, "مقدار وارد شده معتبر نیست");
        if (State.datePart(date).isBefore(State.datePart(b.birthdate))) throw new Fail(400, "تاریخ اندازه‌گیری نمی‌تواند پیش از تولد باشد");
        if (State.datePart(date).isAfter(LocalDate.now())) throw new Fail(400, "تاریخ اندازه‌گیری نمی‌تواند در آینده باشد");
        log.addProperty("logDate", date.substring(0, 19));
        log.addProperty("type", type.intValue());
        log.addProperty("value", value);
        log.addProperty("babyId", b.id);
    }

    static List<double[]> reference(JsonObject data, int type, int gender) {
        List<double[]> rows = new ArrayList<>();
        JsonObject byType = data.getAsJsonObject("growthReference").getAsJsonObject(String.valueOf(type));
        if (byType == null) return rows;
        for (JsonElement row : byType.getAsJsonArray(String.valueOf(gender))) {
            double[] r = new double[8];
            for (int i = 0; i < 8; i++) r[i] = row.getAsJsonArray().get(i).getAsDouble();
            rows.add(r);
        }
        return rows;
    }

    /** The latest log of the type against the reference lines at the baby's (corrected) age. */
    static JsonObject compare(State s, Baby b, int type) {
        JsonObject alerts = s.data.getAsJsonObject("compareAlerts");
        JsonElement typeName = s.data.getAsJsonObject("growthTypeNames").get(String.valueOf(type));
        if (typeName == null) throw new Fail(400, "نوع اندازه معتبر نیست");
        String name = typeName.getAsString();
        JsonObject latest = null;
        for (JsonObject log : b.logs) {
            if (log.get("type").getAsInt() == type && (latest == null || log.get("logDate").getAsString().compareTo(latest.get("logDate").getAsString()) > 0)) latest = log;
        }
        if (latest == null) return alert(alerts, "NO_LOG", name, "GRAY");
        double weeks = ChronoUnit.DAYS.between(State.datePart(b.birthdate), State.datePart(latest.get("logDate").getAsString())) / 7.0;
        if (State.premature(b)) weeks = Math.max(0, weeks - (40 - b.pregnancyWeeks));
        List<double[]> rows = reference(s.data, type, "FEMALE".equals(b.gender) ? 2 : 1);
        if (rows.isEmpty() || weeks > rows.get(rows.size() - 1)[0]) return alert(alerts, "NO_REFERENCE", name, "GRAY");
        double[] line = rows.get(0);
        for (int i = 1; i < rows.size(); i++) {
            double[] a = rows.get(i - 1), c = rows.get(i);
            if (weeks <= c[0]) {
                double f = (weeks - a[0]) / (c[0] - a[0]);
                line = new double[8];
                for (int k = 0; k < 8; k++) line[k] = a[k] + f * (c[k] - a[k]);
                break;
            }
        }
        double v = latest.get("value").getAsDouble();
        if (v >= line[3] && v <= line[5]) return alert(alerts, "GREEN", name, "GREEN");
        String side = v < line[4] ? "_LOW" : "_HIGH";
        if (v >= line[2] && v <= line[6]) return alert(alerts, "YELLOW" + side, name, "YELLOW");
        return alert(alerts, "RED" + side, name, "RED");
    }

    static JsonObject alert(JsonObject alerts, String key, String name, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("alert", String.format(alerts.get(key).getAsString(), name));
        o.addProperty("alertColor", color);
        return o;
    }

    static String milestone(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("milestones")) {
            String known = e.getAsJsonObject().get("id").getAsString();
            if (known.equalsIgnoreCase(id)) return known;
        }
        throw new Fail(404, "مرحله رشد پیدا نشد");
    }

    static JsonObject discountByCode(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("discounts")) {
            if (code != null && e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        throw new Fail(404, "کد تخفیف معتبر نیست");
    }

    static long price(JsonObject plan, JsonObject discount) {
        long price = plan.get("price").getAsLong();
        if (discount == null) return price;
        return price - Math.min(price * discount.get("percent").getAsLong() / 100, discount.get("maxDiscount").getAsLong());
    }
}
