package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.me.InvitationActivity;
import com.caltevio.teachat.ui.me.PaymentRecordActivity;
import com.caltevio.teachat.ui.me.PointActivity;
import com.caltevio.teachat.ui.me.RechargeActivity;
import com.caltevio.teachat.ui.me.TaskActivity;
import com.caltevio.teachat.ui.me.nobility.PayActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharge, nobility purchase, points, records, tasks and sign-in, invitations and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletTest {

    private final AppDriver app = AppDriver.fresh();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Signed in as that user (as an earlier sign-in leaves it), for screens opened by their intents. */
    private void signedIn(int userId) {
        AppSettings.setAgreeProtocol(true);
        AppSettings.setUserId(userId);
    }

    /** The texts of the top window only. */
    private String topWindow() {
        List<List<String>> windows = app.windowTexts();
        return String.join(" | ", windows.get(windows.size() - 1));
    }

    /** Forgets the toasts shown so far, so the next check sees only what the next action shows. */
    private static void clearToasts() {
        ShadowToast.reset();
    }

    @Test
    public void rechargeOrdersStayUnpaidUnlessThePayStandInSaysOtherwise() {
        signedIn(10001);
        app.start(RechargeActivity.createIntent(context));
        assertEquals("500", app.text("txt_num"));
        assertTrue(app.screen().contains("300 | 热门 | ¥30"));

        // Alipay (the default) answers "cancelled": the app says the recharge failed.
        app.tap("btn_submit");
        assertEquals("充值失败，请稍后再试", app.toast());

        // The WeChat order (a JSON object) is read and handed to the WeChat SDK, which finds no
        // WeChat app: no outcome comes back, so nothing is claimed.
        clearToasts();
        app.tap("layout_wechat");
        app.tap("btn_submit");
        assertNull(app.toast());

        // Only the test's own call makes the Alipay stand-in answer "paid"; the server, not told
        // by a payment provider, leaves the balance as it was.
        app.tap("layout_alipay");
        PayTask.setNextResult("9000", "", "");
        app.tap("btn_submit");
        assertEquals("充值成功", app.toast());
        assertEquals("500", app.text("txt_num"));

        // No order moved money: the coin records hold nothing.
        app.tap("topbar_btn_right");
        assertEquals(PaymentRecordActivity.class, app.current().getClass());
        assertEquals("金币清单", topWindow());
    }

    @Test
    public void nobilityPriceOfEachRankOpensItsPaymentWhichStaysUnpaid() {
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("我的");
        app.tap("nobilityLayout");
        assertTrue(app.screen().contains("骑士 | 公爵 | 骑士专属特权1/3"));

        app.tapText("公爵");
        assertTrue(app.screen().contains("¥98 | 公爵30天"));
        app.tapText("¥98");
        assertEquals(PayActivity.class, app.current().getClass());
        assertEquals("贵族·公爵-1个月", app.text("tv_title"));
        assertEquals("¥98", app.text("tv_money"));

        app.tap("btn_wx");
        assertNull(app.toast());
        app.tap("btn_ali");
        assertEquals("充值失败，请稍后再试", app.toast());
        assertEquals(PayActivity.class, app.current().getClass());
    }

    @Test
    public void aUsersRankOpensTheNobilityListAtThatRank() {
        app.launchSignedIn(10004, "男");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("我的");
        app.tap("userLayout");
        app.tap("rank_layout");
        assertTrue(app.screen().contains("¥98 | 公爵30天"));
    }

    @Test
    public void pointsFromAReceivedGiftOpenWithdrawingAndShowInThePointRecords() {
        signedIn(10002);
        app.start(PointActivity.createIntent(context));
        assertEquals("0", app.text("tv_points"));
        assertNull(app.findOrNull("btn_withdraw"));
        app.back();

        AppDriver.post(10004, "like-action", "userid", "10002", "giftid", "3", "giftcount", "2");
        app.start(PointActivity.createIntent(context));
        assertEquals("104", app.text("tv_points"));
        assertEquals("10.4", app.text("tv_money"));
        app.find("btn_withdraw");

        app.tap("topbar_btn_right");
        String records = topWindow();
        assertTrue(records, records.startsWith("积分明细"));
        assertTrue(records, records.contains("收到陈先生的爱心x2"));
        assertTrue(records, records.contains("+104积分 | 余额:104积分"));
    }

    @Test
    public void dailySignInOnceADayPaysTheDaysRewardIntoTheCoinRecords() {
        signedIn(10001);
        app.start(TaskActivity.createIntent(context));
        assertTrue(app.screen().contains("每日签到 | 每天签到领金币 | +5金币"));
        assertTrue(app.screen().contains("已连续签到 | 0 | 天 | 1 | +5金币"));

        app.tap("qb_do_sign");
        assertTrue(app.screen().contains("已连续签到 | 1 | 天 | 1 | 已签"));
        assertEquals("今日已签", app.text("qb_do_sign"));
        app.tap("qb_do_sign");
        assertEquals("您今天已经签到过了，明天再来吧~", app.toast());
        app.tap("iv_cancel");

        app.start(PaymentRecordActivity.createIntent(context, 0));
        String records = topWindow();
        assertTrue(records, records.contains("签到奖励(第1天)"));
        assertTrue(records, records.contains("+5金币 | 余额:505金币"));
    }

    @Test
    public void invitationShowsTheCodeAndFriendsAndSharesThroughWeChatOrTheClipboard() {
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        app.tapText("我的");
        app.tap("invitationLayout");
        assertEquals(InvitationActivity.class, app.current().getClass());
        assertEquals("A10001", app.text("invitation_code"));
        assertTrue(app.screen().contains("阿杰 | 已注册"));
        app.tap("reward_tab_button");
        assertTrue(app.screen().contains("快去邀请好友 赚收益"));

        // No WeChat app: the share sheet stays and no success is claimed.
        app.tap("share_button");
        app.tapText("微信");
        assertTrue(app.screen().contains("分享到 | 朋友圈 | 微信 | 复制链接 | 取消"));
        assertNull(app.toast());
        app.recreate();
        app.tapText("复制链接");
        assertTrue(app.screen().contains("复制成功,赶紧发送给朋友下载赚钱吧！"));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.example.com/invite?code=A10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void thePosterIsSavedFromTheMediaServerAfterTheStoragePermission() {
        signedIn(10001);
        app.start(InvitationActivity.newIntent(context));
        app.tap("share_pic_button");
        // The first tap asks for the storage permission; the user taps again once it is granted.
        app.tapText("保存");
        app.tapText("保存");
        String toast = app.toast();
        File saved = new File(toast.substring(toast.indexOf('\n') + 1));
        assertTrue(toast, saved.length() > 0);
    }
}
