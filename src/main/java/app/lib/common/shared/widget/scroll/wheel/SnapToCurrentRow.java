/*
 * When run, it scrolls to lastScrollY minus mod and sets selectedIndex to div plus offset, then
 * calls dispatchSelected. For example, lastScrollY 130 and mod 30 scroll to 100, and div 2 with
 * offset 1 selects index 3.
 */
package app.lib.common.shared.widget.scroll.wheel;

import com.wd.box.nishang.ui.countdown.view.WheelView;

/**
 * Snaps a stopped WheelView back to the row it stopped in (less than half a row past it) and reports the selection.
 */
public class SnapToCurrentRow implements Runnable {
    private final WheelView wheel;
    private final int mod;
    private final int div;

    public SnapToCurrentRow(WheelView wheel, int mod, int div) {
        this.wheel = wheel;
        this.mod = mod;
        this.div = div;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, wheel.lastScrollY - mod);
        wheel.selectedIndex = div + wheel.offset;
        WheelView.dispatchSelected(wheel);
    }
}
