/*
 * Records a voice signature, uploads the audio file and saves its URL and length to the account.
 * The record layout's `onFinish` stores the length, its `save` callback starts the upload, the
 * upload listener keeps the returned URL and, when the uploader finishes, calls `updateAccount`,
 * whose reply in `onStringActionDone` closes the screen on success. `loadToken` runs at start and
 * from the save button, and its reply in `onStringSaved` shows the signature text as HTML.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.StringActionCallback;
import com.caltevio.teachat.mvp.presenter.AccountPresenter2;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.view.RecordLayout2;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class VoiceSignActivity extends BaseActivity implements View.OnClickListener, StringActionCallback {
    private TextView signContent;
    /**
     * Length in seconds of the last recording, set by the record layout's `onFinish` and read when
     * the upload completes; it stays 0 if no recording finished.
     */
    private int recordDuration;
    private AccountPresenter2 signPresenter;
    public static Intent createIntent(Context context) {
        return new Intent(context, VoiceSignActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_sign;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "语音签名";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        signPresenter = new AccountPresenter2(this);
        QMUIRoundButton btnSave = findViewById(R.id.btn_save);
        btnSave.setChangeAlphaWhenPress(true);
        btnSave.setOnClickListener(this);
        signContent = findViewById(R.id.tv_sign);
        RecordLayout2 recordLayout = findViewById(R.id.layout_record);
        recordLayout.setAudioFinishRecorderListener(new RecordLayout2.AudioFinishRecorderListener() {
            @Override
            public void recordPrepared() {
            }

            @Override
            public void onFinish(int seconds, String filePath) {
                recordDuration = seconds;
            }

            // Held on the listener object so the URL from `onUploadSuccess` is still there when
            // the uploader's `onFinish` runs; it keeps its initial value if no success callback
            // set it.
            String audioUrl = "";

            @Override
            public void save(String filePath) {
                // An empty or null path means there is nothing to upload, so the method returns
                // before any dialog is shown.
                if (android.text.TextUtils.isEmpty(filePath)) {
                    return;
                }
                // The uploader takes a list, so the single recording is wrapped as a one-item list
                // with an audio MIME type.
                List<LocalMedia> recordFiles = new ArrayList<>();
                LocalMedia mediaBean = new LocalMedia();
                mediaBean.setPath(filePath);

                mediaBean.setMimeType("audio");

                recordFiles.add(mediaBean);
                final MediaUploader uploader = new MediaUploader(VoiceSignActivity.this, 5);

                uploader.setListener(new MediaUploader.UploadListener() {
                    @Override
                    public void onUploadFailed() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onUploadSuccess(LocalMedia mediaBean, int uploadCount, String result) {
                         audioUrl = result;
                    }

                    @Override
                    public void onUploadStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        // The duration is sent as text, for example 12 seconds becomes "12",
                        // together with the stored upload URL.
                        signPresenter.updateAccount("" + recordDuration, audioUrl);
                    }
                }).uploadNext(recordFiles);
            }
        });
        signPresenter.loadToken();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // The save button only reruns `loadToken`; the upload and account update are started
            // by the record layout's save callback.
            signPresenter.loadToken();
        }
    }

    @Override
    public void onStringSaved(BaseResponse<String> response) {
        if (response.getCode() == 0) {
            String userSign = response.getData();
            // A null or empty value clears the text; otherwise the value is rendered as HTML.
            signContent.setText(TextUtils.isEmpty(userSign) ? "" : Html.fromHtml(userSign));
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onStringActionDone(BaseResponse<BaseBean> response) {
        // The dialog is closed whatever the result, but the screen only finishes on code 0; a
        // failure shows no message here.
        loadingDialog.dismiss();
        if (response.getCode() == 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player through its static call once the activity is torn down.
        AudioPlayer.release();
    }
}
