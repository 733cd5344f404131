/*
 * Glide decoder for a stream that holds either raw image data or a palette cached earlier, told
 * apart by peeking at the first byte. A zero byte marks a palette in the layout
 * PaletteStreamEncoder writes; it is consumed and the rest goes to the wrapped palette decoder.
 * Any other first byte means an image: it is decoded to a Bitmap and scored against the eight
 * SwatchType targets, and the bitmap resource is released afterwards.
 */
package com.mivorio.dev660614.app689287;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {
    /**
     * Reads the palette bytes that follow the zero marker.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    /**
     * Decodes the raw image when the first byte is not zero.
     */
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
                                com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodeStream(
            InputStream stream, int width, int height) throws IOException {
        // Peeking at the first byte needs mark and reset, so a stream without mark support is
        // wrapped in a BufferedInputStream.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // On an empty stream read() returns -1, which is not zero, so empty input goes to the
        // bitmap decoder.
        stream.mark(1); // Read first byte.
        boolean isBitmap = stream.read() != 0;
        stream.reset(); // Undo read.

        // Image data whose first byte is non-zero lands here; only the palette layout starts with
        // 0.
        if (isBitmap) {
            final com.bumptech.glide.load.engine.Resource<Bitmap> bitmap = bitmapDecoder.decode(stream, width, height);
            try {
                final Bitmap candidate = bitmap.get();
                // Targets are cleared first, so only the eight SwatchType targets are scored and
                // none of Palette's default targets are.
                final android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(candidate)
                        .clearTargets()
                        .addTarget(SwatchType.FIRST)
                        .addTarget(SwatchType.SECOND)
                        .addTarget(SwatchType.THIRD)
                        .addTarget(SwatchType.FOURTH)
                        .addTarget(SwatchType.FIFTH)
                        .addTarget(SwatchType.SIXTH)
                        .addTarget(SwatchType.SEVENTH)
                        .addTarget(SwatchType.EIGHTH)
                        .generate();
                // If the first build found no swatch, an identically configured builder is built again
                // with its filters cleared first.
                if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                    final android.support.v7.graphics.Palette.Builder fallback = new android.support.v7.graphics.Palette.Builder(candidate)
                            .clearTargets()
                            .addTarget(SwatchType.FIRST)
                            .addTarget(SwatchType.SECOND)
                            .addTarget(SwatchType.THIRD)
                            .addTarget(SwatchType.FOURTH)
                            .addTarget(SwatchType.FIFTH)
                            .addTarget(SwatchType.SIXTH)
                            .addTarget(SwatchType.SEVENTH)
                            .addTarget(SwatchType.EIGHTH);
                    // clearFilters drops the builder's default colour filter, so colours the first
                    // pass discarded can form swatches in the second pass.
                    fallback.clearFilters();
                    return new SimpleResource<>(fallback.generate());
                } else {
                    return new SimpleResource<>(palette);
                }
            } finally {
                // Runs whether palette generation returns or throws, so the decoded bitmap
                // resource is always released.
                bitmap.recycle();
            }
        } else {
            // The peek was undone by reset, so the zero marker is read here. This makes
            // paletteDecoder start at the first byte of the encoded palette.
            final int b = stream.read();
            if (b != 0) {
                throw new IOException("Cannot read palette magic.");
            } else {
                return this.paletteDecoder.decode(stream, width, height);
            }
        }
    }

    /**
     * The source is cast without a check, so a source that is not an InputStream throws
     * ClassCastException.
     */
    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodeStream((InputStream) source, width, height);
    }

    /**
     * Glide folds this id into its cache keys, so changing it stops entries written under the old
     * id from matching.
     */
    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
