/*
 * Stand-in for the licence check. The key "none" says that the app has no licence to check; any
 * other key would need the licence server, which always refuses here.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;

final class InterstitialGate {

    boolean isLicensed(Activity activity, String key) {
        return "none".equals(key);
    }
}
