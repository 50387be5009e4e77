/*
 * Draws 48 bars, one per half-hour slot, over a left value axis and a bottom hour axis, and
 * reports taps. The setters write into parallel per-slot arrays and invalidate; the size setters
 * also request layout, because onMeasure derives both dimensions from those sizes. onDraw maps
 * each value to a height through y(), against max and ticks, which subclasses such as BarViewDHW
 * replace, and takes its text from label() and unit(). onTouchEvent turns a tap without movement
 * into a canvas click and, over a bar, into a bar click covering the run of equal neighbouring
 * bars.
 */
package com.calnonex.bar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Chart of a day's 48 half-hour temperatures (°C, 5..35), slot i at i/2 hours. The left axis
 * shows the scale in °C or °F, the bottom axis the hours; a bar's text is hidden until shown.
 */
public class BarView48 extends View {

    /**
     * Fired on every tap that moves no more than the touch slop, whether or not it lands on a bar.
     */
    public interface OnCanvasClickListener {
        void onCanvasClick();
    }

    /**
     * startTime and endTime are in hours, with endTime exclusive; temperature is the stored value,
     * in °C whatever cen says.
     */
    public interface OnBarClickListener {
        void onBarClick(float startTime, float endTime, float temperature);
    }

    /**
     * Values stay in the chart's own unit (°C here); cen only changes how they are labelled. Slots
     * never set stay 0 and draw as empty bars.
     */
    protected final float[] values = new float[48];
    /**
     * False by default, so every bar's text starts hidden until setBarTextHidden(pos, false).
     */
    protected final boolean[] textShown = new boolean[48];
    /**
     * 0 means no color was set, and onDraw then uses its default blue.
     */
    private final int[] colors = new int[48];
    // value scale: bar height is value / max of the plot, with these left axis marks
    protected float max = 35;
    protected float[] ticks = {5, 10, 15, 20, 25, 30, 35};
    /**
     * True labels in °C; false converts every label to whole °F.
     */
    private boolean cen = true;
    private int barWidth, bottomTextSize, leftTextSize, barTextSize, barTextColor = 0xFF444444;
    /**
     * Where the current touch went down; ACTION_UP compares against it to tell a tap from a drag.
     */
    private float downX, downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCanvasClickListener canvasListener;
    private OnBarClickListener barListener;

    public BarView48(Context context) {
        this(context, null);
    }

    public BarView48(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default sizes scale with density: at density 2, bars are 48 px wide and all texts 24 px.
        float d = getResources().getDisplayMetrics().density;
        barWidth = (int) (24 * d);
        bottomTextSize = leftTextSize = barTextSize = (int) (12 * d);
    }

    /** Sets the slots from startHour to endHour, both included. */
    public void setTempleture(float startHour, float endHour, float value) {
        // Hours become slots by doubling and rounding, clamped to 0..47: 6.0 to 8.5 gives slots
        // 12..17, the bars from 6:00 to 9:00.
        for (int i = Math.max(0, Math.round(startHour * 2)); i <= Math.min(47, Math.round(endHour * 2)); i++)
            values[i] = value;
        invalidate();
    }

    public void setBarColors(float posHours, int color) {
        colors[slot(posHours)] = color;
        invalidate();
    }

    public void setBarTextHidden(float posHours, boolean hidden) {
        textShown[slot(posHours)] = !hidden;
        invalidate();
    }

    public void setBarTextColor(int color) {
        barTextColor = color;
        invalidate();
    }

    public void setCen(boolean cen) {
        this.cen = cen;
        invalidate();
    }

    public void setBarWidth(int px) {
        barWidth = px;
        requestLayout();
        invalidate();
    }

    public void setBottomTextSize(int px) {
        bottomTextSize = px;
        requestLayout();
        invalidate();
    }

    public void setLeftTextSize(int px) {
        leftTextSize = px;
        requestLayout();
        invalidate();
    }

    public void setBarTextSize(int px) {
        barTextSize = px;
        requestLayout();
        invalidate();
    }

    public void setOnCanvasClickListener(OnCanvasClickListener listener) {
        canvasListener = listener;
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        barListener = listener;
    }

    /** Text of a value on a bar, or on the left axis. */
    protected String label(float v, boolean axis) {
        // Fahrenheit is always rounded to whole degrees, on the axis and on bars: 20 becomes
        // round(68.0) = 68.
        if (!cen) return String.valueOf(Math.round(v * 1.8f + 32));
        // Bars keep one decimal: 21.46 becomes round(214.6) = 215, which is 21.5; axis marks are
        // rounded to whole numbers.
        return axis ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 10) / 10f);
    }

    protected String unit() {
        return cen ? "°C" : "°F";
    }

    private static int slot(float hours) {
        // Rounds half up: 7.25 h is 14.5, which gives slot 15; out-of-range hours stick to slot 0
        // or 47.
        return Math.max(0, Math.min(47, Math.round(hours * 2)));
    }

    private int axisWidth() {
        // The left axis column is three left-text heights wide, room for labels like "95".
        return leftTextSize * 3;
    }

    private float top() {
        return barTextSize * 1.5f;
    }

    private float bottom() {
        return getHeight() - bottomTextSize * 1.8f;
    }

    private float y(float v) {
        // Clamps v to 0..max, then scales linearly from bottom() up to top(): with max 35, a value
        // of 17.5 sits halfway, and values above 35 stop at the top.
        return bottom() - Math.max(0, Math.min(v, max)) / max * (bottom() - top());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The plot area is four bar widths tall, plus room for bar text above and hour labels
        // below: at density 1, 18 + 96 + 21.6 gives 135 px before padding.
        int h = (int) (barTextSize * 1.5f + barWidth * 4 + bottomTextSize * 1.8f) + getPaddingTop() + getPaddingBottom();
        // The width ignores widthSpec: axis column, 48 bars and a margin of two bottom-text sizes,
        // so a parent must scroll it if it does not fit.
        setMeasuredDimension(axisWidth() + 48 * barWidth + bottomTextSize * 2, resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        // gap trims each side of a bar by an eighth of its width: a 24 px slot draws an 18 px bar.
        int x0 = axisWidth(), gap = barWidth / 8;
        float bottom = bottom();
        // left axis: grid lines and marks
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(leftTextSize);
        for (float t : ticks) {
            paint.setColor(0xFFDDDDDD);
            // A light grid line spans the full plot width at each tick's height.
            c.drawLine(x0, y(t), x0 + 48 * barWidth, y(t), paint);
            paint.setColor(0xFF666666);
            // Labels are right-aligned just left of the plot and shifted down by a third of the
            // text size so they centre roughly on their line.
            c.drawText(label(t, true), x0 - leftTextSize / 3f, y(t) + leftTextSize / 3f, paint);
        }
        // bars and their texts
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(barTextSize);
        for (int i = 0; i < 48; i++) {
            float l = x0 + i * barWidth, top = y(values[i]);
            // A slot with no set color falls back to the default blue.
            paint.setColor(colors[i] != 0 ? colors[i] : 0xFF4A90D9);
            c.drawRect(l + gap, top, l + barWidth - gap, bottom, paint);
            if (textShown[i]) {
                paint.setColor(barTextColor);
                // The text sits just above the bar's top edge and is centred on the slot.
                c.drawText(label(values[i], false), l + barWidth / 2f, top - barTextSize / 3f, paint);
            }
        }
        // bottom axis: the hours
        paint.setColor(0xFF666666);
        c.drawLine(x0, bottom, x0 + 48 * barWidth, bottom, paint);
        paint.setTextSize(bottomTextSize);
        // The unit sits centred under the left axis column; BarViewDHW returns an empty unit, so
        // nothing shows there.
        c.drawText(unit(), x0 / 2f, bottom + bottomTextSize * 1.3f, paint);
        // Hour h is drawn at slot 2h's left edge, so the 25 labels run from 0 at the plot's start
        // to 24 at its end.
        for (int hour = 0; hour <= 24; hour++)
            c.drawText(String.valueOf(hour), x0 + hour * 2 * barWidth, bottom + bottomTextSize * 1.3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Recording the down point is needed to measure the movement on ACTION_UP.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A move past the system touch slop counts as a drag, and neither listener fires.
            if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) return true;
            if (canvasListener != null) canvasListener.onCanvasClick();
            // Converts to plot coordinates; taps on the axis column or right margin hit no bar.
            float x = e.getX() - axisWidth();
            if (barListener != null && x >= 0 && x < 48 * barWidth) {
                // the run of equal bars around the tapped one, its end exclusive
                int s = (int) (x / barWidth), a = s, b = s;
                while (a > 0 && values[a - 1] == values[s]) a--;
                while (b < 47 && values[b + 1] == values[s]) b++;
                // Example: slots 12..17 all hold 20 and slot 14 is tapped; a walks down to 12 and
                // b up to 17, giving onBarClick(6.0, 9.0, 20).
                barListener.onBarClick(a / 2f, (b + 1) / 2f, values[s]);
            }
        }
        // Always claims the event; without consuming ACTION_DOWN, no ACTION_UP would arrive.
        return true;
    }
}
