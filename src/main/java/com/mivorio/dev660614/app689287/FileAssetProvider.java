/*
 * Content provider that exposes the app's bundled assets read-only, mapping a URI's path, minus
 * its leading slash, to an asset path. query answers with a single metadata row, while
 * openAssetFile and openTypedAssetFile hand out the asset's descriptor; the write methods change
 * nothing. Every type is reported as image/jpeg, whatever the asset is.
 */
package com.mivorio.dev660614.app689287;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate from the provider's context; every asset lookup goes through it.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {


        long fileLength = 0;
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

        if (path != null)
            try {
                // openFd works only for assets stored uncompressed in the package. For a missing
                // or compressed asset it throws, the error is dropped and the length stays 0.
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    fileLength = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {}

        final String[] columnsFd = new String[] {
                OpenableColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };

        final String[] columnsFdSize = new String[] {
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };


        // The SIZE column is present only when a nonzero length was read, so callers must not
        // assume it exists.
        MatrixCursor cursor = new MatrixCursor(fileLength == 0 ? columnsFd : columnsFdSize);
        if(fileLength == 0)
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[] { uri.getLastPathSegment(),  fileLength, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Always returns null; only the asset-descriptor methods below return data.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is ignored. An empty path and a failed open both become a FileNotFoundException
        // with a localized message naming the URI.
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if(path != null) {
            try {
                return assetManager.openFd(path);
            } catch(IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts play no part.
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if(path != null) {
            try {
                return assetManager.openFd(path);
            } catch(IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    static private String getErrorMessage(Uri uri) {
        // Relies on MivorioApplication.onCreate having already stored the resources.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

}
