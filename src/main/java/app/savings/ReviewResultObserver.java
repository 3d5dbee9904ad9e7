/*
 * Reacts to observed updates for WaysToSaveDetailFragment, and the mode chooses what the update
 * is. Mode 0 takes a PromotionEnrollStatus and writes its updated and like counts into the detail
 * screen's text views. Any other mode takes a TransactionResponse, hides the loader and branches
 * on its errorCode: retry snackbar, no-connection dialog, login refresh, session-expired dialog,
 * or failure result sheet. The mode and the payload type must agree, because onChanged casts the
 * object without checking it.
 */
package app.savings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.billing3.ClickDispatcher;
import app.data.PromotionEnrollStatus;
import app.login.data.UserLoginService;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import callbacks.DefaultFailureCallback;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;

public final class ReviewResultObserver implements Observer {
    public final WaysToSaveDetailFragment owner;
    /**
     * 0 selects the enroll-status handler, and any other value selects the transaction-error
     * handler.
     */
    public final int mode;

    public ReviewResultObserver(WaysToSaveDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.mode) {
            case 0:
                WaysToSaveDetailFragment waysToSaveDetailFragment = this.owner;
                // A payload of any other type throws ClassCastException here.
                PromotionEnrollStatus promotionEnrollStatus = (PromotionEnrollStatus) object;
                int i = WaysToSaveDetailFragment.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
                // The loader is hidden before the counts are written, so it goes away even if a
                // later step throws.
                waysToSaveDetailFragment.hideLoader();
                ((SCMTextView) waysToSaveDetailFragment.findCachedView(R.id.viewCountTv)).setText(promotionEnrollStatus.getUpdatedCount());
                ((SCMTextView) waysToSaveDetailFragment.findCachedView(R.id.likeCountTv)).setText(promotionEnrollStatus.getLikeCount());
                return;
            default:
                WaysToSaveDetailFragment waysToSaveDetailFragment2 = this.owner;
                TransactionResponse transactionResponse = (TransactionResponse) object;
                int i2 = WaysToSaveDetailFragment.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waysToSaveDetailFragment2, "this$0");
                // The loader is hidden first so it goes away whichever branch runs below.
                waysToSaveDetailFragment2.hideLoader();
                int i3 = transactionResponse.errorCode;
                // Codes 102 and 103 share the snackbar branch at the bottom. 105 gets the
                // no-connection dialog, 401 goes to the login handling, and every other value
                // falls through to the failure sheet.
                if (i3 != 102 && i3 != 103) {
                    if (i3 != 105) {
                        if (i3 != 401) {
                            // Builds the arguments for a failure result sheet: failure colour,
                            // icon code and label, the response message, the Done label as its
                            // action, an empty transaction id and note, and an empty review item
                            // list serialized to JSON.
                            String string = ResourceStrings.getString(R.string.ML_Common_Done);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                            ArrayList<ReviewItem> arrayList = new ArrayList<>();
                            String statusCode = ResourceStrings.getString(R.string.scm_failure);
                            int color = waysToSaveDetailFragment2.requireContext().getColor(R.color.scm_failure_color);
                            String label = waysToSaveDetailFragment2.getMlString(R.string.ML_FAILURE);
                            String transactionMessage = transactionResponse.message;
                            // Throws if the response carries no message, before anything is shown.
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionMessage, "transactionMessage");
                            Bundle bundle = new Bundle();
                            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusCode);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", label);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                            bundle.putString("com.pelnelio.scm_ACTION_LABEL", string);
                            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList));
                            // The sheet is shown in the owner's child fragment manager with a
                            // DefaultFailureCallback.
                            AutoPaySuccessFragment.Companion.show(waysToSaveDetailFragment2.getChildFragmentManager(), bundle, new DefaultFailureCallback(), null);
                            return;
                        } else if (!SessionManager.isLoggedIn()) {
                            // Remember the failed request, then fetch a fresh login before retrying
                            BaseFragment.pendingRequestTag = String.valueOf(transactionResponse.requestTag);
                            // Progress is dismissed before the login request starts. The
                            // EfficiencyEventListener receives both the fragment and the original
                            // response.
                            waysToSaveDetailFragment2.dismissProgress();
                            new UserLoginService(new EfficiencyEventListener(waysToSaveDetailFragment2, transactionResponse)).fetchUserId("USERLOGIN_GETID");
                            return;
                        } else {
                            // 401 while already logged in shows the session-expired dialog in the
                            // owner's activity.
                            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                            FragmentActivity requireActivity = waysToSaveDetailFragment2.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            companion.showSessionExpired(requireActivity);
                            return;
                        }
                    } else {
                        // The callback handed to the dialog holds the response and the fragment.
                        waysToSaveDetailFragment2.showNoConnectionDialog(new EfficiencyActionCallback(transactionResponse, waysToSaveDetailFragment2));
                        return;
                    }
                } else {
                    // Codes 102 and 103 show a snackbar with the response message and a Retry
                    // action that goes through ClickDispatcher. It is skipped when the fragment
                    // has no activity.
                    FragmentActivity activity = waysToSaveDetailFragment2.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, transactionResponse.message, -2, waysToSaveDetailFragment2.getMlString(R.string.ML_Retry), new ClickDispatcher(transactionResponse, waysToSaveDetailFragment2), null, null, 0, 224);
                    }
                    return;
                }
        }
    }
}
