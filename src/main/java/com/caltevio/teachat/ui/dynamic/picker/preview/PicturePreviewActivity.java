/*
 * Shows a full-screen, swipeable preview of a list of LocalMedia items passed in by intent, with a
 * page counter and a praise counter for the current item. The pager adapter builds and caches one
 * page per item. Each page uses a zoomable photo view, a subsampling view for long images, or a
 * play button for video. The styleType extra decides which of the back, menu, praise, share and
 * action controls show, and onClick branches on it too. Saving the current image first stores
 * mediaPath and mimeType in fields, then follows one of three routes: a URL download on a
 * background thread, a content-URI stream copy into MediaStore, or a plain file copy; each route
 * ends in onSuccessful. Presenter results come back through the callback methods at the bottom,
 * which update the shared mediaList and the counter.
 */
package com.caltevio.teachat.ui.dynamic.picker.preview;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.view.ActionCallback2;
import com.caltevio.teachat.mvp.view.TextCallback;
import com.caltevio.teachat.mvp.presenter.ChangePasswordPresenter;
import com.caltevio.teachat.mvp.presenter.ActionPresenter;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.bean.RedPacketBean;
import com.caltevio.teachat.ui.me.MyPictureActivity;
import com.caltevio.teachat.view.LoveView;
import com.caltevio.teachat.view.dialog.MoreDialog;
import com.caltevio.teachat.view.dialog.ReportDialog;
import com.caltevio.teachat.view.dialog.ShareDialog;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureContentResolver;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnVideoSelectedPlayCallback;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.JumpUtils;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ValueOf;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the click listener for every control and the callback object for both
 * presenters created in initWidgets, so presenter results arrive in the methods at the end of this
 * class.
 */
public class PicturePreviewActivity extends PictureBaseActivity implements View.OnClickListener, ActionCallback2, TextCallback {
    private TextView titleText;
    private PreviewViewPager viewPager;
    private int screenWidth;
    private int screenHeight;
    /**
     * currentIndex and currentPosition always hold the same page index, because initWidgets and
     * onPageSelected set them together. downloadPicture reads currentIndex, while onClick and
     * onBeanActionDone read currentPosition.
     */
    private int currentIndex = 0;
    private int currentPosition;
    /**
     * mimeType and mediaPath describe the image being saved. downloadPicture assigns them, and
     * savePictureAlbum, savePictureAlbumAndroidQ, showLoadingImage and showDownLoadDialog read
     * them later, so they stay null until a download has been started.
     */
    private String mimeType;
    private String mediaPath;
    private int userId;
    /**
     * Read from the intent and defaulting to 0. It selects the control layout in initWidgets and
     * the branches for back, report and action in onClick.
     */
    private int styleType;
    private SimpleFragmentAdapter pagerAdapter;
    /**
     * The single list behind the pager. It is filled once from the intent, may be replaced in
     * onActivityResult, and is read directly by the adapter on every page build, so changing it
     * requires notifying pagerAdapter.
     */
    private final ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private ChangePasswordPresenter praisePresenter;
    private ActionPresenter sharePresenter;
    private TextView praiseCountText;
    private LoveView loveView;

    @Override
    public int getResourceId() {
        return R.layout.activity_picture_preview;
    }

    /**
     * 创建一条图片地址uri,用于保存下载的图片
     *
     * @return 图片的uri
     */
    private Uri createOutImageUri() {
        // Inserts a new MediaStore image row under DCIM/Camera, using the MIME type worked out in
        // downloadPicture. The insert returns null when it fails, and showLoadingImage treats that
        // as a failed save. It is only called on the Q branch, where the RELATIVE_PATH column is
        // available.
        String suffix = mimeType;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE,suffix);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * 加载长图
     */
    private void displayLongPic(Uri path, SubsamplingScaleImageView imageView) {
        // Sets up the subsampling view for tall images: quick scale and zoom are on, and a double
        // tap zooms over 100 ms.
        imageView.setQuickScaleEnabled(true);
        imageView.setZoomEnabled(true);
        imageView.setDoubleTapZoomDuration(100);
        imageView.setMinimumScaleType(2);
        imageView.setDoubleTapZoomDpi(2);
        // Opening with a fixed view state makes every long image start from the same position
        // instead of one restored from an earlier state.
        imageView.setImage(ImageSource.uri(path), new ImageViewState(0, new PointF(0, 0), 0));
    }

    /**
     * 下载当前图片,没有存储权限时先申请权限
     */
    private void downloadPicture() {
        // Drops taps that come too fast, so that one tap on the menu item cannot start two saves.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Saving only starts once storage write permission is held. Otherwise the permission is
        // requested with code 1, which onRequestPermissionsResult matches.
        if (PermissionChecker.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            LocalMedia media = mediaList.get(currentIndex);
            mediaPath = media.getPath();
            // An http item with an empty stored MIME type gets a type derived from its path. Any
            // other item keeps its stored type.
            String imageMimeType = PictureMimeType.isHasHttp(mediaPath) && TextUtils.isEmpty(media.getMimeType())
                    ? PictureMimeType.getImageMimeType(media.getPath())
                    : media.getMimeType();
            // Every JPG variant is turned into "image/jpeg". The result becomes the MediaStore
            // MIME column and the basis for the file suffix in the save methods.
            mimeType = PictureMimeType.isJPG(imageMimeType) ? "image/jpeg" : imageMimeType;
            boolean isHttp = PictureMimeType.isHasHttp(mediaPath);
            // The progress dialog is closed in onSuccessful or in the catch below, so each branch
            // must end in one of those.
            showPleaseDialog();
            if (isHttp) {
                // 网络图片
                PictureThreadUtils.executeBySingle(new PictureThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        return showLoadingImage(mediaPath);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onSuccessful(result);
                    }
                });
            } else {
                // 本地图片
                try {
                    if (PictureMimeType.isContent(mediaPath)) {
                        savePictureAlbumAndroidQ(PictureMimeType.isContent(mediaPath) ? Uri.parse(mediaPath) : Uri.fromFile(new File(mediaPath)));
                    } else {
                        savePictureAlbum();
                    }
                } catch (Exception e) {
                    // Only savePictureAlbum throws into this catch. The toast adds the exception
                    // message, and the progress dialog is closed here because onSuccessful will
                    // not run.
                    ToastUtils.s(getContext(), getString(R.string.picture_save_error) + "\n" + e.getMessage());
                    dismissDialog();
                    e.printStackTrace();
                }
            }
        } else {
            PermissionChecker.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    /**
     * 退出动画
     */
    private void exitAnimation() {
        // The exit transition comes from the global PictureSelectionConfig style, so it applies
        // only when that static style has been set up. Callers run it straight after finish().
        overridePendingTransition(R.anim.picture_anim_fade_in, PictureSelectionConfig.windowAnimationStyle.activityPreviewExitAnimation);
    }

    /**
     * Builds the launch intent. The extra keys must match the ones read back in initWidgets:
     * "position", "userid", "styleType" and "previewSelectList".
     */
    public static Intent getStartIntent(Context context, int userId, int position, ArrayList<LocalMedia> previewImages, int styleType) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);

        intent.putExtra("position", position);
        intent.putExtra("userid", userId);
        intent.putExtra("styleType", styleType);
        intent.putExtra("previewSelectList", previewImages);
        return intent;
    }

    private void initViewPageAdapterData() {
        // The title is 1-based. For example, currentIndex 2 in a list of 5 gives the arguments 3
        // and 5.
        titleText.setText(getString(R.string.picture_preview_image_num, (currentIndex + 1), mediaList.size()));
        pagerAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // The offscreen limit equals the page count, so the pager keeps every page attached and
        // does not rebuild pages while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps both index fields, the title and the counter in line with the page shown.
                // A count of 0 hides the counter instead of showing "0".
                currentPosition = position;
                titleText.setText(getString(R.string.picture_preview_image_num, (position + 1), mediaList.size()));
                currentIndex = position;
                LocalMedia media = mediaList.get(position);
                praiseCountText.setText(media.getCropImageWidth() + "");
                // The counter text is the item's getCropImageWidth value. onBeanActionDone
                // increments that same value.
                praiseCountText.setVisibility(media.getCropImageWidth() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        praisePresenter = new ChangePasswordPresenter(this);
        sharePresenter = new ActionPresenter(this);
        QMUIStatusBarHelper.translucent(this, 0);
        // If the extra is missing, the current field value, 0, is used.
        styleType = getIntent().getIntExtra("styleType", styleType);
        userId = getIntent().getIntExtra("userid", 0);
        currentIndex = getIntent().getIntExtra("position", 0);
        currentPosition = currentIndex;
        // Must be read before initViewPageAdapterData, because the adapter's page count comes from
        // mediaList.
        List<LocalMedia> list = getIntent().getParcelableArrayListExtra("previewSelectList");
        titleText = findViewById(R.id.picture_title);
        viewPager = findViewById(R.id.preview_pager);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        // A null or empty list leaves mediaList empty. The pager then has no pages and the counter
        // is never set.
        if (list != null && list.size() > 0) {
            mediaList.addAll(list);
        }
        // The adapter must already be attached, because the counter lookup below reads
        // viewPager.getCurrentItem().
        initViewPageAdapterData();

        QMUIRadiusImageView2 rvBack = findViewById(R.id.rvBack);
        rvBack.setChangeAlphaWhenPress(true);
        rvBack.setOnClickListener(this);

        View praiseText = findViewById(R.id.tvPraise);
        praiseCountText = findViewById(R.id.txtPraiseCount);
        // The counter starts from the page the pager opened at. onPageSelected updates it after
        // each page change.
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(viewPager.getCurrentItem());
            praiseCountText.setText(media.getCropImageWidth() + "");
            praiseCountText.setVisibility(media.getCropImageWidth() == 0 ? View.GONE : View.VISIBLE);
        }
        praiseText.setOnClickListener(this);
        View shareText = findViewById(R.id.tvShare);
        shareText.setOnClickListener(this);
        TextView tvCommentTitle = findViewById(R.id.tvCommentTitle);
        View actionText = findViewById(R.id.tvAction);
        actionText.setOnClickListener(this);

        QMUIRadiusImageView2 ivMenu = findViewById(R.id.ivMenu);
        // Style 0 hides the menu and action controls. Styles 1 and 2 show the back button, and
        // style 2 adds praise, share and action. Style 3 shows the menu and action, style 4 the
        // menu alone, and style 5 every control. Any other value keeps the layout defaults. Style
        // 0 still attaches the menu click listener even though the menu is invisible.
        switch (styleType) {
            case 0:
                ivMenu.setVisibility(View.INVISIBLE);
                ivMenu.setChangeAlphaWhenPress(true);
                ivMenu.setOnClickListener(this);
                actionText.setVisibility(View.INVISIBLE);
                praiseText.setVisibility(View.INVISIBLE);
                shareText.setVisibility(View.INVISIBLE);
                break;

            case 1:
                rvBack.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.INVISIBLE);
                shareText.setVisibility(View.INVISIBLE);
                actionText.setVisibility(View.GONE);
                tvCommentTitle.setVisibility(View.VISIBLE);
                break;

            case 2:
                rvBack.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                actionText.setVisibility(View.VISIBLE);
                tvCommentTitle.setVisibility(View.GONE);
                break;

            case 3:
                ivMenu.setVisibility(View.VISIBLE);
                ivMenu.setChangeAlphaWhenPress(true);
                ivMenu.setOnClickListener(this);
                actionText.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.INVISIBLE);
                shareText.setVisibility(View.INVISIBLE);
                break;

            case 4:
                ivMenu.setVisibility(View.VISIBLE);
                ivMenu.setChangeAlphaWhenPress(true);
                ivMenu.setOnClickListener(this);
                actionText.setVisibility(View.GONE);
                praiseText.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                break;

            case 5:
                ivMenu.setVisibility(View.VISIBLE);
                ivMenu.setChangeAlphaWhenPress(true);
                ivMenu.setOnClickListener(this);
                actionText.setVisibility(View.VISIBLE);
                praiseText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                break;
        }

        // loveView must be looked up here, because the praise click calls show on it.
        loveView = findViewById(R.id.loveView);
    }

    @Override
    public void initPictureSelectorStyle() {
        // Title colour and size change only for non-zero values in the global style, so a zero
        // keeps the layout value.
        if (PictureSelectionConfig.style != null) {
            if (PictureSelectionConfig.style.pictureTitleTextColor != 0) {
                titleText.setTextColor(PictureSelectionConfig.style.pictureTitleTextColor);
            }
            if (PictureSelectionConfig.style.pictureTitleTextSize != 0) {
                titleText.setTextSize(PictureSelectionConfig.style.pictureTitleTextSize);
            }
        }
    }

    /**
     * Builds each page from mediaList on demand and keeps the inflated views keyed by position, so
     * a page that comes back reuses its view.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {

        /**
         * Maps pager positions to inflated page views. clear() sets it to null, so the adapter
         * cannot be used afterwards.
         */
        private SparseArray<View> viewCache = new SparseArray<>();

        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object intoObject) {
            return view == intoObject;
        }

        /**
         * Only onDestroy calls this. Because the cache becomes null, destroyItem or
         * instantiateItem would fail if the pager called them later.
         */
        private void clear() {
            if (viewCache != null) {
                viewCache.clear();
                viewCache = null;
            }
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
            // The view always leaves the container, but its cache entry is only dropped once more
            // than 20 views are cached. Below that limit, views stay for reuse.
            if (viewCache.size() > 20) {
                viewCache.remove(position);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged in onActivityResult re-create every page.
            // The cache still returns the old view for each position, and the view is then filled
            // with the new item's data.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A cached view is reused, but its image, visibility and listeners are all set again
            // below, so it shows the current item for this position.
            View contentView = viewCache.get(position);
            if (contentView == null) {
                contentView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.picture_image_preview, container, false);
                viewCache.put(position, contentView);
            }
            final PhotoView imageView = contentView.findViewById(R.id.preview_image);
            final SubsamplingScaleImageView longImg = contentView.findViewById(R.id.longImg);
            final ImageView ivPlayButton = contentView.findViewById(R.id.iv_play);
            final LocalMedia media = mediaList.get(position);
            // w is the shorter side and h the longer, so mHeight works out to h. For 1080x1920 on
            // a 2340-pixel-tall screen, mHeight is 1920, and 1920 < 2340 gives a height of
            // 1920+2340 = 4260. A 3000-pixel side would give 3000. Zero sizes skip the resize.
            if (config.isAutoScalePreviewImage) {
                float w = Math.min(media.getWidth(), media.getHeight());
                float h = Math.max(media.getHeight(), media.getWidth());
                if (w > 0 && h > 0) {
                    int mHeight = (int) Math.ceil((w * h) / w);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = mHeight < screenHeight ? mHeight + screenHeight : mHeight;
                    layoutParams.gravity = Gravity.CENTER;
                }
            }
            final String path;
            // The image shown is the cut path when the item was cut but not compressed, and the
            // compress path whenever it was compressed. Otherwise it is the non-empty
            // AndroidQToPath, falling back to the plain path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
            }
            boolean isHttp = PictureMimeType.isHasHttp(path);
            // For http items with no stored MIME type, the type is derived from getPath() rather
            // than from the chosen display path.
            String mimeType = isHttp && TextUtils.isEmpty(media.getMimeType())
                    ? PictureMimeType.getImageMimeType(media.getPath())
                    : media.getMimeType();
            boolean isGif = PictureMimeType.isGif(mimeType);
            boolean isVideo = PictureMimeType.isHasVideo(mimeType);
            ivPlayButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // A long non-GIF image goes to the subsampling view and its photo view is hidden. GIFs
            // and normal images use the photo view.
            final boolean eqLongImg = MediaUtils.isLongImg(media);
            imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
            longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
            // Uncompressed GIFs go straight through the image engine. Compressed GIFs fall into
            // the branch below with every other image.
            if (isGif && !media.isCompressed()) {
                if (PictureSelectionConfig.imageEngine != null) {
                    PictureSelectionConfig.imageEngine.loadImage(getContext(), path, imageView);
                }
            } else {
                // When no image engine is configured, nothing loads at all, local files included.
                if (PictureSelectionConfig.imageEngine != null) {
                    if (isHttp) {
                        // Remote images go through the engine with both views, and the loading
                        // callbacks show and hide the shared progress dialog while the image
                        // downloads.
                        PictureSelectionConfig.imageEngine.loadImage(contentView.getContext(), path, imageView, longImg, new OnImageCompleteCallback() {
                            @Override
                            public void onShowLoading() {
                                showPleaseDialog();
                            }

                            @Override
                            public void onHideLoading() {
                                dismissDialog();
                            }
                        });
                    } else {
                        if (eqLongImg) {
                            displayLongPic(PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path)), longImg);
                        } else {
                            // Local non-long images load through Glide as a bitmap, so only the
                            // first frame of an animated file is shown here.
                            Glide.with(contentView.getContext()).asBitmap().load(path).into(imageView);
                        }
                    }
                }
            }
            // A tap on either image view closes the preview with the exit animation.
            imageView.setOnViewTapListener((view, x, y) -> {
                finish();
                exitAnimation();
            });
            longImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    exitAnimation();
                }
            });
            // Playback goes to the globally configured custom player when there is one. Otherwise
            // it opens the library's video player with the resolved path under "videoPath" and
            // request code 166.
            ivPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnVideoSelectedPlayCallback<LocalMedia> customVideoPlayCallback = PictureSelectionConfig.customVideoPlayCallback;
                    if (customVideoPlayCallback != null) {
                        customVideoPlayCallback.startPlayVideo(media);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("videoPath", path);
                        intent.putExtras(bundle);
                        JumpUtils.startPictureVideoPlayActivity(container.getContext(), bundle, 166);
                    }
                }
            });
            // Each page is added at index 0. The pager matches pages through isViewFromObject, not
            // through child order.
            container.addView(contentView, 0);
            return contentView;
        }
    }

    @Override
    public void CoinsNoEnough(String exception) {
        // Shows the task-or-recharge dialog regardless of the exception text.
        DialogManager.newInstance().showTaskOrRechargeDialog(this);
    }

    @Override
    public void NoCallPermissions(String exception) {

    }

    @Override
    public void DisableSendMsg(String exception) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 188 with a non-empty list replaces mediaList and
        // rebuilds the pages. Any other reply leaves the preview unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 188) {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && list.size() > 0) {
                        mediaList.clear();
                        mediaList.addAll(list);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On Q and later the activity ends through finishAfterTransition; on older versions the
        // default back handling runs. finish() and the exit animation then run in both cases.
        if (SdkVersionUtils.isQ()) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
        finish();
        exitAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Each grant result is checked in turn: a grant opens the save confirmation dialog
                // and a denial shows a toast. Only one permission is requested, so this runs once.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        showDownLoadDialog();
                    } else {
                        ToastUtils.s(getContext(), getString(R.string.picture_jurisdiction));
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter cache is dropped first, then the static PictureSelectionConfig is reset.
        // That shared static state is reset for the whole app when this preview closes.
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        PictureSelectionConfig.destroy();
    }

    private void showDownLoadDialog() {
        // Nothing happens while the activity is closing or when no save has recorded mediaPath.
        if (isFinishing() || TextUtils.isEmpty(mediaPath)) {
            return;
        }
        final PictureCustomDialog dialog = new PictureCustomDialog(getContext(), R.layout.dialog_save_picture);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnCommit = dialog.findViewById(R.id.btnCommit);
        TextView txtTitle = dialog.findViewById(R.id.tvTitle);
        TextView txtContent = dialog.findViewById(R.id.tv_content);
        txtTitle.setText(getString(R.string.picture_prompt));
        txtContent.setText(getString(R.string.picture_prompt_content));
        btnCancel.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        });
        // Confirming runs the same three save routes as downloadPicture, using the mediaPath and
        // mimeType stored earlier. The dialog closes straight away, while network and content-URI
        // saves go on in the background.
        btnCommit.setOnClickListener(v -> {
            boolean isHttp = PictureMimeType.isHasHttp(mediaPath);
            showPleaseDialog();
            if (isHttp) {
                // 网络图片
                PictureThreadUtils.executeBySingle(new PictureThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        return showLoadingImage(mediaPath);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onSuccessful(result);
                    }
                });

            } else {
                // 本地图片
                try {
                    if (PictureMimeType.isContent(mediaPath)) {
                        savePictureAlbumAndroidQ(PictureMimeType.isContent(mediaPath) ? Uri.parse(mediaPath) : Uri.fromFile(new File(mediaPath)));
                    } else {
                        savePictureAlbum();
                    }
                } catch (Exception e) {
                    ToastUtils.s(getContext(), getString(R.string.picture_save_error) + "\n" + e.getMessage());
                    dismissDialog();
                    e.printStackTrace();
                }
            }
            if (!isFinishing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 下载图片保存至指定文件夹
     */
    private void savePictureAlbum() throws Exception {
        // The target is public DCIM when external storage is mounted, and the app's own pictures
        // directory otherwise. Before Q, a mounted store adds a Camera subfolder, giving
        // <DCIM>/Camera/IMG_<name><suffix>. Failures propagate to the caller's catch.
        String suffix = PictureMimeType.getLastImgSuffix(mimeType);
        String status = Environment.getExternalStorageState();
        File storageDir = null;
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 公共目录
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else {
            // 沙盒目录
            storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        String dir = "";
        if (!SdkVersionUtils.isQ() && status.equals(Environment.MEDIA_MOUNTED)) {
            dir = storageDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
        } else {
            dir = storageDir.getAbsolutePath();
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = DateUtils.getCreateFileName("IMG_") + suffix;
        File outFile = new File(file, fileName);
        PictureFileUtils.copyFile(mediaPath, outFile.getAbsolutePath());
        onSuccessful(outFile.getAbsolutePath());
    }

    /**
     * 下载图片保存至指定文件夹 -- 兼容Android Q
     */
    private void savePictureAlbumAndroidQ(final Uri loader) {
        // Creates the target row the same way as createOutImageUri. If the insert fails, this
        // returns with an error toast and starts no copy.
        final String suffix = mimeType;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, suffix);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        final Uri outUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (outUri == null) {
            ToastUtils.s(getContext(), getString(R.string.picture_save_error));
            return;
        }
        PictureThreadUtils.executeBySingle(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                BufferedSource source = null;
                try {
                    InputStream inputStream = PictureContentResolver
                            .getContentResolverOpenInputStream(getContext(), loader);
                    // A null input stream throws here. The catch below handles it, and the task
                    // returns "".
                    source = Okio.buffer(Okio.source(Objects.requireNonNull(inputStream)));
                    if (PictureFileUtils.writeFileFromIS(source.inputStream(), PictureContentResolver
                            .getContentResolverOpenOutputStream(getContext(), outUri))) {
                        // Returns the file path of the new row on a successful copy, or "" when
                        // the copy fails. onSuccessful shows the error toast for "".
                        return PictureFileUtils.getPath(getContext(), outUri);
                    } else {
                        return "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The buffered source is closed in every case, so the content stream is not
                    // left open.
                    if (source != null && source.isOpen()) {
                        PictureFileUtils.close(source);
                    }
                }
                return "";
            }

            @Override
            public void onSuccess(String outputPath) {
                // Cancels the single-thread pool before handing over the result.
                PictureThreadUtils.cancel(PictureThreadUtils.getSinglePool());
                onSuccessful(outputPath);
            }
        });
    }

    /**
     * 保存成功后相册
     */
    private void onSuccessful(String result) {
        // The progress dialog always closes first. A null or empty result shows only the error
        // toast.
        dismissDialog();
        if (!TextUtils.isEmpty(result)) {
            try {
                boolean isAndroidQ = SdkVersionUtils.isQ();
                // Before Q, the copied file is also inserted into MediaStore and a media scan is
                // run so that the gallery lists it. On Q and later, the saves already wrote
                // through MediaStore.
                if (!isAndroidQ) {
                    // 不是AndroidQ
                    File file = new File(result);
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    new PictureMediaScannerConnection(getContext(), file.getAbsolutePath(), () -> {
                    });
                }
                ToastUtils.s(getContext(), getString(R.string.picture_save_success) + "\n" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.s(getContext(), getString(R.string.picture_save_error));
        }
    }

    /**
     * 保存网络图片
     *
     * @param host 图片地址
     */
    public String showLoadingImage(String host) {
        // Runs on the background thread. It chooses an output URI (a MediaStore row on Q, or a
        // file URI under DCIM/Camera or the app's pictures directory), streams the URL into it and
        // returns the saved path. It returns null on any failure, and all three streams are closed
        // in finally.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedSource inBuffer = null;
        Uri outUri = null;
        try {
            if (SdkVersionUtils.isQ()) {
                outUri = createOutImageUri();
            } else {
                String suffix = PictureMimeType.getLastImgSuffix(mimeType);
                File externalFilesDir = null;
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    externalFilesDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM);
                } else {
                    externalFilesDir = getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
                if (externalFilesDir != null) {
                    if (!externalFilesDir.exists()) {
                        externalFilesDir.mkdirs();
                    }
                    // An unmounted store writes straight into the app directory. A mounted one
                    // adds a Camera subfolder, as in savePictureAlbum.
                    String dir = !state.equals(Environment.MEDIA_MOUNTED) ? externalFilesDir.getAbsolutePath()
                            : externalFilesDir.getAbsolutePath() + File.separator + "Camera" + File.separator;
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = DateUtils.getCreateFileName("IMG_") + suffix;
                    File outFile = new File(file, fileName);
                    outUri = Uri.fromFile(outFile);
                }
            }
            // No output location, for example when the app directory is null, ends the save with
            // null.
            if (outUri == null) {
                return null;
            }
            // 输出流
            outputStream = PictureContentResolver.getContentResolverOpenOutputStream(getContext(), outUri);
            // 网络图片转二进制流
            inputStream = new URL(host).openStream();
            // inputStream转inBuffer
            inBuffer = Okio.buffer(Okio.source(inputStream));
            if (PictureFileUtils.writeFileFromIS(inBuffer.inputStream(), outputStream)) {
                String outPath = PictureFileUtils.getPath(this, outUri);
                return outPath;
            }
        } catch (Exception e) {
            // On Q, the MediaStore row inserted for this download is deleted after a failure, so
            // that the gallery keeps no empty entry.
            if (outUri != null && SdkVersionUtils.isQ()) {
                getContentResolver().delete(outUri, null, null);
            }
        } finally {
            PictureFileUtils.close(inputStream);
            PictureFileUtils.close(outputStream);
            PictureFileUtils.close(inBuffer);
        }
        return null;
    }

    @Override
    public void showLoadingComplete() {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void showDataException(String exception) {

    }

    @Override
    public void showUnknownException() {

    }

    @Override
    public void ShowRedPacket(RedPacketBean data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rvBack:
                // Style 1 removes the first item before passing the list on, so this path requires
                // a non-empty list. Either way, MyPictureActivity is started with the list, style
                // and user id, and the preview closes.
                if (styleType == 1) {
                    mediaList.remove(0);
                }
                startActivity(MyPictureActivity.createIntent(this, mediaList, styleType, userId));
                finish();
                break;

            case R.id.ivMenu:
                // The item is captured when the menu opens, so a later report refers to the page
                // shown at that moment.
                LocalMedia currentMedia = mediaList.get(currentPosition);
                MoreDialog dialog = new MoreDialog();
                dialog.show(getSupportFragmentManager(), "more_dialog");
                dialog.setOnItemClickListener(new MoreDialog.OnItemClickListener() {
                    @Override
                    public void onDownLoadPicture() {
                        downloadPicture();
                    }

                    @Override
                    public void onSendToFriend() {

                    }

                    @Override
                    public void onShare() {

                    }

                    @Override
                    public void onReport() {
                        // Style 5 reports with type 1 and style 4 with type 2, both passing the
                        // item id cast to int. Any other style passes type 0 and id 0.
                        if (styleType == 5) {
                            new ReportDialog(PicturePreviewActivity.this, 1, userId, (int) currentMedia.getId()).show();
                        } else if (styleType == 4) {
                            new ReportDialog(PicturePreviewActivity.this, 2, userId, (int) currentMedia.getId()).show();
                        } else {
                            new ReportDialog(PicturePreviewActivity.this, 0, userId, 0).show();
                        }
                    }
                });
                break;

            case R.id.tvPraise:
                LocalMedia media = mediaList.get(currentPosition);
                // The heart animation plays at screen centre on every tap. An item already marked
                // checked only gets a toast. Otherwise its id is sent to praisePresenter with "0".
                boolean checked = media.isChecked();
                // The screen size is divided as an integer before widening, so a width of 1081
                // gives 540.0.
                float halfWidth = QMUIDisplayHelper.getScreenWidth(this) / 2;
                float halfHeight = QMUIDisplayHelper.getScreenHeight(this) / 2;
                loveView.show(halfWidth, halfHeight);

                if (checked) {
                    ToastUtils.showToast("\u4f60\u5df2\u7ecf\u8d5e\u8fc7\u5566");
                } else {
                    praisePresenter.changePassword(media.getId() + "", "0");
                }
                break;

            case R.id.tvShare:
                new ShareDialog().show(getSupportFragmentManager(), "share_dialog");
                break;

            case R.id.tvAction:
                LocalMedia media1 = mediaList.get(currentPosition);
                // Style 5 sends the current item's id with "0". Every other style sends the user
                // id with "3".
                if (styleType == 5) {
                    sharePresenter.applyAction(media1.getId() + "", "0");
                } else {
                    sharePresenter.applyAction(userId + "", "3");

                }
                break;
        }
    }

    @Override
    public void onBeanActionDone(BaseResponse<BaseBean> t) {
        if (t.getCode() == 0) {
            LocalMedia media = mediaList.get(currentPosition);
            media.setChecked(true);
            media.setCropImageWidth(media.getCropImageWidth() + 1);

            praiseCountText.setText(media.getCropImageWidth() + "");
            praiseCountText.setVisibility(View.VISIBLE);

            EventBus.getDefault().post(new MessageEvent("event_change_all_praise"));

            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia tmpMedia = mediaList.get(i);
                tmpMedia.setChecked(true);
                tmpMedia.setCropImageWidth(media.getCropImageWidth());
            }
        } else {
            ToastUtils.showToast(t.getMsg());
        }
    }

    @Override
    public void onTextLoaded(BaseResponse<String> t) {
        // A success with a non-empty URL opens the sliding image dialog, and an empty URL is
        // ignored. A non-zero code shows the server message.
        if (t.getCode() == 0) {
            String url = t.getData();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            DialogManager.newInstance().showSlidingImageDialog(PicturePreviewActivity.this, url, new DialogManager.AnimationCallback() {
                @Override
                public void onEnd() {

                }

                @Override
                public void start() {

                }
            });
        } else {
            ToastUtils.showToast(t.getMsg());
        }
    }
}
