/*
 * Loads every external image listed in the media store, newest first, and hands the resulting
 * MediaItem list to a BatchCallback. QueryTask, an inner Runnable, reads the outer context and
 * fixed projection, walks the cursor, and drops rows whose file is gone or whose name, path or
 * bucket name is null. It reports through onError with a NullPointerException when the query
 * yields no cursor or the thread is interrupted mid-scan, and otherwise through onSuccess with the
 * full list. The constructor builds the projection, a single-thread executor and an empty list of
 * futures.
 */
package app.observers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.callback.BatchCallback;
import app.result.MediaItem;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;

public final class MediaStoreLoader {
    public static final Companion companion = new Companion(null);
    public final Context context;
    /**
     * Six columns the task reads; it finds each by name with getColumnIndex, so their order here
     * does not matter.
     */
    public final String[] projection;
    /**
     * A single worker thread, so any tasks submitted run one at a time in submission order.
     */
    public final ExecutorService executor;
    public final ArrayList<Future<?>> pending;

    public final class QueryTask implements Runnable {
        public final BatchCallback callback;

        public QueryTask(BatchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Null selection and arguments select all image rows; sorting by DATE_ADDED descending
            // puts the newest first in the list.
            Cursor cursor = MediaStoreLoader.this.context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStoreLoader.this.projection,
                            null,
                            null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
            // ContentResolver.query can return null, for example when the provider is unavailable;
            // this is reported as an error and no list is delivered.
            if (cursor == null) {
                callback.onError(
                        new NullPointerException());
                return;
            }
            int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nameIdx = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int sizeIdx = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            ArrayList<MediaItem> list = new ArrayList<>();
            // An empty cursor skips the loop, so onSuccess still fires with an empty list.
            if (cursor.moveToFirst()) {
                do {
                    // Cancelled while scanning: report and stop.
                    if (Thread.interrupted()) {
                        cursor.close();
                        // Thread.interrupted also cleared the flag; the rows gathered so far are
                        // dropped and the cursor closed before reporting.
                        callback.onError(new NullPointerException());
                        return;
                    }

                    long id = cursor.getLong(idIdx);
                    String display = cursor.getString(nameIdx);
                    String path = cursor.getString(dataIdx);
                    long bucket = cursor.getLong(bucketId);
                    String bucketDisplay = cursor.getString(bucketName);
                    long size = cursor.getLong(sizeIdx);

                    File f = null;
                    if (path != null && !path.isEmpty()) {
                        try {
                            f = new File(path);
                        } catch (Exception e) {
                            f = null;
                        }
                    }
                    // continue jumps to the moveToNext test, so a row whose file no longer exists
                    // on disk or that lacks a name, path or bucket name is left out silently.
                    if (f == null ||
                            !f.exists() ||
                            display == null ||
                            path == null ||
                            bucketDisplay == null) {

                        continue;
                    }

                    android.net.Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(MediaStor\u2026EXTERNAL_CONTENT_URI, id)");

                    MediaItem item = new MediaItem(
                            id,
                            display,
                            uri,
                            path,
                            bucket,
                            bucketDisplay,
                            1,
                            size,
                            0L,
                            256);
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The whole list goes out in one onSuccess call, after the cursor is closed.
            callback.onSuccess(list);
            // Clear any interrupt flag left on the worker thread.
            Thread.interrupted();
        }
    }


    public MediaStoreLoader(Context context) {
        this.context = context;
        this.projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
        };
        this.executor = Executors.newSingleThreadExecutor();
        this.pending = new ArrayList<>();
    }

    public static final class Companion {
        public Companion(SessionManager marker) {
        }
    }
}
