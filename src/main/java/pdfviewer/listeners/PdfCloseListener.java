/*
 * A click handler for the PDF viewer that either goes through the activity's back handling or
 * finishes it directly. The int passed to the constructor picks the behaviour once, so one class
 * can serve several buttons that act differently.
 */
package pdfviewer.listeners;

import android.app.Activity;
import android.view.View;

import app.filepicker.BaseActivity;

import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

public final class PdfCloseListener implements View.OnClickListener{
    // 0 navigates back, any other value closes the viewer
    public final int action;
    public final PDFViewerActivity activity;

    public PdfCloseListener(PDFViewerActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BaseActivity baseActivity = this.activity;
                baseActivity.onBackPressed();
                break;
            default:
                Activity hostActivity = this.activity;
                hostActivity.finish();
                break;
        }
    }
}
