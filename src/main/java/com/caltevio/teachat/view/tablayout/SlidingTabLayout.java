package com.caltevio.teachat.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevio.teachat.view.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable row of text tabs bound to a ViewPager: one tab per page, titled by the adapter's
 * page titles. The selected title is larger, bold and in the selected colour, with a line under
 * it that follows the pager while it scrolls. Tapping a tab moves the pager to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int DOUBLE_TAP_TIMEOUT = 300;

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int currentTab;
    // Page at the left of the pager's scroll and how far it is scrolled towards the next one
    private int scrollPosition;
    private float currentPositionOffset;
    private OnTabSelectListener listener;
    private long lastClickTime;
    private int lastClickPosition = -1;

    private final int textSelectColor = 0xFF333333;
    private final int textUnselectColor = 0xFF999999;
    private final float textSelectSize;
    private final float textUnselectSize;
    private final int tabPadding;
    private final int indicatorWidth;
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        textSelectSize = sp2px(18);
        textUnselectSize = sp2px(15);
        tabPadding = dp2px(12);
        indicatorWidth = dp2px(16);
        indicatorHeight = dp2px(3);
        indicatorPaint.setColor(0xFFFE2B3F);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the tabs to the pager and builds one tab per page from its adapter's page titles.
     * Calling it again after the adapter changed rebuilds the tabs.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabsContainer.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        scrollPosition = currentTab;
        currentPositionOffset = 0;
        updateTabSelection();
    }

    private View createTab(final int position, CharSequence text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setPadding(tabPadding, 0, tabPadding, 0);
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return title;
    }

    private void onTabClick(int position) {
        long now = SystemClock.uptimeMillis();
        boolean quickRepeat = position == lastClickPosition && now - lastClickTime < DOUBLE_TAP_TIMEOUT;
        lastClickPosition = position;
        lastClickTime = now;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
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
            TextView title = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSize : textUnselectSize);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setSelected(selected);
        }
        invalidate();
    }

    /** Moves the pager, and with it the tabs, to position. */
    public void setCurrentTab(int position) {
        currentTab = position;
        scrollPosition = position;
        currentPositionOffset = 0;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        currentPositionOffset = positionOffset;
        scrollToTab(position, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        if (currentPositionOffset == 0) {
            scrollPosition = position;
            scrollToTab(position, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Keeps the tab under the indicator near the middle of the row when the tabs scroll. */
    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int target = (int) (tab.getLeft() + offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        // While the pager scrolls, the line slides towards the centre of the next tab.
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        if (next != null && currentPositionOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentPositionOffset;
        }
        int bottom = getHeight() - getPaddingBottom() - dp2px(4);
        canvas.drawRoundRect(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom,
                indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
