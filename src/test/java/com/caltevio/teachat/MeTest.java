/*
 * Robolectric tests for the me tab and the screens it leads to: profile editors, user pages,
 * lists, settings, deletion and logout. They are driven through an AppDriver that taps, types,
 * holds, reads toasts and joins the screen's texts. Each test checks the screen and then the
 * server's state, posting as some user and reading the reply's data object through data and post.
 * Some tests seed the server first from other users' accounts. Screens started directly with their
 * intent rely on signedIn to put a user into AppSettings beforehand.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.bean.TagBean;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.login.LoginActivity;
import com.caltevio.teachat.ui.me.AuthenActivity;
import com.caltevio.teachat.ui.me.GiftWallActivity;
import com.caltevio.teachat.ui.me.GuardListActivity;
import com.caltevio.teachat.ui.me.TagActivity;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.me.UserInfoActivity;
import com.caltevio.teachat.ui.me.VoiceSignActivity;
import com.caltevio.teachat.ui.me.fans.FansActivity;
import com.caltevio.teachat.ui.me.report.ReportActivity;
import com.caltevio.teachat.ui.me.set.SettingActivity;
import com.caltevio.teachat.ui.webview.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The me tab, the profile and its editors, user pages, settings, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTest {

    /**
     * JUnit makes a new instance for each test method, so AppDriver.fresh() runs once per test.
     */
    private final AppDriver app = AppDriver.fresh();

    @Test
    public void meTabShowsTheProfileCountsAndMenuAndOpensItsEntries() {
        meTabOf(10001, "女");
        // These counts come from the seed data for user 10001: 1 friend, 1 followed and 2 fans.
        assertTrue(app.screen().contains("林小雨 | 个人主页 | 好友 1 | 关注 1 | 粉丝 2 | 帮助中心 | 用户协议 | 贵族中心"));
        assertTrue(app.screen().contains("实名认证 | 已认证"));
        // An approved real-name check answers with a toast instead of opening the check screen.
        app.tap("authenticationLayout");
        assertEquals("认证已通过，不可修改", app.toast());

        app.tap("fansText");
        assertEquals(FansActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("阿杰 | 31 | 陈先生 | 36"));
        app.back();
        app.tapText("帮助中心");
        assertEquals(WebViewActivity.class, app.current().getClass());
        // The shadow WebView records the last URL it was asked to load, so the help link is
        // checked without any network.
        assertEquals("https://www.example.com/help", shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
        app.back();
        // userLayout opens the user's own page, which carries the signed-in id 10001.
        app.tap("userLayout");
        assertEquals(10001, app.current().getIntent().getIntExtra("userid", 0));
        assertTrue(app.screen().contains("林小雨 | 28 | ID:10001 · | 获赞数2"));
    }

    @Test
    public void editedProfileFieldsReachTheServer() {
        meTabOf(10001, "女");
        app.tap("userLayout");
        app.tap("tv_name_color");
        assertEquals(UserInfoActivity.class, app.current().getClass());

        app.tap("nickname_layout");
        // Going back from the nickname editor applies the typed name, and nickname_content shows
        // it.
        app.type("nick_name_edit", "小雨点");
        app.back();
        assertEquals("小雨点", app.text("nickname_content"));
        app.tap("weight_layout");
        app.tap("android:button1"); // the first weight, "40kg"
        app.tap("occupation_layout");
        app.row("rightListView", 1); // 教育医疗 > 医生

        // The tags: one more picked, and a custom one added in front of the list.
        app.tap("label_layout");
        // One tag is picked and one custom tag is added, which brings the title to 4/10, so the
        // profile held 2 tags before.
        app.tapText("运动");
        app.tap("tv_add_tag");
        app.type("et_text_input", "爬山");
        app.back();
        assertEquals("我的标签(4/10)", app.text("topbar_txt_title"));
        app.back();

        app.tap("introduction_layout");
        app.type("edit_content", "在厦门教书，周末喜欢去海边走走，也喜欢看书和做饭。");
        // topbar_btn_right submits the introduction, and this is the last edit before the server
        // is read.
        app.tap("topbar_btn_right");

        // Reading user-data as 10001 about 10001 returns what the editors saved on the server.
        JsonObject user = post(10001, "user-data", "userid", "10001");
        assertEquals("小雨点", user.get("nickname").getAsString());
        assertEquals("40", user.get("weight").getAsString());
        assertEquals("医生", user.get("occupationname").getAsString());
        // names lists labelids in stored order, and the custom tag comes first.
        assertEquals("[爬山, 旅行, 运动, 美食]", names(user.get("labelids").getAsString()));
        // The photo the introduction had is kept (it is not uploaded again).
        assertTrue(user.get("introduction").getAsString().contains("也喜欢看书和做饭"));
        assertTrue(user.get("introduction").getAsString().contains("seed/photo/10001-2.png"));
    }

    @Test
    public void aVoiceSignatureIsRecordedUploadedAndSaved() {
        signedIn(10002);
        // signedIn saved user 10002 first, because this screen is started with its own intent.
        app.start(VoiceSignActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(app.screen().contains("请朗读： 你好，我是一个热爱生活的人"));
        // A 3 s hold is refused with the 5-second toast and a 6 s hold is kept, so the limit lies
        // between the two.
        app.hold("record_btn", 3000);
        assertEquals("为了更好的展现自己，请录制5秒以上的语音介绍", app.toast());
        app.hold("record_btn", 6000);
        app.tap("ly_record_save");
        assertFalse(app.current() instanceof VoiceSignActivity); // saved, it closes
        JsonObject voice = post(10002, "user-data", "userid", "10002").getAsJsonObject("voicesignature");
        // The Url follows MediaUploader's key layout: a users folder and a wav suffix taken from
        // the recorded file.
        assertTrue(voice.get("Url").getAsString().matches(".*/media/users/.*\\.wav"));
        assertTrue(voice.get("Duration").getAsInt() >= 5);
    }

    @Test
    public void tagsStopAtTenAndAPickedTagShowsChecked() {
        List<TagBean> mine = new ArrayList<>();
        for (String name : new String[]{"旅行", "运动", "美食", "音乐", "电影", "宠物", "读书", "爬山", "摄影", "烘焙"}) {
            // Each tag is created on the server as user 10001, and the TagBean is kept from the
            // reply's data through Reply.
            mine.add(new Gson().fromJson(AppDriver.post(10001, "user-tags", "name", name), Reply.class).data);
        }
        // 游泳 exists on the server but is never picked, and it is used to test the limit.
        AppDriver.post(10001, "user-tags", "name", "游泳");
        AppSettings.setAgreeProtocol(true);
        AppSettings.setUserId(10001);
        // Only the first nine are passed in, so the screen opens at 9/10 with 烘焙 unpicked.
        app.start(TagActivity.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(mine.subList(0, 9))));
        assertEquals("我的标签(9/10)", app.text("topbar_txt_title"));
        View unpicked = tag("烘焙");
        assertFalse(((Checkable) unpicked.getParent()).isChecked());
        // The current state drawable of the unpicked background is kept to compare with after the
        // pick.
        Object plain = unpicked.getBackground().getCurrent();

        app.tapText("烘焙");
        assertEquals("我的标签(10/10)", app.text("topbar_txt_title"));
        assertTrue(((Checkable) tag("烘焙").getParent()).isChecked());
        assertNotEquals(plain, tag("烘焙").getBackground().getCurrent());
        // At 10/10 a further pick is refused: the count stays and 游泳's parent stays unchecked.
        app.tapText("游泳");
        assertEquals("我的标签(10/10)", app.text("topbar_txt_title"));
        assertFalse(((Checkable) tag("游泳").getParent()).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures have real pixels, as the crop screen and upload need
    public void picturesPickedInTheGalleryBecomeTheAvatarAndAlbumPhotos() {
        meTabOf(10001, "女");
        app.tap("userLayout");
        app.tap("goto_user_detail_layout");
        // A long press on the first album photo offers deletion, and tv_dialog_positive confirms
        // it.
        longPressRow("rv_photo_list", 0);
        app.tapText("删除图片");
        app.tap("tv_dialog_positive");
        // btn_upload opens the picker. pick takes the first picture, and menu_crop confirms the
        // crop screen, which leads into the upload.
        app.tap("btn_upload");
        pick();
        app.tap("menu_crop");
        app.back();
        assertEquals(UserCenterActivity.class, app.current().getClass());
        JsonObject user = post(10001, "user-data", "userid", "10001");
        // Two photos remain: the seeded second photo first, then the new upload in the users
        // folder. So the seed held two and the first was deleted.
        assertEquals(2, user.getAsJsonArray("photosList").size());
        assertTrue(user.getAsJsonArray("photosList").get(0).toString().contains("seed/photo/10001-2.png"));
        assertTrue(user.getAsJsonArray("photosList").get(1).toString().contains("/media/users/"));

        app.tap("tv_name_color");
        app.tap("avatar_layout");
        app.tapText("从相册选择");
        pick();
        app.tap("menu_crop");
        // The avatar goes the same way, through 从相册选择, the picker and the crop, and head_url then
        // points into the users folder.
        assertTrue(post(10001, "user-data", "userid", "10001").get("head_url").getAsString().contains("/media/users/"));
    }

    @Test
    public void anotherUsersPageFollowsLikesGivesBlocksAndReports() {
        // User 10004 gives gift 2 three times to 10001 beforehand, so the page has gifts to show.
        AppDriver.post(10004, "like-action", "userid", "10001", "giftid", "2", "giftcount", "3");
        mainScreenOf(10002, "男");
        app.row("recyclerView", 0);
        assertEquals(10001, app.current().getIntent().getIntExtra("userid", 0));
        assertTrue(app.screen().contains("林小雨 | 28 | ID:10001 ·"));
        // Row 1 of photo_recycler opens the viewer on the second of two photos.
        app.row("photo_recycler", 1);
        assertEquals("2/2", app.text("picture_title"));
        assertTrue(app.find("tvPraise").isShown());
        app.back();

        // The page opens already following, so the menu offers 取消关注. After that, btn_follow_action
        // is back, and tapping it removes the button again and restores the follow in the server's
        // fans list of type 2.
        app.tap("img_user_action");
        app.tapText("取消关注");
        assertFalse(AppDriver.post(10002, "fans", "type", "2").contains("\"UserId\":10001"));
        app.tap("btn_follow_action");
        assertTrue(app.findOrNull("btn_follow_action") == null);
        assertTrue(AppDriver.post(10002, "fans", "type", "2").contains("\"UserId\":10001"));
        app.tap("voice_layout");
        // The voice like shows as (1) after a single tap.
        assertEquals("(1)", app.text("tv_like_count"));
        app.row("gift_recycler", 0);
        app.tap("tv_send");
        // One gift from row 0 leaves 10002 with a balance of 60, and 10001's GiftSum goes from the
        // seeded 3 to 4.
        assertEquals(60.0, data(10002, "balance").getAsDouble(), 0);
        assertEquals(4, post(10002, "gift-wall", "userid", "10001").get("GiftSum").getAsInt());

        app.tap("img_user_action");
        app.tapText("拉黑");
        app.tapText("确定");
        // 拉黑 asks for confirmation. Once blocked, the page shows blocked_layout, and tapping it
        // lifts the block.
        assertTrue(app.screen().contains("已拉黑，点击解除拉黑"));
        app.tap("blocked_layout");
        assertFalse(app.screen().contains("已拉黑"));

        app.tap("img_user_action");
        app.tapText("举报");
        app.tapText("诈骗");
        assertEquals(ReportActivity.class, app.current().getClass());
        // Submitting without a description is refused with a toast and the screen stays. With a
        // description the report goes through and returns to the user page.
        app.tap("topbar_btn_right");
        assertEquals("请填写举报描述", app.toast());
        app.type("et_report_content", "冒充客服骗钱");
        app.tap("topbar_btn_right");
        assertEquals("举报成功，我们会尽快处理", app.toast());
        assertEquals(UserCenterActivity.class, app.current().getClass());
    }

    @Test
    public void giftWallGuardsAndVisitorsOfTheUser() {
        // GiftSum is 3 + 1 = 4. The user-data calls count as visits: 10002 and 10004 look at
        // 10001, which gives the 2 visitors, and 10001 looks at 10003, which fills 我看过谁.
        AppDriver.post(10004, "like-action", "userid", "10001", "giftid", "2", "giftcount", "3");
        AppDriver.post(10002, "like-action", "userid", "10001", "giftid", "1", "giftcount", "1");
        AppDriver.post(10002, "user-data", "userid", "10001");
        AppDriver.post(10004, "user-data", "userid", "10001");
        AppDriver.post(10001, "user-data", "userid", "10003");
        meTabOf(10001, "女");
        app.tap("userLayout");
        app.tap("gift_layout");
        assertEquals(GiftWallActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("获得礼物：4 | 棒棒糖 | x3 | 玫瑰 | x1"));
        app.back();
        app.tap("guard_layout");
        assertEquals(GuardListActivity.class, app.current().getClass());
        // The guard list puts 10004, who gave the most, first, with 0 days guarded.
        assertTrue(app.screen().contains("陈先生 | 36 | 已守护：0天"));
        assertTrue(app.screen().contains("阿杰 | 31"));
        app.back();
        app.back();

        // Without the nobility's privilege only blurred visitors are shown; whom I saw is listed.
        app.tap("visitorLayout");
        assertTrue(app.screen().contains("哇，有2人默默关注我，对我感兴趣！"));
        assertFalse(app.screen().contains("陈先生"));
        app.tapText("我看过谁");
        assertTrue(app.screen().contains("苏晴 | 26 | 福州市"));
        // The first tap on row 0's avatar beckons and turns tv_chat to 私聊 after the reply. The
        // second tap then opens user 10003's page.
        rowView("recycler_view", 0).findViewById(id("iv_icon")).performClick();
        assertTrue(until(() -> "私聊".equals(((TextView) rowView("recycler_view", 0).findViewById(id("tv_chat"))).getText().toString())));
        rowView("recycler_view", 0).findViewById(id("iv_icon")).performClick();
        app.settle(1500);
        assertEquals(10003, app.current().getIntent().getIntExtra("userid", 0));
    }

    @Test
    public void fansListsAndUnblockingFromTheBlacklist() {
        // This seeded block of user 10003 by 10001 is what the blacklist shows later.
        AppDriver.post(10001, "move-user-to-black-list", "UserId", "10003", "status", "0");
        meTabOf(10001, "女");
        app.tap("fansText");
        assertTrue(app.screen().contains("阿杰 | 31 | 陈先生 | 36"));
        // The 关注 tab lists only those 10001 follows, and 10004 is just a fan.
        app.tapText("关注");
        assertTrue(app.screen().contains("阿杰 | 31"));
        assertFalse(app.screen().contains("陈先生"));
        app.back();

        app.tap("settingLayout");
        app.tap("layout_black");
        assertTrue(app.screen().contains("苏晴"));
        // A long press on the row offers 取消拉黑. Afterwards the list is empty on screen, and the
        // server's black-list data is an empty array.
        longPressRow("recycler_view", 0);
        app.tapText("取消拉黑");
        assertTrue(app.screen().contains("黑名单里还没有人"));
        assertEquals("[]", data(10001, "black-list").toString());

        // More than a page of twenty: the rest come as the list is scrolled to its end.
        app.back();
        for (int i = 0; i < 21; i++) {
            // register returns the new user's id, and each new user is then blocked by 10001, so
            // the blacklist holds 21.
            int id = AppDriver.register("1390000" + String.format("%04d", i), "女" + i);
            AppDriver.post(10001, "move-user-to-black-list", "UserId", "" + id, "status", "0");
        }
        app.tap("layout_black");
        RecyclerView blacklist = (RecyclerView) app.find("recycler_view");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> blocked =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) blacklist.getAdapter();
        // The first page holds 20, and scrolling to the last row loads the 21st.
        assertEquals(20, blocked.getData().size());
        blacklist.scrollToPosition(blocked.getItemCount() - 1);
        assertTrue(until(() -> blocked.getData().size() == 21));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameCheckIsRefusedUntilComplete() {
        meTabOf(10004, "男");
        app.tap("authenticationLayout");
        assertEquals(AuthenActivity.class, app.current().getClass());
        // The checks run in order: name, then the front picture, then the id format. A 14-digit id
        // therefore passes until the pictures are in, and only then fails on format.
        app.tap("submit");
        assertEquals("请输入您的真实姓名", app.toast());
        app.type("et_name_input", "陈明");
        app.type("et_id_input", "11010119901102");
        app.tap("submit");
        assertEquals("请上传身份证正面", app.toast());
        // Each wrapper opens the picker, and pick takes the first album picture for that side.
        for (String side : new String[]{"front_wrapper", "reverse_wrapper", "idcard_wrapper"}) {
            app.tap(side);
            pick();
        }
        app.tap("submit");
        assertEquals("身份证号格式不正确", app.toast());
        app.type("et_id_input", "110101199011020015");
        app.tap("submit");
        // An accepted check returns to MainActivity.
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(0, post(10004, "me").get("AuthenticationStatus").getAsInt()); // pending review
    }

    @Test
    public void settingSwitchesAndChargesAreKeptByTheServer() {
        signedIn(10004);
        app.start(SettingActivity.createIntent(RuntimeEnvironment.getApplication()));
        app.tap("layout_privacy");
        // Each switch is saved on the server as it is tapped.
        app.tap("swh_setting"); // 隐身访问 on
        app.back();
        app.tap("layout_new_msg_setting");
        app.tap("swh_setting"); // 新消息通知 off
        app.back();
        app.tap("layout_privilege");
        assertTrue(app.screen().contains("尊贵标识 | 专属贵族勋章 | 查看访客 | 看看谁来看过你 | 贵族礼物"));
        rowView("recycler_view", 1).findViewById(id("swh_select")).performClick(); // 查看访客 off
        app.settle(1500);
        app.back();
        JsonObject settings = post(10004, "private-setting");
        // The arrays are read by index: list[0] is the privacy switch tapped above, notice[0] is
        // the new-message switch, and privilege[1] is row 1 of the privilege list.
        assertEquals(1, settings.getAsJsonArray("list").get(0).getAsJsonObject().get("Status").getAsInt());
        assertEquals(0, settings.getAsJsonArray("notice").get(0).getAsJsonObject().get("Status").getAsInt());
        assertFalse(settings.getAsJsonArray("privilege").get(1).getAsJsonObject().get("IsSel").getAsBoolean());

        app.tap("layout_charge_setting");
        app.tap("layout_charge_price");
        // 500 is outside the 0-100 range and is refused. 50 is accepted and shows once the reply
        // comes in.
        app.type("et_charge_price", "500");
        app.tap("android:button1");
        assertEquals("价格范围为0-100金币", app.toast());
        app.tap("layout_charge_price");
        app.type("et_charge_price", "50");
        app.tap("android:button1");
        assertTrue(until(() -> app.screen().contains("语音通话(金币/分钟) | 收费标准 | 50金币")));
        app.back();

        app.tap("layout_about");
        assertTrue(app.screen().contains("用户协议 | 隐私政策 | Copyright © 2024 TeaChat"));
        // Row 1 of the about list opens the privacy policy in the web view.
        rowView("recycler_view", 1).performClick();
        app.settle(1500);
        assertEquals("https://www.example.com/privacy", shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
    }

    @Test
    public void accountDeletionSignsOutAndTheServerForgetsTheUser() {
        meTabOf(10002, "男");
        app.tap("settingLayout");
        app.tap("layout_account_set");
        assertTrue(app.screen().contains("绑定手机 | 13800000002 | 注销账号"));
        // 注销 confirms the deletion. The app signs out at once, leaving user id 0 in AppSettings.
        app.tap("layout_delete_account");
        app.tapText("注销");
        assertEquals("账号已注销", app.toast());
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals(0, AppSettings.getUserId());
        // The server forgets the user: its me call answers 401, and it is gone from 10001's fans
        // list of type 3.
        assertTrue(AppDriver.post(10002, "me").contains("\"code\":401"));
        assertFalse(AppDriver.post(10001, "fans", "type", "3").contains("阿杰"));
        assertEquals(0, data(10001, "count", "phone", "13800000002").getAsInt()); // a new number again
    }

    @Test
    public void deviceSettingsClearingTheCacheThenLoggingOut() {
        AppSettings.setSearchData("[\"林小雨\"]");
        meTabOf(10002, "男");
        app.tap("settingLayout");
        app.tap("layout_common_setting");
        // The search history seeded before the launch is cleared to an empty string once 清除 is
        // confirmed.
        app.tap("layout_clear_search");
        app.tapText("清除");
        assertEquals("搜索记录已清空", app.toast());
        assertEquals("", AppSettings.getSearchData());
        app.back();
        app.tap("layout_beauty_setting");
        app.tap("tv_beauty_panel");
        // Picking a skin beauty level stores a beauty option in AppSettings.
        app.row("list_skin_beauty_level", 1);
        assertNotNull(AppSettings.getBeautyOption());
        app.back();
        app.back();

        app.tap("layout_clear_cache");
        // 取消 leaves the cache alone, so its size is still shown. 清除 empties it and clears
        // tv_cache_size.
        app.tapText("取消");
        assertFalse(app.text("tv_cache_size").isEmpty());
        app.tap("layout_clear_cache");
        app.tapText("清除");
        assertEquals("缓存已清除", app.toast());
        assertEquals("", app.text("tv_cache_size"));

        app.tap("btn_exit");
        app.tapText("退出");
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals(0, AppSettings.getUserId());
        // Logging out keeps the account, and the server still returns the user's data.
        assertTrue(post(10002, "user-data", "userid", "10002").has("user_id"));
        // With user id 0 saved, a new launch stays on the login screen.
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    // ---- the user's and the system's part that the driver has no word for

    /** The user's main screen, the update prompt and the greeting dialog closed. */
    private void mainScreenOf(int userId, String sex) {
        app.launchSignedIn(userId, sex);
        // The update prompt's 忽略 shows only after a reply, so this waits for it before tapping.
        // iv_cancel then closes the greeting dialog.
        assertTrue(until(() -> app.screen().contains("忽略")));
        app.tapText("忽略");
        app.tap("iv_cancel");
    }

    /** A user saved by an earlier sign-in, for a screen started with its own intent. */
    private static void signedIn(int userId) {
        // These are the two values a previous sign-in would leave. No server call is made here.
        AppSettings.setAgreeProtocol(true);
        AppSettings.setUserId(userId);
    }

    private void meTabOf(int userId, String sex) {
        mainScreenOf(userId, sex);
        app.tapText("我的");
    }

    private boolean until(java.util.function.BooleanSupplier condition) {
        // 40 rounds of 250 ms give a 10 s limit. The final check lets the last settle count.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            app.settle(250);
        }
        return condition.getAsBoolean();
    }

    /** The user ticks the album's first picture in the picker screen and takes it. */
    private void pick() {
        // btnCheck ticks the first picture of the album, and picture_tv_ok takes the selection.
        app.tap("btnCheck");
        app.tap("picture_tv_ok");
    }

    private void longPressRow(String list, int position) {
        rowView(list, position).performLongClick();
        // The settle lets the long-press menu or dialog show before the caller taps its text.
        app.settle(1500);
    }

    /** A row of that list as shown on the screen on top (a pager's other pages have their own). */
    private View rowView(String list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) app.find(list)).findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no holder, so this fails with a clear message.
        if (holder == null) {
            throw new IllegalStateException("row " + position + " of " + list + " is not shown");
        }
        return holder.itemView;
    }

    /** The tag view of TagActivity showing that name. */
    private View tag(String name) {
        ViewGroupWalk walk = new ViewGroupWalk();
        // found stays null when no text matches. When several match, the last in depth-first order
        // is kept, because the walk does not stop at a match.
        walk.find(app.find("tag_flow_layout"), name);
        return walk.found;
    }

    private static final class ViewGroupWalk {
        View found;

        void find(View view, String text) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found = view;
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    find(((android.view.ViewGroup) view).getChildAt(i), text);
                }
            }
        }
    }

    private static int id(String name) {
        // getIdentifier returns 0 for an unknown name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static final class Reply {
        /**
         * Gson fills only the data field of a reply, and the rest of the reply is ignored.
         */
        TagBean data;
    }

    /** The data of the server's reply to that user's call (another device's, or a look at the server). */
    private static JsonElement data(int userId, String path, String... keyValues) {
        // This throws when the reply is not a JSON object, and it returns null when the reply has
        // no data.
        return JsonParser.parseString(AppDriver.post(userId, path, keyValues)).getAsJsonObject().get("data");
    }

    private static JsonObject post(int userId, String path, String... keyValues) {
        // This fails when data is not an object, for example the array that black-list returns.
        return data(userId, path, keyValues).getAsJsonObject();
    }

    private static String names(String labelIds) {
        List<String> names = new ArrayList<>();
        // labelids is itself a JSON array in a string, and each element's Name is collected in
        // order.
        for (com.google.gson.JsonElement e : JsonParser.parseString(labelIds).getAsJsonArray()) {
            names.add(e.getAsJsonObject().get("Name").getAsString());
        }
        return names.toString();
    }
}
