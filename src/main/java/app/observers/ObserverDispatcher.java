/*
 * Routes each LiveData value to one of thirty branches, chosen by the integer kind fixed at
 * construction, and casts the stored owner to the screen class that branch expects. onChanged
 * switches on kind. Cases 0 to 13, 15 and 16 are handled inline, cases 14 and 17 to 28 call
 * private helpers, and any other kind falls to updateEnrollButton. Most branches first dismiss the
 * owner's progress indicator, then either copy the new value into the owner's fields and cached
 * views or react to a TransactionResponse error code. The error branches share one scheme, though
 * each keeps only some of its arms: codes 102 and 103 show a retry snackbar, 105 a no-connection
 * dialog, 401 a session-expired prompt, and anything else a failure status sheet or an alert.
 */
package app.observers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.mediapicker.widget.ProgressWheel;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.model3.AccountInfo;
import ui2.FolderAdapter;
import ui2.RetryClickListener;
import api.request.ApiRequest;
import app.billing3.AccountSelectionCallback;
import billing.AutoPaySettingsFragment;
import app.billing3.BudgetMyBillFragment;
import app.billing3.EBillSettingsFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.CustomerNumberConfirmCallback;
import app.billing3.BillingSummaryListener;
import app.billing3.CancelPlanClickListener;
import app.billing3.DirectDebitStep1Fragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.EnrollPaymentStepThreeFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.LoginCallback;
import app.billing3.BillPaymentFragment;
import app.billing3.PaymentPlanFragment;
import app.billing3.PaymentPlanStepOneFragment;
import app.billing3.CloseActionListener;
import app.billing3.PreLoginPaymentFragment;
import app.billing3.BillingHistoryFragment;
import app.billing3.ScheduledPaymentsFragment;
import app.billing.BudgetBilling;
import app.billing.AverageBilling;
import app.billing.BillAccountDetails;
import app.billing.PaymentInfo;
import app.billing.Notice;
import budget.BudgetAdapter;
import app.clicks2.ClickDispatcher;
import app.clicks2.CancelClickListener;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.contact.FaqAction;
import app.contact.FaqFragment;
import callbacks.DefaultFailureCallback;
import footprint.FootPrintFragment;
import footprint.FootPrintNavCallback;
import app.textfield.InputFieldBuilder;
import logging.ErrorLogger;
import app.login.data.UserLoginService;
import app.result.MediaFolder;
import app.result.MediaItem;
import app.result.MediaLoadState;
import app.result.MediaResult;
import app.account.session.DialogDismissClickListener;
import app.account.session.ChangePasswordDialog;
import navigation.ModuleNavigator;
import app.network.TransactionResponse;
import app.payment.PaymentCard;
import app.payment.PaymentDetails;
import payment.PaymentProfileResult;
import app.billing2.SapRequestClient;
import resources.ResourceStrings;
import retryactions.RetryDispatcher;
import app.savings.DrEventListFragment;
import savings.DrEventReloadCallback;
import app.savings.EnergyAssistanceFragment;
import app.savings.GoalHeader;
import app.savings.GoalVsSavingFragment;
import savings.ProgramEnrollFragment;
import app.savings.EfficiencyDetailFragment;
import savings.SavingsProgramFragment;
import savings.SavingsProgramReloadCallback;
import app.data.PromotionLikeStatus;
import app.data.BudgetBill;
import app.data.BudgetBillData;
import app.savings.AnnualGoalFragment;
import app.account2.LevelPayClickListener;
import app.account2.ServiceAccountFragment;
import support.ResponseStatusFragment;
import kotlin.text.StringsKt;
import app.success.AutoPaySuccessFragment;
import app.filepicker.ActionClickListener;
import util.CallbackDispatcher;
import app.util.CompactNumberFormatter;
import app.util.DateUtils;
import common.Extensions;
import app.util.IconStyles;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import kotlin.jvm.internal.Ref;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import app.model.mask.MaskedContact;
import app.billing.viewmodel.BillSummaryViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards LiveData updates to the screen that owns this observer, selected by kind.
 */
public final class ObserverDispatcher implements Observer {

    /**
     * Set once by the creator and never changed. It alone decides which branch of onChanged runs,
     * and so which concrete class owner must be. Values 0 through 28 have their own cases; every
     * other value reaches updateEnrollButton.
     */
    public final int kind;
    /**
     * The screen that receives each update. Every branch casts it to exactly one fragment or
     * activity class, so a kind paired with an owner of another class throws ClassCastException on
     * the first delivered value, not at construction.
     */
    public final Object owner;

    /**
     * Stores both values without checking them. A mismatched owner and kind only shows up when
     * onChanged first runs.
     */
    public ObserverDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 14, with a PreLoginPaymentFragment owner and a TransactionResponse value. The error
     * code picks one of four outcomes. Codes 102 and 103 offer a retry snackbar, 105 opens the
     * no-connection dialog, 401 either starts a fresh login or reports an expired session, and
     * every other code shows a failure status sheet in the fragment's child fragment manager.
     */
    private final void handlePaymentResult(Object o) {
        PreLoginPaymentFragment fragment = (PreLoginPaymentFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        // Kotlin null check on the owner. A null owner throws here, before any dialog is
        // dismissed.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The progress dialog is dismissed before branching, so it is closed whichever outcome
        // follows, including the silent one when the fragment is detached.
        fragment.dismissDialog();
        int code = it.errorCode;
        // Example: errorCode 103 skips all nested tests and reaches the snackbar branch at the
        // end; errorCode 500 passes all three tests and builds the failure sheet.
        if (code != 102 && code != 103) {
            if (code != 105) {
                if (code != 401) {
                    // The failure sheet is configured entirely through Bundle keys. Its action
                    // button is labelled with the localised Done text, and its items come from the
                    // review list built next, serialised to JSON under the ITEMS key.
                    String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                    ArrayList list = android.support.v4.media.TextHelpers.newReviewItems(R.string.scm_check,
                            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                    String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                    int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                    String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                    String message = it.message;
                    // The helper starts the bundle from the response message, the failure colour
                    // and the failure icon code. The puts that follow add the status label, an
                    // empty transaction id, the message again and the action label, and they
                    // switch off the request-id, auto-pay, log-out and payment-message flags.
                    Bundle bundle = android.support.v4.media.DataHelpers.statusSheetArgs(message, "transactionMessage",
                            "com.pelnelio.scm_STATUS_COLOR", color, "com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                    // The sheet is attached to the child fragment manager, so it belongs to this
                    // fragment rather than to the activity. It gets a DefaultFailureCallback and a
                    // null final argument.
                    AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                            new DefaultFailureCallback(), null);
                } else {
                    // 401 splits on session state. With no logged-in user, the request tag is
                    // remembered and a user-id fetch starts, with LoginCallback handling its
                    // result. With a logged-in user, the shared session-expired prompt is shown
                    // instead.
                    if (!SessionManager.isLoggedIn()) {
                        // Kept in a static field on BaseFragment as a string, so code outside this
                        // call can see which request was interrupted. Each later 401 received
                        // while logged out overwrites it.
                        app.filepicker.BaseFragment.pendingRequestTag = String.valueOf(it.requestTag);
                        fragment.showProgress();
                        // The progress indicator is shown again before the fetch because the
                        // dialog was dismissed at the top of this method. The fetch is started
                        // with the tag USERLOGIN_GETID.
                        new UserLoginService(new LoginCallback(fragment)).fetchUserId("USERLOGIN_GETID");
                    } else {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        // requireActivity throws IllegalStateException when the fragment is
                        // detached, unlike the getActivity checks used on the snackbar path.
                        FragmentActivity requireActivity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        companion.showSessionExpired(requireActivity);
                    }
                }
            } else {
                // The callback receives both the fragment and the failed response, so the
                // no-connection dialog can act on the original request.
                fragment.showNoConnectionDialog(new AccountSelectionCallback(fragment, it));
            }
        } else {
            // getActivity is null once the fragment is detached. In that case nothing is shown and
            // the response is dropped without any message.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The retry listener receives the fragment, the whole response and a selector
                // value of 11. The Retry label is fetched through the fragment's own localised
                // string lookup.
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        fragment.getMlString(R.string.ML_Retry), new RetryClickListener(fragment, it, 11), null, null,
                        0, 224);
            }
        }
    }

    /**
     * Kind 17, with a ChangePasswordDialog owner and a String value. The loader is hidden, and the
     * string is shown as an alert whose dismiss listener is bound to the dialog.
     */
    private final void showMessageDialog(Object o) {
        ChangePasswordDialog fragment = (ChangePasswordDialog) owner;
        String it = (String) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.hideLoader();
        // A null message throws NullPointerException here, after the loader has already been
        // hidden.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        FragmentActivity activity = fragment.getActivity();
        // The alert needs a host activity. If the dialog's fragment is detached, the message is
        // not shown at all.
        if (activity != null) {
            ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, it, activity, null, false, null,
                    new DialogDismissClickListener(fragment, 1), null, null, null, null, null, null, false, 0, 0, 0, 0, 0,
                    false, 524252);
        }
    }

    /**
     * Kind 18, with a ResponseStatusFragment owner. Codes 102 and 103 give a retry snackbar and
     * 401 gives the session-expired prompt. There is no 105 arm, so 105 and every other code fall
     * into the plain alert that shows the response message.
     */
    private final void handleStatusResult(Object o) {
        ResponseStatusFragment fragment = (ResponseStatusFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The loader is dismissed first, so it is gone even when the fragment turns out to be
        // detached and no message is shown.
        fragment.dismissLoader();
        int code = it.errorCode;
        if (code != 102 && code != 103) {
            if (code != 401) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, it.message, activity, null,
                            false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                            524284);
                }
            } else {
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion.showSessionExpired(requireActivity);
            }
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The retry action here is a RetryDispatcher built from the fragment and the value
                // 2. Unlike the other handlers, it is not given the response itself.
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        ResourceStrings.getMlString(R.string.ML_Retry), new RetryDispatcher(fragment, 2), null, null,
                        0, 224);
            }
        }
    }

    /**
     * Kind 19, with an MfaStepOneFragment owner and a MaskedContact value. The handler reveals the
     * first step, stores the contact, and shows only the delivery rows whose masked value is
     * present. It then preselects a method, preferring email over phone.
     */
    private final void handleVerificationResult(Object o) {
        MfaStepOneFragment fragment = (MfaStepOneFragment) owner;
        MaskedContact it = (MaskedContact) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        // Every cached-view lookup in this handler is null-checked, so a missing view is skipped
        // instead of throwing.
        LinearLayout stepLayout = (LinearLayout) fragment.findCachedView(R.id.llStep1);
        if (stepLayout != null) {
            Extensions.show(stepLayout);
        }
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The contact and both masked values are stored before bindContactInfo and
        // updateMethodSelection run. Both take no arguments, so they can only see the new data
        // through these fields.
        fragment.tokenHolder = it;
        fragment.maskedEmail = it.maskedEmail;
        fragment.phoneNumber = it.maskedPhone;
        fragment.bindContactInfo();
        // The email row is visible only when the masked email is non-blank. Otherwise it is hidden
        // explicitly, so a row left visible by an earlier value does not remain.
        if (Extensions.isNotBlank(fragment.maskedEmail)) {
            RelativeLayout relativeLayout = (RelativeLayout) fragment.findCachedView(R.id.rlEmailCheckView);
            if (relativeLayout != null) {
                Extensions.show(relativeLayout);
            }
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) fragment.findCachedView(R.id.rlEmailCheckView);
            if (relativeLayout != null) {
                Extensions.hide(relativeLayout);
            }
        }
        // The phone row follows the same rule as the email row, using the masked phone.
        if (Extensions.isNotBlank(fragment.phoneNumber)) {
            RelativeLayout relativeLayout = (RelativeLayout) fragment.findCachedView(R.id.rlPhoneCheckView);
            if (relativeLayout != null) {
                Extensions.show(relativeLayout);
            }
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) fragment.findCachedView(R.id.rlPhoneCheckView);
            if (relativeLayout != null) {
                Extensions.hide(relativeLayout);
            }
        }
        // Examples: an email plus a phone gives 2; only a phone gives 1; neither leaves
        // selectedMethod unchanged, so the previous selection reaches updateMethodSelection.
        if (Extensions.isNotBlank(fragment.maskedEmail)) {
            fragment.selectedMethod = 2;
        } else if (Extensions.isNotBlank(fragment.phoneNumber)) {
            fragment.selectedMethod = 1;
        }
        fragment.updateMethodSelection();
    }

    /**
     * Kind 20, with an MfaStep2Fragment owner and a MaskedContact value. The dialog is dismissed,
     * the resend timer is restarted, and the contact's message is shown in an alert.
     */
    private final void showInfoDialog(Object o) {
        MfaStep2Fragment fragment = (MfaStep2Fragment) owner;
        MaskedContact it = (MaskedContact) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        // The timer starts before the activity check, so it runs even when the fragment is
        // detached and the alert is skipped.
        fragment.startResendTimer();
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, it.message, activity, null, false,
                    null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
        }
    }

    /**
     * Kind 21, with a FaqFragment owner. Codes 102 and 103 give a retry snackbar and 105 the
     * no-connection dialog. There is no 401 arm, so 401 is handled like any other code: a GET_FAQ
     * response opens the browser screen, and everything else shows the failure sheet.
     */
    private final void handleFaqResult(Object o) {
        FaqFragment fragment = (FaqFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        int code = it.errorCode;
        if (code != 102 && code != 103) {
            if (code != 105) {
                // Example: tag GET_FAQ with any message except the exact text "External Link"
                // takes the browser path. Any other tag, or that exact message, goes to the
                // failure sheet.
                if (Intrinsics.areEqual(it.requestTag, "GET_FAQ") && !Intrinsics.areEqual(it.message, "External Link")) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        // The response message is passed to the browser screen together with the
                        // localised FAQ title and two false flags. The screen is only launched
                        // when a context is available.
                        SCMBrowserActivity.Companion.launch(context, it.message,
                                ResourceStrings.getMlString(R.string.ML_FREQUENTLY_ASKED_QUES), false, false);
                    }
                    // The hosting activity is finished right after the launch. The FAQ screen is
                    // therefore closed and the browser screen takes its place in the back stack.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // The failure sheet is built exactly as in handlePaymentResult. Here it
                    // appears for non-GET_FAQ tags, for an "External Link" message, and for code
                    // 401.
                    String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                    ArrayList list = android.support.v4.media.TextHelpers.newReviewItems(R.string.scm_check,
                            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                    String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                    int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                    String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                    String message = it.message;
                    Bundle bundle = android.support.v4.media.DataHelpers.statusSheetArgs(message, "transactionMessage",
                            "com.pelnelio.scm_STATUS_COLOR", color, "com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                    AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                            new DefaultFailureCallback(), null);
                }
            } else {
                // FaqAction is given the response before the fragment, the reverse of the argument
                // order used by the no-connection callbacks in the other handlers.
                fragment.showNoConnectionDialog(new FaqAction(it, fragment));
            }
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The retry listener takes the response, the fragment and the selector value 7.
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        fragment.getMlString(R.string.ML_Retry), new ActionClickListener(it, fragment, 7), null, null,
                        0, 224);
            }
        }
    }

    /**
     * Kind 22, with a FootPrintFragment owner. It follows the full four-way error scheme: retry
     * snackbar for 102 and 103, no-connection dialog for 105, session-expired prompt for 401, and
     * the failure sheet otherwise.
     */
    private final void handleContactResult(Object o) {
        FootPrintFragment fragment = (FootPrintFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        int code = it.errorCode;
        if (code != 102 && code != 103) {
            if (code != 105) {
                if (code != 401) {
                    String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                    ArrayList list = android.support.v4.media.TextHelpers.newReviewItems(R.string.scm_check,
                            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                    String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                    int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                    String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                    String message = it.message;
                    Bundle bundle = android.support.v4.media.DataHelpers.statusSheetArgs(message, "transactionMessage",
                            "com.pelnelio.scm_STATUS_COLOR", color, "com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                    AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                            new DefaultFailureCallback(), null);
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    companion.showSessionExpired(requireActivity);
                }
            } else {
                fragment.showNoConnectionDialog(new FootPrintNavCallback(fragment, it));
            }
        } else {
            // For retry, only the response's request tag is passed on, not the whole response. The
            // listener therefore sees which request failed but not its message or code.
            String itemId = it.requestTag;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        fragment.getMlString(R.string.ML_Retry), new RetryClickListener(fragment, itemId, 21), null,
                        null, 0, 224);
            }
        }
    }

    /**
     * Kind 23, with an AnnualGoalFragment owner and a BudgetBillData value. The handler stores the
     * goal pair and the tip list, derives the goal amount, the total saving and a percentage, then
     * either rebuilds three header rows or shows the enlisted tips, depending on the selected tab.
     */
    private final void updateBudgetGoal(Object o) {
        AnnualGoalFragment fragment = (AnnualGoalFragment) owner;
        BudgetBillData it = (BudgetBillData) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        androidx.appcompat.widget.ObjectPair goal = it.summary;
        fragment.goal = goal;
        fragment.savingTips = it.bills;
        // The total is reset before summing. Without this, each new update would add its savings
        // on top of the previous total.
        fragment.totalSavings = 0.0;
        // goalAmount is only replaced when the pair's first value is non-empty. An empty or
        // missing goal keeps the amount left from the previous update. A non-numeric goal string
        // makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(goal != null ? (String) goal.first : null)) {
            androidx.appcompat.widget.ObjectPair savedGoal = fragment.goal;
            String goalText;
            double parsedGoal;
            if (savedGoal != null && (goalText = (String) savedGoal.first) != null) {
                parsedGoal = Double.parseDouble(goalText);
            } else {
                parsedGoal = 0.0;
            }
            fragment.goalAmount = parsedGoal;
        }
        Iterable tips = fragment.savingTips;
        if (tips != null) {
            // Tips with an empty savingValue are skipped. Example: values "30", "" and "50" give a
            // total of 80.0. A non-numeric value throws NumberFormatException from parseDouble.
            for (BudgetBill tip : (Iterable<BudgetBill>) tips) {
                if (!TextUtils.isEmpty(tip.savingValue)) {
                    double current = fragment.totalSavings;
                    String amount = tip.savingValue;
                    fragment.totalSavings = current + (amount != null ? Double.parseDouble(amount) : 0.0);
                }
            }
        }
        double goalAmount = fragment.goalAmount;
        double totalSavings;
        double percent;
        // The percentage is the goal amount divided by the total saving. Example: goal 120 and
        // savings 80 give 120 / 80 * 100 = 150. With no positive savings, the percentage is 0,
        // which later shows as "NA".
        if (goalAmount >= 0.0 && (totalSavings = fragment.totalSavings) > 0.0) {
            percent = goalAmount / totalSavings * 100;
        } else {
            percent = 0.0;
        }
        fragment.tipAmount = percent;
        // Only the first two tab positions do anything. Ordinal 0 rebuilds the header rows and
        // ordinal 1 shows the enlisted tips; any later ordinal leaves the screen as it is.
        int ordinal = fragment.tab.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                fragment.showEnlistedTips();
            }
        } else {
            // The list is emptied first, so each update produces exactly three header rows instead
            // of appending three more.
            if (fragment.selectedTips.size() > 0) {
                fragment.selectedTips.clear();
            }
            // First header: the goal label in upper case with the percentage formatted by the
            // fragment's decimal format plus "%". Example: 150.0 becomes the formatted number
            // followed by "%". A percentage of 0 shows "NA".
            fragment.selectedTips.add(new GoalHeader(android.support.v4.media.DataHelpers.toUpperCase("getDefault()",
                    fragment.getMlString(R.string.ML_BudgetBill_Lbl_Goal),
                    "this as java.lang.String).toUpperCase(locale)"),
                    fragment.tipAmount > 0.0 ? fragment.decimalFormat.format(fragment.tipAmount) + "%" : "NA"));
            // Second header: the monthly-saving label, with "$" prepended to the formatted goal
            // amount.
            fragment.selectedTips.add(new GoalHeader(android.support.v4.media.DataHelpers.toUpperCase("getDefault()",
                    fragment.getMlString(R.string.ML_Budget_My_Lbl_Your_Current_Monthly_Saving_to_Date),
                    "this as java.lang.String).toUpperCase(locale)"),
                    androidx.activity.result.OutlinedHelpers.builderStartingWith('$').append(fragment.decimalFormat.format(fragment.goalAmount))
                            .toString()));
            // Third header: the total annual saving label, with "$" prepended to the formatted sum
            // computed above.
            fragment.selectedTips.add(new GoalHeader(android.support.v4.media.DataHelpers.toUpperCase("getDefault()",
                    fragment.getMlString(R.string.ML_BudgetBill_Total_annual_saving),
                    "this as java.lang.String).toUpperCase(locale)"),
                    androidx.activity.result.OutlinedHelpers.builderStartingWith('$').append(fragment.decimalFormat.format(fragment.totalSavings))
                            .toString()));
            fragment.showSavingTips();
        }
    }

    /**
     * Kind 24, with a DrEventListFragment owner. It uses the full error scheme, and inside the
     * general-failure arm it splits once more on the request tag.
     */
    private final void handleDrEvents(Object o) {
        DrEventListFragment fragment = (DrEventListFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        int code = it.errorCode;
        if (code != 102 && code != 103) {
            if (code != 105) {
                if (code != 401) {
                    // A failed GETDRDATA request hides both the event list and the past-events
                    // layout before showing the message as an alert, so no stale events stay on
                    // screen. Failures of other requests show the standard failure sheet and leave
                    // the list as it is.
                    if (Intrinsics.areEqual(it.requestTag, "GETDRDATA")) {
                        RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDREvents);
                        if (recyclerView != null) {
                            Extensions.hide(recyclerView);
                        }
                        LinearLayout linearLayout = (LinearLayout) fragment.findCachedView(R.id.pastLayout);
                        if (linearLayout != null) {
                            Extensions.hide(linearLayout);
                        }
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, it.message, activity,
                                    null, false, null, null, null, null, null, null, null, null,
                                    false, 0, 0, 0, 0, 0, false, 524252);
                        }
                    } else {
                        String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                        ArrayList list = android.support.v4.media.TextHelpers.newReviewItems(R.string.scm_check,
                                "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                        String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                        int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                        String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                        String message = it.message;
                        Bundle bundle = android.support.v4.media.DataHelpers.statusSheetArgs(message, "transactionMessage",
                                "com.pelnelio.scm_STATUS_COLOR", color, "com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                        AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                                new DefaultFailureCallback(), null);
                    }
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    companion.showSessionExpired(requireActivity);
                }
            } else {
                // The reload callback receives the fragment and the response.
                fragment.showNoConnectionDialog(new DrEventReloadCallback(fragment, it));
            }
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The retry listener takes the fragment, the response and the selector value 14.
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        fragment.getMlString(R.string.ML_Retry), new ActionClickListener(fragment, it, 14), null, null,
                        0, 224);
            }
        }
    }

    /**
     * Kind 25, with a SavingsProgramFragment owner. It follows the same four-way scheme as
     * handleContactResult. The only differences are its callback classes: a
     * SavingsProgramReloadCallback for the no-connection dialog and a CallbackDispatcher with
     * selector value 11 for the retry snackbar.
     */
    private final void handleBillingResult(Object o) {
        SavingsProgramFragment fragment = (SavingsProgramFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        int code = it.errorCode;
        if (code != 102 && code != 103) {
            if (code != 105) {
                if (code != 401) {
                    String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                    ArrayList list = android.support.v4.media.TextHelpers.newReviewItems(R.string.scm_check,
                            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                    String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                    int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                    String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                    String message = it.message;
                    Bundle bundle = android.support.v4.media.DataHelpers.statusSheetArgs(message, "transactionMessage",
                            "com.pelnelio.scm_STATUS_COLOR", color, "com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                    AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                            new DefaultFailureCallback(), null);
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    companion.showSessionExpired(requireActivity);
                }
            } else {
                fragment.showNoConnectionDialog(new SavingsProgramReloadCallback(fragment, it));
            }
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, it.message, -2,
                        fragment.getMlString(R.string.ML_Retry), new CallbackDispatcher(fragment, it, 11), null, null,
                        0, 224);
            }
        }
    }

    /**
     * Kind 26, with an EnergyAssistanceFragment owner and a raw JSON string. It reads Status from
     * the first entry of objListLIHEAPMessage. A status of "1" opens the form activity; any other
     * status shows a message alert. All parsing failures surface through the catch at the end.
     */
    private final void parseEnergyAssistanceResponse(Object o) {
        try {
            EnergyAssistanceFragment fragment = (EnergyAssistanceFragment) owner;
            String str = (String) o;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.dismissDialog();
            // A string that is not a JSON object makes the constructor throw JSONException.
            JSONObject jSONObject = new JSONObject(str);
            JSONArray optJSONArray = jSONObject.optJSONArray("objListLIHEAPMessage");
            // optJSONArray returns null when the key is absent, so this check throws
            // NullPointerException for a response without objListLIHEAPMessage.
            Intrinsics.checkNotNullExpressionValue(optJSONArray, "obj.optJSONArray(\"objListLIHEAPMessage\")");
            // An empty array throws JSONException at getJSONObject(0). A missing Status key gives
            // an empty string from optString, which leads to the alert branch.
            String optString = optJSONArray.getJSONObject(0).optString("Status");
            optJSONArray.getJSONObject(0).optString("Message");
            // The response must also contain a RebateProgram array. Without it this check throws,
            // even though the array is not read anywhere in this method.
            Intrinsics.checkNotNullExpressionValue(jSONObject.optJSONArray("RebateProgram"),
                    "obj.optJSONArray(\"RebateProgram\")");
            // The comparison ignores case, so "1" matches and "01" or " 1" do not.
            if (StringsKt.equals(optString, "1", true)) {
                FragmentActivity activity = fragment.getActivity();
                Intent intent;
                if (activity != null) {
                    intent = new Intent(activity, EnergyAssistanceFormActivity.class);
                    // The form screen is told which form to open through the module-id extra, set
                    // to FORM_ONE.
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "FORM_ONE");
                } else {
                    intent = null;
                }
                fragment.startActivity(intent);
            } else {
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    String label = fragment.getString(R.string.Common_Message);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.Common_Message)");
                    // The alert text is the localised Common_Message string, fetched through the
                    // fragment's own string lookup.
                    ScmAlertDialog.Companion.showAlert$default(companion, fragment.getMlString(R.string.Common_Message), activity2, null,
                            false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                            524284);
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including JSONException, NullPointerException and
            // ClassCastException, reaches the LiveData caller unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 27, with an EfficiencyDetailFragment owner and a PromotionLikeStatus value that may be
     * null. It shows the like count, styles the like button by the current state, and records in
     * likeFlag the value for the opposite state.
     */
    private final void updateLikeCount(Object o) {
        EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) owner;
        PromotionLikeStatus promotionLikeStatus = (PromotionLikeStatus) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        String likeFlag = "0";
        String count;
        // A null status or a null count both start from "0".
        if (promotionLikeStatus == null || (count = promotionLikeStatus.getLikeCount()) == null) {
            count = "0";
        }
        // The literal text "null", in any case, and the empty string also display as "0". Example:
        // a count of "NULL" shows "0", and "12" shows unchanged.
        String str = StringsKt.equals(count, "null", true) || Intrinsics.areEqual(count, "") ? "0"
                : count;
        ((SCMTextView) fragment.findCachedView(R.id.likeCountTv)).setText(str);
        // When the status says liked, the shared icon style is applied to the like button and
        // likeFlag stays "0".
        if (promotionLikeStatus != null && promotionLikeStatus.isLike()) {
            IconTextView likeButton = (IconTextView) fragment.findCachedView(R.id.btnLike);
            android.support.v4.media.DataHelpers.applyIconStyle(IconStyles.INSTANCE, likeButton);
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // For every other case, including a null status, the button text is tinted grey
                // and likeFlag becomes "1". The tint is skipped when the fragment is detached, but
                // the flag is still set.
                int color = ContextCompat.getColor(activity, R.color.md_grey_400);
                TextView likeButton = (IconTextView) fragment.findCachedView(R.id.btnLike);
                if (likeButton != null) {
                    likeButton.setTextColor(color);
                }
            }
            likeFlag = "1";
        }
        // The flag is written on every update, so it always matches the state just displayed.
        fragment.likeFlag = likeFlag;
    }

    /**
     * Kind 28, with a GoalVsSavingFragment owner. Only 401 is singled out, for the session-expired
     * prompt. Every other code shows the response message as an alert. Both paths use
     * requireActivity and throw if the fragment is detached.
     */
    private final void handleErrorResult(Object o) {
        GoalVsSavingFragment fragment = (GoalVsSavingFragment) owner;
        TransactionResponse it = (TransactionResponse) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        if (it.errorCode == 401) {
            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            companion.showSessionExpired(requireActivity);
        } else {
            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
            String msg = it.message;
            FragmentActivity requireActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ScmAlertDialog.Companion.showAlert$default(companion, msg, requireActivity, null, false, null, null, null,
                    null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
        }
    }

    /**
     * Reached for kind 29 and for any kind without its own case. The owner must be a
     * ProgramEnrollFragment and the value a Boolean.
     */
    private final void updateEnrollButton(Object o) {
        ProgramEnrollFragment fragment = (ProgramEnrollFragment) owner;
        Boolean it = (Boolean) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissDialog();
        // A null Boolean throws here, after the dialog has been dismissed.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Only true rewrites the button label to the localised Enroll text. false leaves whatever
        // label the button already had.
        if (it) {
            ((SCMButton) fragment.findCachedView(R.id.btnEnroll)).setText(fragment.getMlString(R.string.ML_Enroll));
        }
    }

    /**
     * LiveData calls this on each new value. Every case ends in return, so exactly one branch
     * handles the value, and there is no fall-through between cases.
     */
    @Override
    public final void onChanged(Object o) {
        // Shared empty-string default that several cases reuse as a fallback: the user id in case
        // 2, the default-account suffix in case 5, the blanked field in case 7 and the account
        // number in case 12.
        String text = "";
        switch (this.kind) {
            // Kind 0, with a MediaPickerFragment owner and a MediaResult value. It groups the
            // loaded media into folders by bucket, refreshes the folder adapter, and sets the
            // list, empty-text and progress visibility from the load state.
            case 0:
                {
                    MediaPickerFragment fragment = (MediaPickerFragment) owner;
                    MediaResult result = (MediaResult) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(result, "it");
                    int hiddenVisibility;
                    // Folders are rebuilt only for a Loaded state with at least one item. Loading,
                    // empty or any other state hides the list instead.
                    if (result.status instanceof MediaLoadState.Loaded && !result.media.isEmpty()) {
                        List media = result.media;
                        Intrinsics.checkNotNullParameter(media, "media");
                        // A LinkedHashMap keeps folders in the order their buckets first appear.
                        // Example: items in buckets 7, 9, 7 give folder 7 holding two items, then
                        // folder 9 holding one.
                        LinkedHashMap map = new LinkedHashMap<>();
                        for (MediaItem item : (List<MediaItem>) media) {
                            long bucketId = item.bucketId;
                            String bucketName = item.bucketName;
                            // Items are keyed by bucket id only. Two items with the same id but
                            // different bucket names therefore share one folder, named after the
                            // first item seen.
                            MediaFolder folder = (MediaFolder) map.get(bucketId);
                            if (folder == null) {
                                folder = new MediaFolder(bucketId, bucketName, null, 4);
                                map.put(bucketId, folder);
                            }
                            folder.media.add(item);
                        }
                        Collection folders = map.values();
                        // The folders are copied into a new list before the adapter receives them.
                        ArrayList list = new ArrayList<>(folders);
                        FolderAdapter folderAdapter = fragment.folderAdapter;
                        // Using the adapter before the fragment has set it throws the Kotlin
                        // uninitialized-property exception.
                        if (folderAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("folderAdapter");
                            throw null;
                        }
                        // The adapter's list is cleared and refilled in place, and
                        // notifyDataSetChanged redraws every row. Nothing is diffed.
                        folderAdapter.folders.clear();
                        folderAdapter.folders.addAll(list);
                        folderAdapter.notifyDataSetChanged();
                        ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).setVisibility(View.VISIBLE);
                        hiddenVisibility = View.GONE;
                    } else {
                        ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
                        // Both branches leave hiddenVisibility at GONE. Below, the empty text is
                        // visible only for a Loaded state with no media, and the progress wheel
                        // only for a Loading state; every other state hides both.
                        hiddenVisibility = View.GONE;
                    }
                    ((TextView) fragment.findCachedView(R.id.emptyText))
                            .setVisibility(result.status instanceof MediaLoadState.Loaded && result.media.isEmpty()
                                    ? View.VISIBLE : View.GONE);
                    ((ProgressWheel) fragment.findCachedView(R.id.progressWheel))
                            .setVisibility(result.status instanceof MediaLoadState.Loading ? View.VISIBLE : hiddenVisibility);
                    return;
                }
            // Kind 1, with a ServiceAccountFragment owner and a String value. The dialog is
            // dismissed and the string is shown as an alert whose listener is a
            // CancelClickListener with selector value 8. Nothing is shown when the fragment is
            // detached.
            case 1:
                {
                    ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) owner;
                    String str = (String) o;
                    Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                    serviceAccountFragment.dismissDialog();
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    FragmentActivity activity = serviceAccountFragment.getActivity();
                    if (activity != null) {
                        ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, str, activity, null,
                                false, null, new CancelClickListener(serviceAccountFragment, 8), null, null, null,
                                null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    }
                    return;
                }
            // Kind 2, with a BillingHistoryFragment owner and a list of recharge items. The list
            // is stored, newest order reversed, and then a payment-details request is fired
            // through the view model's API client for the fragment's date range.
            case 2:
                {
                    BillingHistoryFragment fragment = (BillingHistoryFragment) owner;
                    ArrayList list = (ArrayList) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Lists with more than one entry are stored in reverse order. Example: [a, b,
                    // c] becomes [c, b, a]. A list of zero or one entry is stored as it came.
                    if (list.size() <= 1) {
                        fragment.billingState.rechargeItems = list;
                    } else {
                        fragment.billingState.rechargeItems = (ArrayList) kotlin.collections.CollectionsKt.reversed(list);
                    }
                    BillSummaryViewModel viewModel = fragment.viewModel;
                    // The view model must be initialised before the first update reaches this
                    // case; otherwise the Kotlin uninitialized-property exception is thrown.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String fromDate = fragment.fromDate;
                    String toDate = fragment.toDate;
                    // Null from or to dates throw here, before any request is built.
                    Intrinsics.checkNotNullParameter(fromDate, "fromDate");
                    Intrinsics.checkNotNullParameter(toDate, "toDate");
                    SapRequestClient repository = viewModel.getApiClient();
                    Objects.requireNonNull(repository);
                    HashMap map = new HashMap<>();
                    AccountInfo currentAccount = SessionManager.getCurrentAccount();
                    String accountNumber;
                    // Request parameters fall back to empty strings: AccountNumber when there is
                    // no current account or number, and UserID through the shared text default.
                    if (currentAccount == null || (accountNumber = currentAccount.getAccountNumber()) == null) {
                        accountNumber = "";
                    }
                    map.put("AccountNumber", accountNumber);
                    AccountInfo currentAccount2 = SessionManager.getCurrentAccount();
                    if (currentAccount2 != null) {
                        String userId = currentAccount2.getUserId();
                        if (userId != null) {
                            text = userId;
                        }
                    }
                    map.put("UserID", text);
                    map.put("FromDate", fromDate);
                    map.put("ToDate", toDate);
                    // The request is tagged GET_PAYMENT_DETAILS_PREPAID, with the four parameters
                    // just built. This case handles only the outgoing call; nothing here reads its
                    // result.
                    ApiRequest.makeRequest$default(repository,
                            "https://api.example/API/Prepaid/GetPaymentDetailsForAccountNumber",
                            "GET_PAYMENT_DETAILS_PREPAID", map, null, null, false, false, 0, null, false, null, false,
                            4088, null);
                    return;
                }
            // Kind 3, with a BillingQueriesFragment owner. It follows the full four-way error
            // scheme. The failure bundle is built inline here instead of through the shared
            // helper, and it carries an empty review-item list.
            case 3:
                {
                    BillingQueriesFragment fragment = (BillingQueriesFragment) owner;
                    TransactionResponse it = (TransactionResponse) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    int code = it.errorCode;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                                // The check icon string is fetched only to pass this null check.
                                // The icon actually placed in the bundle is the failure icon.
                                Intrinsics.checkNotNullExpressionValue(
                                        GlobalAccess.getAppContext().getString(R.string.scm_check),
                                        "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                                ArrayList<ReviewItem> list = new ArrayList<>();
                                String iconCode = ResourceStrings.getMlString(R.string.scm_failure);
                                int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                                String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                                String message = it.message;
                                Fragment host = fragment;
                                Intrinsics.checkNotNullParameter(message, "transactionMessage");
                                Bundle bundle = new Bundle();
                                bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                                bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                                bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                                bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
                                AutoPaySuccessFragment.Companion.show(host.getChildFragmentManager(), bundle,
                                        new DefaultFailureCallback(), null);
                            } else {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FragmentActivity requireActivity = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                companion.showSessionExpired(requireActivity);
                            }
                        } else {
                            // The no-connection callback receives the fragment and the response.
                            fragment.showNoConnectionDialog(new CustomerNumberConfirmCallback(fragment, it));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            // The retry listener is a ClickDispatcher with selector value 0. It is
                            // the class of that name in the same package as the billing fragments,
                            // not the one imported from the clicks package.
                            SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity,
                                    it.message, -2, fragment.getMlString(R.string.ML_Retry),
                                    new app.billing3.ClickDispatcher(fragment, it, 0), null, null, 0, 224);
                        }
                    }
                    return;
                }
            // Kind 4. The owner is an activity, so the alert and the snackbar use it directly,
            // with no attachment check. It follows the full error scheme, showing a plain alert
            // for unmatched codes instead of a status sheet.
            case 4:
                {
                    BillingSummaryActivity billingSummaryActivity = (BillingSummaryActivity) owner;
                    TransactionResponse transactionResponse = (TransactionResponse) o;
                    Intrinsics.checkNotNullParameter(billingSummaryActivity, "this$0");
                    billingSummaryActivity.dismissProgressDialog();
                    int code = transactionResponse.errorCode;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion,
                                        transactionResponse.message, billingSummaryActivity, null, false, null, null,
                                        null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                            } else {
                                ScmAlertDialog.Companion.showSessionExpired(billingSummaryActivity);
                            }
                        } else {
                            billingSummaryActivity.showNoConnectionDialog(
                                    new BillingSummaryListener(billingSummaryActivity, transactionResponse));
                        }
                    } else {
                        SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion,
                                billingSummaryActivity, transactionResponse.message, -2,
                                billingSummaryActivity.getMlString(R.string.ML_Retry),
                                new RetryClickListener(billingSummaryActivity, transactionResponse, 5), null, null, 0,
                                224);
                    }
                    return;
                }
            // Kind 5, with a BudgetBillingFragment owner and an AverageBilling value. It stores
            // the data, fills the contract list and the account header, and decides whether the
            // enroll button is visible. It then wires the enroll and read-more click listeners.
            case 5:
                {
                    BudgetBillingFragment fragment = (BudgetBillingFragment) owner;
                    AverageBilling levelPayData = (AverageBilling) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    Intrinsics.checkNotNullExpressionValue(levelPayData, "it");
                    // The data is stored on the fragment, so its other code can reach the same
                    // contracts after this update.
                    fragment.paymentRepository = levelPayData;
                    CardView cardView = (CardView) fragment.findCachedView(R.id.cvLevelPay);
                    if (cardView != null) {
                        Extensions.show(cardView);
                    }
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.budgetBillingList);
                    Context requireContext = fragment.requireContext();
                    // A new layout manager and adapter are installed on each update, so the list
                    // always shows exactly the latest contracts.
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext));
                    RecyclerView recyclerView2 = (RecyclerView) fragment.findCachedView(R.id.budgetBillingList);
                    List<BudgetBilling> contracts = levelPayData.contracts;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    recyclerView2.setAdapter(new BudgetAdapter(contracts, requireActivity));
                    StringBuilder accountBuilder = new StringBuilder()
                            .append(ResourceStrings.getMlString(R.string.ML_Account)).append(": ");
                    AccountInfo currentAccount = SessionManager.getCurrentAccount();
                    String accountText = accountBuilder
                            .append(currentAccount != null ? currentAccount.getAccountNumberFormatted() : null)
                            .toString();
                    ((SCMTextView) fragment.findCachedView(R.id.accountNumber)).setText(accountText);
                    AccountInfo currentAccount2 = SessionManager.getCurrentAccount();
                    // The address label is Home when the current account's customer type starts
                    // with "1". Otherwise it is Work, including when there is no account, because
                    // String.valueOf then yields "null".
                    String addressLabel = ResourceStrings.getMlString(
                            StringsKt.startsWith(String.valueOf(currentAccount2 != null ? currentAccount2.getCustomerType() : null),
                                    "1", false) ? R.string.ML_Home : R.string.ML_Work);
                    TextView addressView = (SCMTextView) fragment.findCachedView(R.id.accountAddressAndAccountNumber);
                    StringBuilder addressBuilder = new StringBuilder().append(addressLabel).append(" - ");
                    AccountInfo currentAccount3 = SessionManager.getCurrentAccount();
                    StringBuilder addressBuilder2 = addressBuilder
                            .append(currentAccount3 != null ? currentAccount3.getAddress() : null).append(' ');
                    AccountInfo currentAccount4 = SessionManager.getCurrentAccount();
                    // The suffix "(Default)" is appended only for the default account; otherwise
                    // the shared empty default is appended.
                    addressView.setText(addressBuilder2
                            .append(currentAccount4 != null && currentAccount4.isDefaultAccount() ? "(Default)" : text)
                            .toString());
                    // A mutable holder is used because the same object is handed to the enroll
                    // click listener below. The listener therefore reads the eligibility result
                    // computed here.
                    Ref.BooleanRef validationState = new Ref.BooleanRef();
                    Iterable contractItems = levelPayData.contracts;
                    ArrayList positiveContracts;
                    if (contractItems != null) {
                        positiveContracts = new ArrayList<>();
                        // Keeps the contracts whose amount parses above zero. An amount that is
                        // not numeric throws NumberFormatException. Example: amounts "0.00" and
                        // "45.10" keep only the second contract.
                        for (Object item : contractItems) {
                            if (Double.parseDouble(((BudgetBilling) item).amount) > 0.0) {
                                positiveContracts.add(item);
                            }
                        }
                    } else {
                        positiveContracts = null;
                    }
                    int size = levelPayData.contracts.size();
                    // Scans until the first contract whose bbPlanExists and notEligible values are
                    // both non-null and blank. That contract sets the flag and ends the loop; null
                    // values never qualify.
                    for (int index = 0; index < size; index++) {
                        BudgetBilling contract = levelPayData.contracts.get(index);
                        String programId = contract.bbPlanExists;
                        if (programId != null && Extensions.isBlank(programId)) {
                            String programStatus = contract.notEligible;
                            if (programStatus != null && Extensions.isBlank(programStatus)) {
                                validationState.element = true;
                                break;
                            }
                        }
                    }
                    // The button is shown only when the flag is set and at least one contract has
                    // a positive amount. Example: a qualifying contract with every amount at "0"
                    // still hides the button.
                    if (validationState.element) {
                        if (!positiveContracts.isEmpty()) {
                            SCMButton enrollButton = (SCMButton) fragment.findCachedView(R.id.btnEnroll);
                            if (enrollButton != null) {
                                Extensions.show(enrollButton);
                            }
                        } else {
                            SCMButton enrollButton = (SCMButton) fragment.findCachedView(R.id.btnEnroll);
                            if (enrollButton != null) {
                                Extensions.hide(enrollButton);
                            }
                        }
                    } else {
                        SCMButton enrollButton = (SCMButton) fragment.findCachedView(R.id.btnEnroll);
                        if (enrollButton != null) {
                            Extensions.hide(enrollButton);
                        }
                    }
                    // The listener is attached whether or not the button is visible. It receives
                    // the flag holder, the data and the fragment.
                    SCMButton enrollButton = (SCMButton) fragment.findCachedView(R.id.btnEnroll);
                    if (enrollButton != null) {
                        enrollButton.setOnClickListener(
                                new LevelPayClickListener(validationState, levelPayData, fragment, 1));
                    }
                    SCMTextView readMoreView = (SCMTextView) fragment.findCachedView(R.id.tvReadMore);
                    if (readMoreView != null) {
                        // Read more is wired with selector value 13.
                        readMoreView.setOnClickListener(new ClickDispatcher(fragment, 13));
                    }
                    return;
                }
            // Kind 6, with a BudgetMyBillFragment owner and a String value. The dialog is
            // dismissed and the string is shown as an alert with a ClickDispatcher listener using
            // selector value 14. requireActivity throws if the fragment is detached.
            case 6:
                {
                    BudgetMyBillFragment fragment = (BudgetMyBillFragment) owner;
                    String str4 = (String) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                    Intrinsics.checkNotNullExpressionValue(str4, "it");
                    FragmentActivity requireActivity2 = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    ScmAlertDialog.Companion.showAlert$default(companion2, str4, requireActivity2, null, false, null,
                            new ClickDispatcher(fragment, 14), null, null, null, null, null, null, false, 0,
                            0, 0, 0, 0, false, 524252);
                    return;
                }
            // Kind 7, with a DirectDebitStep1Fragment owner and a list of items. It replaces the
            // fragment's items, collects the entered customer number, post code, ABN and date of
            // birth, and opens step 2 with them only when the list is non-empty.
            case 7:
                {
                    DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) owner;
                    ArrayList list = (ArrayList) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    // The items are replaced, not appended, so the size check below reflects only
                    // this update.
                    fragment.items.clear();
                    fragment.items.addAll(list);
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    InputFieldBuilder dobField = fragment.dateOfBirthValidator;
                    // The entered date is converted from the fragment's dateFormat pattern to
                    // MM/dd/yyyy. With no date field, an empty string is converted instead.
                    String dob = dateUtils.convertDate(dobField != null ? dobField.getText().toString() : "",
                            fragment.dateFormat, "MM/dd/yyyy", false);
                    int customerType;
                    // A checked ABN radio button gives customer type 2; every other case gives 1.
                    if (((SCMRadioButton) fragment.findCachedView(R.id.rbABN)).isChecked()) {
                        customerType = 2;
                    } else {
                        customerType = 1;
                    }
                    InputFieldBuilder abnField = fragment.abnValidator;
                    String abnNumber;
                    if (abnField != null) {
                        abnNumber = abnField.getText().toString();
                    } else {
                        abnNumber = null;
                    }
                    // Each field's validator must exist: a null validator leaves its text null and
                    // these checks throw NullPointerException. This applies to the ABN field even
                    // when the customer type is 1.
                    Intrinsics.checkNotNull(abnNumber);
                    InputFieldBuilder customerNumberField = fragment.customerNumberValidator;
                    String customerNumber;
                    if (customerNumberField != null) {
                        customerNumber = customerNumberField.getText().toString();
                    } else {
                        customerNumber = null;
                    }
                    Intrinsics.checkNotNull(customerNumber);
                    InputFieldBuilder postCodeField = fragment.postcodeValidator;
                    String postCode;
                    if (postCodeField != null) {
                        postCode = postCodeField.getText().toString();
                    } else {
                        postCode = null;
                    }
                    Intrinsics.checkNotNull(postCode);
                    // Afterwards text holds the date of birth; the value that does not apply to the type is blank
                    if (customerType != 1) {
                        if (customerType != 2) {
                            text = abnNumber;
                            abnNumber = text;
                            text = dob;
                        }
                    } else {
                        // Worked trace: for type 1 with ABN "123" and date "01/02/1990",
                        // EXTRA_ABN_NUMBER becomes "" and EXTRA_DOB becomes "01/02/1990". For type
                        // 2, the ABN is kept and EXTRA_DOB stays "".
                        abnNumber = text;
                        text = dob;
                    }
                    // Navigation needs both a non-empty item list and a navigator. Otherwise the
                    // data is stored and nothing else happens.
                    if (fragment.items.size() > 0) {
                        ModuleNavigator navigator = fragment.getFragmentCommListener();
                        if (navigator != null) {
                            String type = String.valueOf(customerType);
                            Intrinsics.checkNotNullParameter(type, "customerType");
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
                            bundle.putString("EXTRA_POST_CODE", postCode);
                            bundle.putString("EXTRA_CUSTOMER_TYPE", type);
                            bundle.putString("EXTRA_DOB", text);
                            bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
                            // All five values travel as strings, with the customer type as "1" or
                            // "2".
                            navigator.openModule("DIRECT_DEBIT_STEP_2", bundle);
                        }
                    }
                    return;
                }
            // Kind 8, with an EBillSettingsFragment owner. The dialog is dismissed and the
            // response message is shown as an alert, whatever the error code.
            case 8:
                {
                    EBillSettingsFragment fragment = (EBillSettingsFragment) owner;
                    TransactionResponse transactionResponse2 = (TransactionResponse) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    ScmAlertDialog.Companion companion3 = ScmAlertDialog.Companion;
                    String str5 = transactionResponse2.message;
                    FragmentActivity requireActivity3 = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                    ScmAlertDialog.Companion.showAlert$default(companion3, str5, requireActivity3, null, false, null,
                            null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
            // Kind 9, with an EnrollAutoPayStepOneFragment owner and a list of payment methods. It
            // shows the form container, replaces the method list, and picks the selected method
            // before refreshing the labels.
            case 9:
                {
                    EnrollAutoPayStepOneFragment enrollAutoPayStepOneFragment = (EnrollAutoPayStepOneFragment) owner;
                    List list2 = (List) o;
                    Intrinsics.checkNotNullParameter(enrollAutoPayStepOneFragment, "this$0");
                    enrollAutoPayStepOneFragment.dismissDialog();
                    // The container must exist; otherwise this check throws before the list is
                    // touched.
                    ScrollView scrollView = (ScrollView) enrollAutoPayStepOneFragment.findCachedView(R.id.svContainer);
                    Intrinsics.checkNotNullExpressionValue(scrollView, "svContainer");
                    Extensions.show(scrollView);
                    enrollAutoPayStepOneFragment.paymentMethods.clear();
                    enrollAutoPayStepOneFragment.paymentMethods.addAll(list2);
                    if (enrollAutoPayStepOneFragment.paymentMethods.size() > 0) {
                        int size = enrollAutoPayStepOneFragment.paymentMethods.size();
                        PaymentCard defaultCard = null;
                        // Example: methods [A primary, B, C with cardId "x"] and paymentCardId "x"
                        // select C. With an empty paymentCardId nothing matches, so the fallback
                        // is the last primary method seen, here A. A match by card id or bank
                        // account id stops the scan.
                        for (int index = 0; index < size; index++) {
                            if (enrollAutoPayStepOneFragment.paymentMethods.get(index).isPrimary) {
                                defaultCard = enrollAutoPayStepOneFragment.paymentMethods.get(index);
                            }
                            if (enrollAutoPayStepOneFragment.paymentCardId.length() > 0
                                    && (Intrinsics.areEqual(
                                            enrollAutoPayStepOneFragment.paymentMethods.get(index).cardId,
                                            enrollAutoPayStepOneFragment.paymentCardId)
                                            || Intrinsics.areEqual(
                                                    enrollAutoPayStepOneFragment.paymentMethods.get(index).bankAccountId,
                                                    enrollAutoPayStepOneFragment.paymentCardId))) {
                                enrollAutoPayStepOneFragment.selectedPaymentMethod =
                                        enrollAutoPayStepOneFragment.paymentMethods.get(index);
                                break;
                            }
                        }
                        // The primary fallback applies only while nothing is selected. A method
                        // selected by an earlier update survives when there is no match now.
                        if (enrollAutoPayStepOneFragment.selectedPaymentMethod == null) {
                            enrollAutoPayStepOneFragment.selectedPaymentMethod = defaultCard;
                        }
                    }
                    // Labels are refreshed even for an empty list, where the selection is left
                    // unchanged.
                    enrollAutoPayStepOneFragment.updateFieldLabels();
                    return;
                }
            // Kind 10, with a PaymentPlanStepOneFragment owner. The response message is shown as
            // an alert, whatever the code. The final argument differs from the other alert calls:
            // 520188 here instead of 524284.
            case 10:
                {
                    PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) owner;
                    TransactionResponse transactionResponse3 = (TransactionResponse) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    ScmAlertDialog.Companion companion4 = ScmAlertDialog.Companion;
                    String str7 = transactionResponse3.message;
                    FragmentActivity requireActivity4 = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                    ScmAlertDialog.Companion.showAlert$default(companion4, str7, requireActivity4, null, false, null,
                            null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 520188);
                    return;
                }
            // Kind 11, with an EnrollPaymentStepThreeFragment owner and a list of PaymentDetails.
            // The fragment's account list is cleared and refilled with only the entries that
            // qualify, then the summary is bound.
            case 11:
                {
                    EnrollPaymentStepThreeFragment enrollPaymentStepThreeFragment =
                            (EnrollPaymentStepThreeFragment) owner;
                    Iterable iterable = (ArrayList) o;
                    Intrinsics.checkNotNullParameter(enrollPaymentStepThreeFragment, "this$0");
                    enrollPaymentStepThreeFragment.dismissDialog();
                    enrollPaymentStepThreeFragment.getAccountList().clear();
                    ArrayList accountList = enrollPaymentStepThreeFragment.getAccountList();
                    Intrinsics.checkNotNullExpressionValue(iterable, "it");
                    ArrayList filtered = new ArrayList<>();
                    for (Object item : iterable) {
                        PaymentDetails details = (PaymentDetails) item;
                        // An entry qualifies when its linked payment method is non-blank and its
                        // method is DD or DC, ignoring case. Example: method "dd" with a linked
                        // method qualifies; method "CC" or a blank link does not.
                        if (Extensions.isNotBlank(details.linkedPaymentMethod)
                                && (StringsKt.equals(details.paymentMethod, "DD", true)
                                        || StringsKt.equals(details.paymentMethod, "DC", true))) {
                            filtered.add(item);
                        }
                    }
                    accountList.addAll(filtered);
                    enrollPaymentStepThreeFragment.bindPaymentSummary();
                    return;
                }
            // Kind 12, with a PaymentPlanFragment owner. It hides both the unenrolled and
            // enrolment-detail views, clears the stored plan, and confirms the cancellation in an
            // alert.
            case 12:
                {
                    PaymentPlanFragment fragment = (PaymentPlanFragment) owner;
                    String str8 = (String) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    ConstraintLayout constraintLayout = (ConstraintLayout) fragment.findCachedView(R.id.clUnEnrolled);
                    if (constraintLayout != null) {
                        Extensions.hide(constraintLayout);
                    }
                    NestedScrollView nestedScrollView =
                            (NestedScrollView) fragment.findCachedView(R.id.cvEnrollmentDetail);
                    if (nestedScrollView != null) {
                        Extensions.hide(nestedScrollView);
                    }
                    // The plan is cleared before the alert, so the fragment holds no plan even if
                    // the alert is never dismissed.
                    fragment.paymentPlan = null;
                    ScmAlertDialog.Companion companion5 = ScmAlertDialog.Companion;
                    Locale locale = Locale.getDefault();
                    Object[] args = new Object[1];
                    AccountInfo currentAccount5 = SessionManager.getCurrentAccount();
                    // The formatted account number goes into the message. Without a current
                    // account, the shared empty default is inserted.
                    if (currentAccount5 != null) {
                        String accountNumber = currentAccount5.getAccountNumberFormatted();
                        if (accountNumber != null) {
                            text = accountNumber;
                        }
                    }
                    args[0] = text;
                    // The confirmation text is fixed English, not a localised string, and takes
                    // the account number as its only argument.
                    String str10 = String.format(locale,
                            "Thank you. The payment plan for account number %s has now been cancelled and you will receive confirmation by email.\n\nIf you cancelled this plan in error, please call us on 1800 000 000 as soon as possible.",
                            Arrays.copyOf(args, 1));
                    Intrinsics.checkNotNullExpressionValue(str10, "format(locale, format, *args)");
                    FragmentActivity requireActivity5 = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                    // Dismissing the alert runs a CancelPlanClickListener with selector value 1.
                    ScmAlertDialog.Companion.showAlert$default(companion5, str10, requireActivity5, null, false, null,
                            new CancelPlanClickListener(fragment, 1), null, null, null, null, null, null, false, 0, 0,
                            0, 0, 0, false, 524252);
                    return;
                }
            // Kind 13, with a BillPaymentFragment owner and a Notice value. It builds the
            // payment-success sheet: a message with amount and email filled in, then review rows
            // for account, address, amount, date, transaction id and payment method. It shows the
            // sheet, then starts a background task.
            case 13:
                {
                    BillPaymentFragment payBillPreLoginFragment = (BillPaymentFragment) owner;
                    Notice paymentResult = (Notice) o;
                    Intrinsics.checkNotNullParameter(payBillPreLoginFragment, "this$0");
                    // Nothing at all happens when the fragment has no context, not even the
                    // background task.
                    if (payBillPreLoginFragment.getContext() != null) {
                        // "[amount]" is replaced by the compactly formatted payment amount.
                        // "[emailaddress]" is replaced next, by the account email or "" when any
                        // part of the chain is null.
                        String amountMessage = StringsKt.replace(
                                ResourceStrings.getMlString(R.string.ML_Payment_Successfull_Message), "[amount]",
                                String.valueOf(CompactNumberFormatter.formatter.formatCompact(payBillPreLoginFragment.paymentAmount,
                                        2)),
                                false);
                        PaymentInfo request = payBillPreLoginFragment.payBillData;
                        BillAccountDetails account;
                        String email;
                        if (request == null || (account = request.status) == null || (email = account.email) == null) {
                            email = "";
                        }
                        String message = StringsKt.replace(amountMessage, "[emailaddress]", email, false);
                        String doneLabel = ResourceStrings.getMlString(R.string.ML_Common_Done);
                        String iconCode = GlobalAccess.getAppContext().getString(R.string.scm_check);
                        Intrinsics.checkNotNullExpressionValue(iconCode,
                                "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                        new ArrayList<>();
                        Intrinsics.checkNotNullExpressionValue(paymentResult, "it");
                        // Rows are added in a fixed order. The address and payment-method rows may
                        // carry null values or be left out, as described below.
                        ArrayList<ReviewItem> items = new ArrayList<>();
                        String myAccountIcon = payBillPreLoginFragment.getString(R.string.scm_my_account);
                        Intrinsics.checkNotNullExpressionValue(myAccountIcon, "getString(R.string.scm_my_account)");
                        String accountLabel = ResourceStrings.getMlString(R.string.ML_OTP_txt_AcctNo);
                        PaymentInfo request1 = payBillPreLoginFragment.payBillData;
                        BillAccountDetails account1;
                        String accountNumber;
                        if (request1 != null && (account1 = request1.status) != null) {
                            accountNumber = account1.accountNumber;
                        } else {
                            accountNumber = null;
                        }
                        String accountText = String.valueOf(accountNumber);
                        items.add(new ReviewItem(myAccountIcon, accountLabel, accountText));
                        String addressIcon = payBillPreLoginFragment.getString(R.string.scm_my_account);
                        Intrinsics.checkNotNullExpressionValue(addressIcon, "getString(R.string.scm_my_account)");
                        String addressLabel = ResourceStrings.getMlString(R.string.ML_SERVICE_ADDRESS);
                        PaymentInfo request2 = payBillPreLoginFragment.payBillData;
                        BillAccountDetails account2;
                        String houseNumber;
                        if (request2 != null && (account2 = request2.status) != null) {
                            houseNumber = account2.address1;
                        } else {
                            houseNumber = null;
                        }
                        // The address is built only when address1 is non-blank; otherwise the
                        // row's value is null.
                        String formattedHouseNumber = Extensions.isBlank(houseNumber) ? null : houseNumber;
                        String address;
                        if (formattedHouseNumber != null) {
                            StringBuilder builder = new StringBuilder().append(formattedHouseNumber).append(' ');
                            PaymentInfo request3 = payBillPreLoginFragment.payBillData;
                            BillAccountDetails account3;
                            String streetName;
                            if (request3 != null && (account3 = request3.status) != null) {
                                streetName = account3.cityName;
                            } else {
                                streetName = null;
                            }
                            // The address is assembled as address1, a space, cityName, a comma and
                            // space, stateName, a space and the cut post code. Example: "12", "A",
                            // "B" and "123456789" give "12 A, B 12345".
                            StringBuilder builder1 = builder.append(streetName).append(", ");
                            PaymentInfo request4 = payBillPreLoginFragment.payBillData;
                            BillAccountDetails account4;
                            String city;
                            if (request4 != null && (account4 = request4.status) != null) {
                                city = account4.stateName;
                            } else {
                                city = null;
                            }
                            StringBuilder builder2 = builder1.append(city).append(' ');
                            PaymentInfo request5 = payBillPreLoginFragment.payBillData;
                            BillAccountDetails account5;
                            String postCode;
                            String shortPostCode;
                            if (request5 != null && (account5 = request5.status) != null
                                    && (postCode = account5.zipCode) != null) {
                                // A post code shorter than five characters is kept whole. Longer
                                // codes are cut, so "123456789" becomes "12345".
                                shortPostCode = postCode.substring(0, Math.min(5, postCode.length()));
                                Intrinsics.checkNotNullExpressionValue(shortPostCode,
                                        "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            } else {
                                shortPostCode = null;
                            }
                            address = builder2.append(shortPostCode).toString();
                        } else {
                            address = null;
                        }
                        items.add(new ReviewItem(addressIcon, addressLabel, address));
                        String calendarIcon = payBillPreLoginFragment.getString(R.string.scm_calendar);
                        Intrinsics.checkNotNullExpressionValue(calendarIcon, "getString(R.string.scm_calendar)");
                        // The amount row uses the recharge label in the recharge flow and the
                        // pay-amount label otherwise.
                        String amountLabel = payBillPreLoginFragment.isRechargeFlow()
                                ? ResourceStrings.getMlString(R.string.ML_PrepayBill_Msg_AmountRecharge)
                                : ResourceStrings.getMlString(R.string.ML_Pay_Amt);
                        PaymentInfo request6 = payBillPreLoginFragment.payBillData;
                        Double amount;
                        if (request6 != null) {
                            amount = request6.amount;
                        } else {
                            amount = null;
                        }
                        // A missing amount displays as zero.
                        double amountValue = 0.0;
                        if (amount != null) {
                            amountValue = amount;
                        }
                        // Exactly two decimals in the default locale. Example: 1234.5 shows as
                        // 1,234.50 in a US locale.
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(2);
                        numberFormat.setMinimumFractionDigits(2);
                        StringBuilder amountBuilder = new StringBuilder();
                        // When the settings map is empty, the loader runs on a one-off
                        // single-thread executor and this call waits for it. The waiting happens
                        // on the thread that delivered the update.
                        if (AppConfig.settings.isEmpty()) {
                            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                            Object loaded = new ArrayList<>();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loader);
                            // shutdown only stops new submissions. The submitted load still runs,
                            // and the thread ends once it finishes.
                            service.shutdown();
                            try {
                                // Interruption and execution errors are logged and the loaded
                                // value stays an empty list. The result is not used further in
                                // this method.
                                loaded = future.get();
                            } catch (InterruptedException e1) {
                                ErrorLogger.log(e1);
                            } catch (ExecutionException e1) {
                                ErrorLogger.log(e1);
                            }
                            ArrayList loadedList = (ArrayList) loaded;
                        }
                        // The amount gets the CurrencyFormat setting as its prefix, or "$" when
                        // that key is absent. Example: no setting and 20.0 give "$20.00".
                        String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                        String amountText = amountBuilder.append(currencyFormat == null ? "$" : currencyFormat)
                                .append(numberFormat.format(amountValue)).toString();
                        items.add(new ReviewItem(calendarIcon, amountLabel, amountText));
                        String dollarIcon = payBillPreLoginFragment.getString(R.string.scm_dollar);
                        Intrinsics.checkNotNullExpressionValue(dollarIcon, "getString(R.string.scm_dollar)");
                        String dateLabel = ResourceStrings.getMlString(R.string.ML_BillingHistory_GridTransactionDate);
                        PaymentInfo request7 = payBillPreLoginFragment.payBillData;
                        String dateText;
                        // The date row shows the payment date as "MMMM d, yyyy", or "" when there
                        // is no date.
                        if ((request7 != null ? request7.date : null) != null) {
                            DateUtils dateUtils = DateUtils.INSTANCE;
                            Date paymentDate;
                            if (request7 != null) {
                                paymentDate = request7.date;
                            } else {
                                paymentDate = null;
                            }
                            Intrinsics.checkNotNull(paymentDate);
                            dateText = dateUtils.formatDate(paymentDate, "MMMM d, yyyy");
                        } else {
                            dateText = "";
                        }
                        items.add(new ReviewItem(dollarIcon, dateLabel, dateText));
                        String dollarIcon2 = payBillPreLoginFragment.getString(R.string.scm_dollar);
                        Intrinsics.checkNotNullExpressionValue(dollarIcon2, "getString(R.string.scm_dollar)");
                        String transactionLabel = ResourceStrings.getMlString(R.string.ML_Billing_Lbl_TransactionID);
                        PaymentInfo request8 = payBillPreLoginFragment.payBillData;
                        // The transaction-id row shows the notice text only when the payment has a
                        // date; otherwise it is empty.
                        String transactionText = (request8 != null ? request8.date : null) != null
                                ? paymentResult.text : "";
                        items.add(new ReviewItem(dollarIcon2, transactionLabel, transactionText));
                        PaymentInfo request9 = payBillPreLoginFragment.payBillData;
                        PaymentCard card;
                        String cardType;
                        if (request9 != null && (card = request9.account) != null) {
                            cardType = card.status;
                        } else {
                            cardType = null;
                        }
                        // The payment-method row depends on the account's status. A non-empty
                        // status, null included, leads to a bank row for "0" and a card row
                        // otherwise. An empty status falls back to accountType, giving a CARD row,
                        // a BANK row, or no row at all.
                        if (!Intrinsics.areEqual(cardType, "")) {
                            PaymentInfo request10 = payBillPreLoginFragment.payBillData;
                            PaymentCard card1;
                            String cardType1;
                            if (request10 != null && (card1 = request10.account) != null) {
                                cardType1 = card1.status;
                            } else {
                                cardType1 = null;
                            }
                            // Example: status "0", bank " First " and masked "1234" give
                            // "First-1234", because the name is trimmed.
                            if (Intrinsics.areEqual(cardType1, "0")) {
                                String methodIcon = payBillPreLoginFragment.getString(R.string.scm_payment_method_bank);
                                Intrinsics.checkNotNullExpressionValue(methodIcon,
                                        "getString(R.string.scm_payment_method_bank)");
                                String methodLabel = ResourceStrings.getMlString(R.string.ml_account_lbl_bankacount);
                                StringBuilder methodBuilder = new StringBuilder();
                                PaymentInfo request11 = payBillPreLoginFragment.payBillData;
                                PaymentCard card2;
                                String bankName;
                                String trimmedBankName;
                                if (request11 != null && (card2 = request11.account) != null
                                        && (bankName = card2.bankName) != null) {
                                    trimmedBankName = StringsKt.trim((CharSequence) bankName).toString();
                                } else {
                                    trimmedBankName = null;
                                }
                                StringBuilder methodBuilder2 = methodBuilder.append(trimmedBankName).append('-');
                                PaymentInfo request12 = payBillPreLoginFragment.payBillData;
                                PaymentCard card3;
                                String maskedNumber;
                                if (request12 != null && (card3 = request12.account) != null) {
                                    maskedNumber = card3.maskedNumber;
                                } else {
                                    maskedNumber = null;
                                }
                                String methodText = methodBuilder2.append(maskedNumber).toString();
                                items.add(new ReviewItem(methodIcon, methodLabel, methodText));
                            } else {
                                // The card row uses the trimmed status text in place of a bank
                                // name, joined to the masked number by "-".
                                String methodIcon = payBillPreLoginFragment.getString(R.string.scm_payment_method_bank);
                                Intrinsics.checkNotNullExpressionValue(methodIcon,
                                        "getString(R.string.scm_payment_method_bank)");
                                String methodLabel = ResourceStrings.getMlString(R.string.ML_card);
                                StringBuilder methodBuilder = new StringBuilder();
                                PaymentInfo request11 = payBillPreLoginFragment.payBillData;
                                PaymentCard card2;
                                String cardType2;
                                String trimmedCardType;
                                if (request11 != null && (card2 = request11.account) != null
                                        && (cardType2 = card2.status) != null) {
                                    trimmedCardType = StringsKt.trim((CharSequence) cardType2).toString();
                                } else {
                                    trimmedCardType = null;
                                }
                                StringBuilder methodBuilder2 = methodBuilder.append(trimmedCardType).append('-');
                                PaymentInfo request12 = payBillPreLoginFragment.payBillData;
                                PaymentCard card3;
                                String maskedNumber;
                                if (request12 != null && (card3 = request12.account) != null) {
                                    maskedNumber = card3.maskedNumber;
                                } else {
                                    maskedNumber = null;
                                }
                                String methodText = methodBuilder2.append(maskedNumber).toString();
                                String methodValue = methodText == null ? "" : methodText;
                                items.add(new ReviewItem(methodIcon, methodLabel, methodValue));
                            }
                        } else {
                            // Only an exactly empty status reaches this type check.
                            PaymentInfo request10 = payBillPreLoginFragment.payBillData;
                            PaymentCard card1;
                            String paymentType;
                            if (request10 != null && (card1 = request10.account) != null) {
                                paymentType = card1.accountType;
                            } else {
                                paymentType = null;
                            }
                            // CARD uses the card's display label, or "" when any link in the chain
                            // is null.
                            if (Intrinsics.areEqual(paymentType, "CARD")) {
                                String methodIcon = payBillPreLoginFragment.getString(R.string.scm_payment_method_bank);
                                Intrinsics.checkNotNullExpressionValue(methodIcon,
                                        "getString(R.string.scm_payment_method_bank)");
                                String methodLabel = ResourceStrings.getMlString(R.string.ML_card);
                                PaymentInfo request11 = payBillPreLoginFragment.payBillData;
                                PaymentCard card2;
                                String displayName;
                                if (request11 == null || (card2 = request11.account) == null
                                        || (displayName = card2.getDisplayLabel()) == null) {
                                    displayName = "";
                                }
                                items.add(new ReviewItem(methodIcon, methodLabel, displayName));
                            } else {
                                PaymentInfo request11 = payBillPreLoginFragment.payBillData;
                                PaymentCard card2;
                                String paymentType1;
                                if (request11 != null && (card2 = request11.account) != null) {
                                    paymentType1 = card2.accountType;
                                } else {
                                    paymentType1 = null;
                                }
                                // BANK builds the same trimmed name-dash-number text as the status
                                // "0" path. Any other account type adds no method row.
                                if (Intrinsics.areEqual(paymentType1, "BANK")) {
                                    String methodIcon =
                                            payBillPreLoginFragment.getString(R.string.scm_payment_method_bank);
                                    Intrinsics.checkNotNullExpressionValue(methodIcon,
                                            "getString(R.string.scm_payment_method_bank)");
                                    String methodLabel =
                                            ResourceStrings.getMlString(R.string.ml_account_lbl_bankacount);
                                    StringBuilder methodBuilder = new StringBuilder();
                                    PaymentInfo request12 = payBillPreLoginFragment.payBillData;
                                    PaymentCard card3;
                                    String bankName;
                                    String trimmedBankName;
                                    if (request12 != null && (card3 = request12.account) != null
                                            && (bankName = card3.bankName) != null) {
                                        trimmedBankName = StringsKt.trim((CharSequence) bankName).toString();
                                    } else {
                                        trimmedBankName = null;
                                    }
                                    StringBuilder methodBuilder2 = methodBuilder.append(trimmedBankName).append('-');
                                    PaymentInfo request13 = payBillPreLoginFragment.payBillData;
                                    PaymentCard card4;
                                    String maskedAccountNumber;
                                    if (request13 != null && (card4 = request13.account) != null) {
                                        maskedAccountNumber = card4.maskedNumber;
                                    } else {
                                        maskedAccountNumber = null;
                                    }
                                    String methodText = methodBuilder2.append(maskedAccountNumber).toString();
                                    String methodValue = methodText == null ? "" : methodText;
                                    items.add(new ReviewItem(methodIcon, methodLabel, methodValue));
                                }
                            }
                        }
                        // The transaction id is the localised label plus "#: " and the notice
                        // text, whether or not a date exists.
                        String transactionId = ResourceStrings.getMlString(R.string.ML_Billing_Lbl_TransactionID)
                                + "#: " + paymentResult.text;
                        Intrinsics.checkNotNullParameter(transactionId, "transactionID");
                        String statusLabel = ResourceStrings.getMlString(R.string.ML_Payment_Success);
                        Bundle bundle = new Bundle();
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionId);
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        // Unlike the failure sheets, this bundle turns on the payment-message flag
                        // and carries a real transaction id. It uses the success icon and label.
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", true);
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
                        // Closing the sheet is handled by a CloseActionListener bound to this
                        // fragment.
                        AutoPaySuccessFragment.Companion.show(payBillPreLoginFragment.getChildFragmentManager(),
                                bundle, new CloseActionListener(payBillPreLoginFragment), null);
                        // The task runs on a new plain thread after the sheet is shown. It does
                        // not hold up the observer and is not tied to the fragment's lifecycle.
                        androidx.emoji2.text.PaymentSuccessTask task = new androidx.emoji2.text.PaymentSuccessTask(payBillPreLoginFragment, 7);
                        new Thread(task).start();
                    }
                    return;
                }
            case 14:
                handlePaymentResult(o);
                return;
            // Kind 15, with an AutoPaySettingsFragment owner. Only steps 3 and 4 react, each
            // through its own callback. Any other step just dismisses the dialog, and the profile
            // result itself is not read here.
            case 15:
                {
                    AutoPaySettingsFragment fragment = (AutoPaySettingsFragment) owner;
                    PaymentProfileResult profileResult = (PaymentProfileResult) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    int step = fragment.currentStep;
                    if (step != 3) {
                        if (step == 4) {
                            fragment.onStepFourLoaded();
                        }
                    } else {
                        fragment.onStepThreeLoaded();
                    }
                    return;
                }
            // Kind 16, with a ScheduledPaymentsFragment owner. The list is stored by reference,
            // replacing the previous one, and then the screen is refreshed.
            case 16:
                {
                    ScheduledPaymentsFragment fragment = (ScheduledPaymentsFragment) owner;
                    ArrayList arrayList4 = (ArrayList) o;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.dismissDialog();
                    // A null list throws here, after the dialog has been dismissed.
                    Intrinsics.checkNotNullExpressionValue(arrayList4, "it");
                    fragment.scheduledPayments = arrayList4;
                    fragment.refreshList();
                    return;
                }
            // Kinds 14 and 17 through 28 delegate to private helpers, each of which casts owner
            // itself.
            case 17:
                showMessageDialog(o);
                return;
            case 18:
                handleStatusResult(o);
                return;
            case 19:
                handleVerificationResult(o);
                return;
            case 20:
                showInfoDialog(o);
                return;
            case 21:
                handleFaqResult(o);
                return;
            case 22:
                handleContactResult(o);
                return;
            case 23:
                updateBudgetGoal(o);
                return;
            case 24:
                handleDrEvents(o);
                return;
            case 25:
                handleBillingResult(o);
                return;
            case 26:
                parseEnergyAssistanceResponse(o);
                return;
            case 27:
                updateLikeCount(o);
                return;
            case 28:
                handleErrorResult(o);
                return;
            // Kind 29 and any value outside the cases above land here, so the owner must be a
            // ProgramEnrollFragment.
            default:
                updateEnrollButton(o);
                return;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and
        // the original throwable propagates as it is. The method never returns normally; its
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
