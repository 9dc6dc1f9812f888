/*
 * Shows the device's local videos in a four-column grid and opens a player screen when one is
 * tapped. On the first lazy load it narrows the shared selection config to single-choice video and
 * checks storage permission. It then shows a loading dialog and queries media either page by page
 * or as whole folders, depending on the config's page strategy. Loader callbacks merge results
 * into the grid adapter. Scrolling near the bottom calls loadNextPage, which fetches further pages
 * while canLoadMore allows it, with pageNum, pageOffset and dataCount carried across these
 * callbacks.
 */
package com.caltevio.teachat.ui.dynamic.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caltevio.teachat.R;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.ui.dynamic.picker.preview.PictureVideoPlayActivity2;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnPhotoSelectChangedListener;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.model.LocalMediaPageLoader;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import java.util.List;

public class VideoPickerFragment extends BaseFragment  implements OnRecyclerViewPreloadMoreListener,
        OnPhotoSelectChangedListener<LocalMedia> {

    /**
     * Preloading grid that reports reaching its bottom rows through onRecyclerViewPreloadMore.
     */
    private RecyclerPreloadView recyclerView;
    private PictureImageGridAdapter adapter;
    /**
     * Set in initView from PictureSelectionConfig.getInstance() and null until then, which is why
     * configVideoMode checks it.
     */
    private PictureSelectionConfig selectionConfig;
    private PictureLoadingDialog loadingDialog2;
    /**
     * Running sum of the adapter sizes seen at each load callback, compared with the result size
     * to choose between appending and rebinding.
     */
    protected int dataCount;
    /**
     * Gates loadNextPage: set to true by the first-page and all-media callbacks and overwritten by
     * each next-page callback.
     */
    protected boolean canLoadMore = true;
    /**
     * Page index for paged loading: 1 after loadFirstPage, and incremented before each next-page
     * request.
     */
    private int pageNum;
    /**
     * Amount subtracted from the next page size by calcPageSize, which then clears it.
     */
    private int pageOffset;

    /**
     * Handles the non-paged load: only the first folder is used, and it is marked checked before
     * its items fill the grid. With an empty adapter, currentSize is 0, so the list is bound
     * directly. With 5 items already shown, 8 results and dataCount not equal to 8, the results
     * are appended. The adapter's first item is then put back at the head of the folder's list,
     * the checked count is set to 1 and the image count is raised by one. A result smaller than
     * the adapter leaves the grid unchanged.
     */
    private void onFoldersLoaded(List<LocalMediaFolder> images) {
        if (images != null && images.size() > 0) {
            LocalMediaFolder localMediaFolder = images.get(0);
            localMediaFolder.setChecked(true);
            List<LocalMedia> result = localMediaFolder.getData();
            if (adapter != null) {
                int currentSize = adapter.getSize();
                int resultSize = result.size();
                dataCount += currentSize;
                if (resultSize >= currentSize) {
                    if (currentSize > 0 && currentSize < resultSize && dataCount != resultSize) {
                        adapter.getData().addAll(result);
                        LocalMedia image = adapter.getData().get(0);
                        localMediaFolder.setFirstImagePath(image.getPath());
                        localMediaFolder.getData().add(0, image);
                        localMediaFolder.setCheckedNum(1);

                        localMediaFolder.setImageNum(localMediaFolder.getImageNum() + 1);
                    } else {
                        adapter.bindData(result);
                    }
                }
                adapter.isDataEmpty();
            }
        }
        // Reached for a null or empty folder list too, so the dialog shown by loadMedia is closed
        // whatever the result.
        dismissLoading();
    }

    /**
     * Compares the given item with the adapter's first item by path. For two content URIs whose
     * full strings differ, it compares only the part after the last slash, e.g.
     * ".../video/media/42" and ".../media/42" both give "42". Returns false when either item is
     * null.
     */
    private boolean isSameMedia(LocalMedia media) {
        LocalMedia firstMedia = adapter.getItem(0);
        if (firstMedia != null && media != null) {
            if (firstMedia.getPath().equals(media.getPath())) {
                return true;
            } else if (PictureMimeType.isContent(media.getPath()) && PictureMimeType.isContent(firstMedia.getPath())) {
                if (TextUtils.isEmpty(media.getPath()) || TextUtils.isEmpty(firstMedia.getPath())) {
                    return false;
                }
                String path = media.getPath().substring(media.getPath().lastIndexOf("/") + 1);
                String firstPath = firstMedia.getPath().substring(firstMedia.getPath().lastIndexOf("/") + 1);
                return path.equals(firstPath);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 加载完数据
     */
    private void onPageLoaded(List<LocalMedia> data, int totalCount, boolean isInitialLoad) {
        // Loader callbacks arrive asynchronously and may come after the fragment has left its
        // activity.
        if (isDetached()) {
            return;
        }
        dismissLoading();
        if (adapter != null) {
            canLoadMore = true;
            // An empty first page does not end loading: the next page is requested at once.
            if (isInitialLoad && data.size() == 0) {
                onRecyclerViewPreloadMore();
                return;
            }
            int currentSize = adapter.getSize();
            int resultSize = data.size();
            dataCount += currentSize;
            if (resultSize >= currentSize) {
                // Same merge test as in onFoldersLoaded. If the page's first item matches the one
                // already shown, the page replaces the grid instead of being appended, so items
                // are not listed twice.
                if (currentSize > 0 && currentSize < resultSize && dataCount != resultSize) {
                    LocalMedia oldFirstMedia = data.get(0);
                    boolean isSameMedia = isSameMedia(oldFirstMedia);
                    if (isSameMedia) {
                        adapter.bindData(data);
                    } else {
                        adapter.getData().addAll(data);
                    }
                } else {
                    adapter.bindData(data);
                }
            }
            adapter.isDataEmpty();
        }

    }

    /**
     * 加载完下一页数据
     */
    private void onNextPageLoaded(List<LocalMedia> data, int totalCount, boolean isInitialLoad) {
        if (isDetached()) {
            return;
        }
        // The third argument is the loader's third onComplete flag, and it alone decides whether
        // further pages may be requested.
        canLoadMore = isInitialLoad;
        if (isInitialLoad) {
            int currentSize = data.size();
            // New items are appended after the old last position and only that range is redrawn.
            // An empty page triggers another request straight away.
            if (currentSize > 0) {
                int positionStart = adapter.getSize();
                adapter.getData().addAll(data);
                adapter.notifyItemRangeChanged(positionStart, adapter.getItemCount());
            } else {
                onRecyclerViewPreloadMore();
            }
            // With fewer than 10 new items the grid may not fill enough to scroll, so the current
            // scroll position is passed to onScrolled to let the preload check run again without
            // user input.
            if (currentSize < 10) {
                recyclerView.onScrolled(recyclerView.getScrollX(), recyclerView.getScrollY());
            }
        }
    }


    /**
     * 加载完所有媒体文件
     */
    private void onAllMediaLoaded(List<LocalMediaFolder> data, int totalCount, boolean isInitialLoad) {
        if (isDetached()) {
            return;
        }
        // Re-enables paging before the first page is requested.
        canLoadMore = true;
        loadFirstPage(data);
    }

    /**
     * loadNextPage
     */
    private void loadNextPage() {
        if (adapter != null) {
            if (canLoadMore) {
                // The page number advances before the request, and the result is delivered to
                // onNextPageLoaded.
                pageNum++;
                new LocalMediaPageLoader(getContext(), selectionConfig)
                        .loadPageMediaData(-1, pageNum, calcPageSize(),
                                new OnQueryDataResultListener<LocalMedia>() {
                                    @Override
                                    public void onComplete(List<LocalMedia> data, int currentPage, boolean isFinished) {
                                        onNextPageLoaded(data, currentPage, isFinished);
                                    }
                                });
            }
        }
    }

    /**
     * Check External Permissions
     */

    private void checkPermissionAndLoad() {
        // Both read and write storage are required. If either is missing, both are requested with
        // the library's storage request code and nothing is loaded here.
        boolean readPermission = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writePermission = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission && writePermission) {
            loadMedia();
        } else {
            PermissionChecker.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE);
        }
    }

    /**
     * Forces single-choice video selection with direct return, no camera and no crop, and turns on
     * compression and the Android Q transform. It is null-safe because setUserVisibleHint may run
     * before initView.
     */
    private void configVideoMode() {
        if (selectionConfig != null) {
            selectionConfig.isCamera = false;
            selectionConfig.enableCrop = false;
            selectionConfig.chooseMode = PictureMimeType.ofVideo();
            selectionConfig.isAndroidQTransform = true;
            selectionConfig.isCompress = true;
            selectionConfig.selectionMode = PictureConfig.SINGLE;
            selectionConfig.isSingleDirectReturn = true;
        }
    }

    /**
     * calculate pageSize
     */
    private int calcPageSize() {
        // Example: with a config page size of 60 and a pageOffset of 5, the request asks for 55.
        // pageOffset is then cleared so the next page is full-sized again.
        int pageSize;
        if (pageOffset > 0) {
            pageSize = selectionConfig.pageSize - pageOffset;
        } else {
            pageSize = selectionConfig.pageSize;
        }
        // 重置位置
        pageOffset = 0;
        return pageSize;
    }

    /**
     * load first page
     */
    private void loadFirstPage(List<LocalMediaFolder> data) {
        // A null folder list leaves nothing to page through, so only the dialog is closed.
        if (data != null) {
            // Paging restarts at 1 and the preload view's load-more is switched back on. The first
            // page uses the loader's default page size, not calcPageSize.
            pageNum = 1;
            recyclerView.setEnabledLoadMore(true);
            new LocalMediaPageLoader(getContext(), selectionConfig)
                    .loadPageMediaData(-1, pageNum, new OnQueryDataResultListener<LocalMedia>() {
                        @Override
                        public void onComplete(List<LocalMedia> result, int currentPage, boolean isFinished) {
                            onPageLoaded(result, currentPage, isFinished);
                        }
                    });
        } else {
            dismissLoading();
        }
    }


    public static VideoPickerFragment newInstance() {
        return new VideoPickerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_picker;
    }

    @Override
    protected void initView(View view) {
        selectionConfig = PictureSelectionConfig.getInstance();
        selectionConfig.isCamera = false;

        recyclerView = view.findViewById(R.id.recycler);
        // Four columns with 2dp spacing, matching the GridLayoutManager span below.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 2), false));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setReachBottomRow(RecyclerPreloadView.BOTTOM_PRELOAD);
        recyclerView.setOnRecyclerViewPreloadListener(this);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off and then the animator is removed, so appended pages
        // appear without item animations.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
        adapter = new PictureImageGridAdapter(getContext(), selectionConfig);
        adapter.setOnPhotoSelectChangedListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void lazyLoad() {
        // configVideoMode must run before loading so the loaders query only videos.
        super.lazyLoad();
        configVideoMode();

        checkPermissionAndLoad();
    }

    /**
     * If dismiss throws, the dialog reference is dropped so showLoading builds a new one next
     * time.
     */
    protected void dismissLoading() {
        if (isDetached()) {
            return;
        }
        try {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }
        } catch (Exception e) {
            loadingDialog2 = null;
            e.printStackTrace();
        }
    }

    protected void loadMedia() {
        showLoading();
        if (selectionConfig.isPageStrategy) {
            new LocalMediaPageLoader(getContext(), selectionConfig).loadAllMedia(new OnQueryDataResultListener<LocalMediaFolder>() {
                @Override
                public void onComplete(List<LocalMediaFolder> data) {
                    onAllMediaLoaded(data, 0, true);
                }
            });
        } else {
            LocalMediaLoader mediaLoader = new LocalMediaLoader(getContext(), selectionConfig);
            mediaLoader.loadAllMedia(new OnQueryDataResultListener<LocalMediaFolder>() {
                @Override
                public void onComplete(List<LocalMediaFolder> data) {
                    onFoldersLoaded(data);
                }
            });
        }
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onChange(List<LocalMedia> selectData) {

    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // The position indexes the adapter's full list, which previewVideo reads directly.
        previewVideo(adapter.getData(), position);
    }

    /**
     * Reuses one dialog, dismissing and re-showing it if it is already visible. Exceptions are
     * only logged.
     */
    protected void showLoading() {
        try {
            if (!isDetached()) {
                if (loadingDialog2 == null) {
                    loadingDialog2 = new PictureLoadingDialog(getContext());
                }
                if (loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
                loadingDialog2.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * local video player
     */
    public void previewVideo(List<LocalMedia> medias, int position) {
        // Only video items open the player, and other items are ignored.
        LocalMedia media = medias.get(position);
        String mimeType = media.getMimeType();
        Bundle bundle = new Bundle();
        if (PictureMimeType.isHasVideo(mimeType)) {
            // Integer division by 1000 means 60999 gives 60 and passes, while 61000 gives 61 and
            // shows the over-60-seconds toast instead of opening the player.
            if (media.getDuration() / 1000 > 60) {
                ToastUtils.showToast("视频时长不能超过60秒哦~");
                return;
            }
            bundle.putParcelable("mediaKey", media);
            // Rapid repeated taps are ignored.
            if (!DoubleUtils.isFastDoubleClick()) {
                Intent intent = new Intent();
                intent.setClass(getContext(), PictureVideoPlayActivity2.class);
                intent.putExtras(bundle);
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK and cannot receive a result.
                // From an activity, the player is started for a result with request code 166.
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    ((Activity) getContext()).startActivityForResult(intent, 166);
                }
            }
        }
    }

    @Override
    public void onRecyclerViewPreloadMore() {
        loadNextPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the video settings each time the page becomes visible, since the config object
        // comes from getInstance and may be changed elsewhere.
        if (isVisibleToUser) {
            configVideoMode();
        }
    }
}
