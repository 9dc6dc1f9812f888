package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs D1-D5: the dynamics (posts) feed, details, posting, notifications and previews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicTest {

    private final AppDriver app = AppDriver.fresh();

    @Test
    public void feedRefreshesLoadsMoreLikesSharesGreetsAndDeletesOwnPost() {
        for (int i = 1; i <= 20; i++) {
            publish(10002, "爬山第" + i + "天");
        }
        publish(10001, "我的新动态");
        openDynamicTab(10001);
        assertEquals("我的新动态", textIn("recyclerview", 0, "tv_content"));
        assertEquals(View.VISIBLE, rowView("recyclerview", 0, "tv_chat").getVisibility());
        assertEquals(View.GONE, rowView("recyclerview", 1, "tv_chat").getVisibility());

        // Load more: the 24 posts come in pages of 20.
        RecyclerView list = (RecyclerView) app.find("recyclerview");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(1500);
        assertEquals(24, list.getAdapter().getItemCount() - 1);

        // Row 1 is 阿杰's newest post: like it once, a second tap is refused.
        tapIn("recyclerview", 1, "fl_like");
        assertEquals("1", textIn("recyclerview", 1, "tv_praise"));
        tapIn("recyclerview", 1, "fl_like");
        assertEquals("你已经赞过啦", app.toast());
        tapIn("recyclerview", 1, "iv_share");
        assertTrue(app.screen().contains("分享到"));
        app.back();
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

    // ---- helpers

    private static void publish(int userId, String content) {
        AppDriver.post(userId, "publish-dynamic", "content", content, "piclist", "", "address", "厦门市",
                "voice", "", "duration", "0");
    }

    private void openDynamicTab(int userId) {
        app.launchSignedIn(userId, userId == 10002 || userId == 10004 ? "男" : "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("动态");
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
        int viewId = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }
}
