/*
 * Stand-in backend for local runs and tests: the in-memory store of the stand-in server (see
 * Backend). It holds the seed tables (JSON objects by id), the sessions, and builds the JSON views
 * in the shapes of the app's models; ratings, counts, prices and totals are computed from the
 * tables on every read, so a write is seen by the next read. All access is under the store's lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.function.Predicate;

public final class Store {

    /** Access tokens live this long (seconds). */
    static final long TOKEN_SECONDS = 3600;
    private static final String[] WINE_TYPES = {"UNKNOWN", "RED", "WHITE", "SPARKLING", "ROSE", null, null, "DESSERT"};

    final JsonObject seed;
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Long> accessExpiry = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    /** The photos sent with stories, by story id; served at photos/stories/{id}.jpg. */
    final Map<Long, byte[]> storyPhotos = new HashMap<>();
    /** The profile pictures sent by users, by user id; served at photos/users/{id}.jpg. */
    final Map<Long, byte[]> userPhotos = new HashMap<>();
    /** The profile backgrounds sent by users, by user id; served at photos/backgrounds/{id}.jpg. */
    final Map<Long, byte[]> userBackgrounds = new HashMap<>();
    /** The label photos sent with scans, by label scan id; served at photos/labels/{id}.jpg. */
    final Map<Long, byte[]> labelPhotos = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                Map<Long, JsonObject> table = table(e.getKey());
                long next = 1;
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (!row.isJsonObject()) {
                        continue;
                    }
                    JsonObject o = row.getAsJsonObject().deepCopy();
                    // A seed row may give its age instead of a date (e.g. notifications, which the app drops after 180 days).
                    if (o.has("age_days")) {
                        o.addProperty("created_at", date(System.currentTimeMillis() - o.remove("age_days").getAsLong() * 86_400_000L));
                    }
                    boolean numeric = o.has("id") && o.get("id").getAsString().matches("\\d+");
                    long id = numeric ? o.get("id").getAsLong() : next;
                    if (!o.has("id")) {
                        o.addProperty("id", id);
                    }
                    table.put(id, o);
                    next = Math.max(next, id + 1);
                }
            }
        }
        linkReviews();
    }

    /** Each review sits on a user vintage and has an activity, as the app's feed expects. */
    private void linkReviews() {
        for (JsonObject review : all("reviews")) {
            long user = review.get("user_id").getAsLong();
            long vintage = review.get("vintage_id").getAsLong();
            JsonObject uv = first("user_vintages", o -> lng(o, "user_id") == user && lng(o, "vintage_id") == vintage);
            if (uv == null) {
                uv = new JsonObject();
                uv.addProperty("user_id", user);
                uv.addProperty("vintage_id", vintage);
                uv.addProperty("created_at", str(review, "created_at"));
                insert("user_vintages", uv);
            }
            uv.addProperty("review_id", lng(review, "id"));
            review.addProperty("user_vintage_id", lng(uv, "id"));
            long uvId = lng(uv, "id");
            JsonObject activity = first("activities", a -> Objects.equals(a.get("review_id"), review.get("id")));
            if (activity == null) {
                activity = new JsonObject();
                activity.addProperty("review_id", lng(review, "id"));
                activity.addProperty("subject_id", user);
                activity.addProperty("verb", "reviewed");
                activity.addProperty("occurred_at", str(review, "created_at"));
                insert("activities", activity);
            }
            activity.addProperty("object_type", "user_vintage");
            activity.addProperty("object_id", uvId);
        }
    }

    // --- tables -------------------------------------------------------------------------------

    Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    JsonObject get(String table, Long id) {
        return id == null ? null : table(table).get(id);
    }

    /** The row, or a 404 answer. */
    JsonObject need(String table, long id) {
        JsonObject o = table(table).get(id);
        if (o == null) {
            throw new Backend.Http(404, "not_found", table + " " + id + " not found");
        }
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject o : table(table).values()) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    /** Adds the row under the next free id (and a created_at when it has none). */
    JsonObject insert(String table, JsonObject row) {
        Map<Long, JsonObject> t = table(table);
        long id = 1;
        for (long k : t.keySet()) {
            id = Math.max(id, k + 1);
        }
        row.addProperty("id", id);
        if (!row.has("created_at")) {
            row.addProperty("created_at", now());
        }
        t.put(id, row);
        return row;
    }

    boolean delete(String table, long id) {
        return table(table).remove(id) != null;
    }

    // --- sessions -----------------------------------------------------------------------------

    /** New tokens for the user: {access_token, refresh_token, expires (epoch seconds)}. */
    JsonObject issueTokens(long userId) {
        String access = token();
        String refresh = token();
        long expires = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        accessTokens.put(access, userId);
        accessExpiry.put(access, expires);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires", expires);
        return o;
    }

    Long userForToken(String access) {
        Long user = access == null ? null : accessTokens.get(access);
        if (user == null || accessExpiry.get(access) < System.currentTimeMillis() / 1000 || get("users", user) == null) {
            return null;
        }
        return user;
    }

    Long useRefreshToken(String refresh) {
        return refresh == null ? null : refreshTokens.remove(refresh);
    }

    void expire(String access, String refresh) {
        if (access != null) {
            accessTokens.remove(access);
        }
        if (refresh != null) {
            refreshTokens.remove(refresh);
        }
    }

    void expireAll(long userId) {
        accessTokens.values().removeIf(u -> u == userId);
        refreshTokens.values().removeIf(u -> u == userId);
    }

    private String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Test hook: makes the user premium with an active subscription of the plan (or the first). */
    public synchronized void grantPremium(long userId, Long planId) {
        JsonObject user = need("users", userId);
        user.addProperty("is_premium", true);
        JsonObject sub = new JsonObject();
        sub.addProperty("user_id", userId);
        sub.addProperty("plan_id", planId != null ? planId : lng(all("premium_plans").get(0), "id"));
        sub.addProperty("status", "active");
        sub.addProperty("activated_at", now());
        sub.addProperty("valid_until", date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        insert("premium_subscriptions", sub);
    }

    /** Test hook: the region's country, or none when country is null. */
    public synchronized void setRegionCountry(long regionId, String country) {
        JsonObject region = need("regions", regionId);
        region.remove("country");
        if (country != null) {
            region.addProperty("country", country);
        }
    }

    /** Test hook: the last box of the wine club subscription could not be put together (its preview failed). */
    public synchronized void failClubBoxPreview(long subscriptionId) {
        need("wine_club_subscriptions", subscriptionId).addProperty("box_previous_status", "preview_error");
    }

    /** Test hook: the order of the wine club subscription's last box has been shipped. */
    public synchronized void shipClubBox(long subscriptionId) {
        JsonObject sub = need("wine_club_subscriptions", subscriptionId);
        sub.addProperty("box_previous_status", "shipped");
        need("purchase_orders", sub.get("box_previous_order_id").getAsLong()).addProperty("status", "Shipped");
    }

    /** Test hook: an announcement published to every user, shown until validUntil (epoch millis). */
    public synchronized JsonObject announce(String title, String text, String urlText, long validUntil) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("text", text);
        a.addProperty("url_text", urlText);
        a.addProperty("valid_until", date(validUntil));
        return insert("announcements", a).deepCopy();
    }

    /** Test hook: an editorial take-over campaign shown on app launch until validUntil (epoch millis). */
    public synchronized JsonObject takeOver(String title, String headline, String body, String ctaCopy, long validUntil) {
        JsonObject w = new JsonObject();
        w.addProperty("type", "editorial_card_take_over");
        w.addProperty("title", title);
        w.addProperty("slug", title.toLowerCase(Locale.ROOT).replace(' ', '-'));
        w.addProperty("priority", 1);
        w.addProperty("display_count", 1);
        JsonArray sources = new JsonArray();
        sources.add("app_launch");
        w.add("sources", sources);
        JsonArray items = new JsonArray();
        for (String[] item : new String[][] {{"headline", headline}, {"body", body}, {"cta_copy", ctaCopy}}) {
            JsonObject i = new JsonObject();
            i.addProperty("name", item[0]);
            i.addProperty("value", item[1]);
            items.add(i);
        }
        w.add("items", items);
        w.addProperty("valid_until", date(validUntil));
        return insert("content_widgets", w).deepCopy();
    }

    /** Test hook: the push tokens that the user's devices have registered. */
    public synchronized List<String> pushTokensOf(long userId) {
        List<String> tokens = new ArrayList<>();
        for (JsonObject t : where("push_tokens", t -> lng(t, "user_id") == userId)) {
            tokens.add(str(t, "token"));
        }
        return tokens;
    }

    /** Test hook: what the user's app reported of the lifecycle prompts, in order ("find_friends displayed"). */
    public synchronized List<String> lifecyclePromptEventsOf(long userId) {
        List<String> events = new ArrayList<>();
        for (JsonObject e : where("lifecycle_prompt_events", e -> lng(e, "user_id") == userId)) {
            events.add(str(e, "prompt_id") + " " + str(e, "event"));
        }
        return events;
    }

    // --- values -------------------------------------------------------------------------------

    static String now() {
        return date(System.currentTimeMillis());
    }

    /** The date format of the app's Gson: yyyy-MM-dd'T'HH:mm:ss.SSSX, in UTC. */
    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A dotted path ("card.number") inside an object; null when absent. */
    static JsonElement path(JsonObject o, String dotted) {
        JsonElement e = o;
        for (String key : dotted.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(key);
        }
        return e;
    }

    static boolean inList(JsonObject o, String key, long id) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.getAsLong() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Converts an amount between currencies with the seed's rates (per US dollar). */
    double convert(double amount, String from, String to) {
        if (to == null || from == null || from.equalsIgnoreCase(to)) {
            return round2(amount);
        }
        JsonObject rates = seed.getAsJsonObject("currencies");
        if (!rates.has(from.toUpperCase(Locale.US)) || !rates.has(to.toUpperCase(Locale.US))) {
            return round2(amount);
        }
        return round2(amount / rates.get(from.toUpperCase(Locale.US)).getAsDouble()
                * rates.get(to.toUpperCase(Locale.US)).getAsDouble());
    }

    /** The currency of a shipping country (lower-case code), USD when unknown. */
    String currencyOf(String countryCode) {
        JsonObject c = country(countryCode);
        return c != null && c.has("currency") ? str(c, "currency") : "USD";
    }

    JsonObject country(String code) {
        return code == null ? null : first("countries", c -> code.equalsIgnoreCase(str(c, "code")));
    }

    static String wineType(long number) {
        if (number == 24) {
            return "FORTIFIED";
        }
        return number >= 0 && number < WINE_TYPES.length && WINE_TYPES[(int) number] != null ? WINE_TYPES[(int) number] : "UNKNOWN";
    }

    // --- statistics ---------------------------------------------------------------------------

    List<JsonObject> reviewsOfVintage(long vintageId) {
        return where("reviews", r -> lng(r, "vintage_id") == vintageId);
    }

    List<JsonObject> reviewsOfWine(long wineId) {
        return where("reviews", r -> lng(get("vintages", lng(r, "vintage_id")), "wine_id") == wineId);
    }

    static JsonObject ratingStats(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject r : reviews) {
            sum += dbl(r, "rating");
        }
        JsonObject s = new JsonObject();
        s.addProperty("ratings_count", reviews.size());
        s.addProperty("ratings_average", reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0);
        s.addProperty("reviews_count", reviews.stream().filter(r -> str(r, "note") != null).count());
        return s;
    }

    /**
     * A vintage's rating statistics: the reviews held here, together with the ratings that the seed
     * counts for it from raters outside the store ("community_ratings": count and average).
     */
    JsonObject vintageStats(long vintageId) {
        List<JsonObject> reviews = reviewsOfVintage(vintageId);
        JsonObject stats = ratingStats(reviews);
        JsonObject vintage = get("vintages", vintageId);
        if (vintage != null && vintage.has("community_ratings")) {
            JsonObject c = vintage.getAsJsonObject("community_ratings");
            long n = lng(c, "ratings_count");
            double sum = dbl(c, "ratings_average") * n + reviews.stream().mapToDouble(r -> dbl(r, "rating")).sum();
            stats.addProperty("ratings_count", n + reviews.size());
            stats.addProperty("ratings_average", n + reviews.size() == 0 ? 0 : Math.round(sum / (n + reviews.size()) * 10) / 10.0);
        }
        return stats;
    }

    /**
     * A wine's rating statistics: the reviews of its vintages held here, together with the ratings
     * that the seed counts for its vintages from raters outside the store ("community_ratings").
     */
    JsonObject wineStats(long wineId) {
        List<JsonObject> reviews = reviewsOfWine(wineId);
        JsonObject stats = ratingStats(reviews);
        long n = reviews.size();
        double sum = reviews.stream().mapToDouble(r -> dbl(r, "rating")).sum();
        for (JsonObject v : where("vintages", v -> lng(v, "wine_id") == wineId && v.has("community_ratings"))) {
            JsonObject c = v.getAsJsonObject("community_ratings");
            n += lng(c, "ratings_count");
            sum += dbl(c, "ratings_average") * lng(c, "ratings_count");
        }
        stats.addProperty("ratings_count", n);
        stats.addProperty("ratings_average", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
        return stats;
    }

    double vintageRating(long vintageId) {
        return ratingStats(reviewsOfVintage(vintageId)).get("ratings_average").getAsDouble();
    }

    // --- views in the app's model shapes ------------------------------------------------------

    /** WineImageBackend: its location and its sized copies (ImageVariations, read as Uris). */
    static JsonObject image(String kind, long id) {
        JsonObject image = new JsonObject();
        image.addProperty("location", "//images.invalid/" + kind + "/" + id + ".jpg");
        JsonObject variations = new JsonObject();
        for (String size : new String[] {"small", "medium", "large", "small_square", "medium_square", "bottle_small",
                "bottle_small_square", "bottle_medium", "bottle_medium_square", "bottle_large", "label_medium",
                "label_medium_square", "label_small_square", "label_large"}) {
            variations.addProperty(size, "https://images.invalid/" + kind + "/" + id + "_" + size + ".jpg");
        }
        image.add("variations", variations);
        return image;
    }

    /** An image that this server keeps and serves at the path, in every size. */
    static JsonObject photo(String path) {
        String url = Backend.current().url() + path;
        JsonObject variations = new JsonObject();
        for (String size : new String[] {"small", "medium", "large"}) {
            variations.addProperty(size, url);
        }
        JsonObject image = new JsonObject();
        image.addProperty("location", url);
        image.add("variations", variations);
        return image;
    }

    /** A user's picture: the one they sent, or the placeholder image. */
    JsonObject userImage(long id) {
        return userPhotos.containsKey(id) ? photo("photos/users/" + id + ".jpg") : image("users", id);
    }

    JsonObject countryView(JsonObject c) {
        JsonObject o = copy(c, "id", "code", "name", "seo_name", "currency", "native_name");
        String code = str(c, "code");
        o.addProperty("regions_count", where("regions", r -> code.equalsIgnoreCase(str(r, "country"))).size());
        o.addProperty("wines_count", where("wines", w -> code.equalsIgnoreCase(str(get("regions", lng(w, "region_id")), "country"))).size());
        return o;
    }

    JsonObject regionView(JsonObject r) {
        if (r == null) {
            return null;
        }
        JsonObject o = copy(r, "id", "name", "seo_name", "country", "parent_id", "description");
        long id = lng(r, "id");
        o.addProperty("sub_regions_count", where("regions", x -> lng(x, "parent_id") == id).size());
        o.add("background_image", image("regions", id));
        JsonObject c = country(str(r, "country"));
        if (c != null) {
            o.add("country_details", copy(c, "code", "name", "seo_name"));
        }
        return o;
    }

    JsonObject grapeView(JsonObject g) {
        JsonObject o = copy(g, "id", "name", "seo_name", "description");
        long id = lng(g, "id");
        o.addProperty("has_detailed_info", g.has("description"));
        o.addProperty("wines_count", where("wines", w -> inList(w, "grape_ids", id)).size());
        return o;
    }

    JsonObject foodView(JsonObject f) {
        JsonObject o = copy(f, "id", "name", "seo_name");
        o.addProperty("image_id", "food-" + lng(f, "id"));
        return o;
    }

    JsonObject styleView(JsonObject s) {
        if (s == null) {
            return null;
        }
        JsonObject o = copy(s, "id", "name", "seo_name", "regional_name", "varietal_name", "description", "blurb",
                "country", "region_id", "acidity", "body", "body_description");
        o.addProperty("wine_type_id", wineType(lng(s, "wine_type_id")));
        JsonArray grapes = new JsonArray();
        JsonArray foods = new JsonArray();
        for (JsonObject g : where("grapes", g -> inList(s, "grape_ids", lng(g, "id")))) {
            grapes.add(grapeView(g));
        }
        for (JsonObject f : where("foods", f -> inList(s, "food_ids", lng(f, "id")))) {
            foods.add(foodView(f));
        }
        o.add("grapes", grapes);
        o.add("food", foods);
        return o;
    }

    JsonObject wineryView(JsonObject w) {
        if (w == null) {
            return null;
        }
        JsonObject o = copy(w, "id", "name", "seo_name", "description", "address", "latitude", "longitude",
                "region_id", "website", "winemaker", "status");
        long id = lng(w, "id");
        List<JsonObject> reviews = where("reviews", r -> lng(get("wines", lng(get("vintages", lng(r, "vintage_id")), "wine_id")), "winery_id") == id);
        JsonObject stats = ratingStats(reviews);
        stats.addProperty("wines_count", where("wines", x -> lng(x, "winery_id") == id).size());
        o.add("statistics", stats);
        o.add("region", regionView(get("regions", lng(w, "region_id"))));
        return o;
    }

    JsonObject wineView(JsonObject w) {
        long id = lng(w, "id");
        JsonObject o = copy(w, "id", "name", "seo_name", "description", "style_id", "region_id", "winery_id", "non_vintage");
        o.addProperty("type_id", wineType(lng(w, "type_id")));
        o.add("winery", wineryView(get("wineries", lng(w, "winery_id"))));
        o.add("region", regionView(get("regions", lng(w, "region_id"))));
        o.add("style", styleView(get("styles", lng(w, "style_id"))));
        o.add("statistics", ratingStats(reviewsOfWine(id)));
        JsonArray grapes = new JsonArray();
        for (JsonObject g : where("grapes", g -> inList(w, "grape_ids", lng(g, "id")))) {
            grapes.add(grapeView(g));
        }
        JsonArray foods = new JsonArray();
        for (JsonObject f : where("foods", f -> inList(w, "food_ids", lng(f, "id")))) {
            foods.add(foodView(f));
        }
        o.add("grapes", grapes);
        o.add("foods", foods);
        o.add("image", image("wines", id));
        if (w.has("taste")) {
            o.add("taste", w.get("taste").deepCopy());
        }
        return o;
    }

    JsonObject vintageView(JsonObject v) {
        long id = lng(v, "id");
        JsonObject wine = get("wines", lng(v, "wine_id"));
        JsonObject o = copy(v, "id", "year", "wine_id", "description", "winemaker");
        if (v.has("recommended_drinking_window")) {
            o.add("recommended_drinking_window", drinkingWindowView(v.getAsJsonObject("recommended_drinking_window")));
        }
        o.addProperty("name", str(wine, "name") + " " + str(v, "year"));
        o.addProperty("seo_name", str(wine, "seo_name") + "-" + str(v, "year"));
        o.add("wine", wineView(wine));
        o.add("statistics", vintageStats(id));
        // RatingsDistribution: the vintage's reviews held here, counted by their whole stars.
        String[] stars = {"one", "two", "three", "four", "five"};
        JsonObject distribution = new JsonObject();
        for (String star : stars) {
            distribution.addProperty(star, 0);
        }
        for (JsonObject r : reviewsOfVintage(id)) {
            String star = stars[Math.max(1, Math.min(5, (int) Math.floor(dbl(r, "rating")))) - 1];
            distribution.addProperty(star, distribution.get(star).getAsInt() + 1);
        }
        o.add("ratings_distribution", distribution);
        o.add("image", image("vintages", id));
        return o;
    }

    /** A drinking window with its status this year: 3 hold, 5 ready to drink, 6 past its peak. */
    static JsonObject drinkingWindowView(JsonObject w) {
        JsonObject o = copy(w, "start_year", "end_year");
        int year = java.time.Year.now().getValue();
        o.addProperty("status", year < w.get("start_year").getAsInt() ? 3 : year > w.get("end_year").getAsInt() ? 6 : 5);
        return o;
    }

    /** The price row as PriceAvailabilityResponse.Price, in the given currency. */
    JsonObject priceView(JsonObject p, String currency) {
        String from = str(p, "currency");
        String to = currency != null ? currency : from;
        JsonObject o = copy(p, "id", "type", "sku", "bottle_type_id", "merchant_id", "vintage_id");
        o.addProperty("amount", convert(dbl(p, "amount"), from, to));
        o.addProperty("currency", to);
        o.addProperty("visibility", 1);
        o.addProperty("url", "https://shop.invalid/prices/" + lng(p, "id"));
        if (p.has("discounted_from")) {
            double was = dbl(p, "discounted_from");
            o.addProperty("discounted_from", convert(was, from, to));
            o.addProperty("discount_percent", Math.round((1 - dbl(p, "amount") / was) * 100));
        }
        return o;
    }

    /** The price row as CheckoutPriceBackend. */
    JsonObject checkoutPriceView(JsonObject p, String currency) {
        JsonObject o = priceView(p, currency);
        copy(p, "producer_address", "importer_address").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        if (o.has("discounted_from")) {
            o.addProperty("discount_from_price", o.get("discounted_from").getAsDouble());
        }
        return o;
    }

    JsonObject merchantView(JsonObject m) {
        if (m == null) {
            return null;
        }
        JsonObject o = copy(m, "id", "name", "state", "country", "status", "tos_url", "impressum_url");
        o.add("image", image("merchants", lng(m, "id")));
        o.addProperty("hidden", false);
        JsonObject shipping = new JsonObject();
        shipping.addProperty("shipping_amount", dbl(m, "shipping_amount"));
        shipping.addProperty("free_shipping_from", dbl(m, "free_shipping_from"));
        shipping.addProperty("currency", str(m, "currency"));
        if (m.has("ice_packs")) {
            shipping.add("ice_packs", m.get("ice_packs"));
        }
        if (m.has("delivery_instructions")) {
            shipping.add("delivery_instructions", m.get("delivery_instructions"));
        }
        o.add("shipping_options", shipping);
        return o;
    }

    /** The cheapest offered price of the vintage (the "market" price), or null. */
    JsonObject bestPrice(long vintageId) {
        JsonObject best = null;
        for (JsonObject p : where("prices", p -> lng(p, "vintage_id") == vintageId)) {
            if (best == null || convert(dbl(p, "amount"), str(p, "currency"), "USD")
                    < convert(dbl(best, "amount"), str(best, "currency"), "USD")) {
                best = p;
            }
        }
        return best;
    }

    /** UserBackend; e-mail only for the user themself, the relationship as seen by the viewer. */
    JsonObject userView(JsonObject u, Long viewer) {
        long id = lng(u, "id");
        JsonObject o = copy(u, "id", "alias", "first_name", "last_name", "seo_name", "bio", "website", "language",
                "visibility", "is_featured", "is_premium", "registered_at");
        if (u.has("settings") && viewer != null && viewer == id) {
            for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("settings").entrySet()) {
                if (!o.has(e.getKey())) {
                    o.add(e.getKey(), e.getValue());
                }
            }
        }
        if (!o.has("alias")) {
            o.addProperty("alias", (String.valueOf(str(u, "first_name")) + " " + String.valueOf(str(u, "last_name"))).replace("null", "").trim());
        }
        o.addProperty("is_premium", bool(u, "is_premium"));
        o.addProperty("is_age_verified", true);
        if (viewer != null && viewer == id) {
            o.addProperty("email", str(u, "email"));
            JsonObject address = u.has("address") && u.get("address").isJsonObject() ? u.getAsJsonObject("address").deepCopy() : new JsonObject();
            if (!address.has("country")) {
                address.addProperty("country", str(u, "country"));
            }
            o.add("address", address);
            o.add("phone_number", u.get("phone_number"));
            o.addProperty("purchase_order_count", where("purchase_orders", p -> lng(p, "user_id") == id).size());
        } else {
            // Another user's address shows only their country (their flag, their top-ten card).
            JsonObject address = new JsonObject();
            address.addProperty("country", str(u, "country"));
            o.add("address", address);
        }
        o.add("image", userImage(id));
        if (userBackgrounds.containsKey(id)) {
            o.add("background_image", photo("photos/backgrounds/" + id + ".jpg"));
        }
        JsonObject stats = new JsonObject();
        List<JsonObject> reviews = where("reviews", r -> lng(r, "user_id") == id);
        stats.addProperty("ratings_count", reviews.size());
        stats.addProperty("reviews_count", reviews.stream().filter(r -> str(r, "note") != null).count());
        stats.addProperty("wishlist_count", where("user_vintages", x -> lng(x, "user_id") == id && x.has("wishlisted_at")).size());
        stats.addProperty("user_vintages_count", where("user_vintages", x -> lng(x, "user_id") == id).size());
        stats.addProperty("followers_count", where("follows", f -> lng(f, "followee_id") == id).size());
        stats.addProperty("followings_count", where("follows", f -> lng(f, "follower_id") == id).size());
        stats.addProperty("activity_stories_count", where("stories", s -> lng(s, "user_id") == id).size());
        o.add("statistics", stats);
        if (viewer != null && viewer != id) {
            JsonObject rel = new JsonObject();
            rel.addProperty("is_followed_by_me", follows(viewer, id));
            rel.addProperty("follow_requested", first("follow_requests", r -> lng(r, "from_id") == viewer && lng(r, "to_id") == id) != null);
            rel.addProperty("is_blocked_by_me", first("blocks", b -> lng(b, "user_id") == viewer && lng(b, "blocked_id") == id) != null);
            o.add("relationship", rel);
        }
        return o;
    }

    /** BasicUser: id, alias, image, is_premium. */
    JsonObject basicUser(long id) {
        JsonObject u = get("users", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("alias", u == null ? null : userView(u, null).get("alias").getAsString());
        o.addProperty("is_premium", bool(u, "is_premium"));
        o.add("image", userImage(id));
        return o;
    }

    boolean follows(long follower, long followee) {
        return first("follows", f -> lng(f, "follower_id") == follower && lng(f, "followee_id") == followee) != null;
    }

    /** ReviewBackend: the review with its user, vintage and activity. */
    JsonObject reviewView(JsonObject r, Long viewer) {
        JsonObject o = copy(r, "id", "rating", "note", "created_at", "language", "user_vintage_id", "vintage_id", "user_id");
        o.add("user", userView(need("users", lng(r, "user_id")), viewer));
        o.add("vintage", vintageView(need("vintages", lng(r, "vintage_id"))));
        JsonObject activity = first("activities", a -> lng(a, "review_id") == lng(r, "id"));
        if (activity != null) {
            o.add("activity", activityView(activity, viewer, false));
        }
        return o;
    }

    /** UserVintageBackend (and the Unified extras): the user's record of one vintage. */
    JsonObject userVintageView(JsonObject uv, Long viewer) {
        JsonObject o = copy(uv, "id", "vintage_id", "user_id", "review_id", "personal_note", "cellar_count",
                "created_at", "scanned_at", "wishlisted_at", "cellared_at", "scan_location_id", "price_id",
                "drinking_window", "label_id");
        if (o.has("drinking_window")) {
            o.add("drinking_window", drinkingWindowView(o.getAsJsonObject("drinking_window")));
        }
        o.add("vintage", uv.has("vintage_id") ? vintageView(need("vintages", lng(uv, "vintage_id"))) : null);
        JsonObject review = get("reviews", uv.has("review_id") ? lng(uv, "review_id") : null);
        if (review != null) {
            o.add("review", copy(review, "id", "rating", "note", "created_at", "language", "user_vintage_id"));
        }
        if (uv.has("price") && uv.get("price").isJsonObject()) {
            o.add("price", uv.get("price").deepCopy());
        }
        JsonObject place = get("places", uv.has("scan_location_id") ? lng(uv, "scan_location_id") : null);
        if (place != null) {
            o.add("scan_location", place.deepCopy());
        }
        // A scanned wine's picture is the user's photo of its label.
        o.add("image", labelPhotos.containsKey(lng(uv, "label_id")) ? photo("photos/labels/" + lng(uv, "label_id") + ".jpg")
                : image("vintages", lng(uv, "vintage_id")));
        JsonObject user = get("users", lng(uv, "user_id"));
        if (user != null) {
            o.add("user", userView(user, viewer));
        }
        return o;
    }

    /** ActivityItem: the event, its counts and (when asked) its object. */
    JsonObject activityView(JsonObject a, Long viewer, boolean withObject) {
        long id = lng(a, "id");
        JsonObject o = copy(a, "id", "subject_id", "verb", "object_type", "object_id", "occurred_at", "context");
        JsonObject stats = new JsonObject();
        stats.addProperty("likes_count", where("likes", l -> lng(l, "activity_id") == id).size());
        stats.addProperty("comments_count", where("comments", c -> lng(c, "activity_id") == id).size());
        if (viewer != null) {
            JsonObject mine = first("likes", l -> lng(l, "activity_id") == id && lng(l, "user_id") == viewer);
            if (mine != null) {
                JsonObject context = new JsonObject();
                context.addProperty("like_id", lng(mine, "id"));
                o.add("user_context", context);
            }
        }
        o.add("statistics", stats);
        if (withObject) {
            String type = str(a, "object_type");
            JsonObject object = "user_vintage".equals(type) ? get("user_vintages", lng(a, "object_id"))
                    : "story".equals(type) ? get("stories", lng(a, "object_id")) : null;
            if (object != null) {
                o.add("object", "user_vintage".equals(type) ? userVintageView(object, viewer) : storyView(object));
            }
        }
        return o;
    }

    JsonObject storyView(JsonObject s) {
        JsonObject o = copy(s, "id", "text", "user_id", "created_at");
        o.add("user", basicUser(lng(s, "user_id")));
        if (storyPhotos.containsKey(lng(s, "id"))) {
            o.add("image", photo("photos/stories/" + lng(s, "id") + ".jpg"));
        }
        JsonObject activity = first("activities", a -> "story".equals(str(a, "object_type")) && lng(a, "object_id") == lng(s, "id"));
        if (activity != null) {
            o.add("activity", activityView(activity, null, false));
        }
        return o;
    }

    JsonObject commentView(JsonObject c) {
        JsonObject o = copy(c, "id", "text", "created_at");
        o.add("user", basicUser(lng(c, "user_id")));
        return o;
    }

    /** CartBackend with its totals: subtotal, coupon, shipping, tax and total. */
    JsonObject cartView(JsonObject cart) {
        JsonObject merchant = need("merchants", lng(cart, "merchant_id"));
        String currency = currencyOf(str(cart, "shipping_country"));
        JsonObject o = copy(cart, "id", "merchant_id", "shipping_country", "shipping_state", "shipping_zip",
                "carrier_service_system_id", "pickup_location_id", "purchase_order_id", "delivery_instructions", "coupon_code");
        o.add("merchant", merchantView(merchant));
        JsonArray items = new JsonArray();
        double subtotal = 0;
        int bottles = 0;
        boolean valid = true;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject price = get("prices", lng(item, "price_id"));
            JsonObject view = new JsonObject();
            view.addProperty("id", lng(item, "item_id"));
            view.addProperty("item_id", lng(item, "item_id"));
            int count = (int) lng(item, "bottle_count");
            view.addProperty("bottle_count", count);
            view.addProperty("valid", price != null);
            if (price != null) {
                JsonObject cp = checkoutPriceView(price, currency);
                view.add("price", cp);
                view.add("vintage", vintageView(need("vintages", lng(price, "vintage_id"))));
                subtotal += cp.get("amount").getAsDouble() * count;
                bottles += count;
            } else {
                valid = false;
            }
            items.add(view);
        }
        subtotal = round2(subtotal);
        double coupon = 0;
        JsonObject c = cart.has("coupon_code") ? first("coupons", x -> str(x, "code").equalsIgnoreCase(str(cart, "coupon_code"))) : null;
        if (c != null) {
            coupon = round2(subtotal * dbl(c, "percent") / 100.0);
        }
        String mc = str(merchant, "currency");
        double freeFrom = convert(dbl(merchant, "free_shipping_from"), mc, currency);
        // A cart priced with a Plus plan ships free from the plan's own threshold.
        JsonObject plus = cart.has("plus_plan_id") ? get("plus_plans", lng(cart, "plus_plan_id")) : null;
        if (plus != null) {
            freeFrom = Math.min(freeFrom, convert(dbl(plus, "free_shipping_from"), str(plus, "currency"), currency));
        }
        double shipping = subtotal - coupon >= freeFrom || bottles == 0
                ? 0 : convert(dbl(merchant, "shipping_amount"), mc, currency);
        double tax = round2((subtotal - coupon) * dbl(merchant, "tax_rate"));
        // The merchant's ice packs cost by the tier that holds the cart's bottle count; chosen, they add to the total.
        double icePack = 0;
        if (merchant.has("ice_packs")) {
            for (JsonElement e : merchant.getAsJsonObject("ice_packs").getAsJsonArray("prices")) {
                if (bottles <= lng(e.getAsJsonObject(), "bottles_ceiling")) {
                    o.addProperty("ice_pack_option_amount", convert(dbl(e.getAsJsonObject(), "amount"), mc, currency));
                    break;
                }
            }
            boolean chosen = cart.has("ice_pack") && cart.get("ice_pack").getAsBoolean() && o.has("ice_pack_option_amount");
            icePack = chosen ? o.get("ice_pack_option_amount").getAsDouble() : 0;
            o.addProperty("ice_pack", chosen);
            o.addProperty("ice_pack_amount", icePack);
        }
        o.add("items", items);
        o.addProperty("total_bottle_count", bottles);
        o.addProperty("subtotal_amount", subtotal);
        if (c != null) {
            JsonObject discount = new JsonObject();
            discount.addProperty("code", str(c, "code"));
            discount.addProperty("subtotal_amount", coupon);
            discount.addProperty("shipping_amount", 0);
            discount.addProperty("total_amount", coupon);
            discount.addProperty("message", dbl(c, "percent") + "% off");
            o.add("coupon_discount", discount);
        }
        o.addProperty("shipping_amount", shipping);
        o.addProperty("tax_amount", tax);
        o.addProperty("is_tax_estimate", false);
        o.addProperty("items_tax_included", false);
        o.addProperty("total_amount", round2(subtotal - coupon + shipping + tax + icePack));
        o.addProperty("currency", currency);
        boolean ships = str(cart, "shipping_country") == null || inCountries(merchant, str(cart, "shipping_country"));
        o.addProperty("valid", valid && bottles > 0 && ships);
        if (!ships) {
            o.addProperty("invalid_message", str(merchant, "name") + " does not ship to " + str(cart, "shipping_country"));
        } else if (bottles < lng(merchant, "minimum_bottles")) {
            o.addProperty("valid", false);
            o.addProperty("invalid_message", "add at least " + lng(merchant, "minimum_bottles") + " bottles");
        }
        o.addProperty("delivery_instructions_supported", merchant.has("delivery_instructions"));
        o.addProperty("delivery_instructions_required", false);
        o.addProperty("three_ds_required", false);
        return o;
    }

    static boolean inCountries(JsonObject merchant, String country) {
        JsonElement ships = merchant.get("ships_to");
        if (ships == null) {
            return true;
        }
        for (JsonElement c : ships.getAsJsonArray()) {
            if (c.getAsString().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    /** PurchaseOrder / PurchaseOrderFull from the stored order (prices as at checkout). */
    JsonObject orderView(JsonObject order) {
        JsonObject o = copy(order, "id", "status", "created_at", "currency_code", "shipping_instructions", "shipping",
                "items_total_sum", "items_units_sum", "total_tax", "coupon_discount_sum", "shipping_amount", "total_amount",
                "pay_confirm_url", "cancellation_type_id", "cart_id");
        o.add("merchant", merchantView(get("merchants", lng(order, "merchant_id"))));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.add("vintage", vintageView(need("vintages", lng(item, "vintage_id"))));
            item.add("image", image("vintages", lng(item, "vintage_id")));
            items.add(item);
        }
        o.add("items", items);
        o.addProperty("items_tax_included", false);
        o.addProperty("can_update_shipping_address", "Confirmed".equals(str(order, "status")) || "New".equals(str(order, "status")));
        // The app reads the tokens by action (PurchaseOrder.Tokens) and the address as its fields.
        JsonObject tokens = new JsonObject();
        tokens.addProperty("Cancelled", String.valueOf(lng(order, "id")));
        o.add("tokens", tokens);
        JsonElement full = path(order, "shipping.full_address");
        if (o.has("shipping") && full != null && full.isJsonObject()) {
            o.getAsJsonObject("shipping").add("address", full.deepCopy());
        } else if (o.has("shipping")) {
            o.getAsJsonObject("shipping").remove("address");
        }
        // The payer's address is the one sent with the payment, else the delivery address.
        JsonElement paid = order.get("billing_address") != null ? order.get("billing_address") : full;
        if (o.has("shipping") && paid != null && paid.isJsonObject()) {
            JsonObject billing = new JsonObject();
            billing.add("address", paid.deepCopy());
            o.add("billing", billing);
        }
        return o;
    }
}
