// Stand-in for the app's API server, which cannot be had here.
// Serves POST /api.php on 127.0.0.1 from the classpath data file /api-data.json; answers are computed from that data.
package com.solbetia.yoteshin.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

public class ApiServer {
    private static final int PAGE_SIZE = 6;
    private static final String KEY = "MOVIE_REVIEW_APP";
    private static JsonObject data;

    private final HttpServer server;
    private final String base;

    private ApiServer(HttpServer server) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ApiServer start() throws IOException {
        loadData();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ApiServer api = new ApiServer(http);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public String url() { return base + "/api.php"; }

    public void stop() { server.stop(0); }

    private static synchronized void loadData() throws IOException {
        if (data != null) return;
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            if (in == null) throw new IOException("resource /api-data.json not found");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"/api.php".equals(ex.getRequestURI().getPath())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject out;
            try {
                out = answer(readRequest(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                out = status("Invalid request");
            }
            byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }

    /** Form body -> field "data" -> Base64 -> JSON object. */
    private static JsonObject readRequest(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "data".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                // A '+' sent unencoded becomes a space on URL-decoding; spaces are never Base64, so restore it.
                String b64 = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).replace(' ', '+');
                String json = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
                return JsonParser.parseString(json).getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject answer(JsonObject req) {
        String method = str(req, "method_name");
        JsonElement payload;
        switch (method) {
            case "get_home": payload = home(); break;
            case "get_genres": payload = genres(); break;
            case "get_language": payload = languages(); break;
            case "get_latest": payload = page(movies(m -> true), req); break;
            case "get_movie_by_language": payload = page(movies(m -> str(m, "language_id").equals(str(req, "language_id"))), req); break;
            case "get_movie_by_genre": payload = page(movies(m -> str(m, "genre_id").equals(str(req, "genre_id"))), req); break;
            case "search_review": {
                String q = str(req, "search_text").toLowerCase(Locale.ROOT);
                payload = page(movies(m -> str(m, "title").toLowerCase(Locale.ROOT).contains(q)), req);
                break;
            }
            case "get_movie_detail": {
                JsonObject m = movies(x -> str(x, "id").equals(str(req, "movie_id"))).stream().findFirst().orElse(null);
                if (m == null) return status("Movie not found");
                payload = detail(m);
                break;
            }
            default: return status("Unknown method");
        }
        JsonObject out = new JsonObject();
        out.add(KEY, payload);
        return out;
    }

    private JsonObject home() {
        JsonObject home = new JsonObject();
        home.add("featured_reviews", list(movies(m -> m.get("featured").getAsBoolean())));
        home.add("language", languages());
        home.add("latest_reviews", list(first(movies(m -> true), PAGE_SIZE)));
        JsonArray byLang = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject l = language(id);
            l.remove("language_bg");
            l.add("language_movies", list(first(movies(m -> str(m, "language_id").equals(id)), PAGE_SIZE)));
            byLang.add(l);
        }
        home.add("language_wise_movies", byLang);
        return home;
    }

    private JsonArray genres() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("genres")) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject g = new JsonObject();
            g.addProperty("gid", id);
            g.addProperty("genre_name", str(e.getAsJsonObject(), "name"));
            g.addProperty("genre_image", base + "/images/genre_" + id + ".jpg");
            g.addProperty("genre_image_thumb", base + "/images/genre_" + id + "_thumb.jpg");
            out.add(g);
        }
        return out;
    }

    private JsonArray languages() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) out.add(language(str(e.getAsJsonObject(), "id")));
        return out;
    }

    private JsonObject language(String id) {
        JsonObject out = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "id").equals(id)) {
                out.addProperty("language_id", id);
                out.addProperty("language_name", str(l, "name"));
                out.addProperty("language_bg", str(l, "bg"));
            }
        }
        return out;
    }

    /** Movies matching the filter, newest first by date, ties by id. */
    private static List<JsonObject> movies(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("movies")) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "date")).reversed()
                .thenComparing(m -> Integer.parseInt(str(m, "id"))));
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> all, int n) { return all.subList(0, Math.min(n, all.size())); }

    private JsonArray page(List<JsonObject> all, JsonObject req) {
        int page;
        try { page = Math.max(1, (int) Double.parseDouble(str(req, "page").trim())); } catch (NumberFormatException e) { page = 1; }
        long from = (long) (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new JsonArray() : list(first(all.subList((int) from, all.size()), PAGE_SIZE));
    }

    private JsonArray list(List<JsonObject> movies) {
        JsonArray out = new JsonArray();
        for (JsonObject m : movies) out.add(summary(m));
        return out;
    }

    private JsonObject summary(JsonObject m) {
        String id = str(m, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        for (var e : language(str(m, "language_id")).entrySet()) out.add(e.getKey(), e.getValue());
        out.addProperty("genre_id", str(m, "genre_id"));
        out.addProperty("movie_title", str(m, "title"));
        for (String pic : new String[] {"cover_b", "cover_s", "thumbnail_b", "thumbnail_s"})
            out.addProperty("movie_" + pic, base + "/images/" + id + "_" + pic + ".jpg");
        out.addProperty("rate_avg", str(m, "rate_avg"));
        out.addProperty("total_rate", str(m, "total_rate"));
        return out;
    }

    private JsonObject detail(JsonObject m) {
        JsonObject out = summary(m);
        String video = str(m, "video_url");
        out.addProperty("is_trailer", video.isEmpty() ? "false" : "true");
        out.addProperty("video_url", video);
        String[][] fields = {{"video_id", "video_id"}, {"movie_casts", "casts"}, {"movie_desc", "desc"},
                {"movie_date", "date"}, {"total_views", "views"}, {"admin_rating", "admin_rating"}};
        for (String[] f : fields) out.addProperty(f[0], str(m, f[1]));
        JsonArray gallery = new JsonArray();
        for (JsonElement g : m.getAsJsonArray("gallery")) {
            JsonObject img = new JsonObject();
            img.addProperty("image", base + "/images/gallery/" + g.getAsString());
            gallery.add(img);
        }
        out.add("gallery", gallery);
        String id = str(m, "id"), genre = str(m, "genre_id");
        out.add("related", list(first(movies(x -> str(x, "genre_id").equals(genre) && !str(x, "id").equals(id)), PAGE_SIZE)));
        JsonArray comments = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("comments")) {
            JsonObject co = new JsonObject();
            for (String[] f : new String[][] {{"user_name", "user"}, {"comment_text", "text"}, {"comment_date", "date"}})
                co.addProperty(f[0], str(c.getAsJsonObject(), f[1]));
            comments.add(co);
        }
        out.add("comments", comments);
        return out;
    }

    private static JsonObject status(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", msg);
        return o;
    }

    /** String value of a field ("" when missing or null); numbers become their text. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
