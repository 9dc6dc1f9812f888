// Part of the backend stand-in (see BackendServer): the server's in-memory state, loaded from the
// class-path resource server/seed.json, and the views of it that several replies share (a user
// card, a post, money moves, chat delivery).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Gson GSON = new Gson();

    static final class User {
        int id, invitedBy, rank, authStatus = -1, voiceDuration, signDays;
        String phone, password, inviteCode, province = "", city = "", voice = "", deviceToken, chatToken, session, lastSign;
        double coins, points, lng, lat;
        long regTime, rankUntil;
        boolean located;
        Map<String, String> p = new HashMap<>();                // profile fields under the update-setting keys
        JsonArray photos = new JsonArray();                      // [{picurl, width, height}]
        final Set<Integer> voiceLikes = new LinkedHashSet<>();
        final Map<Integer, Long> following = new LinkedHashMap<>(), blocked = new LinkedHashMap<>();
        Map<Integer, Double> charges = new HashMap<>();          // charge Type -> coins per minute
        final Map<Integer, Integer> chargeOn = new HashMap<>(), privacy = new HashMap<>();
        final Set<String> tasksPaid = new HashSet<>();
        Map<String, String> authen;                              // the real-name submission
        long authenTime;

        String nick() { return p.getOrDefault("nickname", ""); }
        String head() { return p.getOrDefault("head_url", ""); }
        String sex() { return p.getOrDefault("sex", "保密"); }
        boolean privacy(int type) { return privacy.getOrDefault(type, 0) == 1; }
    }

    static final class Post {
        int id, userId, views, forwards, duration;
        String content = "", address = "", voice = "";
        long time;
        JsonArray pics = new JsonArray();
        final Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, postId, userId, parentId, parentUserId;
        String content;
        long time;
    }

    static final class Notice {           // Type 1 comment, 2 reply, 3 like on a post of `to`
        int to, from, type, postId;
        String content = "", parentNick = "";
        long time;
        boolean read;
    }

    static final class Msg {
        int from, to, type, readstatus, status, seconds;
        String msgNo, content, fromNick, fromPic, toPic;
        long ts;
    }

    static final class Conv {
        int id, peer, topping, unread;
        final List<Msg> msgs = new ArrayList<>();               // oldest first
    }

    static final class Call {
        String msgNo, channel;
        int from, to, type;
        Msg record;
    }

    static final class Order {
        String no, kind;
        int userId, itemId, payType;
        double money;
        boolean paid;
        long time;
    }

    static final class Gift {
        int from, to, giftId, count;
        double coins;
        long time;
    }

    static final class Entry {           // an account log line: kind 0 coins, 1 points; type 1 spent, 0 gained
        int userId, kind, type, other;
        double amount, after;
        String desc, tag = "";
        long time;
    }

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<JsonObject> tags = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Long> visits = new LinkedHashMap<>();            // "from>to" -> last visit
    final Set<String> beckons = new LinkedHashSet<>();                 // "from>to"
    final Map<Integer, Map<Integer, Conv>> convs = new HashMap<>();    // owner -> peer -> conversation
    final Map<String, Call> calls = new HashMap<>();                   // by msgNo
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<JsonObject> phrases = new ArrayList<>();               // {Id, UserId, Content}
    final List<Map<String, String>> reports = new ArrayList<>();
    final Map<String, String[]> codes = new HashMap<>();               // phone -> {code, sent millis}
    final Map<String, Long> verified = new HashMap<>();                // phone -> time a reset code was checked
    final List<String[]> outbox = new ArrayList<>();                   // {from, to, text} still to relay
    int seq = 1000;

    Store() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("server/seed.json not on the class path", e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            Map<Integer, Double> own = new HashMap<>(u.charges);
            defaults(u);
            u.charges.putAll(own);
            u.regTime = parse(str(e.getAsJsonObject(), "registered"));
            u.located = true;
            if (u.authStatus >= 0) {
                u.authen = new HashMap<>();
                u.authen.put("realname", u.nick());
                u.authenTime = u.regTime;
            }
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            User u = users.get(e.getAsJsonArray().get(0).getAsInt());
            u.following.put(e.getAsJsonArray().get(1).getAsInt(), u.regTime);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            Post p = GSON.fromJson(e, Post.class);
            p.time = parse(str(e.getAsJsonObject(), "at"));
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("likedBy")) p.likes.put(l.getAsInt(), p.time);
            posts.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Comment c = GSON.fromJson(e, Comment.class);
            c.time = parse(str(e.getAsJsonObject(), "at"));
            Comment parent = comment(c.parentId);
            c.parentUserId = parent == null ? 0 : parent.userId;
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("tags")) tags.add(e.getAsJsonObject().deepCopy());
        int id = 1;
        for (JsonElement e : seed.getAsJsonArray("phrases")) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", id++);
            o.addProperty("UserId", 0);
            o.addProperty("Content", e.getAsString());
            phrases.add(o);
        }
    }

    /** Charge prices and switches from the seed's charge types. */
    void defaults(User u) {
        for (JsonElement e : seed.getAsJsonArray("chargeTypes")) {
            JsonObject o = e.getAsJsonObject();
            u.charges.put(o.get("Type").getAsInt(), o.get("Coins").getAsDouble());
            u.chargeOn.put(o.get("Type").getAsInt(), 1);
        }
    }

    User newUser(String phone) {
        User u = new User();
        u.id = 10001;
        for (int k : users.keySet()) u.id = Math.max(u.id, k + 1);
        u.phone = phone;
        u.inviteCode = "A" + u.id;
        u.regTime = now();
        u.p.put("nickname", "用户" + u.id);
        u.p.put("sex", "保密");
        defaults(u);
        users.put(u.id, u);
        return u;
    }

    /** Deletes an account with its posts, comments, chats, gifts and the marks it left on others. */
    void deleteUser(User u) {
        users.remove(u.id);
        posts.values().removeIf(p -> p.userId == u.id);
        comments.removeIf(c -> c.userId == u.id || !posts.containsKey(c.postId));
        notices.removeIf(n -> n.to == u.id || n.from == u.id || !posts.containsKey(n.postId));
        visits.keySet().removeIf(k -> k.startsWith(u.id + ">") || k.endsWith(">" + u.id));
        beckons.removeIf(k -> k.startsWith(u.id + ">") || k.endsWith(">" + u.id));
        convs.remove(u.id);
        for (Map<Integer, Conv> mine : convs.values()) mine.remove(u.id);
        gifts.removeIf(g -> g.from == u.id || g.to == u.id);
        ledger.removeIf(e -> e.userId == u.id);
        phrases.removeIf(o -> o.get("UserId").getAsInt() == u.id);
        for (Post p : posts.values()) p.likes.remove(u.id);
        for (User o : users.values()) {
            o.following.remove(u.id);
            o.blocked.remove(u.id);
            o.voiceLikes.remove(u.id);
        }
    }

    // ---- queries

    User user(String id) {
        try {
            return id == null ? null : users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    JsonObject seedItem(String list, String key, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    boolean follows(User a, User b) { return a != null && b != null && a.following.containsKey(b.id); }

    boolean friends(User a, User b) { return follows(a, b) && follows(b, a); }

    /** Either of the two has blocked the other. */
    boolean blockedEither(User a, User b) {
        return a != null && b != null && (a.blocked.containsKey(b.id) || b.blocked.containsKey(a.id));
    }

    /** The user's rank while it runs (seed ranks run without end), else 0. */
    int rank(User u) {
        return u.rank != 0 && (u.rankUntil == 0 || u.rankUntil > now()) ? u.rank : 0;
    }

    JsonObject rankOf(User u) { return rank(u) == 0 ? null : seedItem("ranks", "Id", rank(u)); }

    boolean hasPrivilege(User u, String key) {
        JsonObject r = rankOf(u);
        if (r == null) return false;
        for (JsonElement e : r.getAsJsonArray("has")) if (e.getAsString().equals(key)) return true;
        return false;
    }

    String rankPic(User u) {
        JsonObject r = rankOf(u);
        return r == null ? "" : str(r, "Picurl");
    }

    int age(User u) {
        long b = parseDay(u.p.get("birthday"));
        if (b == 0) return 0;
        Calendar born = Calendar.getInstance(), today = Calendar.getInstance();
        born.setTimeInMillis(b);
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /** Metres between two users' last positions, or -1 when one is unknown or hidden. */
    double distance(User a, User b) {
        if (a == null || b == null || !a.located || !b.located || b.privacy(2)) return -1;
        double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    String address(User u) { return u.privacy(2) ? "" : u.city; }

    /** The option name of a common-data list for a stored id. */
    String option(String list, String id) {
        for (JsonElement e : seed.getAsJsonObject("commonData").getAsJsonArray(list)) {
            if (String.valueOf(e.getAsJsonObject().get("Id").getAsInt()).equals(id)) return str(e.getAsJsonObject(), "Name");
        }
        return "";
    }

    /** The short facts shown as chips: height, weight, education, job, income, hometown. */
    List<String> basicInfo(User u) {
        List<String> l = new ArrayList<>();
        addIf(l, u.p.get("height"), "cm");
        addIf(l, u.p.get("weight"), "kg");
        addIf(l, option("educationlist", u.p.get("education")), "");
        addIf(l, u.p.get("occupationname"), "");
        addIf(l, option("annualncomelist", u.p.get("annualncome")), "");
        addIf(l, u.p.get("hometown"), "");
        return l;
    }

    private static void addIf(List<String> l, String v, String unit) {
        if (v != null && !v.isEmpty()) l.add(v + unit);
    }

    List<Post> postsOf(int userId) {
        List<Post> l = new ArrayList<>();
        for (Post p : posts.values()) if (p.userId == userId) l.add(p);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    int commentCount(Post p) {
        int n = 0;
        for (Comment c : comments) if (c.postId == p.id) n++;
        return n;
    }

    /** A post as DynamicBean, seen by viewer. */
    Map<String, Object> dynamic(Post p, User viewer) {
        User a = users.get(p.userId);
        return m("Id", p.id, "UserId", p.userId, "HeadPicurl", a.head(), "NickName", a.nick(), "Sex", a.sex(), "Age", age(a),
                "IsAuthentication", a.authStatus == 1, "IsRealPerson", a.authStatus == 1, "Address", p.address, "Addtime", stamp(p.time),
                "Content", p.content, "Likes", p.likes.size(), "Forwards", p.forwards, "Comments", commentCount(p), "ViewsNumber", p.views,
                "PicurlList", p.pics, "Voice", p.voice, "Duration", p.duration == 0 ? "" : String.valueOf(p.duration),
                "IsLikes", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0, "IsAttention", follows(viewer, a),
                "IsBeckoning", viewer != null && beckons.contains(viewer.id + ">" + a.id) ? 1 : 0);
    }

    /** A user as NearbyBean (the home lists and search). */
    Map<String, Object> card(User u, User viewer, boolean nearby) {
        double d = distance(viewer, u);
        List<Post> own = postsOf(u.id);
        List<String> pics = new ArrayList<>();
        if (!own.isEmpty()) for (JsonElement e : own.get(0).pics) pics.add(str(e.getAsJsonObject(), "picurl"));
        return m("UserId", u.id, "NickName", u.nick(), "HeadPicurl", u.head(), "Sex", u.sex(), "Age", age(u),
                "Address", nearby && d >= 0 ? String.format("%.1fkm", d / 1000) : address(u), "Signature", u.p.getOrDefault("signature", ""),
                "BasicData", String.join(" | ", basicInfo(u)), "RankPicurl", rankPic(u), "IsAuthentication", u.authStatus == 1,
                "IsBeckoning", viewer != null && beckons.contains(viewer.id + ">" + u.id) ? 1 : 0, "Voicesignature", u.voice,
                "Duration", u.voiceDuration, "VideoPrice", u.chargeOn.getOrDefault(2, 0) == 1 ? fmtMoney(u.charges.getOrDefault(2, 0.0)) + "金币/分钟" : "",
                "Dynamic", own.isEmpty() ? "" : own.get(0).content, "Dynamicpic", pics);
    }

    // ---- money

    /** Takes coins from the user's balance; false (and nothing taken) when the balance is short. */
    boolean pay(User u, double coins, String desc, int other) {
        if (coins <= 0) return true;
        if (u.coins < coins) return false;
        u.coins -= coins;
        log(u, 0, 1, coins, desc, other, "");
        return true;
    }

    void earnCoins(User u, double coins, String desc, int other, String tag) {
        if (coins <= 0) return;
        u.coins += coins;
        log(u, 0, 0, coins, desc, other, tag);
    }

    void earnPoints(User u, double points, String desc, int other) {
        if (points <= 0) return;
        u.points += points;
        log(u, 1, 0, points, desc, other, "");
    }

    private void log(User u, int kind, int type, double amount, String desc, int other, String tag) {
        Entry e = new Entry();
        e.userId = u.id;
        e.kind = kind;
        e.type = type;
        e.amount = amount;
        e.after = kind == 0 ? u.coins : u.points;
        e.desc = desc;
        e.other = other;
        e.tag = tag;
        e.time = now();
        ledger.add(e);
    }

    /** Sends a gift (price from the catalogue times count): false when the sender's coins run short. */
    boolean giveGift(User from, User to, JsonObject gift, int count) {
        double coins = gift.get("Coins").getAsDouble() * count;
        if (!pay(from, coins, "赠送" + str(gift, "Title") + "x" + count + "给" + to.nick(), to.id)) return false;
        Gift g = new Gift();
        g.from = from.id;
        g.to = to.id;
        g.giftId = gift.get("Id").getAsInt();
        g.count = count;
        g.coins = coins;
        g.time = now();
        gifts.add(g);
        earnPoints(to, coins, "收到" + from.nick() + "的" + str(gift, "Title") + "x" + count, from.id);
        return true;
    }

    // ---- chat

    Conv conv(int owner, int peer) {
        Map<Integer, Conv> mine = convs.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        Conv c = mine.get(peer);
        if (c == null) {
            c = new Conv();
            c.id = ++seq;
            c.peer = peer;
            mine.put(peer, c);
        }
        return c;
    }

    /** Stores a message in the histories of both users and counts it unread for the receiver. */
    void store(Msg m) {
        conv(m.from, m.to).msgs.add(m);
        Conv theirs = conv(m.to, m.from);
        theirs.msgs.add(m);
        if (m.type != 7 && m.type != 8 && m.type != 11) theirs.unread++;
    }

    Msg find(Conv c, String msgNo) {
        if (c == null || msgNo == null) return null;
        for (Msg m : c.msgs) if (msgNo.equals(m.msgNo)) return m;
        return null;
    }

    /** The message as the ChatModelBean JSON the app's clients read. */
    String model(Msg m) {
        return GSON.toJson(m("socketType", 1, "chat", m("fromuserid", m.from, "touserid", m.to, "msgNo", m.msgNo, "msgcontent", m.content,
                "timeStamp", m.ts, "messagetype", m.type, "readstatus", m.readstatus, "status", m.status, "sendstatus", 1,
                "fromNickName", m.fromNick, "fromPicurl", m.fromPic, "toPicurl", m.toPic, "seconds", m.seconds, "time", fmt(m.ts))));
    }

    /** Queues the message for the receiver's chat client; BackendServer delivers it after the call. */
    void relay(int from, int to, String text) {
        outbox.add(new String[]{String.valueOf(from), String.valueOf(to), text});
    }

    /** Hands the queued messages live to the receivers logged in to the RTM stand-in. */
    static void deliver(List<String[]> messages) {
        for (String[] m : messages) {
            RtmMessage message = new RtmMessage();
            message.setText(m[2]);
            RtmClient.sendMessageFromServer(m[0], m[1], message);
        }
    }

    Msg message(User from, User to, int type, String content, String msgNo) {
        Msg m = new Msg();
        m.from = from.id;
        m.to = to.id;
        m.type = type;
        m.content = content;
        m.msgNo = msgNo;
        m.ts = now();
        m.fromNick = from.nick();
        m.fromPic = from.head();
        m.toPic = to.head();
        return m;
    }

    // ---- time

    static long now() { return System.currentTimeMillis(); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t); }

    /** Post and comment times, as the dynamic screens parse them. */
    static String stamp(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t); }

    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(t); }

    static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static long parseDay(String s) {
        if (s == null || s.isEmpty()) return 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String fmtMoney(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A JSON object of key/value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The objects of a seed list. */
    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
