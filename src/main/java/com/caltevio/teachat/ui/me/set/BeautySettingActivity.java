/*
 * Shows the front camera through the Agora RtcEngine once camera permission is granted, and
 * applies the beauty levels to that preview. The beauty panel dialog reports each new set of
 * levels back through its listener. Each set is applied to the running engine and stored in
 * AppSettings. The engine exists only after startPreview has run, so when permission was refused
 * applyBeauty leaves the preview alone but the levels are still saved. onDestroy stops the preview
 * and destroys the engine.
 */
package com.caltevio.teachat.ui.me.set;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.bean.BeautyBean;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.dialog.BeautyPanelDialog;
import com.permissionx.guolindev.PermissionX;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;

/**
 * 美颜设置: the front camera's preview with the beauty levels applied. The levels are picked in the
 * beauty panel; every change is applied to the preview and saved, and video calls start with the
 * saved levels.
 */
public class BeautySettingActivity extends BaseActivity implements View.OnClickListener, BeautyPanelDialog.BeautySettingListener {

    /**
     * Null until camera permission is granted and startPreview creates it, and null again after
     * onDestroy, so every use checks for null first.
     */
    private RtcEngine rtcEngine;
    /**
     * One instance is kept for every opening of the panel, so onClick can ask isAdded and its
     * listener always stays this activity.
     */
    private BeautyPanelDialog beautyPanelDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, BeautySettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.background;
    }

    @Override
    protected String getTitleText() {
        return "美颜设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.tv_beauty_panel).setOnClickListener(this);
        beautyPanelDialog = new BeautyPanelDialog();
        beautyPanelDialog.setOnBeautySettingListener(this);

        // The preview needs the camera; without it the levels can still be picked and saved.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startPreview();
                    } else {
                        ToastUtils.showToast("请给于相机权限，才能预览美颜效果");
                    }
                });
    }

    /**
     * Shows the local camera in the preview area with the saved levels, or 0.5 for each level
     * when none were saved, as a call would start.
     */
    private void startPreview() {
        // The event handler overrides nothing, because this screen only previews the local camera
        // and never joins a channel.
        rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
        });
        rtcEngine.enableVideo();
        FrameLayout previewLayout = findViewById(R.id.layout_beauty_preview);
        // The renderer view is added to the preview area before it is bound as the local canvas,
        // and RENDER_MODE_HIDDEN fills the area and crops what overflows.
        SurfaceView cameraView = RtcEngine.CreateRendererView(getBaseContext());
        previewLayout.addView(cameraView);
        rtcEngine.setupLocalVideo(new VideoCanvas(cameraView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        BeautyBean bean = AppSettings.getBeautyOption();
        // With nothing saved, each of the four levels starts at 0.5; the leading 2 is the same
        // value that applyBeauty passes.
        if (bean == null) {
            rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(2, 0.5f, 0.5f, 0.5f, 0.5f));
        } else {
            applyBeauty(bean);
        }
        rtcEngine.startPreview();
    }

    /**
     * Rebuilds the options from the bean's four levels in the same order as the defaults, and does
     * nothing when no engine exists, as after a refused permission.
     */
    private void applyBeauty(BeautyBean bean) {
        if (rtcEngine != null) {
            rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(2, bean.getLighteningLevel(), bean.getSmoothnessLevel(), bean.getRednessLevel(), bean.getSharpnessLevel()));
        }
    }

    @Override
    public void onClick(View v) {
        // isAdded stops a second show while the dialog is already attached, for example on a quick
        // double tap.
        if (v.getId() == R.id.tv_beauty_panel && !beautyPanelDialog.isAdded()) {
            beautyPanelDialog.show(getSupportFragmentManager(), "beauty_panel");
        }
    }

    @Override
    public void OnBeautySetting(BeautyBean beautyBean) {
        // Applied first so the preview changes at once, then saved so the next call starts with
        // these levels.
        applyBeauty(beautyBean);
        AppSettings.setBeautyOption(beautyBean);
    }

    @Override
    public void reset(BeautyBean beautyBean) {
        // Handled exactly like a normal change: whatever levels the panel passes for a reset are
        // applied and saved.
        applyBeauty(beautyBean);
        AppSettings.setBeautyOption(beautyBean);
    }

    @Override
    protected void onDestroy() {
        // The engine is null when permission was refused, leaving nothing to release; the preview
        // is stopped before destroy, which is called on the class and not on the instance.
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        super.onDestroy();
    }
}
