// Stand-in: the vendored file-picker library's loader callbacks: queries MediaStore for files (of the given
// suffixes, all files when null), groups them by folder and hands the folders to the callback. Not served on Maven Central.
package loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import entity.Directory;
import entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final Context context;
    public final FilterResultCallback<NormalFile> callback;
    public final int type;
    public final String[] suffixes;

    public FileLoaderCallbacks(Context context, FilterResultCallback<NormalFile> callback, int type, String[] suffixes) {
        this.context = context;
        this.callback = callback;
        this.type = type;
        this.suffixes = suffixes;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE}, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Directory<NormalFile>> directories = new ArrayList<>();
        while (data != null && data.moveToNext()) {
            String path = data.getString(2);
            if (path == null || !hasSuffix(path)) continue;
            NormalFile file = new NormalFile();
            file.id = data.getLong(0);
            file.name = data.getString(1);
            file.path = path;
            file.size = data.getLong(3);
            file.mimeType = data.getString(4);
            String parent = new File(path).getParent();
            Directory<NormalFile> folder = null;
            for (Directory<NormalFile> d : directories) if (d.path.equals(parent)) folder = d;
            if (folder == null) {
                folder = new Directory<>();
                folder.path = parent;
                folder.name = new File(parent).getName();
                directories.add(folder);
            }
            folder.files.add(file);
        }
        if (callback != null) callback.onResult(directories);
    }

    private boolean hasSuffix(String path) {
        if (suffixes == null) return true;
        for (String s : suffixes) if (path.endsWith("." + s)) return true;
        return false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}
}
