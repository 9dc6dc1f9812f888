/*
 * Edits a self-introduction of at least 20 trimmed characters together with up to two photos, and
 * returns the result to the caller as IntroductionBean JSON. initViews parses the incoming JSON
 * extra, fills the text and the character counter, and shows any existing photos as LocalMedia
 * entries in a four-column grid. The add cell opens the picker. PhotoResultCallback fills in
 * missing image sizes and replaces the grid's list. Submit validates the text, requires at least
 * one photo and uploads every grid entry through MediaUploader, collecting the URLs in
 * selectedPhotos. Only when onFinish sees no failure does it set RESULT_OK with the "introduction"
 * extra and close the screen.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.bean.IntroductionBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.common.adapter.GridImageAdapter;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.JsonUtils;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.google.gson.Gson;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelfIntroductionActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private String introduction;
    private EditText introEditText;
    private GridImageAdapter imageAdapter;
    /**
     * Limit shared by the picker call and the adapter, so both cap the grid at the same count.
     */
    private int maxSelectNum = 2;
    /**
     * Photos parsed from the incoming extra. They are read only in initViews, where they are
     * turned into the grid's first entries.
     */
    private List<UserBean.PhotoBean> photos;
    /**
     * A new bean is built on each submit, and onFinish serializes it after the photo URLs are
     * attached.
     */
    private IntroductionBean introBean;
    /**
     * Collects uploaded photo URLs across upload callbacks. It is cleared after a failed upload,
     * so a retry starts empty; a successful upload closes the screen.
     */
    private ArrayList<UserBean.PhotoBean> selectedPhotos = new ArrayList<>();
    public static Intent createIntent(Context context, String intro, String title) {
        Intent intent = new Intent(context, SelfIntroductionActivity.class);
        intent.putExtra("introduction", intro);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_intro;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getRightButtonTextColor() {
        return getResources().getColor(R.color.primary_color1);
    }

    @Override
    protected String getRightButtonText() {
        return "提交";
    }

    @Override
    protected boolean shouldShowRightButton() {
        return true;
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        String intro = introEditText.getText().toString().trim();
        if (TextUtils.isEmpty(intro)) {
            ToastUtils.showToast("请输入自我介绍");
            return;
        }
        // The check uses the trimmed length, like the live counter does. For example, "  abc…"
        // with 19 visible characters is rejected even if surrounding spaces make the raw text
        // longer.
        if (intro.length() < 20) {
            ToastUtils.showToast("最少20个字");
            return;
        }
        introBean = new IntroductionBean();
        introBean.setIntroduction(intro);
        // The grid also holds photos that came with the incoming extra, so a screen opened with
        // existing photos passes this check and re-sends them to the uploader.
        if (imageAdapter.getData().size() > 0){
            new MediaUploader(this, 5).setListener(new MediaUploader.UploadListener() {
                // The flag lives in this listener instance, and a new instance is made on each
                // submit. A failure in one attempt therefore does not carry into the next.
                private boolean uploadFailed;

                @Override
                public void onUploadStart() {
                    loadingDialog.show();
                }

                @Override
                public void onUploadSuccess(LocalMedia m, int index, String url) {
                    UserBean.PhotoBean photoBean = new UserBean.PhotoBean();
                    photoBean.setPicurl(url);
                    photoBean.setHeight(m.getHeight());
                    photoBean.setWidth(m.getWidth());

                    // URLs are appended in the order the callbacks arrive. The index argument is
                    // not used.
                    selectedPhotos.add(photoBean);
                }

                @Override
                public void onUploadFailed() {
                    uploadFailed = true;
                    loadingDialog.dismiss();
                }

                // The result is delivered here, after the upload sequence ends, and only when
                // every photo uploaded.
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                    if (uploadFailed) {
                        selectedPhotos.clear();
                        ToastUtils.showToast("图片上传失败");
                        return;
                    }
                    ToastUtils.showToast("图片上传成功");
                    // Attaches the collected list itself, so the JSON written below includes every
                    // URL gathered during this upload.
                    if (introBean != null){
                        introBean.setPicurl(selectedPhotos);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("introduction", new Gson().toJson(introBean));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }).uploadNext(imageAdapter.getData());
        }else{
            ToastUtils.showToast("请上传展现自我的照片");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        String userJson = intent.getStringExtra("introduction");
        if (!TextUtils.isEmpty(userJson)) {
            // Any parse failure, including a null bean, is caught and printed. The screen then
            // opens with empty text and no photos.
            try {
                IntroductionBean introductionBean = JsonUtils.fromJson(userJson, IntroductionBean.class);
                introduction = introductionBean.getIntroduction();
                photos = introductionBean.getPicurl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView tempTextView = findViewById(R.id.txt_hint_content);
        tempTextView.setText("最少20个字");
        introEditText = findViewById(R.id.edit_content);
        introEditText.setText(TextUtils.isEmpty(introduction) ? "" : introduction);
        TextView countView = findViewById(R.id.txt_count);
        // The watcher is attached only after this, so setText above does not trigger it. The first
        // count therefore uses the untrimmed length: " abc " shows 5/200 until the first edit,
        // then 3/200.
        countView.setText(new StringBuilder().append(TextUtils.isEmpty(introduction) ? 0 : introduction.length()).append("/200").toString());
        introEditText.requestFocus();
        introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    countView.setText(text.length() + "/200");
                } else {
                    countView.setText("0/200");
                }
            }
        });
        RecyclerView imageRecyclerView = findViewById(R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
        imageRecyclerView.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper
                .dp2px(this, 8), 0,
                true, 1));

        imageAdapter = new GridImageAdapter(this, R.mipmap.edit_introduce_add_img,
                new GridImageAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                // The current grid data is passed to the picker, and PhotoResultCallback replaces
                // the grid's list with whatever the picker returns rather than appending to it.
                PictureHelper.openGallery2(SelfIntroductionActivity.this,
                        PictureMimeType.ofImage(), maxSelectNum, 2, false,
                        false, 1, 1,
                        imageAdapter.getData(),
                        new PhotoResultCallback(imageAdapter));
            }
        });
        imageAdapter.setMaxSelectNum(maxSelectNum);
        // The cell size splits the screen width minus 40dp into four equal parts. For example, a
        // 1080px-wide screen at density 3 gives (1080 − 120) / 4 = 240px square cells.
        int gWidth = (QMUIDisplayHelper.getScreenWidth(this) -
                QMUIDisplayHelper.dp2px(this, 40)) / 4;
        imageAdapter.setItemSize(gWidth, gWidth);
        imageAdapter.setShowDeleteButton(true);
        imageRecyclerView.setAdapter(imageAdapter);

        TextView txtExample = findViewById(R.id.txt_example);
        txtExample.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtExample.setOnClickListener(this);

        // Existing photos become LocalMedia entries with their stored width and height. They enter
        // the same list that the picker edits and that submit uploads.
        if (photos != null && photos.size() > 0) {
            List<LocalMedia> localMedias = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                LocalMedia localMedia = new LocalMedia();


                UserBean.PhotoBean photoBean = photos.get(i);
                localMedia.setPath(UrlUtils.toFullUrl(photoBean.getPicurl()));
                localMedia.setWidth(photoBean.getWidth());
                localMedia.setHeight(photoBean.getHeight());
                localMedias.add(localMedia);
            }
            imageAdapter.setData(localMedias);
        }

    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.txt_example:
                startActivity(ExampleIntroductActivity.createIntent(this));
                break;
        }
    }

    /**
     * Holds the adapter through a WeakReference, so a pending picker result does not keep the grid
     * alive. If the adapter has been collected, the result is dropped.
     */
    private static class PhotoResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> adapterRef;

        public PhotoResultCallback(GridImageAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                // Only entries missing a width or height are measured. Images are read from their
                // path, and videos need the app context. An entry of any other type keeps its zero
                // sizes.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageExtraInfo.getWidth());
                        media.setHeight(imageExtraInfo.getHeight());
                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoExtraInfo =
                                MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext
                                        (),
                                        media.getPath());
                        media.setWidth(videoExtraInfo.getWidth());
                        media.setHeight(videoExtraInfo.getHeight());
                    }
                }
            }
            if (adapterRef.get() != null) {
                adapterRef.get().setData(result);
                adapterRef.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }
}
