/*
 * Continues the menu flow after a storage permission request. When granted, it builds a two-entry
 * popup, Save and Share, anchored at the view that was clicked; when denied, it only shows a short
 * toast. Picking an entry stores which export the activity should perform in its pendingAction
 * field, calls exportPdf, and dismisses the popup.
 */
package pdfviewer.listeners;

import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import com.pelnelio.ugi.R;

import permission.PermissionCallback;

import app.popup.MenuPopup;
import app.popup.PopupItem;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PdfMenuPermissionListener implements PermissionCallback {
    public final PDFViewerActivity activity;
    public final View anchorView;

    public PdfMenuPermissionListener(PDFViewerActivity activity, View view) {
        this.activity = activity;
        this.anchorView = view;
    }

    @Override
    public void onPermissionGranted() {
        ArrayList<PopupItem> arrayList = new ArrayList<PopupItem>();
        // Titles come from ResourceStrings, while the secondary text comes from the activity's own
        // resources. The literals "Save" and "Share" passed first here are the same strings the
        // selection handler below tests item.id against.
        String downloadTitle = ResourceStrings.getLocalizedString(R.string.ML_View_Pdf_Download);
        String downloadText = this.activity.getString(R.string.scm_download_data);
        arrayList.add(new PopupItem("Save", downloadTitle, downloadText, false, 8));
        String shareTitle = ResourceStrings.getLocalizedString(R.string.ML_Share);
        String shareText = this.activity.getString(R.string.scm_share);
        arrayList.add(new PopupItem("Share", shareTitle, shareText, false, 8));

        final MenuPopup menuPopup = new MenuPopup(this.activity, this.anchorView, 0, 4);
        menuPopup.setItems(arrayList);
        final PDFViewerActivity viewerActivity = this.activity;
        menuPopup.listener = new MenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemSelected(PopupItem item) {
                // Objects.equals tolerates a null id. An id that matches neither key does nothing
                // and leaves the popup open.
                String key = item.id;
                // pending action 1 saves the PDF, 2 shares it
                if (Objects.equals(key, "Save")) {
                    // pendingAction is assigned before exportPdf is called, so the value is
                    // already set on the activity that static call receives.
                    viewerActivity.pendingAction = 1;
                    PDFViewerActivity.exportPdf(viewerActivity);

                    menuPopup.dismiss();
                } else if (Objects.equals(key, "Share")) {
                    viewerActivity.pendingAction = 2;
                    PDFViewerActivity.exportPdf(viewerActivity);

                    menuPopup.dismiss();
                }
            }
        };
        // 8388613 is Gravity.END
        menuPopup.show(8388613);
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedList) {
        // The denied list is not inspected, so every denial gives the same message and no menu.
        Toast.makeText(PdfMenuPermissionListener.this.activity, "Permission Required", Toast.LENGTH_SHORT).show();
    }
}
