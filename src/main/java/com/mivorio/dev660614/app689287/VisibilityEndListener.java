/*
 * Animation listener that sets a view GONE when the animation ends. The view is held through a
 * WeakReference, so the listener does not keep it alive; if the view has been collected, nothing
 * happens.
 */
package com.mivorio.dev660614.app689287;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int endVisibility;

    public VisibilityEndListener(View view) {
        this.viewRef = new WeakReference<View>(view);
        // The only constructor fixes the end visibility at GONE.
        this.endVisibility = View.GONE;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        View view = this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.endVisibility);
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
