/*
 * Turns Base64 text into a file in the app's cache directory and returns where it came from and
 * where it now lives. call does the work in one pass: it decodes, writes, reports progress, then
 * builds the result. If decoding or writing throws, the exception leaves call and the listener
 * hears nothing.
 */
package pdftask;

import android.util.Base64;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.download2.DownloadListener;
import pdfmodel.PdfResult;

/**
 * Writes a PDF into the app's cache and answers the file (run off the main thread). Source 1: the
 * document's Base64 text, decoded. The listener is told the written size as progress.
 */
public final class PdfDownloader implements Callable<PdfResult> {
    public final String data;
    public final DownloadListener listener;
    public final String fileName;
    public final int source;

    public PdfDownloader(String data, DownloadListener listener, String fileName, int source) {
        this.data = data;
        this.listener = listener;
        this.fileName = fileName;
        this.source = source;
    }

    @Override
    public PdfResult call() throws Exception {
        // Base64.decode throws IllegalArgumentException on malformed input, so bad text stops the
        // call before any file is created.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // The file name comes from the caller, and FileOutputStream truncates an existing file of
        // that name.
        File file = new File(GlobalAccess.getAppContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Progress is reported once, as finished: both arguments are the decoded length, for
        // example 2048 and 2048.
        listener.onProgress(bytes.length, bytes.length);
        // The file name also fills the result's fileUrl.
        return new PdfResult(fileName, file.getAbsolutePath());
    }
}
