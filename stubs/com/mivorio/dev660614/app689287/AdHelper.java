/*
 * Stand-in for the ad service: it counts what the app asks of it and shows no ad.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdHelper {
    static boolean initialized;
    static int adsRequested;
    static int dashboardsCreated;

    static void init() {
        initialized = true;
    }

    static void loadAd(Activity activity, LinearLayout adLayout) {
        adsRequested++;
    }

    static void onDashboardCreated() {
        dashboardsCreated++;
    }
}
