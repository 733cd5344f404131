/*
 * Carries a Palette through Java serialization. writeObject writes the swatch count, then each
 * swatch's RGB and population, then the target count and one text key per target. readObject
 * resolves those keys through a static table built from the six stock Palette targets and the
 * eight SwatchType targets. Keys are derived from each target's tuning values, so the writing and
 * reading sides must produce identical keyFor strings.
 */
package com.mivorio.dev660614.app689287;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializedPalette implements Serializable {
    /**
     * Maps each key to its target and is filled once in the static block. Two targets with
     * identical tuning values would share a key, and the later put would replace the earlier one.
     */
    private static final Map<String, android.support.v7.graphics.Target> colorKeys = new HashMap<String, android.support.v7.graphics.Target>();

    static {
        // Only these fourteen targets can be restored. colorKeys.get returns null for any key
        // outside this table.
        colorKeys.put(keyFor(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        colorKeys.put(keyFor(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        colorKeys.put(keyFor(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        colorKeys.put(keyFor(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        colorKeys.put(keyFor(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        colorKeys.put(keyFor(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);

        colorKeys.put(keyFor(SwatchType.FIRST), SwatchType.FIRST);
        colorKeys.put(keyFor(SwatchType.SECOND), SwatchType.SECOND);
        colorKeys.put(keyFor(SwatchType.THIRD), SwatchType.THIRD);
        colorKeys.put(keyFor(SwatchType.FOURTH), SwatchType.FOURTH);
        colorKeys.put(keyFor(SwatchType.FIFTH), SwatchType.FIFTH);
        colorKeys.put(keyFor(SwatchType.SIXTH), SwatchType.SIXTH);
        colorKeys.put(keyFor(SwatchType.SEVENTH), SwatchType.SEVENTH);
        colorKeys.put(keyFor(SwatchType.EIGHTH), SwatchType.EIGHTH);
    }

    /**
     * Package-visible: it holds the palette to write and, after readObject, the rebuilt one.
     * SerializedPaletteDecoder reads it directly.
     */
    android.support.v7.graphics.Palette palette;

    public SerializedPalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Values are appended in Java's default text form. For example, a non-exclusive target with
     * population weight 0.5 gives a key starting "false_0.5_".
     */
    private static String keyFor(android.support.v7.graphics.Target c) {
        // Joins ten values with "_" in a fixed order: exclusive, population and lightness weights,
        // lightness min/target/max, saturation weight, saturation min/target/max. Reordering them
        // changes every key.
        StringBuilder builder = new StringBuilder();
        builder.append(c.isExclusive());
        builder.append("_").append(c.getPopulationWeight());
        builder.append("_").append(c.getLightnessWeight());

        builder.append("_").append(c.getMinimumLightness());
        builder.append("_").append(c.getTargetLightness());
        builder.append("_").append(c.getMaximumLightness());

        builder.append("_").append(c.getSaturationWeight());

        builder.append("_").append(c.getMinimumSaturation());
        builder.append("_").append(c.getTargetSaturation());
        builder.append("_").append(c.getMaximumSaturation());
        return builder.toString();
    }

    /**
     * Palette itself is not Serializable: its swatches and the keys of its targets are written
     * instead.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Neither defaultWriteObject nor defaultReadObject is called, so only these hand-written
        // values go into the stream. The field order here must match readObject exactly.
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            // Targets are stored by key and not as objects, so only targets present in colorKeys
            // survive the round trip.
            out.writeUTF(keyFor(target));
        }
    }

    /**
     * Rebuilds the palette from the stored swatches, with each target looked up in colorKeys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // The count comes first, and a count of zero or less reads no swatches.
        for (int count = in.readInt(); count > 0; count--) {
            // Java evaluates arguments left to right, so the first readInt is the RGB and the
            // second the population, matching the write order.
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder =
                new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(colorKeys.get(in.readUTF()));
        }
        // generate scores the stored swatches against the restored targets again, so each target's
        // chosen swatch is recomputed rather than read from the stream.
        palette = builder.generate();
    }
}
