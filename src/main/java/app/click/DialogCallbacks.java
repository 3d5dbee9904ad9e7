/*
 * Shows a full-screen, non-cancellable dialog built from the no-connection layout, and gives its
 * status icon a maintenance-colored background. Tapping retry asks ConnectivityManager for the
 * active network. When that network has a Wi-Fi, cellular or ethernet transport,
 * retryListener.onRetry runs and clearViews follows. Otherwise a snackbar asks the user to check
 * the connection and the dialog stays open. viewCache holds views found by id; it is filled in
 * onViewCreated and emptied in onDestroyView and clearViewCache, so cached views are dropped along
 * with their hierarchy.
 */
package app.click;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.util.SessionManager;
import app.util.SnackbarHelper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseDialogFragment;

public final class DialogCallbacks extends BaseDialogFragment {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Optional receiver of the retry action; the click handler skips it when null but still calls
     * clearViews.
     */
    public ConfirmCallback retryListener;
    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored, so a missing view
     * is searched for again on the next call.
     */
    public Map<Integer, View> viewCache;

    /**
     * The dialog calls onRetry. The callbacks name their one action differently (onConfirm,
     * onActionComplete, ...): each name passes on to the next, so onRetry reaches the one a class
     * overrides.
     */
    public interface ConfirmCallback {
        default void onRetry() { onConfirm(); }
        default void onConfirm() { onActionComplete(); }
        default void onActionComplete() { onFinished(); }
        default void onFinished() { onConfirmed(); }
        default void onConfirmed() { onItemConfirmed(); }
        default void onItemConfirmed() { onSummaryAction(); }
        default void onSummaryAction() { onAccountSelected(); }
        /**
         * This is the last link of the chain and is empty, so an implementation that overrides
         * none of these methods makes onRetry do nothing.
         */
        default void onAccountSelected() { }
    }

    public DialogCallbacks() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    public DialogCallbacks(SessionManager sessionManager) {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_no_connection_dialog, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them makes the next view
        // look up fresh ones.
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. Disabling cancel and
        // outside touches removes the back-press and tap-outside ways of dismissing it.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
        colorDrawableBuilder.attrs.shape = 1;
        Context context = GlobalAccess.getAppContext();
        int solidColor = ContextCompat.getColor(context, R.color.maintenance);
        colorDrawableBuilder.attrs.solidColor = solidColor;
        Drawable drawable = colorDrawableBuilder.build();
        Map<Integer, View> map = this.viewCache;
        // Checks the cache first, then the root view; the result is stored only when a view is
        // found.
        View statusView = map.get(R.id.icStatus);
        if (statusView == null) {
            View root = getView();
            if (root != null) {
                statusView = root.findViewById(R.id.icStatus);
                if (statusView != null) {
                    map.put(R.id.icStatus, statusView);
                }
            }
        }
        TextView textView = (IconTextView) statusView;
        if (textView != null) {
            textView.setBackground(drawable);
        }
        // The retry button is looked up directly on the view passed in, not through viewCache.
        Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            // TEMPORARY (uibase-lambdas.md): app.billing3.ClickDispatcher(view, this, 16), case 16 inlined.
            button.setOnClickListener(v -> {
                ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService("connectivity");
                Network net = cm.getActiveNetwork();
                NetworkCapabilities caps = net == null ? null : cm.getNetworkCapabilities(net);
                // Transport 1 is Wi-Fi, 0 is cellular and 3 is ethernet. Both the network and its
                // capabilities must be non-null; with no active network, net is null and the
                // snackbar branch runs.
                if (net != null && caps != null && (caps.hasTransport(1) || caps.hasTransport(0) || caps.hasTransport(3))) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                    clearViews();
                } else {
                    // The dialog stays open here, so the user can tap retry again.
                    SnackbarHelper.Companion.show(requireActivity(), "Please check your internet connection and retry.", 0, null, null, null, null, 2);
                }
            });
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
