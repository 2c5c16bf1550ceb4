/*
 * Stand-in for the news app's server, which can't be had: the content, comment, member-action and
 * subscription calls of tm_news/server/NewsApiService and tm_subscribe/server/SubscribeApiService,
 * the H5 article page the app opens in a WebView, placeholder images, and one sign-in call
 * (POST /api/stub/login, name in, token out) for the sign-in stand-in, and the operator's side of the app's
 * settings (POST /api/stub/config, key and value in: sets one entry of what getConfigList answers, app_style say).
 * A plain JDK HttpServer on 127.0.0.1 with Gson. State starts from seed.json and lives in memory.
 * Every reply is {code, msg, data}; 200 is success and 501 "login expired", sent when a member-only
 * call has a missing or unknown `token` header (issued here or listed in the seed).
 * Parameters come from the query, a JSON body, form fields, or EncryptInterceptor's form
 * (encrypt=1, param = Base64 of the JSON fields, sign = MD5 hex of param + timestamp).
 * Hot comments: a comment is hot (is_hot 2) when its likes plus its live replies reach 2; the hot
 * list is ordered by that score, then newest first.
 * Start: java -cp <classes>:<gson jar> server.NewsServer [port]   (run from the project root)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class NewsServer implements HttpHandler {
    static final String DIR = "stubs/server/", APP = "/tenma01zx_eqlil";
    static final String H5 = "/application/tenma01zx_eqlil/view/h5/index.html";
    /** Fields the app parses as JSON text; the seed may write them as JSON. */
    static final List<String> TEXT = Arrays.asList("thumbnail", "content", "nativeInfo", "nonativeInfo", "param",
            "list_show_info", "top_site_one", "top_site_two", "top_site_three", "top_site_four");
    /** Calls that need a member: a missing or unknown token gets 501. */
    static final List<String> MEMBER = Arrays.asList("/Articlelike/likeArticle", "/Articlelike/noLikeArticle", "/Article/hideArticle",
            "/member/Memberstar/checkIsStar", "/member/Memberstar/addStar", "/member/Memberstar/deleteStar",
            "/member/Memberfootprint/addFootprint", "/Comment/addComment", "/Comment/deleteComment", "/Comment/likeComment",
            "/Comment/noLikeComment", "/Comment/reportComment", "/Clientsubscriber/GetFollowArticleList",
            "/ClientSubscriber/Subscribe", "/ClientSubscriber/Unsubscribe");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final HttpServer http;
    private final String base;
    private final long now0 = System.currentTimeMillis() / 1000;
    private JsonObject config;
    private List<JsonObject> types, articles, banners, subTypes, subs, members, comments;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Member sets per thing ("like7", "clike3", "follow2") and article sets per member ("hide1"). */
    private final Map<String, Set<Integer>> sets = new HashMap<>();
    /** Counters: "read7", "share7", and hot words by word. */
    private final Map<String, Integer> counts = new HashMap<>(), words = new LinkedHashMap<>();
    /** Stars, footprints, reports and hides as they were sent. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private int nextId = 1000;

    public static NewsServer start(int port) throws IOException {
        return new NewsServer(port);
    }

    private NewsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        load();
        http.createContext("/", this);
        http.start();
    }

    public String getBaseUrl() { return base; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println("News server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    private void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), StandardCharsets.UTF_8)
                .replaceAll("([\",])(/(?:img|application)/)", "$1" + Matcher.quoteReplacement(base) + "$2");
        JsonObject seed = GSON.fromJson(text, JsonObject.class);
        config = textify(seed.getAsJsonObject("config"));
        types = list(seed, "types", seed.getAsJsonObject("type_defaults"));
        articles = list(seed, "articles", seed.getAsJsonObject("article_defaults"));
        articles.sort(Comparator.<JsonObject>comparingInt(a -> -i(a, "top_time"))
                .thenComparingInt(a -> -i(a, "publish_time")).thenComparingInt(a -> -i(a, "article_id")));
        banners = list(seed, "banners", null);
        subTypes = list(seed, "subscribe_types", null);
        subs = list(seed, "subscribes", null);
        members = list(seed, "members", null);
        comments = list(seed, "comments", null);
        for (JsonObject m : members) {
            tokens.put(s(m, "token"), m);
            for (JsonElement f : m.getAsJsonArray("follows")) set("follow" + f.getAsInt()).add(i(m, "member_id"));
        }
        for (JsonObject c : comments) {
            c.addProperty("status", 2);
            for (JsonElement l : c.getAsJsonArray("likes")) set("clike" + i(c, "comment_id")).add(l.getAsInt());
            c.remove("likes");
        }
        for (JsonElement w : seed.getAsJsonArray("hot_words")) words.put(s(w.getAsJsonObject(), "words"), i(w.getAsJsonObject(), "count"));
    }

    /** Copies a seed array: defaults filled in, JSON-text fields made text, small times made relative to now. */
    private List<JsonObject> list(JsonObject seed, String key, JsonObject defaults) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (defaults != null) for (Map.Entry<String, JsonElement> d : defaults.entrySet()) if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue().deepCopy());
            for (String t : new String[]{"publish_time", "create_time"}) if (o.has(t) && i(o, t) < 1e9) o.addProperty(t, now0 - i(o, t));
            out.add(textify(o));
        }
        return out;
    }

    private static JsonObject textify(JsonObject o) {
        for (String k : TEXT) if (o.has(k) && (o.get(k).isJsonObject() || o.get(k).isJsonArray())) o.addProperty(k, o.get(k).toString());
        return o;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        if (path.startsWith("/img/")) {
            out = Files.readAllBytes(Paths.get(DIR + "placeholder.png"));
            type = "image/png";
        } else if (path.equals(H5)) {
            out = Files.readAllBytes(Paths.get(DIR + "h5.html"));
            type = "text/html; charset=utf-8";
        } else {
            JsonObject env = new JsonObject();
            try {
                JsonElement data = route(path.replaceAll("/+$", ""), params(ex), tokens.get(ex.getRequestHeaders().getFirst("token")));
                env.addProperty("code", 200);
                env.addProperty("msg", "ok");
                env.add("data", data);
            } catch (RuntimeException e) {
                int code = e instanceof Fail ? ((Fail) e).code : 500;
                if (code == 404) status = 404;
                if (!(e instanceof Fail)) e.printStackTrace();
                env.addProperty("code", code);
                env.addProperty("msg", String.valueOf(e.getMessage()));
                env.add("data", code == 501 ? new JsonObject() : obj("msg", e.getMessage()));
            }
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) fields(GSON.fromJson(body, JsonObject.class), p);
        else form(body, p);
        if ("1".equals(p.get("encrypt")) && p.containsKey("param")) {
            String param = p.get("param").replace(' ', '+');
            if (!md5(param + p.getOrDefault("timestamp", "")).equals(p.get("sign"))) throw new Fail(400, "sign mismatch");
            fields(GSON.fromJson(new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8), JsonObject.class), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void fields(JsonObject o, Map<String, String> p) {
        if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement route(String path, Map<String, String> p, JsonObject me) {
        String r = path.startsWith(APP) ? path.substring(APP.length()) : path;
        int aid = i(p, "article_id", 0);
        if (MEMBER.contains(r)) need(me);
        switch (r) {
            case "/api/stub/login": return login(p.get("name"));
            case "/Types/getConfigList": return config(p.get("keys"));
            case "/api/stub/config":
                config.addProperty(p.get("key"), p.get("value"));
                return config;
            case "/Types/getOneTypeList": return obj("list", arr(types.stream().filter(t -> i(t, "pid") == 0).map(this::typeView)));
            case "/Types/getTypeList": return obj("list", arr(types.stream().map(this::typeView)));
            case "/Article/getBannerList": return arr(banners.stream());
            case "/Hotwords/getWordsList":
                return page(words.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).map(e -> obj("words", e.getKey())), p);
            case "/Article/getIndexAndSearchV3":
                if (!empty(p.get("input")) && i(p, "index", 1) <= 1) words.merge(p.get("input"), 1, Integer::sum);
            case "/Article/getArticleList":
            case "/Article/getArticleListV2": return page(views(filter(p, me), me), p);
            case "/Article/getTypeArticleListV3": return typeList(p, me);
            case "/Clientsubscriber/GetArticleList": return typed("article", page(views(filter(p, me), me), p));
            case "/Clientsubscriber/GetFollowArticleList":
                return typed("article", page(views(filter(p, me).stream().filter(a -> set("follow" + i(a, "subscribe_id")).contains(mid(me)))
                        .collect(Collectors.toList()), me), p));
            case "/Article/getRecommendListV3": {
                Map<String, String> q = new HashMap<>();
                q.put("article_modes", "1,2,3,4");
                return obj("list", arr(views(filter(q, me), me).stream()
                        .sorted(Comparator.comparingInt(v -> -i(v, "read_num") - i(v, "like_num"))).limit(6)));
            }
            case "/Article/getArticleOne":
            case "/Clientsubscriber/GetArticle":
                counts.merge("read" + i(article(aid), "article_id"), 1, Integer::sum);
                return view(article(aid), me, true);
            case "/Article/getArticleVideoOne": return view(article(aid), me, true);
            case "/Articlelike/getLikeNum": return obj("like_num", i(view(article(aid), me, false), "like_num"));
            case "/Articlelike/likeArticle":
            case "/Articlelike/noLikeArticle": {
                toggle("like" + i(article(aid), "article_id"), mid(me), r.endsWith("/likeArticle"));
                JsonObject v = view(article(aid), me, false);
                return obj("like_num", i(v, "like_num"), "is_like", v.get("is_like").getAsBoolean());
            }
            case "/Articleshare/shareArticle":
                counts.merge("share" + i(article(aid), "article_id"), 1, Integer::sum);
                return obj("share_num", counts.get("share" + aid));
            case "/Article/hideArticle":
                set("hide" + mid(me)).add(i(article(aid), "article_id"));
                record("hide", me, p, "article_id", "title");
                return new JsonObject();
            case "/member/Memberstar/checkIsStar": {
                JsonObject star = star(mid(me), aid);
                return star == null ? new JsonObject() : obj("star_id", i(star, "star_id"));
            }
            case "/member/Memberstar/addStar": {
                JsonObject star = star(mid(me), i(article(aid), "article_id"));
                if (star == null) {
                    star = record("star", me, p, "article_id", "title", "intro", "tag", "extend", "pic", "type", "app_id", "member_code");
                    star.addProperty("star_id", nextId++);
                }
                return obj("star_id", i(star, "star_id"));
            }
            case "/member/Memberstar/deleteStar":
                if (!records("star").removeIf(x -> i(x, "star_id") == i(p, "star_id", 0) && i(x, "member_id") == mid(me)))
                    throw new Fail(400, "收藏不存在");
                return new JsonObject();
            case "/member/Memberfootprint/addFootprint":
                records("footprint").removeIf(x -> i(x, "member_id") == mid(me) && i(x, "article_id") == i(article(aid), "article_id"));
                record("footprint", me, p, "article_id", "title", "intro", "extend", "pic", "type", "member_code");
                return obj("total", records("footprint").stream().filter(x -> i(x, "member_id") == mid(me)).count());
            case "/Comment/getCommentList": return commentList(p, me);
            case "/Comment/addComment": return addComment(p, me);
            case "/Comment/deleteComment": {
                JsonObject c = comment(i(p, "comment_id", 0));
                if (i(c, "member_id") != mid(me)) throw new Fail(400, "只能删除自己的评论");
                c.addProperty("status", 1);
                return new JsonObject();
            }
            case "/Comment/likeComment":
            case "/Comment/noLikeComment": {
                int cid = i(comment(i(p, "comment_id", 0)), "comment_id");
                toggle("clike" + cid, mid(me), r.endsWith("/likeComment"));
                return obj("like_num", set("clike" + cid).size());
            }
            case "/Comment/reportComment":
                comment(i(p, "comment_id", 0));
                record("report", me, p, "comment_id");
                return obj("msg", "举报成功");
            case "/Clientsubscriber/GetWhetherSubscribed": {
                int sub = i(article(aid), "subscribe_id");
                return obj("subscription_number", me != null && sub > 0 && set("follow" + sub).contains(mid(me)) ? 1 : 0);
            }
            case "/ClientSubscriber/getSubscribeType": return obj("list", arr(subTypes.stream()));
            case "/ClientSubscriber/RecommendSubscribe": return obj("list", arr(subs.stream().filter(x -> i(x, "is_recommend") == 1).map(x -> subView(x, me))));
            case "/ClientSubscriber/getSubscribe": return subscribeList(p, me);
            case "/Clientsubscriber/GetSubscribedDetails": return subView(subscribe(i(p, "subscribe_id", 0)), me);
            case "/ClientSubscriber/Subscribe":
            case "/ClientSubscriber/Unsubscribe": {
                JsonObject sub = subscribe(i(p, "subscribe_id", 0));
                toggle("follow" + i(sub, "subscribe_id"), mid(me), r.endsWith("/Subscribe"));
                return subView(sub, me);
            }
            default: throw new Fail(404, "no such call: " + path);
        }
    }

    private JsonObject login(String name) {
        if (empty(name)) throw new Fail(400, "name required");
        JsonObject m = members.stream().filter(x -> name.equals(s(x, "name"))).findFirst().orElse(null);
        if (m == null) {
            int id = members.stream().mapToInt(x -> i(x, "member_id")).max().orElse(0) + 1;
            m = obj("member_id", id, "member_code", String.format("M%04d", id), "name", name, "nickname", name, "head_pic", base + "/img/head.png");
            members.add(m);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, m);
        return obj("token", token, "member_id", i(m, "member_id"), "member_code", s(m, "member_code"), "nickname", s(m, "nickname"), "head_pic", s(m, "head_pic"));
    }

    private JsonObject config(String keys) {
        if (empty(keys)) return config;
        JsonObject o = new JsonObject();
        for (String k : keys.split(",")) if (config.has(k.trim())) o.add(k.trim(), config.get(k.trim()));
        return o;
    }

    /** A channel with columns (types whose pid is it) lists those rows; any other type lists its articles. */
    private JsonObject typeList(Map<String, String> p, JsonObject me) {
        String t = p.getOrDefault("type_id", "");
        List<JsonObject> cols = "2".equals(p.get("is_two_type")) ? Collections.<JsonObject>emptyList()
                : types.stream().filter(c -> s(c, "pid").equals(t)).sorted(Comparator.comparingInt(c -> i(c, "sort"))).collect(Collectors.toList());
        if (cols.isEmpty()) return typed("article", page(views(filter(p, me), me), p));
        return typed("type", page(cols.stream().map(c -> {
            Map<String, String> q = new HashMap<>(p);
            q.put("type_id", s(c, "type_id"));
            q.keySet().removeAll(Arrays.asList("is_index", "input", "subscribe_id"));
            JsonObject row = c.deepCopy();
            row.add("article_list", arr(views(filter(q, me), me).stream().limit(Math.max(1, i(c, "page_num")))));
            return row;
        }).collect(Collectors.toList()), p));
    }

    private List<JsonObject> filter(Map<String, String> p, JsonObject me) {
        String type = p.get("type_id"), input = p.get("input"), ids = p.get("subscribe_id"), modes = p.get("article_modes");
        boolean index = "2".equals(p.get("is_index"));
        return articles.stream().filter(a -> shown(a, me)
                && (i(a, "article_mode") == 0 ? !empty(type) : empty(modes) || has(modes, i(a, "article_mode")))
                && (!index || i(a, "is_index") == 2)
                && (empty(input) || s(a, "title").contains(input) || s(a, "other_title").contains(input))
                && (empty(type) || inType(a, type))
                && (empty(ids) || has(ids, i(a, "subscribe_id")))).collect(Collectors.toList());
    }

    /** In a type by type_id, type_ids, its account's type, or the type's subscribe_ids. */
    private boolean inType(JsonObject a, String t) {
        int sub = i(a, "subscribe_id");
        JsonObject type = types.stream().filter(x -> s(x, "type_id").equals(t)).findFirst().orElse(null);
        return s(a, "type_id").equals(t) || has(s(a, "type_ids"), t)
                || sub > 0 && (subs.stream().anyMatch(x -> i(x, "subscribe_id") == sub && s(x, "type_id").equals(t))
                || type != null && has(s(type, "subscribe_ids"), sub));
    }

    private boolean shown(JsonObject a, JsonObject me) {
        return me == null || !set("hide" + mid(me)).contains(i(a, "article_id"));
    }

    private List<JsonObject> views(List<JsonObject> list, JsonObject me) {
        return list.stream().map(a -> view(a, me, false)).collect(Collectors.toList());
    }

    private JsonObject view(JsonObject a, JsonObject me, boolean detail) {
        JsonObject v = a.deepCopy();
        int id = i(a, "article_id"), sub = i(a, "subscribe_id");
        v.remove("type_ids");
        v.addProperty("read_num", i(a, "read_num") + counts.getOrDefault("read" + id, 0));
        v.addProperty("like_num", i(a, "like_num") + set("like" + id).size());
        v.addProperty("is_like", me != null && set("like" + id).contains(mid(me)));
        v.addProperty("comment_num", comments.stream().filter(c -> live(c) && i(c, "article_id") == id).count());
        v.addProperty("share_num", counts.getOrDefault("share" + id, 0));
        subs.stream().filter(s -> i(s, "subscribe_id") == sub).findFirst()
                .ifPresent(s -> v.add("subscribe_list", obj("subscribe_id", sub, "name", s(s, "name"), "head_logo", s(s, "head_logo"))));
        if (detail) {
            v.add("recommend_list", arr(byIds(s(a, "recommend")).map(x -> view(x, me, false))));
            if (a.has("subject_content")) for (JsonElement sec : v.getAsJsonArray("subject_content"))
                sec.getAsJsonObject().add("article_content", arr(byIds(s(sec.getAsJsonObject(), "article_ids")).map(x -> view(x, me, false))));
        }
        return v;
    }

    private Stream<JsonObject> byIds(String csv) {
        return Arrays.stream(csv.split(",")).map(x -> articles.stream().filter(a -> s(a, "article_id").equals(x.trim())).findFirst().orElse(null))
                .filter(Objects::nonNull);
    }

    private JsonObject article(int id) {
        return articles.stream().filter(a -> i(a, "article_id") == id).findFirst().orElseThrow(() -> new Fail(500, "文章不存在"));
    }

    private JsonObject typeView(JsonObject t) {
        JsonObject v = t.deepCopy();
        if (!s(t, "relation_type").isEmpty())
            v.add("relation_type_list", arr(types.stream().filter(x -> has(s(t, "relation_type"), i(x, "type_id")))));
        return v;
    }

    private JsonObject commentList(Map<String, String> p, JsonObject me) {
        int aid = i(p, "article_id", 0), parent = i(p, "parent_comment_id", 0);
        Stream<JsonObject> s = comments.stream().filter(c -> live(c) && (aid <= 0 || i(c, "article_id") == aid)
                && (parent <= 0 || i(c, "parent_comment_id") == parent));
        Comparator<JsonObject> newest = Comparator.<JsonObject>comparingInt(c -> -i(c, "create_time")).thenComparingInt(c -> -i(c, "comment_id"));
        s = "2".equals(p.get("is_hot")) ? s.filter(c -> score(c) >= 2).sorted(Comparator.<JsonObject>comparingInt(c -> -score(c)).thenComparing(newest))
                : s.sorted(newest);
        return page(s.map(c -> commentView(c, me)).collect(Collectors.toList()), p);
    }

    private JsonObject addComment(Map<String, String> p, JsonObject me) {
        int aid = i(article(i(p, "article_id", 0)), "article_id"), parent = i(p, "parent_comment_id", 0);
        if (empty(p.get("content")) || p.get("content").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        if (parent > 0 && i(comment(parent), "article_id") != aid) throw new Fail(400, "回复的评论不存在");
        JsonObject c = obj("comment_id", nextId++, "article_id", aid, "member_id", mid(me), "parent_comment_id", parent,
                "content", p.get("content"), "create_time", System.currentTimeMillis() / 1000, "status", 2);
        comments.add(c);
        return obj("comment_id", i(c, "comment_id"));
    }

    private JsonObject commentView(JsonObject c, JsonObject me) {
        int id = i(c, "comment_id");
        JsonObject v = c.deepCopy();
        v.addProperty("comment_num", replies(id));
        v.addProperty("like_num", set("clike" + id).size());
        v.addProperty("is_like", me != null && set("clike" + id).contains(mid(me)));
        v.addProperty("is_hot", score(c) >= 2 ? 2 : 1);
        v.add("member", memberView(i(c, "member_id")));
        int pid = i(c, "parent_comment_id");
        comments.stream().filter(x -> i(x, "comment_id") == pid).findFirst().ifPresent(x -> v.add("parent",
                obj("comment_id", pid, "content", live(x) ? s(x, "content") : "", "create_time", i(x, "create_time"), "status", i(x, "status"),
                        "member", memberView(i(x, "member_id")))));
        return v;
    }

    private JsonObject memberView(int id) {
        JsonObject m = members.stream().filter(x -> i(x, "member_id") == id).findFirst().orElse(new JsonObject());
        return obj("member_id", id, "member_name", s(m, "name"), "member_nickname", s(m, "nickname"), "head_pic", s(m, "head_pic"));
    }

    private int score(JsonObject c) { return set("clike" + i(c, "comment_id")).size() + replies(i(c, "comment_id")); }

    private int replies(int id) { return (int) comments.stream().filter(x -> live(x) && i(x, "parent_comment_id") == id).count(); }

    private static boolean live(JsonObject c) { return i(c, "status") == 2; }

    private JsonObject comment(int id) {
        return comments.stream().filter(c -> live(c) && i(c, "comment_id") == id).findFirst().orElseThrow(() -> new Fail(400, "评论不存在"));
    }

    private JsonObject subscribeList(Map<String, String> p, JsonObject me) {
        Stream<JsonObject> s;
        if ("1".equals(p.get("is_follow"))) {
            need(me);
            s = subs.stream().filter(x -> set("follow" + i(x, "subscribe_id")).contains(mid(me)));
        } else if (!empty(p.get("subscribe_id"))) {
            s = Arrays.stream(p.get("subscribe_id").split(",")).flatMap(id -> subs.stream().filter(x -> s(x, "subscribe_id").equals(id.trim())));
        } else {
            s = subs.stream().filter(x -> empty(p.get("type_id")) || s(x, "type_id").equals(p.get("type_id")));
        }
        return page(s.map(x -> subView(x, me)).collect(Collectors.toList()), p);
    }

    private JsonObject subscribe(int id) {
        return subs.stream().filter(x -> i(x, "subscribe_id") == id).findFirst().orElseThrow(() -> new Fail(500, "订阅号不存在"));
    }

    private JsonObject subView(JsonObject s, JsonObject me) {
        int id = i(s, "subscribe_id");
        JsonObject v = s.deepCopy();
        v.addProperty("article_num", articles.stream().filter(a -> i(a, "subscribe_id") == id).count());
        v.addProperty("follow_num", i(s, "follow_num") + set("follow" + id).size());
        v.addProperty("is_follow", me != null && set("follow" + id).contains(mid(me)) ? 1 : 0);
        return v;
    }

    private JsonObject star(int member, int aid) {
        return records("star").stream().filter(s -> i(s, "member_id") == member && i(s, "article_id") == aid).findFirst().orElse(null);
    }

    private JsonObject record(String kind, JsonObject me, Map<String, String> p, String... keys) {
        JsonObject o = obj("member_id", mid(me), "time", System.currentTimeMillis() / 1000);
        for (String k : keys) o.addProperty(k, p.get(k));
        records(kind).add(o);
        return o;
    }

    private List<JsonObject> records(String kind) { return records.computeIfAbsent(kind, k -> new ArrayList<>()); }

    private Set<Integer> set(String key) { return sets.computeIfAbsent(key, k -> new HashSet<>()); }

    private void toggle(String key, int member, boolean on) {
        if (on) set(key).add(member); else set(key).remove(member);
    }

    private static JsonObject need(JsonObject me) {
        if (me == null) throw new Fail(501, "用户信息过期，请重新登录");
        return me;
    }

    private static int mid(JsonObject me) { return i(me, "member_id"); }

    /** {list, total, totalPage} for page `index` (from 1) of `page_size` rows. */
    private static JsonObject page(List<? extends JsonElement> all, Map<String, String> p) {
        int size = Math.max(1, i(p, "page_size", 10)), index = Math.max(1, i(p, "index", 1));
        JsonObject d = obj("total", all.size(), "totalPage", Math.max(1, (all.size() + size - 1) / size));
        d.add("list", arr(all.stream().skip((long) (index - 1) * size).limit(size)));
        return d;
    }

    private static JsonObject page(Stream<? extends JsonElement> all, Map<String, String> p) {
        return page(all.collect(Collectors.toList()), p);
    }

    private static JsonObject typed(String type, JsonObject d) {
        d.addProperty("type", type);
        return d;
    }

    private static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            o.add((String) kv[k], kv[k + 1] == null ? null : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    private static boolean has(String csv, Object v) {
        for (String x : csv.split(",")) if (x.trim().equals(String.valueOf(v))) return true;
        return false;
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static int num(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int i(Map<String, String> p, String k, int def) { return p.get(k) == null ? def : num(p.get(k), def); }

    private static int i(JsonObject o, String k) { return num(s(o, k), 0); }

    private static String s(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }
}
