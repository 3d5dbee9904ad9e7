package app.contact;

import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.ugi.R;

import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import kotlin.text.StringsKt;

import footprint.FootPrintFragment;

import app.filepicker.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the keyboard action on two search fields, choosing the fragment by actionType: 0 filters
 * a FaqFragment's FAQ list by question text, and any other value runs a FootPrintFragment search.
 * Both branches act only on action ids 3 and 6 (IME_ACTION_SEARCH and IME_ACTION_DONE), return
 * true to consume them and false otherwise. Empty input shows an alert with a localized message
 * instead of searching.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final int actionType;
    /**
     * Stored untyped and cast inside onEditorAction, so actionType must match the fragment passed
     * in or the cast throws ClassCastException.
     */
    public final Object target;

    public SearchEditorActionListener(BaseFragment baseFragment, int actionType) {
        this.actionType = actionType;
        this.target = baseFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int actionType = this.actionType;
        Object obj = this.target;
        boolean z = true;
        switch (actionType) {
            case 0:
                FaqFragment faqFragment = (FaqFragment) obj;
                int i3 = FaqFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(faqFragment, "this$0");
                // Any action other than search or done is left unconsumed for the platform to
                // handle.
                if (actionId != 3 && actionId != 6) {
                    z = false;
                } else {
                    LinearLayout linearLayout = (LinearLayout) faqFragment.getCachedView(R.id.faq_ll);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "faq_ll");
                    faqFragment.getActivity();
                    UiUtilsKt.hideKeyboard(linearLayout);
                    AutoCompleteTextView autoCompleteTextView = faqFragment.searchView;
                    // String.valueOf turns a null editable into the text "null", so only a present
                    // but empty search field shows the alert.
                    if (String.valueOf(autoCompleteTextView != null ? autoCompleteTextView.getText() : null).length() == 0) {
                        ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                        String mlString = faqFragment.getMlString(R.string.ML_Search_Record);
                        FragmentActivity requireActivity2 = faqFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        ScmAlertDialog.Companion.show$default(companion2, mlString, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    } else if (faqFragment.faqItems.size() > 0) {
                        faqFragment.filteredFaqItems.clear();
                        int size = faqFragment.faqItems.size();
                        for (int i4 = 0; i4 < size; i4++) {
                            String question = faqFragment.faqItems.get(i4).getQuestion();
                            AutoCompleteTextView searchField = faqFragment.searchView;
                            if (StringsKt.contains(question, String.valueOf(searchField != null ? searchField.getText() : null), true)) {
                                faqFragment.filteredFaqItems.add(faqFragment.faqItems.get(i4));
                            }
                        }
                        // The filtered list is rebuilt from scratch on each search because it was
                        // cleared above, so results never pile up across searches.
                        faqFragment.showFaqList(faqFragment.filteredFaqItems);
                    }
                }
                return z;
            default:
                FootPrintFragment footPrintFragment = (FootPrintFragment) obj;
                int i2 = FootPrintFragment.DEFAULT_VIEW_MODE;
                Intrinsics.checkNotNullParameter(footPrintFragment, "this$0");
                if (actionId != 3 && actionId != 6) {
                    z = false;
                } else {
                    SCMEditText sCMEditText = (SCMEditText) footPrintFragment.getCachedView(R.id.edtSearch);
                    // As in the FAQ branch, a null field becomes the text "null", which is passed
                    // on as a query.
                    String valueOf = String.valueOf(sCMEditText != null ? sCMEditText.getText() : null);
                    if (valueOf.length() == 0) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                        String mlString = footPrintFragment.getMlString(R.string.ML_Outages_ErrMsg_EnterCityZip);
                        FragmentActivity requireActivity = footPrintFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        ScmAlertDialog.Companion.show$default(companion, mlString, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        // In this branch the keyboard is hidden only on the empty-input path.
                        FragmentActivity activity = footPrintFragment.getActivity();
                        if (activity != null) {
                            UiUtilsKt.hideKeyboardFromActivity(activity, null, 1);
                        }
                    } else {
                        // The raw field text, untrimmed, is handed to the fragment's search.
                        footPrintFragment.searchFootPrints(valueOf);
                    }
                }
                return z;
        }
    }
}
