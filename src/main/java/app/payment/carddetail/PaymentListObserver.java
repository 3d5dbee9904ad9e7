/*
 * Handles two kinds of observed values for a payment-method management fragment, with caseId fixed
 * at construction choosing the branch. For a payment-method list, it splits entries by whether
 * holderName equals "1". It may pick one entry as the new default and send it, with the current
 * account's user id and account number, through the fragment's view model, and it then rebuilds
 * the RecyclerView's spacing decoration and adapter. For a TransactionResponse, it dismisses the
 * dialog and routes by response code to a retry snackbar, a no-connection dialog, a
 * session-expired dialog, a removal confirmation for GET_AUTOPAY, or a plain message dialog. The
 * fragment fields pendingDelete, refreshing, busy and selectedPaymentMethod are only read here,
 * never changed.
 */
package app.payment.carddetail;

import kotlin.text.StringsKt;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ClickDispatcher;
import app.decor.SpacingDecoration;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.payment.PaymentCard;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import payment2.PaymentMethodViewModel;

import resources.ResourceStrings;

import app.util.SessionManager;

import ui.payment.PaymentListAdapter;

/**
 * Shared Observer for ManagePaymentMethodFragment: caseId 0 receives the payment method list, and
 * any other caseId receives a TransactionResponse carrying a result or error.
 */
public final class PaymentListObserver implements Observer {
    /**
     * Chooses the branch of onChanged. The caller must pair 0 with a list source and other values
     * with a TransactionResponse source, because each branch casts the emission directly and a
     * mismatch throws ClassCastException.
     */
    public final int caseId;
    /**
     * Fragment whose fields, view model and views every branch reads and acts on; it is held for
     * as long as this observer lives.
     */
    public final ManagePaymentMethodFragment fragment;

    public PaymentListObserver(ManagePaymentMethodFragment manageFragment, int i) {
        this.caseId = i;
        this.fragment = manageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PaymentCard paymentMethodData;
        switch (this.caseId) {
            case 0:
                ManagePaymentMethodFragment manageFragment = this.fragment;
                // Unchecked cast. Entries are cast to PaymentCard only when read, so an element of
                // the wrong type fails at that point rather than here.
                List list = (List) obj;
                int i = ManagePaymentMethodFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(manageFragment, "this$0");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // A null emission throws NullPointerException here, before any dialog is dismissed
                // or any view is touched.
                Intrinsics.checkNotNullExpressionValue(list, "it");
                boolean isEmpty = list.isEmpty();
                // arrayList4 collects entries whose holderName equals "1" and arrayList3 all
                // others. Both keep the emission order, which decides ties in the minimum searches
                // below.
                ArrayList arrayList3 = arrayList2;
                ArrayList arrayList4 = arrayList;
                // An empty list skips default selection entirely, but the adapter is still rebuilt
                // below, so the screen shows an empty list.
                if (!isEmpty) {
                    int size = list.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        // Intrinsics.areEqual is null-safe, so an entry with a null holderName
                        // goes into arrayList3.
                        if (Intrinsics.areEqual(((PaymentCard) list.get(i2)).holderName, "1")) {
                            arrayList4.add(list.get(i2));
                        } else {
                            arrayList3.add(list.get(i2));
                        }
                    }
                    // After a deletion (pendingDelete), a new default is picked from one group.
                    // If any method has holderName other than "1", the smallest email among those
                    // is used; otherwise the smallest firstName is used.
                    if (manageFragment.pendingDelete) {
                        if (!arrayList3.isEmpty()) {
                            Iterator it2 = arrayList3.iterator();
                            // This cannot be true here because the group was just checked to be
                            // non-empty. The null only matters for the checkNotNull before
                            // setDefaultCard.
                            if (!it2.hasNext()) {
                                paymentMethodData = null;
                            } else {
                                Object next = it2.next();
                                if (!it2.hasNext()) {
                                    paymentMethodData = (PaymentCard) next;
                                } else {
                                    // Manual minimum: the first entry's email is kept and is
                                    // replaced only when compareTo is strictly greater than zero,
                                    // so among equal emails the earliest in list order wins. A
                                    // null email throws NullPointerException.
                                    String str3 = ((PaymentCard) next).email;
                                    do {
                                        Object next2 = it2.next();
                                        String str4 = ((PaymentCard) next2).email;
                                        // Example with emails "b", "a", "a": "b".compareTo("a") >
                                        // 0 selects the second entry, then "a".compareTo("a") is
                                        // 0, so the third entry is ignored and the second is
                                        // chosen.
                                        if (str3.compareTo(str4) > 0) {
                                            next = next2;
                                            str3 = str4;
                                        }
                                    } while (it2.hasNext());
                                    paymentMethodData = (PaymentCard) next;
                                }
                            }
                            // Progress is dismissed even when there is no session; in that case no
                            // default is sent.
                            manageFragment.dismissProgress();
                            // A null account skips the update without any message to the user.
                            AccountInfo session = SessionManager.getCurrentAccount();
                            if (session != null) {
                                PaymentMethodViewModel paymentViewModel = manageFragment.paymentViewModel;
                                if (paymentViewModel != null) {
                                    String userId = session.getUserId();
                                    String accountNumber = session.getAccountNumber();
                                    Intrinsics.checkNotNull(paymentMethodData);
                                    // The chosen entry is sent together with the session's user id
                                    // and account number.
                                    paymentViewModel.setDefaultCard(userId, accountNumber, paymentMethodData);
                                } else {
                                    // A view model that has not been assigned is raised as an
                                    // uninitialized-property error instead of being skipped; the
                                    // throw null after it is never reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        } else if (!arrayList4.isEmpty()) {
                            // In this branch arrayList3 is empty, so the full list holds exactly
                            // the holderName "1" entries. The minimum is taken by firstName
                            // instead of email.
                            Iterator it3 = list.iterator();
                            if (!it3.hasNext()) {
                                paymentMethodData = null;
                            } else {
                                Object next3 = it3.next();
                                if (!it3.hasNext()) {
                                    paymentMethodData = (PaymentCard) next3;
                                } else {
                                    // Same strict-minimum rule as the email search: the earliest
                                    // of equal firstNames wins, and a null firstName throws
                                    // NullPointerException.
                                    String str5 = ((PaymentCard) next3).firstName;
                                    do {
                                        Object next4 = it3.next();
                                        String str6 = ((PaymentCard) next4).firstName;
                                        if (str5.compareTo(str6) > 0) {
                                            next3 = next4;
                                            str5 = str6;
                                        }
                                    } while (it3.hasNext());
                                    paymentMethodData = (PaymentCard) next3;
                                }
                            }
                            manageFragment.dismissProgress();
                            AccountInfo session2 = SessionManager.getCurrentAccount();
                            if (session2 != null) {
                                PaymentMethodViewModel paymentViewModel2 = manageFragment.paymentViewModel;
                                if (paymentViewModel2 != null) {
                                    String userId2 = session2.getUserId();
                                    String accountNumber2 = session2.getAccountNumber();
                                    Intrinsics.checkNotNull(paymentMethodData);
                                    paymentViewModel2.setDefaultCard(userId2, accountNumber2, paymentMethodData);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        }
                    } else if (manageFragment.refreshing) {
                        if (!arrayList4.isEmpty()) {
                            Iterator it4 = arrayList4.iterator();
                            if (!it4.hasNext()) {
                                paymentMethodData = null;
                            } else {
                                Object next5 = it4.next();
                                if (!it4.hasNext()) {
                                    paymentMethodData = (PaymentCard) next5;
                                } else {
                                    // Example with firstNames "Ann", "Bob": "Ann".compareTo("Bob")
                                    // is negative, so Ann's entry stays chosen.
                                    String str7 = ((PaymentCard) next5).firstName;
                                    do {
                                        Object next6 = it4.next();
                                        String str8 = ((PaymentCard) next6).firstName;
                                        if (str7.compareTo(str8) > 0) {
                                            next5 = next6;
                                            str7 = str8;
                                        }
                                    } while (it4.hasNext());
                                    paymentMethodData = (PaymentCard) next5;
                                }
                            }
                            manageFragment.dismissProgress();
                            AccountInfo session3 = SessionManager.getCurrentAccount();
                            if (session3 != null) {
                                PaymentMethodViewModel paymentViewModel3 = manageFragment.paymentViewModel;
                                if (paymentViewModel3 != null) {
                                    String userId3 = session3.getUserId();
                                    String accountNumber3 = session3.getAccountNumber();
                                    Intrinsics.checkNotNull(paymentMethodData);
                                    paymentViewModel3.setDefaultCard(userId3, accountNumber3, paymentMethodData);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        } else if (!arrayList3.isEmpty()) {
                            // Reached only when no entry has holderName "1", so every entry is in
                            // arrayList3.
                            Iterator it5 = arrayList3.iterator();
                            if (!it5.hasNext()) {
                                paymentMethodData = null;
                            } else {
                                Object next7 = it5.next();
                                if (!it5.hasNext()) {
                                    paymentMethodData = (PaymentCard) next7;
                                } else {
                                    // The minimum is taken by email, as in the pendingDelete
                                    // branch, with the same rules for ties and nulls.
                                    String str9 = ((PaymentCard) next7).email;
                                    do {
                                        Object next8 = it5.next();
                                        String str10 = ((PaymentCard) next8).email;
                                        if (str9.compareTo(str10) > 0) {
                                            next7 = next8;
                                            str9 = str10;
                                        }
                                    } while (it5.hasNext());
                                    paymentMethodData = (PaymentCard) next7;
                                }
                            }
                            manageFragment.dismissProgress();
                            AccountInfo session4 = SessionManager.getCurrentAccount();
                            if (session4 != null) {
                                PaymentMethodViewModel paymentViewModel4 = manageFragment.paymentViewModel;
                                if (paymentViewModel4 != null) {
                                    String userId4 = session4.getUserId();
                                    String accountNumber4 = session4.getAccountNumber();
                                    Intrinsics.checkNotNull(paymentMethodData);
                                    paymentViewModel4.setDefaultCard(userId4, accountNumber4, paymentMethodData);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                                    throw null;
                                }
                            }
                        }
                    }
                }
                // Runs for every list emission, empty or not, after any default selection.
                manageFragment.dismissDialog();
                // When the RecyclerView is null, the decoration and adapter steps below are each
                // skipped without error.
                RecyclerView recyclerView = manageFragment.paymentMethodList;
                if (recyclerView != null) {
                    // getItemDecorationCount returns a primitive int that is boxed here, so this
                    // checkNotNull cannot fail.
                    Integer valueOf = recyclerView.getItemDecorationCount();
                    Intrinsics.checkNotNull(valueOf);
                    if (valueOf.intValue() > 0) {
                        RecyclerView recyclerView2 = manageFragment.paymentMethodList;
                        Integer decorationCount;
                        if (recyclerView2 != null) {
                            decorationCount = recyclerView2.getItemDecorationCount();
                        } else {
                            decorationCount = null;
                        }
                        Intrinsics.checkNotNull(decorationCount);
                        int intValue = decorationCount.intValue();
                        for (int i3 = 0; i3 < intValue; i3++) {
                            RecyclerView recyclerView3 = manageFragment.paymentMethodList;
                            if (recyclerView3 != null) {
                                recyclerView3.removeItemDecorationAt(i3);
                            }
                        }
                    }
                }
                // getDimension returns pixels as a float, and the cast truncates toward zero: for
                // example 42.9 becomes 42.
                SpacingDecoration spacingDecoration = new SpacingDecoration((int) GlobalAccess.getAppContext().getResources().getDimension(R.dimen.margin_16dp), 0, 2);
                RecyclerView recyclerView4 = manageFragment.paymentMethodList;
                if (recyclerView4 != null) {
                    recyclerView4.addItemDecoration(spacingDecoration);
                }
                // The adapter receives the original, ungrouped list in emission order, plus the
                // fragment and a PaymentMethodRefresher bound to it. A fresh adapter replaces the
                // previous one on every emission.
                PaymentListAdapter paymentListAdapter = new PaymentListAdapter(list, manageFragment, new PaymentMethodRefresher(manageFragment));
                RecyclerView recyclerView5 = manageFragment.paymentMethodList;
                if (recyclerView5 != null) {
                    recyclerView5.setAdapter(paymentListAdapter);
                    return;
                }
                return;
            default:
                // Unchecked cast; any other type emitted to a non-zero caseId throws
                // ClassCastException.
                TransactionResponse clickEvent = (TransactionResponse) obj;
                ManagePaymentMethodFragment manageFragment2 = this.fragment;
                int i4 = ManagePaymentMethodFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(manageFragment2, "this$0");
                manageFragment2.dismissDialog();
                int i5 = clickEvent.code;
                // Codes 102 and 103 show a snackbar with a retry action, 105 opens the
                // no-connection dialog, and 401 opens the session-expired dialog. Any other code
                // falls through to the check on the response's action.
                if (!(i5 == 102 || i5 == 103)) {
                    if (i5 != 105) {
                        if (i5 != 401) {
                            String str12 = clickEvent.action;
                            // A GET_AUTOPAY result builds the same removal confirmation as
                            // PaymentMethodChangeObserver, but uses the busy value already stored
                            // rather than working it out again, and confirms through
                            // RemoveAutopayClickListener (click type 1).
                            if (Intrinsics.areEqual(str12, "GET_AUTOPAY")) {
                                // Every path through the nested choices assigns str13.
                                // StringsKt.replace with ignoreCase false replaces every
                                // occurrence of the placeholder, and String.valueOf turns a null
                                // number into the text "null".
                                String str13;
                                // busy is read as last stored, for example by
                                // PaymentMethodChangeObserver when it compares the selected method
                                // with its pending entry.
                                if (manageFragment2.busy) {
                                    PaymentCard paymentMethodData15 = manageFragment2.selectedPaymentMethod;
                                    // holderName "1" fills the placeholder with cardNumber; any
                                    // other value, including a null selection, uses accountNumber.
                                    if (Intrinsics.areEqual(paymentMethodData15 != null ? paymentMethodData15.holderName : null, "1")) {
                                        String mlString = manageFragment2.getMlString(R.string.ML_Auto_pay_card);
                                        PaymentCard paymentMethodData16 = manageFragment2.selectedPaymentMethod;
                                        str13 = StringsKt.replace(mlString, "CardNumber", String.valueOf(paymentMethodData16 != null ? paymentMethodData16.cardNumber : null), false);
                                    } else {
                                        String mlString2 = manageFragment2.getMlString(R.string.ML_Auto_Pay_Bank);
                                        PaymentCard paymentMethodData17 = manageFragment2.selectedPaymentMethod;
                                        str13 = StringsKt.replace(mlString2, "BankAccount", String.valueOf(paymentMethodData17 != null ? paymentMethodData17.accountNumber : null), false);
                                    }
                                } else {
                                    PaymentCard paymentMethodData18 = manageFragment2.selectedPaymentMethod;
                                    // matchesSearchKey chooses between the default-removal and
                                    // plain-removal templates. A null selectedPaymentMethod
                                    // reaches checkNotNull and throws NullPointerException.
                                    Boolean matchesSearchKey = paymentMethodData18 != null ? paymentMethodData18.matchesSearchKey() : null;
                                    Intrinsics.checkNotNull(matchesSearchKey);
                                    if (matchesSearchKey.booleanValue()) {
                                        PaymentCard paymentMethodData19 = manageFragment2.selectedPaymentMethod;
                                        if (Intrinsics.areEqual(paymentMethodData19 != null ? paymentMethodData19.holderName : null, "1")) {
                                            String mlString3 = manageFragment2.getMlString(R.string.ML_Remove_Pay_Def_Card);
                                            PaymentCard paymentMethodData20 = manageFragment2.selectedPaymentMethod;
                                            str13 = StringsKt.replace(mlString3, "PAYMENT METHOD", String.valueOf(paymentMethodData20 != null ? paymentMethodData20.cardNumber : null), false);
                                        } else {
                                            String mlString4 = manageFragment2.getMlString(R.string.ML_Remove_Pay_Def_Bank);
                                            PaymentCard paymentMethodData21 = manageFragment2.selectedPaymentMethod;
                                            str13 = StringsKt.replace(mlString4, "PAYMENT METHOD", String.valueOf(paymentMethodData21 != null ? paymentMethodData21.accountNumber : null), false);
                                        }
                                    } else {
                                        PaymentCard paymentMethodData22 = manageFragment2.selectedPaymentMethod;
                                        if (Intrinsics.areEqual(paymentMethodData22 != null ? paymentMethodData22.holderName : null, "1")) {
                                            String mlString5 = manageFragment2.getMlString(R.string.ML_Remove_Pay_Card);
                                            PaymentCard paymentMethodData23 = manageFragment2.selectedPaymentMethod;
                                            str13 = StringsKt.replace(mlString5, "PAYMENT METHOD", String.valueOf(paymentMethodData23 != null ? paymentMethodData23.cardNumber : null), false);
                                        } else {
                                            String mlString6 = manageFragment2.getMlString(R.string.ML_Remove_Pay_Bank_Account);
                                            PaymentCard paymentMethodData24 = manageFragment2.selectedPaymentMethod;
                                            str13 = StringsKt.replace(mlString6, "PAYMENT METHOD", String.valueOf(paymentMethodData24 != null ? paymentMethodData24.accountNumber : null), false);
                                        }
                                    }
                                }
                                if (manageFragment2.busy) {
                                    PaymentCard paymentMethodData25 = manageFragment2.selectedPaymentMethod;
                                    if (Intrinsics.areEqual(paymentMethodData25 != null ? paymentMethodData25.holderName : null, "1")) {
                                        manageFragment2.getMlString(R.string.ML_Remove_Card);
                                    } else {
                                        manageFragment2.getMlString(R.string.ML_Remove_Bank);
                                    }
                                } else {
                                    manageFragment2.getMlString(R.string.Common_Message);
                                }
                                ScmAlertDialog.Companion dialogBuilder2 = ScmAlertDialog.companion;
                                // The dialog body is the chosen template, two <br> tags, then the
                                // shared delete message from ResourceStrings.
                                String stringPlus = str13 + "<br><br>" + ResourceStrings.getString(R.string.ML_PaymetMD_Delete_Messege);
                                String mlString7 = manageFragment2.getMlString(R.string.ML_Remove_Payment);
                                FragmentActivity requireActivity2 = manageFragment2.requireActivity();
                                String mlString8 = manageFragment2.getMlString(R.string.ML_Billing_lbl_Remove);
                                String mlString9 = manageFragment2.getMlString(R.string.ML_Common_PopUP_Close);
                                RemoveAutopayClickListener actionListener = new RemoveAutopayClickListener(manageFragment2, 1);
                                // requireActivity has already thrown IllegalStateException if the
                                // fragment is detached, unlike the getActivity null checks in the
                                // other branches.
                                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                                ScmAlertDialog.Companion.show2$default(dialogBuilder2, stringPlus, requireActivity2, mlString7, false, mlString8, actionListener, null, null, mlString9, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                            } else {
                                // Any other action just shows the server message. Nothing is shown
                                // when the fragment has no activity.
                                FragmentActivity activity = manageFragment2.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, clickEvent.message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                }
                            }
                        } else {
                            ScmAlertDialog.Companion dialogBuilder = ScmAlertDialog.companion;
                            // requireActivity throws IllegalStateException when the fragment is
                            // not attached, so a 401 received while detached fails instead of
                            // being dropped.
                            FragmentActivity requireActivity = manageFragment2.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            dialogBuilder.showSessionExpired(requireActivity);
                        }
                    } else {
                        // The callback keeps this response so that its retry can check which
                        // action failed.
                        manageFragment2.showNoConnectionDialog(new PaymentMethodTagCallback(manageFragment2, clickEvent));
                    }
                } else {
                    FragmentActivity activity2 = manageFragment2.getActivity();
                    if (activity2 != null) {
                        // The retry action is ClickDispatcher case 22, carrying this response. The
                        // snackbar is skipped when the fragment has no activity.
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity2, clickEvent.message, -2, manageFragment2.getMlString(R.string.ML_Retry), new ClickDispatcher(manageFragment2, clickEvent, 22), null, null, 0, 224);
                    }
                }
                return;
        }
    }
}
