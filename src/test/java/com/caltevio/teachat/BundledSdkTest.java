package com.caltevio.teachat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.callback.ParcelableInputStream;
import anetwork.channel.aidl.callback.ParcelableNetworkListenerWrapper;
import anetwork.channel.aidl.callback.ParcelableResponseFuture;
import app.network.callback.NetworkCallback;
import app.network.task.NetworkTask;
import net.rentarex.lifecycle.NetworkConfigCenter;
import server.BackendServer;
import ui.animation.FloatProperty;
import ui.animation.IntProperty;

/** The bundled network pieces and animation properties. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundledSdkTest {

    private static net.rentarex.RequestConfig get(String url) {
        return new net.rentarex.RequestConfig() {
            public String getMethod() { return "GET"; }
            public String getUrl() { return url; }
            public Map<String, String> getHeaders() { return Collections.emptyMap(); }
            public String getBody() { return null; }
            public int getReadTimeout() { return 5000; }
            public int getConnectTimeout() { return 5000; }
            public boolean isFollowRedirect() { return true; }
            public int getRetryTimes() { return 1; }
            public String getBizId() { return "test"; }
        };
    }

    private static class Recorder implements NetworkCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        int status;
        DefaultFinishEvent finish;

        public void onResponseCode(int code, Map<String, List<String>> headers) { status = code; }
        public void onDataReceiveSize(int index, int total, ByteArray data) { body.write(data.getBuffer(), 0, data.getDataLength()); }
        public void onFinish(DefaultFinishEvent event) { finish = event; done.countDown(); }
    }

    @Test
    public void aNetworkTaskFetchesThroughASessionAndACancelledOneReportsTheCancel() throws Exception {
        String base = BackendServer.start();
        Recorder ok = new Recorder();
        new NetworkTask(new anetwork.channel.entity.RequestConfig(get(base + "User/appversion")), ok).start();
        assertTrue(ok.done.await(10, TimeUnit.SECONDS));
        assertEquals(200, ok.status);
        assertEquals(200, ok.finish.getStatisticData().statusCode);
        assertTrue(new String(ok.body.toByteArray(), StandardCharsets.UTF_8).contains("1.1"));

        Recorder cancelled = new Recorder();
        NetworkTask task = new NetworkTask(new anetwork.channel.entity.RequestConfig(get(base + "User/appversion")), cancelled);
        assertTrue(task.cancel(true));
        assertFalse(task.cancel(true));
        assertEquals(ErrorConstant.ERROR_REQUEST_CANCEL, cancelled.finish.getStatisticData().statusCode);
    }

    @Test
    public void configCenterMatchesHostsAndPathPrefixesFromItsLists() {
        anetwork.channel.http.NetworkSdkSetting.init(RuntimeEnvironment.getApplication());
        NetworkConfigCenter.updateDegradeList("{\"a.example\":\"*\",\"b.example\":[\"/api\",3],\"c.example\":[4]}");
        assertTrue(NetworkConfigCenter.isDegradeUrl(HttpUrl.parse("https://a.example/any")));
        assertTrue(NetworkConfigCenter.isDegradeUrl(HttpUrl.parse("https://b.example/apiv2/x")));
        assertFalse(NetworkConfigCenter.isDegradeUrl(HttpUrl.parse("https://b.example/other")));
        assertFalse(NetworkConfigCenter.isDegradeUrl(HttpUrl.parse("https://c.example/api")));
        NetworkConfigCenter.updateDegradeList("");
        assertFalse(NetworkConfigCenter.isDegradeUrl(HttpUrl.parse("https://a.example/any")));

        NetworkConfigCenter.updateRequestWhiteList("[\"Chat\",\"\"]");
        assertTrue(NetworkConfigCenter.isWhiteListedHost("chat"));
        NetworkConfigCenter.updateRequestWhiteList("not json");
        assertTrue(NetworkConfigCenter.isWhiteListedHost("CHAT"));

        NetworkConfigCenter.updateHostWhiteList("{\"host\":[\"api.example\"]}");
        RequestStatistic statistic = new RequestStatistic("API.example", "https://api.example/");
        assertTrue(NetworkConfigCenter.isHostWhiteListed(statistic));
        NetworkConfigCenter.updateHostWhiteList("{\"hosts\":[]}");
        assertTrue(NetworkConfigCenter.isHostWhiteListed(statistic));

        // Only the stored switches come back from the preferences.
        NetworkConfigCenter.setLocalInstanceEnabled(true);
        NetworkConfigCenter.loadPreferences();
        assertTrue(NetworkConfigCenter.isLocalInstanceEnabled());
    }

    @Test
    public void theBodyStreamReadsAppendedBlocksInOrderThenEnds() throws Exception {
        ParcelableInputStream stream = new ParcelableInputStream();
        stream.appendBuffer(block("茶聊"));
        stream.appendBuffer(block(" hello"));
        stream.appendEof();
        byte[] buffer = new byte[64];
        int read = stream.readBytes(buffer, 0, buffer.length);
        assertEquals("茶聊 hello", new String(buffer, 0, read, StandardCharsets.UTF_8));
        assertEquals(-1, stream.readBytes(buffer, 0, buffer.length));
    }

    @Test
    public void aFinishPostedToTheListenersHandlerStillReachesIt() throws Exception {
        ParcelableResponseFuture future = new ParcelableResponseFuture(
                new anetwork.channel.entity.RequestConfig(get("http://localhost/")));
        ParcelableNetworkListenerWrapper wrapper = new ParcelableNetworkListenerWrapper(
                future, new Handler(Looper.getMainLooper()), null);
        wrapper.onFinished(new DefaultFinishEvent(404, "Not Found", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(404, future.getStatusCode());
        assertEquals("Not Found", future.getErrorMessage());
    }

    private static ByteArray block(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteArray block = ByteArray.create(bytes.length);
        System.arraycopy(bytes, 0, block.getBuffer(), 0, bytes.length);
        return block;
    }

    @Test
    public void animationPropertiesCarryTheAnimatedValuesToTheirTarget() {
        View view = new View(RuntimeEnvironment.getApplication());
        ObjectAnimator width = ObjectAnimator.ofInt(view, new IntProperty<View>("width") {
            @Override
            public void setValue(View target, int value) {
                target.setMinimumWidth(value);
            }

            @Override
            public Integer get(View target) {
                return target.getMinimumWidth();
            }
        }, 0, 100);
        width.setCurrentPlayTime(width.getDuration());
        assertEquals(100, view.getMinimumWidth());

        float[] seen = new float[1];
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, new FloatProperty<View>() {
            @Override
            public void set(View target, Float value) {
                seen[0] = value;
            }

            @Override
            public Float get(View target) {
                return seen[0];
            }
        }, 0f, 0.5f);
        alpha.setCurrentPlayTime(alpha.getDuration());
        assertArrayEquals(new float[]{0.5f}, seen, 0.001f);
    }
}
