/*
 * Routes a task's success value by kind. Only kind 6 does anything here; any other kind ignores
 * the value.
 */
package app.dispatch;

import app.pdf2.PdfDownloadViewModel;
import io.reactivex.functions.Consumer;
import pdfmodel.PdfResult;

/** The success consumer of a background task, picked by kind: 6 = PdfDownloadViewModel's saved PDF. */
public final class SuccessHandler implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SuccessHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 6) {
            // For kind 6, value must be a PdfResult and target a PdfDownloadViewModel, since both
            // are cast. The file's url and path are passed to onComplete.
            PdfResult result = (PdfResult) value;
            ((PdfDownloadViewModel) target).onComplete(result.fileUrl, result.filePath);
        }
    }
}
