/*
 * Drives the launched gallery through browsing, opening a photo, the long-press menu, sharing, and
 * the set-as-wallpaper flow with its permission, chooser and failure branches. A fake MediaStore
 * provider records inserted paths, so tests can check that copies were registered and can control
 * which lookups succeed. Each test starts from a fresh launch in startGallery. longPress and
 * setAsWallpaper open a tile's menu and pick its first item.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String FOLDER = "Gallery109948/gallery_689287_660614_109948/";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Stands in for the device's MediaStore, which lets legacy apps record a file's path. */
    public static class MediaRows extends ContentProvider {
        /**
         * Inserted paths, in order; a path's row id is its position plus one.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has whatever columns the caller asked for, and gets one row only when the
            // first selection argument is a recorded path.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (paths.contains(args[0])) {
                // The row id for the path: the first recorded path gives 1, the second gives 2.
                cursor.addRow(new Object[] { paths.indexOf(args[0]) + 1 });
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the new list size, matching the ids that query returns, so the second
            // insert yields id 2.
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }

    /** A gallery whose first photo is missing from the assets. */
    public static class MissingPhotoGallery extends Gallery109948 {
        @Override
        public Resources getResources() {
            // Every string array this activity reads has its first entry replaced, not only the
            // photo list.
            final Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    String[] files = base.getStringArray(id);
                    files[0] = "missing.jpg";
                    return files;
                }
            };
        }
    }

    private MediaRows mediaStore;
    private Application app;
    private Gallery109948 gallery;
    private RecyclerView recycler;

    @Before
    public void startGallery() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered under the MediaStore authority before launch, so the app's media queries and
        // inserts reach MediaRows.
        mediaStore = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        gallery = (Gallery109948) AppStartTest.launch();
        // The recycler is looked up once here; tests that swap the gallery reassign it.
        recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /**
     * Idling after the long click lets the menu dialog show before it is fetched as the latest
     * dialog.
     */
    private AlertDialog longPress(int tile) {
        assertTrue(recycler.getChildAt(tile).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private MenuItem menuItem(AlertDialog menu, int index) {
        // Menu rows are MenuItem objects, so their group and item ids can be checked.
        return (MenuItem) menu.getListView().getAdapter().getItem(index);
    }

    private void setAsWallpaper(int tile) {
        // Item 0 of the menu is Set as wallpaper.
        shadowOf(longPress(tile)).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            // available is taken as the whole asset length, and the assertion fails if one read
            // returns fewer bytes.
            byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    private File wallpaperFolder() {
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one folder under Pictures is expected, and it holds the copied wallpapers.
        assertEquals(1, folders.length);
        return folders[0];
    }

    @Test
    public void browseShowsEveryThumbnailInSquareTiles() throws Exception {
        AppStartTest.awaitImages(recycler);
        // 320 px wide: sides of 106 give 3.02 columns, so 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(1, recycler.getItemDecorationCount());
        String[] thumbs = gallery.getResources().getStringArray(R.array.Gallery109948_photo_index_files);
        assertEquals(thumbs.length, recycler.getChildCount());
        for (int i = 0; i < thumbs.length; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // The decoded thumbnail bitmap is 120 px wide, larger than the 80 px tile it fills.
            assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }
        // The ad container stays empty.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());

        // A recycled tile now waiting for another file keeps its own image.
        ImageView recycled = new ImageView(gallery);
        recycled.setTag(FOLDER + "thumb_02.jpg");
        new TagCheckingImageCallback(recycled, FOLDER + "thumb_01.jpg").onImageLoaded(new BitmapDrawable());
        assertNull(recycled.getDrawable());
    }

    @Test
    public void tapOpensFullPhoto() throws Exception {
        // Tile 4 is the fifth photo, and its index is passed unchanged as index_position.
        recycler.getChildAt(4).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery109948_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("index_position", -1));

        Gallery109948_Content content = Robolectric.buildActivity(Gallery109948_Content.class, intent).setup().get();
        PhotoView photo = (PhotoView) content.findViewById(R.id.photo);
        // Sleeping before each idle lets the background decode finish and its posted callback run,
        // for at most about five seconds.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The full photo is 480 px wide, unlike the 120 px thumbnail, which shows the full file
        // was loaded.
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // A null tag shows the view no longer waits for a file.
        assertNull(photo.getTag());
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        AlertDialog menu = longPress(3);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        // Two entries: set as wallpaper in group 1, and share in group 3 with item id 3.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        assertEquals(1, menuItem(menu, 0).getGroupId());
        assertEquals("Set as wallpaper", menuItem(menu, 0).getTitle().toString());
        assertEquals(3, menuItem(menu, 1).getGroupId());
        assertEquals(3, menuItem(menu, 1).getItemId());
    }

    @Test
    public void shareSendsProviderUriOfFullPhoto() {
        // Item 1 of the menu is Share.
        shadowOf(longPress(2)).clickOnItem(1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Tile 2 is the third photo, so the stream points at photo_03.jpg through the provider.
        assertEquals(Uri.parse("content://com.mivorio.dev660614.app689287.provider.FileAssetProvider/" + FOLDER + "photo_03.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperCopiesPhotoAndOffersSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // The same tile twice, to show that the second copy gets a new file name.
        setAsWallpaper(1);
        setAsWallpaper(1);

        File folder = wallpaperFolder();
        assertArrayEquals(asset(FOLDER + "photo_02.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        // The first name is taken, so the second copy gets the next one.
        assertArrayEquals(asset(FOLDER + "photo_02.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The first broadcast asks the media scanner to index the first copy.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), broadcasts.get(0).getData().getPath());

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // MediaRows gave id 2 to the second copy, so the set-as intent points at that row.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());
        // The second copy's path is the second recorded row.
        assertEquals(new File(folder, "wallpaper1.jpg").getPath(), mediaStore.paths.get(1));
    }

    @Test
    public void withoutPermissionExplainsThenRequestsIt() {
        shadowOf(app).denyPermissions(WRITE);
        // With a rationale due, the gallery first shows an explanation dialog instead of
        // requesting the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        setAsWallpaper(0);
        android.support.v7.app.AlertDialog explanation = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the explanation without requesting the permission.
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        setAsWallpaper(0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 is the code the later test passes to onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        // Only the write permission is requested.
        assertArrayEquals(new String[] { WRITE }, request.requestedPermissions);
    }

    @Test
    public void permissionResultDecidesWhetherToCopy() {
        shadowOf(app).denyPermissions(WRITE);
        setAsWallpaper(5);
        // With the permission denied and no rationale set, the request goes out at once.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // A result of -1 is PERMISSION_DENIED, so no folder appears under Pictures.
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { -1 });
        String[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertTrue(folders == null || folders.length == 0);

        shadowOf(app).grantPermissions(WRITE);
        // A result of 0 is PERMISSION_GRANTED, and the copy of tile 5's photo then happens.
        gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { 0 });
        assertTrue(new File(wallpaperFolder(), "wallpaper.jpg").exists());
    }

    @Test
    public void withoutSetAsActivityOpensLiveChooser() {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checking on, only intents registered with the package manager resolve, and
        // the set-as chooser has no handler.
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "LiveWallpaperChooser";
        // Only the live wallpaper chooser resolves, so the gallery starts it instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        setAsWallpaper(0);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAnyChooserSetsWallpaperAndToastsOnlyOwnChange() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        // A change broadcast before the app sets anything shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        setAsWallpaper(0);
        // With no chooser at all, the photo is set through WallpaperManager directly.
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast appears only for the change that follows the app's own set.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePhotoToastsFailure() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        // A gallery whose first photo is missing replaces the one launched in startGallery.
        gallery = Robolectric.buildActivity(MissingPhotoGallery.class).setup().get();
        recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        setAsWallpaper(0);
        // Nothing was copied, so no row is made and nothing is offered; with a row found, the
        // set-as chooser is missing, so the photo is read for WallpaperManager and fails.
        assertEquals(0, mediaStore.paths.size());

        // Recording a path makes the next lookup find a row; the first entry under Pictures is
        // taken as the wallpaper folder.
        mediaStore.paths.add(new File(pictures.listFiles()[0], "wallpaper.jpg").getPath());
        setAsWallpaper(0);
        // With a row found, the flow reaches the photo read, which fails on the missing asset.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
