/*
 * Glide decoder that reads one Java-serialized SerializedPalette from the stream and returns its
 * Palette in a SimpleResource. Width and height are ignored.
 */
package com.mivorio.dev660614.app689287;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readSerialized(
            InputStream is) throws IOException {
        // Every failure, including I/O errors, an unknown class, or an object of the wrong type
        // (ClassCastException), becomes one IOException with the cause attached.
        try {
            // The ObjectInputStream is not closed here, so the source stream stays open for its
            // owner.
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializedPalette palette = (SerializedPalette) ois.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readSerialized((InputStream) source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
