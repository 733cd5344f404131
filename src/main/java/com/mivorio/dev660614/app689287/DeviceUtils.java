/*
 * Display helpers: useAdaptiveColumns always returns true, and getReferenceWidth picks the shorter
 * side, so a 1080 by 1920 display gives 1080 in either orientation.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.util.DisplayMetrics;

final class DeviceUtils {

    static boolean useAdaptiveColumns(Context context) {
        return true;
    }

    /**
     * The screen's width in portrait: the narrower side of the display, in pixels.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
