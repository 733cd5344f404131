/*
 * Abstract handler contract with a visibility check, a priority, and two hooks that get an
 * activity's content either as a View or as a ViewGroup with a layout id.
 */
package com.mivorio.dev660614.app689287;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler that may fill a slot of an activity's layout.
 */
public abstract class BasePanelHandler {

    protected abstract boolean shouldShow();

    protected abstract boolean onActivityView(Activity activity, View contentView);

    public abstract boolean onActivityGroup(Activity activity, ViewGroup contentGroup, int layout);

    protected abstract int getPriority();
}
