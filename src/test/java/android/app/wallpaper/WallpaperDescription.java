package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method signature.
 * SDK 35 lacks it, and without this empty class WallpaperManager cannot load under the tests.
 */
public final class WallpaperDescription {
}
