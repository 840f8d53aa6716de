/*
 * dpToPx delegates to the blankj SizeUtils.dp2px, which scales the value by screen density.
 */
package app.lib.common.shared.util;

public class SizeUtils {
    public static int dpToPx(float dp) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dp);
    }
}
