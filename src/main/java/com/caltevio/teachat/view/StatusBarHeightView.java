/*
 * A LinearLayout that reserves the status bar's height, either as its own fixed height (type 0) or
 * as top padding above its children (type 1), chosen once at construction from an XML attribute.
 */
package com.caltevio.teachat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.caltevio.teachat.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarHeightView extends LinearLayout {
    //类型，0（填充状态栏），1（paddingTop值为状态栏高度）
    private int type = 0;
    private int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Reads the first attribute of the StatusBarHeightView styleable; with no attrs, or no
            // value set, type stays 0.
            type = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        if (type == 1) {
            // Replaces only the top padding and keeps the other three sides.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 0 ignores the height spec and the children: the width uses the default size, and
        // the height is exactly statusBarHeight.
        if (type == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
