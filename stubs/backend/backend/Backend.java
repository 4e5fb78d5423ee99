// Stand-in for the app's backend and chat server, written for tests and the start: an HTTP server
// answering every ApiManifest call from the state it holds (State), and the chat socket (Chat).
package backend;

import backend.State.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final String PREFIX = "/index.php/interfaces/";
    private static final Object NOT_FOUND = new Object();
    private final State state = new State();
    private final AtomicInteger requests = new AtomicInteger();
    private final Chat chat = new Chat();
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor();
    private final HttpServer http;

    /** A failed call: answered with code 400 and this message. */
    private static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    private Backend() throws Exception {
        state.seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        chat.start();
        chat.await();
        pinger.scheduleAtFixedRate(chat::pingAll, 25, 25, TimeUnit.SECONDS);
        System.setProperty("yixuejie.baseUrl", baseUrl());
        System.setProperty("yixuejie.socketUrl", socketUrl());
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        pinger.shutdownNow();
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void reset() {
        state.seed();
        requests.set(0);
        chat.resetPongs();
    }

    /** How many HTTP requests arrived since the start or the last reset. */
    public int requests() {
        return requests.get();
    }

    public State state() {
        return state;
    }

    public Chat chat() {
        return chat;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/index.php/";
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + chat.getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        Map<String, Object> body;
        try {
            Object data = NOT_FOUND;
            if (path.startsWith(PREFIX) && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parse(ex, p, files);
                synchronized (state) {
                    data = call(path.substring(PREFIX.length()), p, files);
                }
            }
            body = data == NOT_FOUND ? obj("code", 404, "message", "接口不存在: " + path)
                    : obj("code", 200, "message", "成功", "data", data);
        } catch (Bad e) {
            body = obj("code", 400, "message", e.getMessage());
        } catch (RuntimeException e) {
            body = obj("code", 500, "message", "服务器错误: " + e);
        }
        int code = (Integer) body.get("code");
        byte[] out = new GsonBuilder().serializeNulls().create().toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code == 400 ? 200 : code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Form-urlencoded or multipart/form-data body; text as UTF-8, file parts as bytes. */
    private static void parse(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !bm.find()) {
            for (String kv : new String(b, UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(kv.substring(0, eq), UTF_8), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
                }
            }
            return;
        }
        for (String part : new String(b, ISO_8859_1).split("--" + Pattern.quote(bm.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            String headers = new String(part.substring(0, Math.max(head, 0)).getBytes(ISO_8859_1), UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            if (head < 0 || !part.endsWith("\r\n") || !name.find()) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            String v = new String(content, UTF_8);
            if (headers.contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                // Retrofit's Gson converter sends String parts as JSON strings
                p.put(name.group(1), headers.toLowerCase().contains("application/json") ? unquote(v) : v);
            }
        }
    }

    private static String unquote(String json) {
        try {
            return new JsonParser().parse(json).getAsString();
        } catch (RuntimeException e) {
            return json;
        }
    }

    private Object call(String action, Map<String, String> p, Map<String, byte[]> files) {
        State st = state;
        List<Object> list = new ArrayList<>();
        switch (action) {
            case "Live/login": {
                User u = need(st.userByName(p.get("username")), "用户不存在");
                fail(!u.password.equals(p.get("password")), "密码错误");
                return obj("user_id", u.id, "video_length", u.videoLength);
            }
            case "member/get_code": {
                fail(st.userByName(p.get("phone")) == null, "该手机号未注册");
                int code = 1000 + new Random().nextInt(9000);
                st.codes.put(p.get("phone"), code);
                return obj("code", code);
            }
            case "member/retrieve": {
                User u = need(st.userByName(p.get("username")), "用户不存在");
                Integer sent = st.codes.get(u.username);
                fail(sent == null || !text(p, "code").equals("" + sent), "验证码错误");
                fail(text(p, "password").isEmpty(), "密码不能为空");
                u.password = p.get("password");
                st.codes.remove(u.username);
                return null;
            }
            case "Live/read_goods_list": {
                User u = user(p);
                for (Goods g : st.goods.values()) {
                    if (g.owner == u.id) {
                        list.add(obj("id", g.id, "title", g.title, "live_price", g.livePrice));
                    }
                }
                return list;
            }
            case "Live/read_goods_info": {
                Goods g = goods(p, 0);
                for (Attr a : g.attrs) {
                    list.add(obj("attribute", a.name, "attribute_id", a.id, "live_price", a.livePrice,
                            "live_member_price", a.memberPrice));
                }
                return obj("picUrl", g.picUrl, "live_price", g.livePrice, "live_member_price", g.memberPrice, "attr", list);
            }
            case "Live/set_goods_info/2": {
                User u = user(p);
                Chosen c = new Chosen();
                c.goodsId = goods(p, u.id).id;
                c.number = number(p, "number", 1, "库存");
                c.limitNum = number(p, "limit_num", 1, "限购数量");
                if (p.get("attr") != null) {
                    chooseAttrs(c, st.goods.get(c.goodsId), p.get("attr"));
                } else {
                    c.livePrice = price(p.get("live_price"));
                    c.memberPrice = price(p.get("live_member_price"));
                }
                st.chosen(u.id).put(c.goodsId, c);
                return null;
            }
            case "Live/get_kucun":
                for (Chosen c : st.chosen(user(p).id).values()) {
                    Goods g = st.goods.get(c.goodsId);
                    list.add(obj("goods_id", c.goodsId, "title", g.title, "live_price", c.livePrice, "picUrl", g.picUrl,
                            "number", c.number));
                }
                return list;
            case "Live/delete_goods_info":
                st.chosen(user(p).id).remove(chosen(p).goodsId);
                return null;
            case "Live/edit_kucun":
                chosen(p).number = number(p, "number", 0, "库存");
                return null;
            case "Live/create_room": {
                User u = user(p);
                Room r = new Room();
                r.owner = u.id;
                r.title = text(p, "room_title");
                r.password = text(p, "password");
                byte[] f = files.get("room_pic");
                fail(r.title.trim().isEmpty(), "请填写直播标题");
                fail(f == null || f.length == 0, "请上传直播封面");
                fail(!r.password.isEmpty() && (r.password.length() < 6 || r.password.length() > 16), "密码长度须为6-16位");
                r.goodsIds = ids(p, id -> st.chosen(u.id).containsKey(id));
                r.id = st.nextRoom++;
                r.pic = st.store("room/", ".jpg", f);
                st.rooms.put(r.id, r);
                return obj("room_id", r.id, "room_pic", r.pic, "company_name", u.companyName);
            }
            case "Live/enter_room": {
                Room r = ownRoom(p);
                Live l = st.openLive(r.id);
                if (l == null) {
                    l = new Live();
                    l.id = "L" + st.nextLive++;
                    l.roomId = r.id;
                    l.open = true;
                    st.lives.put(l.id, l);
                }
                User u = st.users.get(r.owner);
                String stream = "rtmp://127.0.0.1/live/room_" + r.id;
                return obj("logo", r.pic, "collect_number", u.collectNumber, "company_name", u.companyName,
                        "room_push_id", stream, "room_pull_id", stream, "room_numbers", chat.count("" + r.id),
                        "live_id", l.id, "room_status", 1);
            }
            case "Live/close_live": {
                Live l = need(st.openLive(ownRoom(p).id), "直播未开启");
                l.open = false;
                return null;
            }
            case "Live/add_comment": {
                Comment c = new Comment();
                c.liveId = live(p).id;
                c.member = text(p, "member_id");
                c.message = text(p, "message");
                fail(!text(p, "room_id").equals("" + st.lives.get(c.liveId).roomId), "直播间与直播不符");
                fail(c.message.trim().isEmpty(), "评论内容不能为空");
                fail(member(c.member) == null, "用户不存在");
                st.comments.add(c);
                return null;
            }
            case "Live/comment_list": {
                Live l = live(p);
                for (Comment c : st.comments) {
                    if (c.liveId.equals(l.id)) {
                        String[] m = member(c.member);
                        list.add(obj("avatar", m[0], "nickname", m[1], "message", c.message));
                    }
                }
                return list;
            }
            case "Live/today_goods_money":
                return summary(st.sales, live(p).id, "0.10");
            case "Live/today_gifts_money":
                return summary(st.gifts, live(p).id, "0.50");
            case "Live/bangdan_list": {
                Room r = ownRoom(p);
                Map<String, BigDecimal> spent = new LinkedHashMap<>();
                Stream.concat(st.sales.stream(), st.gifts.stream()).filter(s -> st.lives.get(s.liveId).roomId == r.id)
                        .forEach(s -> spent.merge(s.viewer, s.total, BigDecimal::add));
                List<String> names = new ArrayList<>(spent.keySet());
                names.sort((a, b) -> spent.get(b).compareTo(spent.get(a)));
                BigDecimal all = BigDecimal.ZERO;
                for (String name : names) {
                    Viewer v = st.viewers.get(name);
                    all = all.add(spent.get(name));
                    list.add(obj("avatar", v.avatar, "nickname", name, "t_price", money(spent.get(name)), "status", v.status));
                }
                return obj("all_price", money(all), "list", list);
            }
            case "Live/add_video": {
                User u = user(p);
                Video v = new Video();
                v.userId = u.id;
                v.title = text(p, "title");
                byte[] pic = files.get("picUrl");
                byte[] video = files.get("videoUrl");
                fail(v.title.trim().isEmpty(), "请填写标题");
                fail(pic == null || video == null || pic.length == 0 || video.length == 0, "请上传封面和视频");
                v.goodsIds = ids(p, id -> st.goods.containsKey(id) && st.goods.get(id).owner == u.id);
                v.pic = st.store("video/", ".jpg", pic);
                v.video = st.store("video/", ".mp4", video);
                st.videos.add(v);
                return null;
            }
            default:
                return NOT_FOUND;
        }
    }

    /** Prices per attribute from the app's single-quoted attr array; the lowest become the chosen ones. */
    private void chooseAttrs(Chosen c, Goods g, String attr) {
        List<Map<String, String>> list;
        try {
            list = new Gson().fromJson(attr, new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            throw new Bad("属性格式错误");
        }
        fail(list == null || list.isEmpty(), "请设置属性价格");
        for (Map<String, String> o : list) {
            Attr a = g.attrs.stream().filter(x -> x.id == toInt(o.get("attribute_id"))).findFirst()
                    .orElseThrow(() -> new Bad("属性不属于该商品"));
            c.attrs.add(new Attr(a.id, a.name, price(o.get("live_price")), price(o.get("live_member_price"))));
        }
        Attr low = Collections.min(c.attrs, Comparator.comparing(a -> new BigDecimal(a.livePrice)));
        c.livePrice = low.livePrice;
        c.memberPrice = low.memberPrice;
    }

    /** One row per goods (or gift name) sold in the live, with the commission at rate. */
    private static Map<String, Object> summary(List<Sale> sales, String liveId, String rate) {
        Map<String, Sale> rows = new LinkedHashMap<>();
        BigDecimal all = BigDecimal.ZERO;
        for (Sale s : sales) {
            if (s.liveId.equals(liveId)) {
                Sale row = rows.computeIfAbsent(s.goodsId + s.title, k -> new Sale());
                row.title = s.title;
                row.picUrl = s.picUrl;
                row.count += s.count;
                row.total = s.total.add(row.total == null ? BigDecimal.ZERO : row.total);
                all = all.add(s.total);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Sale s : rows.values()) {
            list.add(obj("picUrl", s.picUrl, "title", s.title, "total_salenum", s.count, "total_price", money(s.total),
                    "total_yongjin", money(s.total.multiply(new BigDecimal(rate)))));
        }
        return obj("all_price", money(all), "list", list);
    }

    /** {avatar, nickname} of a comment's member (host user id or viewer name); null if unknown. */
    private String[] member(String member) {
        User u = state.users.get(toInt(member));
        Viewer v = state.viewers.get(member);
        return u != null ? new String[]{u.avatar, u.companyName} : v != null ? new String[]{v.avatar, v.name} : null;
    }

    private User user(Map<String, String> p) {
        return need(state.users.get(toInt(p.get("user_id"))), "用户不存在");
    }

    /** The goods named by goods_id; owned by owner unless owner is 0. */
    private Goods goods(Map<String, String> p, int owner) {
        Goods g = state.goods.get(toInt(p.get("goods_id")));
        fail(g == null || owner != 0 && g.owner != owner, "商品不存在");
        return g;
    }

    private Chosen chosen(Map<String, String> p) {
        return need(state.chosen(user(p).id).get(toInt(p.get("goods_id"))), "该商品未选择");
    }

    private Room ownRoom(Map<String, String> p) {
        Room r = need(state.rooms.get(toInt(p.get("room_id"))), "直播间不存在");
        fail(r.owner != toInt(p.get("user_id")), "不是该直播间的主播");
        return r;
    }

    private Live live(Map<String, String> p) {
        return need(state.lives.get(text(p, "live_id")), "直播不存在");
    }

    private static List<Integer> ids(Map<String, String> p, IntPredicate ok) {
        List<Integer> ids = new ArrayList<>();
        fail(text(p, "goods_id").trim().isEmpty(), "请选择商品");
        for (String s : text(p, "goods_id").split(",")) {
            fail(!ok.test(toInt(s)), "商品无效: " + s);
            ids.add(toInt(s));
        }
        return ids;
    }

    private static int number(Map<String, String> p, String key, int min, String what) {
        int n = toInt(p.get(key));
        fail(n < min, what + (min > 0 ? "须为正整数" : "须为非负整数"));
        return n;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static String price(String s) {
        try {
            fail(new BigDecimal(s.trim()).signum() < 0, "");
            return s.trim();
        } catch (RuntimeException e) {
            throw new Bad("价格格式错误");
        }
    }

    private static <T> T need(T value, String message) {
        fail(value == null, message);
        return value;
    }

    private static void fail(boolean when, String message) {
        if (when) {
            throw new Bad(message);
        }
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
