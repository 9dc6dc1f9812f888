/*
 * Shows a user's photos in a four-column grid, either as an editable album (style 1) or as a
 * read-only view (style 2), chosen by the styleType extra. The incoming LocalMedia items fill the
 * grid adapter, and a parallel photos list holds one PhotoBean for each of them. Every add,
 * delete, drag and failed upload changes the two lists in step, by index. Newly picked images are
 * appended to the grid and uploaded one after another, and each successful upload adds a PhotoBean
 * with the returned URL. On back in the editable style, a changed non-empty photos list is sent to
 * FeedbackPresenter as JSON, and onOperationDone closes the screen once the server answers with
 * code 0.
 */
package com.caltevio.teachat.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.mvp.presenter.FeedbackPresenter;
import com.caltevio.teachat.mvp.view.OperationCallback;
import com.caltevio.teachat.util.AppUtils;
import com.caltevio.teachat.util.DialogManager;
import com.caltevio.teachat.util.MediaUploader;
import com.caltevio.teachat.util.PictureHelper;
import com.caltevio.teachat.util.ToastUtils;
import com.caltevio.teachat.base.BaseActivity;
import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.bean.BaseBean;
import com.caltevio.teachat.bean.UserBean;
import com.caltevio.teachat.common.adapter.GridImageAdapter;
import com.caltevio.teachat.ui.dynamic.picker.preview.PicturePreviewActivity;
import com.caltevio.teachat.view.decoration.SpaceItemDecoration;
import com.caltevio.teachat.view.dialog.CustomDialog;
import com.caltevio.teachat.view.dialog.MenuDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks on the upload button itself, and as the OperationCallback it receives the result
 * of the album submit started in onBackPressed.
 */
public class MyPictureActivity extends BaseActivity implements View.OnClickListener, OperationCallback {

    //使用视图
    private static final int STYLE_SETTING = 1;
    private static final int STYLE_TEACHAT = 2;
    /**
     * Limit on pictures, passed to the gallery picker and, in the editable style, to the adapter;
     * the read-only style sets the adapter's limit to the incoming count instead.
     */
    private final int maxCount = 12;
    private FeedbackPresenter presenter;
    private GridImageAdapter imageAdapter;
    private int styleType;
    /**
     * Snapshot of photos taken at the end of the setup loop in initViews; onBackPressed compares
     * photos against it to decide whether anything must be submitted.
     */
    private ArrayList<UserBean.PhotoBean> originalPhotos;
    /**
     * Kept position for position with the adapter's data and serialised to JSON on submit; entries
     * built in initViews carry the local media path, and uploaded ones carry the URL returned by
     * the upload.
     */
    private ArrayList<UserBean.PhotoBean> photos = new ArrayList<>();
    private int userId;

    /**
     * Grid position of the last long-pressed item; both the menu's preview entry and the delete
     * confirmation act on this position.
     */
    private int selectedPosition;
    private MenuDialog menuDialog;
    /**
     * The list object handed to the adapter in initViews; MediaResultCallback appends picker
     * results to it and hands it to the adapter again.
     */
    private ArrayList<LocalMedia> selectList;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Builds the launch intent; initViews attaches an adapter only when type is 1 or 2, so a
     * different value leaves the grid without one.
     */
    public static Intent createIntent(Context context, ArrayList<LocalMedia> selectList, int type, int uid) {
        Intent intent = new Intent(context, MyPictureActivity.class);
        intent.putExtra("mSelectList", selectList);
        intent.putExtra("styleType", type);
        intent.putExtra("userid", uid);
        return intent;
    }

    /**
     * Opens the full-screen preview at the given grid position and passes the whole adapter list
     * so the viewer can page through it. Nothing happens when the grid is empty, and only media
     * whose PictureMimeType code is 1 opens the preview.
     */
    private void previewPicture(int position) {
        ArrayList<LocalMedia> medias = (ArrayList<LocalMedia>) imageAdapter.getData();
        if (medias.size() > 0) {
            LocalMedia media = medias.get(position);
            String pictureType = media.getMimeType();
            int mediaType = PictureMimeType.getMimeType(pictureType);
            if (mediaType == 1) {
                startActivity(PicturePreviewActivity.getStartIntent(this, userId, position, medias, styleType));
            }
        }
    }

    /**
     * 弹出菜单
     */
    private void showMoreMenu() {
        // The click handler matches items by their text, so these strings and the case labels in
        // the switch must stay identical.
        List<String> items = new ArrayList<>();
        items.add("查看大图");
        items.add("删除图片");
        menuDialog = DialogManager.newInstance().showMenuDialog(this, true, "更多操作", items, new MenuDialog.DialogItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                switch (item) {
                    case "删除图片":
                        showDeleteDialog();
                        menuDialog.cancel();
                        break;
                    case "查看大图":
                        previewPicture(selectedPosition);
                        menuDialog.cancel();
                        break;
                }
            }
        });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // Makes the dialog 100dp narrower than the screen, and converts the result back to dp
        // because the builder takes a dp width. Example: a 1080px screen at density 3 gives 1080 -
        // 300 = 780px, which is passed as 260dp.
        int width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 100);//弹窗的宽度
        final CustomDialog dialog = new CustomDialog.Builder(this).view(R.layout.dialog_delete_confirm)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).widthdp(QMUIDisplayHelper.px2dp(this, width))
                .style(R.style.custom_alert_dialog).cancelTouchout(true).build();
        dialog.show();
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText("温馨提示");
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText("确定要删除该相片吗？");
        //取消
        final TextView dialog_cancel = dialog.findViewById(R.id.tv_dialog_negative);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        final TextView dialog_confirm = dialog.findViewById(R.id.tv_dialog_positive);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are removed at the same index. This assumes photos and the adapter
                // data stay in the same order and length; drag reordering moves both lists, and a
                // failed upload is taken out of the grid.
                photos.remove(selectedPosition);//会话移除本地缓存图片
                imageAdapter.remove(selectedPosition);//同步移除选择上传的图片
                imageAdapter.notifyItemRemoved(selectedPosition);
                // Makes every item from the removed position to the end rebind, so views whose
                // position shifted by one are refreshed.
                imageAdapter.notifyItemRangeChanged(selectedPosition, imageAdapter.getData().size());
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Missing extras fall back to 0, which matches neither style constant, so the switch below
        // then sets no adapter.
        styleType = getIntent().getIntExtra("styleType", 0);//获取视图样式类型
        userId = getIntent().getIntExtra("userid", 0);

        // A missing list is replaced by an empty one, so the loop below and MediaResultCallback
        // can add to it without null checks.
        selectList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("mSelectList");
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        // Each PhotoBean copies the size and local path of the media at the same index, which sets
        // up the index pairing with the adapter's data.
        photos.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            UserBean.PhotoBean photo = new UserBean.PhotoBean();
            photo.setWidth(media.getWidth());
            photo.setHeight(media.getHeight());
            photo.setPicurl(media.getPath());
            photos.add(photo);
        }
        // This is a shallow clone. It holds the same PhotoBean objects, so only adding, removing
        // and reordering items is detected as a change.
        originalPhotos = (ArrayList<UserBean.PhotoBean>) photos.clone();
        presenter = new FeedbackPresenter(this);

        RecyclerView photoList = findViewById(R.id.rv_photo_list);
        photoList.setLayoutManager(new GridLayoutManager(this, 4));
        int itemDecoration = QMUIDisplayHelper.dp2px(this, 8);
        photoList.addItemDecoration(new SpaceItemDecoration(itemDecoration, 0, true, 1));

        // Tapping the add cell opens the image-only picker; its result goes through
        // MediaResultCallback, which appends the picks and uploads them.
        imageAdapter = new GridImageAdapter(this, R.mipmap.img_album_add, new GridImageAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                PictureHelper.openGallery2(MyPictureActivity.this, PictureMimeType.ofImage(),
                        maxCount, 1, false, true, 1, 1, null,
                        new MyPictureActivity.MediaResultCallback(imageAdapter, selectList));
            }
        });
        imageAdapter.setRadius(5);//设置圆角
        imageAdapter.setShowDeleteButton(false);//隐藏添加按钮右上角减号结构
        //调整图片尺寸
        int screenWidth = QMUIDisplayHelper.getScreenWidth(this);
        int margin = QMUIDisplayHelper.dp2px(this, 40);
        // Splits the screen width, less 40dp, into four equal square cells. Example: a 1080px
        // screen at density 3 gives (1080 - 120) / 4 = 240px per side.
        int width = (screenWidth - margin) / 4;
        imageAdapter.setItemSize(width, width);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                previewPicture(position);
            }
        });
        // Drag handling, attached to the grid only in the editable style. Drags start only from a
        // long press and may go in any of four directions; the swipe flags are 0, so onSwiped is
        // never called.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Holders of view type 1 keep full opacity; any other dragged item is dimmed to
                // 0.7 until clearView restores it.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                try {
                    // Positions are read from the adapter at the moment of the move; a target of
                    // view type 1 is refused, so no item is moved onto that cell.
                    int sourcePosition = source.getAdapterPosition();
                    int targetPosition = target.getAdapterPosition();
                    // Swapping one step at a time keeps the order of every item in between, so the
                    // result is a move and not an exchange of two items. The photos list is
                    // reordered in the same way.
                    if (target.getItemViewType() != 1) {
                        // Example: dragging from 0 to 3 swaps (0,1), (1,2) and (2,3), so the first
                        // item ends at position 3 and the three after it each move up by one.
                        if (sourcePosition < targetPosition) {
                            for (int i = sourcePosition; i < targetPosition; i++) {
                                Collections.swap(imageAdapter.getData(), i, i + 1);
                                Collections.swap(photos, i, i + 1);
                            }
                        } else {
                            for (int i = sourcePosition; i > targetPosition; i--) {
                                Collections.swap(imageAdapter.getData(), i, i - 1);
                                Collections.swap(photos, i, i - 1);
                            }
                        }
                        imageAdapter.notifyItemMoved(sourcePosition, targetPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true in every case, including a refused target or a caught exception.
                return true;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // After the drop the alpha is restored and the whole grid is rebound, so every
                // holder shows its new position.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1);
                    super.clearView(recyclerView, viewHolder);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Called on every drawn frame of the drag, so the 1.1x enlargement animation is
                // started again each time.
                viewHolder.itemView.animate().scaleX(1.1F).scaleY(1.1F).setInterpolator(new AccelerateInterpolator()).setDuration(250).start();
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }
        });

        View btn_upload_pay = findViewById(R.id.btn_upload_pay);
        QMUIRoundButton btn_upload = findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);

        // Only STYLE_SETTING shows the two upload buttons and gets the long-press menu and drag
        // reordering; STYLE_TEACHAT hides both buttons and limits the adapter to the current
        // count.
        switch (styleType) {
            case STYLE_SETTING:
                btn_upload_pay.setVisibility(View.VISIBLE);
                btn_upload.setVisibility(View.VISIBLE);
                imageAdapter.setMaxSelectNum(maxCount);
                imageAdapter.setData(selectList);
                photoList.setAdapter(imageAdapter);
                imageAdapter.setOnItemLongClickListener(new GridImageAdapter.OnItemLongClickListener2() {
                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
                        // The position is saved before the menu opens, because the preview entry
                        // and the delete dialog read it later.
                        selectedPosition = position;
                        showMoreMenu();
                    }
                });
                itemTouchHelper.attachToRecyclerView(photoList);
                break;
            case STYLE_TEACHAT:
                btn_upload_pay.setVisibility(View.GONE);
                btn_upload.setVisibility(View.GONE);
                imageAdapter.setMaxSelectNum(selectList.size());
                imageAdapter.setData(selectList);
                photoList.setAdapter(imageAdapter);
                break;
        }
    }

    @Override
    public void onOperationDone(BaseResponse<BaseBean> response) {
        // The loading dialog is dismissed whatever the result; on a non-zero code the screen stays
        // open with the server message, and pressing back again submits again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response.getCode() == 0) {
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }

    @Override
    public void onBackPressed() {
        if (styleType == STYLE_SETTING) {
            // A changed, non-empty list is serialised with Gson and submitted, and the screen then
            // closes only from onOperationDone. An unchanged or empty list, or any other style,
            // closes the screen at once.
            if (!AppUtils.isSameList(photos, originalPhotos)) {//图片发生变化则提交服务端
                if (photos != null && photos.size() > 0) {
                    loadingDialog.show();
                    Gson gson = new Gson();
                    String substance = gson.toJson(photos);
                    presenter.submitFeedback(substance);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Opens the same image picker as the add cell, with 2 in place of 1 as the fourth
            // argument.
            case R.id.btn_upload://上传照片
                PictureHelper.openGallery2(MyPictureActivity.this, PictureMimeType.ofImage(),
                        maxCount, 2, false, true, 1, 1, null,
                        new MediaResultCallback(imageAdapter, selectList));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected int getTitleBarBackground() {
        return R.color.white;
    }

    @Override
    protected String getTitleText() {
        return "我的相册";
    }

    /**
     * Receives picker results. The adapter and the list are held through weak references, and the
     * whole append-and-upload step is skipped once the adapter has been collected.
     */
    private class MediaResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageAdapter> adapterRef;
        private WeakReference<ArrayList<LocalMedia>> listRef;

        public MediaResultCallback(GridImageAdapter adapter, ArrayList<LocalMedia> list) {
            adapterRef = new WeakReference<>(adapter);
            listRef = new WeakReference<>(list);
        }

        @Override
        public void onResult(final List<LocalMedia> result) {
            for (LocalMedia media : result) {
                // Media reported with zero width or height is measured from its file, with
                // separate helpers for images and videos, so the PhotoBean built on upload carries
                // real dimensions.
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
                // New items go after the existing ones, and successful uploads append to photos in
                // the same order, so the two lists stay aligned.
                listRef.get().addAll(result);
                adapterRef.get().setData(listRef.get());
                adapterRef.get().notifyDataSetChanged();
                // Uploads the newly picked media one after another. A failed upload is reported
                // and its media is taken out of the grid, so photos stays in step with the grid.
                new MediaUploader(MyPictureActivity.this, 5).setListener(new MediaUploader.UploadListener() {
                    // Counts upload callbacks, both successes and failures, so that a failure can
                    // be matched to its entry in result by index; this relies on the uploader
                    // reporting the items in result order.
                    private int uploadIndex;

                    @Override
                    public void onUploadStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onUploadSuccess(LocalMedia media, int messageType, String url) {
                        UserBean.PhotoBean photo = new UserBean.PhotoBean();
                        photo.setWidth(media.getWidth());
                        photo.setHeight(media.getHeight());
                        photo.setPicurl(url);
                        photos.add(photo);//缓存用户的相册用于服务端提交
                        uploadIndex++;
                    }

                    @Override
                    public void onUploadFailed() {
                        ToastUtils.showToast("图片上传失败");
                        GridImageAdapter adapter = adapterRef.get();
                        // Example: with three picks where the second fails, uploadIndex is 1 at
                        // that point, so result.get(1) is removed from wherever it now sits in the
                        // grid. An item no longer in the adapter, or a collected adapter, leaves
                        // the grid as it is.
                        LocalMedia failed = result.get(uploadIndex++);
                        int failedPosition = adapter == null ? -1 : adapter.getData().indexOf(failed);
                        if (failedPosition >= 0) {
                            adapter.remove(failedPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened in onUploadStart once the uploader
                        // reports it has finished.
                        loadingDialog.dismiss();
                    }
                }).uploadNext(result);
            }
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's cached files when the screen is destroyed.
        PictureHelper.clearCache(this);
    }
}
