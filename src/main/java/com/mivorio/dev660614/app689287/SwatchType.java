/*
 * Builds eight palette targets, each covering an equal eighth of the lightness range.
 */
package com.mivorio.dev660614.app689287;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one per band of lightness from dark to light.
 */
final class SwatchType {
    static final Target FIRST = lightnessBand(0);
    static final Target SECOND = lightnessBand(1);
    static final Target THIRD = lightnessBand(2);
    static final Target FOURTH = lightnessBand(3);
    static final Target FIFTH = lightnessBand(4);
    static final Target SIXTH = lightnessBand(5);
    static final Target SEVENTH = lightnessBand(6);
    static final Target EIGHTH = lightnessBand(7);

    private static Target lightnessBand(int index) {
        // Each band is one eighth wide and aims at its middle: index 2 gives minimum 0.25, target
        // 0.3125 and maximum 0.375, and index 7 ends at 1.0.
        final float width = 1f / 8;
        return new Target.Builder()
                .setMinimumLightness(index * width)
                .setTargetLightness((index + 0.5f) * width)
                .setMaximumLightness((index + 1) * width)
                .build();
    }
}
