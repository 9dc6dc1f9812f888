package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.ui.me.report.ReportActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.ui.message.ChatSearchActivity;
import com.caltevio.teachat.ui.message.GiftShopActivity;
import com.caltevio.teachat.ui.message.calling.VideoCallActivity;
import com.caltevio.teachat.ui.message.calling.VoiceCallActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The chat list, friends, chat, chat details, gifts, and voice and video calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    private final AppDriver app = AppDriver.fresh();

    /**
     * The screens left open close, as when the user leaves the app: the app's event bus and chat
     * client outlive a test, and a screen still registered would act on the next test's events.
     */
    @After
    public void closeScreens() {
        while (app.current() != null) {
            app.current().finish();
            app.settle(50);
        }
    }

    // ---- host helpers (the parts of Android and of other users' phones a test plays)

    /** A chat message sent by another user's app (a test's own call to the server). */
    private static String send(int from, int to, int type, String content, String msgNo) {
        JsonObject chat = new JsonObject();
        chat.addProperty("fromuserid", from);
        chat.addProperty("touserid", to);
        chat.addProperty("messagetype", type);
        chat.addProperty("msgcontent", content);
        chat.addProperty("msgNo", msgNo);
        chat.addProperty("timeStamp", System.currentTimeMillis());
        JsonObject model = new JsonObject();
        model.addProperty("socketType", 1);
        model.add("chat", chat);
        return AppDriver.post(from, "dynamic-action", "userid", String.valueOf(to), "groupname", "", "chat", model.toString());
    }

    private static JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    private static String history(int userId, int peer) {
        return AppDriver.post(userId, "msg-list", "fromuserid", String.valueOf(peer));
    }

    /** The state the server keeps for a call's record in the history (1 answered ... 4 cancelled). */
    private static int callStatus(int userId, int peer, String msgNo) {
        for (com.google.gson.JsonElement e : data(history(userId, peer)).getAsJsonArray("list")) {
            if (msgNo.equals(e.getAsJsonObject().get("msgNo").getAsString())) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        return -1;
    }

    private static String balance(int userId) {
        return JsonParser.parseString(AppDriver.post(userId, "balance")).getAsJsonObject().get("data").getAsString();
    }

    /** Signed in and past the main screen's update prompt and greeting dialog. */
    private void signedIn(int userId, String sex) {
        app.launchSignedIn(userId, sex);
        app.tapText("忽略");
        app.tap("iv_cancel");
    }

    private Activity chatWith(int peer, String avatar, String nickname) {
        return app.start(ChatActivity.newIntent(app.current(), peer, avatar, nickname));
    }

    /**
     * Lets time pass until the app gets there. Delayed finishes and dialog animations run on the
     * app's clock, which the driver's settle moves slower than the wall clock on a busy machine:
     * here each step moves it half a second for sure.
     */
    private void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            app.settle(100);
        }
        assertTrue(app.current() + "\n" + app.screen(), done.getAsBoolean());
    }

    /** No dialog or popup over the screen. */
    private boolean noWindowOver() {
        List<View> roots = AppDriver.roots();
        return roots.get(roots.size() - 1) == app.current().getWindow().getDecorView();
    }

    /** A long press on row n of a list. */
    private void longPress(String listId, int n) {
        ((RecyclerView) app.find(listId)).findViewHolderForAdapterPosition(n).itemView.performLongClick();
        app.settle(1500);
    }

    private void longPressView(String id) {
        app.find(id).performLongClick();
        app.settle(1500);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Android hands a finished screen's result to the screen that asked for it. */
    private void deliverResult(Activity from, Activity to) {
        ShadowActivity finished = Shadows.shadowOf(from);
        Shadows.shadowOf(to).receiveResult(from.getIntent(), finished.getResultCode(), finished.getResultIntent());
        app.settle(1500);
    }

    private static View findGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user's phone in a call: its own chat client and call engine (a test's own calls). */
    private static final class Peer implements RtmCallEventListener {
        final List<String> events = new ArrayList<>();
        final RtmClient client;
        final RtcEngine engine;
        RemoteInvitation invitation;

        Peer(int userId) {
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "peer", (RtmClientListener) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{RtmClientListener.class}, (proxy, method, args) -> null));
            client.login("token", String.valueOf(userId), null);
            client.getRtmCallManager().setEventListener(this);
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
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

        CallBean call() {
            return new Gson().fromJson(invitation.getContent(), CallBean.class);
        }

        void invite(int callee, CallBean call) {
            LocalInvitation sent = client.getRtmCallManager().createLocalInvitation(String.valueOf(callee));
            sent.setContent(new Gson().toJson(call));
            client.getRtmCallManager().sendLocalInvitation(sent, null);
        }

        void hangUp() {
            engine.leaveChannel();
            client.logout(null);
        }

        @Override public void onLocalInvitationReceivedByPeer(LocalInvitation i) { events.add("ringing"); }
        @Override public void onLocalInvitationAccepted(LocalInvitation i, String r) { events.add("accepted"); }
        @Override public void onLocalInvitationRefused(LocalInvitation i, String r) { events.add("refused"); }
        @Override public void onLocalInvitationCanceled(LocalInvitation i) { events.add("canceled"); }
        @Override public void onLocalInvitationFailure(LocalInvitation i, int code) { events.add("failed"); }
        @Override public void onRemoteInvitationReceived(RemoteInvitation i) { invitation = i; events.add("invited"); }
        @Override public void onRemoteInvitationAccepted(RemoteInvitation i) { }
        @Override public void onRemoteInvitationRefused(RemoteInvitation i) { }
        @Override public void onRemoteInvitationCanceled(RemoteInvitation i) { events.add("caller canceled"); }
        @Override public void onRemoteInvitationFailure(RemoteInvitation i, int code) { }
    }

    // ---- E1, E2

    @Test
    public void chatListShowsUnreadCountsAndPinsDeletesClearsAndSearches() {
        send(10002, 10001, 1, "你好", "m1");
        send(10003, 10001, 1, "在吗", "m2");
        send(10003, 10001, 1, "在不在", "m3");
        signedIn(10001, "女");
        app.tapText("消息");
        String list = app.screen();
        assertTrue(list, list.contains("2 | 苏晴") && list.contains("在不在") && list.contains("1 | 阿杰 | 好友"));
        assertTrue(list.indexOf("苏晴") < list.indexOf("阿杰"));

        // A new message moves 阿杰 up while the menu for his row is open; the pin is still his.
        longPress("recycler_view", 1);
        send(10002, 10001, 1, "还在吗", "m4");
        app.settle(1000);
        app.tapText("消息置顶");
        assertTrue(app.screen().indexOf("阿杰") < app.screen().indexOf("苏晴"));
        longPress("recycler_view", 1);
        app.tapText("删除本条消息");
        assertFalse(app.screen().contains("苏晴"));
        assertEquals(1, JsonParser.parseString(AppDriver.post(10001, "chat-list")).getAsJsonObject().getAsJsonArray("data").size());

        app.tap("more_button");
        app.tapText("清除全部未读");
        app.tapText("确认");
        assertFalse(app.screen().contains("1 | 阿杰"));
        assertEquals(0, data(AppDriver.post(10001, "msg-count")).get("msgcount").getAsInt());

        app.tap("more_button");
        app.tapText("搜索聊天记录");
        assertEquals(ChatSearchActivity.class, app.current().getClass());
        // The text is cleared before the reply to "你" comes: that late reply shows nothing.
        ((EditText) app.find("et_keyword")).setText("你");
        app.type("et_keyword", "");
        assertFalse(app.screen().contains("阿杰 | 你好"));
        app.type("et_keyword", "你");
        assertTrue(app.screen().contains("阿杰 | 你好"));
        app.row("rv_list", 0);
        assertEquals(ChatActivity.class, app.current().getClass());
        assertEquals("阿杰", app.text("title_tv"));
        assertTrue(app.screen().contains("你好"));
    }

    @Test
    public void friendsPageListsFollowsAndFans() {
        signedIn(10001, "女");
        app.tapText("消息");
        app.tapText("好友");
        assertTrue(app.screen().contains("亲密 | 好友 | 关注 | 粉丝 | 暂无数据"));
        app.tapText("关注");
        assertTrue(app.screen().contains("阿杰"));
        app.tapText("粉丝");
        assertTrue(app.screen().contains("陈先生"));
    }

    // ---- E3

    @Test
    public void chatTakesLiveMessagesAndSendsTextEmojiAndStockPhrases() {
        signedIn(10001, "女");
        Activity chat = chatWith(10003, "seed/avatar/10003.png", "苏晴");
        // No history yet: a live message still lands in the list.
        send(10003, 10001, 1, "在吗", "m1");
        app.settle(1500);
        assertTrue(app.screen().contains("苏晴 | 在吗"));

        app.type("input_edittext", "我在呀");
        app.tap("send_btn");
        assertTrue(app.screen().contains("我在呀 | 在吗"));
        assertEquals("", app.text("input_edittext"));

        app.tap("emoji_btn");
        GridView grid = (GridView) findGrid(chat.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("😀", app.text("input_edittext"));
        app.tap("send_btn");

        app.tap("chat_tool_phrase");
        Activity phrases = app.current();
        app.tapText("很高兴认识你");
        deliverResult(phrases, chat);
        assertTrue(app.screen().contains("很高兴认识你 | 😀 | 我在呀 | 在吗"));
        assertTrue(history(10003, 10001).contains("\"msgcontent\":\"很高兴认识你\""));

        // The peer reads them: the read mark shows on the messages sent.
        JsonObject receipt = new JsonObject();
        receipt.addProperty("socketType", 1);
        JsonObject read = new JsonObject();
        read.addProperty("messagetype", 8);
        read.addProperty("msgNo", "r1");
        receipt.add("chat", read);
        AppDriver.post(10003, "read-all", "userid", "10001", "groupname", "", "chat", receipt.toString());
        app.settle(1500);
        assertTrue(app.screen().contains("已读 | 很高兴认识你"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture has real pixels, as its upload needs
    public void voiceAndPictureMessagesAreUploadedThenSent() {
        // A picture that came without its size shows as a square.
        send(10003, 10001, 2, "{\"picurl\":\"seed/avatar/10003.png\",\"width\":0,\"height\":0}", "m0");
        signedIn(10001, "女");
        chatWith(10003, "seed/avatar/10003.png", "苏晴");
        View peerPicture = app.find("item_chat_pic_other");
        assertEquals(peerPicture.getLayoutParams().width, peerPicture.getLayoutParams().height);
        app.tap("voice_btn");
        View recorder = app.find("audio_recorder_button");
        // The first press asks for the microphone.
        touch(recorder, MotionEvent.ACTION_DOWN);
        touch(recorder, MotionEvent.ACTION_UP);
        app.settle(500);
        app.tapText("确定");
        touch(recorder, MotionEvent.ACTION_DOWN);
        app.settle(2500);
        assertEquals("松开 结束", app.text("audio_recorder_button"));
        touch(recorder, MotionEvent.ACTION_UP);
        app.settle(2000);
        assertTrue(app.text("item_chat_voice_duration_self").endsWith("''"));

        app.tap("voice_btn");
        app.tap("chat_tool_picture");
        app.tap("btnCheck");
        app.tap("picture_tv_ok");
        String sent = history(10003, 10001);
        assertTrue(sent, sent.contains("\"messagetype\":2") && sent.contains("\"messagetype\":3"));
        assertTrue(sent.contains("\\\"width\\\":800") && sent.contains(".png"));
        assertTrue(app.find("item_chat_pic_self").isShown());
    }

    @Test
    public void ownMessageIsRevokedAndAQuestionIsAnsweredOnce() {
        signedIn(10001, "女");
        chatWith(10003, "seed/avatar/10003.png", "苏晴");
        app.type("input_edittext", "发错了");
        app.tap("send_btn");
        longPressView("item_chat_text_self");
        app.tapText("撤回");
        assertTrue(app.screen().contains("你撤回了一条消息"));
        assertTrue(history(10003, 10001).contains("\"messagetype\":7"));

        JsonObject card = new JsonObject();
        card.addProperty("Id", 1);
        card.addProperty("Problem", "你更喜欢猫还是狗？");
        card.addProperty("Answer", "[{\"content\":\"猫\"},{\"content\":\"狗\"}]");
        card.addProperty("Status", 0);
        send(10003, 10001, 10, card.toString(), "q1");
        app.settle(1500);
        app.tapText("猫");
        assertTrue(app.screen().contains("问:你更喜欢猫还是狗？ 答:猫"));
        // The answered card takes no second answer.
        app.tapText("狗");
        String answers = history(10003, 10001);
        assertEquals(1, answers.split("\\\\\"reply\\\\\":").length - 1);
        assertTrue(answers.contains("\\\"Status\\\":1"));
    }

    // ---- E4

    @Test
    public void chatDetailsFollowReportAndBlock() {
        send(10003, 10001, 1, "在吗", "m1");
        signedIn(10001, "女");
        chatWith(10003, "seed/avatar/10003.png", "苏晴");
        app.tap("chat_info_more");
        assertEquals("关注", app.text("followButton"));
        app.tap("followButton");
        assertEquals("取消关注", app.text("followButton"));
        assertTrue(AppDriver.post(10003, "fans", "type", "3", "pageindex", "1", "pagesize", "20").contains("\"UserId\":10001"));

        app.tap("reportView");
        app.tapText("广告骚扰");
        assertEquals(ReportActivity.class, app.current().getClass());
        app.tap("topbar_btn_right");
        assertEquals("请填写举报描述", app.toast());
        app.type("et_report_content", "一直发广告");
        app.tap("topbar_btn_right");
        assertEquals("举报成功，我们会尽快处理", app.toast());

        app.tap("blacklistView");
        app.tapText("确定");
        assertEquals("已加入黑名单", app.toast());
        assertTrue(AppDriver.post(10001, "black-list", "pageindex", "1", "pagesize", "20").contains("\"UserId\":10003"));
        app.back();
        app.type("input_edittext", "还在吗");
        app.tap("send_btn");
        assertEquals("你已将对方拉黑，请先移出黑名单", app.toast());
        assertFalse(history(10001, 10003).contains("还在吗"));
    }

    // ---- E5

    @Test
    public void giftsCostCoinsAndAShortBalanceIsRefused() {
        send(10001, 10003, 1, "在吗", "m1");
        signedIn(10003, "女"); // 40 coins
        chatWith(10001, "seed/avatar/10001.png", "林小雨");
        app.tap("chat_tool_gift");
        assertTrue(app.screen().contains("40 | 玫瑰 | 10"));
        app.tap("btn_gift_send");
        assertTrue(app.screen().contains("心动礼物 玫瑰x1"));
        settleUntil(this::noWindowOver);
        assertEquals("30.0", balance(10003));

        app.tap("chat_tool_gift");
        app.tapText("更多");
        assertEquals(GiftShopActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("金币余额：30"));
        app.tapText("浪漫");
        app.tapText("爱心");
        app.tapText("送出");
        assertEquals("金币余额不足，马上充值别错过缘分~", app.toast());
        assertEquals(RechargeActivity.class, app.current().getClass());
        app.back();
        app.tapText("热门");
        app.tapText("棒棒糖");
        app.tapText("送出");
        assertEquals(ChatActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("心动礼物 棒棒糖x1 | 心动礼物 玫瑰x1"));
        settleUntil(this::noWindowOver);
        assertEquals("10.0", balance(10003));

        // The dialog leaves the check to the server, which answers 99.
        app.tap("chat_tool_gift");
        app.tapText("爱心");
        app.tap("btn_gift_send");
        assertTrue(app.screen().contains("金币不足 | 完成任务或充值即可获得金币"));
        assertTrue(app.find("item_chat_failed").isShown());
        assertEquals("10.0", balance(10003));
    }

    // ---- F1, F2

    @Test
    public void voiceCallOutConnectsAndChargesThenAnIncomingOneIsRefused() {
        send(10003, 10001, 1, "在吗", "m1");
        Peer peer = new Peer(10003);
        signedIn(10001, "女");
        chatWith(10003, "seed/avatar/10003.png", "苏晴");
        app.tap("chat_tool_call");
        app.tapText("语音通话");
        assertEquals(VoiceCallActivity.class, app.current().getClass());
        app.tapText("确定");
        assertEquals(1, peer.call().getCallType());

        // The callee answers and joins the channel: the call connects and the caller pays a minute.
        peer.client.getRtmCallManager().acceptRemoteInvitation(peer.invitation, null);
        peer.engine.joinChannel("token", peer.call().getChannel(), "", 10003);
        app.settle(2500);
        assertTrue(app.screen().contains("静音 | 免提 | 挂断"));
        assertTrue(peer.events.contains("joined 10001"));
        assertEquals("490.0", balance(10001));

        app.tap("hang_up_btn");
        assertEquals("聊天结束", app.toast());
        settleUntil(() -> app.current() instanceof ChatActivity && peer.events.contains("offline 10001"));
        assertEquals(3, callStatus(10003, 10001, peer.call().getMsgNo()));

        // An incoming voice call rings; hanging up refuses it.
        CallBean call = ring(peer, 1);
        app.settle(1500);
        assertEquals(VoiceCallActivity.class, app.current().getClass());
        assertEquals("苏晴", app.text("nickname_text"));
        app.tap("hang_up_btn");
        assertTrue(peer.events.contains("refused"));
        assertEquals(2, callStatus(10003, 10001, call.getMsgNo()));
        peer.hangUp();
    }

    /** 苏晴 (10003) opens a call channel on the server, joins it and invites 林小雨 (10001). */
    private static CallBean ring(Peer peer, int type) {
        JsonObject channel = data(AppDriver.post(10003, "channel", "fromuserid", "10003", "touserid", "10001", "type", String.valueOf(type)));
        CallBean call = new CallBean();
        call.setCallType(type);
        call.setChannel(channel.get("channelName").getAsString());
        call.setMsgNo(channel.get("msgNo").getAsString());
        call.setFromuserid(10003);
        call.setFromNickName("苏晴");
        call.setTouserid(10001);
        call.setToNickName("林小雨");
        peer.engine.joinChannel("token", call.getChannel(), "", 10003);
        peer.invite(10001, call);
        return call;
    }

    @Test
    public void incomingVideoCallIsAnsweredAndEndsWhenThePeerLeaves() {
        Peer peer = new Peer(10003);
        signedIn(10001, "女");
        CallBean call = ring(peer, 2);
        app.settle(1500);
        assertEquals(VideoCallActivity.class, app.current().getClass());
        app.tapText("确定");
        assertTrue(app.screen().contains("苏晴 | 等待对方接听... | 挂断 | 接听"));

        app.tap("btn_answer_video");
        assertTrue(app.screen().contains("礼物 | 挂断 | 翻转"));
        assertTrue(peer.events.contains("accepted") && peer.events.contains("joined 10001"));
        assertEquals(1, callStatus(10003, 10001, call.getMsgNo()));

        peer.hangUp();
        settleUntil(() -> app.current() instanceof MainActivity);
        assertEquals("聊天结束", app.toast());
    }

    @Test
    public void callsAreRefusedWhenTheCalleeTakesNoneOrCoinsAreShortAndEndWhenRefusedOrCancelled() {
        Peer peer = new Peer(10001);
        AppDriver.post(10001, "unlock-user", "type", "1", "status", "0");   // no voice calls
        AppDriver.post(10001, "remove-friend", "type", "2", "coins", "50"); // video at 50 a minute
        signedIn(10003, "女"); // 40 coins
        chatWith(10001, "seed/avatar/10001.png", "林小雨");
        app.tap("chat_tool_call");
        app.tapText("语音通话");
        assertEquals("对方未开启语音通话", app.toast());
        app.tap("chat_tool_call");
        app.tapText("视频通话");
        assertTrue(app.screen().contains("金币不足"));
        app.tap("iv_cancel");

        AppDriver.post(10001, "remove-friend", "type", "2", "coins", "20");
        app.tap("chat_tool_call");
        app.tapText("视频通话");
        app.tapText("确定");
        assertEquals(VideoCallActivity.class, app.current().getClass());
        peer.client.getRtmCallManager().refuseRemoteInvitation(peer.invitation, null);
        settleUntil(() -> app.current() instanceof ChatActivity);
        assertEquals("对方已挂断，聊天结束", app.toast());

        AppDriver.post(10001, "unlock-user", "type", "1", "status", "1");
        app.tap("chat_tool_call");
        app.tapText("语音通话");
        app.tap("hang_up_btn");
        assertTrue(peer.events.contains("caller canceled"));
        assertEquals(4, callStatus(10001, 10003, peer.call().getMsgNo()));
        assertEquals("40.0", balance(10003));
        peer.hangUp();
    }
}
