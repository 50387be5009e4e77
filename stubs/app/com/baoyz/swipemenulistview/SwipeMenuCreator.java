// Small stand-in for an unavailable swipe-menu list library: only what DeviceListUI2 uses.
package com.baoyz.swipemenulistview;

/** Fills the menu that a row of SwipeMenuListView shows when slid open. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
