/*
 * Fixed-answer BasePanelHandler. All three boolean hooks, shouldShow, onActivityView and
 * onActivityGroup, return false, and priority is 0. Nothing is stored and none of the passed
 * activities or views are modified.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpListHandler extends BasePanelHandler {

    @Override
    protected final boolean shouldShow() {
        return false;
    }

    @Override
    protected final boolean onActivityView(Activity activity, View contentView) {
        return false;
    }

    @Override
    public final boolean onActivityGroup(Activity activity, ViewGroup contentGroup, int layout) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}
