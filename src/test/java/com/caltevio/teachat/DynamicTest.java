/*
 * Drives the posts feature end to end under Robolectric on a fixed 360×640 dp screen. Each test
 * seeds or changes server state through AppDriver.post, acting as a given user id, then walks the
 * screens by view id and checks texts, visibility and the activity on top. The private methods at
 * the end resolve view ids by name at run time. They scroll a row into view and let time pass
 * before reading it, because a RecyclerView only has holders for rows it has laid out.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.common.adapter.DynamicAdapter;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.dynamic.DynamicDetailsActivity;
import com.caltevio.teachat.ui.dynamic.DynamicListActivity;
import com.caltevio.teachat.ui.dynamic.DynamicReleaseActivity;
import com.caltevio.teachat.ui.dynamic.picker.AlbumPickerctivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.CommonVideoPreviewActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.ui.dynamic.picker.preview.PictureVideoPlayActivity2;
import com.caltevio.teachat.ui.dynamic.picker.preview.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dynamics (posts) feed, details, posting, notifications and previews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicTest {

    /**
     * JUnit builds one test-class instance per test method, so each test gets its own driver and
     * no screen state carries from one test to the next.
     */
    private final AppDriver app = AppDriver.fresh();

    @Test
    public void feedRefreshesLoadsMoreLikesSharesGreetsAndDeletesOwnPost() {
        // Twenty posts by user 10002 and one by 10001 make 21 new posts. With the 3 the server
        // already holds, the feed totals the 24 counted below. The own post is published last, so
        // it sorts to row 0.
        for (int i = 1; i <= 20; i++) {
            publish(10002, "爬山第" + i + "天");
        }
        publish(10001, "我的新动态");
        openDynamicTab(10001);
        assertEquals("我的新动态", textIn("recyclerview", 0, "tv_content"));
        // Only the signed-in user's own row shows tv_chat, which the own-post section below taps
        // to delete. Row 1 is another user's post and keeps it hidden.
        assertEquals(View.VISIBLE, rowView("recyclerview", 0, "tv_chat").getVisibility());
        assertEquals(View.GONE, rowView("recyclerview", 1, "tv_chat").getVisibility());

        // Load more: the 24 posts come in pages of 20.
        RecyclerView list = (RecyclerView) app.find("recyclerview");
        // Scrolling to the last loaded row (index 19 of a first page of 20) makes the feed ask for
        // the next page. After the wait the adapter holds all 24.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(1500);
        assertEquals(24, ((DynamicAdapter) list.getAdapter()).getData().size());

        // Row 1 is 阿杰's newest post: like it once, a second tap is refused.
        tapIn("recyclerview", 1, "fl_like");
        // The count reads "1" after the first tap, so that like was accepted. The repeat tap on
        // the same row only brings the refusal toast.
        assertEquals("1", textIn("recyclerview", 1, "tv_praise"));
        tapIn("recyclerview", 1, "fl_like");
        assertEquals("你已经赞过啦", app.toast());
        // The share tap opens a panel titled 分享到. Back closes it so the feed is on top again for
        // the next row tap.
        tapIn("recyclerview", 1, "iv_share");
        assertTrue(app.screen().contains("分享到"));
        app.back();
        // After the tap on ll_tag the row's label reads 私聊, so the greeting went through and the
        // row now offers a chat.
        tapIn("recyclerview", 1, "ll_tag");
        assertEquals("私聊", textIn("recyclerview", 1, "tv_content_name"));

        // Own post: delete after confirming.
        tapIn("recyclerview", 0, "tv_chat");
        assertTrue(app.screen().contains("确定删除吗？"));
        app.tap("tv_sure");
        assertFalse(app.screen().contains("我的新动态"));

        // Tapping the tab again refreshes the first page.
        publish(10003, "刚画好的");
        app.tapText("动态");
        assertEquals("刚画好的", textIn("recyclerview", 0, "tv_content"));
    }

    @Test
    public void detailsShowCommentsAndLikersTakeACommentAndAReply() {
        openDynamicTab(10003);
        // User 10003 opens row 2 in details; the screen checks below confirm it is the sunset post
        // and its comment thread.
        openRow("recyclerview", 2);
        assertEquals(DynamicDetailsActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("今天的海边日落太美了"));
        assertTrue(app.screen().contains("林小雨 | 作者 | 回复@阿杰环岛路那边"));

        // Two comments are already there. Sending one makes the count 3 and puts the new comment
        // at the top of comment_list.
        app.type("chat_input", "真好看");
        app.tap("send");
        assertEquals("3", app.text("comment_count"));
        assertEquals("真好看", textIn("comment_list", 0, "tv_content"));

        // A tap on 阿杰's comment turns the next send into a reply to it.
        app.row("comment_list", 2);
        assertEquals("回复 @阿杰:", ((android.widget.TextView) app.find("chat_input")).getHint().toString());
        app.type("chat_input", "我也想去");
        app.tap("send");
        assertEquals("回复@阿杰我也想去", textIn("comment_list", 0, "tv_content"));

        // This user's like raises like_count to 3. The likers tab is found by its own label and
        // lists who liked the post, one line each.
        app.tap("like");
        assertEquals("3", app.text("like_count"));
        app.tapText("赞 2");
        assertTrue(app.screen().contains("苏晴 | 赞了这条动态"));
        assertTrue(app.screen().contains("陈先生 | 赞了这条动态"));
    }

    @Test
    public void ownListDeletesThroughDetailsAndAnotherUsersListOffersFollow() {
        // The list is started by its own intent rather than through the main screen, so the saved
        // user id has to be set beforehand.
        signIn(10001);
        app.start(DynamicListActivity.createIntent(RuntimeEnvironment.getApplication(), 10001, "林小雨", false));
        assertEquals("我的动态", app.text("topbar_txt_title"));
        // This is 10001's only post. Once it is deleted from its details, the details screen
        // closes, the list is on top again and its adapter is empty.
        openRow("recycler", 0);
        assertTrue(app.screen().contains("今天的海边日落太美了"));
        app.tap("delete");
        app.tap("tv_sure");
        assertEquals(DynamicListActivity.class, app.current().getClass());
        assertEquals(0, ((RecyclerView) app.find("recycler")).getAdapter().getItemCount());

        // Another user's list is titled with that user's name, and its rows hide tv_chat, so posts
        // that are not the viewer's offer no delete entry.
        app.start(DynamicListActivity.createIntent(RuntimeEnvironment.getApplication(), 10002, "阿杰", false));
        assertEquals("阿杰的动态", app.text("topbar_txt_title"));
        assertEquals(View.GONE, rowView("recycler", 0, "tv_chat").getVisibility());
        // topbar_btn_action opens a menu. After 关注 is picked, opening the menu again shows 取消关注,
        // so the follow was kept.
        app.tap("topbar_btn_action");
        app.tapText("关注");
        app.tap("topbar_btn_action");
        assertTrue(app.screen().contains("取消关注"));
    }

    @Test
    public void likesCommentsAndRepliesOnMyPostsShowAsNotificationsThatOpenThePost() {
        // Three actions on 10001's post id 1: 10003 likes it (pics, type 0), 10002 adds a
        // top-level comment (parentid 0), and 10003 replies to comment 2 by 10001. Each becomes
        // one notification for 10001, so both badges read 3.
        AppDriver.post(10003, "pics", "id", "1", "type", "0");
        AppDriver.post(10002, "add-comment", "userid", "10002", "content", "拍得真好", "id", "1", "parentid", "0",
                "parentuserid", "0");
        AppDriver.post(10003, "add-comment", "userid", "10003", "content", "我也去过", "id", "1", "parentid", "2",
                "parentuserid", "10001");
        openDynamicTab(10001);
        assertTrue(app.screen().contains("最新 | 热门 | 关注 | 3 |"));
        assertTrue(app.screen().contains("动态 | 3 | 消息"));
        app.tap("iv_message");
        assertTrue(app.screen().contains("动态通知 | 苏晴 | 回复@林小雨:我也去过"));
        assertTrue(app.screen().contains("阿杰 | 拍得真好"));
        // Notifications run newest first: the reply is at row 0, the comment at row 1, and the
        // like at row 2, the only row whose iv_praise shows.
        assertEquals(View.VISIBLE, rowView("recycler_view", 2, "iv_praise").getVisibility());
        openRow("recycler_view", 0);
        assertEquals(DynamicDetailsActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("今天的海边日落太美了"));

        // Read now: the badges go.
        app.back();
        app.back();
        assertTrue(app.screen().contains("最新 | 热门 | 关注 | 阿杰"));
        assertTrue(app.screen().contains("动态 | 消息"));
    }

    @Test
    public void picturesAndVideosOpenFullScreenWhereTheyCanBeLiked() {
        // This video post by 10003 is the newest, so it is row 0 of the feed that 10002 opens. Its
        // single piclist entry is an .mp4 with its size.
        AppDriver.post(10003, "publish-dynamic", "content", "小视频", "address", "福州市", "voice", "",
                "duration", "0", "piclist", "[{\"picurl\":\"video/v1.mp4\",\"width\":640,\"height\":360}]");
        openDynamicTab(10002);

        // 苏晴's picture post (row 2): one like so far, 阿杰 adds his; a greeting reaches her.
        tapInner("recyclerview", 2, 0, null);
        assertEquals(PicturePreviewActivity.class, app.current().getClass());
        assertNotNull(((ImageView) app.find("preview_image")).getDrawable());
        assertEquals("1", app.text("txtPraiseCount"));
        app.tap("tvPraise");
        assertEquals("2", app.text("txtPraiseCount"));
        app.tap("tvPraise");
        assertEquals("你已经赞过啦", app.toast());
        // tvAction greets the post's author. The check reads the server's session reply, not the
        // screen.
        app.tap("tvAction");
        assertTrue(AppDriver.post(10002, "fetch-session", "userid", "2", "type", "0")
                .contains("你已经对TA心动过了"));
        app.back();
        // Back in the feed, the row's count includes the like given in the preview.
        assertEquals("2", textIn("recyclerview", 2, "tv_praise"));

        // Row 0 is the video post. The click goes to the cell's view named video, which opens the
        // video preview instead of the picture one.
        tapInner("recyclerview", 0, 0, "video");
        assertEquals(VideoPreviewActivity.class, app.current().getClass());
        app.tap("iv_praise_bottom");
        assertEquals("1", app.text("tv_praise"));
        app.back();

        // A chat's video plays in the plain player; without an address it closes at once.
        app.start(CommonVideoPreviewActivity.getStartIntent(RuntimeEnvironment.getApplication(), "video/v1.mp4"));
        assertEquals(CommonVideoPreviewActivity.class, app.current().getClass());
        app.back();
        // With an empty address the player closes at once, leaving the main screen on top.
        app.start(CommonVideoPreviewActivity.getStartIntent(RuntimeEnvironment.getApplication(), ""));
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void postsPicturesWithTextAndAVoiceClip() throws Exception {
        openAlbum();
        // The first two album items are checked, and the next-step button shows their count, 2.
        tapIn("recycler", 0, "btnCheck");
        tapIn("recycler", 1, "btnCheck");
        assertEquals("下一步(2)", app.text("tv_next_step"));
        app.tap("tv_next_step");
        assertEquals(DynamicReleaseActivity.class, app.current().getClass());
        app.type("edit_content", "海边的日落");
        // The first iv_control tap and the second, 1.5 s later, bracket the voice clip that the
        // post checked below carries in getVoice.
        app.tap("iv_control");
        app.settle(1500);
        app.tap("iv_control");
        app.tap("tv_release");

        // Published: the own list opens with the post, its pictures and clip on the media host.
        assertEquals(DynamicListActivity.class, app.current().getClass());
        // The newest post sits at index 0 of the own list's adapter data.
        DynamicBean post = ((DynamicAdapter) ((RecyclerView) app.find("recycler")).getAdapter()).getData().get(0);
        assertEquals("海边的日落", post.getContent());
        assertEquals(2, post.getPicurlList().size());
        // Both picture addresses and the clip address start with the media base given as a system
        // property.
        assertTrue(post.getPicurlList().get(0).getPicurl().startsWith(System.getProperty("teachat.media.base")));
        assertTrue(post.getVoice().startsWith(System.getProperty("teachat.media.base")));
        assertEquals(View.VISIBLE, rowView("recycler", 0, "ll_voice").getVisibility());
    }

    @Test
    public void postsAVideoPickedAndConfirmedInItsPreview() throws Exception {
        openAlbum();
        Activity picker = app.current();
        // The 视频 tab switches the album to videos. Row 0 is then a video, which opens in
        // PictureVideoPlayActivity2 for confirmation.
        app.tapText("视频");
        tapIn("recycler", 0, null);
        assertEquals(PictureVideoPlayActivity2.class, app.current().getClass());
        app.tap("tv_confirm");
        assertEquals(DynamicReleaseActivity.class, app.current().getClass());
        // No voice clip over a video.
        assertEquals(null, app.findOrNull("record_layout"));
        app.type("edit_content", "山顶的风");
        // This path sends with iv_publish, where the picture post above used tv_release.
        app.tap("iv_publish");

        assertEquals(DynamicListActivity.class, app.current().getClass());
        DynamicBean post = ((DynamicAdapter) ((RecyclerView) app.find("recycler")).getAdapter()).getData().get(0);
        assertEquals("山顶的风", post.getContent());
        assertEquals(1, post.getPicurlList().size());
        // The one picked video becomes the single piclist entry and keeps its .mp4 ending.
        assertTrue(post.getPicurlList().get(0).getPicurl().endsWith(".mp4"));
    }

    // ---- helpers

    private static void publish(int userId, String content) {
        // A text-only post: empty piclist and voice, duration 0, and a fixed address.
        AppDriver.post(userId, "publish-dynamic", "content", content, "piclist", "", "address", "厦门市",
                "voice", "", "duration", "0");
    }

    /**
     * Location allowed earlier (the driver answers a prompt without clearing the activity's
     * pending-request flag, so the main screen's location prompt would block the storage one);
     * then the publish button of the dynamics tab, which opens the phone's album (AppDriver's).
     */
    private void openAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        openDynamicTab(10001);
        app.tap("btn_publish");
        // 确定 answers the dialog the publish button shows before the album can open.
        app.tapText("确定");
        assertEquals(AlbumPickerctivity.class, app.current().getClass());
    }

    /** The user an earlier sign-in saved, for screens opened by their own intent factory. */
    private static void signIn(int userId) {
        // These are the values a finished sign-in leaves behind: the agreement flag and the saved
        // user id.
        com.caltevio.teachat.prefs.AppSettings.setAgreeProtocol(true);
        com.caltevio.teachat.prefs.AppSettings.setUserId(userId);
    }

    private void openDynamicTab(int userId) {
        // Users 10002 and 10004 sign in as men and everyone else as women. 忽略 closes the update
        // prompt and iv_cancel the greeting dialog, both shown on arrival, before the 动态 tab is
        // picked.
        app.launchSignedIn(userId, userId == 10002 || userId == 10004 ? "男" : "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("动态");
    }

    /** A tap on a picture (or on the given view of it) inside one row of the feed. */
    private void tapInner(String list, int position, int picture, String id) {
        // Each feed row holds its own pictureRecyclerView. picture is an adapter position in that
        // inner list, so that cell must also be laid out, or the holder lookup gives null.
        RecyclerView pictures = (RecyclerView) rowView(list, position, "pictureRecyclerView");
        View cell = pictures.findViewHolderForAdapterPosition(picture).itemView;
        (id == null ? cell : cell.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()))).performClick();
        // The wait gives the started preview activity time to come up before the caller checks it.
        app.settle(1500);
    }

    /** A tap on one row of a list, scrolled into view first. */
    private void openRow(String list, int position) {
        ((RecyclerView) app.find(list)).scrollToPosition(position);
        // Lets the scroll be laid out so app.row finds the holder of that position.
        app.settle(200);
        app.row(list, position);
    }

    /** A tap on a view inside one row of a list (the row scrolled into view first). */
    private void tapIn(String list, int position, String id) {
        rowView(list, position, id).performClick();
        app.settle(1500);
    }

    private String textIn(String list, int position, String id) {
        return ((android.widget.TextView) rowView(list, position, id)).getText().toString();
    }

    private View rowView(String list, int position, String id) {
        RecyclerView view = (RecyclerView) app.find(list);
        view.scrollToPosition(position);
        app.settle(200);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this line
        // throws a NullPointerException if the scroll and wait did not bring the row in. A null id
        // returns the whole row.
        View row = view.findViewHolderForAdapterPosition(position).itemView;
        // Ids are looked up by name in the app's package. A name with no matching id gives 0, and
        // the lookup then finds no view.
        return id == null ? row : row.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }
}
