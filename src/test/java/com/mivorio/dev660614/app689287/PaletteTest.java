/*
 * Tests the palette load path. PNG bytes made by png() are decoded by PaletteStreamDecoder into a
 * palette with eight custom targets. PaletteStreamEncoder writes that palette back to bytes, which
 * the same decoder must read into equal swatches. A shared decoder instance serves every test. A
 * separate test checks that PaletteTarget asks Glide for the original size and passes the palette
 * to its callback, if there is one.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Native graphics mode is needed so bitmaps really hold pixels and PNG compression produces real
 * image bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * Order matters: the decoded palette's target list must equal this array element by element.
     */
    private static final Target[] SWATCH_TYPES = { SwatchType.FIRST, SwatchType.SECOND, SwatchType.THIRD,
            SwatchType.FOURTH, SwatchType.FIFTH, SwatchType.SIXTH, SwatchType.SEVENTH, SwatchType.EIGHTH };

    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(),
            new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.DEFAULT));

    /**
     * Each colour fills a stripe 10 px wide and 40 px tall; x / 10 picks the stripe, so with four
     * colours x = 25 gets colors[2] in a 40×40 image.
     */
    private static byte[] png(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(10 * colors.length, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, colors[x / 10]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] bytes) throws IOException {
        // The decoder is asked for a 40×40 result, and its resource holds the Palette.
        return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 40, 40).get();
    }

    @Test
    public void paletteSurvivesTheStreamRoundTrip() throws Exception {
        Palette palette = decode(png(Color.rgb(200, 30, 30), Color.rgb(20, 40, 120), Color.rgb(250, 240, 150), Color.rgb(90, 160, 90)));
        assertEquals(Arrays.asList(SWATCH_TYPES), palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Resource<Palette> resource = new com.bumptech.glide.load.resource.SimpleResource<>(palette);
        assertTrue(new PaletteStreamEncoder(new SerializedPaletteEncoder()).encode(resource, out));
        // The encoded stream is expected to start with a 0 byte, which the decoder must tell apart
        // from PNG data on the way back in.
        assertEquals(0, out.toByteArray()[0]);

        Palette copy = decode(out.toByteArray());
        // After the round trip both the swatch list and the swatch chosen for each of the eight
        // targets must match.
        assertEquals(palette.getSwatches(), copy.getSwatches());
        for (Target target : SWATCH_TYPES) {
            assertEquals(palette.getSwatchForTarget(target), copy.getSwatchForTarget(target));
        }
    }

    @Test
    public void imageThatTheFiltersEmptyStillHasSwatches() throws Exception {
        // Palette's default filter drops near-black colours, yet an all-black image is still
        // expected to give a black first swatch rather than an empty list.
        assertEquals(Color.BLACK, decode(png(Color.BLACK)).getSwatches().get(0).getRgb());
    }

    @Test
    public void badStreamsAreIOExceptions() {
        // Short streams that begin with 0 must fail with IOException, not with another exception
        // or a null result.
        for (byte[] bytes : new byte[][] { { 0, 1, 2 }, { 0, 0, 1, 2, 3 } }) {
            try {
                decode(bytes);
                fail();
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void paletteTargetAsksOriginalSizeAndHandsOnPalette() {
        final int[] size = new int[2];
        // A null callback is accepted for the size query.
        new PaletteTarget(null).getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // Both dimensions are SIZE_ORIGINAL, so Glide is asked not to scale the image before the
        // palette is built.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 10)));
        final Palette[] delivered = new Palette[1];
        new PaletteTarget(new PaletteCallback() {
            @Override
            public void onPaletteGenerated(Palette generated) {
                delivered[0] = generated;
            }
        }).onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
        // With no callback, a ready palette must be dropped without throwing.
        new PaletteTarget(null).onResourceReady(palette, null);
    }
}
