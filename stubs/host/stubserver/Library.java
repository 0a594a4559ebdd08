// Stand-in for the audio-album API's catalogue and the app's book API: albums, tracks, books and media from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Library {
    /** One silent-looking MPEG audio frame header padded to a frame: enough for a player stand-in to open. */
    static final byte[] MP3 = new byte[417];
    static {
        MP3[0] = (byte) 0xFF; MP3[1] = (byte) 0xFB; MP3[2] = (byte) 0x90; MP3[3] = 0x64;
    }

    private final JsonObject data;
    private final String base;
    private final List<JsonObject> albums = new ArrayList<>();
    private final Map<Long, Long> plays = new HashMap<>();
    private final List<Long> browsed = new ArrayList<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    Library(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        for (JsonElement e : data.getAsJsonArray("albums")) albums.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("hot_words")) searches.put(e.getAsString(), 0);
    }

    // ---- audio-album API ----

    JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("kind", "category");
            o.addProperty("category_name", c.get("name").getAsString());
            out.add(o);
        }
        return out;
    }

    JsonArray tags(int categoryId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != categoryId) continue;
            for (JsonElement t : c.getAsJsonArray("tags")) {
                JsonObject o = new JsonObject();
                o.addProperty("kind", "tag");
                o.addProperty("tag_name", t.getAsString());
                out.add(o);
            }
        }
        return out;
    }

    /** v2/albums/list: calc_dimension 1 = most played, 2 = newest, 3 = best rated. */
    JsonObject albums(int categoryId, int calc, String tag, String containsPaid, int page, int count) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : albums) {
            if (a.get("category_id").getAsInt() != categoryId) continue;
            if (tag != null && !tag.isEmpty() && !tagList(a).contains(tag)) continue;
            if ("false".equals(containsPaid) && a.get("is_paid").getAsBoolean()) continue;
            list.add(a);
        }
        list.sort(switch (calc) {
            case 2 -> Comparator.comparingLong((JsonObject a) -> a.get("updated_at").getAsLong()).reversed();
            case 3 -> Comparator.comparingDouble((JsonObject a) -> a.get("score").getAsDouble()).reversed();
            default -> Comparator.comparingLong(this::playCount).reversed();
        });
        return albumPage(list, page, count);
    }

    JsonArray guessLike(int categoryId, int count) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : albums) if (!a.get("is_paid").getAsBoolean() && a.get("category_id").getAsInt() == categoryId) list.add(a);
        if (list.isEmpty()) for (JsonObject a : albums) if (!a.get("is_paid").getAsBoolean()) list.add(a);
        list.sort(Comparator.comparingDouble((JsonObject a) -> a.get("score").getAsDouble()).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < count; i++) out.add(album(list.get(i)));
        return out;
    }

    JsonArray hotWords(int top) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(searches.entrySet());
        words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < words.size() && i < top; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("search_word", words.get(i).getKey());
            o.addProperty("degree", words.get(i).getValue());
            out.add(o);
        }
        return out;
    }

    /** v2/search/albums: title matched against title, intro, tags and announcer; first pages count towards the hot words. */
    JsonObject search(String title, String categoryId, int page, int count) {
        String q = title == null ? "" : title.trim();
        if (!q.isEmpty() && page <= 1) searches.merge(q, 1, Integer::sum);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : albums) {
            if (categoryId != null && !categoryId.isEmpty() && !a.get("category_id").getAsString().equals(categoryId)) continue;
            String text = a.get("title").getAsString() + a.get("intro").getAsString() + a.get("tags") + a.get("announcer").getAsString();
            if (q.isEmpty() || text.contains(q)) list.add(a);
        }
        return albumPage(list, page, count);
    }

    JsonObject browse(long albumId, String sort, int page, int count) {
        JsonObject a = find(albumId);
        if (a == null) return null;
        JsonObject o = album(a);
        o.addProperty("album_id", albumId);
        o.add("tracks", new JsonArray());
        JsonObject p = trackPage(a, sort, page, count);
        for (String k : p.keySet()) o.add(k, p.get(k));
        return o;
    }

    /** tracks/get_last_play_tracks: the page that holds the track. */
    JsonObject lastPlay(long albumId, long trackId, String sort, int count) {
        JsonObject a = find(albumId);
        if (a == null) return null;
        int n = (int) (trackId - albumId * 1000);
        int total = a.get("track_count").getAsInt();
        int pos = n < 1 || n > total ? 0 : ("desc".equals(sort) ? total - n : n - 1);
        return trackPage(a, sort, pos / Math.max(1, count) + 1, count);
    }

    JsonObject metadata(long albumId) {
        JsonObject a = find(albumId), o = new JsonObject();
        JsonArray list = new JsonArray();
        if (a != null) for (JsonElement e : a.getAsJsonArray("metadata")) {
            JsonObject m = new JsonObject();
            m.addProperty("metadata_value", e.getAsString());
            list.add(m);
        }
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", list);
        return o;
    }

    /** track_batch_records: each reported play adds to its album's play count. */
    void played(String trackRecords) {
        if (trackRecords == null || !trackRecords.startsWith("[")) return;
        for (JsonElement e : JsonParser.parseString(trackRecords).getAsJsonArray()) {
            JsonElement id = e.getAsJsonObject().get("album_id");
            if (id != null) plays.merge(id.getAsLong(), 1L, Long::sum);
        }
    }

    /** album_browse_records: each browse is kept, oldest first. */
    synchronized void browsed(String browseRecords) {
        if (browseRecords == null || !browseRecords.startsWith("[")) return;
        for (JsonElement e : JsonParser.parseString(browseRecords).getAsJsonArray()) browsed.add(e.getAsJsonObject().get("album_id").getAsLong());
    }

    synchronized List<Long> browsedAlbums() { return new ArrayList<>(browsed); }

    private JsonObject find(long albumId) {
        for (JsonObject a : albums) if (a.get("id").getAsLong() == albumId) return a;
        return null;
    }

    private static List<String> tagList(JsonObject a) {
        return a.getAsJsonArray("tags").asList().stream().map(JsonElement::getAsString).toList();
    }

    private long playCount(JsonObject a) { return a.get("play_count").getAsLong() + plays.getOrDefault(a.get("id").getAsLong(), 0L); }

    private JsonObject albumPage(List<JsonObject> list, int page, int count) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * count;
        for (int i = from; i < list.size() && i < from + count; i++) out.add(album(list.get(i)));
        JsonObject o = new JsonObject();
        o.add("albums", out);
        o.addProperty("total_page", Math.max(1, (list.size() + count - 1) / Math.max(1, count)));
        o.addProperty("total_count", list.size());
        o.addProperty("current_page", Math.max(page, 1));
        return o;
    }

    private JsonObject album(JsonObject a) {
        long id = a.get("id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("kind", "album");
        o.addProperty("category_id", a.get("category_id").getAsInt());
        o.addProperty("album_title", a.get("title").getAsString());
        o.addProperty("album_tags", String.join(",", tagList(a)));
        o.addProperty("album_intro", a.get("intro").getAsString());
        o.addProperty("short_intro", a.get("short_intro").getAsString());
        covers(o, "cover_url", "album-" + id);
        o.addProperty("wrap_cover_url", cover("album-" + id));
        o.add("announcer", announcer(a));
        o.addProperty("play_count", playCount(a));
        o.addProperty("include_track_count", a.get("track_count").getAsInt());
        o.addProperty("is_finished", a.get("is_finished").getAsInt());
        o.addProperty("updated_at", a.get("updated_at").getAsLong());
        o.addProperty("created_at", a.get("updated_at").getAsLong());
        o.addProperty("is_paid", a.get("is_paid").getAsBoolean());
        o.addProperty("album_score", a.get("score").getAsString());
        o.addProperty("quality_score", a.get("quality").getAsString());
        o.addProperty("can_download", true);
        return o;
    }

    private JsonObject trackPage(JsonObject a, String sort, int page, int count) {
        int total = a.get("track_count").getAsInt();
        int size = Math.max(1, count), p = Math.max(page, 1);
        JsonArray tracks = new JsonArray();
        for (int i = (p - 1) * size; i < total && i < p * size; i++) tracks.add(track(a, "desc".equals(sort) ? total - i : i + 1));
        JsonObject o = new JsonObject();
        o.add("tracks", tracks);
        o.addProperty("total_page", Math.max(1, (total + size - 1) / size));
        o.addProperty("total_count", total);
        o.addProperty("current_page", p);
        return o;
    }

    private JsonObject track(JsonObject a, int n) {
        long albumId = a.get("id").getAsLong(), id = albumId * 1000 + n;
        String url = base + "media/" + id + ".mp3";
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("kind", "track");
        o.addProperty("category_id", a.get("category_id").getAsInt());
        o.addProperty("track_title", String.format(a.get("track_title").getAsString(), n));
        o.addProperty("track_intro", a.get("short_intro").getAsString());
        covers(o, "cover_url", "album-" + albumId);
        o.remove("cover_url");
        o.add("announcer", announcer(a));
        o.addProperty("duration", a.get("duration").getAsInt());
        o.addProperty("play_count", playCount(a) / Math.max(1, a.get("track_count").getAsInt()));
        o.addProperty("order_num", n);
        JsonObject sub = new JsonObject();
        sub.addProperty("id", albumId);
        sub.addProperty("album_title", a.get("title").getAsString());
        covers(sub, "cover_url", "album-" + albumId);
        o.add("subordinated_album", sub);
        o.addProperty("is_paid", false);
        o.addProperty("is_free", true);
        for (String k : new String[]{"play_url_32", "play_url_64", "play_url_24_m4a", "play_url_64_m4a"}) o.addProperty(k, url);
        for (String k : new String[]{"play_size_32", "play_size_64", "play_size_24_m4a", "play_size_64_m4a"}) o.addProperty(k, MP3.length);
        o.addProperty("can_download", true);
        o.addProperty("updated_at", a.get("updated_at").getAsLong());
        o.addProperty("created_at", a.get("updated_at").getAsLong());
        return o;
    }

    private JsonObject announcer(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Math.abs(a.get("announcer").getAsString().hashCode()));
        o.addProperty("nickname", a.get("announcer").getAsString());
        o.addProperty("avatar_url", cover("announcer-" + a.get("id").getAsLong()));
        return o;
    }

    private void covers(JsonObject o, String key, String name) {
        String url = cover(name);
        o.addProperty(key, url);
        o.addProperty(key + "_small", url);
        o.addProperty(key + "_middle", url);
        o.addProperty(key + "_large", url);
    }

    private String cover(String name) { return base + "media/cover/" + name + ".png"; }

    // ---- the app's book API ----

    JsonArray bookTabs() { return data.getAsJsonArray("book_tabs"); }

    /** book/list: tab "gender" filters by gender (1 male, 2 female), "finished" by status; 20 from begin_index. */
    JsonObject books(String type, int begin, String gender) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if ("gender".equals(type) && gender != null && !gender.isEmpty() && !b.get("gender").getAsString().equals(gender)) continue;
            if ("finished".equals(type) && b.get("book_status").getAsInt() != 1) continue;
            list.add(book(b));
        }
        JsonArray page = new JsonArray(), top = new JsonArray(), like = new JsonArray();
        for (int i = Math.max(begin, 0); i < list.size() && i < begin + 20; i++) page.add(list.get(i));
        for (int i = 0; i < list.size(); i++) (i < 3 ? top : like).add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("list", page);
        o.add("top_picks_list", top);
        o.add("like_list", like);
        o.addProperty("page", begin / 20 + 1);
        o.addProperty("pageSize", 20);
        return o;
    }

    JsonObject chapters(String bookId) {
        JsonObject b = findBook(bookId);
        if (b == null) return null;
        JsonArray list = new JsonArray();
        JsonArray chapters = b.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("chapter_id", i + 1);
            c.addProperty("chapter_index", i);
            c.addProperty("chapter_name", chapters.get(i).getAsJsonObject().get("name").getAsString());
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.add("chapters", list);
        return o;
    }

    JsonObject chapterContent(String bookId, int chapterId) {
        JsonObject b = findBook(bookId);
        if (b == null || chapterId < 1 || chapterId > b.getAsJsonArray("chapters").size()) return null;
        JsonObject c = b.getAsJsonArray("chapters").get(chapterId - 1).getAsJsonObject(), o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.addProperty("chapter_id", chapterId);
        o.addProperty("chapter_name", c.get("name").getAsString());
        o.addProperty("content", c.get("content").getAsString());
        return o;
    }

    private JsonObject findBook(String bookId) {
        for (JsonElement e : data.getAsJsonArray("books"))
            if (e.getAsJsonObject().get("book_id").getAsString().equals(bookId)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject book(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("chapters");
        o.addProperty("cover_image_url", cover("book-" + b.get("book_id").getAsString()));
        return o;
    }

    // ---- media ----

    /** A small solid PNG whose colour follows the name, so different covers and avatars look different. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
