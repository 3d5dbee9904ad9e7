package app.pdf2;

import android.util.Base64;

import androidx.lifecycle.q_2;

import checks.Checks;

import dispatch.FailureHandler;
import app.dispatch.SuccessHandler;

import disposablehelper.DisposableRefs;

import disposables.Disposable;
import disposables.DisposableBag;

import app.download2.DownloadListener;

import factory.LazyFactory;

import functions.Function0;

import lazy.Lazy;
import lazy.LazyValue;
import lazy.Pair;

import mainthread.MainScheduler;

import model.AppData;

import app.network.TransactionResponse;

import observers.CallbackObserver;

import app.reactive.CallableObservable;
import app.reactive.ObserveOnObserver;
import app.reactive.SubscribeOnObserver;

import pdfmodel.PdfResult;

import pdftask.PdfDownloader;

import provider.SchedulerProvider;

import reactive.Scheduler;

import repository.SmartHomeApiInstance;

import schedulers.Schedulers;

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
    public String pendingFileName;
    /**
     * The repository to call the API.
     * This is lazily initialized.
     */
    public final Lazy repository = LazyFactory.create(new Function0() {
        @Override
        public Object invoke() {
            // Created on first use of repository, and this view model is passed in as the listener
            // for its responses.
            return new SmartHomeApiInstance(PdfDownloadViewModel.this);
        }
    });
    public final q_2<PdfResult> downloadResult = new q_2<>();
    public final q_2<Pair<Integer, Integer>> downloadProgress = new q_2<>();
    public String emptyDefault = "";


    @Override
    public void onProgress(int i, int i2) {
        // Posts the two progress counts as a pair, in the order they were received.
        downloadProgress.k(new Pair(Integer.valueOf(i), Integer.valueOf(i2)));
    }

    @Override
    public void onError(Exception exc) {
        // Every download error maps to one generic message with code 101; the exception itself is
        // not passed on.
        messages.k(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
    }

    @Override
    public void onComplete(String str, String str2) {
        // Both strings must be non-blank before a result is posted; otherwise the same failure
        // message as onError is sent.
        if (UiUtilsKt.isNotBlank(str) && UiUtilsKt.isNotBlank(str2)) {
            Checks.checkNotNull(str);
            Checks.checkNotNull(str2);
            downloadResult.k(new PdfResult(str, str2));
        } else {
            messages.k(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
        }
    }


    @Override
    public void onResponse(String str, AppData<? extends Object> apiResult) {
        // Results that are neither Success nor Failure are dropped without any message.
        if (apiResult instanceof AppData.Success) {
            // Only a success for the Base64 tag is treated as PDF data; a success under any other
            // tag is reported as a failed download.
            if (Checks.areEqual(str, "TAG_BASE64_DATA")) {
                saveBase64Pdf((String) ((AppData.Success) apiResult).data, emptyDefault);
            } else {
                messages.k(new TransactionResponse("", "File download failed", 101, 0, 0, 24));
            }
        } else if (apiResult instanceof AppData.Failure) {
            // A failure keeps the request tag, the server message and its code, so the UI can tell
            // requests apart.
            messages.k(new TransactionResponse(str, ((AppData.Failure) apiResult).message, ((AppData.Failure) apiResult).code, 0, 0, 24));
        }
    }

    /**
     * Checks that the Base64 string holds a PDF and saves it in the background.
     *
     * @param base64String    the Pdf File content in Base64 as String
     * @param fileNameWithExt the PDF File Name with extension.
     */
    public final void saveBase64Pdf(String base64String, String fileNameWithExt) {
        Checks.checkNotNullParameter(base64String, "base64String");
        Checks.checkNotNullParameter(fileNameWithExt, "fileNameWithExt");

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
            DisposableBag disposableBag = (DisposableBag) client.getValue();
            // The downloader is given the original Base64 string, not the decoded bytes; the
            // decoding above is used only for the signature check.
            PdfDownloader pdfDownloader = new PdfDownloader(base64String, this, fileNameWithExt, 1);
            CallableObservable source = new CallableObservable<>(pdfDownloader);
            SchedulerProvider provider = SchedulerProvider.Companion;
            LazyValue<SchedulerProvider> providerInstance = (LazyValue) SchedulerProvider.instance;
            Objects.requireNonNull(providerInstance.getValue());
            Scheduler ioScheduler = Schedulers.IO;
            Checks.checkNotNullExpressionValue(ioScheduler, "io()");
            Objects.requireNonNull(providerInstance.getValue());
            Scheduler mainScheduler = MainScheduler.MAIN_THREAD;
            Objects.requireNonNull(mainScheduler, "scheduler == null");
            SuccessHandler onSuccess = new SuccessHandler(this, 6);
            FailureHandler onFailure = new FailureHandler(this, 12);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onFailure);
            // Runs the PDF task on the IO scheduler and delivers the result on the main thread.
            try {
                ObserveOnObserver observeOnObserver = new ObserveOnObserver<>(observer, mainScheduler);
                try {
                    SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver<>(observeOnObserver, source);
                    // onSubscribe must run before the task is scheduled, so that disposal can
                    // reach the task even if it is scheduled later.
                    observeOnObserver.onSubscribe(subscribeOnObserver);
                    Disposable scheduled = ioScheduler.scheduleDirect(subscribeOnObserver);
                    // Ties the scheduled work to the subscription, so disposing the observer also
                    // cancels the IO task.
                    DisposableRefs.replace(subscribeOnObserver.task, scheduled);
                } catch (NullPointerException e) {
                    // NullPointerExceptions pass through unchanged; other non-fatal throwables are
                    // wrapped in one with the cause attached.
                    throw e;
                } catch (Throwable e) {
                    Checks.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Checks.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            disposableBag.add(observer);
        } else {
            messages.k(new TransactionResponse("", "File is not valid", 104, 0, 0, 24));
        }
    }

}
