/*
 * Reads assets through the app's content provider by URI and compares them with direct asset
 * reads. It covers the type, the bytes, the openable-columns cursor, the missing-file case, and
 * that writes are refused.
 */
package com.mivorio.dev660614.app689287;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * An asset path relative to the assets root; the provider URI is BASE followed by this path.
     */
    private static final String PHOTO = "Gallery109948/gallery_689287_660614_109948/photo_01.jpg";
    private static final String BASE = "content://com.mivorio.dev660614.app689287.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Copies the stream in 4 KB chunks until read returns -1, then closes it.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void servesSharedPhoto() throws Exception {
        Uri uri = Uri.parse(BASE + PHOTO);
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));
        // The type expected for this .jpg asset is image/jpeg.
        assertEquals("image/jpeg", resolver.getType(uri));
        // The streamed bytes must equal the asset byte for byte.
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last path segment, the size is the asset's length, and the
            // data column holds the bare file name rather than a path.
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset still yields a cursor with the three other columns, but with no size
            // column.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertEquals(3, cursor.getColumnCount());
        }
        try {
            resolver.openInputStream(uri);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message names the full URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }

    @Test
    public void writesChangeNothing() {
        Uri uri = Uri.parse(BASE + PHOTO);
        ContentValues values = new ContentValues();
        values.put(OpenableColumns.DISPLAY_NAME, "other.jpg");
        // Insert returns null and update and delete report zero rows, so the provider changes
        // nothing.
        assertNull(resolver.insert(uri, values));
        assertEquals(0, resolver.update(uri, values, null, null));
        assertEquals(0, resolver.delete(uri, null, null));
    }
}
