/*
 * Asset images are decoded on one shared background thread into a static LRU cache. Callers on any
 * screen read that same cache through short-lived instances made by create. The cache is bounded
 * by bitmap bytes, not by entry count.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the APK assets off the main thread and keeps them in a memory cache shared by
 * all screens.
 */
final class CaptionHelper {

    interface ImageCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    /**
     * The limit is an eighth of the heap ceiling in bytes, and sizeOf counts bitmap bytes to
     * match: with a 256 MB ceiling, about 32 MB of bitmaps stay cached before the least recently
     * used are evicted.
     */
    private static final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };
    /**
     * A single thread, so loads run one at a time in the order they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CaptionHelper(Context context) {
        // Only the application context is kept, so the helper itself holds no activity.
        this.context = context.getApplicationContext();
    }

    static CaptionHelper create(Context context) {
        return new CaptionHelper(context);
    }

    /**
     * Returns the cached drawable at once, or null; in that case a freshly loaded one reaches the
     * callback on the main thread. A file that cannot be read reaches no callback.
     */
    BitmapDrawable loadBitmap(final String assetPath, final ImageCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses for the same path before the first load finishes queue two decodes, and the
        // later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Resources resources = context.getResources();
                Bitmap bitmap;
                try (InputStream input = resources.getAssets().open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    return;
                }
                // decodeStream gives null for data it cannot decode; like a read error, this ends
                // the load without a callback.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
