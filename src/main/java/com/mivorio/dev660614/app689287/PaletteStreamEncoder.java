/*
 * Writes a palette to a Glide output stream as one zero byte followed by the wrapped encoder's
 * output. This is the layout PaletteStreamDecoder recognises by its first byte.
 */
package com.mivorio.dev660614.app689287;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteStreamEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodeStream(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource,
                                 OutputStream output) {
        // If writing the zero marker throws IOException, the wrapped encoder never runs and the
        // method returns false. Otherwise the wrapped encoder's own result is returned.
        boolean result = false;
        try {
            output.write(0); // Magic constant indicating palette.
            result = this.paletteEncoder.encode(resource, output);
        } catch (IOException e) {
            // Unable to write.
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        // The cast is unchecked, so only a Resource holding a Palette may be passed in.
        return encodeStream((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) data, os);
    }
}
