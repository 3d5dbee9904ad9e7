/*
 * An RxJava Consumer for a task's failure. The kind decides which view model is told about it.
 */
package dispatch;

import app.network.TransactionResponse;
import app.pdf2.PdfDownloadViewModel;
import app.viewmodel.BaseViewModel;
import io.reactivex.functions.Consumer;

/**
 * The failure consumer of a background task, picked by kind: 12 = PdfDownloadViewModel's PDF save
 * (the Consumer branch of app.dispatch.MultiCallback, whose other branches are library internals).
 */
public final class FailureHandler implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public FailureHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // Other kinds ignore the error, and the Throwable is never passed on.
        if (kind == 12) {
            final BaseViewModel viewModel = (PdfDownloadViewModel) this.target;
            // postValue allows this to run on a background thread. The response always carries
            // code 104 and the fixed message, whatever the Throwable was.
            viewModel.errorData.postValue(new TransactionResponse("", "File is not valid", 104, 0, 0, 24));
        }
    }
}
