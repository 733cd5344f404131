package com.mivorio.dev660614.app689287;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteStreamEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodeStream(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource,
                                 OutputStream output) {
        // Returns false when writing fails. Otherwise returns the inner encoder's result.
        boolean result = false;
        try {
            // PaletteStreamDecoder sees this 0 byte and takes the stored-stream path, so the
            // payload must come right after it.
            output.write(0); // Magic constant indicating palette.
            result = this.paletteEncoder.a(resource, output);
        } catch (IOException e) {
            // Unable to write.
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodeStream((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
