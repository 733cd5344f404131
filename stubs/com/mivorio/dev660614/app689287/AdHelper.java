/*
 * Stand-in for the ad service: it is set up and told of each dashboard, and shows no ad.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdHelper {
    static boolean initialized;
    static int dashboardsCreated;

    static void init() {
        initialized = true;
    }

    /**
     * No ad is served, so the ad layout is hidden.
     */
    static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    static void onDashboardCreated() {
        dashboardsCreated++;
    }
}
