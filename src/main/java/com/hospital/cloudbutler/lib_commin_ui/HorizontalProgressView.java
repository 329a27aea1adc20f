/*
 * Draws a pill-shaped horizontal progress bar: a full-width track, a fill whose width is
 * proportional to progress, and the percentage text centred on top. setProgress clamps the value
 * and calls invalidate, and onDraw then reads the stored progress. Colours and the 12sp text size
 * are fixed in the constructor from the library's resources, so no XML attributes are read.
 */
package com.hospital.cloudbutler.lib_commin_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 水平进度条：圆角底条 + 已完成部分 + 百分比文字
 */
public class HorizontalProgressView extends View {

    /**
     * Scale for progress: the fill covers progress/MAX of the inner width, so 100 means full.
     */
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused for both shapes in each draw, so onDraw does not allocate; it is set
     * to the track bounds first and then narrowed for the fill.
     */
    private final RectF rect = new RectF();

    private int progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.common_progress_track));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.common_progress));
        textPaint.setColor(ContextCompat.getColor(context, R.color.common_progress_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels with the current display metrics, so the text follows the
        // user's font scale setting.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * 设置进度
     *
     * @param progress 0 ~ 100
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius gives fully rounded ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Fill width worked through: with padding 0, width 200 and progress 40, right = 0 + 200 *
        // 40 / 100 = 80. The multiplication is done in float because (right - left) is a float.
        rect.set(left, top, left + (right - left) * progress / MAX, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically because ascent is negative and descent is positive. For
        // example, with ascent -30 and descent 8, the baseline sits 11 px below the centre.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(progress + "%", (left + right) / 2, baseline, textPaint);
    }
}
