// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served): a row whose main view (the last child)
// slides left under a horizontal drag to reveal the secondary view (the first child) at its right edge.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** told by ViewBinderHelper of every open/close */
    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private View mainView;
    private View secondaryView;
    private boolean opened;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;
    private SwipeListener swipeListener;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondaryView = getChildAt(0);
        mainView = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child == mainView ? getMeasuredWidth() : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Drag-edge and mode attributes are not read here, so the secondary view is always pinned
        // at the right edge under the main view; the library places it according to its configured
        // drag edge.
        if (secondaryView != null) {
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, height);
        }
        if (mainView != null) {
            mainView.layout(0, 0, width, height);
            mainView.setTranslationX(opened ? -revealWidth() : 0);
        }
    }

    private int revealWidth() {
        return secondaryView == null || secondaryView == mainView ? 0 : secondaryView.getMeasuredWidth();
    }

    /**
     * open and close ignore the animation flag and jump straight to the end position, where the
     * library animates the slide when the flag is true.
     */
    public void open(boolean animation) {
        setOpened(true);
    }

    public void close(boolean animation) {
        setOpened(false);
    }

    private void setOpened(boolean open) {
        if (mainView != null) mainView.setTranslationX(open ? -revealWidth() : 0);
        if (open == opened) return;
        opened = open;
        if (stateListener != null) stateListener.onStateChanged(open);
        if (swipeListener != null) {
            if (open) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = mainView.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || mainView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = mainView.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = Math.max(-revealWidth(), Math.min(0, startTranslation + ev.getX() - downX));
                mainView.setTranslationX(x);
                if (swipeListener != null && revealWidth() > 0) swipeListener.onSlide(this, -x / revealWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles on position alone, opening once dragged past half the reveal width; the
                // library also opens or closes on a fast fling.
                setOpened(mainView.getTranslationX() < -revealWidth() / 2f);
                return true;
        }
        return true;
    }
}
