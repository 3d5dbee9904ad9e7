/*
 * Creates a non-cancelable dialog with the progress layout on a transparent window and keeps it in
 * a static field. A second call while that dialog shows does nothing.
 */
package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pelnelio.ugi.R;

/**
 * Holds the one progress dialog the app shows at a time; BaseActivity.dismissProgressDialog and
 * BaseFragment.dismissProgress close it.
 */
public final class ProgressDialogHelper {
    /**
     * Static and public so the dismiss helpers can reach it. It holds an activity-bound dialog
     * until a later show replaces it.
     */
    public static Dialog progressDialog;

    /** Shows the progress dialog over the activity, unless one is already showing. */
    public static void showProgress(Activity activity) {
        if (activity == null || activity.isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_progress);
        // Not cancelable, so back presses and outside taps leave it up until code dismisses it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // Stored only after show(), so the isShowing guard sees it on the next call.
        progressDialog = dialog;
    }
}
