/*
 * Works out each item's offsets from its position counted after the headers. The grid branch
 * splits every gap between neighbouring columns into a share based on the column. The list branch
 * adds space only below rows, and above the first one.
 */
package com.caltevio.teachat.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a RecyclerView. Type 0 is a vertical list: space between rows, and above the
 * first and below the last when includeEdge is set. Type 1 is a grid: space between columns and
 * rows, and around the outer edges when includeEdge is set, with every column equally wide.
 * The first headerCount adapter positions (BRVAH headers) get no spacing.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int headerCount;
    private final boolean includeEdge;
    private final int type;

    public SpaceItemDecoration(int space, int headerCount, boolean includeEdge, int type) {
        this.space = space;
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.type = type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int position = adapterPosition - headerCount;
        if (position < 0) {
            return;
        }
        int itemCount = state.getItemCount() - headerCount;
        // A type 1 decoration on a layout manager that is not a grid falls through to the list
        // rules.
        if (type == 1 && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spanCount;
            if (includeEdge) {
                // Every column gets left + right = space + space / spanCount. For example, space
                // 30 and spanCount 3 give 30/10, 20/20 and 10/30, so every gap and both outer
                // edges come to 30. Integer division can shift this by a pixel.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                if (position < spanCount) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            } else {
                // Without edges each column's sides total space - space / spanCount. With space 30
                // and 3 columns this gives 0/20, 10/10 and 20/0: gaps of 30 and nothing at the
                // outer edges.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                if (position >= spanCount) {
                    outRect.top = space;
                }
            }
        } else {
            if (includeEdge && position == 0) {
                outRect.top = space;
            }
            // itemCount excludes the headers, so without includeEdge only the last item loses its
            // bottom space.
            if (includeEdge || position < itemCount - 1) {
                outRect.bottom = space;
            }
        }
    }
}
