/*
 * ImageView that applies a tint from its styleable attribute as a colour filter. The colour is
 * picked for the current drawable state, and it is picked again whenever that state changes if the
 * colour list varies by state.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha shape but replaces its colours with the tint colour.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initTint(context, attrs, defStyle);
    }

    private void applyTint() {
        // Uses colour 0, which is transparent, when no entry in the list matches the current
        // state.
        if (this.tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle) {
        try {
            if (context != null) {
                // Reads attribute 0, with defStyle as the default style attribute.
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                        context, attrs, R.styleable.TintableImageView, defStyle, 0);
                // A colour resource reference gives a non-zero id and is resolved through
                // AppCompatResources. A literal colour has no id, so it is read directly as a
                // colour state list.
                final int tintResId = a.getResourceId(0, 0);
                if (tintResId != 0) {
                    this.tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, tintResId);
                } else {
                    this.tintList = a.getColorStateList(0);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if ((this.tintList != null) && (this.tintList.isStateful()))
            applyTint();
    }
}
