// Small stand-in for an unavailable swipe-menu list library: only what DeviceListUI2 uses.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter rows slide left to show the items a SwipeMenuCreator made for them.
 * Each adapter view is put in a Row with a menu strip at its right; sliding translates both.
 * Header and footer views are not wrapped, so they have no menu. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the row open after the click. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int slop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private Row openRow;
    private Row touchRow;
    private boolean sliding;
    private float downX;
    private float downY;
    private int startOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                sliding = false;
                int pos = pointToPosition((int) x, (int) y);
                View child = pos < 0 ? null : getChildAt(pos - getFirstVisiblePosition());
                touchRow = child instanceof Row ? (Row) child : null;
                // A touch anywhere else closes the open row.
                if (openRow != null && openRow != touchRow)
                    settle(openRow, false);
                if (touchRow != null)
                    startOffset = touchRow.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchRow != null && !sliding) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (dy > slop && dy >= dx) {
                        touchRow = null; // a vertical scroll
                    } else if (dx > slop) {
                        sliding = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Cancels the press and the item click of this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (sliding) {
                    touchRow.slide(startOffset + (int) (downX - x));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Ending left of the start opens the row, right of it closes it.
                    settle(touchRow, x < downX);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void settle(Row row, boolean open) {
        // Moves the row in one step; the library's list animates opening and closing with a
        // scroller instead.
        row.slide(open ? row.menuWidth : 0);
        if (open)
            openRow = row;
        else if (openRow == row)
            openRow = null;
    }

    /** An adapter row: the adapter's view, and the menu strip beyond its right edge. */
    private class Row extends FrameLayout {
        final View content;
        final LinearLayout strip;
        final SwipeMenu menu = new SwipeMenu();
        int position = -1;
        int offset;
        int menuWidth;

        Row(View content) {
            super(content.getContext());
            this.content = content;
            addView(content);
            strip = new LinearLayout(getContext());
            if (creator != null)
                creator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Items here show only an icon; the library's menu items can also carry a title
                // with its own size and colour.
                ImageView view = new ImageView(getContext());
                view.setBackgroundResource(item.background);
                view.setImageResource(item.icon);
                view.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index))
                            settle(Row.this, false);
                    }
                });
                strip.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            slide(0);
        }

        /** Shows the last {@code px} pixels of the menu, 0 = closed. */
        void slide(int px) {
            offset = Math.max(0, Math.min(px, menuWidth));
            content.setTranslationX(-offset);
            strip.setTranslationX(menuWidth - offset);
        }
    }

    /** Hands out the caller's rows wrapped in Rows; everything else is the caller's adapter. */
    private class RowAdapter implements ListAdapter {
        final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content)
                row = new Row(content);
            if (row.position != position)
                settle(row, false); // a recycled row starts closed
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
