/*
 * Stand-in for the ad service's banner manager: the banner slot is offered to the app's banner
 * handler, which declines, so the slot stays empty.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdManager {

    static void attachBanner(Activity activity, LinearLayout bannerLayout) {
        BasePanelHandler handler = new NoOpBannerHandler();
        if (bannerLayout != null && handler.shouldShow()) {
            handler.onActivityGroup(activity, bannerLayout, 0);
        }
    }
}
