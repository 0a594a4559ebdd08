// Stand-in server for the app's backend, the audio-album API, the ad exchange's config/slot endpoints and the update check.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=utf-8";
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    private static final Map<String, String> PAGES = Map.of("withdraw_rule", "提现规则", "user_agreement", "用户协议", "privacy_policy", "隐私政策");

    private record Reply(int status, String type, byte[] body) {}

    /** One request: query parameters, and the body's fields with business_data's JSON keys merged in. */
    private static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            form(ex.getRequestURI().getRawQuery(), (k, v) -> query.putIfAbsent(k, v));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (text.startsWith("{") && !type.contains("form")) merge(text);
            else form(text, (k, v) -> {
                if (k.equals("business_data") && v.trim().startsWith("{")) merge(v);
                else body.addProperty(k, v);
            });
        }

        private void merge(String json) {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            for (String k : o.keySet()) {
                if (k.equals("business_data") && o.get(k).isJsonPrimitive()) merge(o.get(k).getAsString());
                else body.add(k, o.get(k));
            }
        }

        private static void form(String raw, java.util.function.BiConsumer<String, String> put) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                put.accept(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String s(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k, int def) { return (int) d(k, def); }

        long l(String k) { return (long) d(k, 0); }

        double d(String k, double def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : State.parse(v);
        }

        boolean bool(String k) { return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k)); }

        /** The caller's token as the sign interceptor appends it to every request. */
        String yid() { return query.get("yid"); }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;
    private final String base;
    private final State state;
    private final Library lib;
    private final Map<String, byte[]> images = new HashMap<>();
    private int bidSeq;
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.state = new State(data, base);
        this.lib = new Library(data, base);
        this.pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/host/stubserver/data.json"))).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, data);
        http.start();
        return stub;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The names of the events the ad SDK has reported (adx/report), oldest first. */
    public List<String> adEvents() {
        List<String> names = new ArrayList<>();
        synchronized (reports) {
            for (JsonObject o : reports) names.add(o.has("event") ? o.get("event").getAsString() : "");
        }
        return names;
    }

    /** What the ad SDK has reported (adx/report): {event, core, params} each, oldest first. */
    public List<JsonObject> adReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The ad exchange's config as served by adx/config; a test may change it in place. */
    public JsonObject adxConfig() { return adxData().getAsJsonObject("config"); }

    /** The outside SDKs' own config as served (device_config: the device-ID SDK's switches; ysdk: login flag, notice); a test may change it in place. */
    public JsonObject sdk() { return data.getAsJsonObject("sdk"); }

    /** The app's entry in the data file (latest_version, update_mode, ...); a test may change it in place. */
    public JsonObject app() { return data.getAsJsonObject("app"); }

    /** The album ids of the browse records the app has uploaded, oldest first. */
    public List<Long> browsedAlbums() { return lib.browsedAlbums(); }

    public String baseUrl() { return base; }

    /** Moves the server's clock by [shift] from the wall clock, as a day or hour passing. */
    public void shiftClock(java.time.Duration shift) { State.shift = shift; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.getInteger("stub.port", 18080));
        System.out.println("stub server at " + stub.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            Req req = new Req(ex);
            path = req.path;
            reply = route(req);
        } catch (State.Refusal e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, e.toString(), null, 500);
        }
        System.err.println("stub " + ex.getRequestMethod() + " /" + path + " -> " + reply.status());
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(Req r) throws IOException {
        switch (r.path) {
            // the app's own API (api-server.example), its login host (api.example) and the small hosts
            case "login/unified_login": return ok(state.login(r.yid(), r.s("dev_token")));
            case "login/bind_wechat": return ok(state.bindWechat(r.yid(), r.s("dev_token"), r.s("wechat_code")));
            case "login/user_cancel": return ok(state.cancel(r.s("yid")));
            case "app_update": return update(r);
            case "shumeng_report": return ok(new JsonObject());
            case "app/config": return ok(config());
            case "agreement_report": return ok(new JsonObject());
            case "main/report": state.user(r.yid()); return ok(new JsonObject());
            case "main/modify_reco_switch": return ok(state.setReco(state.user(r.yid()), r.i("reco_switch", 1)));
            case "book/tabs": return ok(lib.bookTabs());
            case "book/list": return ok(lib.books(r.s("type"), r.i("begin_index", 0), r.s("gender")));
            case "book/chapters": return found(lib.chapters(r.s("book_id")), "书籍不存在");
            case "book/chapter_content": return found(lib.chapterContent(r.s("book_id"), r.i("chapter_id", 1)), "章节不存在");
            case "coin/balance": return ok(state.balance(state.user(r.yid())));
            case "coin/exchange": return ok(state.exchange(state.member(r.yid())));
            case "coin/extract_config": return ok(state.extractConfig(state.user(r.yid())));
            case "coin/extract": return ok(state.extract(state.member(r.yid()), r.i("id", -1), r.s("type")));
            case "coin/extract_record": return ok(state.extractRecord(state.user(r.yid())));
            case "en/task_config": return ok(state.taskConfig());
            case "en/task_progress": return ok(state.progress(state.user(r.yid())));
            case "en/task_settle": return ok(state.settle(state.member(r.yid()), r.s("task_type"), r.i("task_id", -1),
                    r.bool("supplement"), r.s("reward_type"), r.d("reward_amount", 0)));
            case "en/ad_settle": return ok(state.adSettle(state.member(r.yid()), str(r.s("scene")), str(r.s("task_type")), r.i("task_id", -1),
                    r.s("ecpm"), r.bool("is_more"), r.bool("is_close"), r.bool("o_watch")));
            case "en/calc_reward": return ok(state.calcReward(state.member(r.yid()), str(r.s("scene")), str(r.s("task_type")), r.i("task_id", -1),
                    r.s("ecpm"), r.bool("more")));
            case "en/ad_show": state.user(r.yid()); return ok(new JsonObject());
            case "en/update_read_time": return ok(state.updateReadTime(state.user(r.yid()), r.i("read_seconds", 0)));
            case "en/scroll_msg": return ok(state.scrollMsg());
            // the audio-album API: bare JSON, no envelope
            case "categories/list": return json(lib.categories());
            case "v2/tags/list": return json(lib.tags(r.i("category_id", 0)));
            case "v2/albums/list": return json(lib.albums(r.i("category_id", 0), r.i("calc_dimension", 1), r.s("tag_name"),
                    r.s("contains_paid"), r.i("page", 1), r.i("count", 20)));
            case "v2/albums/guess_like": return json(lib.guessLike(r.i("category_id", 3), r.i("like_count", 15)));
            case "search/hot_words": return json(lib.hotWords(r.i("top", 10)));
            case "v2/search/albums": return json(lib.search(r.s("title"), r.s("category_id"), r.i("page", 1), r.i("count", 20)));
            case "albums/browse": return album(lib.browse(r.l("album_id"), r.s("sort"), r.i("page", 1), r.i("count", 20)));
            case "tracks/get_last_play_tracks": return album(lib.lastPlay(r.l("album_id"), r.l("track_id"), r.s("sort"), r.i("count", 20)));
            case "xfm/metadata/query": return json(lib.metadata(r.l("album_id")));
            case "oauth2/access_token": return json(token());
            // the ad exchange
            case "adx/sdk_init": return json(adx(0, adxData().get("sdk_init")));
            case "adx/config": return json(adx(1, adxConfig()));
            case "adx/open_control": return json(adx(0, active(r.s("active_pkg_name"))));
            case "adx/slot_config": return json(adx(0, new com.google.gson.JsonPrimitive(adxData().get("slot_config").toString())));
            case "adx/promotion": return json(promotion(r));
            case "adx/report": reports.add(r.body); return json(adx(0, new JsonObject()));
            // the device-ID SDK's and YSDK's own services
            case "device/config": return json(sdk().get("device_config"));
            case "ysdk/config": return json(sdk().get("ysdk"));
            case "help_center": return html("帮助中心");
            default:
        }
        if (r.path.startsWith("media/")) return media(r.path.substring(6));
        if (r.path.startsWith("h5/")) return html(PAGES.getOrDefault(r.path.substring(3), r.path.substring(3)));
        if (r.path.contains("openapi-collector-app/")) {
            if (r.path.endsWith("track_batch_records")) lib.played(r.s("track_records"));
            if (r.path.endsWith("album_browse_records")) lib.browsed(r.s("browse_records"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
            return json(o);
        }
        return envelope(404, "not found", null, 404);
    }

    // ---- answers ----

    private static Reply ok(JsonElement data) { return envelope(1, "ok", data); }

    private static Reply envelope(int code, String message, JsonElement data) { return envelope(code, message, data, 200); }

    private static Reply envelope(int code, String message, JsonElement data, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return new Reply(status, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply found(JsonObject data, String missing) { return data == null ? envelope(-1, missing, null) : ok(data); }

    private static Reply json(JsonElement e) { return new Reply(200, JSON, GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }

    /** The audio-album API's error form, which its error interceptor turns into an exception. */
    private static Reply album(JsonObject data) {
        if (data != null) return json(data);
        JsonObject o = new JsonObject();
        o.addProperty("error_code", "404");
        o.addProperty("error_desc", "album not found");
        return new Reply(404, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
        return new Reply(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Reply media(String name) throws IOException {
        if (name.endsWith(".mp3")) return new Reply(200, "audio/mpeg", Library.MP3);
        if (name.endsWith(".mp4")) return new Reply(200, "video/mp4", MP4);
        if (name.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4});
        if (name.endsWith(".png")) {
            byte[] png = images.get(name);
            if (png == null) images.put(name, png = Library.png(name));
            return new Reply(200, "image/png", png);
        }
        return envelope(404, "not found", null, 404);
    }

    private JsonObject config() {
        JsonObject o = data.getAsJsonObject("app").getAsJsonObject("config").deepCopy();
        o.addProperty("server_time", System.currentTimeMillis() + State.shift.toMillis());
        return o;
    }

    /** app_update: offers the data file's latest version when the caller's version_name is older. */
    private Reply update(Req r) {
        JsonObject app = data.getAsJsonObject("app"), o = new JsonObject();
        String latest = app.get("latest_version").getAsString();
        boolean older = compare(str(r.s("version_name")), latest) < 0;
        o.addProperty("mode", older ? app.get("update_mode").getAsString() : "none");
        o.addProperty("desc", older ? app.get("update_desc").getAsString() : "");
        o.addProperty("fileName", older ? "app-" + latest + ".apk" : "");
        o.addProperty("url", older ? base + "media/app-" + latest + ".apk" : "");
        return json(o);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? (long) State.parse(x[i]) : 0, i < y.length ? (long) State.parse(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static JsonObject token() {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "token-" + Long.toHexString(System.nanoTime()));
        o.addProperty("expires_in", 7200);
        return o;
    }

    private JsonObject adxData() { return data.getAsJsonObject("adx"); }

    private static JsonObject adx(int code, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("ecp", 0);
        o.add("data", payload);
        return o;
    }

    private JsonObject active(String pkg) {
        JsonObject o = new JsonObject();
        o.addProperty("isActive", pkg != null && adxData().getAsJsonArray("active_packages").contains(new com.google.gson.JsonPrimitive(pkg)));
        return o;
    }

    /**
     * adx/promotion: one bid for splash (req_from 2) and reward/draw (3), three for feed (0); media point back here.
     * A slot listed under "download" gets app-download bids (action 5) for that package.
     */
    private JsonObject promotion(Req r) {
        JsonObject bid = adxData().getAsJsonObject("bid");
        int scene = r.i("req_from", 0);
        String cpm = r.s("cpm");
        JsonArray bids = new JsonArray();
        for (int n = scene == 0 ? 3 : 1; n > 0; n--) {
            int seq = ++bidSeq;
            JsonObject b = new JsonObject(), asset = new JsonObject(), img = new JsonObject(), nat = new JsonObject();
            b.addProperty("uuid", "bid-" + seq);
            b.addProperty("slot_id", r.l("sd_slot_id"));
            b.addProperty("cpm", cpm == null || cpm.isEmpty() ? bid.get("cpm").getAsString() : cpm);
            for (String k : new String[]{"action", "orientation", "ad_system", "silence"}) b.add(k, bid.get(k));
            JsonElement download = adxData().getAsJsonObject("download").get(String.valueOf(r.l("sd_slot_id")));
            if (download != null) {
                b.addProperty("action", 5);
                b.add("package_name", download);
            }
            b.addProperty("extra_info", "");
            img.addProperty("url", base + "media/ad-" + seq + ".png");
            asset.addProperty("title", bid.get("title").getAsString());
            asset.addProperty("data", bid.get("desc").getAsString());
            asset.addProperty("pic_loc_opt", 2);
            asset.addProperty("creative_type", scene == 0 ? 1 : 2);
            for (String k : new String[]{"img", "img2", "img3", "img4"}) asset.add(k, img);
            asset.addProperty("video_url", base + "media/ad-" + seq + ".mp4");
            JsonArray assets = new JsonArray();
            assets.add(asset);
            nat.addProperty("ad_id", "ad-" + seq);
            nat.add("assets", assets);
            b.add("admnative", nat);
            bids.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("bid", bids);
        o.add("adx_backup_list", new JsonArray());
        return o;
    }

    private static String str(String s) { return s == null ? "" : s; }
}
