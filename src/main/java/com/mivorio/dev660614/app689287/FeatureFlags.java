/*
 * Holds a compile-time constant flag, so isLocked always returns false.
 */
package com.mivorio.dev660614.app689287;

final class FeatureFlags {

    /**
     * Setting a wallpaper is open in this app; nothing locks it.
     */
    private static final boolean WALLPAPER_LOCKED = false;

    static boolean isLocked() {
        return WALLPAPER_LOCKED;
    }
}
