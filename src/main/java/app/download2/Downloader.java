/*
 * Holds the handler and listener that the download runnables read when they post and run
 * notifications. The listener starts as an empty NoOpListener, but the constructor replaces it
 * with the argument, which may be null.
 */
package app.download2;

import android.content.Context;
import android.os.Handler;

public class Downloader {

    public Handler handler;
    public DownloadListener listener = new NoOpListener();

    public Downloader(Context context, Handler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public class NoOpListener implements DownloadListener {
        @Override
        public void onProgress(int downloadedLength, int fileSize) {}

        @Override
        public void onError(Exception exception) {}

        @Override
        public void onComplete(String fileUrl, String filePath) {}
    }
}
