/*
 * Holds two public final strings, set once by the constructor and never changed afterwards.
 */
package pdfmodel;

/** A PDF ready to show: where it came from (its address or file name) and the local file that holds it. */
public final class PdfResult {
    public final String fileUrl;
    public final String filePath;

    public PdfResult(String fileUrl, String filePath) {
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }
}
