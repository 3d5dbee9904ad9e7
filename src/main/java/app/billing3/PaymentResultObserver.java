/*
 * Handles results delivered to CurrentBillFragment. A bill JSON triggers a refresh. A bill-item
 * list is stored and followed by a request for scheduled payments. Any other type is read as a
 * TransactionResponse and branches first on its status, then on its action. Several failed actions
 * still move the loading chain forward with empty data or defaults. Others end in an alert, a
 * snackbar, a session-expired dialog or a failure result screen. LiveData delivers on the main
 * thread, so the direct writes to the fragment's fields happen there.
 */
package app.billing3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import callbacks.DefaultFailureCallback;
import app.config.PreferenceHelper;
import ui2.RetryClickListener;
import app.network.TransactionResponse;
import resources.ResourceStrings;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import app.billing.viewmodel.PaymentViewModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Single observer that serves several of CurrentBillFragment's LiveData streams; the type passed
 * at construction decides how the emitted object is cast and handled.
 */
public final class PaymentResultObserver implements Observer {
    /**
     * 0 expects a JSONObject, 1 an ArrayList, and any other value a TransactionResponse. A
     * mismatched payload makes the cast throw ClassCastException.
     */
    public final int type;
    public final CurrentBillFragment fragment;

    public PaymentResultObserver(CurrentBillFragment currentBillFragment, int type) {
        this.type = type;
        this.fragment = currentBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // type selects which of the fragment's LiveData sources this observer serves
        switch (this.type) {
            case 0: {
                CurrentBillFragment currentBillFragment = this.fragment;
                JSONObject response = (JSONObject) obj;
                // The JSON is stored before refreshBill runs, so the refresh reads the new data.
                currentBillFragment.billJson = response;
                currentBillFragment.refreshBill();
                return;
            }
            case 1: {
                CurrentBillFragment currentBillFragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                // The items are stored and progress dismissed before scheduled payments are
                // requested, so bill items are in place before the scheduled list loads.
                currentBillFragment.dismissDialog();
                currentBillFragment.billItems = list;
                currentBillFragment.dismissProgress();
                PaymentViewModel paymentViewModel = currentBillFragment.viewModel;
                paymentViewModel.getScheduledPaymentList();
                return;
            }
            default: {
                CurrentBillFragment currentBillFragment = this.fragment;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                currentBillFragment.dismissDialog();
                int defaultStatus = transactionResponse.status;
                // Timeout and payment-without-login share the retry-snackbar path at the end of
                // this block. Network error opens a no-connection dialog, 401 shows session
                // expiry, and any other status falls through to handling by action.
                int UNAUTHORIZED = 401;
                int PAYMENT_TIMEOUT = 102;
                int PAYMENT_WITHOUT_LOGIN = 103;
                int REST_POST_NETWORK_ERROR = 105;
                if (!(defaultStatus == PAYMENT_TIMEOUT || defaultStatus == PAYMENT_WITHOUT_LOGIN)) {
                    if (defaultStatus != REST_POST_NETWORK_ERROR) {
                        if (defaultStatus != UNAUTHORIZED) {
                            // A PAYMENT_EXTENSION failure only shows the response message in an
                            // alert and ends there.
                            if (Objects.equals(transactionResponse.action, "PAYMENT_EXTENSION")) {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                                String message = transactionResponse.message;
                                FragmentActivity requireActivity = currentBillFragment.requireActivity();
                                ScmAlertDialog.Companion.showAlert$default(companion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                return;
                            }
                            if (Objects.equals(transactionResponse.action, "GET_AUTOPAY")) {
                                // A failed autopay lookup is treated as having no items. An empty
                                // list is stored and the chain continues to the scheduled-payment
                                // request, just as case 1 does after a success.
                                currentBillFragment.billItems = new ArrayList<>();
                                currentBillFragment.dismissProgress();
                                PaymentViewModel paymentViewModel = currentBillFragment.viewModel;
                                paymentViewModel.getScheduledPaymentList();
                                return;
                            } else if (Objects.equals(transactionResponse.action, "GET_SCHEDULED_PAYMENT_LIST")) {
                                // Marks the scheduled list as loaded but empty before the list
                                // view is rebuilt, so the screen shows an empty schedule.
                                currentBillFragment.scheduledPaymentsUpToDate = true;
                                currentBillFragment.scheduledPaymentList = new ArrayList<>();
                                currentBillFragment.setupRecyclerView();
                                return;
                            } else if (Objects.equals(transactionResponse.action, "GET_ACCOUNT_STATUS_TAG")) {
                                // A failed status-tag lookup falls back to the NORM status, and
                                // loading still continues with the bill summary fetch.
                                PreferenceHelper.setPreference$default("ACCOUNT_STATUS", "NORM", null, 4);
                                PaymentViewModel paymentViewModel2 = currentBillFragment.viewModel;
                                paymentViewModel2.getApiClient().fetch("BILL_SUMMARY");
                                return;
                            } else {
                                String str = ResourceStrings.getString(R.string.ML_Common_Done);
                                GlobalAccess.getAppContext().getString(R.string.scm_check);
                                // Any other action shows the failure result screen. It carries the
                                // response message, with an empty review list, an empty
                                // transaction id and autopay enrollment off.
                                ArrayList<ReviewItem> arrayList = new ArrayList<>();
                                String str2 = ResourceStrings.getString(R.string.scm_failure);
                                int color = currentBillFragment.requireContext().getColor(R.color.scm_failure_color);
                                String mlString = currentBillFragment.getMlString(R.string.ML_FAILURE);
                                String message2 = transactionResponse.message;
                                Bundle bundle = new Bundle();
                                bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                                bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", str2);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message2);
                                bundle.putString("com.pelnelio.scm_ACTION_LABEL", str);
                                bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList));
                                AutoPaySuccessFragment.Companion.show(currentBillFragment.getChildFragmentManager(), bundle, new DefaultFailureCallback(), null);
                                return;
                            }
                        } else {
                            ScmAlertDialog.Companion companion4 = ScmAlertDialog.companion;
                            FragmentActivity requireActivity2 = currentBillFragment.requireActivity();
                            companion4.showSessionExpired(requireActivity2);
                            return;
                        }
                    } else {
                        // The no-connection dialog gets a callback that holds the fragment and the
                        // failed response.
                        currentBillFragment.showNoConnectionDialog(new ReloadCallback(currentBillFragment, transactionResponse));
                        return;
                    }
                }
                // Reached only for the timeout and payment-without-login statuses. If the fragment
                // has no activity, the snackbar and its Retry action are skipped without any other
                // feedback.
                FragmentActivity activity = currentBillFragment.getActivity();
                if (activity != null) {
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, transactionResponse.message, -2, currentBillFragment.getMlString(R.string.ML_Retry), new RetryClickListener(currentBillFragment, transactionResponse, 6), null, null, 0, 224);
                    return;
                }
                return;
            }
        }
    }
}
