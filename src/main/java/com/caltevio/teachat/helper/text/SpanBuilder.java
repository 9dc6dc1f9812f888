/*
 * Builds styled text one segment at a time. Each segment's text is held as sequence and the styles
 * asked for it sit in pending fields. The next append or build adds the text to one
 * SpannableStringBuilder and sets the pending styles on that range only. applyPendingSpans clears
 * each style after use, so a style never carries over to the next segment. create starts the chain
 * and build must come last to flush the final segment; each build call appends the current segment
 * again, so call it once.
 */
package com.caltevio.teachat.helper.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 串联设置字符串Span代码类
 */
public class SpanBuilder {

    /**
     * 构建
     * @param context context
     * @param sequence sequence
     * @return SpannableTextBuilder
     */
    public static SpannableTextBuilder create(Context context, @NonNull CharSequence sequence) {
        return new SpannableTextBuilder(context, sequence);
    }

    /**
     * Holds the current segment's text, the styles queued for it and the builder that collects
     * finished segments.
     */
    public static class SpannableTextBuilder {

        private Context context;
        private CharSequence sequence;
        private SpannableStringBuilder builder;
        /**
         * Flags used for most spans; exclusive-exclusive means text inserted at either edge of a
         * range does not take its style.
         */
        private int spanFlags;
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;
        private boolean hasLeadingMargin;
        private int firstIndent;
        private int restIndent;
        @ColorInt
        private int quoteColor;
        private boolean hasBullet;
        private int bulletGapWidth;
        private int bulletColor;
        private float relativeSize;
        private boolean hasAbsoluteSize;
        private int absoluteSize = 12;
        private float scaleX;
        private boolean strikethrough;
        private boolean underline;
        private boolean subscript;
        private boolean superscript;
        private boolean bold;
        private boolean italic;
        private boolean boldItalic;
        private String typeface;
        private Layout.Alignment alignment;
        private boolean hasBitmap;
        private Bitmap bitmap;
        private boolean hasDrawable;
        private Drawable drawable;
        private boolean hasUri;
        private Uri uri;
        private boolean hasDrawableRes;
        @DrawableRes
        private int drawableRes;
        private ClickableSpan clickSpan;
        private ReplacementSpan replacementSpan;
        private String url;
        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        /**
         * When set, this span runs from the first '.' in the built text to the end of the segment
         * being flushed.
         */
        private RelativeSizeSpan decimalSizeSpan;

        /**
         * The initial sequence becomes the first segment; it is not added to builder until append
         * or build runs.
         */
        private SpannableTextBuilder(Context context, @NonNull CharSequence sequence) {
            this.context = context;
            this.sequence = sequence;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = noColor;
            // noColor marks a colour as unset, so a colour whose int equals it is never applied.
            this.backgroundColor = noColor;
            this.quoteColor = noColor;
            // _1_0f (-1) marks relativeSize and scaleX as unset.
            this.relativeSize = _1_0f;
            this.scaleX = _1_0f;
            builder = new SpannableStringBuilder();
        }

        /**
         * Flushes the previous segment with its styles, then makes text the new segment, so styles
         * set after this call apply to text.
         */
        public SpannableTextBuilder append(@NonNull CharSequence text) {
            applyPendingSpans();
            sequence = text;
            return this;
        }

        /**
         * Ends the current segment's text with a line break. The segment's styles also cover the
         * break.
         */
        public SpannableTextBuilder newLine() {
            // TextUtils.concat keeps any spans already inside sequence.
            sequence = TextUtils.concat(sequence, "\n");
            return this;
        }

        public SpannableStringBuilder build() {
            applyPendingSpans();
            return builder;
        }

        /**
         * 设置前景色
         * @param color color
         * @return SpannableTextBuilder
         */

        public SpannableTextBuilder foregroundColorTo(@ColorInt int color) {
            // Takes effect at the next flush; a second call before then replaces the first colour.
            foregroundColor = color;
            return this;
        }

        /**
         * 设置下划线
         * @return SpannableTextBuilder
         */
        public SpannableTextBuilder underlineTo() {
            underline = true;
            return this;
        }
        /**
         * 设置字体大小
         * @param size size
         * @return SpannableTextBuilder
         */

        public SpannableTextBuilder absoluteSizeTo(int size) {
            // hasAbsoluteSize decides whether the span is set, so even a size of 0 is applied.
            hasAbsoluteSize = true;
            absoluteSize = size;
            return this;
        }

        public SpannableTextBuilder bold() {
            bold = true;
            return this;
        }

        public SpannableTextBuilder clickable(@NonNull ClickableSpan span) {
            // The given span object is attached as it is. Passing the same object for two segments
            // moves it to the later range, since setSpan relocates a span that is already
            // attached.
            clickSpan = span;
            return this;
        }

        private static final float _1_0f = -1.0f;
        private static final int noColor = 301989888;

        /**
         * Appends sequence, then sets each pending style from the old length to the new one and
         * clears it. For example, with builder holding "Hi " (3 chars) and sequence "there", start
         * is 3 and end is 8, so bold covers only "there".
         */
        private void applyPendingSpans() {
            int start = builder.length();
            builder.append(sequence);
            int end = builder.length();
            if (foregroundColor != noColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = noColor;
            }
            if (backgroundColor != noColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = noColor;
            }
            if (hasLeadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(firstIndent, restIndent), start, end, spanFlags);
                hasLeadingMargin = false;
            }
            if (quoteColor != noColor) {
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = noColor;
            }
            if (hasBullet) {
                builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }
            if (relativeSize != _1_0f) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = _1_0f;
            }
            if (scaleX != _1_0f) {
                builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = _1_0f;
            }
            if (strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }
            if (superscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }
            if (subscript) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }
            if (typeface != null) {
                builder.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }
            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            // Only one image span is set per segment, chosen in the order bitmap, drawable, uri,
            // resource; any other pending source keeps its flag and is applied to the next
            // segment.
            if (hasBitmap || hasDrawable || hasUri || hasDrawableRes) {
                if (hasBitmap) {
                    builder.setSpan(new ImageSpan(context, bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(new ImageSpan(context, uri), start, end, spanFlags);
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(new ImageSpan(context, drawableRes), start, end, spanFlags);
                    drawableRes = 0;
                    hasDrawableRes = false;
                }
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (replacementSpan != null) {
                builder.setSpan(replacementSpan, start, end, spanFlags);
                replacementSpan = null;
            }
            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (hasBlur) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlur = false;
            }
            if (hasAbsoluteSize) {
                // The size applies to this segment only. The true argument makes the size dip.
                builder.setSpan(new AbsoluteSizeSpan(absoluteSize, true), start, end, spanFlags);
                hasAbsoluteSize = false;
            }
            // The search covers the whole built text, not just this segment. A lone segment
            // "12.50" gives a range from 2 to 5. If no '.' exists yet, the span stays pending and
            // is tried again at the next flush.
            if (decimalSizeSpan != null && builder.toString().contains(".")) {
                builder.setSpan(decimalSizeSpan, builder.toString().indexOf("."), end, spanFlags);
                decimalSizeSpan = null;
            }
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
