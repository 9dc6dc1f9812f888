// Part of the backend stand-in (see BackendServer): one reply per path of the app's
// RetrofitService, computed from the request and the Store. Paths and keys follow
// /work/notes/endpoints.md (the path names the ApiService method, not always what it does; the
// comment on each case says what it does).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Store.Call;
import server.Store.Comment;
import server.Store.Conv;
import server.Store.Entry;
import server.Store.Msg;
import server.Store.Notice;
import server.Store.Order;
import server.Store.Post;
import server.Store.User;

import static server.Store.day;
import static server.Store.fmt;
import static server.Store.m;
import static server.Store.now;
import static server.Store.stamp;
import static server.Store.str;

final class Api {
    static final SecureRandom RANDOM = new SecureRandom();
    /** The paths anyone may call; every other one needs the caller's userid header. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("count", "logout", "user", "user-detail", "user-info",
            "delete-dynamic", "simple-user", "jobs", "tags", "common-data", "about-us", "text", "portraits"));
    static final Set<String> PROFILE_KEYS = new HashSet<>(Arrays.asList("nickname", "school", "occupationid", "occupationname",
            "signature", "introduction", "labelids", "height", "weight", "head_url", "birthday", "education", "annualncome",
            "hometown", "purchaseornot", "whethertobuyacar", "lovestatus", "livingconditions"));
    static final Set<String> NUMBER_KEYS = new HashSet<>(Arrays.asList("occupationid", "height", "weight", "education",
            "annualncome", "purchaseornot", "whethertobuyacar"));

    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(Object data) { return new Reply(0, "成功", data); }

    static Reply ok(Object data, String msg) { return new Reply(0, msg, data); }

    /** A refusal: code 1 reaches the screen (BaseObserver passes 0-2 on), which shows msg when the code is not 0. */
    static Reply fail(String msg) { return new Reply(1, msg, null); }

    private final Store s;
    private final Map<String, String> q;
    private final User me;

    Api(Store s, Map<String, String> params, User me) {
        this.s = s;
        this.q = params;
        this.me = me;
    }

    private String q(String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private int qi(String key, int def) {
        try {
            return Integer.parseInt(q(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private <T> List<T> page(List<T> all, String indexKey, String sizeKey) {
        int size = Math.max(qi(sizeKey, 20), 1), from = (Math.max(qi(indexKey, 1), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Reply call(String path) {
        if (me == null && !OPEN.contains(path)) return new Reply(401, "请先登录", null);
        try {
            return reply(path);
        } catch (Failed f) {
            return f.reply;
        }
    }

    private Reply reply(String path) {
        switch (path) {
            // ---- accounts
            case "count": { // login type for a phone: 0 new (code), 1 password, 2 code then set a password
                if (!q("phone").matches("1\\d{10}")) return fail("请输入正确的手机号");
                User u = s.byPhone(q("phone"));
                return ok(u == null ? 0 : u.password != null ? 1 : 2);
            }
            case "logout": { // sends a login code by SMS
                String phone = q("mobile");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                s.codes.put(phone, new String[]{code, String.valueOf(now())});
                // The code only goes to standard output here and no SMS is sent, so a tester reads
                // the login code from the server log.
                System.out.println("[sms] " + phone + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "user": { // code login, creating the account for a new phone
                String err = checkCode(q("mobile"), q("code"));
                if (err != null) return fail(err);
                User u = s.byPhone(q("mobile"));
                return ok(login(u == null ? s.newUser(q("mobile")) : u), "登录成功");
            }
            case "user-detail": { // password login
                User u = s.byPhone(q("username"));
                if (u == null) return fail("账号不存在");
                if (u.password == null) return fail("该账号未设置密码，请使用验证码登录");
                if (!u.password.equals(q("pwd"))) return fail("密码错误");
                return ok(login(u), "登录成功");
            }
            case "user-info": { // one-key login with the carrier's token "carrier:<phone>"
                String token = q("ali_token");
                // The phone is read straight from the text after "carrier:". A one-key login token
                // from a carrier SDK is opaque and is exchanged on the server for the number, so
                // only tokens in this made-up form log in here.
                String phone = token.startsWith("carrier:") ? token.substring(8) : "";
                if (!phone.matches("1\\d{10}")) return fail("一键登录失败，请使用其他方式登录");
                User u = s.byPhone(phone);
                return ok(login(u == null ? s.newUser(phone) : u), "登录成功");
            }
            case "delete-dynamic": { // checks the code of a password reset
                if (s.byPhone(q("phone")) == null) return fail("账号不存在");
                String err = checkCode(q("phone"), q("code"));
                if (err != null) return fail(err);
                s.verified.put(q("phone"), now());
                return ok(null);
            }
            case "simple-user": { // sets the password after a checked code and logs in
                User u = s.byPhone(q("phone"));
                if (u == null) return fail("账号不存在");
                Long checked = s.verified.get(q("phone"));
                if (checked == null || now() - checked > 30 * 60 * 1000L) return fail("请先验证手机号");
                if (q("pwd").length() < 6 || q("pwd").length() > 20) return fail("密码长度为6-20位");
                u.password = q("pwd");
                s.verified.remove(q("phone"));
                return ok(login(u).get("user"), "密码设置成功");
            }
            case "register-phone": { // chat (type 0) or call (1 voice, 2 video) token
                if (!String.valueOf(me.id).equals(q("userid"))) return fail("用户信息不符");
                if (q("type").equals("0")) {
                    me.chatToken = "rtm:" + me.id + ":" + hex(8);
                    return ok(me.chatToken);
                }
                Call c = null;
                for (Call k : s.calls.values()) if (k.channel.equals(q("channelName"))) c = k;
                if (c == null || (c.from != me.id && c.to != me.id)) return fail("通话不存在");
                if (c.record.status >= 2) return fail("通话已结束");
                return ok("rtc:" + c.channel + ":" + me.id + ":" + hex(8));
            }
            case "follow": // the push device token; empty on logout: no more pushes to that device
                me.deviceToken = q("token").isEmpty() ? null : q("token");
                return ok(null);
            case "submit-report": { // completes the profile after the first login
                String nick = q("nickname"), sex = q("sex");
                if (nick.isEmpty() || nick.length() > 16) return fail("请输入1-16个字的昵称");
                if (!sex.equals("男") && !sex.equals("女")) return fail("请选择性别");
                if (Store.parseDay(q("birthday")) == 0) return fail("请选择生日");
                User inviter = null;
                if (!q("invitationcode").isEmpty()) {
                    for (User u : s.users.values()) if (q("invitationcode").equalsIgnoreCase(u.inviteCode)) inviter = u;
                    if (inviter == null || inviter == me) return fail("邀请码不存在");
                    if (me.invitedBy != 0) return fail("已填写过邀请码");
                }
                me.p.put("nickname", nick);
                me.p.put("sex", sex);
                me.p.put("birthday", q("birthday"));
                me.p.put("head_url", q("picurl"));
                if (inviter != null) {
                    me.invitedBy = inviter.id;
                    s.earnCoins(inviter, s.seed.getAsJsonObject("invitation").get("reward").getAsDouble(), "邀请" + nick + "注册奖励", me.id, "invite");
                }
                return ok(null);
            }
            case "update-setting": { // one profile field: id = key, type = value
                String key = q("id"), value = q("type");
                if (!PROFILE_KEYS.contains(key)) return fail("不支持修改该资料");
                if (key.equals("nickname") && (value.isEmpty() || value.length() > 16)) return fail("请输入1-16个字的昵称");
                if (key.equals("birthday") && Store.parseDay(value) == 0) return fail("生日格式不正确");
                if (key.equals("weight")) value = value.replaceFirst("kg$", ""); // the picker's label, e.g. "48kg"
                if (NUMBER_KEYS.contains(key) && !value.matches("\\d{1,4}")) return fail("资料格式不正确");
                if ((key.equals("labelids") || key.equals("introduction")) && !value.isEmpty()) json("type", JsonElement.class, "资料格式不正确");
                me.p.put(key, value);
                return ok(null, "修改成功");
            }
            case "report": { // the voice signature
                if (!q("voicesignature").isEmpty() && qi("Duration", 0) <= 0) return fail("录音时长不正确");
                me.voice = q("voicesignature");
                me.voiceDuration = me.voice.isEmpty() ? 0 : qi("Duration", 0);
                me.voiceLikes.clear();
                return ok(null, "保存成功");
            }
            case "sync-info": { // replaces the photo album
                JsonArray photos = pictures("UserPhotosList");
                if (photos.size() > 9) return fail("最多上传9张照片");
                me.photos = photos;
                return ok(null);
            }
            case "charge-fee": // the user's position
                try {
                    me.lng = Double.parseDouble(q("lng"));
                    me.lat = Double.parseDouble(q("lat"));
                } catch (NumberFormatException e) {
                    return fail("位置信息不正确");
                }
                me.located = true;
                me.province = q("Province");
                me.city = q("City");
                return ok(null);
            case "send-gift": { // real-name submission (pending until reviewed)
                if (me.authStatus == 1) return fail("认证已通过，不可修改");
                if (me.authStatus == 0) return fail("认证审核中，请耐心等待");
                if (q("realname").isEmpty()) return fail("请输入真实姓名");
                if (!q("idcard").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确");
                if (q("frontside").isEmpty() || q("reverseside").isEmpty() || q("heldidcard").isEmpty()) return fail("请上传身份证照片");
                me.authen = new LinkedHashMap<>();
                for (String k : new String[]{"realname", "idcard", "frontside", "reverseside", "heldidcard"}) me.authen.put(k, q(k));
                me.authenTime = now();
                me.authStatus = 0;
                return ok(null, "提交成功，请等待审核");
            }
            case "authen-info": {
                Map<String, String> a = me.authen == null ? new LinkedHashMap<>() : me.authen;
                return ok(m("Id", me.authen == null ? 0 : me.id, "Realname", a.getOrDefault("realname", ""), "IdCard", a.getOrDefault("idcard", ""),
                        "HeldIdcard", a.getOrDefault("heldidcard", ""), "UserId", me.id, "AddTime", me.authen == null ? "" : fmt(me.authenTime),
                        "Reamrk", "", "Status", Math.max(me.authStatus, 0), "FrontSide", a.getOrDefault("frontside", ""),
                        "ReverseSide", a.getOrDefault("reverseside", ""), "Memo", "信息仅用于实名认证"));
            }

            // ---- profiles and relations
            case "me": {
                return ok(m("Attention", me.following.size(), "Coins", me.coins, "Fans", fans(me).size(),
                        "Friend", friends(me).size(), "NickName", me.nick(), "Picurl", me.head(),
                        "AuthenticationStatus", me.authStatus, "Rankpicurl", s.rankPic(me), "Phone", me.phone,
                        "FeedbackUrl", str(s.seed, "feedbackUrl"), "Menu", s.seed.getAsJsonArray("menu")));
            }
            case "user-data": { // a user's whole page; viewing another user leaves a visit
                User u = peer("userid");
                if (u != me && !me.privacy(1)) s.visits.put(me.id + ">" + u.id, now());
                return ok(userBean(u));
            }
            case "save-common-language": { // follow ("0") or unfollow ("1")
                User u = peer("attentionuserid");
                if (u == me) return fail("不能关注自己");
                if (q("type").equals("1")) {
                    me.following.remove(u.id);
                    return ok(null, "已取消关注");
                }
                if (s.blockedEither(me, u)) return fail("你们之间存在拉黑关系，无法关注");
                me.following.put(u.id, now());
                return ok(null, "关注成功");
            }
            case "move-user-to-black-list": { // block ("0") or unblock ("1")
                User u = peer("UserId");
                if (u == me) return fail("不能拉黑自己");
                if (q("status").equals("1")) {
                    me.blocked.remove(u.id);
                    return ok(null, "已移出黑名单");
                }
                me.blocked.put(u.id, now());
                me.following.remove(u.id);
                u.following.remove(me.id);
                return ok(null, "已加入黑名单");
            }
            case "black-list": {
                List<Object> l = new ArrayList<>();
                List<Map.Entry<Integer, Long>> all = new ArrayList<>(me.blocked.entrySet());
                Collections.reverse(all);
                for (Map.Entry<Integer, Long> e : page(all, "pageindex", "pagesize")) {
                    User u = s.users.get(e.getKey());
                    l.add(m("HeadPicurl", u.head(), "UserId", u.id, "NickName", u.nick(), "AddTime", fmt(e.getValue())));
                }
                return ok(l);
            }
            case "fans": { // 0 intimate, 1 friends, 2 following, 3 fans
                List<User> all;
                switch (q("type")) {
                    case "0": all = intimates(me); break;
                    case "1": all = friends(me); break;
                    case "2": all = users(me.following); break;
                    default: all = fans(me); break;
                }
                List<Object> l = new ArrayList<>();
                for (User u : page(all, "pageindex", "pagesize")) {
                    l.add(m("Age", s.age(u), "HeadPicurl", u.head(), "NickName", u.nick(), "Sex", u.sex(), "UserId", u.id, "voicesignature", u.voice));
                }
                return ok(l);
            }
            case "fetch-session": { // a beckon ("心动") at a user, or at a post's author (type 0)
                User u;
                if (q("type").equals("0")) {
                    Post p = s.posts.get(qi("userid", -1));
                    if (p == null) return fail("动态不存在");
                    u = s.users.get(p.userId);
                } else {
                    u = s.user(q("userid"));
                }
                if (u == null) return fail("用户不存在");
                if (u == me) return fail("不能对自己心动");
                if (!s.beckons.add(me.id + ">" + u.id)) return fail("你已经对TA心动过了");
                return ok(str(s.seed, "beckonPicurl"), "心动成功");
            }
            case "looks": { // 0 who saw me, 1 whom I saw
                boolean mine = !q("type").equals("1");
                List<Map.Entry<String, Long>> all = new ArrayList<>();
                for (Map.Entry<String, Long> e : s.visits.entrySet()) {
                    String[] ids = e.getKey().split(">");
                    if (Integer.parseInt(ids[mine ? 1 : 0]) == me.id) all.add(e);
                }
                all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                boolean allowed = !mine || s.hasPrivilege(me, "looks");
                List<Object> l = new ArrayList<>();
                List<String> vague = new ArrayList<>();
                for (Map.Entry<String, Long> e : page(all, "pageindex", "pagesize")) {
                    User u = s.users.get(Integer.parseInt(e.getKey().split(">")[mine ? 0 : 1]));
                    if (!allowed) {
                        vague.add(u.head());
                        continue;
                    }
                    l.add(m("AddTime", stamp(e.getValue()), "Address", s.address(u), "Age", s.age(u), "HeadPicurl", u.head(),
                            "IsAuthentication", u.authStatus == 1, "IsBeckoning", s.beckons.contains(me.id + ">" + u.id) ? 1 : 0,
                            "IsRealPerson", u.authStatus == 1, "NickName", u.nick(), "Sex", u.sex(), "UserId", u.id,
                            "height", u.p.getOrDefault("height", ""), "occupationname", u.p.getOrDefault("occupationname", "")));
                }
                return ok(m("IsJurisdiction", allowed ? 1 : 0, "Total", all.size(), "LooksUser", l, "VagueHeadPicurl", vague));
            }
            case "set-remark": { // like a user's voice signature
                User u = peer("name");
                if (u.voice.isEmpty()) return fail("TA还没有语音签名");
                if (!u.voiceLikes.add(me.id)) return fail("已经赞过了");
                return ok(null);
            }
            case "user-tags": { // creates (or finds) a tag by name
                String name = q("name");
                if (name.isEmpty() || name.length() > 8) return fail("标签为1-8个字");
                for (JsonObject t : s.tags) if (str(t, "Name").equals(name)) return ok(t);
                JsonObject t = new JsonObject();
                t.addProperty("Id", ++s.seq);
                t.addProperty("Name", name);
                s.tags.add(t);
                return ok(t);
            }
            case "be-vip": { // a switch of any of the three setting lists, by its Type
                int type = qi("type", -1);
                if (s.seedItem("privacyTypes", "Type", type) == null && s.seedItem("noticeTypes", "Type", type) == null
                        && !privileges(me).contains(s.seedItem("privileges", "Type", type))) return fail("设置项不存在");
                me.privacy.put(type, q("status").equals("1") ? 1 : 0);
                return ok(null);
            }
            case "private-setting": { // privacy (off by default), new-message and privilege switches (on by default)
                List<Object> l = new ArrayList<>(), notice = new ArrayList<>(), privilege = new ArrayList<>();
                for (JsonObject o : s.list("privacyTypes")) {
                    int type = o.get("Type").getAsInt();
                    l.add(m("Type", type, "Title", str(o, "Title"), "Status", me.privacy.getOrDefault(type, 0)));
                }
                for (JsonObject o : s.list("noticeTypes")) {
                    int type = o.get("Type").getAsInt();
                    notice.add(m("Type", type, "Title", str(o, "Title"), "Status", me.privacy.getOrDefault(type, 1)));
                }
                for (JsonObject o : privileges(me)) {
                    int type = o.get("Type").getAsInt();
                    privilege.add(m("Type", type, "Title", str(o, "Title"), "SubTitle", str(o, "SubTitle"), "IsSel", me.privacy.getOrDefault(type, 1) == 1));
                }
                return ok(m("list", l, "notice", notice, "privilege", privilege));
            }
            case "charge-set": {
                List<Object> l = new ArrayList<>();
                for (JsonObject o : s.list("chargeTypes")) {
                    int type = o.get("Type").getAsInt();
                    l.add(m("Type", type, "Title", str(o, "Title"), "Coins", me.charges.get(type), "Status", me.chargeOn.get(type)));
                }
                return ok(m("list", l));
            }
            case "remove-friend": { // sets a call price
                JsonObject t = s.seedItem("chargeTypes", "Type", qi("type", -1));
                if (t == null) return fail("收费项不存在");
                double coins;
                try {
                    coins = Double.parseDouble(q("coins"));
                } catch (NumberFormatException e) {
                    return fail("请输入正确的价格");
                }
                if (coins < 0 || coins > t.get("Max").getAsDouble()) return fail("价格范围为0-" + t.get("Max").getAsInt() + "金币");
                me.charges.put(qi("type", -1), coins);
                return ok(null, "设置成功");
            }
            case "unlock-user": { // switches a call charge on or off
                if (s.seedItem("chargeTypes", "Type", qi("type", -1)) == null) return fail("收费项不存在");
                me.chargeOn.put(qi("type", -1), q("status").equals("1") ? 1 : 0);
                return ok(null);
            }

            // ---- home lists
            case "nearby-list": return ok(nearby());
            case "hello-list": { // users not yet talked to, offered for a greeting
                List<Object> l = new ArrayList<>();
                for (User u : s.users.values()) {
                    if (u == me || s.blockedEither(me, u) || !u.sex().equals(opposite(me)) && !opposite(me).isEmpty()) continue;
                    Conv c = mine().get(u.id);
                    if (c != null && !c.msgs.isEmpty() || l.size() >= 6) continue;
                    l.add(m("City", s.address(u), "Userid", u.id, "HeadPicurl", u.head(), "NickName", u.nick()));
                }
                return ok(l);
            }
            case "say-hello": { // a greeting message to each chosen user
                for (JsonElement e : json("id", JsonArray.class, "参数错误")) {
                    JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("Userid") : e;
                    User u = id == null ? null : s.user(id.getAsString());
                    if (u == null || u == me || s.blockedEither(me, u)) continue;
                    Msg msg = s.message(me, u, 1, str(s.seed, "greeting"), "hello" + hex(6));
                    s.store(msg);
                    s.relay(me.id, u.id, s.model(msg));
                }
                return ok(null, "打招呼成功");
            }
            case "ads": {
                List<Object> l = new ArrayList<>();
                for (JsonObject o : s.list("ads")) {
                    if (String.valueOf(o.get("type").getAsInt()).equals(q("type"))) l.add(m("adimg", str(o, "adimg"), "adurl", str(o, "adurl")));
                }
                return ok(l);
            }

            // ---- posts
            case "user-dynamics": { // feed: 0 newest, 1 hot, 2 followed
                List<Post> all = new ArrayList<>();
                for (Post p : s.posts.values()) {
                    User a = s.users.get(p.userId);
                    if (s.blockedEither(me, a) || q("type").equals("2") && !s.follows(me, a)) continue;
                    all.add(p);
                }
                Comparator<Post> newest = (a, b) -> Long.compare(b.time, a.time);
                all.sort(q("type").equals("1") ? Comparator.<Post>comparingInt(p -> -(p.likes.size() + s.commentCount(p))).thenComparing(newest) : newest);
                return ok(dynamics(page(all, "pageindex", "pagesize")));
            }
            case "dynamics": { // one user's posts
                User u = peer("userid");
                return ok(dynamics(page(s.postsOf(u.id), "pageindex", "pagesize")));
            }
            case "dynamic-detail": {
                Post p = s.posts.get(qi("dynamicid", -1));
                return p == null ? fail("动态不存在或已删除") : ok(s.dynamic(p, me));
            }
            case "token-configs": { // counts a view
                Post p = post("id");
                p.views++;
                return ok(null);
            }
            case "publish-dynamic": {
                JsonArray pics = q("piclist").isEmpty() ? new JsonArray() : pictures("piclist");
                if (pics.size() > 9) return fail("最多9张图片");
                if (q("content").isEmpty() && pics.size() == 0 && q("voice").isEmpty()) return fail("请输入动态内容");
                Post p = new Post();
                p.id = ++s.seq;
                p.userId = me.id;
                p.content = q("content");
                p.pics = pics;
                p.address = q("address");
                p.voice = q("voice");
                p.duration = qi("duration", 0);
                p.time = now();
                s.posts.put(p.id, p);
                return ok(null, "发布成功");
            }
            case "remove-from-black-list": { // deletes one's own post
                Post p = post("UserIds");
                if (p.userId != me.id) return fail("只能删除自己的动态");
                s.posts.remove(p.id);
                s.comments.removeIf(c -> c.postId == p.id);
                s.notices.removeIf(n -> n.postId == p.id);
                return ok(null, "删除成功");
            }
            case "pics": { // likes a post
                Post p = post("id");
                if (p.likes.containsKey(me.id)) return fail("已经赞过了");
                p.likes.put(me.id, now());
                if (p.userId != me.id) notice(p.userId, 3, p.id, "", "");
                return ok(null);
            }
            case "add-comment": { // comments on a post, or replies to a comment
                Post p = post("id");
                if (q("content").isEmpty()) return fail("请输入评论内容");
                if (q("content").length() > 200) return fail("评论不能超过200字");
                Comment parent = s.comment(qi("parentid", 0));
                if (qi("parentid", 0) != 0 && (parent == null || parent.postId != p.id)) return fail("评论不存在");
                Comment c = new Comment();
                c.id = ++s.seq;
                c.postId = p.id;
                c.userId = me.id;
                c.content = q("content");
                c.parentId = parent == null ? 0 : parent.id;
                c.parentUserId = parent == null ? 0 : parent.userId;
                c.time = now();
                s.comments.add(c);
                if (parent != null && parent.userId != me.id) {
                    notice(parent.userId, 2, p.id, c.content, s.users.get(parent.userId).nick());
                }
                if (p.userId != me.id && (parent == null || parent.userId != p.userId)) notice(p.userId, 1, p.id, c.content, "");
                return ok(null, "评论成功");
            }
            case "comments": {
                Post p = post("id");
                List<Comment> all = new ArrayList<>();
                for (Comment c : s.comments) if (c.postId == p.id) all.add(0, c);
                List<Object> l = new ArrayList<>();
                for (Comment c : page(all, "pageindex", "pagesize")) {
                    User u = s.users.get(c.userId), pu = s.users.get(c.parentUserId);
                    l.add(m("UserId", u.id, "NickName", u.nick(), "HeadPicurl", u.head(), "AddTime", stamp(c.time), "Content", c.content,
                            "ParentNickName", pu == null ? "" : pu.nick(), "ParentUserId", c.parentUserId, "IsOne", c.parentId == 0,
                            "CommentId", c.id, "Lable", c.userId == p.userId ? "作者" : ""));
                }
                return ok(l);
            }
            case "replies": { // who liked a post, as comment rows
                Post p = post("id");
                List<Map.Entry<Integer, Long>> all = new ArrayList<>(p.likes.entrySet());
                Collections.reverse(all);
                List<Object> l = new ArrayList<>();
                for (Map.Entry<Integer, Long> e : page(all, "pageindex", "pagesize")) {
                    User u = s.users.get(e.getKey());
                    l.add(m("UserId", u.id, "NickName", u.nick(), "HeadPicurl", u.head(), "AddTime", stamp(e.getValue()), "Content", "赞了这条动态",
                            "ParentNickName", "", "ParentUserId", 0, "IsOne", true, "CommentId", 0, "Lable", u.id == p.userId ? "作者" : ""));
                }
                return ok(l);
            }
            case "dynamic-notifies": { // likes and comments on my posts; reading them clears the badge
                List<Notice> all = new ArrayList<>();
                for (Notice n : s.notices) if (n.to == me.id) all.add(0, n);
                List<Object> l = new ArrayList<>();
                for (Notice n : page(all, "pageindex", "pagesize")) {
                    n.read = true;
                    User u = s.users.get(n.from);
                    Post p = s.posts.get(n.postId);
                    l.add(m("Type", n.type, "Content", n.content, "HeadPicurl", u.head(), "NickaName", u.nick(), "Addtime", fmt(n.time),
                            "UserDynamic", s.dynamic(p, me), "ParentNickName", n.parentNick,
                            "DynamicPicurl", p.pics.size() > 0 ? str(p.pics.get(0).getAsJsonObject(), "picurl") : ""));
                }
                return ok(l);
            }

            // ---- chat
            case "dynamic-action": return send();
            case "read-all": return control();
            case "chat-list": {
                List<Conv> all = new ArrayList<>();
                for (Conv c : mine().values()) if (!c.msgs.isEmpty()) all.add(c);
                all.sort(Comparator.<Conv>comparingInt(c -> -c.topping).thenComparing(c -> -last(c).ts));
                List<Object> l = new ArrayList<>();
                for (Conv c : all) {
                    User u = s.users.get(c.peer);
                    Msg last = last(c);
                    l.add(m("id", c.id, "userid", u.id, "nickname", u.nick(), "headurl", u.head(), "content", chat(last),
                            "address", s.address(u), "newtime", fmt(last.ts), "isfriend", s.friends(me, u), "rankpicurl", s.rankPic(u),
                            "readstatus", last.readstatus, "readstatuscount", c.unread, "sendstatus", 1, "topping", c.topping));
                }
                return ok(l);
            }
            case "msg-list": { // history with a peer, newest first; reading it clears the unread count
                User u = peer("fromuserid");
                Conv c = mine().get(u.id);
                List<Msg> all = new ArrayList<>();
                if (c != null) {
                    all.addAll(c.msgs);
                    Collections.reverse(all);
                    c.unread = 0;
                    for (Msg msg : c.msgs) if (msg.from == u.id) msg.readstatus = 1;
                }
                List<Object> l = new ArrayList<>();
                for (Msg msg : page(all, "pageIndex", "pageSize")) l.add(JsonParser.parseString(chat(msg)));
                return ok(m("list", l));
            }
            case "msg-count": {
                int chats = 0, notices = 0;
                for (Conv c : mine().values()) chats += c.unread;
                for (Notice n : s.notices) if (n.to == me.id && !n.read) notices++;
                return ok(m("msgcount", chats, "unread", notices));
            }
            case "base-data": // deletes all my chats
                s.convs.remove(me.id);
                return ok(null, "删除成功");
            case "base-config": // marks all my chats read
                for (Conv c : mine().values()) {
                    c.unread = 0;
                    for (Msg msg : c.msgs) if (msg.to == me.id) msg.readstatus = 1;
                }
                return ok(null);
            case "delete-conversation": {
                Map<Integer, Conv> mine = mine();
                Conv c = null;
                for (Conv k : mine.values()) if (k.id == qi("id", -1)) c = k;
                if (c == null) return fail("会话不存在");
                mine.remove(c.peer);
                return ok(null, "删除成功");
            }
            case "unfollow": { // clears the history with a peer
                User u = peer("userid");
                Conv c = mine().get(u.id);
                if (c != null) {
                    c.msgs.clear();
                    c.unread = 0;
                }
                return ok(null, "聊天记录已清空");
            }
            case "username-login": { // pins ("1") or unpins a conversation
                for (Conv c : mine().values()) {
                    if (c.id == qi("id", -1)) {
                        c.topping = q("type").equals("1") ? 1 : 0;
                        return ok(null);
                    }
                }
                return fail("会话不存在");
            }
            case "delete-comment": // deletes one message from my history
            case "sign-in": { // drops a failed message before it is sent again
                Conv c = null;
                Msg msg = null;
                for (Conv k : mine().values()) {
                    if (s.find(k, q("msgno")) != null) {
                        c = k;
                        msg = s.find(k, q("msgno"));
                    }
                }
                if (msg == null) return path.equals("sign-in") ? ok(null) : fail("消息不存在");
                c.msgs.remove(msg);
                return ok(null);
            }
            case "receive-task-reward": { // revokes my message (within 2 minutes)
                Msg msg = null;
                for (Conv k : mine().values()) if (s.find(k, q("msgno")) != null) msg = s.find(k, q("msgno"));
                if (msg == null) return fail("消息不存在");
                if (msg.from != me.id) return fail("只能撤回自己的消息");
                if (now() - msg.ts > 2 * 60 * 1000L) return fail("超过2分钟的消息不能撤回");
                msg.type = 7;
                return ok(null, "已撤回");
            }
            case "search-chat": {
                if (q("keyword").isEmpty()) return fail("请输入关键词");
                List<Object> l = new ArrayList<>();
                for (Conv c : mine().values()) {
                    User u = s.users.get(c.peer);
                    for (int i = c.msgs.size() - 1; i >= 0; i--) {
                        Msg msg = c.msgs.get(i);
                        if ((msg.type == 1 || msg.type == 12) && msg.content != null && msg.content.contains(q("keyword"))) {
                            l.add(m("userid", u.id, "nickname", u.nick(), "headurl", u.head(), "content", chat(msg)));
                        }
                    }
                }
                return ok(l);
            }
            case "chat-user-info": {
                User u = peer("userid");
                Conv c = s.conv(me.id, u.id);
                return ok(m("istopping", c.topping, "nickname", u.nick(), "headurl", u.head(), "isattention", s.follows(me, u), "friendid", c.id));
            }
            case "chat-top": {
                User u = peer("userid");
                return ok(m("photosList", u.photos, "address", s.address(u), "isauthentication", u.authStatus == 1, "basicinfo", s.basicInfo(u)));
            }
            case "chat-shortcuts": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : s.seed.getAsJsonArray("shortcuts")) l.add(m("Content", e.getAsString()));
                return ok(l);
            }
            case "topic": {
                JsonArray t = s.seed.getAsJsonArray("topics");
                return ok(m("Content", t.get(RANDOM.nextInt(t.size())).getAsString()));
            }
            case "conversation": { // a question card to send to the peer
                peer("touserid");
                JsonArray all = s.seed.getAsJsonArray("questions");
                JsonObject o = all.get(RANDOM.nextInt(all.size())).getAsJsonObject();
                return ok(m("Id", o.get("Id").getAsInt(), "Problem", str(o, "Problem"), "Answer", str(o, "Answer"), "reply", "", "Status", 0));
            }
            case "common-languages": {
                List<Object> l = new ArrayList<>();
                for (JsonObject o : s.phrases) if (o.get("UserId").getAsInt() == 0 || o.get("UserId").getAsInt() == me.id) l.add(o);
                return ok(l);
            }
            case "burif-tokens": { // adds a phrase of mine
                if (q("content").isEmpty() || q("content").length() > 50) return fail("常用语为1-50个字");
                JsonObject o = new JsonObject();
                o.addProperty("Id", ++s.seq);
                o.addProperty("UserId", me.id);
                o.addProperty("Content", q("content"));
                s.phrases.add(o);
                return ok(null, "添加成功");
            }
            case "add-to-black-list": { // removes a phrase of mine
                for (JsonObject o : s.phrases) {
                    if (o.get("Id").getAsInt() == qi("id", -1)) {
                        if (o.get("UserId").getAsInt() != me.id) return fail("系统常用语不能删除");
                        s.phrases.remove(o);
                        return ok(null, "删除成功");
                    }
                }
                return fail("常用语不存在");
            }
            case "portraits": return ok(s.seed.getAsJsonArray("reportReasons"));
            case "vip-google-ok": { // a report
                if (q("ReportType").isEmpty()) return fail("请选择举报原因");
                if (s.user(q("DataUserId")) == null) return fail("被举报用户不存在");
                Map<String, String> r = new LinkedHashMap<>(q);
                r.put("from", String.valueOf(me.id));
                r.put("time", fmt(now()));
                s.reports.add(r);
                return ok(null, "举报成功，我们会尽快处理");
            }

            // ---- calls
            case "channel": { // opens a call: 98 when the callee takes no such calls
                User to = s.user(q("touserid"));
                int type = qi("type", 0);
                if (to == null || to == me) return fail("用户不存在");
                if (type != 1 && type != 2) return fail("通话类型错误");
                if (s.blockedEither(me, to)) return new Reply(98, "对方暂时无法接听", null);
                if (to.chargeOn.getOrDefault(type, 0) != 1) return new Reply(98, type == 1 ? "对方未开启语音通话" : "对方未开启视频通话", null);
                if (me.coins < to.charges.getOrDefault(type, 0.0)) return new Reply(99, "金币不足，请充值", null);
                Call c = new Call();
                c.msgNo = "call" + hex(8);
                c.channel = "ch" + me.id + "_" + to.id + "_" + hex(4);
                c.from = me.id;
                c.to = to.id;
                c.type = type;
                c.record = s.message(me, to, type == 1 ? 5 : 6, "", c.msgNo);
                s.calls.put(c.msgNo, c);
                s.store(c.record);
                s.relay(me.id, to.id, s.model(c.record));
                return ok(m("channelName", c.channel, "msgNo", c.msgNo));
            }
            case "username-register": { // a call's state: 1 answered, 2 refused, 3 ended, 4 cancelled, 5 no answer
                Call c = s.calls.get(q("msgNo"));
                if (c == null || !c.channel.equals(q("channelName")) || (c.from != me.id && c.to != me.id)) return fail("通话不存在");
                int status = qi("type", -1);
                if (status < 1 || status > 5) return fail("通话状态错误");
                c.record.status = status;
                c.record.seconds = Math.max(qi("seconds", 0), 0);
                s.relay(me.id, c.from == me.id ? c.to : c.from, s.model(c.record));
                return ok(null);
            }
            case "save-info": { // charges the caller one minute of talk
                Call c = s.calls.get(q("msgNo"));
                if (c == null || !c.channel.equals(q("channel_name")) || (c.from != me.id && c.to != me.id)) return fail("通话不存在");
                User from = s.users.get(c.from), to = s.users.get(c.to);
                double price = to.charges.getOrDefault(c.type, 0.0);
                if (!s.pay(from, price, (c.type == 1 ? "语音" : "视频") + "通话1分钟(" + to.nick() + ")", to.id)) return new Reply(99, "金币不足，请充值", null);
                s.earnPoints(to, price, (c.type == 1 ? "语音" : "视频") + "通话收益(" + from.nick() + ")", from.id);
                return ok(null);
            }

            // ---- gifts and money
            case "register-items": return ok(s.seed.getAsJsonArray("giftColumns"));
            case "gifts": {
                List<Object> l = new ArrayList<>();
                for (JsonObject g : s.list("gifts")) {
                    if (!String.valueOf(g.get("type").getAsInt()).equals(q("type"))) continue;
                    if (!q("cid").isEmpty() && !String.valueOf(g.get("cid").getAsInt()).equals(q("cid"))) continue;
                    l.add(gift(g, 0));
                }
                return ok(m("Coins", me.coins, "result", l));
            }
            case "like-action": { // sends a gift: paid from the balance, raises closeness
                User to = s.user(q("userid"));
                JsonObject g = s.seedItem("gifts", "Id", qi("giftid", -1));
                if (to == null || to == me) return fail("用户不存在");
                if (g == null) return fail("礼物不存在");
                Reply r = giftCheck(g);
                if (r != null) return r;
                if (!s.giveGift(me, to, g, Math.max(qi("giftcount", 1), 1))) return new Reply(99, "金币不足，请充值", null);
                return ok(null, "赠送成功");
            }
            case "gift-wall": {
                User u = peer("userid");
                return ok(m("GiftSum", giftCounts(u).values().stream().mapToInt(Integer::intValue).sum(), "HeadPicurl", u.head(),
                        "NickName", u.nick(), "Gift", giftWall(u)));
            }
            case "guard-list": {
                User u = peer("userid");
                List<Object> l = new ArrayList<>();
                for (Object[] g : guards(u)) {
                    User f = (User) g[0];
                    l.add(m("closescore", g[1], "coins", ((Double) g[1]).intValue(), "guardtime", stamp((Long) g[2]), "id", f.id, "userid", f.id,
                            "HeadPicurl", f.head(), "NickName", f.nick(), "Sex", f.sex(), "Age", s.age(f)));
                }
                return ok(l);
            }
            case "balance": return ok(me.coins);
            case "recharge": return ok(m("Money", me.coins, "ResultList", s.seed.getAsJsonArray("recharge")));
            case "apply-private-photos": { // a recharge order, left unpaid
                JsonObject pack = s.seedItem("recharge", "Id", qi("id", -1));
                if (pack == null) return fail("充值套餐不存在");
                return order("recharge", pack.get("Id").getAsInt(), pack.get("Money").getAsDouble(), pack.get("Coins").getAsInt() + "金币");
            }
            case "upload-location": { // a nobility order, left unpaid
                for (JsonElement r : s.seed.getAsJsonArray("ranks")) {
                    for (JsonElement e : r.getAsJsonObject().getAsJsonArray("prices")) {
                        JsonObject price = e.getAsJsonObject();
                        if (price.get("Id").getAsInt() == qi("typeid", -1)) {
                            return order("rank", price.get("Id").getAsInt(), price.get("Money").getAsDouble(), str(price, "Memo"));
                        }
                    }
                }
                return fail("贵族套餐不存在");
            }
            case "nobility-list": {
                List<Object> l = new ArrayList<>();
                for (JsonObject r : s.list("ranks")) {
                    Set<String> has = new HashSet<>();
                    for (JsonElement h : r.getAsJsonArray("has")) has.add(h.getAsString());
                    List<Object> privileges = new ArrayList<>(), prices = new ArrayList<>();
                    for (JsonObject p : s.list("privileges")) {
                        privileges.add(m("Title", str(p, "Title"), "SubTitle", str(p, "SubTitle"), "Icon", str(p, "Icon"),
                                "Picurl", str(p, "Picurl"), "IsContain", has.contains(str(p, "Key"))));
                    }
                    for (JsonElement pe : r.getAsJsonArray("prices")) {
                        JsonObject p = pe.getAsJsonObject();
                        prices.add(m("Id", p.get("Id").getAsInt(), "Title", str(p, "Title"), "Money", p.get("Money").getAsDouble(), "Memo", str(p, "Memo")));
                    }
                    l.add(m("Name", str(r, "Name"), "Picurl", str(r, "Picurl"), "JurisdictionCount", has.size(), "Jurisdiction", privileges, "UserRankPrice", prices));
                }
                return ok(l);
            }
            case "points": {
                double perYuan = s.seed.get("pointsPerYuan").getAsDouble();
                return ok(m("Points", me.points, "Money", Math.floor(me.points / perYuan * 100) / 100, "IsOpen", me.points >= 10 * perYuan, "Url", str(s.seed, "pointsUrl")));
            }
            case "payment-records": { // one month of my coin (type 0) or point (type 1) entries, older than `time`
                int kind = q("type").equals("1") ? 1 : 0;
                String month = null;
                List<Object> l = new ArrayList<>();
                for (int i = s.ledger.size() - 1; i >= 0; i--) {
                    Entry e = s.ledger.get(i);
                    String em = day(e.time).substring(0, 7);
                    if (e.userId != me.id || e.kind != kind || !q("time").isEmpty() && em.compareTo(q("time")) >= 0) continue;
                    if (month == null) month = em;
                    if (!em.equals(month)) break;
                    l.add(m("addtime", fmt(e.time), "changeDesc", e.desc, "type", e.type, "payPoints", e.amount, "afterMoney", e.after, "unit", kind == 0 ? "金币" : "积分"));
                }
                return month == null ? ok(null) : ok(m("time", month, "accountlog", l));
            }
            case "coins": { // id 0: the rewards of finished tasks
                if (qi("id", -1) != 0) return fail("红包不存在或已领取");
                double total = 0;
                for (JsonObject t : s.list("tasks")) {
                    String key = t.get("ID").getAsInt() + (t.get("Type").getAsInt() == 0 ? "" : "@" + day(now()));
                    if (taskDone(t) && me.tasksPaid.add(key)) {
                        total += t.get("Coins").getAsDouble();
                        s.earnCoins(me, t.get("Coins").getAsDouble(), "任务奖励：" + str(t, "Title"), 0, "task");
                    }
                }
                return ok(m("coins", total, "unit", "金币"));
            }
            case "tasks": {
                List<Object> l = new ArrayList<>();
                for (JsonObject t : s.list("tasks")) {
                    l.add(m("AddTime", "", "Coins", t.get("Coins").getAsDouble(), "CoinsMemo", "+" + t.get("Coins").getAsInt() + "金币",
                            "IsComplete", taskDone(t), "ID", t.get("ID").getAsInt(), "Memo", str(t, "Memo"), "Picurl", str(t, "Picurl"),
                            "Sex", "", "Title", str(t, "Title"), "Type", t.get("Type").getAsInt(), "Url", str(t, "Url")));
                }
                return ok(l);
            }
            case "sign-info": {
                List<Object> l = new ArrayList<>();
                int done = signedInWeek();
                JsonArray week = s.seed.getAsJsonArray("signWeek");
                for (int i = 0; i < week.size(); i++) {
                    JsonObject d = week.get(i).getAsJsonObject();
                    l.add(m("IsSign", i < done, "Picurl", str(d, "Picurl"), "Remark", "+" + d.get("coins").getAsInt() + "金币"));
                }
                return ok(m("Id", me.id, "today", day(now()).equals(me.lastSign), "continuitydays", streak(), "list", l));
            }
            case "burif-data": { // today's sign-in
                if (day(now()).equals(me.lastSign)) return fail("您今天已经签到过了，明天再来吧~");
                int done = signedInWeek();
                JsonArray week = s.seed.getAsJsonArray("signWeek");
                me.signDays = streak() + 1;
                me.lastSign = day(now());
                double coins = week.get(done % week.size()).getAsJsonObject().get("coins").getAsDouble();
                s.earnCoins(me, coins, "签到奖励(第" + (done % week.size() + 1) + "天)", 0, "sign");
                return ok(null, "签到成功，获得" + (int) coins + "金币");
            }
            case "invitation": {
                JsonObject o = s.seed.getAsJsonObject("invitation");
                return ok(m("invitationcode", me.inviteCode, "rule", str(o, "rule"), "one", str(o, "one"), "two", str(o, "two"), "three", str(o, "three"),
                        "title", str(o, "title"), "subtitle", str(o, "subtitle"), "picurl", str(o, "picurl"), "url", str(o, "url") + me.inviteCode,
                        "sharepicurl", str(o, "sharepicurl")));
            }
            case "user-invitations": { // users I invited
                List<User> all = new ArrayList<>();
                for (User u : s.users.values()) if (u.invitedBy == me.id) all.add(0, u);
                List<Object> l = new ArrayList<>();
                for (User u : page(all, "pageindex", "pagesize")) {
                    l.add(m("headpicurl", u.head(), "userid", u.id, "username", u.nick(), "addtime", u.regTime, "memo", "已注册"));
                }
                return ok(l);
            }
            case "invitation-history": { // my invitation rewards
                List<Entry> all = new ArrayList<>();
                for (Entry e : s.ledger) if (e.userId == me.id && e.tag.equals("invite")) all.add(0, e);
                List<Object> l = new ArrayList<>();
                for (Entry e : page(all, "pageindex", "pagesize")) {
                    User u = s.users.get(e.other);
                    l.add(m("headpicurl", u == null ? "" : u.head(), "userid", e.other, "username", u == null ? "" : u.nick(), "addtime", e.time,
                            "memo", e.desc + " +" + Store.fmtMoney(e.amount) + "金币"));
                }
                return ok(l);
            }
            case "base": // deletes the caller's account
                s.deleteUser(me);
                return ok(null, "账号已注销");

            // ---- catalogues
            case "jobs": return ok(s.seed.getAsJsonArray("jobs"));
            case "tags": return ok(s.tags);
            case "common-data": return ok(s.seed.getAsJsonObject("commonData"));
            case "about-us": return ok(s.seed.getAsJsonObject("about"));
            case "text": return ok(str(s.seed, "voiceSignText"));
            case "example-introduction": return ok(s.seed.getAsJsonObject("example"));
            default: return new Reply(404, "接口不存在：" + path, null);
        }
    }

    // ---- helpers of the cases above

    /** Ends a call early with its failure reply. */
    private static final class Failed extends RuntimeException {
        final Reply reply;

        Failed(Reply reply) {
            super(reply.msg, null, false, false);
            this.reply = reply;
        }
    }

    /** The user named by a parameter; fails the call when there is none. */
    private User peer(String key) {
        User u = s.user(q(key));
        if (u == null) throw new Failed(fail("用户不存在"));
        return u;
    }

    private Post post(String key) {
        Post p = s.posts.get(qi(key, -1));
        if (p == null) throw new Failed(fail("动态不存在或已删除"));
        return p;
    }

    /** A parameter holding JSON; fails the call with msg when it does not parse as the given type. */
    private <T extends JsonElement> T json(String key, Class<T> type, String msg) {
        try {
            return type.cast(JsonParser.parseString(q(key)));
        } catch (RuntimeException e) {
            throw new Failed(fail(msg));
        }
    }

    /** A picture list [{picurl, width, height}]. */
    private JsonArray pictures(String key) {
        JsonArray l = json(key, JsonArray.class, "图片格式不正确");
        for (JsonElement e : l) if (!e.isJsonObject() || str(e.getAsJsonObject(), "picurl").isEmpty()) throw new Failed(fail("图片地址为空"));
        return l;
    }

    private Map<Integer, Conv> mine() { return s.convs.getOrDefault(me.id, Collections.emptyMap()); }

    private String checkCode(String phone, String code) {
        if (!phone.matches("1\\d{10}")) return "请输入正确的手机号";
        if (code.isEmpty()) return "请输入验证码";
        String[] sent = s.codes.get(phone);
        if (sent == null || now() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) return "验证码已失效，请重新获取";
        if (!sent[0].equals(code)) return "验证码错误";
        s.codes.remove(phone);
        return null;
    }

    private Map<String, Object> login(User u) {
        u.session = hex(16);
        return m("user", m("nickname", u.nick(), "user_id", u.id, "user_name", String.valueOf(u.id), "answer", "", "sex", u.sex(),
                "birthday", u.p.getOrDefault("birthday", ""), "pay_points", (int) u.points, "head_url", u.head(), "deviceToken", u.deviceToken),
                "token", u.session);
    }

    private Map<String, Object> userBean(User u) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String k : new String[]{"birthday", "height", "lovestatus", "hometown", "livingconditions", "weight", "signature",
                "introduction", "labelids", "occupationname", "school", "nickname"}) {
            b.put(k, u.p.getOrDefault(k, ""));
        }
        for (String k : new String[]{"annualncome", "purchaseornot", "education", "whethertobuyacar", "occupationid"}) {
            b.put(k, u.p.getOrDefault(k, "").isEmpty() ? 0 : Integer.parseInt(u.p.get(k)));
        }
        double d = s.distance(me, u);
        int praises = u.voiceLikes.size(), beckoned = 0;
        List<Post> own = s.postsOf(u.id);
        List<String> pics = new ArrayList<>();
        for (Post p : own) {
            praises += p.likes.size();
            for (JsonElement e : p.pics) if (pics.size() < 4) pics.add(str(e.getAsJsonObject(), "picurl"));
        }
        for (String k : s.beckons) if (k.endsWith(">" + u.id)) beckoned++;
        boolean allDone = true;
        for (JsonObject t : s.list("tasks")) if (t.get("Type").getAsInt() == 0 && !taskDone(t, u)) allDone = false;
        JsonObject rank = s.rankOf(u);
        List<Object[]> guards = guards(u);
        User guard = guards.isEmpty() ? null : (User) guards.get(0)[0];
        boolean intro = !u.p.getOrDefault("introduction", "").isEmpty();
        b.putAll(m("sex", u.sex(), "head_url", u.head(), "user_id", u.id, "user_name", String.valueOf(u.id), "Distance", d < 0 ? 0 : Math.round(d),
                "GetPraises", praises, "IsIntroduction", intro ? 2 : 0, "Introductionrefusal", "", "HeadPicurlTask", task(u, "avatar"),
                "VoicesignatureTask", task(u, "voice"), "IntroductionTask", intro ? "" : "完善自我介绍，更容易获得关注", "IsTask", allDone,
                "RankList", rank == null ? null : m("Picurl", str(rank, "Picurl"), "Position", s.list("ranks").indexOf(rank), "Title", str(rank, "Name")),
                "IsBlack", me.blocked.containsKey(u.id), "Gift", giftWall(u), "photosList", u.photos,
                "voicesignature", m("Url", u.voice, "Duration", u.voiceDuration, "Likes", u.voiceLikes.size(), "IsLikes", u.voiceLikes.contains(me.id)),
                "IsAuthentication", u.authStatus == 1,
                "GuardUser", guard == null ? null : m("HeadPicurl", guard.head(), "GuardRemark", guard.nick() + " 守护值" + Store.fmtMoney((Double) guards.get(0)[1])),
                "UserInfo", s.basicInfo(u), "UserBeckoningCount", beckoned, "IsAttention", s.follows(me, u),
                "AuthenticationList", u.authStatus == 1 ? Collections.singletonList(m("Picurl", "seed/auth/realname.png", "Name", "实名认证")) : new ArrayList<>(),
                "UserDynamic", pics, "UserDynamicCount", own.size()));
        return b;
    }

    private String task(User u, String check) {
        for (JsonObject t : s.list("tasks")) {
            if (str(t, "check").equals(check)) return taskDone(t, u) ? "" : str(t, "Title") + "可得" + t.get("Coins").getAsInt() + "金币";
        }
        return "";
    }

    private boolean taskDone(JsonObject t) { return taskDone(t, me); }

    private boolean taskDone(JsonObject t, User u) {
        switch (str(t, "check")) {
            case "avatar": return !u.head().isEmpty();
            case "voice": return !u.voice.isEmpty();
            case "authen": return u.authStatus == 1;
            case "sign": return day(now()).equals(u.lastSign);
            case "post":
                for (Post p : s.postsOf(u.id)) if (day(p.time).equals(day(now()))) return true;
                return false;
            default: return false;
        }
    }

    /** Days signed in a row as of today (0 once a day was missed). */
    private int streak() {
        String today = day(now()), yesterday = day(now() - 24 * 3600 * 1000L);
        return today.equals(me.lastSign) || yesterday.equals(me.lastSign) ? me.signDays : 0;
    }

    /** Days of the current 7-day round already signed. */
    private int signedInWeek() {
        int n = streak(), week = s.seed.getAsJsonArray("signWeek").size();
        if (n == 0) return 0;
        return day(now()).equals(me.lastSign) ? (n - 1) % week + 1 : n % week;
    }

    private List<Map<String, Object>> dynamics(List<Post> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : l) out.add(s.dynamic(p, me));
        return out;
    }

    private void notice(int to, int type, int postId, String content, String parentNick) {
        Notice n = new Notice();
        n.to = to;
        n.from = me.id;
        n.type = type;
        n.postId = postId;
        n.content = content;
        n.parentNick = parentNick;
        n.time = now();
        s.notices.add(n);
    }

    private List<User> users(Map<Integer, Long> ids) {
        List<User> l = new ArrayList<>();
        for (int id : ids.keySet()) l.add(0, s.users.get(id));
        return l;
    }

    private List<User> fans(User u) {
        List<User> l = new ArrayList<>();
        for (User f : s.users.values()) if (f.following.containsKey(u.id)) l.add(f);
        return l;
    }

    private List<User> friends(User u) {
        List<User> l = new ArrayList<>();
        for (User f : users(u.following)) if (s.friends(u, f)) l.add(f);
        return l;
    }

    /** Users who exchanged gifts with u, closest first. */
    private List<User> intimates(User u) {
        Map<Integer, Double> score = new LinkedHashMap<>();
        for (Store.Gift g : s.gifts) {
            if (g.from == u.id) score.merge(g.to, g.coins, Double::sum);
            if (g.to == u.id) score.merge(g.from, g.coins, Double::sum);
        }
        List<User> l = new ArrayList<>();
        score.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> l.add(s.users.get(e.getKey())));
        return l;
    }

    /** The seed privileges the user's rank holds. */
    private List<JsonObject> privileges(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list("privileges")) if (s.hasPrivilege(u, str(o, "Key"))) l.add(o);
        return l;
    }

    /** Givers to u as {user, coins given, first gift time}, highest first. */
    private List<Object[]> guards(User u) {
        Map<Integer, Object[]> by = new LinkedHashMap<>();
        for (Store.Gift g : s.gifts) {
            if (g.to != u.id) continue;
            Object[] row = by.computeIfAbsent(g.from, k -> new Object[]{s.users.get(k), 0.0, g.time});
            row[1] = (Double) row[1] + g.coins;
        }
        List<Object[]> l = new ArrayList<>(by.values());
        l.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
        return l;
    }

    private Map<Integer, Integer> giftCounts(User u) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Store.Gift g : s.gifts) if (g.to == u.id) counts.merge(g.giftId, g.count, Integer::sum);
        return counts;
    }

    private List<Object> giftWall(User u) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : giftCounts(u).entrySet()) l.add(gift(s.seedItem("gifts", "Id", e.getKey()), e.getValue()));
        return l;
    }

    private static Map<String, Object> gift(JsonObject g, int count) {
        return m("Coins", g.get("Coins").getAsDouble(), "Id", g.get("Id").getAsInt(), "Picurl", str(g, "Picurl"), "Title", str(g, "Title"), "count", count);
    }

    /** Nobility gifts need the gift privilege. */
    private Reply giftCheck(JsonObject g) {
        if (g.get("type").getAsInt() == 1 && !s.hasPrivilege(me, "gift")) return fail("开通贵族后才能赠送该礼物");
        return null;
    }

    private Reply order(String kind, int itemId, double money, String subject) {
        int payType = qi("paytype", 0);
        if (payType != 1 && payType != 2) return fail("请选择支付方式");
        Order o = new Order();
        o.no = "T" + System.currentTimeMillis() + hex(3);
        o.kind = kind;
        o.userId = me.id;
        o.itemId = itemId;
        o.money = money;
        o.payType = payType;
        o.time = now();
        s.orders.put(o.no, o);
        if (payType == 2) {
            // This Alipay order string uses the fixed app_id teachat and has no sign, sign_type or
            // biz_content. Alipay's server-side SDK puts out_trade_no, total_amount and subject
            // inside biz_content and signs the whole string, and the Alipay client needs that
            // signature before it opens a payment.
            return ok("app_id=teachat&method=alipay.trade.app.pay&out_trade_no=" + o.no + "&total_amount=" + String.format("%.2f", money)
                    + "&subject=" + subject + "&timestamp=" + fmt(o.time));
        }
        String nonce = hex(8), ts = String.valueOf(o.time / 1000);
        // prepayid is the local order number, partnerid is the fixed teachat, and sign is random
        // hex; there is no appid or package field. In WeChat Pay the prepay id comes from WeChat's
        // unified order call and the sign is computed over these fields with the merchant key, so
        // the WeChat client would reject these values.
        return ok(m("partnerid", "teachat", "prepayid", o.no, "noncestr", nonce, "timestamp", ts,
                "sign", hex(16).toUpperCase()));
    }

    /** dynamic-action: a chat message from me to the peer, stored for both and relayed live. */
    private Reply send() {
        User to = peer("userid");
        if (to == me) return fail("不能给自己发消息");
        JsonObject chat = json("chat", JsonObject.class, "消息格式不正确").getAsJsonObject("chat");
        if (chat == null) return fail("消息格式不正确");
        int type = chat.has("messagetype") ? chat.get("messagetype").getAsInt() : 1;
        String content = str(chat, "msgcontent"), msgNo = str(chat, "msgNo");
        if (msgNo.isEmpty()) return fail("消息编号为空");
        if (content.isEmpty() && type != 7 && type != 8) return fail("消息内容为空");
        if (to.blocked.containsKey(me.id)) return new Reply(97, "对方已将你拉黑，无法发送消息", null);
        if (me.blocked.containsKey(to.id)) return new Reply(97, "你已将对方拉黑，请先移出黑名单", null);
        if (to.privacy(3) && !s.follows(to, me)) return new Reply(97, "对方设置了拒绝陌生人消息", null);
        if (type == 9) {
            JsonObject sent, g;
            try {
                sent = JsonParser.parseString(content).getAsJsonObject();
                g = s.seedItem("gifts", "Id", sent.get("Id").getAsInt());
            } catch (RuntimeException e) {
                return fail("礼物不存在");
            }
            if (g == null) return fail("礼物不存在");
            Reply r = giftCheck(g);
            if (r != null) return r;
            int count = sent.has("count") ? Math.max(sent.get("count").getAsInt(), 1) : 1;
            if (!s.giveGift(me, to, g, count)) return new Reply(99, "金币不足，请充值", null);
        }
        Msg m = s.message(me, to, type, content, msgNo);
        if (chat.has("timeStamp")) m.ts = chat.get("timeStamp").getAsLong();
        s.store(m);
        s.relay(me.id, to.id, s.model(m));
        return ok(null);
    }

    /** read-all: control messages (8 read receipt, 7 revoke notice, 11 question answered), relayed live. */
    private Reply control() {
        User to = peer("userid");
        if (to == me) return fail("不能给自己发消息");
        JsonObject chat = json("chat", JsonObject.class, "消息格式不正确").getAsJsonObject("chat");
        if (chat == null) return fail("消息格式不正确");
        int type = chat.has("messagetype") ? chat.get("messagetype").getAsInt() : 0;
        Conv c = mine().get(to.id);
        Msg target = s.find(c, str(chat, "msgNo"));
        switch (type) {
            case 8:
                if (c != null) {
                    c.unread = 0;
                    for (Msg msg : c.msgs) if (msg.from == to.id) msg.readstatus = 1;
                }
                break;
            case 7:
                if (target == null || target.from != me.id) return fail("消息不存在");
                target.type = 7;
                break;
            case 11:
                if (target == null || target.type != 10) return fail("消息不存在");
                try {
                    JsonObject card = JsonParser.parseString(target.content).getAsJsonObject();
                    card.addProperty("Status", 1);
                    target.content = card.toString();
                } catch (RuntimeException e) {
                    return fail("消息格式不正确");
                }
                break;
            default:
                return fail("消息类型错误");
        }
        Msg notice = s.message(me, to, type, str(chat, "msgcontent"), str(chat, "msgNo"));
        s.relay(me.id, to.id, s.model(notice));
        return ok(null);
    }

    private List<Map<String, Object>> nearby() {
        boolean near = q("type").equals("1");
        String sex = q("sex").isEmpty() && q("username").isEmpty() ? opposite(me) : q("sex");
        List<User> all = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u == me || s.blockedEither(me, u) || u.sex().equals("保密")) continue;
            if (!q("username").isEmpty() && !u.nick().contains(q("username")) && !String.valueOf(u.id).equals(q("username"))) continue;
            if (!sex.isEmpty() && !u.sex().equals(sex)) continue;
            if (q("isauthentication").equals("1") && u.authStatus != 1) continue;
            if (!q("province").isEmpty() && !u.province.contains(q("province"))) continue;
            if (!q("city").isEmpty() && !u.city.contains(q("city"))) continue;
            if (!within(s.age(u), q("agemin"), q("agemax")) || !within(num(u.p.get("height")), q("heightmin"), q("heightmax"))) continue;
            if (!q("hometown").isEmpty() && !u.p.getOrDefault("hometown", "").contains(q("hometown"))) continue;
            boolean match = true;
            for (String k : new String[]{"education", "purchaseornot", "whethertobuyacar"}) {
                if (!q(k).isEmpty() && !q(k).equals("0") && !q(k).equals(u.p.get(k))) match = false;
            }
            if (match) all.add(u);
        }
        if (near) {
            all.sort(Comparator.comparingDouble(u -> s.distance(me, u) < 0 ? Double.MAX_VALUE : s.distance(me, u)));
        } else {
            all.sort(Comparator.<User>comparingInt(u -> -s.rank(u)).thenComparingInt(u -> u.authStatus == 1 ? 0 : 1).thenComparingInt(u -> u.id));
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (User u : page(all, "pageindex", "pagesize")) l.add(s.card(u, me, near));
        return l;
    }

    private static String opposite(User u) {
        return u.sex().equals("男") ? "女" : u.sex().equals("女") ? "男" : "";
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A bound without digits ("不限") is no bound. */
    private static boolean within(int v, String min, String max) {
        int lo = num(min.replaceAll("\\D", "")), hi = num(max.replaceAll("\\D", ""));
        if (lo >= 0 && (v < 0 || v < lo)) return false;
        return hi < 0 || v >= 0 && v <= hi;
    }

    private static Msg last(Conv c) { return c.msgs.get(c.msgs.size() - 1); }

    /** The message as the ChatBean JSON the app reads (the chat of its ChatModelBean). */
    private String chat(Msg m) {
        return JsonParser.parseString(s.model(m)).getAsJsonObject().get("chat").toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
