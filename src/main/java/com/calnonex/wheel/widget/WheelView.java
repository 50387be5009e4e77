/*
 * Draws text rows around the current item, with a shaded band behind it. Drags call turn directly;
 * flings and snap animations reach it frame by frame through the Scroller and computeScroll. turn
 * converts accumulated pixels into whole item steps plus a leftover offset. When motion stops,
 * snap rounds that leftover to the nearest item. After setAdapter, select is the only place
 * current changes, and it notifies the listeners.
 */
package com.calnonex.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of labels. The current one sits in the marked middle band; the wheel turns by
 * dragging and flinging and snaps to an item when released.
 */
public class WheelView extends View {

    private StrericWheelAdapter adapter;
    /**
     * lastY holds the Scroller's previous y, so each frame passes turn only the change.
     */
    private int current, visible = 5, lastY;
    private boolean cyclic;
    private float offset; // px turned past the current item, > 0 towards later items
    private Scroller scroller;
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                turn(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastY = 0;
                // Negating vy makes an upward swipe move to later items, like onScroll's positive
                // dy; the wide bounds leave the fling unlimited, since turn clamps at the ends.
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(StrericWheelAdapter adapter) {
        this.adapter = adapter;
        // Resetting to the first item here bypasses select, so listeners are not told.
        current = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visible = count;
        requestLayout();
        invalidate();
    }

    /** Used for the snap back to an item. */
    public void setInterpolator(Interpolator interpolator) {
        // Stops the old scroller; the gesture listener reads this field, so it uses the new one.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** The change is shown at once, animated or not. */
    public void setCurrentItem(int index, boolean animated) {
        scroller.forceFinished(true);
        offset = 0;
        select(index);
        invalidate();
    }

    public String getCurrentItemValue() {
        return count() == 0 ? null : adapter.getItem(current);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    // An unchanged item tells nobody, so a listener setting the item again ends there.
    private void select(int index) {
        int n = count();
        if (n == 0) return;
        // Cyclic wheels wrap, e.g. index -1 of 5 items gives (-1 % 5 + 5) % 5 = 4.
        index = cyclic ? (index % n + n) % n : Math.max(0, Math.min(index, n - 1));
        if (index == current) return;
        int old = current;
        current = index;
        // Iterating a copy lets a listener add listeners during its callback.
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, index);
    }

    private void turn(float d) {
        int n = count(), h = itemHeight();
        if (n == 0) return;
        offset += d;
        // The cast truncates towards zero: with h = 100, offset 250 gives 2 steps leaving 50, and
        // -250 gives -2 leaving -50.
        int steps = (int) (offset / h);
        if (!cyclic) steps = Math.max(-current, Math.min(steps, n - 1 - current));
        offset -= steps * h;
        int to = current + steps;
        // At either end, leftover pointing past the end is dropped, so the wheel stops flat there
        // instead of drifting.
        if (!cyclic && (to == 0 && offset < 0 || to == n - 1 && offset > 0)) offset = 0;
        select(to);
        invalidate();
    }

    private void snap() {
        int h = itemHeight();
        // More than half a row past the item targets that neighbour: with h = 100, offset 60 aims
        // at 100 and animates 40px, while offset 30 animates -30 back to 0.
        float to = offset > h / 2f ? h : offset < -h / 2f ? -h : 0;
        int dy = Math.round(to - offset);
        if (dy == 0) {
            offset = 0;
            if (to != 0) select(current + (to > 0 ? 1 : -1));
        } else {
            lastY = 0;
            scroller.startScroll(0, 0, 0, dy, 300);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turn(y - lastY);
            lastY = y;
            // When the animation ends snap runs. After a fling it picks the nearest item. After a
            // snap animation, turn has already stepped the item, so snap finds offset near zero
            // and just settles.
            if (scroller.isFinished()) snap();
            else postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (count() == 0) return false;
        detector.onTouchEvent(e);
        int a = e.getActionMasked();
        // The detector has already run, so a fling on this ACTION_UP has started the scroller;
        // snap is then skipped here and computeScroll snaps when the fling ends.
        if ((a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) snap();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width is the widest label, at least two text sizes, plus one text size of margin.
        float w = paint.getTextSize() * 2;
        for (int i = 0; i < count(); i++) w = Math.max(w, paint.measureText(adapter.getItem(i)));
        setMeasuredDimension(
                resolveSize((int) (w + paint.getTextSize()) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(itemHeight() * visible + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        // half adds one row beyond each visible edge, so partly scrolled rows show: 5 visible rows
        // give rows -3 to 3.
        int h = itemHeight(), n = count(), half = visible / 2 + 1;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // the band marking the current item
        paint.setColor(0x22000000);
        c.drawRect(0, cy - h / 2f, getWidth(), cy + h / 2f, paint);
        paint.setColor(0xFF888888);
        c.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
        c.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
        // Centres text vertically on each row's y; ascent is negative.
        float base = -(paint.ascent() + paint.descent()) / 2;
        for (int i = -half; i <= half; i++) {
            int k = current + i;
            if (cyclic && n > 0) k = (k % n + n) % n;
            else if (k < 0 || k >= n) continue;
            float y = cy + i * h - offset;
            boolean mid = Math.abs(y - cy) < h / 2f;
            paint.setFakeBoldText(mid);
            paint.setColor(mid ? 0xFF222222 : 0xFF999999);
            c.drawText(adapter.getItem(k), cx, y + base, paint);
        }
        paint.setFakeBoldText(false);
    }
}
