/*
 * Shows a grid of picked media followed by an add tile. While the list holds fewer than maxCount
 * items, the position equal to the list size is the add tile (view type 1), and every other
 * position is an image (view type 2). Size, corner radius, limit and listeners are set through
 * setters. The item size must be set before holders are created, because onCreateViewHolder
 * applies it.
 */
package com.caltevio.teachat.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevio.teachat.R;
import com.caltevio.teachat.network.UrlUtils;
import com.caltevio.teachat.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridImageAdapter extends RecyclerView.Adapter<PhotoGridImageAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setMediaList. setMediaList replaces it by
     * reference.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    private final LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener2 longClickListener;

    private final OnAddClickListener addListener;

    /**
     * maxCount defaults to 9. radius is in dp and converted at bind time. itemWidth and itemHeight
     * stay 0 until setItemSize.
     */
    private int radius, maxCount = 9, itemWidth, itemHeight;

    public PhotoGridImageAdapter(Context context, OnAddClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.addListener = listener;
    }

    /**
     * The add tile sits right after the last image; with 3 images it is position 3.
     */
    private boolean isAddItem(int position) {
        return position == mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        }
        return 2;
    }

    /**
     * With maxCount 9, 3 images give 4 positions, the last one being the add tile. 9 images give 9
     * positions and no add tile.
     */
    public int getItemCount() {
        // One extra slot for the add button while below the limit
        if (this.mediaList.size() < maxCount) {
            return this.mediaList.size() + 1;
        } else {
            return this.mediaList.size();
        }
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout. The width and height fixed here stay with the holder
        // for its whole life.
        View view = inflater.inflate(R.layout.item_photo_grid_image, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = itemHeight;
        params.width = itemWidth;
        return new ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each branch sets the visibility of both children, so a holder always shows exactly one
        // of them.
        if (getItemViewType(position) == 1) {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            // addListener comes from the constructor and is called without a null check.
            holder.addLayout.setOnClickListener(v -> addListener.onAddClick());
        } else {
            holder.addLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setRadius(QMUIDisplayHelper.dp2px(holder.itemView.getContext(), radius));
            String path = mediaList.get(position).getPath();
            ImageLoader.loadImageOrGif(holder.itemView.getContext(), UrlUtils.toFullUrl(path), holder.imageView);
            // Listeners are attached only when set, so one set later takes effect on the next
            // bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        }
    }

    private void onItemClick(ViewHolder viewHolder, View v) {
        // The position is read at click time rather than captured at bind, so it stays correct
        // after items move.
        int position = viewHolder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(v, position);
    }

    private boolean onItemLongClick(ViewHolder holder, View v) {
        int position = holder.getAbsoluteAdapterPosition();
        longClickListener.onItemLongClick(holder, position, v);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Width and height both take size, which makes the tiles square.
     */
    public void setItemSize(int size, int w) {
        itemWidth = size;
        itemHeight = size;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 imageView;

        QMUIFrameLayout addLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_pic);
            addLayout = itemView.findViewById(R.id.ll_add);
        }
    }
}
