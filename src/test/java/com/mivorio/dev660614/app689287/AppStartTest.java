/*
 * Robolectric start-up test. launch resolves the launcher activity from the package manager and
 * drives it through setup. awaitImages polls until all the asynchronously loaded thumbnails are
 * bound. GalleryTest reuses both helpers.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android does: the application first, then the launcher activity that
 * the package manager resolves. Run alone (see README), it prints what the screen shows and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Idles the main looper until every thumbnail loaded off the main thread has arrived. */
    static void awaitImages(RecyclerView recycler) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds; on timeout it returns quietly
        // and the caller's assertions report the failure.
        for (int i = 0; i < 500; i++) {
            // Running the main looper delivers the callbacks posted by the image loader thread.
            shadowOf(Looper.getMainLooper()).idle();
            // An empty recycler counts as not ready, so a grid that is not yet laid out keeps
            // waiting.
            boolean all = recycler.getChildCount() > 0;
            for (int c = 0; c < recycler.getChildCount(); c++) {
                all &= ((ImageView) recycler.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (all) return;
            // Sleeping gives the background decoder time to work, since idling the looper alone
            // does not run it.
            Thread.sleep(10);
        }
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component's class name is loaded reflectively, so the test follows whatever activity
        // the manifest marks as launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views are laid out
        // when this returns.
        return Robolectric.buildActivity(main, launcher).setup().get();
    }

    @Test
    public void launcherOpensGalleryAfterApplication() throws Exception {
        // These three checks pass only if the application's own start-up ran before any activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());
        assertTrue(AdHelper.initialized);

        AppCompatActivity activity = (AppCompatActivity) launch();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        awaitImages(recycler);

        CharSequence title = activity.getSupportActionBar().getTitle();
        assertEquals("Wallpapers", title.toString());
        int tiles = activity.getResources().getStringArray(R.array.Gallery109948_photo_index_files).length;
        // Every thumbnail has a laid-out tile, so the whole grid fits on the test screen.
        assertEquals(tiles, recycler.getChildCount());

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + title + ", tiles shown: " + recycler.getChildCount()
                + ", screenshot: target/screenshot.png");
    }
}
