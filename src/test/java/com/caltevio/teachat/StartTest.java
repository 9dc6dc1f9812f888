/*
 * Follows the app from launch to the main screen: the consent dialogs, one-key sign-in through the
 * carrier, phone login by code or password, password reset, profile completion, the first
 * main-screen dialogs and tabs, and message banners. The system property teachat.carrier.phone
 * decides whether one-key sign-in gets a number; tearDown clears it so no test inherits it. Login
 * codes are read from BackendServer.codeFor, and messages are injected as another user through
 * AppDriver.post before or after launch.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.support.AppDriver;
import com.caltevio.teachat.ui.login.CompleteInformationActivity;
import com.caltevio.teachat.ui.login.Login2Activity;
import com.caltevio.teachat.ui.login.LoginActivity;
import com.caltevio.teachat.ui.login.OAuthActivity;
import com.caltevio.teachat.ui.login.ResetPassWordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** From the launcher through consent and sign-in to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private final AppDriver app = AppDriver.fresh();

    @After
    public void tearDown() {
        System.clearProperty("teachat.carrier.phone");
    }

    @Test
    public void consentIsAskedOnceThenOneKeySignInFallsBackToPhoneLogin() {
        app.launch();
        assertTrue(app.screen().contains("欢迎使用"));
        // Declining consent shows a second notice, whose confirm button returns to the first
        // dialog without agreeing.
        app.tap("cancel");
        assertTrue(app.screen().contains("很抱歉，若您不同意《隐私政策》"));
        app.tap("ok");
        assertTrue(app.screen().contains("欢迎使用"));
        assertEquals(false, AppSettings.isAgreeProtocol());

        // No SIM number for the carrier stand-in: one-key sign-in fails over to the phone login.
        app.tap("ok");
        assertTrue(AppSettings.isAgreeProtocol());
        assertEquals(LoginActivity.class, app.current().getClass());

        // Consent is saved, so a relaunch goes straight to login without asking again.
        app.launch();
        assertTrue(!app.screen().contains("欢迎使用"));
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void oneKeySignInOfANewNumberCompletesTheProfileThenLaunchesStraightToMain() {
        // A number unknown to the server signs up a new user, who must complete the profile first.
        System.setProperty("teachat.carrier.phone", "13900001111");
        app.launch();
        app.tap("ok");
        assertEquals(CompleteInformationActivity.class, app.current().getClass());

        // The nickname is checked before the birthday, so each confirm shows the first missing
        // field.
        app.tap("btn_dialog_confirm");
        assertEquals("请输入昵称", app.toast());
        app.type("et_text_input", "小明");
        app.tap("btn_dialog_confirm");
        assertEquals("请选择出生日期", app.toast());
        app.tap("btn_male");
        app.tap("ll_birthday");
        // The date dialog's positive button accepts its preset date.
        app.tap("android:button1");
        assertEquals("1995-01-01", app.text("tv_birthday"));
        app.tap("btn_dialog_confirm");
        app.tap("btn_dialog_cancel");
        assertEquals(MainActivity.class, app.current().getClass());
        // The chosen sex is saved locally, so the next launch skips profile completion and goes
        // straight to the main screen.
        assertEquals("男", AppSettings.getSex());

        app.launch();
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void phoneLoginRefusesAnEmptyNumberAndAWrongCodeThenSignsInWithTheRightOne() {
        AppSettings.setAgreeProtocol(true);
        app.start(LoginActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), 0));
        app.tap("tv_next");
        assertEquals("请输入手机号", app.toast());

        app.type("et_phone", "13800000002");
        app.tap("tv_next");
        assertEquals(Login2Activity.class, app.current().getClass());
        String code = BackendServer.codeFor("13800000002");
        assertNotNull(code);

        // Chooses whichever of two fixed codes differs from the real one, so the wrong-code step
        // can never pass by chance.
        app.type("et_code", code.equals("000000") ? "111111" : "000000");
        assertTrue(app.current() instanceof Login2Activity);
        // Typing a full code submits it without a tap.
        app.type("et_code", code);
        // A known number without a password sets one after the code.
        assertEquals(ResetPassWordActivity.class, app.current().getClass());
        app.type("et_reset_pswd", "qwe123");
        app.type("et_reset_pswd2", "qwe123");
        app.tap("btnForgetPswd");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(10002, AppSettings.getUserId());
    }

    @Test
    public void passwordLoginAndPasswordReset() {
        AppSettings.setAgreeProtocol(true);
        app.start(LoginActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), 0));
        app.type("et_phone", "13800000001");
        app.tap("tv_next");
        // A wrong password keeps the user on the login screen.
        app.type("et_code", "wrong1");
        app.tap("tv_send_code");
        assertTrue(app.current() instanceof Login2Activity);

        // Forgotten: switch to a code, then set a new password.
        app.tap("tv_login");
        app.type("et_code", BackendServer.codeFor("13800000001"));
        assertEquals(ResetPassWordActivity.class, app.current().getClass());
        app.type("et_reset_pswd", "new888");
        app.type("et_reset_pswd2", "new888");
        app.tap("btnForgetPswd");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(10001, AppSettings.getUserId());
    }

    @Test
    public void mainScreenShowsItsFourTabsAndTheUnreadBadgeAndLeavesOnASecondBack() {
        // A chat message from 10002 is stored before 10001 launches, so the message tab starts
        // with one unread message.
        AppDriver.post(10002, "dynamic-action", "userid", "10001", "groupname", "", "chat",
                "{\"socketType\":1,\"chat\":{\"fromuserid\":10002,\"touserid\":10001,\"messagetype\":1,"
                        + "\"msgcontent\":\"你好\",\"msgNo\":\"m1\",\"timeStamp\":1}}");
        app.launchSignedIn(10001, "女");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("发现新版本 1.1"));
        app.tapText("忽略");
        assertTrue(app.screen().contains("打个招呼吧"));
        app.tap("iv_cancel");
        // Seen in the tab bar between the message tab and the profile tab, the 1 is the unread
        // badge.
        assertTrue(app.screen().contains("消息 | 1 | 我的"));
        app.tapText("消息");
        assertTrue(app.screen().contains("阿杰"));
        app.tapText("我的");
        assertTrue(app.screen().contains("个人主页"));
        // Back on another tab returns to the first tab; back again there only warns with a toast,
        // and a second press would exit.
        app.back();
        assertTrue(app.screen().contains("推荐"));
        app.back();
        assertTrue(app.toast().startsWith("再按一次退出"));
    }

    @Test
    public void anIncomingMessageShowsABannerOverTheMainScreenThatOpensTheChat() {
        app.launchSignedIn(10001, "女");
        app.tapText("忽略");
        app.tap("iv_cancel");
        // Sent after launch, so it arrives while the main screen is showing and pops up as a
        // banner.
        AppDriver.post(10002, "dynamic-action", "userid", "10001", "groupname", "", "chat",
                "{\"socketType\":1,\"chat\":{\"fromuserid\":10002,\"touserid\":10001,\"messagetype\":1,"
                        + "\"msgcontent\":\"晚上好\",\"msgNo\":\"m2\",\"timeStamp\":1,\"fromNickName\":\"阿杰\"}}");
        app.settle(300);
        assertEquals("晚上好", app.text("tv_message"));
        assertEquals("阿杰", app.text("tv_nick_name"));
        app.tap("tv_message");
        assertEquals(com.caltevio.teachat.ui.message.ChatActivity.class, app.current().getClass());
        app.back();
        // After returning from the chat, the banner has gone by the time the settle ends.
        app.settle(1500);
        assertEquals(null, app.findOrNull("tv_message"));
    }

    @Test
    public void splashRoutesBySavedUserAndSex() {
        AppSettings.setAgreeProtocol(true);
        app.launch();
        assertEquals(LoginActivity.class, app.current().getClass());

        // A saved user whose sex is unset is sent to profile completion, not to the main screen.
        app.launchSignedIn(10002, "保密");
        assertEquals(CompleteInformationActivity.class, app.current().getClass());
    }
}
