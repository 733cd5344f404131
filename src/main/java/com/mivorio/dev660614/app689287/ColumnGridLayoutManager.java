/*
 * GridLayoutManager that can raise its column count to fit the width of its RecyclerView.
 * Attaching stores a weak reference and recomputes the count from the one given at construction.
 * If the view has no width yet, a one-shot global layout listener redoes that after layout.
 * Detaching clears the reference, after which computeSpanCount returns its argument.
 */
package com.mivorio.dev660614.app689287;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    /**
     * The span count asked for at construction; every recomputation starts from it.
     */
    protected final int requestedSpanCount;
    /**
     * Weak so that a detached RecyclerView is not kept alive; it stays empty until attach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        requestedSpanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(requestedSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // The last span count set.
        this.spanCount = spanCount;
    }

    final protected int computeSpanCount(int startSpanCount) {
        int retSpanCount = startSpanCount;
        RecyclerView recyclerView = recyclerViewRef.get();
        if(recyclerView != null) {
            // No layout pass has happened yet, so the start count is returned for now and
            // SpanCountUpdater applies the real one later.
            if(recyclerView.getWidth() == 0) {
                ViewTreeObserver observer = recyclerView.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if(DeviceUtils.useAdaptiveColumns(context)) {
                    final int ITERATE_COUNT = 9;
                    int viewWidth = recyclerView.getWidth();
                    int optColWidth = DeviceUtils.getReferenceWidth(context) / startSpanCount;
                    int minWidthDiff = Integer.MAX_VALUE;
                    int prevWidthDiff = Integer.MAX_VALUE;
                    int minDiffSpan = startSpanCount;
                    // Tries up to 9 counts upward and keeps the one whose column width is nearest
                    // the reference width divided by startSpanCount, which must be nonzero. E.g. a
                    // target of 1080/2 = 540 with view width 1600 gives diffs 260, 7, then 140;
                    // 140 is above 7, so the loop stops and 3 is returned.
                    for(int index = 0; index < ITERATE_COUNT; index++) {
                        int span = startSpanCount + index;
                        int columnWidth = viewWidth / span;
                        int diff = Math.abs(columnWidth - optColWidth);
                        if(diff < minWidthDiff) {
                            minWidthDiff = diff;
                            minDiffSpan = span;
                        } else if(diff > prevWidthDiff) {
                            // The difference is growing again, so stop iterating
                            break;
                        }
                        prevWidthDiff = diff;
                    }
                    retSpanCount = minDiffSpan;
                }
            }
        }
        return retSpanCount;
    }

    /**
     * Removes itself first so later layouts do not recompute, then sets the count on the view's
     * current layout manager, which must be a GridLayoutManager.
     */
    final protected class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;
        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
        @Override
        public final void onGlobalLayout() {
            // The newer removal method exists only from API 16 on.
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager lm = (GridLayoutManager)recyclerView.getLayoutManager();
            lm.setSpanCount(computeSpanCount(requestedSpanCount));
        }
    }

}
