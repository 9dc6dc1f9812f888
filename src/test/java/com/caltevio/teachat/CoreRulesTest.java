/*
 * Exercises the app's core pieces under Robolectric on a fixed small xhdpi screen: how
 * BaseObserver sends reply codes and transport errors to a view's callbacks, how the JSON
 * converter reads loose and cut-off bodies, how ActivityStack finishes activities, how TimeUtils
 * formats chat times and ages, and how the tab and tag-flow widgets track selection. Replies are
 * built by passing raw JSON through the real converter in reply, so tests see the same beans the
 * network layer would produce.
 */
package com.caltevio.teachat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.base.BaseObserver;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.bean.UserInfoBean;
import com.caltevio.teachat.network.JsonConverters;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.view.flowlayout.FlowLayout;
import com.caltevio.teachat.view.flowlayout.TagAdapter;
import com.caltevio.teachat.view.flowlayout.TagFlowLayout;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules the jobs rest on, in the classes written to complete the first commit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreRulesTest {

    /** A screen that writes down which BaseView callback each reply reaches. */
    private static class Screen implements BaseView {
        /**
         * Each callback appends a tagged string, so one ordered list records both which callback
         * ran and with what message or title.
         */
        final List<String> calls = new ArrayList<>();
        public void CoinsNoEnough(String msg) { calls.add("coins:" + msg); }
        public void DisableSendMsg(String msg) { calls.add("disabled:" + msg); }
        public void NoCallPermissions(String msg) { calls.add("nocall:" + msg); }
        public void ShowRedPacket(RedPacketBean bean) { calls.add("redpacket:" + bean.getTitle()); }
        public void showDataException(String msg) { calls.add("data:" + msg); }
        public void showLoadingComplete() { calls.add("done"); }
        public void showNetworkException() { calls.add("network"); }
        public void showUnknownException() { calls.add("unknown"); }
    }

    /**
     * Runs a JSON string through the converter that JsonConverters builds, with no annotations and
     * a null Retrofit instance. The helper therefore relies on the converter never touching that
     * instance.
     */
    private static <T> BaseResponse<T> reply(String json, Type type) throws Exception {
        Converter<ResponseBody, ?> converter = JsonConverters.create(new Gson())
                .responseBodyConverter(type, new Annotation[0], null);
        // The converter is typed with a wildcard, so the cast to the caller's generic type is
        // unchecked. A wrong Type only fails later, when a field is read.
        @SuppressWarnings("unchecked")
        BaseResponse<T> response = (BaseResponse<T>) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
        return response;
    }

    @Test
    public void baseObserverRoutesEachReplyCodeAndTransportError() throws Exception {
        Screen screen = new Screen();
        List<Object> succeeded = new ArrayList<>();
        // onSuccess records only the reply code, so the success path can be told apart from every
        // screen callback.
        BaseObserver<BaseResponse<Object>> observer = new BaseObserver<BaseResponse<Object>>(screen) {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                succeeded.add(response.getCode());
            }

            // Left empty because the test calls onNext and onError directly and never subscribes.
            @Override
            public void bindDisposable(Disposable disposable) {
            }
        };
        // The anonymous TypeToken keeps the generic argument at runtime, which the converter needs
        // in order to pick the bean type.
        Type type = new TypeToken<BaseResponse<Object>>() { }.getType();
        // Codes 0, 1 and 2 all count as success. The later assertion on screen.calls also shows
        // they reach no screen callback.
        for (String code : Arrays.asList("0", "1", "2")) {
            observer.onNext(reply("{\"code\":" + code + ",\"msg\":\"\",\"data\":null}", type));
        }
        assertEquals(Arrays.asList(0, 1, 2), succeeded);
        // Codes 97, 98 and 99 each go to their own callback, carrying the server's msg unchanged.
        observer.onNext(reply("{\"code\":97,\"msg\":\"禁言中\"}", type));
        observer.onNext(reply("{\"code\":98,\"msg\":\"对方关闭了通话\"}", type));
        observer.onNext(reply("{\"code\":99,\"msg\":\"金币不足\"}", type));
        // The reply is read as BaseResponse<Object>, yet the assertion expects ShowRedPacket to
        // receive a bean whose title comes from the data's Title field.
        observer.onNext(reply("{\"code\":999,\"msg\":\"\",\"data\":{\"Id\":3,\"Title\":\"新人红包\"}}", type));
        // Any other code with a non-empty msg becomes showDataException. The same code with an
        // empty msg, on the next line, falls through to showUnknownException.
        observer.onNext(reply("{\"code\":10,\"msg\":\"验证码错误\"}", type));
        observer.onNext(reply("{\"code\":10,\"msg\":\"\"}", type));
        assertEquals(Arrays.asList("disabled:禁言中", "nocall:对方关闭了通话", "coins:金币不足", "redpacket:新人红包",
                "data:验证码错误", "unknown"), screen.calls);

        // Cleared so the error assertions below see only what onError produces.
        screen.calls.clear();
        observer.onError(new SocketTimeoutException());
        observer.onError(new JsonSyntaxException("bad"));
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        observer.onError(new NullPointerException());
        observer.onError(new IllegalStateException());
        // Every error first triggers showLoadingComplete ("done"). A timeout is a network error, a
        // JSON syntax error and an HTTP 500 each become a data message, the latter with its status
        // code, a NullPointerException gets a client message, and anything else is unknown.
        assertEquals(Arrays.asList("done", "network", "done", "data:数据解析出错", "done", "data:服务器错误(500)",
                "done", "data:客户端开小差了，攻城狮正在修复中...", "done", "unknown"), screen.calls);
    }

    @Test
    public void repliesAreReadLenientlyIntoBeansAndMalformedOnesFail() throws Exception {
        // The body uses single quotes and an unquoted key (msg). Parsing it shows that the
        // converter reads JSON leniently.
        BaseResponse<UserInfoBean> response = reply("{'code':0,msg:'ok','data':{'user':{'user_id':10001,'nickname':'林小雨','sex':'女'}}}",
                new TypeToken<BaseResponse<UserInfoBean>>() { }.getType());
        assertEquals(0, response.getCode());
        assertEquals(10001, response.getData().getUser().getUserId());
        assertEquals("女", response.getData().getUser().getSex());
        try {
            // Cut off mid-object, so parsing must throw one of the two caught types and never
            // return a partial bean.
            reply("{\"code\":0,\"data\":{\"user\":", new TypeToken<BaseResponse<UserInfoBean>>() { }.getType());
            throw new AssertionError("a cut-off reply must not parse");
        } catch (java.io.IOException | JsonSyntaxException expected) {
            // BaseObserver shows such failures as "数据解析出错"
        }
    }

    @Test
    public void activityStackFinishesEveryActivityOnce() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack.getInstance().addActivity(first);
        ActivityStack.getInstance().addActivity(second);
        // Adding the same activity twice must not stop finishAll from working. Both activities
        // still end up finishing.
        ActivityStack.getInstance().addActivity(second);
        ActivityStack.getInstance().finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void timesReadAsChatSeparatorsAgesAndDates() {
        // Seconds and milliseconds keep their current values, which the HH:mm format ignores.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("00:05", TimeUtils.formatChatTime(today.getTimeInMillis()));
        // One day back must gain the 昨天 prefix while keeping the same clock time.
        today.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 00:05", TimeUtils.formatChatTime(today.getTimeInMillis()));
        // A date years in the past falls to the full date-and-time form.
        assertEquals("2020-03-08 14:05", TimeUtils.formatChatTime(TimeUtils.parseToMillis("yyyy-MM-dd HH:mm", "2020-03-08 14:05")));
        long now = System.currentTimeMillis();
        // Ages step from 刚刚 under a minute to minutes, hours and days, and very old times show a
        // bare date.
        assertEquals("刚刚", TimeUtils.timeAgo(now - 30_000));
        assertEquals("5分钟前", TimeUtils.timeAgo(now - 5 * 60_000));
        assertEquals("3小时前", TimeUtils.timeAgo(now - 3 * 3_600_000));
        assertEquals("2天前", TimeUtils.timeAgo(now - 2 * 86_400_000L));
        assertEquals("2020-03-08", TimeUtils.timeAgo(TimeUtils.parseToMillis("yyyy-MM-dd", "2020-03-08")));
        // An unparseable string yields 0 instead of an exception.
        assertEquals(0, TimeUtils.parseToMillis("yyyy-MM-dd", "not a date"));
    }

    @Test
    public void tabLayoutSelectsOneTabAndShowsItsUnreadBadge() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CommonTabLayout tabs = new CommonTabLayout(activity);
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        entities.add(new TabEntity("首页", R.drawable.ic_tab_truth_checked, R.drawable.ic_tab_truth));
        entities.add(new TabEntity("消息", R.drawable.ic_tab_messages_checked, R.drawable.ic_tab_messages));
        tabs.setTabData(entities);
        List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) { events.add("select" + position); }
            public void onTabReselect(int position) { events.add("reselect" + position); }
            public void onTabDouble(int position) { events.add("double" + position); }
        });
        // The title view is not itself clickable, so the loop climbs parents until it reaches the
        // view holding the tab's click listener.
        View tab = tabs.getTitleView(1);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(tabs.getTitleView(1).isSelected());
        assertFalse(tabs.getTitleView(0).isSelected());
        // A single click on an unselected tab fires only onTabSelect, never reselect or double.
        assertEquals(Arrays.asList("select1"), events);

        tabs.showMsg(1, 5);
        TextView badge = findBadge(tab);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        // Counts over 99 are capped. For example, 120 displays as "99+".
        tabs.showMsg(1, 120);
        assertEquals("99+", badge.getText().toString());
        // A count of 0 hides the badge rather than showing "0".
        tabs.showMsg(1, 0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Depth-first search that returns the first MsgView under the tab. The cast relies on MsgView
     * being a TextView.
     */
    private static TextView findBadge(View view) {
        if (view instanceof com.caltevio.teachat.view.tablayout.widget.MsgView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findBadge(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tagFlowLayoutStopsAtItsSelectionLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TagFlowLayout tags = new TagFlowLayout(activity);
        // setAdapter adds one child per item in list order, so getChildAt(i) is tag i.
        tags.setAdapter(new TagAdapter<String>(Arrays.asList("旅行", "美食", "电影", "健身")) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = new TextView(parent.getContext());
                view.setText(text);
                return view;
            }
        });
        tags.setMaxSelectCount(2);
        // With a limit of 2, clicks on 0 and 1 select them and clicks on 2 and 3 are refused. The
        // selection is then {0,1}.
        for (int i = 0; i < 4; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals(2, tags.getSelectedList().size());
        // Clicking 0 again deselects it, leaving {1}, and that frees room for 3, giving {1,3}.
        // Selected entries are positions, not texts.
        tags.getChildAt(0).performClick();
        tags.getChildAt(3).performClick();
        assertTrue(tags.getSelectedList().containsAll(Arrays.asList(1, 3)));

        // Changing the limit clears the current selection.
        tags.setMaxSelectCount(1);
        assertTrue(tags.getSelectedList().isEmpty());
        tags.getChildAt(0).performClick();
        // With a limit of 1, a new click replaces the old choice instead of being refused, so {0}
        // becomes {2}.
        tags.getChildAt(2).performClick();
        assertEquals(1, tags.getSelectedList().size());
        assertTrue(tags.getSelectedList().contains(2));
    }
}
