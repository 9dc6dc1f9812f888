/*
 * Collects a new user's profile (avatar, nickname, gender, birthday, intro) and then carries the
 * account through to the main screen. Clicks on the form are routed through onClick; the avatar
 * picker hands its result to MediaResultCallback, which stores the selection in selectedMedia and
 * shows a preview. Confirm checks the form and, if an image was picked, uploads it through
 * MediaUploader before calling createChannel on the presenter; with no image it first shows a
 * prompt. The presenter answers through onOpDone and, after a token request, through
 * onStringResult, which logs into the RTM client and opens MainActivity.
 */
package com.caltevio.teachat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltevio.teachat.MainActivity;
import com.caltevio.teachat.MyApplication;
import com.caltevio.teachat.mvp.presenter.ChannelPresenter;
import com.caltevio.teachat.mvp.view.StringOpCallback;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.util.ActivityStack;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.Logger;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.TimeUtils;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.view.dialog.CustomDialog;
import com.luck.picture.lib.R;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompleteInformationActivity extends BaseActivity implements View.OnClickListener, StringOpCallback {
    private ImageView avatarView;
    private EditText nicknameEdit;
    private QMUIRoundButton maleButton;
    private QMUIRoundButton femaleButton;
    private TextView birthdayText;
    private EditText introEdit;

    /**
     * Read from the intent extra in initViews, defaulting to 0 when absent; it is used only as the
     * user id string for the token request in onOpDone.
     */
    private int userId;
    /**
     * When true, leaving through the back dialog's cancel action opens OAuthActivity before this
     * screen finishes.
     */
    private boolean needBackToLogin;

    /**
     * Holds "男" or "女", matching the male and female buttons; it is sent to createChannel and
     * saved to AppSettings. It starts as the male value even though neither button is selected
     * until setGender first runs.
     */
    private String gender = "男";
    /**
     * Stays null until a date is picked, so confirm refuses to submit until the time picker has
     * been used.
     */
    private String birthday;

    /**
     * Replaced as a whole on each non-empty picker result. An empty list sends confirm to the
     * avatar prompt instead of the upload.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Stays empty unless an upload reports success, so submitting without an upload passes "" to
     * createChannel.
     */
    private String avatarPath = "";

    /**
     * Built with this activity as its StringOpCallback, so its results come back to onOpDone and
     * onStringResult.
     */
    private ChannelPresenter imClient;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", 0);
        needBackToLogin = getIntent().getBooleanExtra("isNeedBackToLogin", false);

        imClient = new ChannelPresenter(this);

        avatarView = findViewById(com.caltevio.teachat.R.id.iv_user_avatar);
        findViewById(com.caltevio.teachat.R.id.fl_pick_avatar).setOnClickListener(this);
        nicknameEdit = findViewById(com.caltevio.teachat.R.id.et_text_input);
        findViewById(com.caltevio.teachat.R.id.tv_sex_tip).setOnClickListener(this);
        maleButton = findViewById(com.caltevio.teachat.R.id.btn_male);
        maleButton.setOnClickListener(this);
        femaleButton = findViewById(com.caltevio.teachat.R.id.btn_female);
        femaleButton.setOnClickListener(this);
        birthdayText = findViewById(com.caltevio.teachat.R.id.tv_birthday);
        findViewById(com.caltevio.teachat.R.id.ll_birthday).setOnClickListener(this);
        introEdit = findViewById(com.caltevio.teachat.R.id.et_intro);
        findViewById(com.caltevio.teachat.R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    /**
     * Sets the two buttons to opposite states, so exactly one is selected, and colors each one
     * from its own selected state. The gender value is set last, from the same flag.
     */
    private void setGender(boolean isMaleSelected) {
        maleButton.setSelected(isMaleSelected);
        femaleButton.setSelected(!isMaleSelected);
        maleButton.setBackgroundColor(getResources().getColor(maleButton.isSelected() ? com.caltevio.teachat.R.color.gender_male_selected_bg : R.color.picture_color_f0));
        femaleButton.setBackgroundColor(getResources().getColor(femaleButton.isSelected() ? com.caltevio.teachat.R.color.gender_female_selected_bg : R.color.picture_color_f0));
        maleButton.setTextColor(getResources().getColor(maleButton.isSelected() ? com.caltevio.teachat.R.color.gender_male_selected_text : com.caltevio.teachat.R.color.content_text));
        femaleButton.setTextColor(getResources().getColor(femaleButton.isSelected() ? com.caltevio.teachat.R.color.accent_pink_text : com.caltevio.teachat.R.color.content_text));

        // Resets the avatar to that gender's placeholder, which covers any photo picked earlier.
        avatarView.setImageResource(maleButton.isSelected() ? com.caltevio.teachat.R.mipmap.personal_man : com.caltevio.teachat.R.mipmap.personal_woman);

        ToastUtils.showToast("注册成功后性别不可修改");
        gender = isMaleSelected ? "男" : "女";

        // Clearing the selection keeps it in line with the placeholder: a photo picked earlier is
        // dropped, and the next confirm goes to the avatar prompt.
        selectedMedia.clear();
    }

    @Override
    protected int getLayoutId() {
        return com.caltevio.teachat.R.layout.activity_complete_information;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    /**
     * Does not call super, so the back key only opens a confirm dialog. The cancel callback leaves
     * the screen, and sure does nothing, so the user stays on the form.
     */
    @Override
    public void onBackPressed() {
        DialogManager.newInstance().showConfirmCancelDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void cancle() {
                // A caller that passed isNeedBackToLogin gets the OAuth screen back instead of
                // just this activity closing.
                if (needBackToLogin) {
                    startActivity(OAuthActivity.createIntent(CompleteInformationActivity.this));
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
                finish();
            }

            @Override
            public void sure() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.caltevio.teachat.R.id.fl_pick_avatar:
                // The picked images go to MediaResultCallback, which replaces selectedMedia and
                // updates the preview.
                PictureHelper.openGallery2(this, PictureMimeType.ofImage(), 1, 1, false,
                        true, 1, 1, null, new MediaResultCallback());
                break;
            case com.caltevio.teachat.R.id.btn_male:
                setGender(true);
                break;
            case com.caltevio.teachat.R.id.btn_female:
                setGender(false);
                break;
            case com.caltevio.teachat.R.id.ll_birthday:
                // A new picker is built on each click. The chosen date is stored as yyyy-MM-dd
                // text; for example, 1 March 1990 becomes "1990-03-01".
                TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        birthday = TimeUtils.formatDate("yyyy-MM-dd", date);
                        birthdayText.setText(birthday);
                    }
                }).build();
                Calendar calendar = Calendar.getInstance();
                // Calendar months count from zero, so (1995, 0, 1) opens the picker at 1 January
                // 1995.
                calendar.set(1995, 0, 1);
                timePickerView.setDate(calendar);
                timePickerView.show();
                break;
            case com.caltevio.teachat.R.id.btn_dialog_confirm:
                // Both fields are trimmed, so a nickname made only of spaces counts as empty and
                // is rejected.
                String nickname = nicknameEdit.getText().toString().trim();
                String intro = introEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast("请输入昵称");
                    return;
                }

                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast("请选择出生日期");
                    return;
                }

                if (selectedMedia.size() == 0) {
                    showAvatarPrompt(nickname, intro);
                    return;
                }

                // onUploadStart shows the loading dialog and each successful upload overwrites
                // avatarPath; onFinish then submits the profile, so createChannel sees the remote
                // path of the last item uploaded. The loading dialog is dismissed later, in
                // onOpDone.
                MediaUploader mediaUploader = new MediaUploader(this, 5).setListener(new MediaUploader.UploadListener() {
                    @Override
                    public void onUploadFailed() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onUploadSuccess(LocalMedia localMedia, int type, String remotePath) {
                        avatarPath = remotePath;
                    }

                    @Override
                    public void onUploadStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        imClient.createChannel(avatarPath, nickname, gender, birthday, intro);
                    }
                });
                mediaUploader.uploadNext(selectedMedia);
                break;
        }
    }

    /**
     * The dialog width is the screen width less 100dp, turned back into dp. For example, a 1080px
     * screen at density 3 gives 1080 − 300 = 780px, which is 260dp. A height of -2 has the value
     * of ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    private void showAvatarPrompt(String nickname, String intro) {
        int width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 100);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .view(com.caltevio.teachat.R.layout.dialog_tips)
                .heightpx(-2)
                .widthdp(QMUIDisplayHelper.px2dp(this, width))
                .style(com.caltevio.teachat.R.style.QMUI_Dialog)
                .cancelTouchout(true)
                .build();
        dialog.show();

        // Only the message and the two buttons of the shared tips layout are used, so the title
        // and close icon are hidden.
        dialog.findViewById(com.caltevio.teachat.R.id.tv_dialog_title).setVisibility(View.GONE);
        dialog.findViewById(com.caltevio.teachat.R.id.iv_dialog_close).setVisibility(View.GONE);
        TextView promptText = dialog.findViewById(com.caltevio.teachat.R.id.tv_dialog_message);
        promptText.setText("为了更好的体验，建议您上传头像哦");

        QMUIRoundButton cancleButton = dialog.findViewById(com.caltevio.teachat.R.id.btn_dialog_cancel);
        cancleButton.setText("下次再说");
        cancleButton.setChangeAlphaWhenPress(true);
        // Submits without an avatar: avatarPath is still "" here unless an earlier upload set it.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                imClient.createChannel(avatarPath, nickname, gender, birthday, intro);
            }
        });

        QMUIRoundButton sureButton = dialog.findViewById(com.caltevio.teachat.R.id.btn_dialog_sure);
        sureButton.setText("去上传");
        sureButton.setChangeAlphaWhenPress(true);
        // Opens the picker again and closes the prompt. After picking, the user has to press
        // confirm again to upload and submit.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureHelper.openGallery2(CompleteInformationActivity.this, PictureMimeType.ofImage(), 1, 1, false,
                        true, 1, 1, null, new MediaResultCallback());
                dialog.cancel();
            }
        });
    }

    /**
     * Fills in missing image or video dimensions for each picked item, then keeps the list and
     * previews its first entry.
     */
    private class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                // A width or height of 0 means the size is unknown, so it is measured from the
                // file, using the image or video probe according to the MIME type.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }
            }

            // An empty result leaves the earlier selection and preview unchanged.
            if (result.size() > 0) {
                selectedMedia.clear();
                selectedMedia.addAll(result);

                LocalMedia media = result.get(0);
                String path;
                // Picks the preview source: a crop with no compression uses the crop path, any
                // compressed result uses the compressed path, and anything else uses the original.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                // The preview uses this local path, while the upload later takes the LocalMedia
                // objects in selectedMedia.
                ImageLoader.loadImageOrGif(CompleteInformationActivity.this, path, avatarView);
            }
        }

        /**
         * Cancelling the picker keeps whatever was selected before.
         */
        @Override
        public void onCancel() {

        }
    }

    /**
     * The extra keys here must match the keys read in initViews.
     */
    public static Intent createIntent(Context context, int userId, boolean isNeedBackToLogin) {
        Intent intent = new Intent(context, CompleteInformationActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isNeedBackToLogin", isNeedBackToLogin);
        return intent;
    }

    /**
     * Receives the createChannel response and dismisses the loading dialog whether or not it
     * succeeded. A code of 0 moves on to the token request, which is answered in onStringResult;
     * any other code shows the server message.
     */
    @Override
    public void onOpDone(BaseResponse<BaseBean> result) {
        loadingDialog.dismiss();
        if (result.getCode() == 0) {
            imClient.requestToken(userId + "", "", "0");
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    /**
     * Receives the token-request response, whose data is the RTM token. The gender is saved before
     * login is tried. Login uses AppSettings.getUserId(), not the userId field from the intent.
     */
    @Override
    public void onStringResult(BaseResponse<String> result) {
        if (result.getCode() == 0) {
            final String token = result.getData();
            AppSettings.setSex(gender);

            Logger.logLong("登录聊天服务器", "token received");
            MyApplication.getInstance().getRtmManager().getClient().login(token, AppSettings.getUserId() + "", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.logLong("登录聊天服务器", "登录成功");
                    startActivity(MainActivity.newIntent(CompleteInformationActivity.this, 0));
                    // Starts MainActivity first, then finishes every activity in ActivityStack,
                    // which includes this one.
                    ActivityStack.getInstance().finishAll();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Logger.logLong("登录聊天服务器", "登录失败：" + errorInfo.toString());
                    // error code 8 is treated like a successful login
                    if (errorInfo.getErrorCode() == 8) {
                        startActivity(MainActivity.newIntent(CompleteInformationActivity.this, 0));
                        // Unlike the success path, this finishes only this activity and leaves the
                        // rest of ActivityStack in place.
                        finish();
                    } else {
                        ToastUtils.showToast(errorInfo.getErrorDescription());
                    }
                }
            });
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }
}
