/*
 * Draws a "current/total" page counter for a banner in place of dots, as white centered text in a
 * fixed box of 30 by 15 dp. The constructor sizes the inherited paint and the box; onMeasure
 * claims that box and onDraw paints the text only when the banner has at least two pages.
 */
package com.caltevio.teachat.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class NumIndicator extends BaseIndicator {
    private int width;
    private int height;
    private int radius;

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(15);
        radius = BannerUtils.dp2px(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // The current position is zero-based, so position 2 of 5 shows "3/5".
        String countText = config.getCurrentPosition() + 1 + "/" + count;
        mPaint.setColor(Color.WHITE);
        // Center alignment lets x be half the box width, and the text baseline sits at 70% of the
        // box height.
        canvas.drawText(countText, width / 2, (float) (height * 0.7), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or fewer, the size from super.onMeasure is kept and nothing is drawn.
        if (config.getIndicatorSize() <= 1) {
            return;
        }
        setMeasuredDimension(width, height);
    }
}
