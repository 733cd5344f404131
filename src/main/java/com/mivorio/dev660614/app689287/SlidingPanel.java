/*
 * LinearLayout panel that slides in from, and out to, the bottom of a RelativeLayout parent.
 * setPanelOpen records the requested state. Opening pins the panel to the parent's bottom, makes
 * it visible, and can animate it up by its own height. Closing either plays a slide-down with a
 * fade and turns GONE when that ends, or turns GONE at once. The animation duration comes from a
 * styleable attribute, and SavedState carries a single int through a Parcel.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /**
     * Default of 300 ms, replaced in the constructor by attribute 0 of R.styleable.SlidingPanel
     * when it is set.
     */
    private int duration = 300;
    /**
     * The last requested state. setPanelOpen does nothing when asked for the state already
     * recorded.
     */
    private boolean open = false;
    /**
     * Loaded from R.anim.fade and added only to the slide-down set.
     */
    private Animation fadeAnimation = null;

    /**
     * Attached only to the slide-down animation. Until it fires, the closing panel stays visible
     * while it moves.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public final void onAnimationStart(Animation animation) {
        }

        public final void onAnimationEnd(Animation animation) {
            // Once the slide-down finishes, the panel also stops taking layout space.
            setVisibility(GONE);
        }

        public final void onAnimationRepeat(Animation animation) {
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled immediately after the single value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        this.duration = a.getInt(0, 300);
        a.recycle();
        this.fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelOpen(boolean expanded, boolean animate) {
        // Repeating the current state returns at once, so a second close does not restart a
        // running animation.
        if (expanded != this.open) {
            Rect localRect = new Rect();
            // getLocalVisibleRect returns false when no part of the panel is on screen. Closing
            // then hides it with no animation.
            boolean isShown = getLocalVisibleRect(localRect);
            Animation slideAnimation = null;
            // Passing true makes the set's interpolator apply to all of its child animations.
            AnimationSet animation = new AnimationSet(true);
            // The state is updated before any animation starts, so a call made during the
            // animation is compared against the new state.
            this.open = expanded;
            if (this.open) {
                // Slide up
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Replaces any earlier layout params on every open. These params only take effect
                // inside a RelativeLayout parent.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(VISIBLE);
                if (animate) {
                    // Starts one panel height below the final position; at height 200 the panel
                    // enters from 200 px down. Before the first layout getHeight is 0, so the
                    // panel does not visibly move.
                    slideAnimation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
                }
            } else if (animate && isShown) {
                // Slide down
                slideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                // The listener sets the panel GONE only after the slide ends.
                slideAnimation.setAnimationListener(this.hideListener);
                animation.addAnimation(this.fadeAnimation);
            } else {
                // Reached when closing without animation, or while the panel is off screen.
                setVisibility(GONE);
            }
            // Only the opening and slide-down branches set slideAnimation. The fade is added only
            // on slide-down, so it never plays on its own.
            if (animate && slideAnimation != null) {
                animation.addAnimation(slideAnimation);
                // Setting the duration on the set applies the configured duration to both the
                // slide and the fade.
                animation.setDuration(this.duration);
                animation.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animation);
            }
        }
    }

    /**
     * Holds a single int alongside the parent's saved state. It has a private constructor and is
     * created from a Parcel through CREATOR.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int savedValue;

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The superclass state is written first and savedValue after it; the Parcel
            // constructor reads them back in the same order.
            out.writeInt(this.savedValue);
        }

        private SavedState(Parcel in) {
            super(in);
            this.savedValue = in.readInt();
        }
    }
}
