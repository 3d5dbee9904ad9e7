/*
 * Shows a PDF passed in through intent extras as a URL, a file path, Base64 text or an API
 * endpoint, and lets the user save or share it. onCreate reads the extras and chooses one loading
 * path for each data type. URL and endpoint data go through the app cache or PdfDownloadViewModel,
 * Base64 text goes to the view model, and a file path goes straight to loadPdf. loadPdf checks the
 * file, attaches a PDFViewPager and records currentPath, which updatePageCounter and exportPdf
 * rely on later. exportPdf and performPendingAction carry out the action held in pendingAction,
 * and a save is finished in onActivityResult using savePath.
 */
package com.pelnelio.scm.module.pdfviewer.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import binding.ItemRowBinding;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import resources.ResourceStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.CommonUtils;
import app.util.FileProviderConfig;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;

import app.pdf.DownloadCallback;
import app.pdf.PdfDownloadTask;
import app.pdf2.PdfDownloadViewModel;
import app.download2.Downloader;
import app.download2.FileDownloadTask;
import app.viewmodel.BaseViewModel;
import app.outage3.ChangeDispatcher;
import app.savings.ObserverDispatcher;

import pdfviewer.listeners.PdfCloseListener;
import pdfviewer.listeners.PdfMenuClickListener;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import app.smarthome.ParserHolder;
import api.request.ApiRequest;

/**
 * The activity is also the DownloadCallback for PdfDownloadTask, so a download started by an
 * export ends in onDownloadComplete.
 */
public final class PDFViewerActivity extends BaseActivity implements DownloadCallback {
    /**
     * Views looked up by id are kept here, so later lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public String title = "";
    /**
     * Read from the intent in onCreate. -1 means the extra was missing, and any value outside 1 to
     * 4 loads nothing.
     */
    public int dataType = -1; // 1 = url, 2 = file, 3 = base64, 4 = endpoint (API returns Base64)
    /**
     * Its meaning depends on dataType: a URL, a file path, Base64 text, or an endpoint passed to
     * the API call.
     */
    public String data = "";
    /**
     * initViewModel must set this before observeViewModel or the switch in onCreate uses it.
     */
    public PdfDownloadViewModel pdfViewModel;
    /**
     * Null until loadPdf succeeds. updatePageCounter treats a null pager as having no document.
     */
    public PDFViewPager pager;
    /**
     * Path of the last PDF that loaded successfully. exportPdf uses it for Base64 and endpoint
     * data, so it stays null if loading failed.
     */
    public String currentPath;
    /** Path of the file to save when user picks destination via Save PDF. */
    public String savePath;
    public static final int PAGE_ZERO = 0;

    /**
     * Refreshes the "n of m" counter each time the user swipes to another page. loadPdf registers
     * it on the pager.
     */
    public final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updatePageCounter();
        }
    };

    /** Request code for SAF CreateDocument (Save PDF). */
    public final int createDocumentRequestCode = 1111;
    /** Action to perform after download completes: 1 = Save PDF, 2 = Share PDF. Use -1 when none. */
    private static final int ACTION_NONE = -1;
    private static final int ACTION_SAVE = 1;
    private static final int ACTION_SHARE = 2;
    /**
     * Only performPendingAction reads and clears this. It stays set when no path is available, so
     * a later call with a path still performs the action.
     */
    public int pendingAction = ACTION_NONE;

    /**
     * Downloads the PDF first when the data is a URL; otherwise performs the pending action
     * on the file path of the document.
     */
    public static final void exportPdf(PDFViewerActivity activity) {
        // Only URL data (type 1) is downloaded again before the action; a file (type 2) uses data
        // as the file path, and Base64 or endpoint data uses the path of the loaded file.
        if (activity.dataType == 1) {
            // URL: download, then perform the pending action on the downloaded file
            String url = activity.data;
            // Builds the local file name for PdfDownloadTask from the URL, with the pdf extension.
            String fileName = FileProviderConfig.INSTANCE.buildUrlFileName(url, "pdf");
            // Runs on the shared thread pool so the download stays off the main thread. The
            // activity is passed as the callback, so completion arrives in onDownloadComplete.
            new PdfDownloadTask(activity, "", activity, fileName, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // File path, or the loaded file for Base64 and endpoint data
            String path = activity.dataType == 2 ? activity.data : activity.currentPath;
            // currentPath is null when no document has loaded. In that case nothing happens and
            // pendingAction keeps its value.
            if (path != null) {
                activity.performPendingAction(path);
            }
        }
    }

    /**
     * Builds a close icon on the left and a three-dot menu on the right, each with a localized
     * label. The trailing integers are passed to the toolbar helpers unchanged.
     */
    @Override
    public ToolbarConfig getToolbar() {
        ToolbarConfig toolbar = createToolbar(title);
        ToolbarConfig.setLeftIcon$default(
                toolbar,
                android.support.v4.media.TextHelpers.getString(R.string.scm_cross_icon, "GlobalAccess.getGlobalAp\u2026(R.string.scm_cross_icon)"),
                new PdfCloseListener(this, 1),
                1,
                getLocalizedString(R.string.ML_Common_PopUP_Close),
                0,
                16
        );
        ToolbarConfig.setMargin$default(toolbar, 0f, 1);
        ArrayList<ToolbarRightIcon> rightIcons = new ArrayList<>();
        rightIcons.add(new ToolbarRightIcon(
                android.support.v4.media.DataHelpers.getString(R.string.scm_three_dots, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                new PdfMenuClickListener(this, 1),
                1,
                getLocalizedString(R.string.ML_Download_Share_PDF_File),
                getResources().getInteger(R.integer.int_25),
                0,
                32
        ));
        toolbar.hasItems = true;
        toolbar.rightIconList = rightIcons;
        return toolbar;
    }

    @Override
    public void initViewModel() {
        pdfViewModel = new androidx.lifecycle.ViewModelProvider(this).get(PdfDownloadViewModel.class);
    }

    @Override
    public void observeViewModel() {
        PdfDownloadViewModel viewModel = pdfViewModel;
        // Both observers are tied to this activity's lifecycle, so LiveData delivers to them only
        // while the activity is started and removes them when it is destroyed.
        viewModel.downloadResult.observe(this, new ObserverDispatcher(this, 14));
        BaseViewModel baseViewModel = pdfViewModel;
        baseViewModel.errorLiveData.observe(this, new ChangeDispatcher(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);

        // If the extras are missing, title stays empty, dataType stays -1 and data stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("com.pelnelio.scm.TITLE", "");
            dataType = bundle.getInt("com.pelnelio.scm.DATA_TYPE", -1);
            data = bundle.getString("com.pelnelio.scm.DATA", "");
        }

        // This is only a warning. The switch below then reaches default, and the screen shows no
        // document.
        if (dataType == -1) {
            // Please Provide valid data
            Toast.makeText(this, "Please provide valid data.", Toast.LENGTH_LONG).show();
        }

        switch (dataType) {
            case 1:
                // URL: open the cached file if present, otherwise download it into the cache
            {
                String url = data;
                // The progress bar is shown before the asynchronous load starts, and nothing in
                // this method hides it again.
                SCMProgressBar progressBar = (SCMProgressBar) _$_findCachedViewById(R.id.progressBar);
                if (progressBar != null) {
                    UiUtilsKt.show(progressBar);
                }
                PdfDownloadViewModel viewModel = pdfViewModel;
                String displayName = FileProviderConfig.INSTANCE.buildFileName(title, "pdf");
                // Both branches below work through this view model, so its file name and URL are
                // set before either one runs.
                viewModel.fileName = displayName;
                viewModel.url = url;
                CommonUtils.Helper companion = CommonUtils.Companion;
                // Both branches use the same cache path built from the URL: getCacheDir plus
                // getCacheFileName(url, "pdf").
                if (CommonUtils.Companion.isFileCached(companion, GlobalAccess.getAppContext(), url, null, 4)) {
                    viewModel.openCachedFile(url, new File(GlobalAccess.getAppContext().getCacheDir(), companion.getCacheFileName(url, "pdf")).getAbsolutePath());
                } else {
                    // onCreate runs on the main thread, so this Handler lets the Downloader post
                    // back to the UI while FileDownloadTask runs on a plain background thread.
                    Downloader downloader = new Downloader(GlobalAccess.getAppContext(), new Handler(), viewModel);
                    String absolutePath = new File(GlobalAccess.getAppContext().getCacheDir(), companion.getCacheFileName(url, "pdf")).getAbsolutePath();
                    new Thread(new FileDownloadTask(downloader, absolutePath, url)).start();
                }
            }
                break;
            case 2:
                // User file, open on viewer
                loadPdf(data);
                break;
            case 3:
                // Base64 pdf to render
            {
                // The view model turns the text into a file. This activity only passes the text
                // and a display name.
                String base64 = data;
                SCMProgressBar progressBar = (SCMProgressBar) _$_findCachedViewById(R.id.progressBar);
                if (progressBar != null) {
                    UiUtilsKt.show(progressBar);
                }
                String displayName = FileProviderConfig.INSTANCE.buildFileName(title, "pdf");
                pdfViewModel.saveBase64Pdf(base64, displayName);
            }
                break;
            case 4:
                // API returns Base64 string: open the cached file if present, otherwise call the API
            {
                // Here data is an endpoint, but the cache path is built from it the same way as
                // for a URL.
                String url = data;
                SCMProgressBar progressBar = (SCMProgressBar) _$_findCachedViewById(R.id.progressBar);
                if (progressBar != null) {
                    UiUtilsKt.show(progressBar);
                }
                PdfDownloadViewModel viewModel = pdfViewModel;
                String displayName = FileProviderConfig.INSTANCE.buildFileName(title, "pdf");
                viewModel.fileName = displayName;
                viewModel.url = url;
                CommonUtils.Helper companion = CommonUtils.Companion;
                if (CommonUtils.Companion.isFileCached(companion, GlobalAccess.getAppContext(), url, null, 4)) {
                    viewModel.openCachedFile(url, new File(GlobalAccess.getAppContext().getCacheDir(), companion.getCacheFileName(url, "pdf")).getAbsolutePath());
                } else {
                    ParserHolder apiInstance = (ParserHolder) viewModel.apiHandler.getValue();
                    // Called only when the cache check fails, with the tag TAG_BASE64_DATA
                    // identifying the request.
                    ApiRequest.callApi(apiInstance, url, "TAG_BASE64_DATA", null, false, false, 0, null, false, 252, null);
                }
            }
                break;
            default:
                break;
        }
    }

    /** Called when the download task has finished with a file path. */
    @Override
    public void onDownloadComplete(ItemRowBinding result) {
        // If the path is null, no action runs and pendingAction keeps its value.
        String filePath = result.filePath;
        if (filePath != null) {
            performPendingAction(filePath);
        }
    }

    /**
     * Shows "current of total" when a pager with at least one page exists. Otherwise it hides the
     * counter and shows a message chosen from the title. For example, on the first of five pages
     * getCurrentItem is 0, so the text reads "1 of 5".
     */
    public final void updatePageCounter() {
        ViewPager pagerRef = pager;
        if (pagerRef != null && pagerRef.getAdapter() != null && !(pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 0)) {
            TextView pageCounterCached = (SCMTextView) _$_findCachedViewById(R.id.pageCounter);
            if (pageCounterCached != null) {
                String pageCounterText = String.format("%d of %d", pager.getCurrentItem() + 1, pager.getAdapter().getCount());
                pageCounterCached.setText(pageCounterText);
            }
            SCMTextView pageCounter = (SCMTextView) _$_findCachedViewById(R.id.pageCounter);
            if (pageCounter != null) {
                UiUtilsKt.show(pageCounter);
            }
        } else {
            SCMTextView pageCounterCached = (SCMTextView) _$_findCachedViewById(R.id.pageCounter);
            if (pageCounterCached != null) {
                UiUtilsKt.hide(pageCounterCached);
            }
            String pdfTitle;
            // Matching ignores case, and "bill" is checked first. A title of "Monthly Bill" gets
            // the billing no-data label, "Contract" gets the contract message, and any other title
            // gets the generic text.
            if (StringsKt.contains(title, "bill", true)) {
                pdfTitle = ResourceStrings.getLabel(R.string.ML_Billing_History_NoData);
            } else if (StringsKt.contains(title, "contract", true)) {
                pdfTitle = "Sorry we were unable to retrieve your contract. Please try again later.";
            } else {
                pdfTitle = "No data available.";
            }
            ScmAlertDialog.Companion.show2(ScmAlertDialog.Companion, pdfTitle, this, null, false, null, new PdfMenuClickListener(this, 0), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524244);

        }
    }

    /**
     * Checks the path by opening a PdfRenderer on it, then adds a PDFViewPager to the container
     * and sets up the page counter.
     */
    public final void loadPdf(String path) {
        CommonUtils.Helper companion = CommonUtils.Companion;
        boolean isOpened;
        // The document counts as loadable when a PdfRenderer can be created for it
        try {
            ParcelFileDescriptor descriptor = companion.openFileDescriptor(this, path);
            if (descriptor != null) {
                // The renderer is only a probe: its constructor throws for a file that is not a
                // readable PDF. The pager below opens the path on its own.
                new PdfRenderer(descriptor);
                isOpened = true;
            } else {
                isOpened = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isOpened = false;
        } catch (SecurityException e) {
            e.printStackTrace();
            isOpened = false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            isOpened = false;
        }
        // On failure the alert uses PdfCloseListener, and currentPath and pager keep their earlier
        // values.
        if (!isOpened) {
            ScmAlertDialog.Companion.show2(ScmAlertDialog.Companion, "Failed to load PDF document.", this, "Error", false, null, new PdfCloseListener(this, 0), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524248);
        } else {
            // Set only after the check passes, so exportPdf never works with a path that failed to
            // load.
            currentPath = path;
            String loadPdfFromPath = path;
            pager = new PDFViewPager(this, loadPdfFromPath);
            RelativeLayout pdfViewConatiner = (RelativeLayout) _$_findCachedViewById(R.id.pdfViewContainer);
            if (pdfViewConatiner != null) {
                // If the container is missing, the pager is never attached, but the counter still
                // reads from it.
                pdfViewConatiner.addView(pager);
            }

            ViewPager pagerRef = pager;
            if (pagerRef != null) {
                // Added before the first updatePageCounter call, so every later swipe keeps the
                // counter current.
                pagerRef.addOnPageChangeListener(pageChangeListener);
            }

            // The first update shows "1 of n" for page 0, or the no-data dialog when the document
            // has zero pages.
            updatePageCounter();
        }
    }

    /** Writes bytes to the given content URI (e.g. from ACTION_CREATE_DOCUMENT). */
    public final boolean writeToUri(Uri uri, byte[] data) {
        // Returns true only when the resolver gives a stream and the whole array is written. A
        // null stream or any exception returns false, and the error is logged only when app
        // logging is enabled.
        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            if (out != null) {
                out.write(data);
                out.close();
                return true;
            }
            return false;
        } catch (Exception e) {
            GlobalAccess globalAccess = GlobalAccess.instance;
            if (globalAccess.loggingEnabled) {
                Log.e("TAG", "Error while writing file.");
            }
            return false;
        }
    }

    /**
     * Finishes a save started in performPendingAction: after the user picks a destination, copies
     * the file at savePath into the returned URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Other request codes, a cancelled picker and a missing result are all ignored.
        if (requestCode == createDocumentRequestCode && resultCode == Activity.RESULT_OK && resultData != null) {
            Uri uri = resultData.getData();
            if (uri != null) {
                try {
                    InputStream input = new FileInputStream(new File(savePath));
                    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                    // Reads the whole file into memory in 4096-byte chunks. A 10,000-byte file is
                    // read as 4096, 4096 and 1808 bytes before read returns -1.
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        baos.write(buffer, 0, n);
                    }
                    byte[] bytes = baos.toByteArray();
                    writeToUri(uri, bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Performs the pending action (Save PDF or Share PDF) with the given path: Save opens the
     * document picker, Share opens a chooser. Resets pendingAction to ACTION_NONE afterwards.
     */
    public final void performPendingAction(String path) {
        // Does nothing when pendingAction is ACTION_NONE. Each branch clears it after launching
        // its intent.
        int action = pendingAction;
        if (action == ACTION_SAVE) {
            // Kept because the picker's result arrives later in onActivityResult, which copies
            // from this path.
            savePath = path;
            File srcFile = new File(path);
            String suggestedName = FileProviderConfig.INSTANCE
                    .getDisplayName(this, FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, srcFile));
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_TITLE, suggestedName);
            // The result returns to onActivityResult with createDocumentRequestCode.
            startActivityForResult(intent, createDocumentRequestCode);
            pendingAction = ACTION_NONE;
        } else if (action == ACTION_SHARE) {
            File file = new File(path);
            FileProviderConfig config = FileProviderConfig.INSTANCE;
            Uri uri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file);
            Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
            // These extras name this package as the caller under both the AndroidX and the
            // support-library keys, as ShareCompat does.
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            Activity callingActivity = null;
            // Walks from this context through the ContextWrapper base contexts to the first
            // Activity, whose component is recorded as the calling activity.
            for (Context ctx = this; ctx instanceof ContextWrapper; ctx = ((ContextWrapper) ctx).getBaseContext()) {
                if (ctx instanceof Activity) {
                    callingActivity = (Activity) ctx;
                    break;
                }
            }
            if (callingActivity != null) {
                ComponentName componentName = callingActivity.getComponentName();
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, config.getDisplayName(this, uri));
            ArrayList<Uri> imageUris = new ArrayList<>();
            imageUris.add(uri);
            // The list holds exactly one URI, so this is false and the ACTION_SEND branch with a
            // single EXTRA_STREAM runs.
            boolean multipleUris = imageUris.size() > 1;
            if (!multipleUris) {
                shareIntent.setAction(Intent.ACTION_SEND);
                if (!imageUris.isEmpty()) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                    migrateStreamsToClipData(shareIntent, imageUris);
                } else {
                    shareIntent.removeExtra(Intent.EXTRA_STREAM);
                    shareIntent.setClipData(null);
                    shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                migrateStreamsToClipData(shareIntent, imageUris);
            }
            // Read permission is also granted on the chooser, so the chosen app can open the
            // content URI.
            Intent chooserIntent = Intent.createChooser(shareIntent, "");
            chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started only if some activity can handle the chooser. pendingAction is cleared
            // either way.
            if (chooserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooserIntent);
            }
            pendingAction = ACTION_NONE;
        }
    }

    /**
     * Returns the view for an id from viewCache, falling back to findViewById. Only non-null
     * results are cached, so a view missing now is looked up again on the next call.
     */
    public View _$_findCachedViewById(int view_id) {
        Map<Integer, View> map = viewCache;
        View findViewById = map.get(view_id);
        if (findViewById == null) {
            findViewById = findViewById(view_id);
            if (findViewById == null) {
                return null;
            }
            map.put(view_id, findViewById);
        }
        return findViewById;
    }

    /** The shared files as the intent's clip data, readable by the receiving app (as ShareCompat does). */
    private static void migrateStreamsToClipData(Intent intent, ArrayList<Uri> uris) {
        // The first URI starts the ClipData and each further URI is added as an item. With the
        // grant flag, the receiving app may read every URI in the clip.
        android.content.ClipData clip = android.content.ClipData.newRawUri(null, uris.get(0));
        for (int i = 1; i < uris.size(); i++) {
            clip.addItem(new android.content.ClipData.Item(uris.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
