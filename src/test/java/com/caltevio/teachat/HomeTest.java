/*
 * Robolectric tests that drive the signed-in home screen through an AppDriver, which taps views by
 * resource id or by visible text, reads the screen and waits with settle. Each test checks two
 * sides: what the screen shows, and what the server holds, read back with AppDriver.post as some
 * seeded user. Most tests first reach the main screen with the update prompt ignored and the
 * greeting dialog closed. Slow replies are awaited with until, which polls by letting driver time
 * pass. List rows are reached through the RecyclerView holders that are currently laid out.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.bean.CustomUpdateParser;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.home.SearchActivity;
import com.caltevio.teachat.ui.me.TaskActivity;
import com.caltevio.teachat.ui.me.UserCenterActivity;
import com.caltevio.teachat.ui.message.ChatActivity;
import com.caltevio.teachat.ui.webview.WebViewActivity;
import com.caltevio.teachat.util.AudioPlayer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;


/**
 * The home lists, banner and task entry, search, greeting dialog, push and update prompt, from
 * the main screen of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * JUnit makes a new test instance for each test method, so AppDriver.fresh() runs once per
     * test.
     */
    private final AppDriver app = AppDriver.fresh();

    /** 阿杰 (a man) on the main screen, the update prompt and the greeting dialog closed. */
    private void mainScreenOf阿杰() {
        app.launchSignedIn(10002, "男");
        // The update prompt's 忽略 button only appears once a reply has come in, so this waits for
        // it (up to until's 10 s) before tapping. iv_cancel then closes the greeting dialog, which
        // greetingDialogGreetsTheChosenUsersOnly shows to be on screen at that point.
        assertTrue(until(() -> app.screen().contains("忽略")));
        app.tapText("忽略");
        app.tap("iv_cancel");
    }

    @Test
    public void recommendListBeckonsOnceThenOffersChatAndOpensAUsersPage() {
        mainScreenOf阿杰();
        // User 10002's recommend list must list the two seeded female users by nickname and leave
        // out the third name.
        assertTrue(app.screen().contains("林小雨"));
        assertTrue(app.screen().contains("苏晴"));
        assertFalse(app.screen().contains("陈先生"));

        // The first avatar tap beckons. Row 0's tv_beckon turns to 私聊 only after the server
        // answers, hence the wait. A second tap on the same avatar then opens the chat with the
        // row's user, 10001.
        tapInRow("recyclerView", 0, "iv_icon");
        assertTrue(until(() -> rowText("recyclerView", 0, "tv_beckon").equals("私聊")));
        tapInRow("recyclerView", 0, "iv_icon");
        assertEquals(ChatActivity.class, app.current().getClass());
        assertEquals(10001, app.current().getIntent().getIntExtra("userid", 0));
        app.back();

        // Beckoned already from another device: the server refuses and the row stays as it was.
        AppDriver.post(10002, "fetch-session", "userid", "10003", "type", "2");
        // Row 1 is user 10003, already beckoned by the post above. AppDriver.roots() is read as
        // the stack of window roots, so a size of 1 means nothing opened over the activity.
        tapInRow("recyclerView", 1, "iv_icon");
        assertEquals(1, AppDriver.roots().size()); // no beckon picture over the screen
        assertEquals("心动", rowText("recyclerView", 1, "tv_beckon"));

        // app.row taps the whole row rather than a child view, and that opens the user's own page
        // instead of beckoning.
        app.row("recyclerView", 1);
        assertEquals(UserCenterActivity.class, app.current().getClass());
        assertEquals(10003, app.current().getIntent().getIntExtra("userid", 0));
    }

    @Test
    public void nearbyListBeckonsAndPlaysPausesAndResumesAVoiceSignature() {
        mainScreenOf阿杰();
        // The nearby tab has its own list, with the id recycle_view rather than recyclerView.
        app.tapText("附近");
        // Sorted by distance: 林小雨 in Xiamen before 苏晴 in Fuzhou.
        assertEquals("林小雨", rowText("recycle_view", 0, "tv_name"));
        assertEquals("苏晴", rowText("recycle_view", 1, "tv_name"));

        // This time row 1 (user 10003) is beckoned, and row 0 is kept for the voice signature.
        tapInRow("recycle_view", 1, "iv_icon");
        assertTrue(until(() -> rowText("recycle_view", 1, "tv_beckon").equals("私聊")));

        // ShadowMediaPlayer only prepares a data source that has registered media info. The
        // address is the same teachat.media.base property that MediaUploader reads, plus the
        // seeded voice path. MediaInfo(8000, 0) gives an 8000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("teachat.media.base")
                + "seed/voice/10001.wav"), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Three taps on ll_voice trace play, pause and resume. The first and third wait with until
        // to allow for preparation, while the pause is checked at once.
        tapInRow("recycle_view", 0, "ll_voice");
        assertTrue(until(AudioPlayer::isPlaying));
        tapInRow("recycle_view", 0, "ll_voice");
        assertTrue(AudioPlayer.isPaused());
        tapInRow("recycle_view", 0, "ll_voice");
        assertTrue(until(AudioPlayer::isPlaying));
        // AudioPlayer is used through static calls, so its player is released here and does not
        // carry into the next test.
        AudioPlayer.release();
    }

    @Test
    public void nearbyPagesAppendUntilAnEmptyPageAndAReselectedTabReloadsTheFirst() {
        // %04d pads i to four digits, so i = 7 registers 13900000007. Together with the two seeded
        // women, the nearby list then holds 23 rows: a first page of 20 and a second page of 3.
        for (int i = 0; i < 21; i++) {
            AppDriver.register("1390000" + String.format("%04d", i), "女" + i);
        }
        mainScreenOf阿杰();
        app.tapText("附近");
        assertTrue(until(() -> rows("recycle_view") == 20));
        // Scrolling to the last row asks for the next page. The second ask returns an empty page,
        // so the footer text appears and the count stays at 23.
        scrollToEnd("recycle_view");
        assertTrue(until(() -> rows("recycle_view") == 23));
        scrollToEnd("recycle_view");
        assertTrue(until(() -> app.screen().contains("No more data")));
        assertEquals(23, rows("recycle_view"));

        // Tapping the already selected tab reloads from page one, so the loaded data falls back to
        // 20.
        app.tapText("真美");
        assertTrue(until(() -> rows("recycle_view") == 20));
    }

    @Test
    public void bannerOpensTheAdLinkAndTheTaskIconOpensTasks() {
        mainScreenOf阿杰();
        // The banner's first inner RecyclerView holds the ad pages, and clicking its first child
        // stands in for the user's tap. The settle gives the activity start time to run.
        firstRecycler(app.find("banner")).getChildAt(0).performClick();
        app.settle(1500);
        assertEquals(WebViewActivity.class, app.current().getClass());
        assertTrue(app.current().getIntent().getStringExtra("url").startsWith("https://www.example.com/activity/"));
        app.back();

        // blink_view is the task icon.
        app.tap("blink_view");
        assertEquals(TaskActivity.class, app.current().getClass());
    }

    @Test
    public void searchByKeywordOpensTheFirstMatchOrSaysThereIsNone() {
        mainScreenOf阿杰();
        app.tap("view_search");
        assertEquals(SearchActivity.class, app.current().getClass());
        // The search button stays disabled until a keyword has been typed.
        assertFalse(app.find("qmuiRoundButton").isEnabled());

        // A keyword equal to a nickname opens that user's page directly; here that is user 10003.
        app.type("et_keyword", "苏晴");
        app.tap("qmuiRoundButton");
        assertTrue(until(() -> app.current() instanceof UserCenterActivity));
        assertEquals(10003, app.current().getIntent().getIntExtra("userid", 0));
        app.back();

        // 10009 matches no seeded user, so the not-found text is shown instead of a page.
        app.type("et_keyword", "10009");
        app.tap("qmuiRoundButton");
        assertTrue(until(() -> app.screen().contains("搜索的用户不存在")));
    }

    @Test
    public void searchFiltersNarrowTheVisibleListAreKeptAndReset() {
        mainScreenOf阿杰();
        app.tap("view_search");
        app.tap("ll_location");
        turnWheel(0, 3); // 福建省 -> its first city, 福州市
        // android:button1 is the positive button of the platform AlertDialog.
        app.tap("android:button1");
        assertEquals("福建省福州市", app.text("tv_location"));
        // Committing filters the home list by location, so only user 10003, who lives in 福州市,
        // remains.
        app.tap("qmuiRoundButtonCommit");
        assertTrue(until(() -> !app.screen().contains("林小雨")));
        assertTrue(app.screen().contains("苏晴"));

        // Reopening the search shows the committed filters again, and AppSettings keeps them as
        // JSON with a city key.
        app.tap("view_search");
        assertEquals("福建省福州市", app.text("tv_location"));
        assertEquals("女", app.text("tv_gender"));
        app.tap("qmuiRoundButtonCommit");
        assertTrue(AppSettings.getSearchData().contains("\"city\":\"福州市\""));

        // The hometown picker shares the city wheels but leaves the picked location alone.
        app.tap("view_search");
        app.tap("ll_location");
        turnWheel(0, 3);
        turnWheel(1, 1); // 福建省 -> 厦门市
        app.tap("android:button1");
        app.tap("ll_hometown");
        turnWheel(0, 3);
        turnWheel(1, 2); // 福建省 -> 泉州市
        app.tap("android:button1");
        app.tap("qmuiRoundButtonCommit");
        // The result follows the 厦门市 location and not the 泉州市 hometown, so the second picker did
        // not overwrite the location.
        assertTrue(until(() -> app.screen().contains("林小雨") && !app.screen().contains("苏晴")));

        app.tap("view_search");
        // Reset clears the filters, and both seeded women return to the list.
        app.tap("qmuiRoundButtonReset");
        assertTrue(until(() -> app.screen().contains("林小雨")));
        assertTrue(app.screen().contains("苏晴"));
    }

    @Test
    public void greetingDialogGreetsTheChosenUsersOnly() {
        // Unlike mainScreenOf阿杰, this keeps the greeting dialog open. The asserted string lists
        // the dialog's texts in screen order, separated by ' | '.
        app.launchSignedIn(10002, "男");
        assertTrue(until(() -> app.screen().contains("忽略")));
        app.tapText("忽略");
        assertTrue(app.screen().contains("打个招呼吧 | 林小雨 | 厦门市 | 苏晴 | 福州市 | 一键打招呼"));
        // Tapping row 1 drops user 10003 from the selection, so 一键打招呼 greets only row 0, user
        // 10001.
        app.row("rv_hellos", 1);
        app.tap("tv_get_hello");
        app.tapText("消息");
        assertTrue(until(() -> app.screen().contains("林小雨")));
        assertFalse(app.screen().contains("苏晴"));
        // The server's chat lists are checked from each side: 10001's list contains 10002, and
        // 10003's does not.
        assertTrue(AppDriver.post(10001, "chat-list").contains("\"userid\":10002"));
        assertFalse(AppDriver.post(10003, "chat-list").contains("\"userid\":10002"));
    }

    /** A user who agreed to the privacy policy in an earlier run: push starts with the app. */
    public static class AgreedApplication extends MyApplication {
        @Override
        public void onCreate() {
            // AppSettings has to be initialised before the agreement is written, and both must
            // happen before super.onCreate, so MyApplication finds the agreement already set as it
            // starts.
            AppSettings.init(this);
            AppSettings.setAgreeProtocol(true);
            super.onCreate();
        }
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void pushRegistersTheDeviceShowsAChatPushAndItsClickOpensTheChat() {
        assertTrue(AppSettings.isAgreeProtocol());
        app.launchSignedIn(10002, "男");
        // Sign-in with push running leaves a non-empty device token in AppSettings.
        assertFalse(AppSettings.getDeviceToken().isEmpty());

        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // custom is JSON whose remark is itself a JSON string, so quote turns the inner object
        // into an escaped string literal.
        UMessage chat = message("你好", "{\"type\":1,\"title\":\"林小雨\",\"remark\":"
                + quote("{\"socketType\":1,\"chat\":{\"fromuserid\":10001,\"fromNickName\":\"林小雨\",\"fromPicurl\":\"seed/avatar/10001.png\"}}") + "}");
        // Exactly one notification is posted. Its title comes from custom's title and its text
        // from the message text.
        push.deliverMessage(chat);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("林小雨", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你好", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The click routes on the remark's fromuserid and opens the chat with user 10001.
        push.clickNotification(chat);
        app.settle(1500);
        assertEquals(ChatActivity.class, app.current().getClass());
        assertEquals(10001, app.current().getIntent().getIntExtra("userid", 0));
    }

    @Test
    @Config(application = AgreedApplication.class)
    public void pushRoutingByTypeAndPayload() {
        app.launchSignedIn(10002, "男");
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // A chat push while the app shows the messages itself, and one without payload: not shown.
        AppSettings.setRunInForeground(true);
        push.deliverMessage(message("在吗", "{\"type\":1}"));
        // An empty custom is the push without payload.
        push.deliverMessage(message("空", ""));
        assertEquals(0, notifications().size());
        // A link push is shown in any case; its click opens the link.
        UMessage link = message("活动开始了", "{\"type\":2,\"url\":\"https://www.example.com/activity/9\"}");
        // The count is 1 because the two pushes above posted nothing.
        push.deliverMessage(link);
        assertEquals(1, notifications().size());
        push.clickNotification(link);
        app.settle(1500);
        assertEquals(WebViewActivity.class, app.current().getClass());
        assertEquals("https://www.example.com/activity/9", app.current().getIntent().getStringExtra("url"));

        // A vendor channel's click lands in UmPushActivity with the whole message as "body".
        Context context = RuntimeEnvironment.getApplication();
        // UmPushActivity reads body.custom from its body extra as a JSON string. Type 1 with an
        // empty remark lands on MainActivity.
        app.start(new Intent(context, UmPushActivity.class).putExtra("body", "{\"body\":{\"custom\":"
                + quote("{\"type\":1,\"remark\":\"\"}") + "}}"));
        assertEquals(MainActivity.class, app.current().getClass());
        app.start(new Intent(context, UmPushActivity.class).putExtra("body", "{\"body\":{\"custom\":"
                + quote("{\"type\":2,\"url\":\"https://www.example.com/activity/9\"}") + "}}"));
        assertEquals(WebViewActivity.class, app.current().getClass());
        // A body that is not JSON falls back to MainActivity as well.
        app.start(new Intent(context, UmPushActivity.class).putExtra("body", "not json"));
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void updatePromptDownloadsTheServersNewerVersion() {
        app.launchSignedIn(10002, "男");
        assertTrue(until(() -> app.screen().contains("发现新版本 1.1 | 1. 修复已知问题 2. 优化聊天体验 | 忽略 | 更新")));
        // Tapping the prompt's positive button queues work on the main looper, and idle runs it so
        // the download intent gets started. peekNextStartedActivity reads that intent without
        // removing it.
        app.find("android:button1").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull(download);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(System.getProperty("teachat.media.base") + "seed/app-1.1.apk", download.getDataString());
    }

    @Test
    public void updateParserOffersOnlyANewerVersionAndForcesType2() throws Exception {
        CustomUpdateParser parser = new CustomUpdateParser();
        // versioncode 1 gives no update while 5 does, so the app's own version code is at least 1
        // and below 5.
        UpdateEntity same = parser.parseJson("{\"code\":0,\"data\":{\"version\":\"1.0\",\"versioncode\":1,\"updateType\":2}}");
        assertFalse(same.isHasUpdate());
        UpdateEntity forced = parser.parseJson("{\"code\":0,\"data\":{\"version\":\"2.0\",\"versioncode\":5,\"updateType\":2,\"downloadurl\":\"x.apk\"}}");
        assertTrue(forced.isHasUpdate());
        assertTrue(forced.isForce());
        assertEquals("x.apk", forced.getDownloadUrl());
        // A reply without data is parsed to null rather than to an empty entity.
        assertNull(parser.parseJson("{\"code\":0}"));
    }

    // ---- the user's part that the driver has no word for

    /** Lets time pass, up to 10 s, until the condition holds (replies and animations take their time). */
    private boolean until(java.util.function.BooleanSupplier condition) {
        // 40 rounds of 250 ms make the 10 s limit. The condition is checked once more after the
        // loop, so the last settle still counts, and the result goes to assertTrue.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            app.settle(250);
        }
        return condition.getAsBoolean();
    }

    /** A tap on a view inside one row of a list. */
    private void tapInRow(String list, int position, String child) {
        row(list, position).findViewById(id(child)).performClick();
        // The settle lets the click's request, reply and any activity start run before the caller
        // checks.
        app.settle(1500);
    }

    private String rowText(String list, int position, String child) {
        return ((TextView) row(list, position).findViewById(id(child))).getText().toString();
    }

    private View row(String list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // fails with a clear message instead of a later NullPointerException.
        RecyclerView.ViewHolder holder = ((RecyclerView) app.find(list)).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalStateException("row " + position + " of " + list + " is not shown");
        }
        return holder.itemView;
    }

    private int rows(String list) {
        // This counts the adapter's loaded data rather than the laid-out views, so it grows as
        // pages are appended.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) app.find(list)).getAdapter()).getData().size();
    }

    /** The user flings the list to its end. */
    private void scrollToEnd(String list) {
        RecyclerView view = (RecyclerView) app.find(list);
        // getItemCount can exceed getData().size() by the adapter's extra rows, such as the
        // load-more view, so this scrolls to the very end. The settle lets the page request run.
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        app.settle(1500);
    }

    /** The user turns a wheel of the picker on top to that row. */
    private void turnWheel(int column, int row) {
        // The last root is taken as the picker dialog on top.
        View root = AppDriver.roots().get(AppDriver.roots().size() - 1);
        NumberPicker wheel = (NumberPicker) findAll(root, NumberPicker.class).get(column);
        try {
            // setValueInternal with notifyChange true fires the value-change listener the way a
            // real turn does; the public setValue passes false and would not.
            java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, row, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The settle lets the wheel's listener refill the dependent wheels, such as the cities of
        // a province.
        app.settle(300);
    }

    private static List<View> findAll(View view, Class<?> type) {
        List<View> found = new java.util.ArrayList<>();
        // The walk is depth-first and does not descend into a view that already matches.
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static RecyclerView firstRecycler(View view) {
        // get(0) throws when the view holds no RecyclerView.
        return (RecyclerView) findAll(view, RecyclerView.class).get(0);
    }

    private static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static List<Notification> notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The shadow's getAllNotifications lists everything posted to this NotificationManager
        // during the test.
        return shadowOf(manager).getAllNotifications();
    }

    private static UMessage message(String text, String custom) {
        // Only text and custom are set, which is all the push handling in these tests reads.
        UMessage message = new UMessage();
        message.text = text;
        message.custom = custom;
        return message;
    }

    private static String quote(String json) {
        // Gson.toJson of a String gives a JSON string literal with quotes and escapes, so {"a":1}
        // becomes "{\"a\":1}".
        return new com.google.gson.Gson().toJson(json);
    }
}
