/*
 * Runnable posted by FileDownloadTask that delivers one progress snapshot (bytes written so far
 * and the reported content length) to the owner's listener.
 */
package app.download2;

public class ProgressNotifier implements Runnable {
    public final int bytesDone;
    public final int totalBytes;
    public final Downloader owner;

    public ProgressNotifier(Downloader owner, int bytesDone, int totalBytes) {
        this.owner = owner;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        owner.listener.onProgress(bytesDone, totalBytes);
    }
}
