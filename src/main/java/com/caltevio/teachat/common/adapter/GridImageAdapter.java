/*
 * Shows picked media as a grid of thumbnails. While there is room, a trailing add cell follows
 * them and calls AddClickListener when tapped. Positions map directly onto the medias list: the
 * position equal to its size is the add cell (view type 1), and every other position is a media
 * cell (type 2). Each thumbnail is taken from the cut, compressed or original path and drawn by
 * Glide in one of three modes chosen through setLoadMode. Size, radius, delete button, limit and
 * listeners come from setters; onCreateViewHolder reads the sizes once for each new holder, so set
 * them before the list first binds.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltevio.teachat.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * setData stores the caller's list object itself, so removals made through this adapter also
     * change the caller's list.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private final LayoutInflater inflater;

    private final int placeholderRes;

    /**
     * Cell size in pixels, applied to every cell; it is 0 until setItemSize is called.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Corner radius in dp, converted to pixels at bind time.
     */
    private int radius;
    private boolean showDeleteButton;

    /**
     * Once medias reaches this count, the add cell is no longer counted.
     */
    private int maxSelectNum = 9;// 允许选择图片最大数

    /**
     * Mode 0 draws a centre-cropped thumbnail in the fixed cell. Mode 1 loads a bitmap and keeps
     * the width at twice itemWidth, and mode 2 keeps the height at twice itemWidth; both resize
     * the cell to the picture's aspect ratio. Any other value loads nothing into the image.
     */
    private int loadMode;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener2 onItemLongClickListener;
    private final AddClickListener addClickListener;

    public interface AddClickListener {
        void onAddClick();
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 image;
        ImageView deleteButton;
        ImageView playIcon;
        QMUIRelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.iv_img);
            deleteButton = itemView.findViewById(R.id.iv_del);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }

    public GridImageAdapter(Context context, int placeholderRes, AddClickListener addClickListener) {
        inflater = LayoutInflater.from(context);
        this.placeholderRes = placeholderRes;
        this.addClickListener = addClickListener;
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * No change notification is sent, so the caller refreshes the view after setting data.
     */
    public void setData(List<LocalMedia> data) {
        this.medias = data;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener2 longClickListener) {
        onItemLongClickListener = longClickListener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    /*删除*/
    private void onDeleteClick(ViewHolder holder, View v) {
        // The position is read when the click happens rather than saved at bind time, because
        // earlier deletions shift later cells; NO_POSITION occurs while the holder is being
        // removed, and positions at or past the list size are not media.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION || medias.size() <= position) {
            return;
        }
        medias.remove(position);
        notifyItemRemoved(position);
        // Rebinds the cells that shifted up. For example, removing index 1 of 4 rebinds positions
        // 1 to 3, and the last of these becomes the add cell when the limit allows it.
        notifyItemRangeChanged(position, medias.size());
    }

    /*点击item*/
    private void onItemClick(ViewHolder holder, View v) {
        // Only reached when a click listener was set at bind time, because the click handler is
        // attached only in that case.
        int pos = holder.getAbsoluteAdapterPosition();
        onItemClickListener.onItemClick(v, pos);
    }

    /*长按item*/
    private boolean onItemLongClick(ViewHolder holder, View v) {
        int pos = holder.getAbsoluteAdapterPosition();
        onItemLongClickListener.onItemLongClick(holder, pos, v);
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the view layout params of the
        // parent's type, so they can be resized before the holder exists.
        View view = inflater.inflate(R.layout.item_upload_image, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add cell shows the placeholder and opens the picker through AddClickListener; its
        // delete button is made invisible but still takes up its space.
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(placeholderRes);

            holder.image.setOnClickListener(v -> addClickListener.onAddClick());
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setRadius(QMUIDisplayHelper.dp2px(holder.itemView.getContext(), radius));
            holder.deleteButton.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder, v));

            // A media cell's position is always below medias.size(), because the add cell takes
            // exactly that position.
            LocalMedia media = medias.get(position);
            String originalPath;//原图/裁剪图/压缩图
            int chooseModel = media.getChooseModel();
            // A cut-only item uses its cut path, and any compressed item uses its compressed path
            // whether or not it was cut; for example, an image that was both cut and compressed
            // resolves to getCompressPath.
            if (media.isCut() && !media.isCompressed()) {
                //裁剪过
                originalPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                originalPath = media.getCompressPath();
            } else {
                //原图
                originalPath = media.getPath();
            }

            String pathInfo = "原图地址::" + media.getPath();
            if (media.isCut()) {
                String cutInfo = "裁剪地址::" + media.getCutPath();
            }
            if (media.isCompressed()) {
                String compressInfo = "压缩地址::" + media.getCompressPath();
                String sizeInfo = "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k";
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                String androidQInfo = "Android Q特有地址::" + media.getAndroidQToPath();
            }
            if (media.isOriginal()) {
                String originalInfo = "开启原图功能后地址::" + media.getOriginalPath();
            }

            long duration = media.getDuration();
            // Visibility first follows the MIME type, shown for video and hidden otherwise. Audio
            // then forces the icon visible with the audio drawable, and every non-audio item gets
            // the video play drawable whether the icon is shown or not.
            holder.playIcon.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageResource(R.drawable.picture_icon_audio);
            } else {
                holder.playIcon.setImageResource(com.luck.picture.lib.R.drawable.picture_icon_video_play);
            }

            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                // The fixed size is restored before loading for every mode, because modes 1 and 2
                // resize cells in their callbacks and a recycled holder would otherwise keep an
                // earlier picture's shape.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
                if (loadMode == 0) {
                    // A content path is passed as a Uri only while it is still the original; cut
                    // and compressed results are file paths and are passed as strings.
                    Glide.with(holder.itemView.getContext())
                            .load(PictureMimeType.isContent(originalPath)
                                    && !media.isCut()
                                    && !media.isCompressed() ? Uri.parse(originalPath) : originalPath)
                            .centerCrop()
                            .placeholder(R.color.image_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.image);
                } else if (loadMode == 1) {
                    Glide.with(holder.itemView.getContext())
                            .asBitmap()
                            .load(PictureMimeType.isContent(originalPath)
                                    && !media.isCut()
                                    && !media.isCompressed() ? Uri.parse(originalPath) : originalPath)
                            .into(new BitmapImageViewTarget(holder.image) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Keeps the bitmap's aspect ratio at a width of twice
                                    // itemWidth. For example, itemWidth 150 with a 600 by 900
                                    // bitmap gives a width of 300 and a height of 300 * 900 / 600
                                    // = 450.
                                    int imageHeight = itemWidth * 2 * height / width;
                                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                                    layoutParams.height = imageHeight;
                                    layoutParams.width = itemWidth * 2;
                                    holder.image.setImageBitmap(resource);
                                }
                            });
                } else if (loadMode == 2) {
                    Glide.with(holder.itemView.getContext())
                            .asBitmap()
                            .load(PictureMimeType.isContent(originalPath)
                                    && !media.isCut()
                                    && !media.isCompressed() ? Uri.parse(originalPath) : originalPath)
                            .into(new BitmapImageViewTarget(holder.image) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Works like mode 1 but fixes the height at twice itemWidth.
                                    // For example, itemWidth 150 with a 900 by 600 bitmap gives a
                                    // height of 300 and a width of 300 * 900 / 600 = 450.
                                    int imageWidth = itemWidth * 2 * width / height;
                                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                                    layoutParams.height = itemWidth * 2;
                                    layoutParams.width = imageWidth;
                                    holder.image.setImageBitmap(resource);
                                }
                            });
                }
            }
            // A listener set after binding takes effect only when the cell is bound again.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The add cell is counted only while below the limit, and not when the first item's MIME
        // type maps to 2. For example, with a limit of 9, three images give 4 cells, nine images
        // give 9, and a list that starts with a type-2 item shows only its media.
        if (medias.size() < maxSelectNum) {
            // 如果第一个是视频，没达到最大视频可选数量则显示加号
            if (medias.size() > 0 && PictureMimeType.getMimeType(medias.get(0).getMimeType()) == 2) {
                return medias.size();
            } else {
                return medias.size() + 1;
            }
        } else {
            return medias.size();
        }
    }

    private boolean isAddPosition(int position) {
        // The add cell sits right after the last media item, so with three items it is at position
        // 3.
        return position == medias.size();
    }

    // 1: add button, 2: selected media
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Unlike the delete button, this removes without notifying, so the caller refreshes the view;
     * an index at or beyond the size is ignored.
     */
    public void remove(int i) {
        if (medias != null && medias.size() > i) {
            medias.remove(i);
        }
    }

    public List<LocalMedia> getData() {
        // Returns the live list, so changes made to it show up after the next refresh.
        return medias == null ? new ArrayList<>() : medias;
    }
}
