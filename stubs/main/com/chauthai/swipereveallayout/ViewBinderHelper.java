// Stand-in for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout, not served): keeps each row's
// open/closed state by item id across recycled views, and can keep only one row open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the published SwipeRevealLayout ViewBinderHelper, which also offers openLayout,
 * lockSwipe, unlockSwipe, saveStates and restoreStates, this stub has only setOpenOnlyOne, bind
 * and closeLayout.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layout.setStateListener(null);
        layouts.put(id, layout);
        if (Boolean.TRUE.equals(openStates.get(id))) layout.open(false);
        else layout.close(false);
        layout.setStateListener(opened -> {
            openStates.put(id, opened);
            if (opened && openOnlyOne) {
                for (String other : layouts.keySet().toArray(new String[0])) {
                    if (!other.equals(id)) closeLayout(other);
                }
            }
        });
    }

    public void closeLayout(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }
}
