package com.mivorio.dev660614.app689287;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets a loaded drawable only while the view still carries the expected tag. A view reused for
 * another image keeps its own.
 */
public final class TagCheckingImageCallback implements CaptionHelper.ImageCallback {
    private final SoftReference<ImageView> imageRef;
    private final String expectedTag;

    public TagCheckingImageCallback(ImageView view, String tag) {
        // Soft reference: once the view is cleared, the result is dropped.
        this.imageRef = new SoftReference<>(view);
        this.expectedTag = tag;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable icon) {
        ImageView image = this.imageRef.get();
        if (image != null) {
            Object tag = image.getTag();
            // Null or non-String tags never match, and neither does a null expectedTag.
            if (tag != null && tag instanceof String) {
                final String tagString = (String) tag;
                boolean tagMatched = (tagString == null) ?
                        true : tagString.equalsIgnoreCase(this.expectedTag);
                if (tagMatched) {
                    image.setImageDrawable(icon);
                    // Clear tag.
                    image.setTag(null);
                }
            }
        }
    }
}
