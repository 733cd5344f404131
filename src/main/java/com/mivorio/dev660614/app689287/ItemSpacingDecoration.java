/*
 * Gives each RecyclerView item a 2dp gap on every side and pads the list itself by the same
 * amount, so the outer edges get a matching gap.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public ItemSpacingDecoration(Context context) {
        // Converts 2dp to pixels and rounds to nearest. At density 1.5 this is 3.5, which becomes
        // 3.
        mItemOffset = (int)(2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Left padding acts as a marker that the padding is already applied, so setPadding is not
        // repeated for every item. Turning off clip-to-padding lets items scroll through the
        // padded area instead of being cut at it.
        if (parent.getPaddingLeft() != mItemOffset) {
            parent.setPadding(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
            parent.setClipToPadding(false);
        }

        outRect.top = mItemOffset;
        outRect.bottom = mItemOffset;
        outRect.left = mItemOffset;
        outRect.right = mItemOffset;
    }
}
