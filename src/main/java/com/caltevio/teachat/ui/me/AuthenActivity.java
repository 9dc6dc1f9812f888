/*
 * Collects a real name, an ID number and three ID photos and submits them for identity
 * verification. initViews sizes the three photo frames, wires the clicks and calls loadAuthen,
 * whose reply in onAuthenResult prefills any existing record and its status. Tapping a frame
 * records the wanted photo in pendingImageType and opens the picker; ImageResultListener fills in
 * missing sizes and starts a MediaUploader. UploadResultListener stores the uploaded URL in the
 * slot that pendingImageType names when the upload succeeds. Submit checks every field and URL
 * before calling submitAuthen, and onAuthenSubmitted closes the screen on success.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.AuthPresenter;
import com.caltevio.teachat.mvp.view.AuthenCallback;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.AuthenBean;
import com.caltevio.teachat.bean.BaseBean;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * 身份认证
 */
public class AuthenActivity extends BaseActivity implements View.OnClickListener, AuthenCallback {

    private EditText nameInput, idCardInput;
    private ImageView frontSideImage, reverseSideImage, heldIdCardImage;
    private ImageView frontDeleteButton, reverseDeleteButton, heldDeleteButton;
    private AuthPresenter presenter;
    private TextView failReasonText, memoText;
    /**
     * Server paths of the three photos. They come either from an earlier record in onAuthenResult
     * or from a fresh upload, and all three must be non-empty before submitting.
     */
    private String frontSideUrl, reverseSideUrl, heldIdCardUrl;
    /**
     * Holds 2, 3 or 4 for the front, reverse and held photo. It is set on tap and read only when
     * an upload succeeds, so tapping another frame before an upload ends sends that upload to the
     * newer slot.
     */
    private int pendingImageType;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, AuthenActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authen;
    }

    @Override
    protected String getTitleText() {
        return "\u5b9e\u540d\u8ba4\u8bc1";
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter = new AuthPresenter(this);
        nameInput = findViewById(R.id.et_name_input);
        idCardInput = findViewById(R.id.et_id_input);
        failReasonText = findViewById(R.id.fail_reason);
        memoText = findViewById(R.id.memo);
        // Two frames fit side by side in the screen width minus 30dp. For a 1080 px screen at
        // density 3, width is (1080 - 90) / 2 = 495 and height is (int)(495 * 0.5630252361297607)
        // = 278.
        int width = (QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 30)) / 2;
        int height = (int) (width * 0.5630252361297607);
        QMUIFrameLayout frontWrapper = findViewById(R.id.front_wrapper);
        frontWrapper.setRadius(QMUIDisplayHelper.dp2px(this, 5));
        ViewGroup.LayoutParams frontWrapperParams = frontWrapper.getLayoutParams();
        frontWrapperParams.width = width;
        frontWrapperParams.height = height;
        frontWrapper.setOnClickListener(this);
        // Each inner image area gets the same width and height as its wrapper.
        ViewGroup.LayoutParams frontParams = findViewById(R.id.front_side).getLayoutParams();
        frontParams.width = width;
        frontParams.height = height;
        QMUIFrameLayout reverseWrapper = findViewById(R.id.reverse_wrapper);
        reverseWrapper.setRadius(QMUIDisplayHelper.dp2px(this, 5));
        reverseWrapper.setOnClickListener(this);
        ViewGroup.LayoutParams reverseWrapperParams = reverseWrapper.getLayoutParams();
        reverseWrapperParams.width = width;
        reverseWrapperParams.height = height;
        ViewGroup.LayoutParams reverseParams = findViewById(R.id.reverse_side).getLayoutParams();
        reverseParams.width = width;
        reverseParams.height = height;
        QMUIFrameLayout heldWrapper = findViewById(R.id.idcard_wrapper);
        heldWrapper.setRadius(QMUIDisplayHelper.dp2px(this, 5));
        heldWrapper.setOnClickListener(this);
        ViewGroup.LayoutParams heldWrapperParams = heldWrapper.getLayoutParams();
        heldWrapperParams.width = width;
        heldWrapperParams.height = height;
        ViewGroup.LayoutParams heldIdCardParams = findViewById(R.id.idcard_with_self).getLayoutParams();
        heldIdCardParams.width = width;
        heldIdCardParams.height = height;
        frontSideImage = findViewById(R.id.iv_front_side_image);
        reverseSideImage = findViewById(R.id.iv_reverse_side_image);
        heldIdCardImage = findViewById(R.id.iv_idcard_with_self);
        frontDeleteButton = findViewById(R.id.front_side_delete);
        reverseDeleteButton = findViewById(R.id.reverse_side_delete);
        heldDeleteButton = findViewById(R.id.idcard_with_self_delete);
        findViewById(R.id.submit).setOnClickListener(this);
        // The prefill arrives later through onAuthenResult; until it does, the URL fields are null
        // and submit is refused.
        presenter.loadAuthen();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.submit) {
            String name = nameInput.getText().toString().trim();
            String idCard = idCardInput.getText().toString().trim();
            // Checks stop at the first missing item, in this order: name, ID number, front,
            // reverse, then held photo, each with its own toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u771f\u5b9e\u59d3\u540d");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                return;
            }
            if (TextUtils.isEmpty(frontSideUrl)) {
                ToastUtils.showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762");
                return;
            }
            if (TextUtils.isEmpty(reverseSideUrl)) {
                ToastUtils.showToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u53cd\u9762");
                return;
            }
            if (TextUtils.isEmpty(heldIdCardUrl)) {
                ToastUtils.showToast("\u8bf7\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1");
                return;
            }
            loadingDialog.show();
            presenter.submitAuthen(name, idCard, frontSideUrl, reverseSideUrl, heldIdCardUrl);
        } else {
            //上传身份证照片
            if (viewId == R.id.front_wrapper) {
                pendingImageType = 2;
            } else if (viewId == R.id.reverse_wrapper) {
                pendingImageType = 3;
            } else if (viewId == R.id.idcard_wrapper) {
                pendingImageType = 4;
            } else {
                // Clicks from any other view are ignored, and the picker does not open.
                return;
            }
            PictureHelper.openGallery2(this, PictureMimeType.ofImage(), 1, 1, true, false, 1, 1, null, new ImageResultListener());
        }
    }

    @Override
    public void onAuthenSubmitted(BaseResponse<BaseBean> response) {
        // Only code 0 closes the screen; otherwise the server message is shown and the entered
        // data stays.
        if (response.getCode() == 0) {
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onAuthenResult(BaseResponse<AuthenBean> response) {
        if (response.getCode() == 0) {
            AuthenBean data = response.getData();
            if (data != null) {
                // An id of 0 means there is no earlier record, so only the memo below is filled.
                if (data.getId() != 0) {
                    String realName = data.getRealname();
                    String idCard = data.getIdCard();
                    // Stored URLs already pass the submit checks, so a user can resubmit without
                    // uploading the photos again.
                    frontSideUrl = data.getFrontSide();
                    reverseSideUrl = data.getReverseSide();
                    reverseSideUrl = data.getReverseSide();
                    heldIdCardUrl = data.getHeldIdcard();
                    //2为未通过
                    if (data.getStatus() == 2) {
                        failReasonText.setVisibility(View.VISIBLE);
                        failReasonText.setText(TextUtils.isEmpty(data.getReamrk()) ? "" : "\u8ba4\u8bc1\u5931\u8d25\uff1a" + data.getReamrk());
                    } else {
                        failReasonText.setVisibility(View.GONE);
                    }
                    nameInput.setText(realName);
                    idCardInput.setText(idCard);
                    ImageLoader.loadObjectImage(this, UrlUtils.toFullUrl(frontSideUrl), frontSideImage, QMUIDisplayHelper.dp2px(this, 100));
                    ImageLoader.loadObjectImage(this, UrlUtils.toFullUrl(reverseSideUrl), reverseSideImage, QMUIDisplayHelper.dp2px(this, 100));
                    ImageLoader.loadObjectImage(this, UrlUtils.toFullUrl(heldIdCardUrl), heldIdCardImage, QMUIDisplayHelper.dp2px(this, 100));
                }
                // The memo is shown whether or not a record exists. The literal backslash-n pairs
                // are turned into real line breaks, so "a\nb" from the server shows on two lines.
                String memo = data.getMemo();
                memoText.setText(TextUtils.isEmpty(memo) ? "" :
                        memo.replace("\\n", "\n"));
            }
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    /**
     * 选择图片回调
     */
    private class ImageResultListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(List<LocalMedia> result) {
            // Items with a zero width or height are measured from their file, as an image or as a
            // video according to the MIME type; any other type keeps its zeros.
            for (LocalMedia media : result) {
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
            // An empty result starts no upload.
            if (result.size() > 0) {
                new MediaUploader(AuthenActivity.this, 5)
                        .setListener(new UploadResultListener())
                        .uploadNext(result);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 上传图片回调
     */
    private class UploadResultListener implements MediaUploader.UploadListener {

        @Override
        public void onFinish() {
            // onUploadStart and onFinish show and hide the same loadingDialog that submit uses.
            loadingDialog.dismiss();
        }

        @Override
        public void onUploadStart() {
            loadingDialog.show();
        }

        @Override
        public void onUploadSuccess(LocalMedia media, int index, String imgUrl) {
            // pendingImageType is read now, not when the picture was chosen; a value other than 2,
            // 3 or 4 leaves every slot and view unchanged.
            int imageType = pendingImageType;
            ImageView imageView = null;
            if (imageType == 2) {
                frontSideUrl = imgUrl;
                imageView = frontSideImage;
                // The delete button for a slot becomes visible only after a successful upload, not
                // when a record is prefilled.
                frontDeleteButton.setVisibility(View.VISIBLE);
            } else if (imageType == 3) {
                reverseSideUrl = imgUrl;
                imageView = reverseSideImage;
                reverseDeleteButton.setVisibility(View.VISIBLE);
            } else if (imageType == 4) {
                heldIdCardUrl = imgUrl;
                imageView = heldIdCardImage;
                heldDeleteButton.setVisibility(View.VISIBLE);
            }
            if (imageView != null) {
                ImageLoader.loadObjectImage(AuthenActivity.this, UrlUtils.toFullUrl(imgUrl), imageView,
                        QMUIDisplayHelper.dp2px(AuthenActivity.this, 100));
            }
        }

        @Override
        public void onUploadFailed() {

        }
    }
}
