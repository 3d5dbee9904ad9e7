/*
 * Full-screen dialog that only inflates the payment confirmation layout and does not fill any
 * views itself. Each time it starts, it blocks dismissal by back press and by outside touch. Its
 * view cache is emptied when the view is destroyed.
 */
package app.success;

import android.view.View;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseDialogFragment;

public final class PaymentConfirmationFragment extends BaseDialogFragment {
    
    public static PaymentConfirmationFragment instance;
    public Map<Integer, View> viewCache;

    public PaymentConfirmationFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, with the app theme applied.
        setStyle(0, R.style.AppTheme);
    }

    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_payment_confirmation, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views that belonged to the destroyed layout.
        viewCache.clear();
    }

    /**
     * These calls run in onStart because by then the dialog and its window have been created.
     * Window layout -1 is MATCH_PARENT in both dimensions, so the dialog covers the screen.
     */
    public void onStart() {
        super.onStart();
        android.app.Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if(dialog != null) {
            dialog.setCancelable(false);
        }
        if(dialog != null) {
            android.view.Window window = dialog.getWindow();
            if(window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
