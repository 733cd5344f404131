package com.mivorio.dev660614.app689287;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either a raw image or a stream written by PaletteStreamEncoder, telling them apart by the
 * first byte.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeStream(
            InputStream stream, int width, int height) throws IOException {
        boolean supportMarkReset = stream.markSupported();
        if (!supportMarkReset) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A read limit of 1 is enough because only one byte is read before reset().
        stream.mark(1); // Read first byte.
        // Any non-zero first byte takes the image path, including -1 for an empty stream. A 0 is
        // the marker PaletteStreamEncoder writes.
        boolean isBitmap = stream.read() != 0;
        stream.reset(); // Undo read.

        if (isBitmap) {
            final com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(stream, width, height);
            try {
                final Bitmap candidate = bitmap.a();
                final android.support.v7.d.b impl = new android.support.v7.d.b.a(candidate)
                        .a()
                        .a(SwatchType.FIRST)
                        .a(SwatchType.SECOND)
                        .a(SwatchType.THIRD)
                        .a(SwatchType.FOURTH)
                        .a(SwatchType.FIFTH)
                        .a(SwatchType.SIXTH)
                        .a(SwatchType.SEVENTH)
                        .a(SwatchType.EIGHTH)
                        .b();
                // If the first build's a list is empty, an identically configured builder is built
                // again with its a list cleared first.
                if (Collections.unmodifiableList(impl.a).isEmpty()) {
                    final android.support.v7.d.b.a fallback = new android.support.v7.d.b.a(candidate)
                            .a()
                            .a(SwatchType.FIRST)
                            .a(SwatchType.SECOND)
                            .a(SwatchType.THIRD)
                            .a(SwatchType.FOURTH)
                            .a(SwatchType.FIFTH)
                            .a(SwatchType.SIXTH)
                            .a(SwatchType.SEVENTH)
                            .a(SwatchType.EIGHTH);
                    fallback.a.clear();
                    return new c_2<>(fallback.b());
                } else {
                    return new c_2<>(impl);
                }
            } finally {
                // Runs on both returns and on any exception.
                bitmap.c();
            }
        } else {
            // Consumes the 0 marker so the inner decoder starts at the payload. A different byte,
            // or end of stream, is rejected.
            final int b = stream.read();
            if (b != 0) {
                throw new IOException("Cannot read palette magic.");
            } else {
                return this.paletteDecoder.a(stream, width, height);
            }
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // A source that is not an InputStream fails with ClassCastException.
        return decodeStream((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        // Derived from the class name, so renaming the class changes this value.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
