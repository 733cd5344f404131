/*
 * ImageView that sizes itself from its drawable's intrinsic aspect ratio. The constructor reads
 * four styled attributes: a bit mask choosing which dimension is derived, the id of an ancestor,
 * and width and height fractions of that ancestor. onMeasure takes the available size from the
 * measure specs minus padding, optionally shrinks it to the given fraction of the matching
 * ancestor, then passes EXACTLY specs to ImageView.onMeasure for the adjusted side or sides. With
 * no drawable, a mask of 0, or a drawable without a usable intrinsic size, the incoming specs are
 * passed through unchanged.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Bit 1 of the adjust mask. Alone, it keeps the width spec and derives the height from it;
     * together with bit 2, both sides are scaled to fit.
     */
    private final boolean adjustWidth;
    /**
     * Bit 2 of the adjust mask. Alone, it keeps the height spec and derives the width from it.
     */
    private final boolean adjustHeight;
    private final double heightRatio;
    private final double widthRatio;
    /**
     * Id of the ancestor whose size caps the available space; View.NO_ID when the attribute is
     * absent, which turns the cap off.
     */
    private final int parentId;
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // Mask values: 0 none, 1 width only, 2 height only, 3 both. The default 0 leaves all
        // measuring to ImageView.
        int adjust = a.getInt(0, 0);
        this.adjustWidth = (adjust & 1) == 1;
        this.adjustHeight = (adjust & 2) == 2;
        // Indices 0 to 3 must match the attribute order in
        // R.styleable.AspectRatioImageView.
        this.parentId = a.getResourceId(1, View.NO_ID);
        // Both ratios default to 1, and the ancestor cap is skipped when both are 1.
        this.widthRatio = a.getFloat(2, 1F);
        this.heightRatio = a.getFloat(3, 1F);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        // The spec size is used whatever the mode, and padding is removed up front, so the
        // drawable is later fitted into this content box.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - vPadding;

        // Limit the available size to a fraction of the given ancestor's size
        if(parentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            ViewParent parent = this.getParent();
            // The window's root parent is not a View, so the walk stops there.
            while(parent instanceof View) {
                View view = (View)parent;
                if(view.getId() == parentId) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if(lp != null) {
                        double parentWidth, parentHeight;
                        // A positive layout width is a fixed size. Otherwise, for match_parent or
                        // wrap_content, which are negative, the ancestor's last measured width is
                        // used. For example, a measured width of 1000 with ratio 0.5 and padding
                        // 20 gives 480.
                        if(lp.width > 0)
                            parentWidth = lp.width * widthRatio - hPadding;
                        else
                            parentWidth = view.getMeasuredWidth() * widthRatio - hPadding;
                        if (lp.height > 0)
                            parentHeight = (lp.height * heightRatio) - vPadding;
                        else
                            parentHeight = (view.getMeasuredHeight() * heightRatio) - vPadding;
                        // The ancestor can only tighten the limit. A non-positive result, or one
                        // larger than the spec size, is ignored.
                        if (parentHeight > 0 && maxHeight > parentHeight)
                            maxHeight = parentHeight;
                        if (parentWidth > 0 && maxWidth > parentWidth)
                            maxWidth = parentWidth;
                    }
                    // Stops at the first ancestor with the id, even when that ancestor has no
                    // layout params.
                    break;
                }
                parent = parent.getParent();
            }
        }
        Drawable d = getDrawable();
        if(d != null) {
            double w, h;
            if(adjustWidth && adjustHeight) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // Fits inside both limits. A 200x100 drawable with 300x300 limits gives scale
                    // min(1.5, 3) = 1.5, so 300x150 content plus padding is sent.
                    double scale = Math.min(Math.abs(maxWidth /w), Math.abs(maxHeight / h));
                    w *= scale;
                    h *= scale;
                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w + 0.5) + hPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (h + 0.5) + vPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if(adjustWidth) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
                if (w > 0) {
                    // The height follows the width limit. A 200x100 drawable with maxWidth 400
                    // gives 400*100/200 = 200, sent as an EXACTLY height plus vertical padding.
                    h = maxWidth * h;
                    h /= w;
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (h + 0.5) + vPadding,
                                    MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if(adjustHeight) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
                if (h > 0) {
                    // Mirrors the branch above. A 200x100 drawable with maxHeight 50 gives a width
                    // of 100.
                    w = maxHeight * w;
                    w /= h;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w + 0.5) + hPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
