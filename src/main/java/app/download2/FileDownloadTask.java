/*
 * Copies an HTTP response body into a local file and reports through the owner's handler. It posts
 * a ProgressNotifier after each chunk beyond 150 KiB, a SuccessNotifier once the streams are
 * closed, and an ErrorNotifier on a malformed URL or I/O error. Callbacks are posted rather than
 * invoked, so they run on the handler's thread; with a null handler no notification is sent.
 */
package app.download2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask implements Runnable {
    public final String url;
    public final String filePath;
    public final Downloader owner;

    public FileDownloadTask(Downloader owner, String filePath, String url) {
        this.owner = owner;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File file = new File(filePath);
            FileOutputStream streamWriter = new FileOutputStream(file);

            URL fileUrl = new URL(url);
            HttpURLConnection fileConnection = (HttpURLConnection) fileUrl.openConnection();

            // Stays -1 when the server sends no length, and that value is passed to onProgress
            // unchanged.
            int fileLength = fileConnection.getContentLength();
            int totalDownloaded = 0;
            int partialDownload = 0;
            // Progress fires only once more than 153,600 bytes have accumulated: with full
            // 1024-byte reads, that is the 151st read, at 154,624 bytes.
            int MIN_ITERATION_SIZE = 150 * 1024;

            byte[] contentData = new byte[1024];
            int downloadedSize;
            InputStream contentStream = new BufferedInputStream(fileConnection.getInputStream());
            while ((downloadedSize = contentStream.read(contentData)) > 0) {

                streamWriter.write(contentData, 0, downloadedSize);
                totalDownloaded += downloadedSize;
                partialDownload += downloadedSize;

                if (owner.listener != null && partialDownload > MIN_ITERATION_SIZE) {
                    if (owner.handler != null) {
                        owner.handler.post(new ProgressNotifier(owner, totalDownloaded, fileLength));
                    }

                    partialDownload = 0;
                }
            }

            // Closing before posting success means the file is fully written by the time
            // onComplete runs.
            fileConnection.disconnect();
            streamWriter.close();

            if (owner.handler == null) return;
            owner.handler.post(new SuccessNotifier(owner, url, filePath));
        } catch (MalformedURLException exception) {
            if (owner.handler != null) {
                owner.handler.post(new ErrorNotifier(owner, exception));
            }
        } catch (IOException exception) {
            if (owner.handler != null) {
                owner.handler.post(new ErrorNotifier(owner, exception));
            }
        }
    }
}
