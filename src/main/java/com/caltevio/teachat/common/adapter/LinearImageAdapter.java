/*
 * Shows a list of LocalMedia picked by the user. An item whose id is 1 acts as the add tile, and
 * every other item is drawn as a thumbnail. Each thumbnail uses the cropped, compressed or
 * original path, is loaded with Glide, and shows a duration label for video and audio. Deleting
 * removes the entry from the list given to setData and notifies the removed and following
 * positions. Item size is read only when holders are created, so setItemSize has to come before
 * the first layout to reach every row. Radius, showDelete and listeners are read on each bind.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caltevio.teachat.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LinearImageAdapter extends RecyclerView.Adapter<LinearImageAdapter.ViewHolder> {
    /**
     * setData stores the list by reference, so deletions made here also change the caller's list.
     */
    private List<LocalMedia> data = new ArrayList<>();
    private final LayoutInflater inflater;
    private final OnAddClickListener addClickListener;
    private final int addImageResId;
    private int maxCount = 9;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener2 longClickListener;
    /**
     * itemSize is the square side in pixels, with 0 meaning the layout's own size. radius is in dp
     * and is converted on each bind.
     */
    private int itemSize, radius;
    private boolean showDelete;

    public LinearImageAdapter(Context context, int addImageResId, OnAddClickListener addClickListener) {
        inflater = LayoutInflater.from(context);
        this.addImageResId = addImageResId;
        this.addClickListener = addClickListener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_linear_image_adapter, parent, false);
        // Only a positive size overrides the inflated layout. It sets width and height alike,
        // making each cell square.
        if (itemSize > 0) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            final int w = layoutParams.width = itemSize;
            layoutParams.height = w;
        }
        return new ViewHolder(view);
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    /**
     * A null list yields a new empty list that is not the adapter's own, so adding to it changes
     * nothing on screen.
     */
    public List<LocalMedia> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        QMUIRelativeLayout container;
        QMUIRadiusImageView2 image;
        ImageView deleteButton;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.image);
            deleteButton = itemView.findViewById(R.id.delete_button);
            durationText = itemView.findViewById(R.id.duration_text);
        }
    }

    public interface OnAddClickListener {
        void onClick();
    }

    /**
     * The add tile is recognised by id 1 alone; its position in the list plays no part.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getId() == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            holder.image.setImageResource(addImageResId);
            // The add tile hides the delete button with INVISIBLE, so the tile keeps the same
            // footprint as the thumbnails.
            holder.image.setOnClickListener(v -> addClickListener.onClick());
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            // The radius is converted from dp on every bind, so a changed radius shows up the next
            // time the row is bound.
            holder.image.setRadius(QMUIDisplayHelper.dp2px(holder.itemView.getContext(), radius));
            holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // deleteItem looks up the position when the tap happens rather than using the position
            // bound here, because earlier deletions shift later rows.
            holder.deleteButton.setOnClickListener(v -> deleteItem(holder, v));
            LocalMedia media = data.get(position);
            int mimeType = media.getChooseModel();

            String path;
            // Example: a cropped but uncompressed image shows its crop path, a cropped and
            // compressed one shows its compress path, and an untouched one shows its original
            // path.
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
            // 各路径说明文字,只拼接不输出
            String originalInfo = "原图地址::" + media.getPath();
            if (media.isCut()) {
                String cutInfo = "裁剪地址::" + media.getCutPath();
            }
            if (media.isCompressed()) {
                String compressInfo = "压缩地址::" + media.getCompressPath();
                String compressSizeInfo = "压缩后文件大小::" + (new File(media.getCompressPath()).length() / 1024) + "k";
            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                String androidQInfo = "Android Q特有地址::" + media.getAndroidQToPath();
            }
            if (media.isOriginal()) {
                String originalPathInfo = "开启原图功能后地址::" + media.getOriginalPath();
            }
            long duration = media.getDuration();
            // The label is visible for a video mime type. The branch below also forces it visible
            // when the choose model is audio. Otherwise it stays hidden.
            holder.durationText.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE
                    : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.audio, 0, 0, 0);
            } else {
                holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.video, 0, 0, 0);
            }
            holder.durationText.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.audio_placeholder);
            } else {
                // A content path that was neither cropped nor compressed is loaded as a Uri.
                // Cropped or compressed results are loaded from their path string. Audio never
                // reaches Glide and gets a placeholder picture instead.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut()
                                && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image);
            }
            // Listeners are attached only if they were set before this bind. A listener set later
            // reaches a row only when that row is bound again.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> handleItemLongClick(holder, v));
            }
        }
    }

    private void deleteItem(ViewHolder holder, View v) {
        int pos = holder.getAbsoluteAdapterPosition();
        // The guard ignores a tap on a row whose position is unknown or lies beyond the list.
        if (pos != RecyclerView.NO_POSITION && data.size() > pos) {
            data.remove(pos);
            notifyItemRemoved(pos);
            // Asks for a rebind from pos onward. Deleting the second of four items gives
            // notifyItemRemoved(1), then a range starting at 1 with count 3, the new list size.
            notifyItemRangeChanged(pos, data.size());
        }
    }

    private void handleItemClick(ViewHolder holder, View v) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(v, adapterPosition);
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    private boolean handleItemLongClick(ViewHolder holder, View v) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        longClickListener.onItemLongClick(holder, adapterPosition, v);
        return true;
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }
}
