/*
 * Draws a filled rounded box with a downward arrow under the text on every draw, and then lets the
 * text view paint its text on top. The constructor reserves the arrow's height as extra bottom
 * padding, so the text stays centred inside the box.
 */
package com.caltevio.teachat.view.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text in a speech bubble: a rounded box with a small arrow under its left part, pointing down.
 */
public class BubbleTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrowHeight;
    private final float radius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        paint.setColor(0xFFFE2B3F);
        paint.setStyle(Paint.Style.FILL);
        // Falls back to white only when the layout gave no android:textColor, so a colour set in
        // XML wins.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(0xFFFFFFFF);
        }
        setGravity(Gravity.CENTER);
        int h = (int) (8 * density);
        int v = (int) (3 * density);
        // The extra arrowHeight at the bottom keeps the text out of the strip the arrow is drawn
        // into.
        setPadding(h, v, h, v + (int) arrowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float bottom = getHeight() - arrowHeight;
        box.set(0, 0, w, bottom);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // The arrow sits a quarter of the way in, but its base of 2 * arrowHeight never passes the
        // right edge. For example, width 100 with arrowHeight 18 gives min(25, 64) = 25, so the
        // base runs 25..61 and the tip is at 43.
        float arrowLeft = Math.min(w / 4f, w - 2 * arrowHeight);
        // Starts one pixel inside the box, so the triangle overlaps the box's bottom edge.
        path.moveTo(arrowLeft, bottom - 1);
        path.lineTo(arrowLeft + arrowHeight, getHeight());
        path.lineTo(arrowLeft + 2 * arrowHeight, bottom - 1);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
