// Stand-in for the app's backend, written for tests and the start: the state the backend answers
// from (users, goods, chosen goods, rooms, lives, comments, viewers, sales, gifts, videos, uploads).
package backend;

import java.math.BigDecimal;
import java.util.*;

public final class State {
    public static final class User {
        public int id, videoLength, collectNumber;
        public String username, password, companyName, avatar;
    }

    public static final class Attr {
        public int id;
        public String name, livePrice, memberPrice;

        public Attr(int id, String name, String livePrice, String memberPrice) {
            this.id = id;
            this.name = name;
            this.livePrice = livePrice;
            this.memberPrice = memberPrice;
        }
    }

    public static final class Goods {
        public int id, owner;
        public String title, picUrl, livePrice, memberPrice;
        public final List<Attr> attrs = new ArrayList<>();
    }

    /** A goods the host chose for live: stock, purchase limit, prices (attrs: per-attribute prices). */
    public static final class Chosen {
        public int goodsId, number, limitNum;
        public String livePrice, memberPrice;
        public final List<Attr> attrs = new ArrayList<>();
    }

    public static final class Room {
        public int id, owner;
        public String title, password, pic;
        public List<Integer> goodsIds;
    }

    public static final class Live {
        public String id;
        public int roomId;
        public boolean open;
    }

    /** member: the user id of the host, or a viewer's name. */
    public static final class Comment {
        public String liveId, member, message;
    }

    public static final class Viewer {
        public String name, avatar;
        public int status;
    }

    /** A purchase (goodsId > 0) or a gift (goodsId 0, title = gift name); total = count * unit price. */
    public static final class Sale {
        public String liveId, viewer, title, picUrl;
        public int goodsId, count;
        public BigDecimal total;
    }

    public static final class Video {
        public int userId;
        public String title, pic, video;
        public List<Integer> goodsIds;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final Map<Integer, Map<Integer, Chosen>> chosen = new LinkedHashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final Map<String, Live> lives = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Viewer> viewers = new LinkedHashMap<>();
    public final List<Sale> sales = new ArrayList<>();
    public final List<Sale> gifts = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, Integer> codes = new LinkedHashMap<>();
    int nextRoom, nextLive, nextUpload;

    synchronized void seed() {
        for (Map<?, ?> m : Arrays.asList(users, goods, chosen, rooms, lives, viewers, uploads, codes)) {
            m.clear();
        }
        for (List<?> l : Arrays.asList(comments, sales, gifts, videos)) {
            l.clear();
        }
        nextRoom = 262145;
        nextLive = 1;
        nextUpload = 1;
        User u = new User();
        u.id = 1;
        u.username = "13800000000";
        u.password = "123456";
        u.companyName = "好物直播间";
        u.avatar = "avatar/1.png";
        u.videoLength = 15;
        u.collectNumber = 128;
        users.put(u.id, u);
        String[] seed = {"101", "保温杯", "59.00", "49.00", "102", "蓝牙耳机", "199.00", "179.00", "103", "T恤", "39.00", "35.00"};
        for (int i = 0; i < seed.length; i += 4) {
            Goods g = new Goods();
            g.id = Integer.parseInt(seed[i]);
            g.owner = 1;
            g.title = seed[i + 1];
            g.picUrl = "goods/" + g.id + ".png";
            g.livePrice = seed[i + 2];
            g.memberPrice = seed[i + 3];
            goods.put(g.id, g);
        }
        goods.get(103).attrs.add(new Attr(1, "白色 M", "39.00", "35.00"));
        goods.get(103).attrs.add(new Attr(2, "黑色 L", "42.00", "38.00"));
    }

    public synchronized User userByName(String name) {
        return users.values().stream().filter(u -> u.username.equals(name)).findFirst().orElse(null);
    }

    /** The goods user userId chose for live, in the order chosen. */
    public synchronized Map<Integer, Chosen> chosen(int userId) {
        return chosen.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public synchronized Live openLive(int roomId) {
        return lives.values().stream().filter(l -> l.roomId == roomId && l.open).findFirst().orElse(null);
    }

    public synchronized Viewer addViewer(String name, int status) {
        Viewer v = viewers.get(name);
        if (v == null) {
            v = new Viewer();
            v.name = name;
            v.avatar = "avatar/viewer" + (viewers.size() + 1) + ".png";
            viewers.put(name, v);
        }
        v.status = status;
        return v;
    }

    /** A viewer buys count of goodsId in liveId at the host's chosen live price, else the library one. */
    public synchronized void sell(String liveId, String viewer, int goodsId, int count) {
        Goods g = goods.get(goodsId);
        if (g == null || !lives.containsKey(liveId)) {
            throw new IllegalArgumentException("商品或直播不存在");
        }
        Chosen c = chosen(rooms.get(lives.get(liveId).roomId).owner).get(goodsId);
        sales.add(sale(liveId, viewer, goodsId, g.title, g.picUrl, count, c != null ? c.livePrice : g.livePrice));
    }

    public synchronized void gift(String liveId, String viewer, String giftName, String giftPic, int count,
                                  String unitPrice) {
        gifts.add(sale(liveId, viewer, 0, giftName, giftPic, count, unitPrice));
    }

    Sale sale(String liveId, String viewer, int goodsId, String title, String pic, int count, String unit) {
        if (!lives.containsKey(liveId) || !viewers.containsKey(viewer) || count <= 0) {
            throw new IllegalArgumentException("直播、观众或数量无效");
        }
        Sale s = new Sale();
        s.liveId = liveId;
        s.viewer = viewer;
        s.goodsId = goodsId;
        s.title = title;
        s.picUrl = pic;
        s.count = count;
        s.total = new BigDecimal(unit).multiply(BigDecimal.valueOf(count));
        return s;
    }

    synchronized String store(String dir, String ext, byte[] bytes) {
        String name = "uploads/" + dir + nextUpload++ + ext;
        uploads.put(name, bytes);
        return name;
    }
}
