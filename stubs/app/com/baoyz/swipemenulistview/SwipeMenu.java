// Small stand-in for an unavailable swipe-menu list library: only what DeviceListUI2 uses.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items one row shows when slid open, in the order they were added. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
