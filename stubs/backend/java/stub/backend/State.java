// Stand-in for the app's REST backend: the in-memory state and the content (data.json) it serves.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.StubBackend.Fail;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps users, login tokens and baby profiles in memory and computes its answers from a JSON
 * document parsed once in the constructor. Login is register then verify: register sets a
 * five-digit one-time code that expires after otpDurationMillis and prints it to standard output
 * and appends it to a log file instead of sending a message; verify checks and clears that code,
 * maps a random hex token to the mobile number with a fixed expiry, and userForToken later
 * resolves a Bearer header through that map. Babies take increasing ids from nextId, and baby()
 * and babiesOf() return only those whose owner matches the user's mobile. saveBaby validates a
 * body and then creates a baby or overwrites only the keys the body supplies. Test scores and
 * warnings come from the tests, testCategories, answerPoints, signWarnings and diaperColorWarnings
 * sections of the data, and rejected input is thrown as Fail with an HTTP status and a message.
 */
public class State {
    static final Set<String> GENDERS = new HashSet<>(Arrays.asList("MALE", "FEMALE"));
    static final Set<String> RELATIONS = new HashSet<>(Arrays.asList("PARENT", "FATHER", "MOTHER", "BABYSITTER",
            "GRANDFATHER", "GRANDMOTHER", "UNCLE", "AUNT", "COUSIN", "OTHER"));
    static final DateTimeFormatter ISO_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    final JsonObject data;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<Integer, Baby> babies = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1;

    static class User {
        String mobile;
        String otp;
        long otpExpires;
        String parentName;
        String subscriptionStart;
        String subscriptionExpire;
        final Set<String> clickedNotifications = new HashSet<>();
        final List<JsonObject> purchases = new ArrayList<>();
    }

    static class Baby {
        int id;
        String owner;
        String name, surname, gender, relationType, birthdate, birthPlace;
        int pregnancyWeeks;
        Integer profilePictureId, profileCoverId;
        Double weight, height;
        final List<Event> events = new ArrayList<>();
        final List<JsonObject> logs = new ArrayList<>();
        final Set<Integer> bookmarks = new HashSet<>();
        final Map<Integer, JsonArray> gameAnswers = new HashMap<>();
        final Map<Integer, String> gameComments = new HashMap<>();
        final Map<Integer, JsonArray> testAnswers = new HashMap<>();
        final Set<String> milestones = new LinkedHashSet<>();
    }

    static class Event {
        String kind;
        JsonObject o;
    }

    State(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    User user(String mobile) {
        return users.computeIfAbsent(mobile, m -> {
            User u = new User();
            u.mobile = m;
            return u;
        });
    }

    User userForToken(String header) {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null) throw new Fail(401, "توکن نامعتبر است؛ دوباره وارد شوید");
        return users.get(mobile);
    }

    JsonObject register(String mobile) {
        User user = user(mobile);
        int duration = data.get("otpDurationMillis").getAsInt();
        user.otp = String.format("%05d", random.nextInt(100000));
        user.otpExpires = System.currentTimeMillis() + duration;
        sendSms(mobile, "SMS to " + mobile + ": " + user.otp);
        JsonObject o = new JsonObject();
        o.addProperty("otpCreationTime", Instant.now().toString());
        o.addProperty("otpDuration", duration);
        return o;
    }

    private static void sendSms(String mobile, String line) {
        System.out.println(line);
        Path log = Paths.get(System.getProperty("stub.log", "target/stub-backend.log"));
        try {
            if (log.getParent() != null) Files.createDirectories(log.getParent());
            Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Fail(500, "could not write the SMS log: " + e);
        }
    }

    JsonObject verify(String mobile, String code) {
        User user = mobile == null ? null : users.get(mobile);
        if (user == null || user.otp == null || !user.otp.equals(code) || System.currentTimeMillis() > user.otpExpires) {
            throw new Fail(400, "کد تأیید اشتباه است یا منقضی شده است");
        }
        user.otp = null;
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expiresAt", "2099-12-31T23:59:59.000Z");
        return o;
    }

    Baby baby(User user, String id) {
        Baby baby = null;
        try {
            baby = babies.get(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (baby == null || !baby.owner.equals(user.mobile)) throw new Fail(404, "کودک پیدا نشد");
        return baby;
    }

    List<Baby> babiesOf(User user) {
        List<Baby> list = new ArrayList<>();
        for (Baby b : babies.values()) if (b.owner.equals(user.mobile)) list.add(b);
        return list;
    }

    /** Reads a baby profile body (the client's AddBabyRequest_v2 keys); on update, keys left out keep their values. */
    Baby saveBaby(User user, Baby baby, JsonObject j) {
        String name = str(j, "name"), gender = str(j, "gender"), relation = str(j, "relationType"), birth = str(j, "birthdate");
        if (baby == null && (name == null || name.trim().isEmpty())) throw new Fail(400, "نام کودک را وارد کنید");
        if (gender == null ? baby == null : !GENDERS.contains(gender)) throw new Fail(400, "جنسیت کودک مشخص نیست");
        if (relation != null && !RELATIONS.contains(relation)) throw new Fail(400, "نسبت با کودک معتبر نیست");
        if (birth == null ? baby == null : !isDate(birth)) throw new Fail(400, "تاریخ تولد کودک مشخص نیست");
        if (birth != null && datePart(birth).isAfter(LocalDate.now())) throw new Fail(400, "تاریخ تولد نمی‌تواند در آینده باشد");
        if (baby == null) {
            baby = new Baby();
            baby.id = nextId++;
            baby.owner = user.mobile;
            babies.put(baby.id, baby);
        }
        if (name != null) baby.name = name;
        if (str(j, "surname") != null) baby.surname = str(j, "surname");
        if (gender != null) baby.gender = gender;
        if (relation != null) baby.relationType = relation;
        if (birth != null) baby.birthdate = birth;
        if (str(j, "birthPlace") != null) baby.birthPlace = str(j, "birthPlace");
        Double weeks = num(j, "pregnancyWeeks");
        if (weeks != null) baby.pregnancyWeeks = weeks.intValue();
        Double picture = num(j, "imageId");
        if (picture != null) baby.profilePictureId = picture.intValue();
        Double weight = num(j, "weight"), height = num(j, "height");
        if (weight != null) baby.weight = weight;
        if (height != null) baby.height = height;
        return baby;
    }

    JsonObject babyJson(Baby b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("name", b.name);
        o.addProperty("nickname", b.name);
        o.addProperty("surname", b.surname != null ? b.surname : b.name);
        o.addProperty("birthdate", b.birthdate);
        o.addProperty("biologicalBirthdate", b.birthdate);
        o.addProperty("gender", b.gender);
        o.addProperty("relationType", b.relationType);
        o.addProperty("pregnancyWeeks", b.pregnancyWeeks);
        o.addProperty("profilePictureId", b.profilePictureId);
        o.addProperty("profileCoverId", b.profileCoverId);
        return o;
    }

    static int ageDays(Baby b) {
        return (int) Math.max(0, ChronoUnit.DAYS.between(datePart(b.birthdate), LocalDate.now()));
    }

    static boolean premature(Baby b) {
        return b.pregnancyWeeks > 0 && b.pregnancyWeeks <= 37;
    }

    JsonObject testWindow(int ageDays) {
        for (JsonElement t : data.getAsJsonArray("tests")) {
            JsonObject w = t.getAsJsonObject();
            if (w.get("startDay").getAsInt() <= ageDays && ageDays <= w.get("endDay").getAsInt()) return w;
        }
        return null;
    }

    JsonArray answers(Baby b, int questionId) {
        return b.testAnswers.computeIfAbsent(questionId, k -> new JsonArray());
    }

    /** Score per test window the baby answered in, newest window first; one entry per category. */
    List<List<JsonObject>> scores(Baby b) {
        List<List<JsonObject>> result = new ArrayList<>();
        JsonObject points = data.getAsJsonObject("answerPoints");
        for (JsonElement t : data.getAsJsonArray("tests")) {
            JsonObject w = t.getAsJsonObject();
            boolean answered = false;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement c : data.getAsJsonArray("testCategories")) {
                JsonObject cat = c.getAsJsonObject();
                int score = 0, max = 0;
                for (JsonElement q : w.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    if (question.get("categoryId").getAsInt() != cat.get("id").getAsInt()) continue;
                    max += points.get("YES").getAsInt();
                    JsonArray list = b.testAnswers.get(question.get("id").getAsInt());
                    if (list == null || list.isEmpty()) continue;
                    answered = true;
                    score += points.get(list.get(list.size() - 1).getAsJsonObject().get("answer").getAsString()).getAsInt();
                }
                if (max == 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", cat.get("id").getAsInt());
                item.addProperty("categoryName", cat.get("name").getAsString());
                item.addProperty("babyScore", score);
                item.addProperty("maxScore", max);
                item.addProperty("redZoneCutoff", cat.get("redZoneCutoff").getAsInt());
                item.addProperty("yellowZoneCutoff", cat.get("yellowZoneCutoff").getAsInt());
                item.addProperty("startDay", w.get("startDay").getAsInt());
                item.addProperty("endDay", w.get("endDay").getAsInt());
                items.add(item);
            }
            if (answered) result.add(0, items);
        }
        return result;
    }

    /** Signs of an event as warnings: RED for the alarming ones named in the data, YELLOW for the rest. */
    JsonArray warnings(List<String> signs) {
        return warnings(signs, null);
    }

    /** The same, after the warning that the diaper's colour raises where the data names that colour. */
    JsonArray warnings(List<String> signs, String diaperColor) {
        JsonArray warnings = new JsonArray();
        JsonArray colour = diaperColor == null ? null : data.getAsJsonObject("diaperColorWarnings").getAsJsonArray(diaperColor);
        if (colour != null) {
            JsonObject w = new JsonObject();
            w.addProperty("type", colour.get(0).getAsString());
            w.addProperty("message", colour.get(1).getAsString());
            warnings.add(w);
        }
        JsonObject known = data.getAsJsonObject("signWarnings");
        for (String sign : new LinkedHashSet<>(signs)) {
            if (sign == null || sign.equals("NONE")) continue;
            JsonObject w = new JsonObject();
            JsonArray k = known.getAsJsonArray(sign);
            w.addProperty("type", k != null ? k.get(0).getAsString() : "YELLOW");
            w.addProperty("message", k != null ? k.get(1).getAsString() : data.get("otherSignWarning").getAsString());
            warnings.add(w);
        }
        return warnings;
    }

    static boolean isDate(String s) {
        return s != null && s.matches("\\d{4}-\\d{2}-\\d{2}.*");
    }

    static LocalDate datePart(String s) {
        return LocalDate.parse(s.substring(0, 10));
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }

    static Double num(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || !e.isJsonPrimitive()) continue;
            try {
                return Double.parseDouble(e.getAsString());
            } catch (NumberFormatException ex) {
                throw new Fail(400, "مقدار " + k + " عدد نیست");
            }
        }
        return null;
    }
}
