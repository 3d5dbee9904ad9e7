/*
 * Sets up a cursor loader that queries the external MediaStore files table for each file's id,
 * title, path, size, date added and MIME type.
 */
package app.media;

import android.content.Context;
import android.provider.MediaStore;

import loader.BaseCursorLoader;

public class MediaFilesLoader extends BaseCursorLoader {

    public static final String[] projection = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE};

    public MediaFilesLoader(Context context) {
        super(context);
        columns = projection;
        uri = MediaStore.Files.getContentUri("external");
        // Descending DATE_ADDED order lists the newest files first.
        sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
    }
}
