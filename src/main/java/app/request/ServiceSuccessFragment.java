/*
 * Shows a full-screen dialog reporting a request's outcome: a status icon on a colored background,
 * status text, a message, an optional request id and an action button. Bundle arguments read in
 * onViewCreated override the default color, icon, label and empty texts. The values are then
 * pushed into views found through a lazily filled id-to-view cache that onDestroyView empties.
 * onStart disables cancelling by back press and by touching outside the dialog.
 */
package app.request;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import app.click.ClickDispatcher;
import app.login.ClickDispatcher2;
import app.profile.ChangeListener;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;
import graphics.ShapeDrawableParams;

import resources.ResourceStrings;

import app.filepicker.BaseDialogFragment;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ServiceSuccessFragment extends BaseDialogFragment {
    public static final int DEFAULT_INT;
    public boolean showRequestId;
    public ChangeListener listener;
    /**
     * Caches views by id for findViewCached; it is cleared in onDestroyView and clearViewCache so
     * views from a destroyed layout are dropped.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * These defaults apply when the arguments bundle is null or lacks the key: green color, check
     * icon, empty texts and a Done label.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = android.support.v4.media.TextHelpers.getString(R.string.scm_check,
            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String transactionStatus = "";
    public String transactionId = "";
    public String transactionMessage = "";
    public String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);

    static {
        DEFAULT_INT = 0;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view, or looks it up in the root view and caches it. It returns null and
     * caches nothing before the root view exists or when the id is absent.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the app theme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_service_success, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        IconTextView iconTextView = (IconTextView) findViewCached(R.id.icStatus);
        String imageLabel = ResourceStrings.getString(R.string.ML_Image);
        Locale locale = Locale.getDefault();
        // The content description is the localized image label, lowercased in the device's default
        // locale.
        String lowerCase = imageLabel.toLowerCase(locale);
        iconTextView.setContentDescription(lowerCase);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so containsKey guards it to keep the
            // green default.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String iconCode = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = iconCode;
            }
            // Each string falls back to empty or to its current default when its key is missing.
            String statusLabel = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatus = statusLabel;
            this.showRequestId = arguments.getBoolean("TO_SHOW_REQUEST_ID", false);
            String requestId = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = requestId;
            String message = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = message;
            String label = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = label;
        }
        // Builds the icon background filled with statusColor, using shape code 1.
        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
        ShapeDrawableParams shapeDrawableParams = colorDrawableBuilder.attrs;
        shapeDrawableParams.shape = 1;
        shapeDrawableParams.solidColor = this.statusColor;
        Drawable drawable = colorDrawableBuilder.build();
        IconTextView statusIconView = (IconTextView) findViewCached(R.id.icStatus);
        if (statusIconView != null) {
            statusIconView.setBackground(drawable);
        }
        IconTextView statusIconTextView = (IconTextView) findViewCached(R.id.icStatus);
        if (statusIconTextView != null) {
            statusIconTextView.setText(this.statusIconCode);
        }
        SCMTextView statusView = (SCMTextView) findViewCached(R.id.tvStatus);
        if (statusView != null) {
            statusView.setText(this.transactionStatus);
        }
        SCMTextView transactionIdView = (SCMTextView) findViewCached(R.id.tvTransactionID);
        if (transactionIdView != null) {
            StringBuilder sb = new StringBuilder();
            androidx.activity.result.OutlinedHelpers.appendStringRes(R.string.ML_Service_Request_ID, sb, ": ");
            android.support.v4.media.TextHelpers.appendAndShow(sb, this.transactionId, transactionIdView);
        }
        SCMTextView messageView = (SCMTextView) findViewCached(R.id.tvMessage);
        if (messageView != null) {
            messageView.setText(this.transactionMessage);
        }
        // The request id row's visibility is set explicitly either way, so the layout's default
        // visibility never decides it.
        if (this.showRequestId) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.layoutRequestID);
            if (relativeLayout != null) {
                UiUtilsKt.show(relativeLayout);
            }
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.layoutRequestID);
            if (relativeLayout != null) {
                UiUtilsKt.hide(relativeLayout);
            }
        }
        // The button text comes from the arguments or the Done default; the click handlers for
        // this button and the copy icon are given this fragment.
        SCMButton doneButton = (SCMButton) findViewCached(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setText(this.actionLabel);
        }
        SCMButton doneClickButton = (SCMButton) findViewCached(R.id.btnDone);
        if (doneClickButton != null) {
            doneClickButton.setOnClickListener(new ClickDispatcher2(this, 17));
        }
        IconTextView copyRequestIdView = (IconTextView) findViewCached(R.id.btnCopyRequestId);
        if (copyRequestIdView != null) {
            copyRequestIdView.setOnClickListener(new ClickDispatcher(this, 24));
        }
    }
}
