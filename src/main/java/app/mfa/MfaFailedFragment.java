/*
 * Shows the two-factor failure screen with three parts. A headline depends on the IS_RESEND
 * argument, a contact message is filled with the customer-service email and phone from the
 * session's app configuration, and a back button closes the screen. The email and phone inside
 * that message become tappable spans, which open mail or dial intents through MailLinkListener and
 * PhoneLinkListener. Views are looked up through a per-fragment cache that is emptied in
 * onDestroyView, so lookups after the view is recreated find the new layout.
 */
package app.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.clicks.ClickDispatcher;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import text.LinkifyHelper;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.util.SessionManager;

import app.model3.AppConfig;

public final class MfaFailedFragment extends BaseFragment {

    /**
     * Starts as FALSE. When arguments exist, getBoolean returns false for a missing key, so the
     * field is never null after onCreate.
     */
    public Boolean isResend = Boolean.FALSE;
    /**
     * Maps view ids to found views, and only non-null lookups are stored. It must be cleared when
     * the view is destroyed, or it would keep returning views of the old layout.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void initViewModel() {
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.isResend = arguments.getBoolean("IS_RESEND");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mfa_failed, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Objects.equals sends a null isResend to the wrong-attempts branch, because only TRUE
        // selects the max-attempts text.
        if (Objects.equals(this.isResend, Boolean.TRUE)) {
            TextView messageView = (SCMTextView) this._$_findCachedViewById(R.id.tvMessage);
            if (messageView != null) {
                messageView.setText(this.getMlString(R.string.ML_Exceed_Max_Attempts));
            }
        } else {
            TextView messageView = (SCMTextView) this._$_findCachedViewById(R.id.tvMessage);
            if (messageView != null) {
                messageView.setText(this.getMlString(R.string.ML_Exceed_Wrong_Attempts));
            }
        }

        String msg = this.getMlString(R.string.ML_Contact_After_Validation_Failed);
        SessionManager session = SessionManager.instance;
        AppConfig emailConfig = SessionManager.getAppConfig$default(session, 0, 1);
        // Placeholders are replaced case-sensitively, and the config is fetched again for each
        // value. With no config, String.valueOf inserts the literal text null, so "write to
        // [email]" becomes "write to null".
        String msg1 = StringsKt.replace(msg, "[email]",
                String.valueOf(emailConfig != null ? emailConfig.getCustomerServiceEmail() : null), false);
        AppConfig phoneConfig = SessionManager.getAppConfig$default(session, 0, 1);
        msg1 = StringsKt.replace(msg1, "[phone]",
                String.valueOf(phoneConfig != null ? phoneConfig.getCustomerServiceNumber() : null), false);
        TextView errorView = (SCMTextView) this._$_findCachedViewById(R.id.tvErrorMessage);
        if (errorView != null) {
            errorView.setText(msg1);
        }

        SCMTextView emailLinkView = (SCMTextView) this._$_findCachedViewById(R.id.tvErrorMessage);
        AppConfig linkEmailConfig = SessionManager.getAppConfig$default(session, 0, 1);
        // Both linkify calls target the same tvErrorMessage view. One passes the email substring
        // of msg1 and the other passes the phone substring.
        LinkifyHelper.linkify(emailLinkView, msg1,
                String.valueOf(linkEmailConfig != null ? linkEmailConfig.getCustomerServiceEmail() : null),
                new MailLinkListener(this));

        SCMTextView phoneLinkView = (SCMTextView) this._$_findCachedViewById(R.id.tvErrorMessage);
        AppConfig linkPhoneConfig = SessionManager.getAppConfig$default(session, 0, 1);
        LinkifyHelper.linkify(phoneLinkView, msg1,
                String.valueOf(linkPhoneConfig != null ? linkPhoneConfig.getCustomerServiceNumber() : null),
                new PhoneLinkListener(this));

        SCMButton backButton = (SCMButton) this._$_findCachedViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(new ClickDispatcher(this, 3));
        }

    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar$default(this, this.getMlString(R.string.ML_2_Factor_Auth), null, null, true, 6, null);
    }

    /**
     * Returns the cached view, or else searches the fragment's root view. It returns null before
     * onCreateView, after the view is gone, and for ids absent from the layout, and it never
     * caches those misses.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this._$_findViewCache;
        View cached = cache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            if (found == null) {
                return null;
            }

            cached = found;
            cache.put(id, found);
        }

        return cached;
    }

    @Override
    public void clearViews() {
        this._$_findViewCache.clear();
    }
}
