/*
 * Runnable posted after the file stream is closed; when run, it passes the source URL and file
 * path to the owner's listener if one is set.
 */
package app.download2;

public class SuccessNotifier implements Runnable {
    public final String url;
    public final String filePath;
    public final Downloader owner;

    public SuccessNotifier(Downloader owner, String url, String filePath) {
        this.owner = owner;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onComplete(url, filePath);
        }
    }
}
