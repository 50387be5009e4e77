/*
 * Fixed array of labels for WheelView; a null array counts as no items.
 */
package com.calnonex.wheel.widget;

/**
 * Labels shown by a WheelView.
 */
public class StrericWheelAdapter {

    private final String[] items;

    public StrericWheelAdapter(String[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItem(int index) {
        // The index must lie within 0 to getItemsCount() - 1.
        return items[index];
    }
}
