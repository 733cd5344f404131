/*
 * Recolours a menu item's icon with a tint. A null item, or an item without an icon, is left
 * unchanged.
 */
package com.mivorio.dev660614.app689287;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        final Drawable normalDrawable = item != null ? item.getIcon() : null;
        if (normalDrawable != null) {
            // The icon is wrapped and mutated so the tint lands on this icon's own state. That way
            // other drawables loaded from the same resource are not recoloured. The tinted wrapper
            // then replaces the item's icon.
            final Drawable wrapDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(normalDrawable);
            android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapDrawable.mutate(), color);
            item.setIcon(wrapDrawable);
        }
    }
}
