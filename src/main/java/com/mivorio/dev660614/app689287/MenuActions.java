/*
 * Static handlers for menu items plus a guarded activity start; both menu handlers return true to
 * mark the item as handled.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class MenuActions {

    /**
     * Up leaves this screen.
     */
    static boolean onHomeSelected(AppCompatActivity activity) {
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean onAboutSelected(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the dialog shows an empty message.
            version = "";
        }
        // A null button listener makes OK simply dismiss the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    /**
     * An intent that no activity handles is dropped instead of crashing.
     */
    static void startIntent(Activity activity, Intent intent) {
        try {
            // Other exceptions from startActivity still propagate; only the no-handler case is
            // caught.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing to start
        }
    }
}
