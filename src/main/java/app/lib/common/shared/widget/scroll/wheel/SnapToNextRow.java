/*
 * When run, it scrolls to lastScrollY minus mod plus itemHeight and selects div plus offset plus
 * one. For example, lastScrollY 140, mod 40 and itemHeight 50 scroll to 150, and div 2 with offset
 * 1 selects index 4.
 */
package app.lib.common.shared.widget.scroll.wheel;

import com.wd.box.nishang.ui.countdown.view.WheelView;

/**
 * Snaps a stopped WheelView forward to the next row (the stop was past half a row) and reports the selection.
 */
public class SnapToNextRow implements Runnable {
    private final WheelView wheel;
    private final int mod;
    private final int div;

    public SnapToNextRow(WheelView wheel, int mod, int div) {
        this.wheel = wheel;
        this.mod = mod;
        this.div = div;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, wheel.lastScrollY - mod + wheel.itemHeight);
        wheel.selectedIndex = div + wheel.offset + 1;
        WheelView.dispatchSelected(wheel);
    }
}
