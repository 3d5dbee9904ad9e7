package app.pdf2;

import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import dispatch.FailureHandler;
import app.dispatch.SuccessHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.download2.DownloadListener;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.Pair;

import result.ApiResult;

import app.network.TransactionResponse;

import pdfmodel.PdfResult;

import pdftask.PdfDownloader;

import app.smarthome.ParserHolder;

import io.reactivex.schedulers.Schedulers;

import app.util.UiUtilsKt;

import app.viewmodel.BaseViewModel;

import java.util.Objects;

/**
 * [PdfDownloadViewModel] - ViewModel for PDF file download handling.
 */
public final class PdfDownloadViewModel extends BaseViewModel implements DownloadListener {

    /**
     * Holds a file name for a later save; the Base64 success path in onResponse always passes
     * emptyDefault rather than this field.
     */
    public String fileName;
    /** The document's address (types 1 and 4); its cached copy is named after it. */
    public String url;
    /**
     * The repository to call the API.
     * This is lazily initialized.
     */
    public final Lazy apiHandler = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // Created on first use of repository, and this view model is passed in as the listener
            // for its responses.
            return new ParserHolder(PdfDownloadViewModel.this);
        }
    });
    public final MutableLiveData<PdfResult> downloadResult = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> downloadProgress = new MutableLiveData<>();
    public String emptyDefault = "";


    @Override
    public void onProgress(int i, int i2) {
        // Posts the two progress counts as a pair, in the order they were received.
        downloadProgress.postValue(new Pair(Integer.valueOf(i), Integer.valueOf(i2)));
    }

    @Override
    public void onError(Exception exc) {
        // Every download error maps to one generic message with code 101; the exception itself is
        // not passed on.
        messages.postValue(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
    }

    @Override
    public void onComplete(String str, String str2) {
        // Both strings must be non-blank before a result is posted; otherwise the same failure
        // message as onError is sent.
        if (UiUtilsKt.isNotBlank(str) && UiUtilsKt.isNotBlank(str2)) {
            Intrinsics.checkNotNull(str);
            Intrinsics.checkNotNull(str2);
            downloadResult.postValue(new PdfResult(str, str2));
        } else {
            messages.postValue(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
        }
    }


    /** A document already in the cache opens from there: its result is posted as a finished download. */
    public final void openCachedFile(String fileUrl, String filePath) {
        downloadResult.postValue(new PdfResult(fileUrl, filePath));
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // Results that are neither Success nor Failure are dropped without any message.
        if (apiResult instanceof ApiResult.Success) {
            // Only a success for the Base64 tag is treated as PDF data; a success under any other
            // tag is reported as a failed download.
            if (Intrinsics.areEqual(str, "TAG_BASE64_DATA")) {
                saveBase64Pdf((String) ((ApiResult.Success) apiResult).data, emptyDefault);
            } else {
                messages.postValue(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // A failure keeps the request tag, the server message and its code, so the UI can tell
            // requests apart.
            messages.postValue(new TransactionResponse(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code, 0, 0, 24));
        }
    }

    /**
     * Checks that the Base64 string holds a PDF and saves it in the background.
     *
     * @param base64String    the Pdf File content in Base64 as String
     * @param fileNameWithExt the PDF File Name with extension.
     */
    public final void saveBase64Pdf(String base64String, String fileNameWithExt) {
        Intrinsics.checkNotNullParameter(base64String, "base64String");
        Intrinsics.checkNotNullParameter(fileNameWithExt, "fileNameWithExt");

        // Data shorter than 7 bytes, or not starting with the PDF header, is rejected with code
        // 104 and nothing is saved.
        boolean isValid = false;
        byte[] fileBytes = Base64.decode(base64String, Base64.DEFAULT);
        if (fileBytes != null && fileBytes.length > 6) {
            // Signature check: "%PDF-1.x"
            if (fileBytes[0] == 0x25 &&  // %
                    fileBytes[1] == 0x50 &&  // P
                    fileBytes[2] == 0x44 &&  // D
                    fileBytes[3] == 0x46 &&  // F
                    fileBytes[4] == 0x2D &&  // -
                    fileBytes[5] == 0x31 &&  // 1
                    fileBytes[6] == 0x2E) {  // .
                isValid = true;
            }
        }

        if (isValid) {
            // The observer is added to this bag after subscribing, so it is disposed along with
            // the view model's other subscriptions.
            CompositeDisposable disposableBag = (CompositeDisposable) client$delegate.getValue();
            // The downloader is given the original Base64 string, not the decoded bytes; the
            // decoding above is used only for the signature check.
            PdfDownloader pdfDownloader = new PdfDownloader(base64String, this, fileNameWithExt, 1);
            SuccessHandler onSuccess = new SuccessHandler(this, 6);
            FailureHandler onFailure = new FailureHandler(this, 12);
            // Runs the PDF task on the IO scheduler and delivers the result on the main thread.
            Disposable observer = Observable.fromCallable(pdfDownloader).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onFailure);
            disposableBag.add(observer);
        } else {
            messages.postValue(new TransactionResponse("", "File is not valid", 104, 0, 0, 24));
        }
    }

}
