/*
 * Implements BasePanelHandler with constant results. shouldShow, onActivityView and
 * onActivityGroup each return false, getPriority gives 0, and no activity, view or layout argument
 * is read or changed.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpGridHandler extends BasePanelHandler {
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
