package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltevio.teachat.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    private final AppDriver app = AppDriver.fresh();

    /** The device plays any sound it is given (ringtones, voice messages) for a minute. */
    @org.junit.Before
    public void mediaPlays() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void say(int from, int to, String text, String msgNo) {
        AppDriver.post(from, "dynamic-action", "userid", String.valueOf(to), "groupname", "", "chat",
                "{\"socketType\":1,\"chat\":{\"fromuserid\":" + from + ",\"touserid\":" + to + ",\"messagetype\":1,"
                        + "\"msgcontent\":\"" + text + "\",\"msgNo\":\"" + msgNo + "\",\"timeStamp\":" + System.currentTimeMillis() + "}}");
    }

    private void show(String step) {
        System.out.println("== " + step + " -> " + (app.current() == null ? null : app.current().getClass().getSimpleName())
                + " toast=" + app.toast() + "\n" + app.screen());
    }

    private void dump(String id) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.find(id);
        System.out.println("RV " + id + " h=" + rv.getHeight() + " items=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View c = rv.getChildAt(i);
            System.out.println("  child " + i + " pos=" + rv.getChildAdapterPosition(c) + " top=" + c.getTop() + " h=" + c.getHeight() + " vis=" + c.getVisibility() + " " + c.getClass().getSimpleName());
            dumpView(c, "    ");
        }
    }

    private static void dumpView(android.view.View v, String ind) {
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + name + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dumpView(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    /** A long press on row n of a list (the driver has taps only). */
    private void longPress(String id, int n) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) app.find(id);
        rv.findViewHolderForAdapterPosition(n).itemView.performLongClick();
        app.settle(1500);
    }

    /** Hands a finished screen's result back to the screen that asked for it, as Android does. */
    private void deliverResult(android.app.Activity from, android.app.Activity to) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        org.robolectric.Shadows.shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        app.settle(1500);
    }

    private static android.view.View findClass(android.view.View v, Class<?> c) {
        if (c.isInstance(v) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = findClass(((android.view.ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void touch(android.view.View v, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Another user's phone in a call: its own chat client and call engine (a test's own calls). */
    private static final class Peer implements io.agora.rtm.RtmCallEventListener {
        final java.util.List<String> events = new java.util.ArrayList<>();
        final io.agora.rtm.RtmClient client;
        final io.agora.rtc.RtcEngine engine;
        io.agora.rtm.RemoteInvitation invitation;
        io.agora.rtm.LocalInvitation sent;

        Peer(int userId) {
            android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
            client = io.agora.rtm.RtmClient.createInstance(context, "peer", (io.agora.rtm.RtmClientListener) java.lang.reflect.Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{io.agora.rtm.RtmClientListener.class}, (proxy, method, args) -> null));
            client.login("token", String.valueOf(userId), null);
            client.getRtmCallManager().setEventListener(this);
            engine = io.agora.rtc.RtcEngine.create(context, "peer", new io.agora.rtc.IRtcEngineEventHandler() {
                @Override
                public void onUserJoined(int uid, int elapsed) {
                    events.add("joined " + uid);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    events.add("offline " + uid);
                }
            });
        }

        void call(int callee, String content) {
            sent = client.getRtmCallManager().createLocalInvitation(String.valueOf(callee));
            sent.setContent(content);
            client.getRtmCallManager().sendLocalInvitation(sent, null);
        }

        void accept(String channel, int uid) {
            client.getRtmCallManager().acceptRemoteInvitation(invitation, null);
            engine.joinChannel("token", channel, "", uid);
        }

        void leave() {
            engine.leaveChannel();
            client.logout(null);
        }

        @Override public void onLocalInvitationReceivedByPeer(io.agora.rtm.LocalInvitation i) { events.add("received"); }
        @Override public void onLocalInvitationAccepted(io.agora.rtm.LocalInvitation i, String r) { events.add("accepted"); }
        @Override public void onLocalInvitationRefused(io.agora.rtm.LocalInvitation i, String r) { events.add("refused"); }
        @Override public void onLocalInvitationCanceled(io.agora.rtm.LocalInvitation i) { events.add("canceled"); }
        @Override public void onLocalInvitationFailure(io.agora.rtm.LocalInvitation i, int code) { events.add("failed " + code); }
        @Override public void onRemoteInvitationReceived(io.agora.rtm.RemoteInvitation i) { invitation = i; events.add("invited " + i.getContent()); }
        @Override public void onRemoteInvitationAccepted(io.agora.rtm.RemoteInvitation i) { events.add("i accepted"); }
        @Override public void onRemoteInvitationRefused(io.agora.rtm.RemoteInvitation i) { events.add("i refused"); }
        @Override public void onRemoteInvitationCanceled(io.agora.rtm.RemoteInvitation i) { events.add("caller canceled"); }
        @Override public void onRemoteInvitationFailure(io.agora.rtm.RemoteInvitation i, int code) { events.add("i failed " + code); }
    }

    @Test
    public void exploreCallIn() {
        ShadowLog.stream = System.out;
        Peer peer = new Peer(10003);
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        com.google.gson.JsonObject ch = com.google.gson.JsonParser.parseString(AppDriver.post(10003, "channel", "fromuserid", "10003", "touserid", "10001", "type", "2")).getAsJsonObject();
        System.out.println("CHANNEL " + ch);
        com.google.gson.JsonObject data = ch.getAsJsonObject("data");
        peer.engine.joinChannel("token", data.get("channelName").getAsString(), "", 10003);
        peer.call(10001, "{\"channel\":\"" + data.get("channelName").getAsString() + "\",\"callType\":2,\"fromuserid\":10003,\"touserid\":10001,\"msgNo\":\"" + data.get("msgNo").getAsString()
                + "\",\"fromNickName\":\"苏晴\",\"fromPicurl\":\"seed/avatar/10003.png\",\"toNickName\":\"林小雨\",\"toPicurl\":\"seed/avatar/10001.png\"}");
        app.settle(1500);
        show("ringing");
        app.tapText("确定");
        show("granted");
        app.tap("btn_answer_video");
        show("answered");
        System.out.println("PEER " + peer.events);
        peer.leave();
        app.settle(2500);
        show("peer left");
        System.out.println("HISTORY " + AppDriver.post(10003, "msg-list", "fromuserid", "10001"));
    }

    @Test
    public void exploreCallOut() {
        ShadowLog.stream = System.out;
        say(10003, 10001, "在吗", "m2");
        Peer peer = new Peer(10003);
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.start(com.caltevio.teachat.ui.message.ChatActivity.newIntent(app.current(), 10003, "seed/avatar/10003.png", "苏晴"));
        app.tap("chat_tool_call");
        show("choose");
        app.tapText("语音通话");
        show("calling");
        app.tapText("确定");
        show("granted");
        System.out.println("PEER " + peer.events);
        com.caltevio.teachat.bean.CallBean bean = new com.google.gson.Gson().fromJson(peer.invitation.getContent(), com.caltevio.teachat.bean.CallBean.class);
        peer.accept(bean.getChannel(), 10003);
        app.settle(2500);
        show("connected");
        System.out.println("PEER " + peer.events);
        System.out.println("BALANCE " + AppDriver.post(10001, "balance"));
        app.tap("hang_up_btn");
        show("hung up");
        System.out.println("PEER " + peer.events);
        System.out.println("HISTORY " + AppDriver.post(10003, "msg-list", "fromuserid", "10001"));
        peer.leave();
    }

    @Test
    public void explore5() {
        ShadowLog.stream = System.out;
        say(10001, 10003, "在吗", "m2");
        app.launchSignedIn(10003, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        android.app.Activity chat = app.start(com.caltevio.teachat.ui.message.ChatActivity.newIntent(app.current(), 10001, "seed/avatar/10001.png", "林小雨"));
        app.tap("chat_tool_gift");
        app.tapText("爱心");
        show("selected");
        app.tap("btn_gift_send");
        show("gift 99");
        app.tap("iv_cancel");
        app.tap("chat_tool_gift");
        app.tapText("更多");
        show("shop");
        app.tapText("浪漫");
        show("shop romantic");
        app.tapText("爱心");
        show("send dialog");
        app.tapText("送出");
        show("sent from shop");
        app.back();
        app.tapText("热门");
        app.tapText("玫瑰");
        app.tapText("送出");
        show("sent rose from shop");
    }

    @Test
    public void explore4() {
        ShadowLog.stream = System.out;
        say(10003, 10001, "在吗", "m2");
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        android.app.Activity chat = app.start(com.caltevio.teachat.ui.message.ChatActivity.newIntent(app.current(), 10003, "seed/avatar/10003.png", "苏晴"));
        app.tap("chat_info_more");
        show("info");
        app.tap("followButton");
        show("followed");
        System.out.println("FANS " + AppDriver.post(10003, "fans", "type", "3", "pageindex", "1", "pagesize", "20"));
        app.tap("reportView");
        show("report reasons");
        app.tapText("广告骚扰");
        show("report screen");
        app.type("et_report_content", "一直发广告");
        app.tap("topbar_btn_right");
        show("reported");
        app.tap("blacklistView");
        show("block?");
        app.tapText("确定");
        show("blocked");
        app.tap("clearChatView");
        app.tapText("确定");
        show("cleared");
        app.back();
        show("back in chat");
        app.type("input_edittext", "还在吗");
        app.tap("send_btn");
        show("send to blocked");
    }

    @Test
    public void explore3() {
        ShadowLog.stream = System.out;
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        android.app.Activity chat = app.start(com.caltevio.teachat.ui.message.ChatActivity.newIntent(app.current(), 10003, "seed/avatar/10003.png", "苏晴"));
        app.tap("voice_btn");
        show("voice mode");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.view.View rec = app.find("audio_recorder_button");
        touch(rec, android.view.MotionEvent.ACTION_DOWN);
        touch(rec, android.view.MotionEvent.ACTION_UP);
        app.settle(500);
        show("first press");
        app.tapText("确定");
        show("granted");
        touch(rec, android.view.MotionEvent.ACTION_DOWN);
        app.settle(2500);
        show("recording");
        touch(rec, android.view.MotionEvent.ACTION_UP);
        app.settle(2000);
        show("voice sent");
        dump("message_list");
    }

    @Test
    public void explore2() {
        ShadowLog.stream = System.out;
        say(10003, 10001, "在吗", "m2");
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        android.app.Activity chat = app.start(com.caltevio.teachat.ui.message.ChatActivity.newIntent(app.current(), 10003, "seed/avatar/10003.png", "苏晴"));
        show("chat");
        app.tap("emoji_btn");
        show("emoji");
        android.widget.GridView grid = (android.widget.GridView) findClass(chat.getWindow().getDecorView(), android.widget.GridView.class);
        System.out.println("GRID " + grid);
        if (grid != null) { grid.performItemClick(grid.getChildAt(0), 0, 0); app.settle(300); }
        show("emoji typed");
        app.tap("send_btn");
        show("emoji sent");
        app.tap("chat_tool_phrase");
        show("phrases");
        android.app.Activity phrases = app.current();
        app.tapText("很高兴认识你");
        deliverResult(phrases, chat);
        show("phrase sent");
        app.tap("chat_tool_gift");
        show("gift dialog");
        app.tap("btn_gift_send");
        show("gift sent");
        System.out.println("BALANCE " + AppDriver.post(10001, "balance"));
    }

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        say(10002, 10001, "你好", "m1");
        say(10003, 10001, "在吗", "m2");
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("消息");
        show("messages");
        longPress("recycler_view", 1);
        show("long");
        app.tapText("消息置顶");
        show("pinned");
        longPress("recycler_view", 1);
        app.tapText("删除本条消息");
        show("deleted");
        app.tap("more_button");
        show("more");
        app.tapText("清除全部未读");
        show("clear?");
        app.tapText("确认");
        show("cleared");
        app.tap("more_button");
        app.tapText("搜索聊天记录");
        show("search");
        app.type("et_keyword", "你");
        show("search 你");
        app.row("rv_list", 0);
        show("search row");
        app.back();
        app.back();
        app.tapText("好友");
        show("friends");
        app.tapText("关注");
        show("follow");
        app.tapText("粉丝");
        show("fans");
    }
}
