/*
 * Glide target that passes a loaded Palette to a PaletteCallback. Both dimensions are fixed at
 * Integer.MIN_VALUE, Glide's Target.SIZE_ORIGINAL value, so loads are requested at the source's
 * own size. The size is reported at once instead of waiting for a layout.
 */
package com.mivorio.dev660614.app689287;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    /**
     * Package-visible and not final. When it is null, onResourceReady drops the palette without
     * error.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Integer.MIN_VALUE for both width and height is the original-size pair that
        // Util.isValidDimensions accepts.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // When Util.isValidDimensions rejects the pair, the size request fails with IllegalArgumentException and
        // never reaches cb.
        if (!com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                + " width: " + this.width + " and height: " + this.height
                + ", either provide dimensions in the constructor or call override()");
        } else {
            // Reports the size synchronously, so the request can start straight away.
            cb.onSizeReady(this.width, this.height);
        }
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // Unchecked cast: the request must be one that produces a Palette.
        final android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        // Reading the field once means the null check and the call see the same callback, even if
        // the field is changed in between.
        final PaletteCallback currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onPaletteGenerated(palette);
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
