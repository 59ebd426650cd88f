/*
 * Static helpers that read the system Resources' display metrics on every call, so they need no
 * Context.
 */
package com.web.old.fly.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, from the system's display metrics.
 */
public class CDisplayUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds half up. For example, 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dp2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
