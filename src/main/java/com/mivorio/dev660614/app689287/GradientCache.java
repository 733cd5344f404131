/*
 * Builds a rectangular drawable once and then returns it on later calls, so every caller shares
 * the same Drawable instance and its state. Its fill fades from transparent black at the top to
 * mostly opaque black at the bottom, following a cubic curve. A shader factory rebuilds the
 * gradient whenever the drawable's bounds change, so it always spans the full height.
 */
package com.mivorio.dev660614.app689287;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientCache {
    /**
     * Only one entry is ever stored, under the fixed key in getGradientDrawable. The capacity
     * counts entries, so that entry is not evicted by size.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        Drawable gradientDrawable = cache.get(-1526726204);
        if (gradientDrawable == null) {
            final int steps = 12;
            final PaintDrawable bg = new PaintDrawable();
            bg.setShape(new RectShape());
            // LinearGradient needs at least two colours, so the array length is never below 2.
            // With 12 steps the array has 12 stops.
            final int[] colors = new int[Math.max(steps, 2)];
            final int red = Color.red(0xE5000000);
            final int green = Color.green(0xE5000000);
            final int blue = Color.blue(0xE5000000);
            final int endAlpha = Color.alpha(0xE5000000);
            for (int i = 0; i < colors.length; i++) {
                // d runs evenly from 0 to 1 across the stops. Alpha is d cubed times the end alpha
                // 0xE5 (229). At i = 5, d ≈ 0.4545, cubed ≈ 0.0939, so alpha = 21 after
                // truncation. At i = 11, alpha = 229.
                float d = i * 1.0f / (colors.length - 1);
                final float easeOut = (float) Math.pow(d, 3.0);
                final int alpha = (int) (Math.max(0, Math.min(1, easeOut)) * endAlpha);
                colors[i] = Color.argb(alpha, red, green, blue);
            }
            final float x0 = 0.0f;
            final float y0 = 0.0f;
            final float x1 = 0.0f;
            final float y1 = 1.0f;
            // Start and end x are both 0 and y runs from 0 to the full height, so the gradient is
            // vertical. CLAMP repeats the end colours outside that range.
            bg.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(width * x0, height * y0,
                            width * x1, height * y1, colors, null, Shader.TileMode.CLAMP);
                }
            });
            cache.put(-1526726204, gradientDrawable = bg);
        }
        return gradientDrawable;
    }
}
