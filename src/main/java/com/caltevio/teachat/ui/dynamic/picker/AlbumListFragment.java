/*
 * Shows local pictures from the shared PictureSelectionConfig through PictureSelector's grid
 * adapter and folder window. The flow is lazyLoad, then the storage permission check, then
 * loadMedia for the album list, then showFolder for one album; with paging,
 * onRecyclerViewPreloadMore appends further pages. bucketId, pageNum and canLoadMore hold the
 * state of the album on show. The loader callbacks onFoldersLoaded, onPageLoaded and
 * onNextPageLoaded each check isAdded before touching views, and picks and the album list's
 * toggling travel over EventBus.
 */
package com.caltevio.teachat.ui.dynamic.picker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.caltevio.teachat.R;
import com.caltevio.teachat.base.BaseFragment;
import com.caltevio.teachat.bean.MessageEvent;
import com.caltevio.teachat.prefs.AppSettings;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.util.ToastUtils;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnAlbumItemClickListener;
import com.luck.picture.lib.listener.OnPhotoSelectChangedListener;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.model.IBridgeMediaLoader;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.model.LocalMediaPageLoader;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The photo tab of the album picker: a grid of the pictures of one album, up to nine of them
 * picked at once. Every change of the selection is posted as "event_select_change_count"; tapping
 * the photo tab again drops down the album list, and the chosen album's name replaces the tab's
 * title. With the paging strategy an album is read a page at a time as the grid nears its end.
 */
public class AlbumListFragment extends BaseFragment implements OnRecyclerViewPreloadMoreListener,
        OnPhotoSelectChangedListener<LocalMedia>, OnAlbumItemClickListener {

    /**
     * Written into the shared config each time this tab takes over, so the adapter stops at nine
     * picks.
     */
    private static final int MAX_SELECT_NUM = 9;

    private RecyclerPreloadView recyclerView;
    private TextView emptyText;
    private PictureImageGridAdapter adapter;
    private PictureSelectionConfig selectionConfig;
    private IBridgeMediaLoader mediaLoader;
    private FolderPopWindow folderWindow;
    private TextView titleView;
    /**
     * The album shown; -1 is the album of all pictures.
     */
    private long bucketId = -1;
    /**
     * The page of the current album last requested; showFolder starts it at 1.
     */
    private int pageNum;
    /**
     * Set false while a page is in flight and for an album with no more pages, so the preload
     * callback asks for each page only once.
     */
    private boolean canLoadMore;

    /**
     * Puts position into the fragment's arguments, so the value survives re-creation by the
     * system.
     */
    public static AlbumListFragment newInstance(int position) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tab title that shows the name of the album on display.
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        // getInstance returns the config shared with the video tab, so configImageMode must run
        // before the adapter reads it.
        selectionConfig = PictureSelectionConfig.getInstance();
        configImageMode();

        recyclerView = view.findViewById(R.id.recycler);
        emptyText = view.findViewById(R.id.tv_album_empty);
        // Four columns with 2dp gaps, as in the video tab.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 2), false));
        // The span count of 4 matches the decoration's column count; changing one without the
        // other misaligns the gaps.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Makes the view call onRecyclerViewPreloadMore as the grid nears its bottom rows, not
        // only at the very end.
        recyclerView.setReachBottomRow(RecyclerPreloadView.BOTTOM_PRELOAD);
        recyclerView.setOnRecyclerViewPreloadListener(this);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations would flash a cell each time its selection is redrawn; the animator is
        // then dropped altogether, so page inserts also appear without animation.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
        // The adapter reads selectionConfig for the mode and the limit, and reports picks through
        // onChange and taps through onPictureClick.
        adapter = new PictureImageGridAdapter(getContext(), selectionConfig);
        adapter.setOnPhotoSelectChangedListener(this);
        recyclerView.setAdapter(adapter);

        folderWindow = new FolderPopWindow(getContext());
        // The window turns an arrow as it opens and closes; the album's name is in the tab, so
        // this arrow stays hidden.
        folderWindow.setArrowImageView(view.findViewById(R.id.iv_album_arrow));
        // Album taps in the window come back through onItemClick.
        folderWindow.setOnAlbumItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Reapplied before loading, because the video tab may have changed the shared config since
        // initView.
        configImageMode();
        checkPermissionAndLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the shared config is switched back to pictures before
        // the user picks anything.
        if (isVisibleToUser) {
            configImageMode();
        }
    }

    /**
     * The selection config is shared with the video tab, which turns it to one video; this tab
     * picks up to nine pictures and previews one when it is tapped.
     */
    private void configImageMode() {
        if (selectionConfig != null) {
            selectionConfig.isCamera = false;
            selectionConfig.enableCrop = false;
            selectionConfig.chooseMode = PictureMimeType.ofImage();
            selectionConfig.selectionMode = PictureConfig.MULTIPLE;
            selectionConfig.maxSelectNum = MAX_SELECT_NUM;
            selectionConfig.isSingleDirectReturn = false;
            selectionConfig.enablePreview = true;
        }
    }

    private void checkPermissionAndLoad() {
        boolean readPermission = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writePermission = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both storage permissions are needed; if either is missing, both are requested, and
        // loading waits for onRequestPermissionsResult.
        if (readPermission && writePermission) {
            loadMedia();
        } else {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, not only to the activity's.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are left alone.
        if (requestCode != PictureConfig.APPLY_STORAGE_PERMISSIONS_CODE) {
            return;
        }
        // A single denial shows a toast and leaves the grid unloaded.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("请给于储存权限，才能正常使用功能");
                return;
            }
        }
        loadMedia();
    }

    /**
     * Reads the albums, then shows the first one, which holds all pictures.
     */
    private void loadMedia() {
        showLoading();
        // The loader is kept in mediaLoader because, with paging, every later page of every album
        // is read through it.
        mediaLoader = selectionConfig.isPageStrategy
                ? new LocalMediaPageLoader(getContext(), selectionConfig)
                : new LocalMediaLoader(getContext(), selectionConfig);
        mediaLoader.loadAllMedia(new OnQueryDataResultListener<LocalMediaFolder>() {
            @Override
            public void onComplete(List<LocalMediaFolder> folders) {
                onFoldersLoaded(folders);
            }
        });
    }

    private void onFoldersLoaded(List<LocalMediaFolder> folders) {
        // The loader answers later, when the page may be gone.
        if (!isAdded()) {
            return;
        }
        // No albums, or a null list, leaves the grid as it was and only updates the empty text.
        if (folders == null || folders.isEmpty()) {
            dismissLoading();
            showEmpty();
            return;
        }
        folderWindow.bindFolder(folders);
        LocalMediaFolder firstFolder = folders.get(0);
        // Marks the first album as the one chosen in the window's list.
        firstFolder.setChecked(true);
        // With paging, showFolder ignores the data passed here and reads page 1 instead.
        showFolder(firstFolder.getBucketId(), firstFolder.getName(), firstFolder.getData());
    }

    /**
     * Shows one album: with paging its first page is read, else its pictures came with the album
     * list.
     */
    private void showFolder(long folderBucketId, String folderName, List<LocalMedia> data) {
        // bucketId is set before the page request, so later preload calls read pages of this
        // album.
        bucketId = folderBucketId;
        if (titleView != null && !TextUtils.isEmpty(folderName)) {
            titleView.setText(folderName);
        }
        if (selectionConfig.isPageStrategy) {
            showLoading();
            // Reset for the new album; canLoadMore stays false until page 1 answers, so a preload
            // fired by the old album's grid asks for nothing.
            pageNum = 1;
            canLoadMore = false;
            mediaLoader.loadPageMediaData(bucketId, pageNum, selectionConfig.pageSize,
                    new OnQueryDataResultListener<LocalMedia>() {
                        @Override
                        public void onComplete(List<LocalMedia> result, int currentPage, boolean isHasMore) {
                            onPageLoaded(result, isHasMore);
                        }
                    });
        } else {
            dismissLoading();
            // A null picture list is shown as an empty album rather than passed to the adapter.
            adapter.bindData(data == null ? new ArrayList<LocalMedia>() : data);
            showEmpty();
        }
    }

    private void onPageLoaded(List<LocalMedia> data, boolean isHasMore) {
        if (!isAdded()) {
            return;
        }
        dismissLoading();
        // isHasMore both allows the next preload and turns the view's load-more on or off.
        canLoadMore = isHasMore;
        recyclerView.setEnabledLoadMore(isHasMore);
        // bindData replaces the grid's contents, and the grid then jumps to the top, so a new
        // album starts at its first picture.
        adapter.bindData(data == null ? new ArrayList<LocalMedia>() : data);
        recyclerView.scrollToPosition(0);
        showEmpty();
    }

    @Override
    public void onRecyclerViewPreloadMore() {
        // One page at a time, and only while the album has more.
        if (!canLoadMore || mediaLoader == null || !selectionConfig.isPageStrategy) {
            return;
        }
        // Cleared before the request, so further preload calls during the load return at once; for
        // example, with page 1 shown, pageNum becomes 2 and page 2 is asked for.
        canLoadMore = false;
        pageNum++;
        mediaLoader.loadPageMediaData(bucketId, pageNum, selectionConfig.pageSize,
                new OnQueryDataResultListener<LocalMedia>() {
                    @Override
                    public void onComplete(List<LocalMedia> result, int currentPage, boolean isHasMore) {
                        onNextPageLoaded(result, isHasMore);
                    }
                });
    }

    private void onNextPageLoaded(List<LocalMedia> data, boolean isHasMore) {
        if (!isAdded()) {
            return;
        }
        canLoadMore = isHasMore;
        recyclerView.setEnabledLoadMore(isHasMore);
        // An empty or null page changes only the flags.
        if (data != null && data.size() > 0) {
            // Appended in place: with 60 pictures shown and 60 more arriving, items 60 to 119 are
            // inserted, and the cells already shown keep their selection marks.
            int positionStart = adapter.getSize();
            adapter.getData().addAll(data);
            adapter.notifyItemRangeInserted(positionStart, data.size());
        }
    }

    private void showEmpty() {
        // The empty text follows the adapter's data, so it is right both after bindData and for a
        // grid that was never loaded.
        emptyText.setVisibility(adapter.isDataEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, boolean isCameraFolder, long folderBucketId, String folderName, List<LocalMedia> data) {
        // The window closes first, then the tapped album replaces the grid through the same path
        // as the first album.
        folderWindow.dismiss();
        showFolder(folderBucketId, folderName, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renfreshData(MessageEvent messageEvent) {
        // Only event_select_album is handled; other events on the bus pass through untouched.
        switch (messageEvent.getEvent()) {
            case "event_select_album":
                // The photo tab was tapped again: the album list drops down under the given view,
                // or closes when it is open.
                if (folderWindow == null || folderWindow.isEmpty() || messageEvent.getV() == null) {
                    // Reached before bindFolder has given the window its albums, or when no anchor
                    // view came with the event, so the tap is dropped.
                    return;
                }
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    folderWindow.showAsDropDown(messageEvent.getV());
                }
                break;
        }
    }

    @Override
    public void onTakePhoto() {
        // The camera cell is switched off in configImageMode, so there is nothing to take here.
    }

    @Override
    public void onChange(List<LocalMedia> selectData) {
        // The album list marks the albums that hold picked pictures.
        folderWindow.updateFolderCheckStatus(selectData);
        MessageEvent messageEvent = new MessageEvent("event_select_change_count");
        // A copy, so receivers keep a snapshot that the adapter cannot change later.
        messageEvent.setData(new ArrayList<>(selectData));
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Shows the tapped picture full screen with no other controls.
     */
    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // Only the tapped picture goes in the list, so the preview cannot page to its neighbours.
        ArrayList<LocalMedia> previewImages = new ArrayList<>();
        previewImages.add(media);
        startActivity(PicturePreviewActivity.getStartIntent(getContext(), AppSettings.getUserId(), 0, previewImages, 0));
    }

    private void showLoading() {
        // loadingDialog comes from BaseFragment and may be null; the isShowing checks make
        // repeated show and dismiss calls, as between loadMedia and showFolder, have no effect.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
