// Small stand-in for an unavailable swipe-menu list library: only what DeviceListUI2 uses.
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One menu item: background colour resource, width in px and icon resource. */
public class SwipeMenuItem {
    int background;
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
        // The list resolves the resources with its own context.
    }

    public void setBackground(int colorResId) {
        background = colorResId;
    }

    public void setWidth(int px) {
        width = px;
    }

    public void setIcon(int drawableResId) {
        icon = drawableResId;
    }
}
