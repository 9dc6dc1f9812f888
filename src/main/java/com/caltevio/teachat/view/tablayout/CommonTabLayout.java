/*
 * Builds one RelativeLayout per tab inside a horizontal LinearLayout and keeps each tab's views in
 * a TabHolder stored as the tab's tag, so later calls can reach them by position. currentTab is
 * the single source of selection: setCurrentTab and taps change it, updateTabSelection repaints
 * every tab from it, and dispatchDraw draws the underline from it. Taps go through onTabClick,
 * which tells a switch apart from a reselect or a quick double tap and reports to one
 * OnTabSelectListener. setTabData must come first; the badge and title methods ignore positions
 * with no tab.
 */
package com.caltevio.teachat.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;
import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;
import com.caltevio.teachat.view.tablayout.utils.UnreadMsgUtils;
import com.caltevio.teachat.view.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * A row of equal-width tabs built from CustomTabEntity items. The selected tab shows its selected
 * icon and the selected text colour, the others their unselected icon and colour. A tab with both
 * icons shows the icon above the title, a tab with one icon shows it after the title. Title-only
 * tabs get a line under the selected title. Each tab carries a MsgView badge for unread counts.
 */
public class CommonTabLayout extends FrameLayout {
    /**
     * Two taps on the current tab less than this many milliseconds apart count as a double tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = 300;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private long lastClickTime;
    /**
     * -1 matches no tab, so the first tap is never taken as a repeat.
     */
    private int lastClickPosition = -1;

    private final int textSelectColor = 0xFF333333;
    private final int textUnselectColor = 0xFF999999;
    /**
     * Kept in pixels, converted from 14 sp, and applied with COMPLEX_UNIT_PX, so the font scale is
     * counted only once.
     */
    private final float textSize;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        textSize = sp2px(14);
        indicatorHeight = dp2px(2);
        indicatorPaint.setColor(0xFFFE2B3F);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs. The current tab is kept when it still exists, else the first is current.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // A null or empty list is rejected before anything is cleared, so the old tabs stay.
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the width.
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private View createTab(final int position) {
        Context context = getContext();
        CustomTabEntity entity = tabEntities.get(position);
        RelativeLayout tab = new RelativeLayout(context);

        LinearLayout content = new LinearLayout(context);
        // A generated id lets the badge's RelativeLayout rules refer to this content view.
        content.setId(View.generateViewId());
        content.setGravity(Gravity.CENTER);
        // With both icons, the icon is stacked above the title. With one icon or none, the icon
        // sits after the title in a row, and the icon view is hidden when it has no resource.
        boolean bothIcons = entity.getTabSelectedIcon() != 0 && entity.getTabUnselectedIcon() != 0;
        content.setOrientation(bothIcons ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        ImageView icon = new ImageView(context);
        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (bothIcons) {
            iconParams.bottomMargin = dp2px(2);
            content.addView(icon, iconParams);
            content.addView(title);
        } else {
            iconParams.leftMargin = dp2px(2);
            content.addView(title);
            content.addView(icon, iconParams);
        }
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentParams);

        MsgView msgView = new MsgView(context);
        msgView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(18));
        // By default the badge sits just right of the icon and title, aligned with their top;
        // setMsgMargin can move it.
        msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        msgParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(msgView, msgParams);

        tab.setTag(new TabHolder(content, icon, title, msgView));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return tab;
    }

    private void onTabClick(int position) {
        long now = SystemClock.uptimeMillis();
        // Measured against the previous tap even if that tap switched tabs. For example, switching
        // to tab 2 at 1000 ms and tapping it again at 1200 ms is a double tap. A third tap at 1400
        // ms is another double tap, because the time is recorded on every tap.
        boolean quickRepeat = position == lastClickPosition && now - lastClickTime < DOUBLE_TAP_TIMEOUT;
        lastClickPosition = position;
        lastClickTime = now;
        if (currentTab != position) {
            // The selection is applied before the listener runs, so getCurrentTab() inside the
            // listener returns the new position.
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            if (quickRepeat) {
                listener.onTabDouble(position);
            } else {
                listener.onTabReselect(position);
            }
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabHolder holder = holder(i);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            holder.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A tab with only one icon shows it only in that state; for example, a tab with only a
            // selected icon shows it only while selected.
            if (iconRes != 0) {
                holder.icon.setImageResource(iconRes);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setImageDrawable(null);
                holder.icon.setVisibility(View.GONE);
            }
            // The selected flag also lets icon or title selectors follow the selection.
            holder.icon.setSelected(selected);
            holder.title.setSelected(selected);
        }
        // Redraws so that dispatchDraw moves the underline.
        invalidate();
    }

    private TabHolder holder(int position) {
        // Relies on every child of tabsContainer being a tab made by createTab.
        return (TabHolder) tabsContainer.getChildAt(position).getTag();
    }

    public void setCurrentTab(int currentTab) {
        // Any value is stored. A value that matches no tab leaves every tab unselected and draws
        // no underline. No listener is called.
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The title view of the tab at position, or null when there is no such tab. */
    public TextView getTitleView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return holder(position).title;
    }

    /** Shows num on the tab's badge; 0 or less hides it, more than 99 shows "99+". */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        UnreadMsgUtils.show(holder(position).msgView, num);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        holder(position).msgView.setVisibility(View.GONE);
    }

    /**
     * Places the tab's badge leftPadding dp right of the left edge of the tab's icon and title,
     * raised bottomPadding dp above their top edge.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TabHolder holder = holder(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.msgView.getLayoutParams();
        // Drops the right-of rule so the badge can align with the content's left edge instead.
        lp.removeRule(RelativeLayout.RIGHT_OF);
        lp.addRule(RelativeLayout.ALIGN_LEFT, holder.content.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, holder.content.getId());
        lp.leftMargin = dp2px(leftPadding);
        // A negative top margin lifts the badge above the content. For example, at density 2,
        // bottomPadding 5 gives -10 px and leftPadding 10 gives 20 px.
        lp.topMargin = -dp2px(bottomPadding);
        holder.msgView.setLayoutParams(lp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the underline lies over them.
        super.dispatchDraw(canvas);
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        CustomTabEntity entity = tabEntities.get(currentTab);
        if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) {
            return;
        }
        // Title-only tabs: a line as wide as the selected title, at the bottom of the tab.
        View tab = tabsContainer.getChildAt(currentTab);
        TabHolder holder = holder(currentTab);
        // For example, a tab spanning 200..400 with an 80 px title gives a line from 260 to 340,
        // indicatorHeight tall, ending at the bottom padding.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float half = holder.title.getWidth() / 2f;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - half, bottom - indicatorHeight, center + half, bottom, indicatorPaint);
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private static class TabHolder {
        final ViewGroup content;
        final ImageView icon;
        final TextView title;
        final MsgView msgView;

        TabHolder(ViewGroup content, ImageView icon, TextView title, MsgView msgView) {
            this.content = content;
            this.icon = icon;
            this.title = title;
            this.msgView = msgView;
        }
    }
}
