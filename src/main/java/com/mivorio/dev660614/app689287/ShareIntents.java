/*
 * Builds a plain-text send intent holding the app name followed by its Play Store link, wrapped in
 * a chooser titled by the share_using string.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.Intent;

final class ShareIntents {

    /**
     * A chooser that shares the app's name and its store link.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
