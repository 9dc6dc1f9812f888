/*
 * Every rebuild turns each adapter item into a TagView holder, added in position order, so a
 * child's index equals its item position; doSelect relies on this to find the previously selected
 * tag. selectedPositions is the layout's own selection. It is refilled from the adapter's
 * pre-checked set on each rebuild, changed by taps, and never written back to the adapter, so
 * notifyDataChanged() replaces tap selections with the pre-checked ones.
 */
package com.caltevio.teachat.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter and can be selected by tapping. With a maximum
 * of 1 a tap moves the selection to the tapped tag; with a larger maximum taps beyond it are
 * ignored; by default (-1) any number of tags can be selected. A tapped tag shows
 * android:state_checked while selected.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private int selectedMax = -1;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /** Returning true consumes the tap, and the tag's selection is left as it is. */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registering here makes the adapter's notifyDataChanged() and setSelectedList() rebuild
        // this layout.
        tagAdapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        changeAdapter();
    }

    /** At most this many tags can be selected; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        // A selection larger than the new limit is cleared entirely rather than trimmed, and no
        // OnSelectListener is told.
        if (selectedPositions.size() > count && count >= 0) {
            selectedPositions.clear();
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
        }
        selectedMax = count;
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedPositions);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        selectedPositions.clear();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView holder = new TagView(getContext());
            // Lets the adapter's view take on the holder's checked state, so its selectors can
            // react to android:state_checked.
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                // The tag's own params move to the holder, converted to MarginLayoutParams so
                // FlowLayout can use them. A tag without params gets 5 dp margins on every side.
                holder.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
            } else {
                int margin = dip2px(5);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                holder.setLayoutParams(lp);
            }
            holder.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(holder);
            if (preChecked.contains(i)) {
                holder.setChecked(true);
                selectedPositions.add(i);
            }
            final int position = i;
            holder.setClickable(true);
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the holder, not the adapter's view.
                    if (onTagClickListener != null && onTagClickListener.onTagClick(holder, position, TagFlowLayout.this)) {
                        return;
                    }
                    doSelect(holder, position);
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single choice: the old tag is unchecked and the new one taken. For example, with tag
            // 2 selected, a tap on tag 4 leaves {4}.
            if (selectedMax == 1 && selectedPositions.size() == 1) {
                Integer previous = selectedPositions.iterator().next();
                View previousView = getChildAt(previous);
                if (previousView instanceof TagView) {
                    ((TagView) previousView).setChecked(false);
                }
                selectedPositions.clear();
            } else if (selectedMax > 0 && selectedPositions.size() >= selectedMax) {
                return;
            }
            child.setChecked(true);
            selectedPositions.add(position);
        } else {
            child.setChecked(false);
            selectedPositions.remove(position);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not change this layout's selection.
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    /**
     * Rounds dp to the nearest pixel.
     */
    private int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
