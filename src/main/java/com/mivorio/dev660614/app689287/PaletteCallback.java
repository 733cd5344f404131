/*
 * Receives the Palette that PaletteTarget gets from a finished Glide load.
 */
package com.mivorio.dev660614.app689287;

public interface PaletteCallback {
    void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
