package com.mivorio.dev660614.app689287;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readSerialized(
            InputStream is) throws IOException {
        try {
            // The constructor reads the stream header, so data not written by ObjectOutputStream
            // fails here.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializedPalette palette = (SerializedPalette) ois.readObject();
            return new c_2<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readSerialized((InputStream) source);
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
