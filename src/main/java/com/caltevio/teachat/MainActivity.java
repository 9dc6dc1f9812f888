/*
 * Main screen that hosts four tab pages and routes real-time messages and call invitations to the
 * rest of the app. A custom tab layout and a ViewPager stay in step, and selecting index 2 sets a
 * shared foreground flag in AppSettings that later decides whether incoming messages pop up.
 * During setup the activity registers on EventBus, adds a listener to the shared RtmManager,
 * installs a call event listener that turns invitation callbacks into MessageEvents, asks for
 * location permission, and loads the hello list, whose result then triggers the app update check.
 * The pendingCall field is shared state: invitation callbacks overwrite it and onStringLoaded
 * reads it to open a call screen.
 */
package com.caltevio.teachat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.chat.repository.RtmManager;
import com.caltevio.teachat.mvp.presenter.HelloPresenter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.mvp.presenter.MsgCountPresenter;
import com.caltevio.teachat.mvp.presenter.SubmitPresenter;
import com.caltevio.teachat.mvp.presenter.UploadPresenter;
import com.caltevio.teachat.mvp.view.HelloCallback;
import com.caltevio.teachat.mvp.view.MsgCountCallback;
import com.caltevio.teachat.mvp.view.SimpleActionCallback;
import com.caltevio.teachat.mvp.view.StringLoadCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.AppInfo;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.LocationUtils;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CallBean;
import com.caltevio.teachat.bean.ChatBean;
import com.caltevio.teachat.bean.ChatModelBean;
import com.caltevio.teachat.bean.CustomUpdateParser;
import com.caltevio.teachat.bean.HelloBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.MsgCountBean;
import com.caltevio.teachat.bean.TabEntity;
import com.caltevio.teachat.ui.dynamic.DynamicFragment;
import com.caltevio.teachat.ui.home.HomeFragment;
import com.caltevio.teachat.ui.login.OAuthActivity;
import com.caltevio.teachat.ui.me.MeFragment;
import com.caltevio.teachat.ui.message.MessageFragment;
import com.caltevio.teachat.ui.message.calling.VideoCallActivity;
import com.caltevio.teachat.ui.message.calling.VoiceCallActivity;
import com.caltevio.teachat.view.dialog.PermissionDialog;
import com.caltevio.teachat.view.tablayout.CommonTabLayout;
import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.xuexiang.xupdate.XUpdate;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements StringLoadCallback, SimpleActionCallback, MsgCountCallback, HelloCallback {

    private ViewPager viewPager;
    /**
     * The length sets the page count and the offscreen limit, and each index must match the tab
     * entity order in initTabs and the cases in getItem.
     */
    private String[] titles = {"真美","动态", "消息", "我的"};
    /**
     * Taken from the "position" extra, defaulting to 0, both at start and whenever a new intent
     * arrives.
     */
    private int selectedTab;
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private MsgCountPresenter unreadCounter;
    private RtmClient rtmClient;
    /**
     * True only during the 2000 ms window after the first back press on page 0.
     */
    private boolean backPressed;
    private HelloPresenter chatHelper;
    /**
     * Decoded from the JSON content of the latest received or failed invitation, so each such
     * callback replaces the previous value.
     */
    private CallBean pendingCall;
    private UploadPresenter callInviter;
    private RtmManager rtmManager;
    /**
     * Kept in a field so that onDestroy removes the same instance from the shared manager.
     */
    private RtmListener rtmListener;

    /**
     * Back handling has three steps. Example: on tab 2 a press jumps to tab 0, a second press
     * shows the toast and sets the flag, and a third press within 2 s moves the task to the
     * background without finishing the activity.
     */
    private void exit() {
        if(backPressed) moveTaskToBack(true);
        else {
            if (viewPager.getCurrentItem() != 0) viewPager.setCurrentItem(0);
            else {
                ToastUtils.showToast("再按一次退出"+ AppInfo.getAppName(getApplicationContext()));
                backPressed = true;
                // The callback clears the flag after 2000 ms, so once that time passes the next
                // press shows the toast again instead of leaving.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        backPressed = false;
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

    /**
     * Builds the intent that initViews and onNewIntent read, where position picks the starting
     * tab.
     */
    public static Intent newIntent(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * PermissionX calls this when the location request needs an explanation, and the scope shows
     * the dialog built here.
     */
    private void showLocationRationale(ExplainScope scope, List<String> permissions, boolean beforeR) {
        PermissionDialog dialog = new PermissionDialog(this, "权限申请", AppInfo.getAppName(this) + "需要使用定位权限，以正常使用推荐、附近等功能", "确定", permissions);
        scope.showRequestReasonDialog(dialog);
    }

    /**
     * Reached when location was denied in a way that needs the system settings, so the dialog's
     * button leads the user there through the ForwardScope.
     */
    private void showLocationDenied(ForwardScope scope, List<String> permissions) {
        PermissionDialog dialog = new PermissionDialog(this, "提示", "需要使用定位权限，以正常使用推荐、附近等功能。\n\n请在设置-应用-" + AppInfo.getAppName(this) + "权限中开启相关权限", "去设置", permissions);
        scope.showForwardToSettingsDialog(dialog);
    }

    private void initTabs() {
        // Starts as false, and the page listener below changes it only when the page changes, so a
        // message popup is suppressed only while page 2 is current.
        AppSettings.setRunInForeground(false);
        tabLayout = findViewById(R.id.MainActivity_tabLayout);
        tabEntities.clear();
        // Entities are added in a fixed order because index 2 (messages) and index 1 receive the
        // badges in onMsgCountLoaded.
        tabEntities.add(new TabEntity(titles[0], R.drawable.ic_tab_truth_checked, R.drawable.ic_tab_truth));
        tabEntities.add(new TabEntity(titles[1], R.drawable.ic_tab_dynamic_checked, R.drawable.ic_tab_dynamic));
        tabEntities.add(new TabEntity(titles[2], R.drawable.ic_tab_messages_checked, R.drawable.ic_tab_messages));
        tabEntities.add(new TabEntity(titles[3], R.drawable.ic_tab_me_checked, R.drawable.ic_tab_me));
        tabLayout.setTabData(tabEntities);

        viewPager = findViewById(R.id.MainActivity_viewPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments in memory, so the state adapter
        // does not destroy pages during swipes.
        viewPager.setOffscreenPageLimit(titles.length);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting any tab posts the same refresh event, with no position, so every
                // subscriber receives it.
                MessageEvent event = new MessageEvent("even_select_tab_refresh_data");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabDouble(int position) {

            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in step when the user swipes instead of tapping.
                tabLayout.setCurrentTab(position);
                // Page 2 is the messages page, and while it is visible handleIncomingMessage
                // returns before any popup is shown.
                if(position == 2){
                    AppSettings.setRunInForeground(true);
                }else{
                    AppSettings.setRunInForeground(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both calls are needed so the indicator and the page agree, and the page listener is
        // already attached, so a non-zero start tab also updates the foreground flag.
        tabLayout.setCurrentTab(selectedTab);
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * Only the all-granted case does anything, and a partial or full denial is dropped silently.
     */
    private void onLocationPermissionResult(SubmitPresenter submitPresenter, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if(allGranted) {
            LocationUtils.requestLocation(this, new LocationUtils.LocationCallback() {
                @Override
                public void onLocationResult(int code, double latitude, double longitude, Address address) {
                    // A fix is submitted only when code is 0 and an address exists, with longitude
                    // before latitude, as strings. Example: latitude 31.2 and longitude 121.5 give
                    // submit("121.5", "31.2", admin area, locality).
                    if (code == 0 && address != null) {
                        submitPresenter.submit(longitude + "", latitude + "", address.getAdminArea(), address.getLocality());
                    }
                }
            });
        }
    }

    private void checkAppUpdate() {
        // A GET request to the API base plus "User/appversion", whose reply is parsed by
        // CustomUpdateParser before XUpdate acts on it.
        XUpdate.newBuild(this).updateUrl(UrlUtils.getApiBase() + "User/appversion").updateParser(new CustomUpdateParser()).isGet(true).update();

    }

    @Override
    public void onStringLoaded(BaseResponse<String> response) {
        // The response data is used as the app id for the call screen, and callType 1 opens voice
        // while 2 opens video. Any other type, a null pendingCall or a non-zero code starts
        // nothing.
        if(response.getCode() == 0) {
            String appId = response.getData();
            if(pendingCall != null) {
                int type = pendingCall.getCallType();
                if(type == 1) {
                    startActivity(VoiceCallActivity.createIntent(this, appId, pendingCall, 1));
                } else if(type == 2) {
                    startActivity(VideoCallActivity.createIntent(this, appId, pendingCall, 1));
                }
            }
        }
    }

    @Override
    public void onSimpleActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onHellosLoaded(BaseResponse<List<HelloBean>> response) {
        if(response.getCode() == 0) {
            List<HelloBean> all = response.getData();
            if(all != null && all.size() > 0) {
                // Every greeting is preselected before the dialog opens, so the user starts with
                // the whole list chosen.
                for(int i=0;i<all.size();i++){
                    HelloBean bean = all.get(i);
                    bean.setSel(true);
                }
                DialogManager.newInstance().showHelloDialog(MainActivity.this, all, new DialogManager.JsonListener() {
                    @Override
                    public void onJsonResult(String json) {
                        // The dialog returns its selection as JSON, which is sent on, and a
                        // successful send arrives in onHelloSent.
                        chatHelper.loadHello(json);
                    }
                });
            }
        }
        //检查更新
        checkAppUpdate();
    }

    @Override
    public void onMsgCountLoaded(BaseResponse<MsgCountBean> response) {
        // Messages go to the badge on tab 2 and unread counts to the badge on tab 1, while a count
        // of 0 or less hides that badge. A null body changes neither badge.
        if(response.getCode() == 0) {
            MsgCountBean count = response.getData();
            if(count != null) {
                int msgcount = count.getMsgcount();
                if(msgcount > 0) {
                    tabLayout.showMsg(2, msgcount);
                    tabLayout.setMsgMargin(2, 23, 3);
                } else {
                    tabLayout.hideMsg(2);
                }

                int unread = count.getUnread();
                if(unread > 0) {
                    tabLayout.showMsg(1, unread);
                    tabLayout.setMsgMargin(1, 23, 3);
                } else {
                    tabLayout.hideMsg(1);
                }
                MessageEvent event = new MessageEvent("even_update_unreadcount");
                // The unread count travels in the event's position field for subscribers that show
                // it elsewhere.
                event.setPosition(unread);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onHelloSent(BaseResponse<BaseBean> response) {
        if(response.getCode() == 0) {
            // A successful greeting send is announced the same way as a received message, so
            // listeners refresh their message lists.
            MessageEvent event = new MessageEvent("even_new_message");
            EventBus.getDefault().post(event);
        }
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment, and any position outside 0 to 3 falls back to the
            // home page.
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance();
                    break;
                case 1:
                    fragment = DynamicFragment.newInstance();
                    break;
                case 2:
                    fragment = MessageFragment.newInstance();
                    break;
                case 3:
                    fragment = MeFragment.newInstance();
                    break;
                default:
                    fragment = HomeFragment.newInstance();
            }

            return fragment;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration comes first so that events posted during the rest of setup reach
        // renfreshData.
        EventBus.getDefault().register(this);
        chatHelper = new HelloPresenter(this);
        callInviter = new UploadPresenter(this);
        // Must be read before initTabs, which applies it to both the tab layout and the pager.
        selectedTab = getIntent().getIntExtra("position", 0);
        initTabs();
        // The RTM manager comes from the application object and outlives this activity, which is
        // why the listener is removed again in onDestroy.
        rtmManager = MyApplication.getInstance().getRtmManager();
        rtmClient = rtmManager.getClient();
        rtmListener = new RtmListener();
        rtmManager.addListener(rtmListener);
        // Local invitations are calls this user placed and remote invitations are calls received,
        // and each callback below mostly logs and posts a MessageEvent for the call screens.
        rtmClient.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
                Logger.logLong("呼叫邀请", "返回给主叫：被叫已收到呼叫邀请："+new Gson().toJson(localInvitation));
            }

            @Override
            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {
                Logger.logLong("呼叫邀请", "返回给主叫：被叫已接受呼叫邀请："+new Gson().toJson(localInvitation)+"===s:"+s);
                // Once the callee accepts, ringing on the caller side stops through this event.
                MessageEvent event = new MessageEvent("even_stop_ringing");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {
                Logger.logLong("呼叫邀请", "返回给主叫：被叫已拒绝呼叫邀请："+new Gson().toJson(localInvitation)+"===s:"+s);
                MessageEvent event = new MessageEvent("even_InvitationRefused");
                event.setmString("对方已挂断，聊天结束");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                Logger.logLong("呼叫邀请", "返回给主叫：呼叫邀请已被取消:"+new Gson().toJson(localInvitation));
                MessageEvent event = new MessageEvent("even_InvitationCanceled");
                event.setmString("已取消");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
                Logger.logLong("呼叫邀请", "返回给主叫：呼叫邀请进程失败:"+i+new Gson().toJson(localInvitation));
                // Empty content returns at once, and the failure event is posted only when this
                // user placed the call (fromuserid equals the stored user id).
                String json = localInvitation.getContent();
                if(TextUtils.isEmpty(json)) return;
                pendingCall = JsonUtils.fromJson(json, CallBean.class);
                if(pendingCall.getFromuserid() == AppSettings.getUserId()) {
                    MessageEvent event = new MessageEvent("even_InvitationFailure");
                    event.setmString("对方无应答");
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                Logger.logLong("呼叫邀请", "返回给被叫：收到一个呼叫邀请:"+remoteInvitation.getCallerId()+"==content:"+remoteInvitation.getContent());
                String json = remoteInvitation.getContent();
                if(TextUtils.isEmpty(json)) return;
                pendingCall = JsonUtils.fromJson(json, CallBean.class);
                // The raw invitation is stored on the application so that other screens can reach
                // it after this callback returns.
                MyApplication.getInstance().getInvitationHolder().setRemoteInvitation(remoteInvitation);
                // Sends the callee id, channel and call type as strings, and the matching reply is
                // handled in onStringLoaded.
                callInviter.uploadFile(pendingCall.getTouserid()+"", pendingCall.getChannel(), pendingCall.getCallType()+"");
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                Logger.logLong("呼叫邀请", "返回给被叫：接受呼叫邀请成功:"+new Gson().toJson(remoteInvitation));
                MessageEvent event = new MessageEvent("even_stop_ringing");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
                Logger.logLong("呼叫邀请", "返回给被叫：拒绝呼叫邀请成功:"+new Gson().toJson(remoteInvitation));
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                Logger.logLong("呼叫邀请", "返回给被叫：主叫已取消呼叫邀请:"+new Gson().toJson(remoteInvitation));
                MessageEvent event = new MessageEvent("even_InvitationCanceled");
                event.setmString("对方已取消");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
                Logger.logLong("呼叫邀请", "返回给被叫：来自主叫的呼叫邀请进程失败:"+i+new Gson().toJson(remoteInvitation));
                String json = remoteInvitation.getContent();
                if(TextUtils.isEmpty(json)) return;
                pendingCall = JsonUtils.fromJson(json, CallBean.class);
                // Mirrors the local failure case, but posts only when this user was the one being
                // called.
                if(pendingCall.getTouserid() == AppSettings.getUserId()) {
                    MessageEvent event = new MessageEvent("even_InvitationFailure");
                    event.setmString("无应答");
                    EventBus.getDefault().post(event);
                }
            }
        });
        // Kept local because only the permission result lambda needs it.
        SubmitPresenter submitPresenter = new SubmitPresenter(this);
        // Registers both dialogs and the result handler in one chain, and the request starts at
        // once.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason((scope, permissions, beforeR) -> showLocationRationale(scope, permissions, beforeR))
                .onForwardToSettings((scope, permissions) -> showLocationDenied(scope, permissions))
                .request((allGranted, grantedList, deniedList) -> onLocationPermissionResult(submitPresenter, allGranted, grantedList, deniedList));
        // onResume, renfreshData and the RTM listener all call loadMsgCount on this, so it must
        // exist before any of them runs.
        unreadCounter = new MsgCountPresenter(this);
        // Starts the chain that ends in onHellosLoaded, which then runs the update check.
        chatHelper.loadHelloList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the application-level manager would keep calling into a destroyed activity.
        rtmManager.removeListener(rtmListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default behavior of finishing the activity never
        // runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the new extras rather than those
        // that first launched the activity.
        setIntent(intent);
        selectedTab = getIntent().getIntExtra("position", 0);
        // Guards against a new intent arriving before initTabs has set up the views.
        if(tabLayout != null) {
            tabLayout.setCurrentTab(selectedTab);
            viewPager.setCurrentItem(selectedTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes both badges.
        unreadCounter.loadMsgCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent event) {
        // Only the clear-message event is acted on, and all other events are ignored here.
        switch (event.getEvent()) {
            case "even_clear_message":
                unreadCounter.loadMsgCount();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Each RTM callback that is handled hands its work to runOnUiThread, because the handlers
     * touch toasts, views and activity navigation.
     */
    class RtmListener implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            runOnUiThread(()->handleConnectionState(state));
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            runOnUiThread(()->handleIncomingMessage(message, peerId));
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

        }

        @Override
        public void onTokenExpired() {

        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

        }

        private void handleConnectionState(int state) {
            // Only an aborted connection is acted on: settings are reset, the login screen opens
            // and this activity finishes. Other states are ignored.
            if(state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED) {//ABORTED
                ToastUtils.showToast("连接断开，请重试登录");
                AppSettings.resetDefaults();
                startActivity(OAuthActivity.createIntent(MainActivity.this));
                finish();
            }
        }

        private void handleIncomingMessage(RtmMessage message, String peerId) {
            // Every message, shown or not, is posted on EventBus and triggers a count refresh
            // before the popup checks run.
            Logger.logLong("接收到消息", "message："+new Gson().toJson(message)+"==peerId:"+peerId);
            MessageEvent event = new MessageEvent("even_new_message");
            event.setRtmMessage(message);
            EventBus.getDefault().post(event);
            unreadCounter.loadMsgCount();
            boolean foreground = AppSettings.isRunInForeground();
            // While the messages page is visible no popup is shown, because that page already
            // shows the new message.
            if(foreground) return;
            try {
                String text = message.getText();
                if(TextUtils.isEmpty(text)) return;
                // Parsing problems in the text are caught below and only printed, so a malformed
                // message never reaches the popup.
                ChatModelBean bean = JsonUtils.fromJson(text, ChatModelBean.class);
                ChatBean chat = bean.getChat();
                if(chat == null) return;
                // These message types return without a popup, and any other type with a non-null
                // chat shows the raw text in the popup.
                if(chat.getMessagetype() == 8 || chat.getMessagetype() == 11 || chat.getMessagetype() == 7 || chat.getMessagetype() == 5 || chat.getMessagetype() == 6) return;
                // 显示消息弹窗
                DialogManager.newInstance().showMessagePopup(MainActivity.this, message.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
