/*
 * Full-screen viewer: onCreate builds the layout through the base class, reads the position extra,
 * and loads that photo into a PhotoView, either from the cache or in the background.
 */
package com.mivorio.dev660614.app689287;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows the full image at the extra "index_position" of Gallery109948_photo_files.
 */
public class Gallery109948_Content extends MivorioActivity {
    /**
     * Static, so every instance of this screen shares one gate.
     */
    private static InterstitialGate helper = new InterstitialGate();

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery109948_activity_title);
    }

    @Override
    protected final boolean hasLicense() {
        return helper.isLicensed(this, "none");
    }

    @Override
    protected final boolean isAdSupported() {
        return false;
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeLayout();

        // A missing extra means the first photo; the position must lie within the photo file
        // array.
        int position = getIntent().getIntExtra("index_position", 0);
        String photoFile = "Gallery109948/gallery_689287_660614_109948/"
                + getResources().getStringArray(R.array.Gallery109948_photo_files)[position];
        PhotoView photo = findViewById(R.id.photo);
        // As in the gallery, the tag marks the file this view waits for.
        photo.setTag(photoFile);
        BitmapDrawable bitmap = CaptionHelper.create(this).loadBitmap(photoFile, new PhotoViewTagCallback(photo, photoFile));
        // A cache hit is shown at once and the tag is cleared, because the callback is then never
        // called.
        if (bitmap != null) {
            photo.setImageDrawable(bitmap);
            photo.setTag(null);
        }
    }
}
