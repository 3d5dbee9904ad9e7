/*
 * Callback contract for download progress, failure, and completion with the file's location.
 */
package app.download2;

public interface DownloadListener {

    void onProgress(int dohnloadedLength, int fileSize);
    void onError(Exception e);
    void onComplete(String fileUrl, String filePath);
}
