/*
 * Handles clicks on the PDF viewer's menu controls, with the constructor's int picking the
 * behaviour. 0 deletes the current document's file and closes the viewer. Any other value asks for
 * storage permission and hands off to PdfMenuPermissionListener, which receives the clicked view
 * so its popup can anchor there.
 */
package pdfviewer.listeners;

import android.view.View;

import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.io.File;

import permission.PermissionHelper;

public final class PdfMenuClickListener implements View.OnClickListener{
    public final int action;
    public final PDFViewerActivity activity;

    public PdfMenuClickListener(PDFViewerActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PDFViewerActivity viewerActivity = this.activity;
                String str = viewerActivity.currentPath;
                // A null path or a missing file skips the deletion, but the viewer still closes
                // below.
                if (str != null) {
                    File file = new File(str);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                viewerActivity.finish();
                break;
            default:
                PDFViewerActivity requestingActivity = this.activity;
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                PermissionHelper.requestPermission(requestingActivity, PermissionHelper.STORAGE_PERMISSIONS, new PdfMenuPermissionListener(requestingActivity, view));
                break;
        }
    }
}
