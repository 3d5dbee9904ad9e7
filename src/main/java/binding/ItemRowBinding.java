/*
 * A plain result holder: status is fixed at construction, and the other fields are public, mutable
 * and null until something sets them.
 */
package binding;

/**
 * The result PdfDownloadTask hands to its DownloadCallback: status (1 = saved), the saved file's
 * path, and the title/subtitle/openInDownloadFolder the task leaves null.
 */
public final class ItemRowBinding {
    public final int status;
    public Boolean openInDownloadFolder;
    public String title;
    public String subtitle;
    public String filePath;

    public ItemRowBinding(int status) {
        this.status = status;
    }
}
