/*
 * Holds the item list and a set of pre-checked positions that a TagFlowLayout reads each time it
 * rebuilds. The layout registers itself as the only listener, so notifyDataChanged() and
 * setSelectedList() do nothing until the adapter is set on a layout.
 */
package com.caltevio.teachat.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data for a TagFlowLayout: one view per item, and the positions to show as selected when the
 * views are next built.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept rather than copied, so editing it and then calling notifyDataChanged()
        // rebuilds with the new items.
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /** Marks these positions as selected and rebuilds the tag views. */
    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, which the layout only reads.
        return checkedPositions;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /** Rebuilds the tag views from the current data. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
