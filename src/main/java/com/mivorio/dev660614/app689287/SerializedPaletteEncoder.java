/*
 * Writes a Palette to a Glide output stream by wrapping it in SerializedPalette and serializing
 * that object. SerializedPaletteDecoder reads the result back.
 */
package com.mivorio.dev660614.app689287;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private static boolean writeSerialized(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data,
                                           OutputStream os) {
        // The wrapper is built outside the try block, so only IOExceptions from creating, writing
        // or flushing the object stream are turned into false.
        SerializedPalette surrogate = new SerializedPalette(data.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(surrogate);
            // The flush pushes buffered object data through to os. The object stream is not
            // closed, so os stays open for the caller.
            oos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
