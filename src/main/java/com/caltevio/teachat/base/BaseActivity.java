/*
 * Base screen that every activity extends: onCreate runs a fixed setup order (push start, portrait
 * lock, the beforeCreate hook, super.onCreate, loading dialog, status bar, content view,
 * initViews, registration in ActivityStack, and last the title bar built from the subclass hooks).
 * The BaseView callbacks mostly close loadingDialog and show a toast or dialog. Activity results
 * go to every fragment and its nested children, and image loading is paused and resumed with the
 * activity lifecycle.
 */
package com.caltevio.teachat.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caltevio.teachat.R;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.bean.RedPacketBean;
import com.huawei.multimedia.audiokit.utils.LogUtils;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.message.PushAgent;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseView{

    /**
     * Created in onCreate. Subclasses show it, and the error and completion callbacks below and
     * onDestroy close it.
     */
    protected PictureLoadingDialog loadingDialog;
    /**
     * Assigned only in initTitleBar, and only when the layout has topbar_container, so it stays
     * null for layouts without one.
     */
    protected RelativeLayout titleBar;
    private LinearLayout titleBarContainer;
    private TextView titleView; //页面标题
    /**
     * Found in initTitleBar, so it is null until onCreate ends and stays null when the layout has
     * no title bar.
     */
    private QMUIAlphaImageButton actionButton;



    /**
     * get layout id of activity
     *
     * @return layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * A null or empty result shows an empty title.
     */
    protected abstract String getTitleText();

    /**
     * Runs before super.onCreate and before any content view is set, so it must not look up views.
     */
    protected void beforeCreate() {
    }

    /**
     * Also read a second time when the click listener is attached, so it should return the same
     * value both times.
     */
    protected boolean shouldShowBackButton() {
        return true;
    }
    protected boolean shouldSetStatusBar() { return true; }
    protected boolean shouldShowRightButton() { return false; }
    protected boolean shouldShowActionButton() {
        return false;
    }
    protected int getBackIconRes() {
        return R.mipmap.img_left_back;
    }
    protected int getActionIconRes() {
        return R.mipmap.img_more;
    }
    protected boolean shouldShowTitleBar() {
        return true;
    }
    protected boolean shouldSetContentView() {
        return true;
    }
    /**
     * These right-button hooks are read only when shouldShowRightButton returns true. A background
     * of 0 is a fully transparent colour, and the size 14 is taken by setTextSize in sp.
     */
    protected String getRightButtonText() {  return ""; }
    protected int getRightButtonTextColor() { return getResources().getColor(R.color.male_badge_bg); }
    protected int getRightButtonBackgroundColor() { return 0; }
    protected int getRightButtonTextSize() { return 14; }
    /**
     * Used only when shouldSetStatusBar returns true.
     */
    protected int getStatusBarColor(){ return getResources().getColor(R.color.qmui_config_color_white); }

    /**
     * Shows or hides actionButton, not the back button. When showing, it reapplies
     * getActionIconRes and routes clicks to onActionButtonClick. Before initTitleBar has run, for
     * example when called from initViews, it does nothing.
     */
    protected void setBackButtonVisible(boolean visible){
        if(actionButton != null){
            actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            if(visible){
                actionButton.setImageResource(getActionIconRes());
                actionButton.setChangeAlphaWhenPress(true);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onActionButtonClick(view);
                    }
                });
            }
        }
    }

    /**
     * Does nothing until initTitleBar has found the title view, so a call from initViews is lost
     * and getTitleText is shown instead.
     */
    protected void setPageTitle(String titleName){
        if(titleView != null){
            titleView.setText(titleName);
        }
    }

    /**
     * 将结果分发给 Fragment 及其所有子 Fragment
     */
    private void dispatchResultToFragment(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth-first: the fragment itself gets the result before its children, then each non-null
        // child from its own child manager is handled the same way, so fragments nested at any
        // depth receive it.
        fragment.onActivityResult(requestCode, resultCode, data);

        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child != null) {
                    dispatchResultToFragment(child, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Each fragment in the support fragment manager, and all of its descendants, receives the same
     * requestCode, resultCode and data after super has run.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null && fragments.size() == 0) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment == null) {
                // A null slot is only logged, with the request code in hex; for example 100 is
                // logged as 0x64.
                LogUtils.warn("BaseActivity", "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                dispatchResultToFragment(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //激活
        if (AppSettings.isAgreeProtocol()){
            // Push start-up is reported only after the user has accepted the protocol.
            PushAgent.getInstance(getApplicationContext()).onAppStart();
        }

        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lets a subclass act on the window before super.onCreate runs.
        beforeCreate();
        super.onCreate(savedInstanceState);

        loadingDialog = new PictureLoadingDialog(this);

        if(shouldSetStatusBar()){
            QMUIStatusBarHelper.translucent(this, getStatusBarColor());
        }

        // Light status bar mode is applied even when shouldSetStatusBar returns false.
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // When this returns false, the subclass must set its own view, and the title bar is set up
        // only if that view contains topbar_container.
        if(shouldSetContentView()){
            setContentView(getLayoutId());
        }

        // Runs before initTitleBar, so titleBar, titleView and actionButton are still null inside
        // initViews.
        initViews(savedInstanceState);

        ActivityStack.getInstance().addActivity(this);

        // Last step, so setPageTitle and setBackButtonVisible take effect only once onCreate has
        // finished.
        initTitleBar();
    }

    //初始化导航栏
    private void initTitleBar() {
        //获取导航栏容器
        titleBarContainer = findViewById(R.id.topbar_container);

        // A layout without the container skips all title bar work, including the title_bar
        // visibility and the background.
        if(titleBarContainer == null){
            return;
        }

        //获取顶部导航栏
        titleBar = findViewById(R.id.topbar);

        // Without a topbar, only the title_bar visibility and the container background below are
        // applied.
        if(titleBar != null){
            //设置导航栏背景色
            titleBar.setBackgroundResource(getTitleBarBackground());

            //设置返回键
            QMUIAlphaImageButton leftButton = titleBar.findViewById(R.id.topbar_btn_back);
            leftButton.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.GONE);
            if(shouldShowBackButton()){
                leftButton.setChangeAlphaWhenPress(true);
                leftButton.setImageResource(getBackIconRes());
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back icon behaves exactly like the system back key.
                        onBackPressed();
                    }
                });
            }

            //设置顶部栏右侧的按钮
            QMUIRoundButton rightButton = titleBar.findViewById(R.id.topbar_btn_right);
            rightButton.setVisibility(shouldShowRightButton() ? View.VISIBLE : View.GONE);
            if(shouldShowRightButton()){
                rightButton.setText(getRightButtonText());
                rightButton.setTextSize(getRightButtonTextSize());
                rightButton.setBackgroundColor(getRightButtonBackgroundColor());
                rightButton.setTextColor(getRightButtonTextColor());
                rightButton.setChangeAlphaWhenPress(true);
                // A stroke width of 0 leaves the round button with no border.
                rightButton.setStrokeData(0, null);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightButtonClick(view);
                    }
                });
            }

            //设置操作按钮
            actionButton = titleBar.findViewById(R.id.topbar_btn_action);
            actionButton.setVisibility(shouldShowActionButton() ? View.VISIBLE : View.GONE);
            if(shouldShowActionButton()){
                actionButton.setImageResource(getActionIconRes());
                actionButton.setChangeAlphaWhenPress(true);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onActionButtonClick(view);
                    }
                });
            }

            //设置标题
            titleView = titleBar.findViewById(R.id.topbar_txt_title);
            // Reads getTitleText again, so it should return the same value on each call. An empty
            // or null title becomes "".
            titleView.setText(TextUtils.isEmpty(getTitleText()) ? "" : getTitleText());
        }

        // The layout must contain a view with id title_bar whenever it has topbar_container.
        findViewById(R.id.title_bar).setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);

        //设置导航栏容器背景
        if(titleBarContainer != null){
            // The container gets the same background as the topbar, so the area around the bar
            // matches it.
            titleBarContainer.setBackgroundResource(getTitleBarBackground());
        }
    }

    //获取顶部导航栏背景色
    protected abstract int getTitleBarBackground();
    //点击顶部导航栏右侧按钮触发
    protected void onRightButtonClick(View view) {}
    //点击顶部导航栏操作按钮触发
    protected void onActionButtonClick(View view) {}

    /**
     * Called from onCreate after the content view is set and before the title bar is configured.
     */
    protected abstract void initViews(Bundle savedInstanceState);


    @Override
    protected void onDestroy() {
        // Closes the dialog so it does not outlive the activity window.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image requests for this activity are held while it is paused and restarted in onResume.
        ImageLoader.pauseRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoader.resumeRequests(this);
    }

    @Override
    public void CoinsNoEnough(String msg) {
        //显示充值弹窗
        DialogManager.newInstance().showTaskOrRechargeDialog(this);
    }

    @Override
    public void DisableSendMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void NoCallPermissions(String msg) {
        // Checks isFinishing here and in showLoadingComplete, but not in the three exception
        // callbacks.
        if(loadingDialog != null && loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.dismiss();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void ShowRedPacket(RedPacketBean redPacket) {
        String title = redPacket.getTitle();
        int redPacketId = redPacket.getId();
        //显示领取红包的弹窗
        DialogManager.newInstance().showAnimatedActionDialog(this,title,redPacketId+"",null);
    }

    @Override
    public void showDataException(String msg) {
        // The exception callbacks only close the loading dialog and show no message.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNetworkException() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showUnknownException() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingComplete() {
        if(loadingDialog != null && loadingDialog.isShowing() && !isFinishing()){
            loadingDialog.dismiss();
        }
    }
}
