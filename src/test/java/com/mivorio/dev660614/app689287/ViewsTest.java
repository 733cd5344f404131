/*
 * Tests the app's custom views and small drawing helpers under Robolectric with native graphics,
 * so drawables are really rasterised and their pixels can be read back. Shared helpers build
 * attribute sets from name/value pairs resolved against the app's attr resources. They also draw a
 * drawable into a bitmap and read one pixel in column 0, and measure a view under AT_MOST limits.
 * Each test builds its views on its own AppCompatActivity, created when the test instance is.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Pairs alternate attribute name and value, so an odd count runs past the array; an attribute
     * name unknown to the app resolves to id 0.
     */
    private AttributeSet attrs(String... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute(activity.getResources().getIdentifier(pairs[i], "attr", activity.getPackageName()), pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * Bounds are set to the whole bitmap before drawing, so the pixel read at x = 0, row y,
     * reflects the full drawable.
     */
    private static int pixel(Drawable drawable, int width, int height, int y) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, y);
    }

    private static int[] measure(View view, int width, int height) {
        // AT_MOST lets the view settle below the limit, so the expected sizes show what the view
        // itself chose.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
    }

    private AspectRatioImageView aspectView(String... pairs) {
        // The 200×100 drawable gives the 2:1 ratio that the sizes below are traced from.
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs(pairs));
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    @Test
    public void aspectRatioImageViewFollowsDrawableAndParentLimit() {
        // Under a 300×300 limit, adjusting both sides gives 300×150, and "width" alone still gives
        // height 150. "height" alone gives width 600 (300 × 2), above the limit, and no attribute
        // keeps the intrinsic 200.
        assertEquals(300, measure(aspectView("adjust", "width|height"), 300, 300)[0]);
        assertEquals(150, measure(aspectView("adjust", "width|height"), 300, 300)[1]);
        assertEquals(150, measure(aspectView("adjust", "width"), 300, 300)[1]);
        assertEquals(600, measure(aspectView("adjust", "height"), 300, 300)[0]);
        assertEquals(200, measure(aspectView(), 300, 300)[0]);

        // The ancestor with id share is 400 px wide, and widthRatio 0.5 caps the width at 200, so
        // the height becomes 100.
        AspectRatioImageView limited = aspectView("adjust", "width|height", "parentId", "@id/share", "widthRatio", "0.5");
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.share);
        parent.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        parent.addView(limited);
        assertEquals(200, measure(limited, 300, 300)[0]);
        assertEquals(100, measure(limited, 300, 300)[1]);

        // No ancestor has the id: the walk ends at the window and the limits stay as given.
        AspectRatioImageView unmatched = aspectView("adjust", "width|height", "parentId", "@id/about", "widthRatio", "0.5");
        // The view is attached to the window here so that its walk up the ancestors has an end.
        activity.setContentView(unmatched);
        assertEquals(300, measure(unmatched, 300, 300)[0]);
    }

    @Test
    public void tintableImageViewTintFollowsState() {
        TintableImageView plain = new TintableImageView(activity, attrs("tint", "#ff0000"));
        // A white source drawn through the view's filter shows the tint colour alone, here pure
        // red.
        assertEquals(Color.RED, pixel(tinted(plain), 4, 4, 0));

        TintableImageView stateful = new TintableImageView(activity, attrs("tint", "@android:color/primary_text_light"));
        ColorStateList list = AppCompatResources.getColorStateList(activity, android.R.color.primary_text_light);
        int enabled = pixel(tinted(stateful), 4, 4, 0);
        // For a colour state list, the tint must follow the view's current drawable state, and
        // disabling the view must change the colour.
        assertEquals(list.getColorForState(stateful.getDrawableState(), 0), enabled);
        stateful.setEnabled(false);
        int disabled = pixel(tinted(stateful), 4, 4, 0);
        assertNotEquals(enabled, disabled);
        assertEquals(list.getColorForState(stateful.getDrawableState(), 0), disabled);
    }

    private static Drawable tinted(TintableImageView view) {
        Drawable white = new ColorDrawable(Color.WHITE);
        white.setColorFilter(view.getColorFilter());
        return white;
    }

    @Test
    public void slidingPanelOpensAndClosesWithItsDuration() {
        RelativeLayout root = new RelativeLayout(activity);
        // The duration attribute is 500 ms, which the slide animation below is expected to carry.
        SlidingPanel panel = new SlidingPanel(activity, attrs("duration", "500"));
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 50));
        panel.setVisibility(View.GONE);
        root.addView(panel);
        activity.setContentView(root);

        // Opening without animation makes the panel visible and aligns it to the parent's bottom
        // edge.
        panel.setPanelOpen(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // An animated close keeps the panel visible while the 500 ms alpha-led set runs; idling
        // 600 ms passes its end, and the panel becomes GONE.
        panel.setPanelOpen(false, true);
        AnimationSet slide = (AnimationSet) panel.getAnimation();
        assertEquals(500, slide.getDuration());
        assertTrue(slide.getAnimations().get(0) instanceof AlphaAnimation);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, panel.getVisibility());

        panel.setPanelOpen(true, true);
        // A close without animation hides the panel at once, even right after an animated open.
        panel.setPanelOpen(false, false);
        assertEquals(View.GONE, panel.getVisibility());

        View view = new View(activity);
        // The listener hides its own view when any animation ends, whichever animation it is
        // handed.
        new VisibilityEndListener(view).onAnimationEnd(slide);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void columnGridLayoutManagerFitsColumnsToWidth() {
        // The display is 320 px wide, so columns aim at 320 / 2 = 160 px: 900 px holds 6 of 150.
        RecyclerView laidOut = new RecyclerView(activity);
        // This view gets its manager before it is attached or measured, to test the fallback span
        // count.
        RecyclerView unmeasured = new RecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(laidOut, new FrameLayout.LayoutParams(900, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        laidOut.setLayoutManager(manager);
        // The view is already laid out at 900 px, so the span count is fitted at once; detaching
        // and re-adding the view keeps it at 6.
        assertEquals(6, manager.getSpanCount());
        root.removeView(laidOut);
        root.addView(laidOut);
        assertEquals(6, manager.getSpanCount());

        ColumnGridLayoutManager later = new ColumnGridLayoutManager(activity, 2);
        unmeasured.setLayoutManager(later);
        root.addView(unmeasured, new FrameLayout.LayoutParams(900, 100));
        // Before any layout the width is unknown, so the given count of 2 holds until the main
        // looper runs a layout pass.
        assertEquals(2, later.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, later.getSpanCount());
    }

    @Test
    public void drawingHelpers() {
        Drawable gradient = GradientCache.getGradientDrawable();
        // The gradient is cached, so both calls return the same instance, which is transparent at
        // the top row.
        assertSame(gradient, GradientCache.getGradientDrawable());
        assertEquals(0, Color.alpha(pixel(gradient, 10, 100, 0)));
        // Compared as numbers with a tolerance of 0x03000000, which lets the alpha byte of the
        // bottom row differ by up to 3.
        assertEquals(Color.argb(229, 0, 0, 0), pixel(gradient, 10, 100, 99), 0x03000000);

        RoboMenuItem item = new RoboMenuItem();
        item.setIcon(new ColorDrawable(Color.WHITE));
        // A white icon drawn after tinting must show pure blue; an item without an icon keeps a
        // null icon, and a null item must not throw.
        MenuIconTinter.tintMenuIcon(item, Color.BLUE);
        assertEquals(Color.BLUE, pixel(item.getIcon(), 4, 4, 0));
        RoboMenuItem noIcon = new RoboMenuItem();
        MenuIconTinter.tintMenuIcon(noIcon, Color.BLUE);
        assertNull(noIcon.getIcon());
        MenuIconTinter.tintMenuIcon(null, Color.BLUE);

        RecyclerView parent = new RecyclerView(activity);
        Rect offsets = new Rect();
        new ItemSpacingDecoration(activity).getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        // Every item gets a 2 px offset on each side, and the decoration also sets a 2 px top
        // padding on the RecyclerView itself.
        assertEquals(new Rect(2, 2, 2, 2), offsets);
        assertEquals(2, parent.getPaddingTop());
    }

    @Test
    public void preferencesFragmentShowsEmptyScreen() {
        MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The preference list is shown even though no preference screen has been set.
        assertTrue(fragment.getListView().isShown());
        assertNull(fragment.getPreferenceScreen());
    }

    @Test
    public void smallTypes() {
        Parcel parcel = Parcel.obtain();
        // The item is created from a parcel with nothing written to it, then written and read
        // back, so AudioItem must round-trip from that state.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();

        for (BasePanelHandler handler : new BasePanelHandler[] { new NoOpBannerHandler(), new NoOpGridHandler(),
                new NoOpListHandler(), new NoOpMenuHandler(), new NoOpPanelHandler() }) {
            // Every no-op handler declines to show, handles neither a view nor a group, and has
            // priority 0.
            assertFalse(handler.shouldShow());
            assertFalse(handler.onActivityView(activity, new View(activity)));
            assertFalse(handler.onActivityGroup(activity, new LinearLayout(activity), 0));
            assertEquals(0, handler.getPriority());
        }
        LinearLayout banner = new LinearLayout(activity);
        // The banner stub offers the slot to NoOpBannerHandler, which declines, so the layout gets
        // no child.
        AdManager.attachBanner(activity, banner);
        assertEquals(0, banner.getChildCount());
    }
}
