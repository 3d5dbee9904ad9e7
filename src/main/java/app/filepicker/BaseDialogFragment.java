/*
 * Base for full-screen dialogs. onCreate applies AppDialogTheme. onStart stretches the window to
 * match its parent and picks status bar icon colors from the status bar color's luminance. Helpers
 * dismiss or show the app-wide progress dialog and translate labels through the hosting
 * BaseActivity. clearViews empties the view cache and closes an attached dialog, and onDestroyView
 * also empties the cache.
 */
package app.filepicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import helpers.ProgressDialogHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Entries are dropped in onDestroyView and clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is the normal dialog style; it must be set before the dialog is created, which
        // is why it sits in onCreate.
        setStyle(0, R.style.AppDialogTheme);
    }

    public void dismissDialog() {
        Dialog dialog = ProgressDialogHelper.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        ProgressDialogHelper.progressDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        StringBuilder sb = new StringBuilder();

        sb.append('(');
        sb.append(getClass().getSimpleName());
        sb.append(".kt:0)");
        String msg = sb.toString();

        GlobalAccess app = GlobalAccess.instance;

        if (app.loggingEnabled) {
            Log.i("Current_Activity:", msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
                window.setLayout(-1, -1);
            }
        }
        Dialog dialog2 = getDialog();
        View decorView = null;
        Window window2;
        Integer statusBarColor;

        if (dialog2 != null && (window2 = dialog2.getWindow()) != null) {
            statusBarColor = window2.getStatusBarColor();
        } else {
            statusBarColor = null;
        }

        if (statusBarColor != null) {

            Dialog dialog3 = getDialog();
            Window window3;
            Integer statusBarColor2;

            if (dialog3 != null && (window3 = dialog3.getWindow()) != null) {
                statusBarColor2 = window3.getStatusBarColor();
            } else {
                statusBarColor2 = null;
            }

            int i = statusBarColor2;
            // Luminance is 0.299 R + 0.587 G + 0.114 B, from 0 to 255.
            double red = Color.red(i) * 0.299d;
            double green = Color.green(i) * 0.587d + red;
            double luminance = Color.blue(i) * 0.114d + green;

            // Light status bar colors get dark status bar icons
            double darkness = 1 - (luminance / 255);
            // darkness is at least 0.8 only when luminance is at most 51. White gives darkness 0
            // and a mid grey of 128 gives about 0.5, so both count as light; black gives 1 and
            // counts as dark.
            boolean isDarkColor = darkness >= 0.8d;
            if (!isDarkColor) {

                Dialog dialog4 = getDialog();

                if (dialog4 != null) {
                    Window window4 = dialog4.getWindow();
                    if (window4 != null) {
                        decorView = window4.getDecorView();
                    }
                }

                if (decorView == null) {
                    return;
                }

                // 8192 is the light-status-bar flag, which draws dark icons. setSystemUiVisibility
                // replaces all other visibility flags.
                decorView.setSystemUiVisibility(8192);
                return;
            }
        }

        // Reached for a dark color, or when there is no window or status bar color. Flag 0
        // restores light icons.
        Dialog dialog5 = getDialog();

        if (dialog5 != null) {
            Window window5 = dialog5.getWindow();
            if (window5 != null) {
                decorView = window5.getDecorView();
            }
        }

        if (decorView != null) {
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Shows the shared progress dialog on the host activity; nothing happens while detached.
     */
    public void relaunchActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ProgressDialogHelper.showProgress(activity);
        }
    }

    /** The translated text of a label resource, as the hosting BaseActivity gives it. */
    public String getMlString(int resId) {
        android.app.Activity activity = getActivity();
        // Falls back to the fragment's plain resource string when the host is not a BaseActivity.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getLocalizedString(resId) : getString(resId);
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /** What the switch classes' Done and close handlers call (AutoPaySuccessFragment, RegistrationSuccessFragment, ServiceSuccessFragment, ...): the dialog closes, unless the listener closed its screen with it. */
    public void clearViews() {
        clearViewCache();
        // A fragment that is no longer attached only has its cache cleared.
        if (isAdded()) dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
