/*
 * Composes and publishes a post from chosen images or a single video, optional text and an
 * optional recorded voice clip. The chosen media arrive as the serializable extra "mSelectList",
 * from createIntent or from onNewIntent, and fill a three-column grid capped at 9 items. The add
 * tile either opens the album picker activity or opens the gallery for the free slots, and
 * MediaResultCallback merges what comes back. A finished recording is uploaded at once and its
 * remote URL kept in audioPath. Publishing uploads every grid item, collects URLs and sizes in
 * uploadedPhotos, then sends everything through DynamicPresenter.reportDynamic. Of the presenter
 * callbacks, only onDynamicDeleted has a body.
 */
package com.caltevio.teachat.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.DynamicCallback;
import com.caltevio.teachat.mvp.presenter.DynamicPresenter;
import com.caltevio.teachat.util.AudioPlayer;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.utils.engine.ImageEngineProvider;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.CommentListBean;
import com.caltevio.teachat.bean.DynamicBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.common.adapter.GridImageAdapter;
import com.caltevio.teachat.ui.dynamic.picker.AlbumPickerctivity;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.caltevio.teachat.view.record.RecordLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicReleaseActivity extends BaseActivity implements DynamicCallback, View.OnClickListener {

    private DynamicPresenter releasePresenter;
    private GridImageAdapter imageAdapter;
    private EditText contentEdit;
    private RecordLayout recordLayout;
    /**
     * Current selection read from the intent. It must be non-null, because updateGridItemSize
     * calls size() on it.
     */
    private ArrayList<LocalMedia> selectList;
    /**
     * Upload results for one publish: cleared at its start, filled per item by the upload
     * listener, then serialized with Gson.
     */
    private ArrayList<UserBean.PhotoBean> uploadedPhotos = new ArrayList<>();

    /**
     * Remote URL returned by the audio upload, not the local recording path. It stays null until
     * an upload succeeds.
     */
    private String audioPath;
    /**
     * Recording length as reported by RecordLayout, sent to the presenter as a string.
     */
    private int audioDuration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_release;
    }

    @Override
    protected int getTitleBarBackground() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public static Intent createIntent(Context context, ArrayList<LocalMedia> selectList) {
        Intent intent = new Intent(context, DynamicReleaseActivity.class);
        intent.putExtra("mSelectList", selectList);
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        releasePresenter = new DynamicPresenter(this);
        selectList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("mSelectList");
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        int screenSpace = QMUIDisplayHelper.dp2px(this, 6);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(screenSpace, 0, true, 1));

        imageAdapter = new GridImageAdapter(this, R.mipmap.img_dynamic_add, new GridImageAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                // With an empty grid the album picker activity opens. Otherwise the gallery allows
                // up to 9 minus the current count, e.g. 4 shown leaves 5, with images only and
                // multiple selection.
                if (imageAdapter.getData().size() == 0) {
                    startActivity(AlbumPickerctivity.newIntent(DynamicReleaseActivity.this));
                } else {
                    PictureHelper.openGallery2(DynamicReleaseActivity.this,
                            PictureMimeType.ofImage(),
                            9 - imageAdapter.getData().size(),
                            PictureConfig.MULTIPLE,
                            false,
                            false,
                            1,
                            1,
                            null,
                            new MediaResultCallback(imageAdapter));
                }
            }
        });
        // Matches the 9 used to compute the free slots in the add handler.
        imageAdapter.setMaxSelectNum(9);
        // Item size and load mode are set before the data, so the grid first draws with the right
        // layout.
        updateGridItemSize(selectList);
        imageAdapter.setShowDeleteButton(true);
        imageAdapter.setData(selectList);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((v, position) -> onItemPreview(v, position));

        contentEdit = findViewById(R.id.edit_content);

        recordLayout = findViewById(R.id.record_layout);
        recordLayout.setAudioFinishRecorderListener(new RecordLayout.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int duration, String audioPath) {
                // The duration is stored at once, but audioPath changes only when the upload
                // succeeds. A failed upload dismisses the dialog and keeps any earlier URL.
                DynamicReleaseActivity.this.audioDuration = duration;
                // The recording is wrapped as a LocalMedia with mime type "audio" so it can go
                // through the same MediaUploader as photos.
                List<LocalMedia> audioList = new ArrayList<>();
                LocalMedia audioMedia = new LocalMedia();
                audioMedia.setMimeType("audio");
                audioMedia.setPath(audioPath);
                audioList.add(audioMedia);

                new MediaUploader(DynamicReleaseActivity.this, 5)
                        .setListener(new MediaUploader.UploadListener() {
                            @Override
                            public void onUploadStart() {

                            }

                            @Override
                            public void onUploadFailed() {
                                DynamicReleaseActivity.this.loadingDialog.dismiss();
                            }

                            @Override
                            public void onUploadSuccess(LocalMedia media, int mediaType, String httpPath) {
                                DynamicReleaseActivity.this.audioPath = httpPath;
                            }

                            @Override
                            public void onFinish() {

                            }
                        })
                        .uploadNext(audioList);
            }

            @Override
            public void release(String audioPath) {
                // The path argument is ignored: the post uses the uploaded URL, or "" if no upload
                // has succeeded yet.
                publishDynamic(TextUtils.isEmpty(DynamicReleaseActivity.this.audioPath) ? "" : DynamicReleaseActivity.this.audioPath);
            }

            @Override
            public void recordPrepared() {

            }
        });
        // Hides the recorder when the first grid item is a video. An empty grid leaves it as laid
        // out.
        updateRecordVisibility(imageAdapter.getData());

        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.fl_delete_audio).setOnClickListener(this);
    }

    private void onItemPreview(View v, int position) {
        List<LocalMedia> data = imageAdapter.getData();
        if (data.size() > 0) {
            LocalMedia media = data.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            // Images open the external previewer at the tapped position across the whole list. A
            // video plays alone from its AndroidQToPath when that is non-empty, otherwise from its
            // plain path.
            if (mimeType != PictureConfig.TYPE_VIDEO) {
                PictureSelector.create(DynamicReleaseActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(false)
                        .imageEngine(ImageEngineProvider.getEngine())
                        .openExternalPreview(position, data);
            } else {
                PictureSelector.create(DynamicReleaseActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                // Same route as RecordLayout's release callback: the uploaded audio URL, or "" if
                // there is none.
                publishDynamic(TextUtils.isEmpty(audioPath) ? "" : audioPath);
                break;
            case R.id.fl_delete_audio:
                this.finish();
                break;
        }
    }

    private void publishDynamic(String audioPath) {
        if (imageAdapter.getData().size() == 0) {
            ToastUtils.showToast("请添加照片或者视频");
        }
        // Clearing first stops a repeated publish from resending URLs collected by an earlier
        // attempt.
        uploadedPhotos.clear();
        new MediaUploader(this, 5)
                .setListener(new MediaUploader.UploadListener() {
                    @Override
                    public void onUploadStart() {
                        // The dialog opened here is dismissed on upload failure or in
                        // onDynamicDeleted, not in onFinish.
                        loadingDialog.show();
                    }

                    @Override
                    public void onUploadFailed() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onUploadSuccess(LocalMedia media, int mediaType, String httpPath) {
                        // Width and height come from the local media; for picked items
                        // MediaResultCallback fills them in when they are zero.
                        UserBean.PhotoBean photo = new UserBean.PhotoBean();
                        photo.setWidth(media.getWidth());
                        photo.setHeight(media.getHeight());
                        photo.setPicurl(httpPath);
                        uploadedPhotos.add(photo);
                    }

                    @Override
                    public void onFinish() {
                        // The text is read when the uploads finish, not when publish is tapped.
                        String content = contentEdit.getText().toString().trim();
                        releasePresenter.reportDynamic(content,
                                new Gson().toJson(uploadedPhotos),
                                "厦门市",
                                audioPath,
                                audioDuration + "");
                    }
                }).uploadNext(imageAdapter.getData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache and releases the shared audio player when the screen
        // goes away.
        PictureHelper.clearCache(DynamicReleaseActivity.this);
        AudioPlayer.release();
    }

    @Override
    public void onDynamicPosted(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicDeleted(BaseResponse<BaseBean> response) {
        loadingDialog.dismiss();
        // On code 0 the current user's post list opens with the given title and this screen
        // closes; otherwise the server message is toasted.
        if (response.getCode() == 0) {
            startActivity(DynamicListActivity.createIntent(this,
                    AppSettings.getUserId(),
                    "我的动态", false));
            this.finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onDynamicActionDone(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicReported(BaseResponse<BaseBean> response) {

    }

    @Override
    public void onDynamicsLoaded(BaseResponse<List<DynamicBean>> response) {

    }

    @Override
    public void onDynamicLoaded(BaseResponse<DynamicBean> response) {

    }

    @Override
    public void onCommentsLoaded(BaseResponse<List<CommentListBean>> response) {

    }

    @Override
    public void onDynamicLiked(BaseResponse<BaseBean> response) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return it. The grid is then replaced, not merged,
        // with the new selection. The null check covers an intent that arrives before initViews.
        setIntent(intent);
        selectList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("mSelectList");
        if (imageAdapter != null) {
            updateGridItemSize(selectList);
            imageAdapter.setData(selectList);
            imageAdapter.notifyDataSetChanged();
            updateRecordVisibility(imageAdapter.getData());
        }
    }

    private void updateGridItemSize(List<LocalMedia> selectList) {
        int screenWidth = QMUIDisplayHelper.getScreenWidth(this);
        // Three squares across after 80dp of margins, e.g. 1080px wide at density 3: (1080 - 240)
        // / 3 = 280px each.
        int itemSize = (screenWidth - QMUIDisplayHelper.dp2px(this, 80)) / 3;
        // load mode: 1 for a landscape video, 2 for a portrait video, 0 otherwise
        if (selectList.size() == 1) {
            LocalMedia data = selectList.get(0);
            // Only a single video changes the load mode; equal width and height count as portrait
            // (mode 2).
            if (PictureMimeType.getMimeType(data.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                int height = data.getHeight();
                int width = data.getWidth();
                if (width > height) {
                    imageAdapter.setLoadMode(1);
                } else {
                    imageAdapter.setLoadMode(2);
                }
                imageAdapter.setItemSize(itemSize, itemSize);
            } else {
                imageAdapter.setItemSize(itemSize, itemSize);
                imageAdapter.setLoadMode(0);
            }
        } else {
            imageAdapter.setItemSize(itemSize, itemSize);
            imageAdapter.setLoadMode(0);
        }
    }

    private void updateRecordVisibility(List<LocalMedia> data) {
        // An empty list leaves the recorder's visibility unchanged.
        if (data.size() > 0) {
            int mimeType = PictureMimeType.getMimeType(data.get(0).getMimeType());
            if (mimeType != PictureConfig.TYPE_VIDEO) {
                recordLayout.setVisibility(View.VISIBLE);
            } else {
                recordLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives gallery picks. It is an inner class so it can call updateGridItemSize, and it holds
     * the adapter only weakly.
     */
    private class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {

        private WeakReference<GridImageAdapter> adapterRef;

        public MediaResultCallback(GridImageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                // Media reported with a zero dimension are measured from the file, so the upload
                // records later carry real sizes.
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

            if (adapterRef.get() != null) {
                // Sizing uses only the new result, so a single picked video decides the load mode.
                // The picks are then appended straight to the adapter's data list and the whole
                // grid is refreshed.
                updateGridItemSize(result);
                adapterRef.get().getData().addAll(result);
                adapterRef.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

}
