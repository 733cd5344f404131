/*
 * Finds where the running activity sits in a string-array resource of class names, and sends
 * toolbar menu selections on to MenuActions.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {

    /**
     * Builds each candidate as package name plus "." plus the array entry and returns the first
     * index whose text equals the context's runtime class name, or -1 if none match. For example,
     * entry "MainActivity" at index 0 matches only a context whose class is
     * "<package>.MainActivity". The context must be the activity itself, and entries for classes
     * in other packages never match.
     */
    static int findActivityIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String currentName = context.getClass().getName();
        String packageName = context.getPackageName() + ".";
        for (int i = 0, classNamesLength = classNames.length; i < classNamesLength; i++) {
            String className = classNames[i];
            if (currentName.equals(packageName + className)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true only when MenuActions reports that the home or about item was handled; every
     * other item id yields false, so the caller can pass it on.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = MenuActions.onHomeSelected(activity);
                break;
            case R.id.about:
                handled = MenuActions.onAboutSelected(activity);
                break;
            default:
                handled = false;
        }
        return handled;
    }
}
