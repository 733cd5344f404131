package com.mivorio.dev660614.app689287;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stored through Java serialization. With no declared serialVersionUID, changing this class can
 * make earlier written data unreadable.
 */
final class SerializedPalette implements Serializable {
    private static final Map<String, android.support.v7.d.c> colorKeys = new HashMap<String, android.support.v7.d.c>();

    static {
        // Filled before the class is first used. Two entries with equal keys leave only the later
        // one.
        colorKeys.put(keyFor(android.support.v7.d.c.b), android.support.v7.d.c.b);
        colorKeys.put(keyFor(android.support.v7.d.c.a), android.support.v7.d.c.a);
        colorKeys.put(keyFor(android.support.v7.d.c.c), android.support.v7.d.c.c);
        colorKeys.put(keyFor(android.support.v7.d.c.e), android.support.v7.d.c.e);
        colorKeys.put(keyFor(android.support.v7.d.c.f), android.support.v7.d.c.f);
        colorKeys.put(keyFor(android.support.v7.d.c.d), android.support.v7.d.c.d);

        colorKeys.put(keyFor(SwatchType.FIRST), SwatchType.FIRST);
        colorKeys.put(keyFor(SwatchType.SECOND), SwatchType.SECOND);
        colorKeys.put(keyFor(SwatchType.THIRD), SwatchType.THIRD);
        colorKeys.put(keyFor(SwatchType.FOURTH), SwatchType.FOURTH);
        colorKeys.put(keyFor(SwatchType.FIFTH), SwatchType.FIFTH);
        colorKeys.put(keyFor(SwatchType.SIXTH), SwatchType.SIXTH);
        colorKeys.put(keyFor(SwatchType.SEVENTH), SwatchType.SEVENTH);
        colorKeys.put(keyFor(SwatchType.EIGHTH), SwatchType.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializedPalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    private static String keyFor(android.support.v7.d.c c) {
        // Joins ten values with "_" in a fixed order: j, i[2], i[1], h[0..2], i[0], g[0..2].
        // Reordering them changes every key.
        StringBuilder builder = new StringBuilder();
        builder.append(c.j);
        builder.append("_").append(c.i[2]);
        builder.append("_").append(c.i[1]);

        builder.append("_").append(c.h[0]);
        builder.append("_").append(c.h[1]);
        builder.append("_").append(c.h[2]);

        builder.append("_").append(c.i[0]);

        builder.append("_").append(c.g[0]);
        builder.append("_").append(c.g[1]);
        builder.append("_").append(c.g[2]);
        return builder.toString();
    }
}
