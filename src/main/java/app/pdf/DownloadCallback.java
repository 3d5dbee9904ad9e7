/*
 * Lets a finished download hand its result row back to the caller.
 */
package app.pdf;

import binding.ItemRowBinding;

/** Told by PdfDownloadTask when a file has been saved: result.filePath is the local file. */
public interface DownloadCallback {
    void onDownloadComplete(ItemRowBinding result);
}
