/*
 * A vertical scrolling picker that shows offset*2+1 text rows and treats the middle row as the
 * selection. setItems pads the list with offset blank strings at each end and builds one TextView
 * per entry. The first row it builds sets the row height and the heights of the container and of
 * this view. While the wheel scrolls, updateTextStyles highlights the row nearest the center.
 * After a touch is released, a delayed task polls the scroll position until it stops, then either
 * reports the selection or posts a snap to a row boundary.
 */
package com.wd.box.nishang.ui.countdown.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.lib.common.shared.widget.scroll.wheel.SnapToCurrentRow;
import app.lib.common.shared.widget.scroll.wheel.SnapToNextRow;

public class WheelView extends ScrollView {

    public static final int DEFAULT_CENTER_OFFSET = 1;
    public static final String TAG = WheelView.class.getSimpleName();
    public Context context;
    public LinearLayout container;


    /**
     * Pixel top and bottom of the middle row, computed lazily by getSelectionBounds.
     */
    public int[] selectionBounds;


    public List<String> items;


    /**
     * Number of visible rows, offset*2+1, set by initItemViews; for example, offset 1 shows 3
     * rows.
     */
    public int itemCount;


    /**
     * Scroll position recorded on the previous poll of scrollerTask; an equal reading on the next
     * poll means scrolling has stopped.
     */
    public int lastScrollY;


    /**
     * Number of blank rows above and below the data. It must be set before setItems, which uses it
     * for the padding and the row count.
     */
    public int offset = DEFAULT_CENTER_OFFSET;


    /**
     * Index into the padded items list, so the first real item is at index offset.
     */
    public int selectedIndex = DEFAULT_CENTER_OFFSET;


    /**
     * Milliseconds between polls of the scroll position.
     */
    public int scrollDelay = 50;


    /**
     * Pixel height of one row. It stays zero until the first item view is measured, and
     * updateTextStyles and scrollerTask divide by it.
     */
    public int itemHeight = 0;

    public OnWheelViewListener onWheelViewListener;

    public Runnable scrollerTask;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Static entry point that reports the current selection to the listener from outside the
     * class.
     */
    public static void dispatchSelected(WheelView wheel) {
        wheel.notifySelected();
    }

    private List<String> getItems() {
        return items;
    }


    private TextView createItemView(final String item) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        itemView.setText(item);
        itemView.setGravity(Gravity.CENTER);

        int padding = dp2px(15);
        itemView.setPadding(padding, padding, padding, padding);

        // Only the first row built is measured, and every row shares its height. This view's
        // layout params are cast to LinearLayout params, so the wheel must sit inside a
        // LinearLayout.
        if (0 == itemHeight) {
            itemHeight = measureItemHeight(itemView);
            Log.d(TAG, "itemHeight: " + itemHeight);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * itemCount));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * itemCount));
        }
        return itemView;
    }


    private int measureItemHeight(View view) {
        // An unbounded width and a very large at-most height let the text report its natural
        // height, padding included.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the fling speed by three makes a flick travel a shorter distance.
        super.fling(velocityY / 3);
    }

    public int getOffset() {
        return offset;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public int getSelectedIndex() {
        // Subtracting the padding gives the position in the list passed to setItems;
        // getSelectedItem below reads the padded list directly.
        return selectedIndex - offset;
    }

    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateTextStyles(t);
    }


    private void initItemViews() {
        itemCount = offset * 2 + 1;

        for (String item : items) {
            container.addView(createItemView(item));
        }

        // Styles the rows as if unscrolled, which highlights index offset, the first real item.
        updateTextStyles(0);
    }


    private void notifySelected() {
        if (null != onWheelViewListener) {
            // Passes the padded index, unlike getSelectedIndex.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private int dp2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * t is the scroll offset in pixels, and rounding goes up once t passes half a row. Example:
     * itemHeight 100, offset 1 and t 160 give mod 60 > 50, so index is 1 + 1 + 1 = 3; t 140 gives
     * index 2.
     */
    private void updateTextStyles(int t) {
        int mod = t % itemHeight;
        int div = t / itemHeight;
        int index;
        if (mod == 0) {
            index = div + offset;
        } else if (mod > itemHeight / 2) {
            index = div + offset + 1;
        } else {
            index = div + offset;
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) container.getChildAt(i);
            if (childAt == null) {
                return;
            }
            // The highlighted row gets the first color at 18dip; every other row gets the second,
            // translucent color at 16dip.
            if (index == i) {
                childAt.setTextColor(Color.parseColor("#333333"));
                childAt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                childAt.setTextColor(Color.parseColor("#66333333"));
                childAt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    private int[] getSelectionBounds() {
        if (null == selectionBounds) {
            // Example: itemHeight 100 and offset 1 give [100, 200]. The result is cached after the
            // first call, so later changes to itemHeight or offset are not reflected.
            selectionBounds = new int[]{itemHeight * offset, itemHeight * (offset + 1)};
        }

        return selectionBounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Releasing the finger starts polling so the wheel can settle on a row after any
                // fling.
                startScrollerTask();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void init(Context context) {
        this.context = context;

        this.setVerticalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        // Runs every scrollDelay ms. If the position matches the previous reading, scrolling has
        // stopped and the wheel settles using the same half-row rounding as updateTextStyles.
        // Otherwise the task records the new position and reschedules itself.
        scrollerTask = () -> {
            int newY = getScrollY();
            if (lastScrollY - newY == 0) {
                int mod = lastScrollY % itemHeight;
                int div = lastScrollY / itemHeight;
                // On an exact row boundary the selection is final and reported at once; otherwise
                // a snap runnable receives the remainder and the row count to finish the move.
                if (mod == 0) {
                    selectedIndex = div + offset;
                    notifySelected();
                } else if (mod > itemHeight / 2) {
                    post(new SnapToNextRow(this, mod, div));
                } else {
                    post(new SnapToCurrentRow(this, mod, div));
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(scrollerTask, scrollDelay);
            }
        };
    }

    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);


        // Example with offset 1: [a, b] becomes ["", a, b, ""], so the first real item lands in
        // the middle row at scroll position 0.
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        initItemViews();
    }


    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * position is an index into the unpadded list. Scrolling to position*itemHeight leaves
     * position rows above, which puts that item in the middle slot. The scroll is posted, so it
     * runs later from the message queue rather than immediately.
     */
    public void setSelection(final int position) {
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void startScrollerTask() {
        // Records the starting position so the first poll has a reading to compare against.
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, scrollDelay);
    }

    /**
     * A listener with an empty default, so callers override only onSelected, which receives the
     * padded index and its item.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }

    }
}
