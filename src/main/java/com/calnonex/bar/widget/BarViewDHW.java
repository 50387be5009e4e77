package com.calnonex.bar.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Chart of a day's 48 half-hour DHW states: 1 = off (low bar), 2 = on (high bar), each labelled.
 */
public class BarViewDHW extends BarView48 {

    public interface OnBarClickListener extends BarView48.OnBarClickListener {
    }

    public BarViewDHW(Context context) {
        this(context, null);
    }

    public BarViewDHW(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 2.5f;
        ticks = new float[]{1, 2};
        Arrays.fill(textShown, true);
    }

    @Override
    protected String label(float v, boolean axis) {
        return v > 1.5f ? "ON" : "OFF";
    }

    @Override
    protected String unit() {
        return "";
    }
}
