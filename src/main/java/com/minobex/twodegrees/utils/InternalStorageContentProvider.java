package com.minobex.twodegrees.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.minobex.twodegrees.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the camera app write a photo into this app's private files when there is no external
 * storage: CONTENT_URI is passed as the camera's EXTRA_OUTPUT, and opening it opens the temporary
 * photo file (AppConstants.TEMP_PHOTO_FILE_NAME) in the app's files directory, which the picture
 * screens read back afterwards. Only the file is served; there are no rows to query or change.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://twodegrees.android.internalstorage/");

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A mode with "w" creates the file if it is missing; a read-only open of a missing file throws
     * FileNotFoundException.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), AppConstants.TEMP_PHOTO_FILE_NAME);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
}
