/*
 * Static checks and launches for the system wallpaper screens; the live chooser check and the
 * launch both build their intent through liveChooserIntent.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class WallpaperHelper {

    /**
     * The system's crop-and-set screen, from API 19.
     */
    static boolean hasDirectSetter() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Whether an activity answers the live wallpaper chooser.
     */
    static boolean hasLiveChooser() {
        Context context = MivorioApplication.getAppContext();
        // Before the application context exists, this answers false without resolving anything.
        return context != null
                && liveChooserIntent().resolveActivity(context.getPackageManager()) != null;
    }

    static void openLiveChooser(Activity activity) {
        // Goes through startIntent, so on a device without the chooser this does nothing.
        MenuActions.startIntent(activity, liveChooserIntent());
    }

    private static Intent liveChooserIntent() {
        return new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
    }
}
