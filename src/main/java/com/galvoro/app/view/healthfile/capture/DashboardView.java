/*
 * Draws a gauge: coloured arcs from the highlight list, a needle for the current value, a hub
 * circle and the value as text. Sizes are kept in dp or sp and converted on each draw, with the
 * radius capped at half the smaller view side. Most setters only store a field, so a redraw comes
 * from setRealTimeValue, setTextColor or the highlight setter.
 */
package com.galvoro.app.view.healthfile.capture;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压表盘：外圈分段色带，指针指向当前值（值按 min..max 映射到起始角度..起始角度+扫过角度）
 */
public class DashboardView extends View {

    /**
     * Only OUTER changes drawing, putting the arc's outer edge on the radius; NORMAL and INNER
     * both inset its centre by one and a half stripe widths.
     */
    public enum StripeMode {
        NORMAL, INNER, OUTER
    }

    private int radius = 100;//dp
    private int startAngle = 180;
    private int sweepAngle = 180;
    private int pointerRadius = 90;//dp
    private int circleRadius = 10;//dp
    private int headerRadius = 50;//dp
    private int stripeWidth = 8;//dp
    private int measureTextSize = 14;//sp
    private int maxValue = 100;
    private int minValue = 0;
    private int textColor = Color.BLACK;
    private StripeMode stripeMode = StripeMode.NORMAL;
    private List<HighlightCR> highlights = new ArrayList<>();
    /**
     * Not clamped to min..max, so out-of-range values swing the needle past the arc's ends.
     */
    private float realTimeValue;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DashboardView(Context context) {
        super(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels at the current density, e.g. 100 dp at density 2 is 200 px.
     */
    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests the same square size for both sides; resolveSize then keeps it within an
        // AT_MOST limit or uses an EXACTLY one.
        int size = (int) (dp(radius) * 2 + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(dp(radius), Math.min(cx, cy));
        float sw = dp(stripeWidth);
        float stripeR = stripeMode == StripeMode.OUTER ? r - sw / 2 : r - sw * 1.5f;
        rect.set(cx - stripeR, cy - stripeR, cx + stripeR, cy + stripeR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sw);
        // Highlight angles are absolute canvas degrees, clockwise from 3 o'clock, not gauge
        // values; later entries draw over earlier ones.
        for (HighlightCR h : highlights) {
            paint.setColor(h.getColor());
            canvas.drawArc(rect, h.getStart(), h.getSweep(), false, paint);
        }
        // 指针
        float angle = startAngle + sweepAngle * (realTimeValue - minValue) / Math.max(1, maxValue - minValue);
        double rad = Math.toRadians(angle);
        float pr = Math.min(dp(pointerRadius), r);
        paint.setColor(textColor);
        paint.setStrokeWidth(dp(3));
        canvas.drawLine(cx, cy, cx + (float) (pr * Math.cos(rad)), cy + (float) (pr * Math.sin(rad)), paint);
        // FILL gives a solid hub; onDraw sets STROKE again at its start.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, dp(circleRadius), paint);
        // 当前值
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, measureTextSize, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // The cast truncates, so 119.8 shows as 119; the baseline sits half the header radius,
        // capped at r, below centre.
        canvas.drawText(String.valueOf((int) realTimeValue), cx, cy + Math.min(dp(headerRadius), r) / 2, paint);
    }

    /**
     * 设置当前值，animate 为 true 时指针在 duration 毫秒内转过去
     */
    public void setRealTimeValue(float value, boolean animate, long duration) {
        if (!animate) {
            realTimeValue = value;
            invalidate();
            return;
        }
        // Starts from the value now shown, so a new call during an animation continues from the
        // in-between value.
        ValueAnimator animator = ValueAnimator.ofFloat(realTimeValue, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            realTimeValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getRealTimeValue() {
        return realTimeValue;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setPointerRadius(int pointerRadius) {
        this.pointerRadius = pointerRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setHeaderRadius(int headerRadius) {
        this.headerRadius = headerRadius;
    }

    public void setStripeWidth(int stripeWidth) {
        this.stripeWidth = stripeWidth;
    }

    public void setMeasureTextSize(int measureTextSize) {
        this.measureTextSize = measureTextSize;
    }

    /**
     * Read only in onDraw; set the range before setRealTimeValue so its redraw uses the new
     * mapping.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setStripeMode(StripeMode stripeMode) {
        this.stripeMode = stripeMode;
    }

    public void setStripeHighlightColorAndRange(List<HighlightCR> highlights) {
        this.highlights = highlights;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
