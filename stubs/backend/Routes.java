/*
 * Stand-in backend for local runs and tests: the route table of the stand-in server (see Backend)
 * and its handlers. Paths are written without their "v/<version>/" prefix; "{name}" takes one
 * path segment. Every answer is computed from the Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import backend.Backend.Http;
import backend.Backend.Req;

import static backend.Store.array;
import static backend.Store.bool;
import static backend.Store.copy;
import static backend.Store.dbl;
import static backend.Store.inList;
import static backend.Store.lng;
import static backend.Store.str;

/**
 * Answers the app's backend calls and a few outside services' calls from the in-memory Store.
 * Where the handlers stand for outside services, they follow simpler rules than those services do.
 * A card is accepted or declined by its last digit. A glossary translates word by word. A venue
 * search looks only at the stored places.
 */
final class Routes {

    interface Handler {
        JsonElement handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** The path parameters when the request fits this route, else null. */
        Map<String, String> match(Req r) {
            String[] segs = r.path.split("/");
            if (!method.equals(r.method) || segs.length != parts.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), java.net.URLDecoder.decode(segs[i], java.nio.charset.StandardCharsets.UTF_8));
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    Routes(Store store) {
        this.s = store;
        sessions();
        users();
        reference();
        wines();
        explore();
        reviews();
        userVintages();
        feed();
        shop();
        addresses();
        premium();
        scans();
        outside();
    }

    /** Runs the fitting route with the most literal segments ("vintages/_find" before "vintages/{id}"). */
    JsonElement dispatch(Req r) {
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            Map<String, String> params = route.match(r);
            if (params != null && (best == null || params.size() < bestParams.size())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            throw new Http(404, "no_route", r.method + " " + r.path + " is not served by the stand-in backend");
        }
        r.params.putAll(bestParams);
        return best.handler.handle(r);
    }

    private void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    // --- helpers ------------------------------------------------------------------------------

    /** start_from / limit paging. */
    private static List<JsonObject> page(List<JsonObject> rows, Req r, int limit) {
        int from = Math.max(0, r.count("start_from", 0));
        int n = r.count("limit", limit);
        return rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + Math.max(0, n)));
    }

    /** The seed's flavour keywords taken group after group; a keyword's id is its place in this list, from 1. */
    private static List<String> flavorKeywords(JsonObject keywords) {
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> group : keywords.entrySet()) {
            for (JsonElement k : group.getValue().getAsJsonArray()) {
                all.add(k.getAsString());
            }
        }
        return all;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private JsonArray views(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(view.apply(row));
        }
        return a;
    }

    /** Only the user themself may do this. */
    private static long self(Req r, String param) {
        long me = r.me();
        if (r.id(param) != me) {
            throw new Http(403, "forbidden", "not your account");
        }
        return me;
    }

    private JsonArray userList(List<Long> ids, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject u : page(ids.stream().map(id -> s.get("users", id)).filter(u -> u != null).collect(java.util.stream.Collectors.toList()), r, 50)) {
            a.add(s.userView(u, r.userId));
        }
        return a;
    }

    private void notify(long userId, long relatedUser, String type, String message) {
        notify(userId, relatedUser, type, message, null);
    }

    /** A notification; a like or comment names the activity it is about. */
    private void notify(long userId, long relatedUser, String type, String message, Long activityId) {
        if (userId == relatedUser) {
            return;
        }
        s.insert("notifications", obj("user_id", userId, "related_user_id", relatedUser, "category", "STREAM_ACTIVITY",
                "type", type, "message", message, "activity_id", activityId));
    }

    private String alias(long userId) {
        return s.basicUser(userId).get("alias").getAsString();
    }

    /** Each merchant selling the vintage (shipping to the country, when given) with its checkout prices. */
    private JsonArray merchantsWithPrices(long vintageId, String country, String currency) {
        Map<Long, JsonArray> byMerchant = new LinkedHashMap<>();
        for (JsonObject p : s.where("prices", p -> lng(p, "vintage_id") == vintageId)) {
            JsonObject m = s.need("merchants", lng(p, "merchant_id"));
            if (country == null || Store.inCountries(m, country)) {
                byMerchant.computeIfAbsent(lng(m, "id"), k -> new JsonArray()).add(s.checkoutPriceView(p, currency));
            }
        }
        JsonArray merchants = new JsonArray();
        byMerchant.forEach((m, prices) -> merchants.add(obj("merchant", s.merchantView(s.need("merchants", m)), "prices", prices)));
        return merchants;
    }

    /** The currency a request asks prices in: currency_code, else its country's, else the user's. */
    private String currency(Req r) {
        String c = r.get("currency_code");
        if (c != null) {
            return c.toUpperCase(Locale.US);
        }
        String country = r.get("country", "country_code");
        if (country == null && r.userId != null) {
            country = str(s.get("users", r.userId), "country");
        }
        return s.currencyOf(country);
    }

    // --- sign in, sign up, sessions -----------------------------------------------------------

    private void sessions() {
        on("POST", "oauth/token", r -> {
            String grant = String.valueOf(r.get("grant_type"));
            switch (grant) {
                case "password": {
                    String email = r.get("username");
                    String password = r.get("password");
                    JsonObject user = email == null ? null : s.first("users", u -> email.equalsIgnoreCase(str(u, "email")));
                    if (user == null) {
                        throw new Http(401, "non_existing_user", "no account for " + email);
                    }
                    if (!String.valueOf(password).equals(String.valueOf(str(user, "password")))) {
                        throw new Http(401, "invalid_credentials", "The password is not correct");
                    }
                    return s.issueTokens(lng(user, "id"));
                }
                case "refresh_token": {
                    Long user = s.useRefreshToken(r.get("refresh_token"));
                    if (user == null) {
                        throw new Http(401, "invalid_grant", "unknown refresh token");
                    }
                    return s.issueTokens(user);
                }
                case "one_time_token": {
                    String token = r.get("access_token");
                    JsonObject link = s.first("login_tokens", t -> String.valueOf(token).equals(str(t, "token")));
                    if (link == null) {
                        throw new Http(401, "invalid_grant", "unknown or used login token");
                    }
                    s.delete("login_tokens", lng(link, "id"));
                    return s.issueTokens(lng(link, "user_id"));
                }
                case "client_credentials":
                    return s.issueTokens(0);
                default: {
                    // external sign-in: a user connected to this network and id
                    String network = r.get("login_type");
                    String external = r.get("external_user_id");
                    JsonObject user = s.first("users", u -> Store.path(u, "external." + network) != null
                            && Store.path(u, "external." + network).getAsString().equals(external));
                    if (user == null) {
                        throw new Http(401, "invalid_grant", "no account for this " + network + " login");
                    }
                    return s.issueTokens(lng(user, "id"));
                }
            }
        });
        on("POST", "oauth/expire", r -> {
            s.expire(r.get("access_token"), r.get("refresh_token"));
            return null;
        });
        on("POST", "oauth/logout", r -> {
            s.expire(r.bearer(), null);
            return null;
        });
        on("POST", "oauth/onetimetoken", r -> {
            String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + r.me();
            s.insert("login_tokens", obj("user_id", r.me(), "token", token));
            return obj("login_token", token);
        });
        on("POST", "users/{id}/oauth/token", r -> {
            JsonObject roles = s.first("roles", x -> lng(x, "user_id") == r.me() && "admin".equals(str(x, "name")));
            if (roles == null) {
                throw new Http(403, "forbidden", "admins only");
            }
            return s.issueTokens(lng(s.need("users", r.id("id")), "id"));
        });
        on("POST", "users/_login_link", r -> {
            String email = r.get("email");
            JsonObject user = s.first("users", u -> String.valueOf(email).equalsIgnoreCase(str(u, "email")));
            if (user == null) {
                throw new Http(404, "not_found", "no account for " + email);
            }
            String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
            // the mailed link: the app's sign-in page with the token, the e-mail and the flow asked for
            String link = "https://www.app.example/login?login_token=" + token + "&email="
                    + java.net.URLEncoder.encode(email, java.nio.charset.StandardCharsets.UTF_8)
                    + (r.get("flow") == null ? "" : "&flow=" + r.get("flow"));
            s.insert("login_tokens", obj("user_id", lng(user, "id"), "token", token, "email", email, "link", link));
            return null;
        });
        on("GET", "users/_login_link", r -> {
            // the login links mailed to an e-mail address (what its inbox got)
            String email = String.valueOf(r.get("email"));
            JsonArray links = new JsonArray();
            s.all("login_tokens").stream().filter(t -> email.equalsIgnoreCase(str(t, "email"))).forEach(links::add);
            return links;
        });
        on("POST", "users", r -> {
            JsonObject body = r.body();
            String email = r.get("email");
            boolean guest = email == null || email.isEmpty();
            if (!guest && s.first("users", u -> email.equalsIgnoreCase(str(u, "email"))) != null) {
                throw new Http(422, "email_taken", "an account with this e-mail exists");
            }
            if (!guest && String.valueOf(r.get("password")).length() < 6) {
                throw new Http(422, "weak_password", "the password needs at least 6 characters");
            }
            JsonObject user = copy(body, "first_name", "last_name", "alias", "language", "country", "state");
            user.addProperty("email", guest ? "guest-" + System.nanoTime() + "@users.example" : email);
            user.addProperty("password", guest ? "" : r.get("password"));
            user.addProperty("guest", guest);
            user.addProperty("visibility", "all");
            user.addProperty("is_premium", false);
            user.addProperty("registered_at", Store.now());
            if (!user.has("country")) {
                user.addProperty("country", "us");
            }
            s.insert("users", user);
            return s.userView(user, lng(user, "id"));
        });
        on("POST", "users/_exists", r -> {
            String email = r.get("email");
            if (s.first("users", u -> String.valueOf(email).equalsIgnoreCase(str(u, "email"))) == null) {
                throw new Http(404, "not_found", "no account for " + email);
            }
            return null;
        });
        on("GET", "email/_validate", r -> {
            String email = String.valueOf(r.get("email"));
            boolean valid = email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
            JsonObject o = obj("valid", valid);
            if (!valid) {
                o.addProperty("error", "not a valid e-mail address");
            } else if (email.toLowerCase(Locale.US).endsWith("@gmial.com")) {
                o.addProperty("suggestion_model", email.substring(0, email.indexOf('@')) + "@gmail.com");
            }
            return o;
        });
        on("POST", "users/_merge", r -> {
            long guest = r.me();
            Long target = s.userForToken(r.get("access_token"));
            if (target == null) {
                throw new Http(401, "unauthorized", "unknown access token");
            }
            if (!r.flag("discard")) {
                for (String table : new String[] {"user_vintages", "reviews", "carts", "stories", "places"}) {
                    s.where(table, o -> lng(o, "user_id") == guest).forEach(o -> o.addProperty("user_id", target));
                }
                s.where("activities", a -> lng(a, "subject_id") == guest).forEach(a -> a.addProperty("subject_id", target));
            }
            return null;
        });
        on("POST", "users/_external", r -> {
            JsonObject user = s.need("users", r.me());
            JsonObject ext = user.has("external") ? user.getAsJsonObject("external") : new JsonObject();
            ext.addProperty(String.valueOf(r.get("network")), r.get("external_id"));
            user.add("external", ext);
            return null;
        });
        on("DELETE", "users/_external", r -> {
            JsonObject user = s.need("users", r.me());
            if (user.has("external")) {
                user.getAsJsonObject("external").remove(String.valueOf(r.get("network")));
            }
            return null;
        });
        on("POST", "push_tokens", r -> {
            String token = r.get("push_token");
            s.where("push_tokens", t -> String.valueOf(token).equals(str(t, "token"))).forEach(t -> s.delete("push_tokens", lng(t, "id")));
            s.insert("push_tokens", obj("user_id", r.me(), "token", token));
            return null;
        });
        on("DELETE", "push_tokens/{token}", r -> {
            s.where("push_tokens", t -> r.params.get("token").equals(str(t, "token"))).forEach(t -> s.delete("push_tokens", lng(t, "id")));
            return null;
        });
    }

    // --- users, follows, notifications --------------------------------------------------------

    private void users() {
        on("GET", "users/me", r -> {
            JsonObject u = s.need("users", r.me());
            JsonObject view = s.userView(u, r.me());
            if (r.flag("include_ranking")) {
                view.add("ranking", obj("rank", rank(u), "description", "#" + rank(u) + " in " + str(u, "country")));
            }
            return view;
        });
        on("GET", "users/_find", r -> {
            String name = String.valueOf(r.get("name")).toLowerCase(Locale.US);
            List<JsonObject> found = s.where("users", u -> !bool(u, "guest") && (s.userView(u, null).get("alias").getAsString().toLowerCase(Locale.US).contains(name)
                    || String.valueOf(str(u, "bio")).toLowerCase(Locale.US).contains(name))
                    && (r.get("country") == null || r.get("country").equalsIgnoreCase(str(u, "country"))));
            return views(page(found, r, 20), u -> s.userView(u, r.userId));
        });
        on("GET", "users/_featured", r -> views(page(s.where("users", u -> bool(u, "is_featured")), r, 20), u -> s.userView(u, r.userId)));
        on("GET", "users/_friends", r -> views(s.where("users", u -> Store.path(u, "external." + r.get("network")) != null), u -> s.userView(u, r.userId)));
        on("POST", "users/_gmail_contacts", r -> new JsonArray());
        on("POST", "users/_address_book", r -> new JsonArray());
        on("GET", "users/{id}", r -> {
            JsonObject u = s.need("users", r.id("id"));
            JsonObject view = s.userView(u, r.userId);
            if (r.flag("include_ranking")) {
                view.add("ranking", obj("rank", rank(u), "description", "#" + rank(u) + " in " + str(u, "country")));
            }
            return view;
        });
        on("PUT", "users/{id}", r -> {
            JsonObject user = s.need("users", self(r, "id"));
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                switch (e.getKey()) {
                    case "first_name": case "last_name": case "alias": case "bio": case "website": case "language":
                    case "visibility": case "country": case "state": case "phone_number": case "seo_name":
                        user.add(e.getKey(), e.getValue());
                        break;
                    case "image": case "background_image":
                        ("image".equals(e.getKey()) ? s.userPhotos : s.userBackgrounds).put(lng(user, "id"), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
                        // fall through
                    case "image_id": case "delete_image": case "delete_background_image":
                        if (e.getKey().startsWith("delete_")) {
                            ("delete_image".equals(e.getKey()) ? s.userPhotos : s.userBackgrounds).remove(lng(user, "id"));
                        }
                        user.addProperty("image_changed_at", Store.now());
                        break;
                    case "password":
                        user.add("password", e.getValue());
                        break;
                    case "address": {
                        // SendSettingsWorker sends the shopping country, state and zip as the user's address.
                        JsonObject address = user.has("address") ? user.getAsJsonObject("address") : new JsonObject();
                        e.getValue().getAsJsonObject().entrySet().forEach(a -> address.add(a.getKey(), a.getValue()));
                        user.add("address", address);
                        break;
                    }
                    case "email": {
                        String email = e.getValue().getAsString();
                        if (s.first("users", u -> email.equalsIgnoreCase(str(u, "email")) && u != user) != null) {
                            throw new Http(422, "email_taken", "an account with this e-mail exists");
                        }
                        user.addProperty("email", email);
                        user.addProperty("guest", false);
                        break;
                    }
                    default:
                        // other settings (e.g. notification or privacy switches) are kept, never id, premium or guest
                        JsonObject settings = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
                        settings.add(e.getKey(), e.getValue());
                        user.add("settings", settings);
                }
            }
            return s.userView(user, r.me());
        });
        on("DELETE", "users/{id}", r -> {
            long me = self(r, "id");
            s.delete("users", me);
            s.expireAll(me);
            // what the account wrote and its ties to others go with it
            for (String[] owned : new String[][] {{"reviews", "user_id"}, {"user_vintages", "user_id"}, {"likes", "user_id"},
                    {"comments", "user_id"}, {"stories", "user_id"}, {"activities", "subject_id"}, {"follows", "follower_id"},
                    {"follows", "followee_id"}, {"follow_requests", "from_id"}, {"follow_requests", "to_id"}, {"blocks", "user_id"}, {"blocks", "blocked_id"}}) {
                s.where(owned[0], o -> lng(o, owned[1]) == me).forEach(o -> s.delete(owned[0], lng(o, "id")));
            }
            return null;
        });
        on("GET", "users/{id}/roles", r -> views(s.where("roles", x -> lng(x, "user_id") == r.id("id")), x -> copy(x, "id", "name")));
        on("GET", "users/{id}/segments", r -> obj("segments", new JsonArray()));
        on("GET", "users/{id}/vip", r -> obj("is_vip", s.where("purchase_orders", p -> lng(p, "user_id") == r.id("id")).size() >= 5));
        on("GET", "users/{id}/followers", r -> userList(ids(s.where("follows", f -> lng(f, "followee_id") == r.id("id")), "follower_id"), r));
        on("GET", "users/{id}/following", r -> {
            List<JsonObject> follows = s.where("follows", f -> lng(f, "follower_id") == r.id("id"));
            if (r.flag("sort_by_last_activity")) {
                follows.sort(Comparator.comparing((JsonObject f) -> lastActivity(lng(f, "followee_id"))).reversed());
            }
            return userList(ids(follows, "followee_id"), r);
        });
        on("GET", "users/{id}/mutual_followers", r -> {
            long me = r.me();
            List<Long> mutual = new ArrayList<>();
            for (Long f : ids(s.where("follows", x -> lng(x, "followee_id") == r.id("id")), "follower_id")) {
                if (s.follows(me, f)) {
                    mutual.add(f);
                }
            }
            return userList(mutual, r);
        });
        on("GET", "users/{id}/follower_requests", r -> userList(ids(s.where("follow_requests", f -> lng(f, "to_id") == self(r, "id")), "from_id"), r));
        on("POST", "users/{id}/follow", r -> {
            long me = r.me();
            long other = lng(s.need("users", r.id("id")), "id");
            if (s.follows(me, other) || me == other) {
                return null;
            }
            if ("authorized".equals(str(s.get("users", other), "visibility"))) {
                s.insert("follow_requests", obj("from_id", me, "to_id", other));
                notify(other, me, "follow_request", alias(me) + " wants to follow you");
            } else {
                s.insert("follows", obj("follower_id", me, "followee_id", other));
                notify(other, me, "follow", alias(me) + " started following you");
            }
            return null;
        });
        on("POST", "users/{id}/unfollow", r -> {
            s.where("follows", f -> lng(f, "follower_id") == r.me() && lng(f, "followee_id") == r.id("id")).forEach(f -> s.delete("follows", lng(f, "id")));
            return null;
        });
        on("POST", "users/{id}/accept_follow_request", r -> {
            JsonObject req = followRequest(r.id("id"), r.me());
            s.delete("follow_requests", lng(req, "id"));
            s.insert("follows", obj("follower_id", r.id("id"), "followee_id", r.me()));
            notify(r.id("id"), r.me(), "follow_accepted", alias(r.me()) + " accepted your follow request");
            return null;
        });
        on("POST", "users/{id}/ignore_follow_request", r -> {
            s.delete("follow_requests", lng(followRequest(r.id("id"), r.me()), "id"));
            return null;
        });
        on("POST", "users/{id}/revoke_follow_request", r -> {
            s.delete("follow_requests", lng(followRequest(r.me(), r.id("id")), "id"));
            return null;
        });
        on("GET", "users/{id}/blocks", r -> userList(ids(s.where("blocks", b -> lng(b, "user_id") == self(r, "id")), "blocked_id"), r));
        on("POST", "users/{id}/blocks/{blocked}", r -> {
            long me = self(r, "id");
            long other = r.id("blocked");
            s.need("users", other);
            if (s.first("blocks", b -> lng(b, "user_id") == me && lng(b, "blocked_id") == other) == null) {
                s.insert("blocks", obj("user_id", me, "blocked_id", other));
            }
            s.where("follows", f -> lng(f, "follower_id") == other && lng(f, "followee_id") == me).forEach(f -> s.delete("follows", lng(f, "id")));
            return null;
        });
        on("DELETE", "users/{id}/blocks/{blocked}", r -> {
            long me = self(r, "id");
            s.where("blocks", b -> lng(b, "user_id") == me && lng(b, "blocked_id") == r.id("blocked")).forEach(b -> s.delete("blocks", lng(b, "id")));
            return null;
        });
        on("GET", "users/{id}/notifications", r -> {
            List<JsonObject> mine = s.where("notifications", n -> lng(n, "user_id") == self(r, "id"));
            mine.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed());
            return views(page(mine, r, 30), n -> {
                JsonObject o = copy(n, "id", "category", "message", "created_at", "related_user_id", "type");
                o.addProperty("formattedMessage", str(n, "message"));
                if (n.has("related_user_id")) {
                    o.add("related_user", s.basicUser(lng(n, "related_user_id")));
                }
                // What the app opens: the activity a like or comment is about (a follow names its user).
                if (n.has("activity_id")) {
                    o.add("parameters", obj("activity_id", lng(n, "activity_id"), "activity", "like".equals(str(n, "type")) ? "LIKE" : "COMMENT"));
                }
                return o;
            });
        });
        on("GET", "users/{id}/notification_settings", r -> notificationSettings(self(r, "id")));
        on("PUT", "users/{id}/notification_settings", r -> {
            long me = self(r, "id");
            JsonArray current = notificationSettings(me);
            for (JsonElement e : r.bodyArray()) {
                JsonObject change = e.getAsJsonObject();
                for (JsonElement c : current) {
                    if (lng(c.getAsJsonObject(), "type_id") == lng(change, "type_id")) {
                        for (String k : new String[] {"deliver_email", "deliver_device"}) {
                            if (change.has(k)) {
                                c.getAsJsonObject().add(k, change.get(k));
                            }
                        }
                    }
                }
            }
            s.need("users", me).add("notification_settings", current);
            return current;
        });
        on("GET", "users/{id}/rankings/country", r -> {
            JsonObject u = s.need("users", r.id("id"));
            return obj("ranking", obj("user", s.userView(u, r.userId), "description", "#" + rank(u) + " in " + str(u, "country").toUpperCase(Locale.US),
                    "rank", rank(u), "previous_rank", rank(u)));
        });
        on("GET", "users/{id}/rankings/friends", r -> {
            long id = r.id("id");
            Set<Long> circle = new HashSet<>(ids(s.where("follows", f -> lng(f, "follower_id") == id), "followee_id"));
            circle.add(id);
            return obj("rankings", rankList(page(ranked(null, circle), r, 20), r.count("start_from", 0), r), "description", "Friends");
        });
        on("GET", "rankings/country/{cc}", r -> obj("rankings", rankList(page(ranked(r.params.get("cc"), null), r, 20), r.count("start_from", 0), r),
                "description", "Top raters in " + r.params.get("cc").toUpperCase(Locale.US)));
        on("GET", "users/{id}/rating_stats", r -> {
            JsonObject counts = new JsonObject();
            for (JsonObject rv : s.where("reviews", x -> lng(x, "user_id") == r.id("id"))) {
                String key = String.valueOf(dbl(rv, "rating"));
                counts.addProperty(key, (counts.has(key) ? counts.get(key).getAsInt() : 0) + 1);
            }
            return obj("rates", counts);
        });
        // The home's lifecycle prompt: the first of the seed's prompts, in order, that the user has
        // not interacted with; 404 when none is left. A tap counts for the prompt last displayed.
        on("POST", "users/{user_id}/lifecycle_prompt", r -> {
            long me = self(r, "user_id");
            JsonObject p = s.first("lifecycle_prompts", x -> s.first("lifecycle_prompt_events", e -> lng(e, "user_id") == me
                    && "interacted".equals(str(e, "event")) && str(x, "id").equals(str(e, "prompt_id"))) == null);
            if (p == null) {
                throw new Http(404, "not_found", "no lifecycle prompt left");
            }
            return p.deepCopy();
        });
        on("POST", "users/{user_id}/lifecycle_prompt/{prompt_id}/displayed", r -> {
            s.insert("lifecycle_prompt_events", obj("user_id", self(r, "user_id"), "prompt_id", r.params.get("prompt_id"), "event", "displayed"));
            return null;
        });
        on("POST", "users/{user_id}/lifecycle_prompt/interacted", r -> {
            long me = self(r, "user_id");
            JsonObject shown = null;
            for (JsonObject e : s.where("lifecycle_prompt_events", x -> lng(x, "user_id") == me && "displayed".equals(str(x, "event")))) {
                shown = e;
            }
            if (shown == null) {
                throw new Http(404, "not_found", "no lifecycle prompt displayed");
            }
            s.insert("lifecycle_prompt_events", obj("user_id", me, "prompt_id", str(shown, "prompt_id"), "event", "interacted"));
            return null;
        });
    }

    private JsonObject followRequest(long from, long to) {
        JsonObject req = s.first("follow_requests", f -> lng(f, "from_id") == from && lng(f, "to_id") == to);
        if (req == null) {
            throw new Http(404, "not_found", "no follow request");
        }
        return req;
    }

    private static List<Long> ids(List<JsonObject> rows, String key) {
        List<Long> out = new ArrayList<>();
        rows.forEach(o -> out.add(lng(o, key)));
        return out;
    }

    private String lastActivity(long userId) {
        String last = "";
        for (JsonObject a : s.where("activities", a -> lng(a, "subject_id") == userId)) {
            last = str(a, "occurred_at").compareTo(last) > 0 ? str(a, "occurred_at") : last;
        }
        return last;
    }

    private JsonArray notificationSettings(long userId) {
        JsonObject user = s.need("users", userId);
        if (user.has("notification_settings")) {
            return user.getAsJsonArray("notification_settings").deepCopy();
        }
        JsonArray defaults = s.seed.getAsJsonArray("notification_types").deepCopy();
        for (JsonElement e : defaults) {
            e.getAsJsonObject().addProperty("deliver_email", true);
            e.getAsJsonObject().addProperty("deliver_device", true);
        }
        return defaults;
    }

    /** Users by ratings count (most first), in a country or among the given ids. */
    private List<JsonObject> ranked(String country, Set<Long> among) {
        List<JsonObject> users = s.where("users", u -> !bool(u, "guest") && (country == null || country.equalsIgnoreCase(str(u, "country")))
                && (among == null || among.contains(lng(u, "id"))));
        users.sort(Comparator.comparingInt((JsonObject u) -> -s.where("reviews", x -> lng(x, "user_id") == lng(u, "id")).size())
                .thenComparingLong(u -> lng(u, "id")));
        return users;
    }

    private int rank(JsonObject user) {
        return indexOf(ranked(str(user, "country"), null), lng(user, "id")) + 1;
    }

    private static int indexOf(List<JsonObject> rows, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (lng(rows.get(i), "id") == id) {
                return i;
            }
        }
        return -1;
    }

    private JsonArray rankList(List<JsonObject> users, int offset, Req r) {
        JsonArray a = new JsonArray();
        int n = offset;
        for (JsonObject u : users) {
            n++;
            a.add(obj("user", s.userView(u, r.userId), "description", "#" + n, "rank", n,
                    "ratings_count", s.where("reviews", x -> lng(x, "user_id") == lng(u, "id")).size()));
        }
        return a;
    }

    // --- settings and reference data the app loads -------------------------------------------

    /** A seed list served as it is (copies), e.g. "volumes". */
    private void list(String path, String table) {
        on("GET", path, r -> {
            JsonArray a = new JsonArray();
            s.all(table).forEach(o -> a.add(o.deepCopy()));
            return a;
        });
    }

    private void reference() {
        on("GET", "countries", r -> views(s.all("countries"), s::countryView));
        on("GET", "countries/{cc}", r -> {
            JsonObject c = s.country(r.params.get("cc"));
            if (c == null) {
                throw new Http(404, "not_found", "country " + r.params.get("cc"));
            }
            return s.countryView(c);
        });
        on("GET", "countries/{cc}/market_settings", r -> {
            JsonObject c = s.country(r.params.get("cc"));
            String cc = r.params.get("cc").toLowerCase(Locale.US);
            boolean vc = !s.where("merchants", m -> Store.inCountries(m, cc)).isEmpty();
            return obj("country_code", cc, "has_vc", vc, "has_deals", vc && !s.where("prices", p -> p.has("discounted_from")).isEmpty(),
                    "currency", c == null ? "USD" : str(c, "currency"));
        });
        on("GET", "countries/{cc}/managers", r -> {
            JsonObject m = s.first("country_managers", x -> r.params.get("cc").equalsIgnoreCase(str(x, "country")));
            return m == null ? obj("country", r.params.get("cc")) : m.deepCopy();
        });
        on("GET", "countries/{cc}/deals", r -> {
            String currency = s.currencyOf(r.params.get("cc"));
            List<JsonObject> deals = s.where("prices", p -> p.has("discounted_from")
                    && Store.inCountries(s.need("merchants", lng(p, "merchant_id")), r.params.get("cc")));
            deals.sort(Comparator.comparingDouble(p -> dbl(p, "amount") / dbl(p, "discounted_from")));
            return views(page(deals, r, 25), p -> obj("id", lng(p, "id"), "price", s.priceView(p, currency),
                    "vintage", s.vintageView(s.need("vintages", lng(p, "vintage_id")))));
        });
        on("GET", "countries/{cc}/express_shipping", r -> obj("available", false));
        on("GET", "geoip", r -> {
            String cc = String.valueOf(s.seed.get("default_country").getAsString());
            return obj("country_code", cc, "country", cc, "state", null, "currency", s.currencyOf(cc));
        });
        on("GET", "grapes", r -> views(s.all("grapes"), s::grapeView));
        on("GET", "grapes/{id}", r -> {
            JsonObject g = s.grapeView(s.need("grapes", r.id("id")));
            g.add("wine_styles", views(s.where("styles", st -> inList(st, "grape_ids", r.id("id"))), s::styleView));
            return g;
        });
        on("GET", "users/{uid}/grapes/{id}/statistics", r -> {
            List<JsonObject> mine = s.where("reviews", x -> lng(x, "user_id") == r.id("uid")
                    && inList(s.need("wines", lng(s.need("vintages", lng(x, "vintage_id")), "wine_id")), "grape_ids", r.id("id")));
            return Store.ratingStats(mine);
        });
        on("GET", "foods", r -> views(s.all("foods"), s::foodView));
        on("GET", "dishes", r -> views(s.all("foods"), s::foodView));
        on("GET", "dishes/{id}", r -> {
            JsonObject d = s.foodView(s.need("foods", r.id("id")));
            List<JsonObject> classic = s.where("styles", st -> inList(st, "food_ids", r.id("id")));
            d.add("wine_styles", views(classic, s::styleView));
            // Styles whose own pairings name the dish are its classic styles; styles of wines that
            // name it are other matches. Each wine type scores its share of the paired styles.
            List<JsonObject> other = s.where("styles", st -> !classic.contains(st) && !s.where("wines",
                    w -> lng(w, "style_id") == lng(st, "id") && inList(w, "food_ids", r.id("id"))).isEmpty());
            JsonArray classicIds = new JsonArray();
            JsonArray otherIds = new JsonArray();
            JsonObject scores = new JsonObject();
            for (JsonObject st : classic) {
                classicIds.add(lng(st, "id"));
            }
            for (JsonObject st : other) {
                otherIds.add(lng(st, "id"));
            }
            List<JsonObject> paired = new ArrayList<>(classic);
            paired.addAll(other);
            for (JsonObject st : paired) {
                String type = String.valueOf(lng(st, "wine_type_id"));
                long n = paired.stream().filter(x -> String.valueOf(lng(x, "wine_type_id")).equals(type)).count();
                scores.addProperty(type, Math.round(100.0 * n / paired.size()));
            }
            d.add("classic_styles", classicIds);
            d.add("other_styles", otherIds);
            d.add("wine_type_scores", scores);
            return d;
        });
        on("GET", "vintages/{id}/dishes", r -> {
            JsonObject wine = s.need("wines", lng(s.need("vintages", r.id("id")), "wine_id"));
            JsonObject style = s.get("styles", lng(wine, "style_id"));
            List<JsonObject> dishes = s.where("foods", f -> inList(wine, "food_ids", lng(f, "id")) || (style != null && inList(style, "food_ids", lng(f, "id"))));
            return views(dishes, f -> {
                int score = dishScore(wine, lng(f, "id"));
                return obj("dish", obj("id", lng(f, "id"), "name", str(f, "name")), "score_value", score, "score_text", score >= 80 ? "Perfect match" : "Good match");
            });
        });
        on("GET", "dishes/{dish}/vintages/{id}/score", r -> {
            JsonObject wine = s.need("wines", lng(s.need("vintages", r.id("id")), "wine_id"));
            int score = dishScore(wine, r.id("dish"));
            return obj("score_value", score, "score_text", score >= 80 ? "Perfect match" : score >= 50 ? "Good match" : "Not a match");
        });
        on("GET", "wine-styles", r -> views(s.all("styles"), s::styleView));
        on("GET", "wine-types", r -> {
            JsonArray a = new JsonArray();
            for (int id : new int[] {1, 2, 3, 4, 7, 24}) {
                a.add(obj("id", id, "name", Store.wineType(id).charAt(0) + Store.wineType(id).substring(1).toLowerCase(Locale.US)));
            }
            return a;
        });
        on("GET", "wine-styles/{id}/value", r -> {
            List<Double> prices = new ArrayList<>();
            String currency = r.get("country") == null ? "USD" : s.currencyOf(r.get("country"));
            for (JsonObject p : s.all("prices")) {
                JsonObject w = s.get("wines", lng(s.get("vintages", lng(p, "vintage_id")), "wine_id"));
                if (lng(w, "style_id") == r.id("id")) {
                    prices.add(s.convert(dbl(p, "amount"), str(p, "currency"), currency));
                }
            }
            prices.sort(null);
            return obj("median", prices.isEmpty() ? null : prices.get(prices.size() / 2), "currency", currency);
        });
        on("GET", "wine_styles/{id}/top_lists", r -> views(s.where("top_lists", t -> lng(t, "style_id") == r.id("id")), this::topListView));
        on("GET", "regions", r -> views(s.all("regions"), s::regionView));
        on("GET", "regions/{id}", r -> {
            JsonObject region = s.regionView(s.need("regions", r.id("id")));
            region.add("sub_regions", views(s.where("regions", x -> lng(x, "parent_id") == r.id("id")), s::regionView));
            // The region's ancestors, nearest first.
            JsonArray parents = new JsonArray();
            for (JsonObject parent = s.get("regions", region.has("parent_id") ? region.get("parent_id").getAsLong() : null); parent != null;
                    parent = s.get("regions", parent.has("parent_id") ? parent.get("parent_id").getAsLong() : null)) {
                parents.add(s.regionView(parent));
            }
            region.add("parent_regions", parents);
            return region;
        });
        on("GET", "regions/{id}/sponsorship", r -> {
            s.need("regions", r.id("id"));
            return obj("region_id", r.id("id"), "wineries", new JsonArray());
        });
        on("GET", "wineries/{id}/sponsorship", r -> {
            JsonObject winery = s.need("wineries", r.id("id"));
            return obj("id", lng(winery, "id"), "winery_id", lng(winery, "id"), "extract", str(winery, "description"),
                    "content", str(winery, "sponsorship"));
        });
        list("volumes", "volumes");
        list("wine_critics", "wine_critics");
        list("signal_types", "signal_types");
        list("ugc_report_types", "ugc_report_types");
        list("wine-experience-levels", "experience_levels");
        list("competitions", "competitions");
        list("plus/cancellation_reasons", "cancellation_reasons");
        list("wine_clubs/skip_reasons", "wine_club_reasons");
        list("wine_clubs/unsubscribe_reasons", "wine_club_reasons");
        list("onboarding/questionnaire", "onboarding_questions");
        list("tracking_events", "tracking_events");
        list("wineries/_sponsored", "sponsored_wineries");
        on("GET", "instruct/android", r -> s.seed.getAsJsonObject("instruct").deepCopy());
        on("GET", "announcements", r -> {
            // The newest announcement still valid (one with no valid_until stays valid).
            String now = Store.now();
            JsonObject a = null;
            for (JsonObject x : s.where("announcements", x -> !bool(x, "dismissed") && (str(x, "valid_until") == null || str(x, "valid_until").compareTo(now) > 0))) {
                a = x;
            }
            return a == null ? null : a.deepCopy();
        });
        on("GET", "banners", r -> {
            JsonObject b = s.first("banners", x -> true);
            return b == null ? null : b.deepCopy();
        });
        on("POST", "banners", r -> {
            JsonObject b = s.first("banners", x -> lng(x, "id") == r.num("id"));
            if (b != null) {
                b.addProperty("seen", true);
            }
            return b == null ? r.body() : b.deepCopy();
        });
        on("GET", "super_app/menu_items", r -> obj("menu", views(s.all("menu_items"), o -> o.deepCopy())));
        on("GET", "content_widgets/_active", r -> views(s.where("content_widgets", w -> (r.get("page") == null || r.get("page").equals(str(w, "page")))
                // Only the content types asked for, and a widget only while its valid_until has not passed.
                && (r.get("content_types") == null || List.of(r.get("content_types").split(",")).contains(str(w, "type")))
                && (str(w, "valid_until") == null || str(w, "valid_until").compareTo(Store.now()) > 0)), o -> o.deepCopy()));
        on("GET", "content/{slug}", r -> {
            JsonObject w = s.first("content_widgets", x -> r.params.get("slug").equals(str(x, "slug")) || r.params.get("slug").equals(String.valueOf(lng(x, "id"))));
            if (w == null) {
                throw new Http(404, "not_found", "content " + r.params.get("slug"));
            }
            return w.deepCopy();
        });
        on("GET", "onboarding/questionnaire/_last_answered", r -> {
            JsonObject a = s.first("onboarding_answers", x -> lng(x, "user_id") == r.me());
            return a == null ? obj("last_answered_at", null) : obj("last_answered_at", str(a, "created_at"));
        });
        on("POST", "onboarding/questionnaire", r -> {
            s.where("onboarding_answers", x -> lng(x, "user_id") == r.me()).forEach(x -> s.delete("onboarding_answers", lng(x, "id")));
            s.insert("onboarding_answers", obj("user_id", r.me(), "answered", true, "answers", r.bodyArray()));
            return null;
        });
        on("GET", "net_promoter/_prompt", r -> obj("can_rate", r.userId != null && s.first("net_promoter", x -> lng(x, "user_id") == r.userId) == null
                && s.where("reviews", x -> lng(x, "user_id") == r.userId).size() >= 3));
        on("GET", "net_promoter", r -> {
            JsonObject n = s.first("net_promoter", x -> lng(x, "user_id") == r.me());
            return obj("question", str(s.seed, "net_promoter_question"), "last_score", n == null ? null : obj("score", n.get("score")));
        });
        on("POST", "net_promoter", r -> {
            s.insert("net_promoter", obj("user_id", r.me(), "score", r.num("score"), "comment", r.get("comment"), "type", r.get("type"), "shared", r.flag("shared")));
            return null;
        });
        on("POST", "ugc_reports", r -> {
            // The app sends its UGCReportObjectType name: COMMENT or USER; the reported row must exist.
            String type = String.valueOf(r.get("object_type")).toLowerCase(Locale.ROOT) + "s";
            if (!type.equals("comments") && !type.equals("users")) {
                throw new Http(422, "unknown_object_type", "cannot report " + r.get("object_type"));
            }
            s.need(type, r.num("object_id"));
            s.insert("ugc_reports", obj("user_id", r.me(), "object_type", r.get("object_type"), "object_id", r.num("object_id"), "description", r.get("description")));
            return null;
        });
        on("GET", "ugc_reports", r -> views(s.where("ugc_reports", x -> lng(x, "user_id") == r.me()), o -> o.deepCopy()));
        on("POST", "signals", r -> {
            JsonObject signal = r.body().deepCopy();
            signal.addProperty("user_id", r.userId);
            s.insert("signals", signal);
            return null;
        });
        // The app only sends signals; the job tests read the user's back.
        on("GET", "signals", r -> views(s.where("signals", x -> lng(x, "user_id") == r.me()), o -> o.deepCopy()));
        on("POST", "prices/{id}/_click", r -> {
            s.insert("price_clicks", obj("price_id", lng(s.need("prices", r.id("id")), "id"), "user_id", r.userId));
            return null;
        });
        on("PUT", "email_subscription", r -> {
            s.insert("email_subscriptions", obj("email", r.get("email")));
            return null;
        });
        // The app only writes subscriptions and referrals; the job tests read them back.
        on("GET", "email_subscription", r -> obj("email", r.get("email"), "subscribed", s.first("email_subscriptions", x -> String.valueOf(r.get("email")).equals(str(x, "email"))) != null));
        on("GET", "email_subscription/{cc}/config", r -> obj("country_code", r.params.get("cc"), "enabled", s.country(r.params.get("cc")) != null));
        on("POST", "referrals", r -> {
            JsonObject ref = s.insert("referrals", obj("user_id", r.me(), "email", r.get("email")));
            String code = "R" + lng(ref, "id") + "U" + r.me();
            ref.addProperty("short_link_code", code);
            return obj("short_link_code", code, "claim_link", "https://app.invalid/r/" + code);
        });
        on("POST", "referrals/{code}/share", r -> {
            JsonObject ref = s.first("referrals", x -> r.params.get("code").equals(str(x, "short_link_code")));
            if (ref == null) {
                throw new Http(404, "not_found", "referral " + r.params.get("code"));
            }
            ref.addProperty("shared", true);
            return null;
        });
        on("GET", "referrals/{code}", r -> {
            JsonObject ref = s.first("referrals", x -> r.params.get("code").equals(str(x, "short_link_code")) && lng(x, "user_id") == r.me());
            if (ref == null) {
                throw new Http(404, "not_found", "referral " + r.params.get("code"));
            }
            return ref;
        });
        on("POST", "notifications", r -> {
            JsonObject n = r.body().deepCopy();
            n.addProperty("sender_id", r.me());
            s.insert("sent_push", n);
            return null;
        });
    }

    // --- wines, vintages, wineries, prices ----------------------------------------------------

    private JsonObject vintageDetails(JsonObject v, Req r) {
        JsonObject o = s.vintageView(v);
        long wineId = lng(v, "wine_id");
        JsonArray vintages = new JsonArray();
        for (JsonObject other : s.where("vintages", x -> lng(x, "wine_id") == wineId)) {
            vintages.add(obj("id", lng(other, "id"), "year", str(other, "year"), "statistics", s.vintageStats(lng(other, "id"))));
        }
        o.getAsJsonObject("wine").add("vintages", vintages);
        JsonObject price = s.bestPrice(lng(v, "id"));
        if (price != null) {
            o.add("price", s.priceView(price, currency(r)));
        }
        JsonArray ranks = new JsonArray();
        for (JsonObject t : s.where("top_lists", t -> inList(t, "vintage_ids", lng(v, "id")))) {
            int rank = ranked(t).indexOf(v) + 1;
            ranks.add(obj("rank", rank, "top_list", copy(t, "id", "name", "seo_name")));
        }
        o.add("top_list_rankings", ranks);
        return o;
    }

    private JsonObject topListView(JsonObject t) {
        JsonObject o = copy(t, "id", "name", "seo_name", "description", "country", "state", "level");
        JsonArray items = new JsonArray();
        int rank = 0;
        for (JsonObject v : ranked(t)) {
            rank++;
            items.add(obj("rank", rank, "vintage", s.vintageView(v)));
        }
        o.add("items", items);
        o.add("image", Store.image("top_lists", lng(t, "id")));
        return o;
    }

    /** The top list's vintages, best rated first. */
    private List<JsonObject> ranked(JsonObject t) {
        List<JsonObject> vs = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("vintage_ids")) {
            vs.add(s.need("vintages", id.getAsLong()));
        }
        vs.sort(Comparator.comparingDouble((JsonObject v) -> -dbl(s.vintageStats(lng(v, "id")), "ratings_average")));
        return vs;
    }

    private List<JsonObject> vintagesOf(long wineId) {
        return s.where("vintages", v -> lng(v, "wine_id") == wineId);
    }

    private JsonObject wineVintage(long wineId, String year) {
        JsonObject v = s.first("vintages", x -> lng(x, "wine_id") == wineId && year.equals(str(x, "year")));
        if (v == null) {
            throw new Http(404, "not_found", "wine " + wineId + " has no vintage " + year);
        }
        return v;
    }

    private void wines() {
        on("GET", "vintages/{id}", r -> vintageDetails(s.need("vintages", r.id("id")), r));
        on("GET", "wines/{wine}/years/{year}", r -> vintageDetails(wineVintage(r.id("wine"), r.params.get("year")), r));
        on("POST", "wines/{wine}/years/{year}", r -> {
            s.need("wines", r.id("wine"));
            String year = r.params.get("year");
            JsonObject v = s.first("vintages", x -> lng(x, "wine_id") == r.id("wine") && year.equals(str(x, "year")));
            if (v == null) {
                if (!year.matches("\\d{4}|U\\.V\\.|N\\.V\\.")) {
                    throw new Http(422, "invalid_year", "not a vintage year: " + year);
                }
                v = s.insert("vintages", obj("wine_id", r.id("wine"), "year", year, "created_by", r.me()));
            }
            return s.vintageView(v);
        });
        on("POST", "wines", r -> {
            String name = r.get("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Http(422, "invalid", "a wine needs a name");
            }
            Long winery = r.num("winery_id");
            if (winery == null && r.get("winery_name", "winery") != null) {
                String wn = r.get("winery_name", "winery");
                JsonObject w = s.first("wineries", x -> wn.equalsIgnoreCase(str(x, "name")));
                winery = lng(w != null ? w : s.insert("wineries", obj("name", wn, "seo_name", wn.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"))), "id");
            }
            JsonObject wine = s.insert("wines", obj("name", name.trim(), "seo_name", name.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"),
                    "winery_id", winery, "region_id", r.num("region_id"), "style_id", r.num("style_id"),
                    "type_id", r.num("type_id", "wine_type_id") == null ? 1L : r.num("type_id", "wine_type_id"), "created_by", r.me()));
            return s.wineView(wine);
        });
        on("GET", "_vintages", r -> {
            JsonObject map = new JsonObject();
            for (Long id : r.ids("ids")) {
                JsonObject v = s.get("vintages", id);
                if (v != null) {
                    map.add(String.valueOf(id), s.vintageView(v));
                }
            }
            return map;
        });
        on("GET", "vintages/_find", r -> views(page(search(r.get("q")), r, 20), s::vintageView));
        on("GET", "vintages/_multi_find", r -> {
            JsonObject map = new JsonObject();
            List<String> qs = r.list("q");
            for (int i = 0; i < qs.size(); i++) {
                List<JsonObject> found = search(qs.get(i));
                if (!found.isEmpty()) {
                    map.add(String.valueOf(i), s.vintageView(found.get(0)));
                }
            }
            return map;
        });
        on("GET", "wines/{id}/tastes", r -> {
            JsonObject wine = s.need("wines", r.id("id"));
            JsonObject structure = new JsonObject();
            List<JsonObject> given = new ArrayList<>();
            for (JsonObject uv : s.where("user_vintages", x -> x.has("structure") && lng(s.get("vintages", lng(x, "vintage_id")), "wine_id") == r.id("id"))) {
                given.add(uv.getAsJsonObject("structure"));
            }
            if (wine.has("taste")) {
                given.add(wine.getAsJsonObject("taste"));
            }
            for (String d : new String[] {"acidity", "fizziness", "intensity", "sweetness", "tannin"}) {
                double sum = 0;
                int n = 0;
                for (JsonObject g : given) {
                    if (g.has(d) && !g.get(d).isJsonNull()) {
                        sum += g.get(d).getAsDouble();
                        n++;
                    }
                }
                if (n > 0) {
                    structure.addProperty(d, Math.round(sum / n * 100) / 100.0);
                }
            }
            List<JsonObject> reviews = s.reviewsOfWine(r.id("id"));
            structure.addProperty("calculated_structure_count", given.size() - (wine.has("taste") ? 1 : 0) + reviews.size());
            JsonArray flavor = new JsonArray();
            JsonObject keywords = s.seed.getAsJsonObject("flavor_keywords");
            for (Map.Entry<String, JsonElement> group : keywords.entrySet()) {
                int mentions = 0;
                for (JsonObject rv : reviews) {
                    String note = String.valueOf(str(rv, "note")).toLowerCase(Locale.US);
                    for (JsonElement k : group.getValue().getAsJsonArray()) {
                        if (note.contains(k.getAsString())) {
                            mentions++;
                            break;
                        }
                    }
                }
                // The group's keywords that the reviews name, each with how many reviews name it.
                JsonArray primary = new JsonArray();
                for (JsonElement k : group.getValue().getAsJsonArray()) {
                    long named = reviews.stream().filter(rv -> String.valueOf(str(rv, "note")).toLowerCase(Locale.US).contains(k.getAsString())).count();
                    if (named > 0) {
                        primary.add(obj("id", flavorKeywords(keywords).indexOf(k.getAsString()) + 1, "name", k.getAsString(), "count", named));
                    }
                }
                boolean listed = wine.has("flavors") && wine.getAsJsonArray("flavors").contains(new com.google.gson.JsonPrimitive(group.getKey()));
                if (listed || mentions > 0) {
                    flavor.add(obj("group", group.getKey(), "stats", obj("count", mentions), "primary_keywords", primary));
                }
            }
            return obj("structure", structure, "flavor", flavor);
        });
        on("GET", "wines/{id}/highlights", r -> {
            s.need("wines", r.id("id"));
            String currency = currency(r);
            List<JsonObject> priced = new ArrayList<>();
            for (JsonObject v : vintagesOf(r.id("id"))) {
                if (s.bestPrice(lng(v, "id")) != null) {
                    priced.add(v);
                }
            }
            Comparator<JsonObject> cheapest = Comparator.comparingDouble(v -> {
                JsonObject p = s.bestPrice(lng(v, "id"));
                return s.convert(dbl(p, "amount"), str(p, "currency"), "USD");
            });
            Comparator<JsonObject> byYear = Comparator.comparing(v -> String.valueOf(str(v, "year")));
            Map<String, java.util.Optional<JsonObject>> picks = new LinkedHashMap<>();
            picks.put("top_listed", priced.stream().filter(v -> s.all("top_lists").stream().anyMatch(t -> inList(t, "vintage_ids", lng(v, "id")))).findFirst());
            picks.put("best_user_rated", priced.stream().filter(v -> s.vintageRating(lng(v, "id")) > 0)
                    .max(Comparator.comparingDouble(v -> s.vintageRating(lng(v, "id")))));
            picks.put("cheapest_available", priced.stream().min(cheapest));
            picks.put("price_discounted", priced.stream().filter(v -> s.bestPrice(lng(v, "id")).has("discounted_from")).min(cheapest));
            picks.put("latest_available", priced.stream().max(byYear));
            picks.put("oldest_available", priced.stream().min(byYear));
            picks.put("most_user_rated", priced.stream().filter(v -> !s.reviewsOfVintage(lng(v, "id")).isEmpty())
                    .max(Comparator.comparingInt(v -> s.reviewsOfVintage(lng(v, "id")).size())));
            Set<Long> shown = new HashSet<>();
            JsonArray a = new JsonArray();
            picks.forEach((type, pick) -> pick.filter(v -> shown.add(lng(v, "id"))).ifPresent(v -> a.add(obj("vintage_id", lng(v, "id"),
                    "highlight_type", type, "metadata", obj("price", s.priceView(s.bestPrice(lng(v, "id")), currency), "vintage_year", str(v, "year"))))));
            return a;
        });
        on("GET", "wineries/{id}", r -> {
            JsonObject w = s.wineryView(s.need("wineries", r.id("id")));
            w.add("wines", views(s.where("wines", x -> lng(x, "winery_id") == r.id("id")), x -> copy(x, "id", "name", "seo_name")));
            return w;
        });
        // limit=0 (the app's WineryWinesTask) asks for every wine of the winery.
        on("GET", "wineries/{id}/wines", r -> views(r.count("limit", 50) == 0 ? s.where("wines", x -> lng(x, "winery_id") == r.id("id"))
                : page(s.where("wines", x -> lng(x, "winery_id") == r.id("id")), r, 50), x -> {
            JsonObject w = s.wineView(x);
            JsonArray mask = new JsonArray();
            vintagesOf(lng(x, "id")).forEach(v -> mask.add(str(v, "year")));
            w.add("vintage_mask", mask);
            if (r.flag("include_all_vintages")) {
                w.add("vintages", views(vintagesOf(lng(x, "id")), s::vintageView));
            }
            return w;
        }));
        on("GET", "wineries/{id}/vintages/_best_rated", r -> {
            List<JsonObject> vs = s.where("vintages", v -> lng(s.get("wines", lng(v, "wine_id")), "winery_id") == r.id("id"));
            vs.sort(Comparator.comparingDouble((JsonObject v) -> -s.vintageRating(lng(v, "id"))));
            return views(vs.subList(0, Math.min(5, vs.size())), s::vintageView);
        });
        on("GET", "wineries/_find", r -> {
            String q = String.valueOf(r.get("winery_name")).toLowerCase(Locale.US);
            return views(page(s.where("wineries", w -> str(w, "name").toLowerCase(Locale.US).contains(q)), r, 50), s::wineryView);
        });
        on("GET", "top_lists/{id}", r -> topListView(s.need("top_lists", r.id("id"))));
        on("GET", "users/{id}/top_lists", r -> views(s.where("top_lists", t -> r.get("country") == null || r.get("country").equalsIgnoreCase(str(t, "country"))), this::topListView));
        on("GET", "users/{id}/wine_styles/{style}/top_lists", r -> views(s.where("top_lists", t -> lng(t, "style_id") == r.id("style")), this::topListView));
        on("GET", "merchants/{id}", r -> s.merchantView(s.need("merchants", r.id("id"))));
        on("GET", "merchants", r -> views(s.where("merchants", m -> r.ids("ids").contains(lng(m, "id"))), s::merchantView));
        on("GET", "merchants/_find", r -> {
            String q = r.get("name") == null ? "" : r.get("name").toLowerCase(Locale.US);
            return views(page(s.where("merchants", m -> str(m, "name").toLowerCase(Locale.US).contains(q)
                    && (r.get("country") == null || Store.inCountries(m, r.get("country")))), r, 20), s::merchantView);
        });
        on("GET", "merchants/{id}/valid_shipping_locations", r -> {
            JsonObject m = s.need("merchants", r.id("id"));
            JsonArray countries = m.has("ships_to") ? m.getAsJsonArray("ships_to").deepCopy() : new JsonArray();
            return obj("country", entries(countries), "state", entries(m.has("ships_to_states") ? m.getAsJsonArray("ships_to_states") : new JsonArray()));
        });
        on("GET", "merchants/carrier_services", r -> {
            JsonObject m = s.need("merchants", r.num("merchant_id"));
            JsonArray services = new JsonArray();
            services.add(obj("system_id", 1, "name", "Standard", "amount", dbl(m, "shipping_amount"), "currency", str(m, "currency")));
            return services;
        });
        on("GET", "merchants/{id}/temperature_control_departure", r -> obj("merchant_id", lng(s.need("merchants", r.id("id")), "id"), "available", false));
        on("GET", "merchants/{id}/pickup_locations", r -> obj("locations", new JsonArray()));
        on("GET", "vintages/_prices", r -> {
            String currency = currency(r);
            JsonObject out = new JsonObject();
            for (Long id : r.ids("vintage_ids")) {
                JsonObject v = s.get("vintages", id);
                JsonObject p = v == null ? null : s.bestPrice(lng(v, "id"));
                if (p != null) {
                    out.add(String.valueOf(id), obj("vintage", copy(v, "id", "year"), "price", s.priceView(p, currency), "median", median(lng(v, "id"), currency, r.get("country"))));
                }
            }
            return obj("vintages", out, "market", obj("currency", currency));
        });
        on("GET", "vintages/{id}/checkout_prices", r -> {
            JsonObject v = s.need("vintages", r.id("id"));
            String currency = currency(r);
            JsonArray merchants = merchantsWithPrices(r.id("id"), r.get("country"), currency);
            JsonObject best = s.bestPrice(r.id("id"));
            JsonObject median = median(r.id("id"), currency, r.get("country"));
            return obj("id", r.id("id"), "vintage", s.vintageView(v), "market", obj("currency", currency), "merchants_with_prices", merchants,
                    "availability", median == null ? null : obj("vintage", copy(v, "id", "year"), "price", best == null ? null : s.priceView(best, currency), "median", median));
        });
        on("GET", "wines/{id}/checkout_prices", r -> {
            String currency = currency(r);
            JsonArray vintages = new JsonArray();
            for (JsonObject v : vintagesOf(r.id("id"))) {
                JsonObject p = s.bestPrice(lng(v, "id"));
                if (p != null) {
                    vintages.add(obj("id", lng(v, "id"), "vintage", s.vintageView(v), "availability", obj("vintage", copy(v, "id", "year"), "price", s.checkoutPriceView(p, currency), "median", median(lng(v, "id"), currency, r.get("country"))),
                            "merchants_with_prices", merchantsWithPrices(lng(v, "id"), r.get("country"), currency)));
                }
            }
            return obj("wine_id", r.id("id"), "vintages", vintages, "market", obj("currency", currency));
        });
        on("GET", "merchants/{m}/sku/{sku}/checkout_prices", r -> {
            JsonObject p = s.first("prices", x -> lng(x, "merchant_id") == r.id("m") && r.params.get("sku").equals(str(x, "sku")));
            if (p == null) {
                throw new Http(404, "not_found", "sku " + r.params.get("sku"));
            }
            return obj("price", s.checkoutPriceView(p, str(p, "currency")), "vintage", s.vintageView(s.need("vintages", lng(p, "vintage_id"))),
                    "merchant", s.merchantView(s.need("merchants", r.id("m"))));
        });
        on("GET", "prices/{id}/subtotal", r -> {
            JsonObject p = s.need("prices", r.id("id"));
            String currency = r.get("country") == null ? str(p, "currency") : s.currencyOf(r.get("country"));
            double unit = s.convert(dbl(p, "amount"), str(p, "currency"), currency);
            int minimum = (int) Math.max(1, lng(s.need("merchants", lng(p, "merchant_id")), "minimum_bottles"));
            Long asked = r.num("bottle_count");
            if (asked == null) {
                asked = r.num("preferred_bottle_count");
            }
            int count = (int) Math.max(minimum, asked == null ? minimum : asked);
            return obj("requested_price_id", lng(p, "id"), "bottle_count", count, "minimum_bottle_count", minimum, "increment", "1",
                    "price_per_bottle", unit, "subtotal_amount", Store.round2(unit * count), "currency", currency,
                    "bottle_type_id", lng(p, "bottle_type_id"), "price_per_liter", Store.round2(unit / 0.75), "other_sizes", new JsonArray());
        });
        on("GET", "buyable_wines", r -> {
            // To buy instead of the wine's vintage of the year: its other vintages for sale, then those of wines of its style.
            JsonObject wine = s.need("wines", r.num("wine"));
            List<JsonObject> sold = s.where("vintages", x -> s.bestPrice(lng(x, "id")) != null
                    && lng(s.need("wines", lng(x, "wine_id")), "style_id") == lng(wine, "style_id")
                    && !(lng(x, "wine_id") == lng(wine, "id") && r.get("year") != null && r.get("year").equals(str(x, "year"))));
            sold.sort(Comparator.comparing(x -> lng(x, "wine_id") != lng(wine, "id")));
            JsonArray matched = new JsonArray();
            for (JsonObject v : sold.subList(0, Math.min(5, sold.size()))) {
                JsonObject w = s.need("wines", lng(v, "wine_id"));
                JsonObject p = s.bestPrice(lng(v, "id"));
                matched.add(obj("vintage", s.vintageView(v), "price", s.checkoutPriceView(p, r.get("state") == null ? str(p, "currency") : currency(r)),
                        "matched_strategy", lng(w, "id") == lng(wine, "id") ? "other_vintage" : "same_style", "additional", obj("region", lng(w, "region_id"), "style", lng(w, "style_id"))));
            }
            return obj("matched_vintages", matched, "source_data", obj("region", lng(wine, "region_id"), "style", lng(wine, "style_id")));
        });
        on("GET", "users/{uid}/vintages/{id}/match_percentage", r -> {
            JsonObject wine = s.need("wines", lng(s.need("vintages", r.id("id")), "wine_id"));
            List<JsonObject> sameStyle = s.where("reviews", x -> lng(x, "user_id") == r.id("uid")
                    && lng(s.get("wines", lng(s.get("vintages", lng(x, "vintage_id")), "wine_id")), "style_id") == lng(wine, "style_id"));
            if (sameStyle.size() < 1) {
                return obj("status", "not_enough_ratings");
            }
            double avg = Store.ratingStats(sameStyle).get("ratings_average").getAsDouble();
            return obj("status", "ok", "match_percentage", Math.min(99.0, Math.round(avg / 5.0 * 100)));
        });
        on("GET", "users/{uid}/vintages/_recommendations", r -> views(page(recommended(r.id("uid"), r), r, 10), s::vintageView));
        on("GET", "supercards", this::superCards);
        on("GET", "users/{uid}/wine-styles/_recommend", r -> {
            Set<Long> rated = new HashSet<>();
            for (JsonObject rv : s.where("reviews", x -> lng(x, "user_id") == r.id("uid"))) {
                rated.add(lng(s.get("wines", lng(s.get("vintages", lng(rv, "vintage_id")), "wine_id")), "style_id"));
            }
            JsonArray a = new JsonArray();
            s.where("styles", st -> !rated.contains(lng(st, "id"))).forEach(st -> a.add(lng(st, "id")));
            return a;
        });
        on("GET", "users/{uid}/wine-styles", r -> userStyles(r.id("uid")));
        on("GET", "users/{uid}/wine_preferences", r -> winePreferences(r.id("uid")));
        on("POST", "users/{uid}/wine_preferences", r -> {
            long me = self(r, "uid");
            s.where("wine_preferences", x -> lng(x, "user_id") == me).forEach(x -> s.delete("wine_preferences", lng(x, "id")));
            JsonObject p = r.body().deepCopy();
            p.addProperty("user_id", me);
            s.insert("wine_preferences", p);
            return winePreferences(me);
        });
        on("DELETE", "wine_preferences/{id}", r -> {
            // An interested entry goes by the id of the user's like signal that it was read from.
            JsonObject like = s.first("signals", x -> lng(x, "id") == r.id("id") && lng(x, "user_id") == r.me()
                    && String.valueOf(str(x, "type_name")).matches("UWP_.*_POS"));
            if (like != null) {
                s.where("signals", x -> lng(x, "user_id") == r.me() && lng(x, "object_id") == lng(like, "object_id")
                        && str(like, "type_name").equals(str(x, "type_name"))).forEach(x -> s.delete("signals", lng(x, "id")));
                return null;
            }
            JsonObject p = s.need("wine_preferences", r.id("id"));
            if (lng(p, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your preferences");
            }
            s.delete("wine_preferences", lng(p, "id"));
            return null;
        });
        on("GET", "users/{uid}/wine-styles/{style}", r -> {
            for (JsonElement e : userStyles(r.id("uid"))) {
                if (lng(e.getAsJsonObject(), "style_id") == r.id("style")) {
                    return e;
                }
            }
            return obj("user_id", r.id("uid"), "style_id", r.id("style"), "wine_style", s.styleView(s.need("styles", r.id("style"))), "ratings_count", 0);
        });
        on("GET", "users/{uid}/grapes", r -> userGroups(r.id("uid"), "grape"));
        on("GET", "users/{uid}/regions", r -> userGroups(r.id("uid"), "region"));
        on("GET", "users/{uid}/wine-styles/{style}/rankings/_country", r -> {
            JsonObject u = s.need("users", r.id("uid"));
            return obj("rankings", rankList(page(styleRanked(r.id("style"), str(u, "country"), null), r, 20), r.count("start_from", 0), r),
                    "description", "Top raters in " + str(u, "country").toUpperCase(Locale.US));
        });
        on("GET", "users/{uid}/wine-styles/{style}/rankings/_friends", r ->
                obj("rankings", rankList(page(styleRanked(r.id("style"), null, circle(r.id("uid"))), r, 20), r.count("start_from", 0), r)));
        on("GET", "users/{uid}/wine_styles/{style}/vintages/reviews", r -> views(s.where("reviews", x -> lng(x, "user_id") == r.id("uid")
                && lng(s.get("wines", lng(s.get("vintages", lng(x, "vintage_id")), "wine_id")), "style_id") == r.id("style")), x -> s.reviewView(x, r.userId)));
    }

    /** FieldListEntry: {"entries": [{code: name}]}, each entry keyed by its code. */
    private JsonObject entries(JsonArray codes) {
        JsonArray list = new JsonArray();
        for (JsonElement c : codes) {
            JsonObject country = s.country(c.getAsString());
            list.add(obj(c.getAsString(), country == null ? c.getAsString() : str(country, "name")));
        }
        return obj("entries", list);
    }

    /** 90 when the wine names the dish, 60 when its style does, else 20. */
    private int dishScore(JsonObject wine, long dish) {
        JsonObject style = s.get("styles", lng(wine, "style_id"));
        return inList(wine, "food_ids", dish) ? 90 : style != null && inList(style, "food_ids", dish) ? 60 : 20;
    }

    /** The median of the vintage's prices of the merchants shipping to the country (any, when null). */
    private JsonObject median(long vintageId, String currency, String country) {
        List<Double> amounts = new ArrayList<>();
        for (JsonObject p : s.where("prices", p -> lng(p, "vintage_id") == vintageId
                && (country == null || Store.inCountries(s.need("merchants", lng(p, "merchant_id")), country)))) {
            amounts.add(s.convert(dbl(p, "amount"), str(p, "currency"), currency));
        }
        String type = "market";
        // Nobody sells the vintage there: the median of the prices its users paid.
        if (amounts.isEmpty()) {
            type = "user";
            for (JsonObject uv : s.where("user_vintages", uv -> lng(uv, "vintage_id") == vintageId && uv.has("price") && uv.get("price").isJsonObject())) {
                JsonObject paid = uv.getAsJsonObject("price");
                amounts.add(s.convert(dbl(paid, "amount"), str(paid, "currency"), currency));
            }
        }
        amounts.sort(null);
        return amounts.isEmpty() ? null : obj("amount", amounts.get(amounts.size() / 2), "currency", currency, "type", type);
    }

    /** The vintages the user has not rated, in the styles they rate 4 or more (any style before that), best rated first. */
    private List<JsonObject> recommended(long uid, Req r) {
        Set<Long> liked = new HashSet<>();
        Set<Long> rated = new HashSet<>();
        for (JsonObject rv : s.where("reviews", x -> lng(x, "user_id") == uid)) {
            rated.add(lng(rv, "vintage_id"));
            if (dbl(rv, "rating") >= 4) {
                liked.add(lng(s.get("wines", lng(s.get("vintages", lng(rv, "vintage_id")), "wine_id")), "style_id"));
            }
        }
        Double min = r.dbl("price_range_min");
        Double max = r.dbl("price_range_max");
        String currency = currency(r);
        List<JsonObject> recs = s.where("vintages", v -> !rated.contains(lng(v, "id"))
                && (liked.isEmpty() || liked.contains(lng(s.get("wines", lng(v, "wine_id")), "style_id")))
                && inRange(s.bestPrice(lng(v, "id")), min, max, currency));
        recs.sort(Comparator.comparingDouble((JsonObject v) -> -s.vintageRating(lng(v, "id"))));
        return recs;
    }

    /**
     * The market page's super cards (SuperCardResponse) for the signed-in user, one of each kind the
     * store has a vintage for: the best-rated wish-listed vintage, the user's highest rating of 4 or
     * more, the best unrated vintage of the user's best-rated style, the first recommendation, the
     * deepest discount sold to the user's country, the first entry of the country's top list and the
     * best-rated vintage sold there.
     */
    private JsonObject superCards(Req r) {
        long me = r.me();
        String currency = currency(r);
        String country = String.valueOf(r.get("country", "country_code") != null ? r.get("country", "country_code") : str(s.need("users", me), "country"));
        Comparator<JsonObject> best = Comparator.comparingDouble(v -> -dbl(s.vintageStats(lng(v, "id")), "ratings_average"));
        Set<Long> rated = new HashSet<>(ids(s.where("reviews", x -> lng(x, "user_id") == me), "vintage_id"));
        JsonArray cards = new JsonArray();
        s.where("user_vintages", x -> lng(x, "user_id") == me && x.has("wishlisted_at")).stream()
                .min(Comparator.comparing((JsonObject uv) -> s.need("vintages", lng(uv, "vintage_id")), best))
                .ifPresent(uv -> cards.add(superCard("BEST_FROM_YOUR_WISH_LIST", s.need("vintages", lng(uv, "vintage_id")), null, currency,
                        obj("wishlisted_at", str(uv, "wishlisted_at")), s.userVintageView(uv, me))));
        s.where("reviews", x -> lng(x, "user_id") == me && dbl(x, "rating") >= 4).stream()
                .max(Comparator.comparingDouble((JsonObject x) -> dbl(x, "rating")).thenComparing(x -> str(x, "created_at")))
                .ifPresent(rv -> cards.add(superCard("WORTH_TASTING_AGAIN", s.need("vintages", lng(rv, "vintage_id")), null, currency, null,
                        obj("vintage_id", lng(rv, "vintage_id"), "user_id", me, "review", copy(rv, "id", "rating", "note", "created_at", "language")))));
        List<JsonObject> styles = new ArrayList<>();
        userStyles(me).forEach(e -> styles.add(e.getAsJsonObject()));
        styles.sort(Comparator.comparingDouble((JsonObject st) -> -dbl(st, "ratings_average")).thenComparingLong(st -> -lng(st, "ratings_count")));
        for (JsonObject st : styles) {
            JsonObject v = s.where("vintages", x -> !rated.contains(lng(x, "id")) && lng(s.get("wines", lng(x, "wine_id")), "style_id") == lng(st, "style_id"))
                    .stream().min(best).orElse(null);
            if (v != null) {
                cards.add(superCard("FAVORITE_REGIONAL_STYLE", v, null, currency, obj("wine_style", st.get("wine_style"), "user_wine_style", st), null));
                break;
            }
        }
        recommended(me, r).stream().findFirst().ifPresent(v -> cards.add(superCard("ML_RECOMMENDATION", v, null, currency, null, null)));
        s.where("prices", p -> p.has("discounted_from") && Store.inCountries(s.need("merchants", lng(p, "merchant_id")), country)).stream()
                .min(Comparator.comparingDouble(p -> dbl(p, "amount") / dbl(p, "discounted_from")))
                .ifPresent(p -> cards.add(superCard("BEST_SOLTATOR_DEAL", s.need("vintages", lng(p, "vintage_id")), p, currency,
                        obj("checkout_price", s.checkoutPriceView(p, currency)), null)));
        JsonObject list = s.first("top_lists", t -> country.equalsIgnoreCase(str(t, "country")));
        if (list != null) {
            cards.add(superCard("TOPLIST", s.need("vintages", list.getAsJsonArray("vintage_ids").get(0).getAsLong()), null, currency,
                    obj("toplist", copy(list, "id", "name", "seo_name"), "toplist_rank", 1), null));
        }
        s.where("vintages", v -> s.where("prices", p -> lng(p, "vintage_id") == lng(v, "id") && Store.inCountries(s.need("merchants", lng(p, "merchant_id")), country)).size() > 0)
                .stream().min(best).ifPresent(v -> cards.add(superCard("NUMBER_ONE_WINE", v, null, currency, null, null)));
        return obj("cards", cards);
    }

    /** One Card: the vintage, its price (the given offer, else the best one) in the market's currency, and what the card is about. */
    private JsonObject superCard(String type, JsonObject v, JsonObject price, String currency, JsonObject metadata, JsonObject userVintage) {
        long id = lng(v, "id");
        JsonObject p = price != null ? price : s.bestPrice(id);
        JsonObject prices = new JsonObject();
        if (p != null) {
            prices.add(String.valueOf(id), obj("vintage", copy(v, "id", "year"), "price", s.priceView(p, currency), "median", median(id, currency, null)));
        }
        return obj("card_type", type, "vintage", s.vintageView(v), "user_vintage", userVintage, "metadata", metadata,
                "price", obj("vintages", prices, "market", obj("currency", currency)));
    }

    private boolean inRange(JsonObject price, Double min, Double max, String currency) {
        if (min == null && max == null) {
            return true;
        }
        if (price == null) {
            return false;
        }
        double amount = s.convert(dbl(price, "amount"), str(price, "currency"), currency);
        return (min == null || amount >= min) && (max == null || amount <= max);
    }

    /** Vintages whose wine, winery, region or year matches every word of the query. */
    private List<JsonObject> search(String q) {
        String[] words = String.valueOf(q).toLowerCase(Locale.US).trim().split("\\s+");
        List<JsonObject> found = s.where("vintages", v -> {
            JsonObject wine = s.get("wines", lng(v, "wine_id"));
            String text = (str(wine, "name") + " " + str(s.get("wineries", lng(wine, "winery_id")), "name") + " "
                    + str(s.get("regions", lng(wine, "region_id")), "name") + " " + str(v, "year")).toLowerCase(Locale.US);
            for (String w : words) {
                if (!text.contains(w)) {
                    return false;
                }
            }
            return true;
        });
        found.sort(Comparator.comparingInt((JsonObject v) -> -s.reviewsOfVintage(lng(v, "id")).size()));
        return found;
    }

    /**
     * The experience level reached with this many ratings, as the app's WineStyleLevelEntry
     * findWineStyleLevel picks it: the highest thresholds_ratings_count not above the count; null
     * below every threshold.
     */
    private Long levelId(int ratingsCount) {
        JsonObject level = null;
        for (JsonObject l : s.all("experience_levels")) {
            long threshold = lng(l, "thresholds_ratings_count");
            if (ratingsCount >= threshold && (level == null || threshold > lng(level, "thresholds_ratings_count"))) {
                level = l;
            }
        }
        return level == null ? null : lng(level, "id");
    }

    private JsonArray userStyles(long userId) {
        String country = str(s.need("users", userId), "country");
        Map<Long, List<JsonObject>> byStyle = new TreeMap<>();
        for (JsonObject rv : s.where("reviews", x -> lng(x, "user_id") == userId)) {
            long style = lng(s.get("wines", lng(s.get("vintages", lng(rv, "vintage_id")), "wine_id")), "style_id");
            byStyle.computeIfAbsent(style, k -> new ArrayList<>()).add(rv);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> e : byStyle.entrySet()) {
            JsonObject stats = Store.ratingStats(e.getValue());
            a.add(obj("user_id", userId, "style_id", e.getKey(), "wine_style", s.styleView(s.get("styles", e.getKey())),
                    "ratings_count", stats.get("ratings_count"), "ratings_average", stats.get("ratings_average"),
                    "level_id", levelId(e.getValue().size()),
                    "rankings", obj("country", styleRanking(userId, e.getKey(), "country", styleRanked(e.getKey(), country, null)),
                            "friends", styleRanking(userId, e.getKey(), "friends", styleRanked(e.getKey(), null, circle(userId))))));
        }
        return a;
    }

    /** The user and those they follow. */
    private Set<Long> circle(long userId) {
        Set<Long> circle = new HashSet<>(ids(s.where("follows", f -> lng(f, "follower_id") == userId), "followee_id"));
        circle.add(userId);
        return circle;
    }

    /** Raters of the style by their ratings of it (most first), in a country or among the given ids. */
    private List<JsonObject> styleRanked(long style, String country, Set<Long> among) {
        List<JsonObject> users = ranked(country, among);
        users.removeIf(u -> styleRatings(lng(u, "id"), style) == 0);
        users.sort(Comparator.comparingInt((JsonObject u) -> -styleRatings(lng(u, "id"), style)).thenComparingLong(u -> lng(u, "id")));
        return users;
    }

    private int styleRatings(long userId, long style) {
        return s.where("reviews", x -> lng(x, "user_id") == userId
                && lng(s.get("wines", lng(s.get("vintages", lng(x, "vintage_id")), "wine_id")), "style_id") == style).size();
    }

    /** The user's place among the style's raters, as a Ranking; type_stats.style_count counts their ratings of it. */
    private JsonObject styleRanking(long userId, long style, String type, List<JsonObject> raters) {
        int rank = indexOf(raters, userId) + 1;
        int count = 0;
        for (JsonObject u : raters) {
            count += styleRatings(lng(u, "id"), style);
        }
        return obj("user_id", userId, "type", type, "current_rank", rank, "previous_rank", rank,
                "description", "#" + rank + " of " + raters.size(), "type_stats", obj("style_count", count));
    }

    /**
     * The preference profile as the app reads it: wine_types entries {object_id, type_of,
     * details.ratio}, from the questionnaire's weights (type_id, weight) when the user answered it,
     * else each wine type's share of the user's ratings; interested entries {id, object_id,
     * object_type_id, type_of} (id: the like signal's), the styles, regions and grapes whose latest like or dislike signal
     * of the user is a like.
     */
    private JsonObject winePreferences(long userId) {
        JsonObject p = s.first("wine_preferences", x -> lng(x, "user_id") == userId);
        List<JsonObject> rated = s.where("reviews", x -> lng(x, "user_id") == userId);
        Map<String, String> kinds = Map.of("UWP_REGIONAL_STYLE", "STYLE", "UWP_WINE_REGION", "REGION", "UWP_GRAPE_TYPE", "GRAPE");
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject signal : s.where("signals", x -> lng(x, "user_id") == userId)) {
            String name = String.valueOf(str(signal, "type_name"));
            String kind = kinds.get(name.replaceAll("_(POS|NEG)$", ""));
            if (kind != null) {
                latest.remove(kind + lng(signal, "object_id"));
                latest.put(kind + lng(signal, "object_id"), name.endsWith("_POS")
                        ? obj("id", lng(signal, "id"), "object_id", lng(signal, "object_id"), "object_type_id", kind, "type_of", "DECLARED") : null);
            }
        }
        JsonArray interested = new JsonArray();
        latest.values().stream().filter(x -> x != null).forEach(interested::add);
        if (p == null && rated.isEmpty() && interested.isEmpty()) {
            throw new Http(404, "not_found", "no wine preferences");
        }
        JsonObject out = p == null ? obj("user_id", userId) : p.deepCopy();
        out.add("interested", interested);
        JsonArray types = new JsonArray();
        if (p != null && p.has("wine_types") && p.getAsJsonArray("wine_types").size() > 0) {
            for (JsonElement e : p.getAsJsonArray("wine_types")) {
                JsonObject t = e.getAsJsonObject();
                types.add(obj("object_id", lng(t, "type_id"), "type_of", "DECLARED", "details", obj("ratio", dbl(t, "weight"))));
            }
        } else {
            Map<Long, Integer> byType = new TreeMap<>();
            for (JsonObject rv : rated) {
                byType.merge(lng(s.get("wines", lng(s.get("vintages", lng(rv, "vintage_id")), "wine_id")), "type_id"), 1, Integer::sum);
            }
            byType.forEach((type, n) -> types.add(obj("object_id", type, "type_of", "INFERRED", "source", "RATINGS",
                    "details", obj("ratio", (double) n / rated.size()))));
        }
        out.add("wine_types", types);
        return out;
    }

    private JsonArray userGroups(long userId, String kind) {
        Map<Long, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject rv : s.where("reviews", x -> lng(x, "user_id") == userId)) {
            JsonObject wine = s.get("wines", lng(s.get("vintages", lng(rv, "vintage_id")), "wine_id"));
            if (kind.equals("region")) {
                groups.computeIfAbsent(lng(wine, "region_id"), k -> new ArrayList<>()).add(rv);
            } else if (wine.has("grape_ids")) {
                for (JsonElement g : wine.getAsJsonArray("grape_ids")) {
                    groups.computeIfAbsent(g.getAsLong(), k -> new ArrayList<>()).add(rv);
                }
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> e : groups.entrySet()) {
            JsonObject stats = Store.ratingStats(e.getValue());
            JsonObject item = kind.equals("region") ? s.regionView(s.get("regions", e.getKey())) : s.grapeView(s.need("grapes", e.getKey()));
            a.add(obj(kind, item, kind + "_id", e.getKey(), "ratings_count", stats.get("ratings_count"), "ratings_average", stats.get("ratings_average"),
                    "level_id", levelId(e.getValue().size())));
        }
        return a;
    }

    // --- explore ------------------------------------------------------------------------------

    private void explore() {
        on("GET", "vintages/_explore", r -> explore(r, "wine_origin_countries"));
        on("GET", "vintages/_uwpp_explore", r -> explore(r, "country_codes"));
        on("GET", "vintages/explore/_price_range", r -> {
            String currency = currency(r);
            double min = Double.MAX_VALUE;
            double max = 0;
            for (JsonObject p : s.all("prices")) {
                double a = s.convert(dbl(p, "amount"), str(p, "currency"), currency);
                min = Math.min(min, a);
                max = Math.max(max, a);
            }
            JsonObject range = obj("minimum", String.valueOf((long) Math.floor(min == Double.MAX_VALUE ? 0 : min)), "maximum", String.valueOf((long) Math.ceil(max)));
            return obj("price_range", range, "defaults", range.deepCopy(), "currency", currency);
        });
        on("GET", "vintages/_explore/distribution", r -> {
            JsonObject dims = new JsonObject();
            for (String d : new String[] {"acidity", "fizziness", "intensity", "sweetness", "tannin"}) {
                JsonObject counts = new JsonObject();
                for (JsonObject v : filter(r, "wine_origin_countries")) {
                    JsonElement val = Store.path(s.get("wines", lng(v, "wine_id")), "taste." + d);
                    if (val != null) {
                        String k = String.valueOf(Math.round(val.getAsDouble()));
                        counts.addProperty(k, (counts.has(k) ? counts.get(k).getAsInt() : 0) + 1);
                    }
                }
                dims.add(d, counts);
            }
            return obj("structure", dims);
        });
        // The discover tab's sections for the asked country: the wine types, countries and regions
        // of the vintages explore finds, most found first.
        on("GET", "discover_sections", r -> {
            List<JsonObject> found = filter(r, "wine_origin_countries");
            JsonArray sections = new JsonArray();
            sections.add(section("wine_type", found, v -> single(wine(v).get("type_id"))));
            sections.add(section("country", found, v -> {
                JsonObject region = s.get("regions", lng(wine(v), "region_id"));
                return single(region == null ? null : region.get("country"));
            }));
            sections.add(section("region", found, v -> single(wine(v).get("region_id"))));
            String country = r.get("country_code") == null ? "default" : r.get("country_code");
            return obj(country, obj("sections", sections));
        });
    }

    /** A discover section of the values that the found vintages hold, most held first. */
    private static JsonObject section(String type, List<JsonObject> found, java.util.function.Function<JsonObject, JsonArray> values) {
        return obj("sectionType", type, "showTitle", true, "showMore", true, "layout", "doubleCard", "items", facet(found, values).get("ids"));
    }

    /** The vintages that pass every filter of an explore request. */
    private List<JsonObject> filter(Req r, String countriesKey) {
        List<Long> styles = r.ids("wine_style_ids");
        List<Long> types = r.ids("wine_type_ids");
        List<String> countries = r.list(countriesKey);
        List<Long> grapes = r.ids("grape_ids");
        List<Long> foods = r.ids("food_ids");
        List<Long> regions = r.ids("region_ids");
        List<Long> merchants = r.ids("merchant_ids");
        List<String> years = r.list("wine_years");
        List<Long> vintageIds = r.ids("vintage_ids");
        List<Long> wineries = r.ids("winery_ids");
        List<String> priceTypes = r.list("price_types");
        if (r.get("price_type") != null) {
            priceTypes.add(r.get("price_type"));
        }
        Double minRating = r.dbl("min_rating");
        Double maxRating = r.dbl("max_rating");
        Long minCount = r.num("min_ratings_count");
        Double pmin = r.dbl("price_range_min");
        Double pmax = r.dbl("price_range_max");
        boolean discounts = r.flag("discount_prices");
        boolean perWine = r.flag("rating_per_wine");
        boolean allGrapes = "all".equalsIgnoreCase(r.get("grape_filter")) || "ALL".equals(r.get("grape_filter"));
        String q = r.get("q");
        String currency = currency(r);
        boolean needsPrice = pmin != null || pmax != null || !merchants.isEmpty() || discounts || !priceTypes.isEmpty();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> matchingQuery = q == null || q.isEmpty() ? null : search(q);
        for (JsonObject v : s.all("vintages")) {
            long vid = lng(v, "id");
            JsonObject wine = s.get("wines", lng(v, "wine_id"));
            JsonObject region = s.get("regions", lng(wine, "region_id"));
            if ((!styles.isEmpty() && !styles.contains(lng(wine, "style_id")))
                    || (!types.isEmpty() && !types.contains(lng(wine, "type_id")))
                    || (!countries.isEmpty() && !countries.stream().anyMatch(c -> c.equalsIgnoreCase(str(region, "country"))))
                    || (!regions.isEmpty() && !regions.contains(lng(wine, "region_id")) && !regions.contains(lng(region, "parent_id")))
                    || (!years.isEmpty() && !years.contains(str(v, "year")))
                    || (!vintageIds.isEmpty() && !vintageIds.contains(vid))
                    || (!wineries.isEmpty() && !wineries.contains(lng(wine, "winery_id")))
                    || (matchingQuery != null && !matchingQuery.contains(v))
                    || (!foods.isEmpty() && foods.stream().noneMatch(f -> inList(wine, "food_ids", f)))) {
                continue;
            }
            if (!grapes.isEmpty() && (allGrapes ? !grapes.stream().allMatch(g -> inList(wine, "grape_ids", g))
                    : grapes.stream().noneMatch(g -> inList(wine, "grape_ids", g)))) {
                continue;
            }
            JsonObject stats = perWine ? s.wineStats(lng(wine, "id")) : s.vintageStats(vid);
            double rating = stats.get("ratings_average").getAsDouble();
            if ((minRating != null && rating < minRating) || (maxRating != null && rating > maxRating)
                    || (minCount != null && stats.get("ratings_count").getAsLong() < minCount)) {
                continue;
            }
            if (!tasteIn(r, wine)) {
                continue;
            }
            JsonObject price = null;
            for (JsonObject p : s.where("prices", p -> lng(p, "vintage_id") == vid)) {
                if ((merchants.isEmpty() || merchants.contains(lng(p, "merchant_id")))
                        && (!discounts || p.has("discounted_from"))
                        && (priceTypes.isEmpty() || priceTypes.contains(str(p, "type")))
                        && inRange(p, pmin, pmax, currency)
                        && (price == null || s.convert(dbl(p, "amount"), str(p, "currency"), "USD") < s.convert(dbl(price, "amount"), str(price, "currency"), "USD"))) {
                    price = p;
                }
            }
            if (price == null && needsPrice) {
                continue;
            }
            JsonObject row = v.deepCopy();
            row.addProperty("_rating", rating);
            row.addProperty("_count", stats.get("ratings_count").getAsLong());
            if (price != null) {
                row.addProperty("_price_id", lng(price, "id"));
                row.addProperty("_amount", s.convert(dbl(price, "amount"), str(price, "currency"), currency));
                row.addProperty("_discount", price.has("discounted_from") ? 1 - dbl(price, "amount") / dbl(price, "discounted_from") : 0);
            }
            out.add(row);
        }
        return out;
    }

    private static boolean tasteIn(Req r, JsonObject wine) {
        for (String d : new String[] {"acidity", "fizziness", "intensity", "sweetness", "tannin"}) {
            Double min = r.dbl(d + "_min");
            Double max = r.dbl(d + "_max");
            if (min == null && max == null) {
                continue;
            }
            JsonElement v = Store.path(wine, "taste." + d);
            if (v == null || (min != null && v.getAsDouble() < min) || (max != null && v.getAsDouble() > max)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject explore(Req r, String countriesKey) {
        List<JsonObject> rows = filter(r, countriesKey);
        String by = r.get("order_by") == null ? "ratings_average" : r.get("order_by");
        boolean asc = "asc".equalsIgnoreCase(r.get("order"));
        Comparator<JsonObject> order;
        switch (by) {
            case "price":
                order = Comparator.comparingDouble(o -> o.has("_amount") ? dbl(o, "_amount") : Double.MAX_VALUE);
                break;
            case "ratings_count":
                order = Comparator.comparingDouble(o -> dbl(o, "_count"));
                break;
            case "discount_percent":
                order = Comparator.comparingDouble(o -> dbl(o, "_discount"));
                break;
            case "year":
                order = Comparator.comparing(o -> str(o, "year"));
                break;
            default:
                order = Comparator.comparingDouble((JsonObject o) -> dbl(o, "_rating")).thenComparingDouble(o -> dbl(o, "_count"));
        }
        rows.sort(asc ? order : order.reversed());
        String currency = currency(r);
        JsonArray matches = new JsonArray();
        for (JsonObject row : page(rows, r, 25)) {
            JsonObject match = obj("vintage", s.vintageView(s.need("vintages", lng(row, "id"))));
            if (row.has("_price_id")) {
                match.add("price", s.priceView(s.need("prices", lng(row, "_price_id")), currency));
            }
            matches.add(match);
        }
        JsonObject result = obj("matches", matches, "records_matched", rows.size(), "market", obj("currency", currency));
        if (r.flag("facets")) {
            JsonObject facets = new JsonObject();
            facets.add("wine_origin_countries", facet(rows, v -> {
                JsonObject region = s.get("regions", lng(wine(v), "region_id"));
                return single(region == null ? null : region.get("country"));
            }));
            facets.add("grape_ids", facet(rows, v -> listed(wine(v), "grape_ids")));
            facets.add("wine_style_ids", facet(rows, v -> single(wine(v).get("style_id"))));
            facets.add("region_ids", facet(rows, v -> single(wine(v).get("region_id"))));
            facets.add("wine_years", facet(rows, v -> single(v.get("year"))));
            facets.add("food_ids", facet(rows, v -> listed(wine(v), "food_ids")));
            facets.add("merchant_ids", facet(rows, v -> single(price(v, "merchant_id"))));
            facets.add("bottle_size_ids", facet(rows, v -> single(price(v, "bottle_type_id"))));
            result.add("facets", facets);
        }
        return result;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && !e.isJsonNull()) {
            a.add(e);
        }
        return a;
    }

    private JsonObject wine(JsonObject row) {
        return s.need("wines", lng(row, "wine_id"));
    }

    private static JsonArray listed(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** A field of the row's matched price, or null when no price matched. */
    private JsonElement price(JsonObject row, String key) {
        return row.has("_price_id") ? s.need("prices", lng(row, "_price_id")).get(key) : null;
    }

    /** Facet: the values found among the rows as strings, most frequent first, with their counts in "results". */
    private static JsonObject facet(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonArray> of) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject row : rows) {
            for (JsonElement value : of.apply(row)) {
                counts.merge(value.getAsString(), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray ids = new JsonArray();
        JsonArray results = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            ids.add(e.getKey());
            results.add(e.getValue());
        }
        return obj("ids", ids, "results", results);
    }

    // --- rate and review ----------------------------------------------------------------------

    private JsonObject ownReview(Req r, String param) {
        JsonObject review = s.need("reviews", r.id(param));
        if (lng(review, "user_id") != r.me()) {
            throw new Http(403, "forbidden", "not your review");
        }
        return review;
    }

    private static double rating(Req r) {
        Double rating = r.dbl("rating");
        if (rating == null || rating < 1 || rating > 5) {
            throw new Http(422, "invalid_rating", "a rating is between 1 and 5");
        }
        return Math.round(rating * 10) / 10.0;
    }

    private List<JsonObject> newestFirst(List<JsonObject> reviews) {
        reviews.sort(Comparator.comparing((JsonObject x) -> str(x, "created_at")).reversed());
        return reviews;
    }

    private void reviews() {
        on("POST", "user_vintages/{id}/reviews", r -> {
            JsonObject uv = ownUserVintage(r, "id");
            double rating = rating(r);
            JsonObject review = s.get("reviews", uv.has("review_id") ? lng(uv, "review_id") : null);
            if (review == null) {
                review = s.insert("reviews", obj("user_id", r.me(), "vintage_id", lng(uv, "vintage_id"), "user_vintage_id", lng(uv, "id"), "rating", rating,
                        "note", r.get("note"), "language", "en"));
                uv.addProperty("review_id", lng(review, "id"));
                s.insert("activities", obj("subject_id", r.me(), "verb", "reviewed", "object_type", "user_vintage",
                        "object_id", lng(uv, "id"), "review_id", lng(review, "id"), "occurred_at", Store.now()));
            } else {
                review.addProperty("rating", rating);
                review.addProperty("note", r.get("note"));
            }
            return s.reviewView(review, r.me());
        });
        on("GET", "user_vintages/{id}/reviews", r -> {
            JsonObject uv = s.need("user_vintages", r.id("id"));
            return s.reviewView(s.need("reviews", lng(uv, "review_id")), r.userId);
        });
        on("GET", "reviews/{id}", r -> s.reviewView(s.need("reviews", r.id("id")), r.userId));
        on("PUT", "reviews/{id}", r -> {
            JsonObject review = ownReview(r, "id");
            review.addProperty("rating", rating(r));
            if (r.get("note") != null) {
                review.addProperty("note", r.get("note"));
            }
            review.addProperty("updated_at", Store.now());
            return s.reviewView(review, r.me());
        });
        on("DELETE", "reviews/{id}", r -> {
            JsonObject review = ownReview(r, "id");
            s.delete("reviews", lng(review, "id"));
            s.where("user_vintages", uv -> lng(uv, "review_id") == lng(review, "id")).forEach(uv -> uv.remove("review_id"));
            s.where("activities", a -> lng(a, "review_id") == lng(review, "id")).forEach(a -> s.delete("activities", lng(a, "id")));
            return null;
        });
        on("GET", "reviews/_best", r -> {
            JsonObject map = new JsonObject();
            for (String id : r.list("vintage_ids")) {
                List<JsonObject> best = s.reviewsOfVintage(Long.parseLong(id.trim()));
                best.removeIf(x -> str(x, "note") == null);
                best.sort(Comparator.comparingInt((JsonObject x) -> -likes(x)).thenComparingDouble(x -> -dbl(x, "rating")));
                map.add(id.trim(), views(best.subList(0, Math.min(best.size(), r.count("limit", 3))), x -> s.reviewView(x, r.userId)));
            }
            return map;
        });
        on("GET", "wines/{id}/reviews", r -> views(page(newestFirst(s.reviewsOfWine(r.id("id"))), r, 20), x -> s.reviewView(x, r.userId)));
        on("GET", "wines/{id}/reviews/_latest", r -> views(page(newestFirst(byYear(s.reviewsOfWine(r.id("id")), r)), r, 20), x -> s.reviewView(x, r.userId)));
        on("GET", "wines/{id}/reviews/_ranked", r -> {
            List<JsonObject> ranked = byYear(s.reviewsOfWine(r.id("id")), r);
            ranked.removeIf(x -> str(x, "note") == null);
            ranked.sort(Comparator.comparingInt((JsonObject x) -> -likes(x)).thenComparingInt(x -> -str(x, "note").length()));
            return views(page(ranked, r, 20), x -> s.reviewView(x, r.userId));
        });
        on("GET", "wines/{id}/reviews/_following", r -> {
            long me = r.me();
            return views(newestFirst(byYear(s.reviewsOfWine(r.id("id")), r)).stream().filter(x -> s.follows(me, lng(x, "user_id")))
                    .collect(java.util.stream.Collectors.toList()), x -> s.reviewView(x, me));
        });
        on("GET", "wines/{id}/reviews/_flavorkeywords", r -> {
            JsonObject keywords = s.seed.getAsJsonObject("flavor_keywords");
            List<String> all = flavorKeywords(keywords);
            List<String> words = new ArrayList<>();
            for (String id : r.list("flavor_ids")) {
                int at = Integer.parseInt(id.trim());
                if (at >= 1 && at <= all.size()) {
                    words.add(all.get(at - 1));
                }
            }
            List<JsonObject> found = s.reviewsOfWine(r.id("id"));
            found.removeIf(x -> str(x, "note") == null || (!words.isEmpty() && words.stream().noneMatch(w -> str(x, "note").toLowerCase(Locale.US).contains(w.toLowerCase(Locale.US)))));
            return views(page(found, r, 20), x -> {
                JsonObject view = s.reviewView(x, r.userId);
                // Where the note names each group's keywords, as the app colours them.
                JsonArray matches = new JsonArray();
                String note = str(x, "note").toLowerCase(Locale.US);
                for (Map.Entry<String, JsonElement> group : keywords.entrySet()) {
                    for (JsonElement k : group.getValue().getAsJsonArray()) {
                        for (int at = note.indexOf(k.getAsString()); at >= 0; at = note.indexOf(k.getAsString(), at + 1)) {
                            matches.add(obj("group", group.getKey(), "single", at, "start", at, "end", at + k.getAsString().length()));
                        }
                    }
                }
                view.addProperty("color_metadata", matches.toString());
                return view;
            });
        });
        on("GET", "users/{uid}/wines/{id}/reviews", r -> views(s.reviewsOfWine(r.id("id")).stream().filter(x -> lng(x, "user_id") == r.id("uid"))
                .collect(java.util.stream.Collectors.toList()), x -> s.reviewView(x, r.userId)));
        on("GET", "vintages/{id}/reviews", r -> {
            List<JsonObject> found = newestFirst(s.reviewsOfVintage(r.id("id")));
            Double rating = r.dbl("rating");
            if (rating != null) {
                found.removeIf(x -> Math.floor(dbl(x, "rating")) != Math.floor(rating));
            }
            return views(page(found, r, 20), x -> s.reviewView(x, r.userId));
        });
        on("GET", "wineries/{id}/wines/reviews", r -> {
            Long exWine = r.num("exclude_wine_id");
            Long exVintage = r.num("exclude_vintage_id");
            List<JsonObject> found = newestFirst(s.where("reviews", x -> {
                JsonObject v = s.get("vintages", lng(x, "vintage_id"));
                JsonObject w = s.get("wines", lng(v, "wine_id"));
                return lng(w, "winery_id") == r.id("id") && (exWine == null || lng(w, "id") != exWine) && (exVintage == null || lng(v, "id") != exVintage);
            }));
            return views(page(found, r, 20), x -> s.reviewView(x, r.userId));
        });
        on("GET", "activities/_reviews", r -> {
            JsonObject map = new JsonObject();
            for (String id : r.list("review_ids")) {
                JsonObject a = s.first("activities", x -> lng(x, "review_id") == Long.parseLong(id.trim()));
                if (a != null) {
                    map.add(id.trim(), s.activityView(a, r.userId, true));
                }
            }
            return map;
        });
    }

    private int likes(JsonObject review) {
        JsonObject a = s.first("activities", x -> lng(x, "review_id") == lng(review, "id"));
        return a == null ? 0 : s.where("likes", l -> lng(l, "activity_id") == lng(a, "id")).size();
    }

    private List<JsonObject> byYear(List<JsonObject> reviews, Req r) {
        String year = r.get("vintage_year");
        if (year != null) {
            reviews.removeIf(x -> !year.equals(str(s.get("vintages", lng(x, "vintage_id")), "year")));
        }
        return reviews;
    }

    // --- my wines: user vintages, wishlist, cellar, notes -------------------------------------

    private JsonObject ownUserVintage(Req r, String param) {
        JsonObject uv = s.need("user_vintages", r.id(param));
        if (lng(uv, "user_id") != r.me()) {
            throw new Http(403, "forbidden", "not your wine");
        }
        return uv;
    }

    /** Applies the fields of an add/change body (AddWineBody and the user-vintage bodies). */
    private void applyUserVintage(JsonObject uv, Req r) {
        JsonObject body = r.body();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.contains("wishlist")) {
                boolean on = v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : !v.getAsString().isEmpty());
                if (on && !uv.has("wishlisted_at")) {
                    uv.addProperty("wishlisted_at", Store.now());
                } else if (!on) {
                    uv.remove("wishlisted_at");
                }
            } else if (k.equals("personal_note") || k.equals("note") || k.equals("personalNote")) {
                uv.add("personal_note", v);
            } else if (k.equals("vintage_id") || k.equals("vintageId")) {
                long vid = lng(s.need("vintages", v.getAsLong()), "id");
                uv.addProperty("vintage_id", vid);
                JsonObject review = s.get("reviews", uv.has("review_id") ? lng(uv, "review_id") : null);
                if (review != null) {
                    review.addProperty("vintage_id", vid);
                }
                // The wine of a scanned log is the match of its label scan too.
                JsonObject scan = s.get("label_scans", uv.has("label_id") ? lng(uv, "label_id") : null);
                if (scan != null) {
                    scan.addProperty("vintage_id", vid);
                    scan.addProperty("match_status", "Matched");
                }
            } else if (k.equals("price") && v.isJsonObject()) {
                uv.add("price", v);
            } else if (k.equals("price") && v.isJsonNull()) {
                uv.remove("price");
            } else if (k.equals("place") || k.equals("location") || k.equals("scan_location")) {
                if (v.isJsonObject()) {
                    JsonObject place = v.getAsJsonObject().deepCopy();
                    Long id = place.has("id") && !place.get("id").isJsonNull() ? place.get("id").getAsLong() : null;
                    if (id == null || s.get("places", id) == null) {
                        place.addProperty("user_id", lng(uv, "user_id"));
                        id = lng(s.insert("places", place), "id");
                    }
                    uv.addProperty("scan_location_id", id);
                } else if (v.isJsonNull()) {
                    uv.remove("scan_location_id");
                }
            } else if (k.equals("location_id") || k.equals("scan_location_id") || k.equals("place_id")) {
                uv.add("scan_location_id", v);
            } else if (k.equals("drinking_window") && v.isJsonNull()) {
                uv.remove("drinking_window");
            } else if (k.contains("drinking_window") || k.equals("start_year") || k.equals("end_year")) {
                JsonObject window = uv.has("drinking_window") ? uv.getAsJsonObject("drinking_window") : new JsonObject();
                if (v.isJsonObject()) {
                    window = v.getAsJsonObject().deepCopy();
                } else {
                    window.add(k, v);
                }
                uv.add("drinking_window", window);
            } else if (k.equals("label_id") || k.equals("label_scan_id") || k.equals("labelId")) {
                uv.add("label_id", v);
            } else if (k.equals("cellar_count")) {
                uv.add("cellar_count", v);
            }
        }
        uv.addProperty("updated_at", Store.now());
    }

    private void userVintages() {
        // The seed's cellar entries count on the user's wines, as the entries added here do.
        s.all("cellars").forEach(c -> syncCellarCount(lng(c, "user_id"), lng(c, "vintage_id")));
        on("POST", "users/{uid}/vintages/{vid}", r -> {
            long me = self(r, "uid");
            long vid = lng(s.need("vintages", r.id("vid")), "id");
            JsonObject uv = s.first("user_vintages", x -> lng(x, "user_id") == me && lng(x, "vintage_id") == vid);
            if (uv == null) {
                uv = s.insert("user_vintages", obj("user_id", me, "vintage_id", vid, "scanned_at", Store.now()));
            }
            applyUserVintage(uv, r);
            return s.userVintageView(uv, me);
        });
        on("GET", "user_vintages/{id}", r -> s.userVintageView(s.need("user_vintages", r.id("id")), r.userId));
        on("PUT", "user_vintages/{id}", r -> {
            JsonObject uv = ownUserVintage(r, "id");
            applyUserVintage(uv, r);
            return s.userVintageView(uv, r.me());
        });
        on("DELETE", "user_vintages/{id}", r -> {
            JsonObject uv = ownUserVintage(r, "id");
            s.delete("user_vintages", lng(uv, "id"));
            if (uv.has("review_id")) {
                s.delete("reviews", lng(uv, "review_id"));
            }
            s.where("activities", a -> "user_vintage".equals(str(a, "object_type")) && lng(a, "object_id") == lng(uv, "id"))
                    .forEach(a -> s.delete("activities", lng(a, "id")));
            return null;
        });
        on("GET", "user_vintages", r -> {
            long me = r.me();
            List<JsonObject> mine = s.where("user_vintages", x -> lng(x, "user_id") == me);
            mine.sort(Comparator.comparing((JsonObject x) -> str(x, "created_at")).reversed());
            return views(page(mine, r, 50), x -> s.userVintageView(x, me));
        });
        on("GET", "users/{uid}/vintages/_updated/{ts}", r -> {
            long me = self(r, "uid");
            String since = Store.date(Long.parseLong(r.params.get("ts")) * (r.params.get("ts").length() > 11 ? 1 : 1000));
            Set<String> excluded = new HashSet<>(r.list("exclude_ids_array"));
            List<JsonObject> changed = s.where("user_vintages", x -> lng(x, "user_id") == me && !excluded.contains(String.valueOf(lng(x, "id")))
                    && String.valueOf(x.has("updated_at") ? str(x, "updated_at") : str(x, "created_at")).compareTo(since) >= 0);
            // One page holds every change, so there is no next page (timestamp 0).
            return obj("user_vintage_backend_list", views(changed, x -> s.userVintageView(x, me)), "next_page_timestamp", 0, "next_page_exclude_ids", new JsonArray());
        });
        on("GET", "users/{uid}/wishlist", r -> {
            List<JsonObject> wished = s.where("user_vintages", x -> lng(x, "user_id") == r.id("uid") && x.has("wishlisted_at"));
            wished.sort(Comparator.comparing((JsonObject x) -> str(x, "wishlisted_at")).reversed());
            return views(page(wished, r, 50), x -> {
                JsonObject o = s.userVintageView(x, r.userId);
                JsonObject p = s.bestPrice(lng(x, "vintage_id"));
                if (p != null) {
                    o.add("price_availability", obj("price", s.priceView(p, currency(r))));
                }
                return o;
            });
        });
        on("GET", "users/{uid}/wishlist/share_link", r -> obj("share_link",
                "https://app.invalid/users/" + str(s.need("users", r.id("uid")), "seo_name") + "/wishlist",
                "error", obj()));
        on("POST", "user_vintages/{id}/structures", r -> {
            JsonObject uv = ownUserVintage(r, "id");
            uv.add("structure", r.body());
            return null;
        });
        on("GET", "user_vintages/{id}/structures", r -> {
            JsonObject uv = s.need("user_vintages", r.id("id"));
            return uv.has("structure") ? uv.get("structure").deepCopy() : new JsonObject();
        });
        on("DELETE", "user_vintages/{id}/structures", r -> {
            ownUserVintage(r, "id").remove("structure");
            return null;
        });
        on("POST", "vintages/{id}/cellars", r -> {
            long me = r.me();
            long vid = lng(s.need("vintages", r.id("id")), "id");
            int count = r.count("count", 1);
            if (count < 1) {
                throw new Http(422, "invalid_count", "count must be at least 1");
            }
            String type = r.get("type") == null ? "add" : r.get("type");
            if (!type.equals("add") && count > available(me, vid)) {
                throw new Http(422, "not_enough_bottles", "only " + available(me, vid) + " bottles in the cellar");
            }
            JsonObject rec = s.insert("cellars", obj("user_id", me, "vintage_id", vid, "type", type, "count", count,
                    "comment", r.get("comment"), "date", r.get("date"), "quick_action", r.flag("quick_action")));
            syncCellarCount(me, vid);
            return copy(rec, "id", "type", "count", "comment", "created_at", "date", "vintage_id");
        });
        on("PUT", "cellars/{id}", r -> {
            JsonObject rec = s.need("cellars", r.id("id"));
            if (lng(rec, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your cellar");
            }
            if (r.get("count") != null) {
                rec.addProperty("count", r.count("count", 1));
            }
            if (r.get("comment") != null) {
                rec.addProperty("comment", r.get("comment"));
            }
            if (r.get("date") != null) {
                rec.addProperty("date", r.get("date"));
            }
            syncCellarCount(r.me(), lng(rec, "vintage_id"));
            return copy(rec, "id", "type", "count", "comment", "created_at", "date", "vintage_id");
        });
        on("DELETE", "cellars/{id}", r -> {
            JsonObject rec = s.need("cellars", r.id("id"));
            if (lng(rec, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your cellar");
            }
            s.delete("cellars", lng(rec, "id"));
            syncCellarCount(r.me(), lng(rec, "vintage_id"));
            return null;
        });
        on("GET", "vintages/{id}/cellars/_history", r -> {
            long me = r.me();
            long vid = r.id("id");
            int added = 0;
            int consumed = 0;
            JsonArray records = new JsonArray();
            for (JsonObject c : s.where("cellars", c -> lng(c, "user_id") == me && lng(c, "vintage_id") == vid)) {
                if ("add".equals(str(c, "type"))) {
                    added += lng(c, "count");
                } else {
                    consumed += lng(c, "count");
                }
                records.add(copy(c, "id", "type", "count", "comment", "created_at", "date"));
            }
            return obj("vintage_id", vid, "added", added, "consumed", consumed, "available", added - consumed, "history", records);
        });
        on("GET", "lists", r -> {
            long me = r.me();
            JsonArray a = new JsonArray();
            a.add(obj("id", me * 10 + 1, "owner_id", me, "name", "Cellar", "list_type", 1, "visibility", 0, "created_at", str(s.need("users", me), "registered_at")));
            a.add(obj("id", me * 10 + 2, "owner_id", me, "name", "Wishlist", "list_type", 2, "visibility", 0, "created_at", str(s.need("users", me), "registered_at")));
            return a;
        });
        on("GET", "cellars/{id}", r -> {
            long me = r.me();
            boolean wishlist = r.id("id") == me * 10 + 2;
            if (r.id("id") != me * 10 + 1 && !wishlist) {
                throw new Http(404, "not_found", "list " + r.id("id"));
            }
            List<Long> dishes = r.ids("dish_ids");
            List<JsonObject> rows = s.where("user_vintages", x -> lng(x, "user_id") == me
                    && (wishlist ? x.has("wishlisted_at") : available(me, lng(x, "vintage_id")) > 0)
                    && (dishes.isEmpty() || dishes.stream().anyMatch(d -> inList(s.get("wines", lng(s.get("vintages", lng(x, "vintage_id")), "wine_id")), "food_ids", d))));
            return obj("entries", views(page(rows, r, 100), x -> obj("vintage_id", lng(x, "vintage_id"), "vintage", s.vintageView(s.need("vintages", lng(x, "vintage_id"))),
                    "created_at", str(x, "created_at"), "user_vintage", s.userVintageView(x, me), "count", available(me, lng(x, "vintage_id")))));
        });
    }

    private int available(long user, long vintage) {
        int n = 0;
        for (JsonObject c : s.where("cellars", c -> lng(c, "user_id") == user && lng(c, "vintage_id") == vintage)) {
            n += "add".equals(str(c, "type")) ? lng(c, "count") : -lng(c, "count");
        }
        return n;
    }

    /** Keeps the user vintage's cellar_count equal to the bottles added less those taken out. */
    private void syncCellarCount(long user, long vintage) {
        JsonObject uv = s.first("user_vintages", x -> lng(x, "user_id") == user && lng(x, "vintage_id") == vintage);
        if (uv == null) {
            uv = s.insert("user_vintages", obj("user_id", user, "vintage_id", vintage));
        }
        uv.addProperty("cellar_count", available(user, vintage));
        if (!uv.has("cellared_at")) {
            uv.addProperty("cellared_at", Store.now());
        }
        uv.addProperty("updated_at", Store.now());
    }

    // --- feed: activities, comments, likes, stories, adventures -------------------------------

    private JsonObject activity(Req r) {
        JsonObject a = s.need("activities", r.id("id"));
        return a;
    }

    private void feed() {
        on("GET", "activities", r -> {
            long me = r.me();
            Set<Long> who = new HashSet<>(ids(s.where("follows", f -> lng(f, "follower_id") == me), "followee_id"));
            who.add(me);
            List<JsonObject> feed = s.where("activities", a -> who.contains(lng(a, "subject_id"))
                    && s.first("blocks", b -> lng(b, "user_id") == me && lng(b, "blocked_id") == lng(a, "subject_id")) == null);
            if (feed.size() < 5) {
                feed = s.where("activities", a -> s.first("blocks", b -> lng(b, "user_id") == me && lng(b, "blocked_id") == lng(a, "subject_id")) == null);
            }
            feed.sort(Comparator.comparing((JsonObject a) -> str(a, "occurred_at")).reversed());
            return views(page(feed, r, 20), a -> s.activityView(a, me, true));
        });
        on("GET", "activities/{id}", r -> s.activityView(activity(r), r.userId, true));
        on("GET", "users/{id}/activities", r -> {
            List<JsonObject> acts = s.where("activities", a -> lng(a, "subject_id") == r.id("id"));
            acts.sort(Comparator.comparing((JsonObject a) -> str(a, "occurred_at")).reversed());
            return views(page(acts, r, 20), a -> s.activityView(a, r.userId, true));
        });
        on("GET", "users/{id}/activities/_ratings", r -> {
            Double rating = r.dbl("rating");
            List<JsonObject> acts = s.where("activities", a -> lng(a, "subject_id") == r.id("id") && a.has("review_id")
                    && (rating == null || Math.floor(dbl(s.get("reviews", lng(a, "review_id")), "rating")) == Math.floor(rating)));
            acts.sort(Comparator.comparing((JsonObject a) -> str(a, "occurred_at")).reversed());
            return views(page(acts, r, 20), a -> {
                JsonObject o = s.activityView(a, r.userId, true);
                if (!o.has("object")) {
                    // a seeded rating: its object is the rated wine as the review names it
                    JsonObject review = s.need("reviews", lng(a, "review_id"));
                    o.addProperty("object_type", "user_vintage");
                    o.add("object", s.userVintageView(obj("user_id", lng(review, "user_id"), "vintage_id", lng(review, "vintage_id"), "review_id", lng(review, "id")), r.userId));
                }
                return o;
            });
        });
        on("GET", "activities/{id}/comments", r -> {
            activity(r);
            return views(page(s.where("comments", c -> lng(c, "activity_id") == r.id("id")), r, 50), s::commentView);
        });
        on("POST", "activities/{id}/comments", r -> {
            JsonObject a = activity(r);
            String text = r.get("text");
            if (text == null || text.trim().isEmpty()) {
                throw new Http(422, "empty_comment", "a comment needs text");
            }
            JsonObject c = s.insert("comments", obj("activity_id", lng(a, "id"), "user_id", r.me(), "text", text.trim()));
            notify(lng(a, "subject_id"), r.me(), "comment", alias(r.me()) + " commented: " + text.trim(), lng(a, "id"));
            return s.commentView(c);
        });
        on("PUT", "activities/{id}/comments/{cid}", r -> {
            JsonObject c = s.need("comments", r.id("cid"));
            if (lng(c, "user_id") != r.me() || lng(c, "activity_id") != r.id("id")) {
                throw new Http(403, "forbidden", "not your comment");
            }
            c.addProperty("text", r.get("text"));
            return s.commentView(c);
        });
        on("DELETE", "activities/{id}/comments/{cid}", r -> {
            JsonObject c = s.need("comments", r.id("cid"));
            JsonObject a = activity(r);
            if (lng(c, "user_id") != r.me() && lng(a, "subject_id") != r.me()) {
                throw new Http(403, "forbidden", "not your comment");
            }
            s.delete("comments", lng(c, "id"));
            return null;
        });
        on("GET", "activities/{id}/likes", r -> {
            activity(r);
            return views(page(s.where("likes", l -> lng(l, "activity_id") == r.id("id")), r, 50),
                    l -> obj("id", lng(l, "id"), "created_at", str(l, "created_at"), "user", s.basicUser(lng(l, "user_id"))));
        });
        on("POST", "activities/{id}/likes", r -> {
            JsonObject a = activity(r);
            long me = r.me();
            JsonObject like = s.first("likes", l -> lng(l, "activity_id") == lng(a, "id") && lng(l, "user_id") == me);
            if (like == null) {
                like = s.insert("likes", obj("activity_id", lng(a, "id"), "user_id", me));
                notify(lng(a, "subject_id"), me, "like", alias(me) + " liked your activity", lng(a, "id"));
            }
            return obj("id", lng(like, "id"), "created_at", str(like, "created_at"), "user", s.basicUser(me));
        });
        on("DELETE", "activities/{id}/likes/{lid}", r -> {
            JsonObject like = s.need("likes", r.id("lid"));
            if (lng(like, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your like");
            }
            s.delete("likes", lng(like, "id"));
            return null;
        });
        on("POST", "stories", r -> {
            String text = r.get("text");
            JsonObject story = s.insert("stories", obj("user_id", r.me(), "text", text, "has_photo", r.files.containsKey("file")));
            if (r.files.containsKey("file")) {
                s.storyPhotos.put(lng(story, "id"), r.files.get("file"));
            }
            s.insert("activities", obj("subject_id", r.me(), "object_type", "story", "object_id", lng(story, "id"), "occurred_at", Store.now()));
            return s.storyView(story);
        });
        on("GET", "stories/{id}", r -> s.storyView(s.need("stories", r.id("id"))));
        on("PUT", "stories/{id}", r -> {
            JsonObject story = s.need("stories", r.id("id"));
            if (lng(story, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your story");
            }
            story.addProperty("text", r.get("text"));
            return s.storyView(story);
        });
        on("DELETE", "stories/{id}", r -> {
            JsonObject story = s.need("stories", r.id("id"));
            if (lng(story, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your story");
            }
            s.delete("stories", lng(story, "id"));
            s.storyPhotos.remove(lng(story, "id"));
            s.where("activities", a -> "story".equals(str(a, "object_type")) && lng(a, "object_id") == lng(story, "id")).forEach(a -> s.delete("activities", lng(a, "id")));
            return null;
        });
        on("GET", "users/{id}/stories", r -> views(page(s.where("stories", x -> lng(x, "user_id") == r.id("id")), r, 20), s::storyView));
        on("GET", "entity_stories/{id}", r -> {
            String type = String.valueOf(r.get("type"));
            List<JsonObject> stories = s.where("entity_stories", x -> lng(x, "entity_id") == r.id("id") && type.equalsIgnoreCase(str(x, "entity_type")));
            return obj("items", views(stories, x -> x.deepCopy()));
        });
        on("GET", "premium/stories", r -> views(s.where("premium_stories", x -> r.get("entrypoint") == null || r.get("entrypoint").equals(str(x, "entrypoint"))), x -> x.deepCopy()));
        on("POST", "createStory", r -> null);
        on("GET", "users/{id}/adventures", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject adv : s.all("adventures")) {
                a.add(adventureView(adv, r.id("id")));
            }
            return a;
        });
        on("GET", "adventures/{id}", r -> adventureView(s.need("adventures", r.id("id")), r.userId == null ? 0 : r.userId));
        on("PUT", "adventures/{id}/progress", r -> {
            long me = r.me();
            JsonObject adv = s.need("adventures", r.id("id"));
            JsonObject progress = progress(me, lng(adv, "id"));
            JsonObject body = r.body();
            if (body.has("completed_challenge_ids")) {
                JsonArray done = progress.getAsJsonArray("completed_challenge_ids");
                for (JsonElement id : body.getAsJsonArray("completed_challenge_ids")) {
                    if (!done.contains(id)) {
                        done.add(id);
                    }
                }
            }
            if (body.has("status")) {
                progress.add("status", body.get("status"));
            }
            int total = adv.has("challenges") ? adv.getAsJsonArray("challenges").size() : 0;
            if (total > 0 && progress.getAsJsonArray("completed_challenge_ids").size() >= total) {
                progress.addProperty("status", "completed");
            }
            return adventureView(adv, me);
        });
    }

    private JsonObject progress(long user, long adventure) {
        JsonObject p = s.first("adventure_progress", x -> lng(x, "user_id") == user && lng(x, "adventure_id") == adventure);
        if (p == null) {
            p = s.insert("adventure_progress", obj("user_id", user, "adventure_id", adventure, "status", "not_started", "completed_challenge_ids", new JsonArray()));
        }
        return p;
    }

    /** UserAdventureBackend (fields by their Java names): the adventure with this user's progress. */
    private JsonObject adventureView(JsonObject adv, long user) {
        JsonObject o = obj("adventure", adv.deepCopy(), "adventureId", lng(adv, "id"), "userId", user);
        JsonObject p = user == 0 ? null : s.first("adventure_progress", x -> lng(x, "user_id") == user && lng(x, "adventure_id") == lng(adv, "id"));
        o.add("progress", p == null ? obj("status", "not_started", "completed_challenge_ids", new JsonArray()) : copy(p, "status", "completed_challenge_ids"));
        return o;
    }

    // --- shop: carts, checkout, orders --------------------------------------------------------

    private JsonObject ownCart(Req r) {
        JsonObject cart = s.need("carts", r.id("id"));
        if (lng(cart, "user_id") != r.me() || cart.has("purchase_order_id")) {
            throw new Http(404, "not_found", "cart " + r.id("id"));
        }
        return cart;
    }

    private void shop() {
        on("POST", "carts", r -> {
            long me = r.me();
            Long priceId = r.num("price_id", "priceId", "checkout_price_id");
            JsonObject price = priceId == null ? null : s.get("prices", priceId);
            if (price == null) {
                throw new Http(422, "invalid_price", "no such price: " + priceId);
            }
            Long asked = r.num("bottle_count", "quantity", "bottleCount", "count");
            int count = asked == null ? 1 : asked.intValue();
            if (count < 1) {
                throw new Http(422, "invalid_count", "bottle_count must be at least 1");
            }
            long merchant = lng(price, "merchant_id");
            JsonObject cart = s.first("carts", c -> lng(c, "user_id") == me && lng(c, "merchant_id") == merchant && !c.has("purchase_order_id"));
            if (cart == null) {
                cart = s.insert("carts", obj("user_id", me, "merchant_id", merchant, "items", new JsonArray(), "next_item_id", 1));
            }
            for (String k : new String[] {"country", "state", "zip"}) {
                if (r.query.containsKey(k)) {
                    cart.addProperty("shipping_" + k, r.get(k));
                }
            }
            if (r.get("source") != null) {
                cart.addProperty("source", r.get("source"));
            }
            JsonObject item = null;
            for (JsonElement e : cart.getAsJsonArray("items")) {
                if (lng(e.getAsJsonObject(), "price_id") == priceId) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                long itemId = lng(cart, "next_item_id");
                cart.addProperty("next_item_id", itemId + 1);
                cart.getAsJsonArray("items").add(obj("item_id", itemId, "price_id", priceId, "bottle_count", count));
            } else {
                item.addProperty("bottle_count", lng(item, "bottle_count") + count);
            }
            return s.cartView(cart);
        });
        on("GET", "carts", r -> {
            long me = r.me();
            return views(s.where("carts", c -> lng(c, "user_id") == me && !c.has("purchase_order_id") && c.getAsJsonArray("items").size() > 0), s::cartView);
        });
        on("GET", "carts/{id}", r -> s.cartView(ownCart(r)));
        on("DELETE", "carts/{id}", r -> {
            s.delete("carts", lng(ownCart(r), "id"));
            return null;
        });
        on("PUT", "carts/{id}", r -> {
            JsonObject cart = ownCart(r);
            JsonObject body = r.body();
            String[][] keys = {{"shipping_country", "country"}, {"shipping_state", "state"}, {"shipping_zip", "zip"},
                {"coupon_code", "coupon"}, {"carrier_service_system_id", "carrier_service_system_id"},
                {"pickup_location_id", "pickup_location_id"}, {"delivery_instructions", "delivery_instructions"}, {"ice_pack", "ice_pack"}};
            for (String[] k : keys) {
                JsonElement v = body.has(k[0]) ? body.get(k[0]) : body.get(k[1]);
                if (v != null) {
                    if (v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                        cart.remove(k[0]);
                    } else {
                        cart.add(k[0], v);
                    }
                }
            }
            // A PUT carries the coupon as the cart is to hold it: none when it sends no code (the summary's remove).
            if (!body.has("coupon_code") && !body.has("coupon")) {
                cart.remove("coupon_code");
            }
            // The checkout's Plus band: the cart is priced with the plan it carries, without one when switched off.
            Long plusPlan = r.num("plus_plan_id");
            if (plusPlan != null && s.get("plus_plans", plusPlan) != null) {
                cart.addProperty("plus_plan_id", plusPlan);
            } else {
                cart.remove("plus_plan_id");
            }
            // A code the store does not know is refused in the cart's coupon_discount: no code, and the message the app shows.
            String refused = null;
            if (cart.has("coupon_code") && s.first("coupons", c -> str(c, "code").equalsIgnoreCase(str(cart, "coupon_code"))) == null) {
                refused = str(cart, "coupon_code");
                cart.remove("coupon_code");
            }
            JsonObject view = s.cartView(cart);
            if (refused != null) {
                view.add("coupon_discount", obj("code", "", "message", "The promo code " + refused + " is not valid."));
            }
            return view;
        });
        on("PUT", "carts/{id}/items/{item}", r -> {
            JsonObject cart = ownCart(r);
            JsonObject item = cartItem(cart, r.id("item"));
            Long count = r.num("bottle_count", "quantity", "bottleCount", "count");
            if (count == null || count < 0) {
                throw new Http(422, "invalid_count", "bottle_count is required");
            }
            if (count == 0) {
                cart.getAsJsonArray("items").remove(item);
            } else {
                item.addProperty("bottle_count", count);
            }
            return s.cartView(cart);
        });
        on("DELETE", "carts/{id}/items/{item}", r -> {
            JsonObject cart = ownCart(r);
            cart.getAsJsonArray("items").remove(cartItem(cart, r.id("item")));
            return s.cartView(cart);
        });
        on("POST", "carts/{id}/_checkout", r -> {
            JsonObject cart = ownCart(r);
            JsonObject view = s.cartView(cart);
            if (!view.get("valid").getAsBoolean()) {
                throw new Http(422, "invalid_cart", view.has("invalid_message") ? view.get("invalid_message").getAsString() : "the cart cannot be bought");
            }
            JsonObject body = r.body();
            double total = view.get("total_amount").getAsDouble();
            if (body.has("seen_total") && !body.get("seen_total").isJsonNull() && Math.abs(body.get("seen_total").getAsDouble() - total) > 0.005) {
                throw new Http(409, "total_changed", "the total is now " + total + " " + view.get("currency").getAsString());
            }
            JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : new JsonObject();
            String status = paymentStatus(payment);
            JsonArray items = new JsonArray();
            int units = 0;
            for (JsonElement e : view.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                double unit = item.getAsJsonObject("price").get("amount").getAsDouble();
                int n = item.get("bottle_count").getAsInt();
                units += n;
                items.add(obj("vintage_id", item.getAsJsonObject("vintage").get("id").getAsLong(), "price_id", item.getAsJsonObject("price").get("id").getAsLong(),
                        "unit_price", unit, "bottle_count", n, "unit_count", n, "total_amount", Store.round2(unit * n)));
            }
            JsonObject shipping = body.has("shipping") && body.get("shipping").isJsonObject() ? body.getAsJsonObject("shipping").deepCopy() : new JsonObject();
            // The address form has no country field: the order's address is in the cart's shipping country.
            JsonElement full = Store.path(shipping, "full_address");
            if (full != null && full.isJsonObject() && !full.getAsJsonObject().has("country") && str(cart, "shipping_country") != null) {
                full.getAsJsonObject().addProperty("country", str(cart, "shipping_country"));
            }
            JsonObject order = s.insert("purchase_orders", obj("user_id", r.me(), "merchant_id", lng(cart, "merchant_id"), "cart_id", lng(cart, "id"),
                    "status", status, "currency_code", view.get("currency").getAsString(), "items", items, "items_units_sum", units,
                    "items_total_sum", view.get("subtotal_amount").getAsDouble(), "total_tax", view.get("tax_amount").getAsDouble(),
                    "coupon_discount_sum", view.has("coupon_discount") ? view.getAsJsonObject("coupon_discount").get("total_amount").getAsDouble() : 0.0, "shipping_amount", view.get("shipping_amount").getAsDouble(),
                    "total_amount", total, "shipping_instructions", body.has("shipping_instructions") ? str(body, "shipping_instructions") : null, "billing_address", Store.path(payment, "full_address"),
                    "shipping", obj("email", str(shipping, "email") != null ? str(shipping, "email") : str(s.need("users", r.me()), "email"), "address", addressLine(shipping), "full_address", Store.path(shipping, "full_address"))));
            if (status.equals("Awaiting_Payment_Auth")) {
                order.addProperty("pay_confirm_url", body.has("pay_confirm_url") && !body.get("pay_confirm_url").isJsonNull()
                        ? str(body, "pay_confirm_url") : "https://pay.invalid/confirm/" + lng(order, "id"));
            }
            cart.addProperty("purchase_order_id", lng(order, "id"));
            s.insert("notifications", obj("user_id", r.me(), "category", "STREAM_ACTIVITY", "type", "order",
                    "message", "Order " + lng(order, "id") + " is " + status.replace('_', ' ').toLowerCase(Locale.US)));
            return s.orderView(order);
        });
        on("GET", "users/{id}/purchase_orders", r -> {
            List<JsonObject> orders = s.where("purchase_orders", o -> lng(o, "user_id") == self(r, "id"));
            orders.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
            return views(page(orders, r, 20), s::orderView);
        });
        on("GET", "purchase_orders/{id}", r -> s.orderView(ownOrder(r)));
        on("PUT", "purchase_orders/{id}", r -> {
            JsonObject order = ownOrder(r);
            String wanted = r.get("status");
            if (wanted != null && wanted.equalsIgnoreCase("cancelled")) {
                if ("Shipped".equals(str(order, "status"))) {
                    throw new Http(422, "already_shipped", "a shipped order cannot be cancelled");
                }
                order.addProperty("status", "Cancelled");
                if (r.num("cancellation_type_id") != null) {
                    order.addProperty("cancellation_type_id", r.num("cancellation_type_id"));
                }
            } else if (r.get("token") != null && "Awaiting_Payment_Auth".equals(str(order, "status"))) {
                order.addProperty("status", "Confirmed");
            }
            return s.orderView(order);
        });
        on("PUT", "purchase_orders/{id}/confirm_payment", r -> {
            JsonObject order = ownOrder(r);
            if (!"Awaiting_Payment_Auth".equals(str(order, "status"))) {
                throw new Http(422, "not_awaiting_payment", "order " + lng(order, "id") + " is " + str(order, "status"));
            }
            String outcome = String.valueOf(r.get("state", "status", "result"));
            order.addProperty("status", outcome.equalsIgnoreCase("cancelled") || outcome.equalsIgnoreCase("failed") ? "Cancelled" : "Confirmed");
            return s.orderView(order);
        });
        on("PATCH", "purchase_orders/{id}/shipping_address", r -> {
            JsonObject order = ownOrder(r);
            if (!"Confirmed".equals(str(order, "status")) && !"New".equals(str(order, "status"))) {
                throw new Http(422, "cannot_update", "the address of a " + str(order, "status") + " order cannot change");
            }
            JsonObject shipping = order.getAsJsonObject("shipping");
            JsonObject address = r.body();
            // The form is the one of the order's country, which the address keeps.
            JsonElement country = Store.path(shipping, "full_address.country");
            if (!address.has("country") && country != null) {
                address.add("country", country);
            }
            refuseInvalid(addressErrors(address.has("country") ? str(address, "country") : "us", address, r.userId));
            shipping.add("full_address", address);
            shipping.addProperty("address", addressLine(obj("full_address", address)));
            return null;
        });
        on("GET", "purchase_orders/{id}/shipments", r -> {
            JsonObject order = ownOrder(r);
            JsonArray shipments = new JsonArray();
            if ("Shipped".equals(str(order, "status"))) {
                shipments.add(obj("tracking_number", "TRK" + lng(order, "id"), "tracking_url", "https://tracking.invalid/TRK" + lng(order, "id"),
                        "carrier", "Standard", "status", "in_transit"));
            }
            return obj("shipments", shipments, "status", str(order, "status"));
        });
        on("GET", "wine_clubs", r -> views(s.where("wine_clubs", c -> r.get("country") == null || r.get("country").equalsIgnoreCase(str(c, "country"))), x -> x.deepCopy()));
        on("GET", "wine_clubs/subscriptions", r -> views(s.where("wine_club_subscriptions", x -> lng(x, "user_id") == r.me()),
                x -> copy(x, "id", "wine_club_id", "status")));
        on("GET", "wine_clubs/payments", r -> {
            // A new card is set up on a Stripe setup intent that the backend opens for the user;
            // the open one comes first, then the user's cards.
            if (s.first("wine_club_payments", x -> lng(x, "user_id") == r.me() && !x.has("last4")) == null) {
                JsonObject intent = s.insert("stripe_setup_intents", obj("status", "requires_payment_method"));
                intent.addProperty("client_secret", "seti_" + lng(intent, "id") + "_secret_" + Long.toHexString(System.nanoTime()));
                JsonObject p = s.insert("wine_club_payments", obj("user_id", r.me(), "client_secret", str(intent, "client_secret")));
                p.addProperty("payment_id", lng(p, "id"));
            }
            List<JsonObject> mine = s.where("wine_club_payments", x -> lng(x, "user_id") == r.me());
            mine.sort(Comparator.comparing(x -> x.has("last4")));
            return views(mine, x -> copy(x, "payment_id", "client_secret", "last4", "brand"));
        });
        on("GET", "wine_clubs/{id}/_preview", r -> {
            JsonObject club = s.need("wine_clubs", r.id("id"));
            return mixedCase(lng(club, "merchant_id"), clubOption(club, r.num("option_id")), s.all("prices"));
        });
        on("POST", "wine_clubs/{id}/subscriptions", r -> {
            JsonObject club = s.need("wine_clubs", r.id("id"));
            JsonObject option = clubOption(club, r.num("option_id"));
            JsonObject payment = clubPayment(r);
            JsonObject sub = s.insert("wine_club_subscriptions", obj("user_id", r.me(), "wine_club_id", lng(club, "id"), "option_id", lng(option, "id"),
                    "payment_id", lng(payment, "payment_id"), "status", cardAccepted(str(payment, "last4")) ? "active" : "issue_payment",
                    "shipping_address", r.body().get("shipping_address")));
            return clubInfo(sub);
        });
        on("GET", "wine_clubs/{id}/subscriptions/{sid}", r -> clubInfo(clubSubscription(r)));
        on("PUT", "wine_clubs/{id}/subscriptions/{sid}", r -> {
            JsonObject sub = clubSubscription(r);
            if (r.num("option_id") != null) {
                sub.addProperty("option_id", lng(clubOption(s.need("wine_clubs", r.id("id")), r.num("option_id")), "id"));
            }
            if (r.body().has("shipping_address")) {
                sub.add("shipping_address", r.body().get("shipping_address"));
            }
            if (r.num("payment_id") != null || r.get("setup_intent_id") != null) {
                JsonObject payment = clubPayment(r);
                sub.addProperty("payment_id", lng(payment, "payment_id"));
                sub.addProperty("status", cardAccepted(str(payment, "last4")) ? "active" : "issue_payment");
            }
            if (r.body().has("box_preview")) {
                // The new selection confirmed for the box whose preview failed: the box is ordered
                // with the wines and bottles picked, and is ready.
                sub.addProperty("box_previous_order_id", lng(clubBoxOrder(sub, r.body().getAsJsonObject("box_preview")), "id"));
                sub.addProperty("box_previous_status", "ready");
            }
            return clubInfo(sub);
        });
        on("DELETE", "wine_clubs/{id}/subscriptions/{sid}", r -> {
            JsonObject sub = clubSubscription(r);
            sub.addProperty("status", "inactive");
            sub.addProperty("reason", r.num("reason"));
            sub.addProperty("feedback", r.get("feedback"));
            return null;
        });
        on("POST", "wine_clubs/subscription_boxes/{box}/_skip", r -> {
            JsonObject sub = ownClubSubscription(r.id("box"), r.me());
            sub.addProperty("skip_next", true);
            sub.add("skip_form", r.body());
            return null;
        });
        on("DELETE", "wine_clubs/subscription_boxes/{box}/_skip", r -> {
            ownClubSubscription(r.id("box"), r.me()).remove("skip_next");
            return null;
        });
        on("GET", "users/{id}/mixed_cases", r -> {
            long me = self(r, "id");
            Long merchant = r.num("merchant_id");
            Long priceId = r.num("price_id");
            JsonObject anchor = priceId == null ? null : s.need("prices", priceId);
            long m = anchor != null ? lng(anchor, "merchant_id") : merchant != null ? merchant : 1;
            Double minRating = r.dbl("min_rating");
            Double minBottle = r.dbl("min_bottle_price");
            List<Long> types = r.ids("wine_type_ids");
            List<JsonObject> candidates = s.where("prices", p -> {
                JsonObject v = s.get("vintages", lng(p, "vintage_id"));
                JsonObject w = s.get("wines", lng(v, "wine_id"));
                return lng(p, "merchant_id") == m
                        && (r.num("wine_style_id") == null || lng(w, "style_id") == r.num("wine_style_id"))
                        && (r.num("wine_id") == null || lng(w, "id") == r.num("wine_id"))
                        && (types.isEmpty() || types.contains(lng(w, "type_id")))
                        && (minRating == null || s.vintageRating(lng(v, "id")) >= minRating)
                        && (minBottle == null || dbl(p, "amount") >= minBottle)
                        && (!r.flag("offers_only") || p.has("discounted_from"));
            });
            if (anchor != null) {
                candidates.remove(anchor);
                candidates.add(0, anchor);
            }
            JsonObject option = obj("bottle_count", 6, "id", 0);
            JsonObject mixed = mixedCase(m, option, candidates);
            Double max = r.dbl("max_case_price");
            JsonArray cases = new JsonArray();
            if (mixed.getAsJsonArray("contents").size() > 0 && (max == null || mixed.get("total_price").getAsDouble() <= max)) {
                cases.add(mixed);
            }
            return obj("cases", cases);
        });
    }

    private JsonObject clubOption(JsonObject club, Long optionId) {
        for (JsonElement e : club.getAsJsonArray("options")) {
            if (optionId == null || lng(e.getAsJsonObject(), "id") == optionId) {
                return e.getAsJsonObject();
            }
        }
        throw new Http(404, "not_found", "wine club option " + optionId);
    }

    /** The stored card of payment_id, or a new one from setup_intent_id (its last 4 digits). */
    private JsonObject clubPayment(Req r) {
        Long id = r.num("payment_id");
        if (id != null) {
            JsonObject p = s.first("wine_club_payments", x -> lng(x, "payment_id") == id && lng(x, "user_id") == r.me());
            if (p == null) {
                throw new Http(404, "not_found", "payment " + id);
            }
            return p;
        }
        String intent = r.get("setup_intent_id");
        String digits = intent == null ? "" : intent.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            throw new Http(402, "payment_required", "no card for the subscription");
        }
        JsonObject p = s.insert("wine_club_payments", obj("user_id", r.me(), "brand", "card", "last4", digits.substring(Math.max(0, digits.length() - 4))));
        p.addProperty("payment_id", lng(p, "id"));
        return p;
    }

    /** The setup intent of the path's id, for its client secret only. */
    private JsonObject setupIntent(Req r) {
        JsonObject intent = s.get("stripe_setup_intents", Long.parseLong(r.params.get("id").replaceAll("\\D", "0")));
        if (intent == null || !str(intent, "client_secret").equals(r.get("client_secret"))) {
            throw new Http(404, "resource_missing", "No such setupintent: " + r.params.get("id"));
        }
        return intent;
    }

    private static JsonObject setupIntentView(JsonObject intent) {
        // A Stripe SetupIntent carries more fields than these, such as created, customer and
        // metadata. This view holds only the few copied here plus the fixed ones below.
        JsonObject view = copy(intent, "client_secret", "status", "payment_method", "last_setup_error");
        view.addProperty("id", "seti_" + lng(intent, "id"));
        view.addProperty("object", "setup_intent");
        view.addProperty("usage", "off_session");
        view.addProperty("livemode", false);
        JsonArray types = new JsonArray();
        types.add("card");
        view.add("payment_method_types", types);
        return view;
    }

    private static boolean cardAccepted(String digits) {
        return digits != null && !digits.isEmpty() && (digits.charAt(digits.length() - 1) - '0') % 2 == 0;
    }

    private JsonObject clubSubscription(Req r) {
        JsonObject sub = ownClubSubscription(r.id("sid"), r.me());
        if (lng(sub, "wine_club_id") != r.id("id")) {
            throw new Http(404, "not_found", "subscription " + r.id("sid"));
        }
        return sub;
    }

    private JsonObject ownClubSubscription(long id, long user) {
        JsonObject sub = s.get("wine_club_subscriptions", id);
        if (sub == null || lng(sub, "user_id") != user) {
            throw new Http(404, "not_found", "subscription " + id);
        }
        return sub;
    }

    /** WineClubSubscriptionInfo: the next box (under the subscription's id) is due 30 days after the last, or skipped. */
    private JsonObject clubInfo(JsonObject sub) {
        JsonObject club = s.need("wine_clubs", lng(sub, "wine_club_id"));
        JsonObject payment = s.first("wine_club_payments", x -> lng(x, "payment_id") == lng(sub, "payment_id"));
        long created = java.time.Instant.parse(str(sub, "created_at")).toEpochMilli();
        long day = 24L * 3600 * 1000;
        long next = created + 30 * day * (1 + Math.max(0, (System.currentTimeMillis() - created) / (30 * day)));
        JsonObject info = obj("id", lng(sub, "id"), "wine_club_id", lng(club, "id"), "status", str(sub, "status"),
                "selected_option", clubOption(club, lng(sub, "option_id")).deepCopy(),
                "payment", payment == null ? null : copy(payment, "payment_id", "last4", "brand"),
                "shipping_address", sub.get("shipping_address"),
                "box_next", obj("id", lng(sub, "id"), "status", bool(sub, "skip_next") ? "skipped" : "scheduled", "scheduled_for", Store.date(next), "from_preview", true));
        if (sub.has("box_previous_status")) {
            info.add("box_previous", obj("id", lng(sub, "id"), "status", str(sub, "box_previous_status"), "scheduled_for", Store.date(next - 30 * day),
                    "purchase_order_id", sub.has("box_previous_order_id") ? lng(sub, "box_previous_order_id") : null, "from_preview", sub.has("box_previous_order_id")));
        }
        return info;
    }

    /** The order of a club box: each item's price (price_id) with its bottles (quantity), at the subscription's plan's shipping. */
    private JsonObject clubBoxOrder(JsonObject sub, JsonObject box) {
        JsonObject club = s.need("wine_clubs", lng(sub, "wine_club_id"));
        JsonObject merchant = s.need("merchants", lng(club, "merchant_id"));
        String currency = str(merchant, "currency");
        JsonArray items = new JsonArray();
        int units = 0;
        double subtotal = 0;
        for (JsonElement e : box.getAsJsonArray("items")) {
            JsonObject p = s.need("prices", lng(e.getAsJsonObject(), "price_id"));
            int n = e.getAsJsonObject().get("quantity").getAsInt();
            double unit = s.checkoutPriceView(p, currency).get("amount").getAsDouble();
            units += n;
            subtotal += unit * n;
            items.add(obj("vintage_id", lng(p, "vintage_id"), "price_id", lng(p, "id"), "unit_price", unit, "bottle_count", n, "unit_count", n,
                    "total_amount", Store.round2(unit * n)));
        }
        subtotal = Store.round2(subtotal);
        double tax = Store.round2(subtotal * dbl(merchant, "tax_rate"));
        double shipping = dbl(clubOption(club, lng(sub, "option_id")), "shipping_cost");
        return s.insert("purchase_orders", obj("user_id", lng(sub, "user_id"), "merchant_id", lng(merchant, "id"), "status", "Confirmed",
                "currency_code", currency, "items", items, "items_units_sum", units, "items_total_sum", subtotal, "total_tax", tax,
                "coupon_discount_sum", 0.0, "shipping_amount", shipping, "total_amount", Store.round2(subtotal + tax + shipping)));
    }

    /** A case of the option's bottle count from the candidates (best rated first), with its costs. */
    private JsonObject mixedCase(long merchantId, JsonObject option, List<JsonObject> candidates) {
        JsonObject merchant = s.need("merchants", merchantId);
        String currency = str(merchant, "currency");
        List<JsonObject> prices = new ArrayList<>();
        for (JsonObject p : candidates) {
            if (lng(p, "merchant_id") == merchantId) {
                prices.add(p);
            }
        }
        if (prices.size() > 1) {
            JsonObject first = prices.get(0);
            List<JsonObject> rest = new ArrayList<>(prices.subList(1, prices.size()));
            rest.sort(Comparator.comparingDouble((JsonObject p) -> -s.vintageRating(lng(p, "vintage_id"))));
            prices = new ArrayList<>();
            prices.add(first);
            prices.addAll(rest);
        }
        int bottles = (int) Math.max(1, lng(option, "bottle_count"));
        int kinds = Math.min(prices.size(), 3);
        JsonArray contents = new JsonArray();
        double total = 0;
        double ratings = 0;
        for (int i = 0; i < kinds; i++) {
            JsonObject p = prices.get(i);
            int quantity = bottles / kinds + (i < bottles % kinds ? 1 : 0);
            JsonObject cp = s.checkoutPriceView(p, currency);
            total += cp.get("amount").getAsDouble() * quantity;
            ratings += s.vintageRating(lng(p, "vintage_id")) * quantity;
            contents.add(obj("quantity", quantity, "item", obj("item_id", lng(p, "id"), "price", cp, "vintage", s.vintageView(s.need("vintages", lng(p, "vintage_id"))))));
        }
        total = Store.round2(total);
        boolean free = total >= dbl(merchant, "free_shipping_from");
        return obj("contents", contents, "merchant_id", merchantId, "total_price", total, "qualify_free_shipping", free,
                "average_rating", kinds == 0 ? 0.0 : Math.round(ratings / bottles * 10) / 10.0, "currency_code", currency,
                "shipping_cost", free ? 0.0 : dbl(merchant, "shipping_amount"), "discount", 0.0,
                "tax_total", Store.round2(total * dbl(merchant, "tax_rate")), "tax_estimate", false, "includes_tax", false);
    }

    private JsonObject ownOrder(Req r) {
        JsonObject order = s.need("purchase_orders", r.id("id"));
        if (lng(order, "user_id") != r.me()) {
            throw new Http(404, "not_found", "purchase order " + r.id("id"));
        }
        return order;
    }

    private static JsonObject cartItem(JsonObject cart, long itemId) {
        for (JsonElement e : cart.getAsJsonArray("items")) {
            if (lng(e.getAsJsonObject(), "item_id") == itemId) {
                return e.getAsJsonObject();
            }
        }
        throw new Http(404, "not_found", "cart item " + itemId);
    }

    private static String addressLine(JsonObject shipping) {
        JsonElement full = Store.path(shipping, "full_address");
        if (full == null || !full.isJsonObject()) {
            return shipping.has("address") ? str(shipping, "address") : null;
        }
        StringBuilder line = new StringBuilder();
        for (String k : new String[] {"name", "street", "street2", "zip", "city", "state", "country"}) {
            if (full.getAsJsonObject().has(k)) {
                line.append(line.length() > 0 ? ", " : "").append(full.getAsJsonObject().get(k).getAsString());
            }
        }
        return line.toString();
    }

    /** The payment rule: last digit of the card number even = accepted, odd = declined. */
    static String paymentStatus(JsonObject payment) {
        String number = null;
        for (String k : new String[] {"card_number", "number", "card.number", "card.last4", "last4", "stripe_token",
                "stripe_payment_method_id", "payment_method_id", "token", "google_pay_token"}) {
            JsonElement e = Store.path(payment, k);
            if (e != null && e.isJsonPrimitive() && e.getAsString().matches(".*\\d.*")) {
                number = e.getAsString().replaceAll("\\D", "");
                break;
            }
        }
        if (number == null) {
            if (payment.has("paypal")) {
                return "Awaiting_Payment_Auth";
            }
            throw new Http(402, "payment_required", "no card data in the payment");
        }
        if ((number.charAt(number.length() - 1) - '0') % 2 != 0) {
            throw new Http(402, "card_declined", "the card was declined");
        }
        return "Confirmed";
    }

    // --- addresses and places -----------------------------------------------------------------

    private JsonObject addressFormat(String cc) {
        JsonObject formats = s.seed.getAsJsonObject("address_formats");
        JsonObject f = formats.has(cc.toLowerCase(Locale.US)) ? formats.getAsJsonObject(cc.toLowerCase(Locale.US)) : formats.getAsJsonObject("default");
        return f.deepCopy();
    }

    private static JsonObject addressField(JsonObject format, String name) {
        JsonElement field = format.getAsJsonObject("fields").get(name);
        return field == null ? null : field.getAsJsonObject();
    }

    /**
     * Field name to problem, for each required field that is empty or does not fit its mask, and
     * for a zip that the store knows (other users' and places' addresses in the country) only in
     * other towns: the address can't be confirmed as typed.
     */
    private JsonObject addressErrors(String cc, JsonObject address, Long userId) {
        JsonObject errors = new JsonObject();
        for (Map.Entry<String, JsonElement> e : addressFormat(cc).getAsJsonObject("fields").entrySet()) {
            JsonObject field = e.getValue().getAsJsonObject();
            String name = e.getKey();
            String value = address.has(name) && !address.get(name).isJsonNull() ? address.get(name).getAsString().trim() : "";
            if (value.isEmpty() && bool(field, "required")) {
                errors.addProperty(name, "required");
            } else if (!value.isEmpty() && field.has("mask_regex") && !value.matches(str(field, "mask_regex"))) {
                errors.addProperty(name, "invalid");
            }
        }
        String zip = address.has("zip") && !address.get("zip").isJsonNull() ? address.get("zip").getAsString().trim() : "";
        if (!errors.has("zip") && !zip.isEmpty()) {
            List<JsonObject> known = new ArrayList<>();
            for (JsonObject o : s.where("users", u -> userId == null || lng(u, "id") != userId)) {
                known.add(o.getAsJsonObject("address"));
            }
            for (JsonObject o : s.all("places")) {
                known.add(o.get("address") != null && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : null);
            }
            known.removeIf(a -> a == null || !zip.equals(str(a, "zip")) || !cc.equalsIgnoreCase(String.valueOf(str(a, "country"))));
            boolean same = known.stream().anyMatch(a -> String.valueOf(str(a, "city")).equalsIgnoreCase(String.valueOf(str(address, "city")).trim())
                    && (str(a, "state") == null || str(a, "state").equalsIgnoreCase(String.valueOf(str(address, "state")).trim())));
            if (!known.isEmpty() && !same) {
                JsonObject town = known.get(0);
                errors.addProperty("zip", zip + " is the ZIP code of " + str(town, "city") + (str(town, "state") == null ? "" : ", " + str(town, "state")));
            }
        }
        return errors;
    }

    /** An address with problems (addressErrors) is refused: 422, the fields as error.errors. */
    private static void refuseInvalid(JsonObject errors) {
        if (errors.size() > 0) {
            // The app reads the refused fields as error.errors, a list of {field, message}.
            JsonArray fields = new JsonArray();
            errors.entrySet().forEach(e -> fields.add(obj("field", e.getKey(), "message", e.getValue().getAsString())));
            throw new Http(422, "invalid_address", "the address can't be confirmed as typed", fields);
        }
    }

    private void addresses() {
        on("GET", "address_formats/{cc}", r -> {
            JsonObject f = addressFormat(r.params.get("cc"));
            f.add("prefill", prefill(r));
            // The ship-to fields: the parts of the address a cart keeps as its destination.
            JsonArray shipTo = new JsonArray();
            for (String k : new String[] {"state", "zip"}) {
                if (f.getAsJsonObject("fields").has(k)) {
                    shipTo.add(k);
                }
            }
            f.add("ship_to", obj("fields", shipTo));
            return f;
        });
        on("GET", "address_formats/{cc}/_user_prefill", r -> prefill(r));
        on("GET", "address_formats/{cc}/prefill", r -> {
            JsonObject out = new JsonObject();
            r.query.forEach((k, v) -> out.addProperty(k, v.get(0)));
            JsonObject user = r.userId == null ? null : s.get("users", r.userId);
            if (user != null && user.has("address")) {
                user.getAsJsonObject("address").entrySet().forEach(e -> {
                    if (!out.has(e.getKey())) {
                        out.add(e.getKey(), e.getValue());
                    }
                });
            }
            return out;
        });
        on("GET", "address_formats/{cc}/autocomplete/{id}", r -> {
            JsonObject place = s.get("places", Long.parseLong(r.params.get("id").replaceAll("\\D", "0")));
            JsonObject out = new JsonObject();
            if (place != null && place.has("address")) {
                place.getAsJsonObject("address").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            }
            return out;
        });
        on("PUT", "address_formats/{cc}/validate", r -> {
            refuseInvalid(addressErrors(r.params.get("cc"), r.body(), r.userId));
            if (r.userId != null) {
                JsonObject saved = r.body().deepCopy();
                saved.addProperty("country", r.params.get("cc").toLowerCase(Locale.US));
                s.need("users", r.userId).add("billing".equals(r.get("type")) ? "billing_address" : "address", saved);
            }
            return null;
        });
        on("GET", "address_formats/{cc}/validate/{field}", r -> {
            JsonObject field = addressField(addressFormat(r.params.get("cc")), r.params.get("field"));
            String value = String.valueOf(r.get("value")).trim();
            boolean valid = field == null || (!value.isEmpty() || !bool(field, "required")) && (!field.has("mask_regex") || value.isEmpty() || value.matches(str(field, "mask_regex")));
            return obj("valid", valid, "message", valid ? null : "invalid " + r.params.get("field"));
        });
        on("POST", "address", r -> {
            JsonObject address = r.body();
            String cc = address.has("country") ? str(address, "country") : "us";
            JsonObject errors = addressErrors(cc, address, r.userId);
            return obj("valid", errors.size() == 0, "errors", errors, "address", address.deepCopy(), "suggestions", new JsonArray());
        });
        on("POST", "users/{uid}/places", r -> {
            long me = self(r, "uid");
            JsonObject body = r.body();
            JsonObject place = copy(body, "name", "address", "category", "lat", "lng", "website", "external_reference_type", "external_reference_id");
            if (place.has("address") && place.get("address").isJsonPrimitive()) {
                // AddPlaceBody sends the street and country_code; a place holds them as its address
                place.add("address", obj("street", str(body, "address"), "country", str(body, "country_code")));
            }
            place.addProperty("user_id", me);
            place.addProperty("online", bool(body, "online"));
            if (!place.has("name")) {
                throw new Http(422, "invalid", "a place needs a name");
            }
            return s.insert("places", place).deepCopy();
        });
        on("GET", "places/{id}", r -> {
            JsonObject p = s.need("places", r.id("id")).deepCopy();
            long id = r.id("id");
            p.addProperty("bought_vintages_count", s.where("user_vintages", x -> lng(x, "scan_location_id") == id).size());
            return p;
        });
        on("DELETE", "places/{id}", r -> {
            JsonObject p = s.need("places", r.id("id"));
            if (lng(p, "user_id") != r.me()) {
                throw new Http(403, "forbidden", "not your place");
            }
            s.delete("places", lng(p, "id"));
            return null;
        });
        on("GET", "users/{uid}/places/_offline", r -> views(s.where("places", p -> lng(p, "user_id") == r.id("uid") && !bool(p, "online")), x -> x.deepCopy()));
        on("GET", "users/{uid}/places/_online", r -> views(s.where("places", p -> lng(p, "user_id") == r.id("uid") && bool(p, "online")), x -> x.deepCopy()));
        on("GET", "places", r -> {
            String term = r.get("term") == null ? "" : r.get("term").toLowerCase(Locale.US);
            // A term finds a place by its name or by its address (the address finder's search).
            return views(s.where("places", p -> (str(p, "name") + " " + (p.get("address") != null && p.get("address").isJsonObject() ? addressLine(obj("full_address", p.get("address"))) : ""))
                    .toLowerCase(Locale.US).contains(term)), x -> x.deepCopy());
        });
    }

    private JsonObject prefill(Req r) {
        JsonObject user = r.userId == null ? null : s.get("users", r.userId);
        JsonObject shipping = obj("address", user != null && user.has("address") ? user.get("address").deepCopy() : new JsonObject(),
                "customer", obj("email", user == null ? null : str(user, "email")));
        JsonObject billing = obj("address", user != null && user.has("billing_address") ? user.get("billing_address").deepCopy()
                : shipping.get("address").deepCopy(), "customer", obj("email", user == null ? null : str(user, "email")));
        return obj("shipping", shipping, "billing", billing);
    }

    // --- premium and plus (unpaid unless the test hook grants it) ----------------------------

    private void premium() {
        list("premium/plans", "premium_plans");
        // Plus is offered in the plan's country: the signed-in user's shipping country.
        on("GET", "plus/plans", r -> views(s.where("plus_plans", x -> str(x, "country_code").equalsIgnoreCase(str(s.get("users", r.me()), "country"))), x -> x.deepCopy()));
        on("GET", "premium/subscriptions", r -> views(s.where("premium_subscriptions", x -> lng(x, "user_id") == r.me()), x -> {
            JsonObject o = copy(x, "status", "activated_at", "valid_until", "created_at");
            o.addProperty("id", String.valueOf(lng(x, "id")));
            o.addProperty("plan_id", String.valueOf(lng(x, "plan_id")));
            return o;
        }));
        on("POST", "premium/subscription/link", r -> {
            throw new Http(402, "not_purchased", "no paid store purchase to link");
        });
        on("POST", "premium/coupons/{code}/redeem", r -> {
            throw new Http(404, "unknown_code", "unknown gift code " + r.params.get("code"));
        });
        on("GET", "plus/subscriptions", r -> views(s.where("plus_subscriptions", x -> lng(x, "user_id") == r.me()), this::plusView));
        on("POST", "plus/plan/{id}/subscribe", r -> {
            JsonObject plan = s.need("plus_plans", r.id("id"));
            JsonObject payment = r.body().has("payment") && r.body().get("payment").isJsonObject() ? r.body().getAsJsonObject("payment") : r.body();
            String status = paymentStatus(payment);
            JsonObject sub = s.insert("plus_subscriptions", obj("user_id", r.me(), "plan_id", lng(plan, "id"),
                    "status", status.equals("Confirmed") ? "active" : "pending_activation", "activated_at", Store.now(),
                    "next_amount", dbl(plan, "amount"), "currency_code", str(plan, "currency"),
                    "valid_until", Store.date(System.currentTimeMillis() + ("year".equals(str(plan, "billing_period")) ? 365L : 30L) * 86_400_000L)));
            return obj("id", lng(sub, "id"), "status", str(sub, "status"), "subscription", plusView(sub));
        });
        on("DELETE", "plus/subscription/{id}", r -> {
            JsonObject sub = s.need("plus_subscriptions", r.id("id"));
            if (lng(sub, "user_id") != r.me()) {
                throw new Http(404, "not_found", "subscription " + r.id("id"));
            }
            sub.addProperty("status", "cancelled");
            sub.addProperty("cancelled_at", Store.now());
            sub.addProperty("reason", r.get("reason", "reason_id"));
            return plusView(sub);
        });
    }

    private JsonObject plusView(JsonObject sub) {
        JsonObject o = copy(sub, "status", "activated_at", "cancelled_at", "valid_until", "currency_code", "next_amount", "plan_id");
        o.addProperty("subscription_id", lng(sub, "id"));
        // The display state: a cancelled membership stays in force until the paid period ends.
        String status = str(sub, "status");
        o.addProperty("subscription_ui_state", "active".equals(status) ? "ACTIVE" : !"cancelled".equals(status) ? "UNKNOWN"
                : str(sub, "valid_until").compareTo(Store.now()) > 0 ? "CANCELLED" : "EXPIRED");
        o.addProperty("plus_subscriber_active", "active".equals(str(sub, "status")));
        return o;
    }

    // --- label and menu scans -----------------------------------------------------------------

    private void scans() {
        Handler upload = r -> {
            if (!r.files.containsKey("file") && !r.files.containsKey("image")) {
                throw new Http(422, "no_image", "send the label as multipart field \"file\"");
            }
            if (r.flag("debug_should_fail")) {
                throw new Http(500, "upload_failed", "upload failed on request");
            }
            String ocr = r.get("label_ocr");
            List<JsonObject> found = ocr == null ? new ArrayList<>() : search(ocr);
            if (ocr == null) {
                // No label text and no recogniser here: the picture's checksum picks one of the
                // vintages, so the same picture always matches the same wine. A picture of one plain
                // colour shows no label: no wine is picked and the scan waits for manual matching.
                byte[] image = r.files.containsKey("file") ? r.files.get("file") : r.files.get("image");
                java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                crc.update(image);
                List<JsonObject> vintages = s.all("vintages");
                if (!vintages.isEmpty() && !plain(image)) {
                    found.add(vintages.get((int) (crc.getValue() % vintages.size())));
                }
            }
            JsonObject scan = s.insert("label_scans", obj("user_id", r.me(), "processing_id", "p" + System.nanoTime(), "upload_status", "Completed",
                    "match_status", !found.isEmpty() ? "Matched" : ocr == null ? "InProgress" : "NotFound", "vintage_id", found.isEmpty() ? null : lng(found.get(0), "id"),
                    "location_latitude", r.dbl("location_latitude"), "location_longitude", r.dbl("location_longitude")));
            s.labelPhotos.put(lng(scan, "id"), r.files.containsKey("file") ? r.files.get("file") : r.files.get("image"));
            if (r.flag("add_user_vintage")) {
                // Each scan is a log of its own: the same wine scanned again is logged again. An
                // unmatched scan's log waits for the wine that the user matches by hand.
                JsonObject uv = s.insert("user_vintages", obj("user_id", r.me(), "vintage_id", found.isEmpty() ? null : lng(found.get(0), "id"),
                        "scanned_at", Store.now()));
                uv.addProperty("label_id", lng(scan, "id"));
                scan.addProperty("user_vintage_id", lng(uv, "id"));
            }
            return obj("processing_id", str(scan, "processing_id"), "status", "Created", "matches_after_msec", 0, "id", lng(scan, "id"));
        };
        on("POST", "scans/label", upload);
        on("GET", "scans/label/{id}", r -> labelView(label(r)));
        on("PUT", "scans/label/{id}", r -> {
            JsonObject scan = label(r);
            if (r.num("location_id") != null) {
                scan.addProperty("location_id", r.num("location_id"));
            }
            return labelView(scan);
        });
        on("PUT", "scans/label/{id}/_rematch", r -> {
            label(r).addProperty("match_status", "InProgress");
            return null;
        });
        on("DELETE", "scans/label/{id}", r -> {
            s.labelPhotos.remove(lng(label(r), "id"));
            s.delete("label_scans", lng(label(r), "id"));
            return null;
        });
        on("POST", "scans/menu", r -> {
            JsonArray matches = new JsonArray();
            JsonArray entries = r.bodyArray();
            for (int i = 0; i < entries.size(); i++) {
                JsonObject entry = entries.get(i).isJsonObject() ? entries.get(i).getAsJsonObject() : new JsonObject();
                // The app sends its recognized lines as WineListEntry: the wine's line is "mainTitle".
                String text = entry.has("mainTitle") ? str(entry, "mainTitle") : entry.has("text") ? str(entry, "text")
                        : entry.has("name") ? str(entry, "name") : entries.get(i).toString();
                List<JsonObject> found = search(text);
                matches.add(obj("id", i + 1, "text", text, "vintage_id", found.isEmpty() ? null : lng(found.get(0), "id")));
            }
            JsonObject scan = s.insert("menu_scans", obj("user_id", r.me(), "matches", matches, "status", r.files.isEmpty() ? "Matched" : "InProgress"));
            return obj("id", lng(scan, "id"), "status", str(scan, "status"));
        });
        on("GET", "scans/menu/{id}", r -> menuView(menu(r)));
        on("PUT", "scans/menu/{id}", r -> {
            JsonObject scan = menu(r);
            if (r.num("location_id") != null) {
                scan.addProperty("location_id", r.num("location_id"));
            }
            return menuView(scan);
        });
        on("DELETE", "scans/menu/{id}", r -> {
            JsonObject scan = menu(r);
            s.delete("menu_scans", lng(scan, "id"));
            return menuView(scan);
        });
        on("PUT", "scans/menu/{id}/matches/{match}", r -> {
            JsonObject scan = menu(r);
            for (JsonElement e : scan.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                if (lng(m, "id") == r.id("match")) {
                    m.addProperty("vintage_id", lng(s.need("vintages", r.num("vintage_id")), "id"));
                    if (r.get("text") != null) {
                        m.addProperty("text", r.get("text"));
                    }
                    return obj("id", lng(m, "id"), "text", str(m, "text"), "vintage", s.vintageView(s.need("vintages", lng(m, "vintage_id"))));
                }
            }
            throw new Http(404, "not_found", "match " + r.id("match"));
        });
    }

    // --- translator and venue search (their clients point at <url>translator/ and <url>foursquare/)

    private void outside() {
        // Stripe's card payment method (the SDK's form body); its id ends in the card's last 4
        // digits, which the payment rule of carts/{id}/_checkout reads.
        on("POST", "stripe/v1/payment_methods", r -> {
            // Stripe runs a Luhn checksum on the card number and answers incorrect_number when the
            // check fails. This handler removes every non-digit and accepts any string of 12 or
            // more digits. It does not check the expiry month or year either, while Stripe refuses
            // an expired or invalid date.
            String number = String.valueOf(r.get("card[number]")).replaceAll("\\D", "");
            if (number.length() < 12) {
                throw new Http(402, "incorrect_number", "Your card number is incorrect.");
            }
            // Stripe gives a payment method an opaque random id. This id is built from the stored
            // row id and the card's last four digits.
            JsonObject pm = s.insert("stripe_payment_methods", obj("last4", number.substring(number.length() - 4),
                    "exp_month", r.num("card[exp_month]"), "exp_year", r.num("card[exp_year]")));
            return obj("id", "pm_" + lng(pm, "id") + "_" + str(pm, "last4"), "object", "payment_method", "type", "card",
                    "created", System.currentTimeMillis() / 1000, "livemode", false, "card", copy(pm, "last4", "exp_month", "exp_year"));
        });
        // Stripe's confirmation of a setup intent with the card's data: the payment rule (last
        // digit even) accepts or declines it; an accepted card becomes the card of the club
        // payment that holds the intent.
        on("POST", "stripe/v1/setup_intents/{id}/confirm", r -> {
            JsonObject intent = setupIntent(r);
            String number = String.valueOf(r.get("payment_method_data[card][number]")).replaceAll("\\D", "");
            // This checks only the length, as the payment-method handler does, and runs none of
            // Stripe's checksum on the number.
            if (number.length() < 12) {
                throw new Http(402, "incorrect_number", "Your card number is incorrect.");
            }
            String last4 = number.substring(number.length() - 4);
            // Stripe decides a test card's outcome by which of its published test numbers the card
            // is. This handler decides by whether the last digit is even.
            if (cardAccepted(last4)) {
                intent.addProperty("status", "succeeded");
                intent.addProperty("payment_method", "pm_seti" + lng(intent, "id") + "_" + last4);
                JsonObject payment = s.first("wine_club_payments", x -> str(intent, "client_secret").equals(str(x, "client_secret")));
                payment.addProperty("last4", last4);
                payment.addProperty("brand", "card");
            } else {
                // On a decline, Stripe answers the confirm call with a 402 card_error that embeds
                // the intent. This handler answers normally with the intent view and its
                // last_setup_error, so the decline shows only in the body.
                intent.add("last_setup_error", obj("type", "card_error", "code", "card_declined", "message", "Your card was declined."));
            }
            return setupIntentView(intent);
        });
        on("GET", "stripe/v1/setup_intents/{id}", r -> setupIntentView(setupIntent(r)));
        on("POST", "translator/sts/v1.0/issueToken", r -> {
            // The token service answers with a signed access token that expires after about ten
            // minutes. This token is a hex string of the clock, and nothing in this file expires
            // it.
            JsonObject t = s.insert("translator_tokens", obj("token", Long.toHexString(System.nanoTime())));
            return new com.google.gson.JsonPrimitive(str(t, "token"));
        });
        on("GET", "translator/languages", r -> {
            JsonObject languages = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("glossary").entrySet()) {
                // The translation service lists name, nativeName and dir for each language. This
                // lists only name, taken from each glossary's "_name" entry, so only the
                // glossary's languages appear.
                languages.add(e.getKey(), obj("name", e.getValue().getAsJsonObject().get("_name")));
            }
            return obj("translation", languages);
        });
        on("POST", "translator/translate", r -> {
            translatorToken(r);
            String to = String.valueOf(r.get("to"));
            JsonObject glossary = s.seed.getAsJsonObject("glossary");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.bodyArray()) {
                String text = String.valueOf(str(e.getAsJsonObject(), "Text"));
                StringBuilder translated = new StringBuilder();
                // The translation service translates the whole text with context. Here the text is
                // split into words, spaces and punctuation, and each piece is looked up on its
                // own; an unknown piece is kept as it is. For "en" the lookup runs backwards
                // through every language's glossary.
                for (String word : text.split("(?<=[\\s\\p{Punct}])|(?=[\\s\\p{Punct}])")) {
                    String key = word.toLowerCase(Locale.US);
                    String hit = null;
                    for (Map.Entry<String, JsonElement> lang : glossary.entrySet()) {
                        JsonObject words = lang.getValue().getAsJsonObject();
                        if (lang.getKey().equals(to) && words.has(key)) {
                            hit = words.get(key).getAsString();
                        } else if (to.equals("en")) {
                            for (Map.Entry<String, JsonElement> w : words.entrySet()) {
                                if (!w.getKey().startsWith("_") && w.getValue().getAsString().equalsIgnoreCase(word)) {
                                    hit = w.getKey();
                                }
                            }
                        }
                    }
                    translated.append(hit != null ? hit : word);
                }
                JsonArray translations = new JsonArray();
                translations.add(obj("text", translated.toString(), "to", to));
                // The translation service reports detectedLanguage only when "from" is left out,
                // and then detects the language from the text. Here it is always present and is
                // the "from" value, or "en" when that is absent. Its score is always 1.0, and the
                // text is never examined.
                out.add(obj("translations", translations, "detectedLanguage", obj("language", r.get("from") == null ? "en" : r.get("from"), "score", 1.0)));
            }
            return out;
        });
        on("GET", "foursquare/venues/search", r -> {
            // Foursquare's venue search needs ll or near and refuses a search with neither. Here a
            // missing ll searches around latitude 0, longitude 0.
            String[] ll = String.valueOf(r.get("ll")).split(",");
            double lat = ll.length == 2 ? Double.parseDouble(ll[0]) : 0;
            double lng = ll.length == 2 ? Double.parseDouble(ll[1]) : 0;
            String q = r.get("query") == null ? "" : r.get("query").toLowerCase(Locale.US);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : s.where("places", p -> p.has("lat") && String.valueOf(str(p, "name")).toLowerCase(Locale.US).contains(q))) {
                double d = metres(lat, lng, dbl(p, "lat"), dbl(p, "lng"));
                // Foursquare's search takes radius and limit parameters. This handler reads
                // neither and always keeps places within 500 metres, nearest first, at most 50 of
                // them.
                if (d <= 500) {
                    JsonObject venue = obj("id", String.valueOf(lng(p, "id")), "name", str(p, "name"),
                            "location", obj("lat", dbl(p, "lat"), "lng", dbl(p, "lng"), "distance", Math.round(d),
                                    "address", str(p.getAsJsonObject("address"), "street"), "city", str(p.getAsJsonObject("address"), "city"),
                                    "country", str(s.first("countries", c -> String.valueOf(str(c, "code")).equals(str(p.getAsJsonObject("address"), "country"))), "name")),
                            "categories", new JsonArray());
                    venue.getAsJsonArray("categories").add(obj("name", str(p, "category"), "primary", true));
                    venue.addProperty("_d", d);
                    near.add(venue);
                }
            }
            near.sort(Comparator.comparingDouble(v -> dbl(v, "_d")));
            near.forEach(v -> v.remove("_d"));
            return obj("response", obj("venues", array(near.subList(0, Math.min(50, near.size())))));
        });
    }

    private void translatorToken(Req r) {
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "");
        if (s.first("translator_tokens", t -> token.equals(str(t, "token"))) == null) {
            throw new Http(401, "unauthorized", "issue a translator token first");
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether the picture is of one plain colour: every pixel within a few levels of the first. */
    private static boolean plain(byte[] image) {
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            if (picture == null) {
                return false;
            }
            int first = picture.getRGB(0, 0);
            for (int y = 0; y < picture.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    int pixel = picture.getRGB(x, y);
                    for (int shift = 0; shift < 24; shift += 8) {
                        if (Math.abs((pixel >> shift & 255) - (first >> shift & 255)) > 24) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private JsonObject label(Req r) {
        JsonObject scan = s.first("label_scans", x -> String.valueOf(lng(x, "id")).equals(r.params.get("id")) || r.params.get("id").equals(str(x, "processing_id")));
        if (scan == null || lng(scan, "user_id") != r.me()) {
            throw new Http(404, "not_found", "label scan " + r.params.get("id"));
        }
        return scan;
    }

    private JsonObject labelView(JsonObject scan) {
        JsonObject o = copy(scan, "id", "processing_id", "upload_status", "match_status", "user_id", "location_id", "vintage_id", "user_vintage_id");
        if (scan.has("vintage_id") && !scan.get("vintage_id").isJsonNull()) {
            o.add("vintage", s.vintageView(s.need("vintages", lng(scan, "vintage_id"))));
        }
        o.add("image", s.labelPhotos.containsKey(lng(scan, "id")) ? Store.photo("photos/labels/" + lng(scan, "id") + ".jpg")
                : Store.image("labels", lng(scan, "id")));
        return o;
    }

    private JsonObject menu(Req r) {
        JsonObject scan = s.need("menu_scans", r.id("id"));
        if (lng(scan, "user_id") != r.me()) {
            throw new Http(404, "not_found", "menu scan " + r.id("id"));
        }
        return scan;
    }

    private JsonObject menuView(JsonObject scan) {
        JsonArray matches = new JsonArray();
        for (JsonElement e : scan.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject view = copy(m, "id", "text");
            if (m.has("vintage_id") && !m.get("vintage_id").isJsonNull()) {
                view.add("vintage", s.vintageView(s.need("vintages", lng(m, "vintage_id"))));
            }
            matches.add(view);
        }
        return obj("id", lng(scan, "id"), "status", str(scan, "status"), "matches", matches, "location_id", scan.get("location_id"));
    }
}
