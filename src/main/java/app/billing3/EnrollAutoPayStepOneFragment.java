/*
 * Runs the first step of autopay enrollment, in which the user picks a payment method and a
 * payment date; Next is enabled only when both are set. initViewModel must run before
 * observeViewModel and onViewCreated, which read viewModel and throw if it is missing.
 * onViewCreated binds the two selection rows, reads the arguments, builds the date options, hides
 * the content and asks the view model for payment methods. Later, setData and onActivityResult
 * change the selections and redraw through updateFieldLabels and refreshSelectionUi. Views are
 * looked up through a per-view cache that is emptied when the view is destroyed.
 */
package app.billing3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account2.DispatchingObserver;
import app.billing.PaymentMarker;
import app.billing.viewmodel.AutopayViewModel;
import app.clicks2.CancelClickListener;
import app.clicks2.ClickDispatcher;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.observers.ActionClickListener;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.payment.PaymentCard;
import app.payment.carddetail.CardTypeSheet;
import callbacks.ActionHandler;
import callbacks.DataReceiver;
import callbacks.PayBillDataProvider;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class EnrollAutoPayStepOneFragment extends BaseFragment implements DataReceiver, PayBillDataProvider, CardTypeSheet.Listener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Maps view id to view and is filled lazily by findCachedViewById. It is cleared in
     * onDestroyView and clearViews so it never hands back views from a destroyed hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The payment-method row container; the title, subtitle and more-icon fields below are its
     * children.
     */
    public View paymentMethodView;

    public IconTextView paymentMethodMoreIcon;

    public TextView paymentMethodTitle;

    public PaymentCard selectedPaymentMethod;

    public CardTypeSheet cardTypeSheet;

    public View autoPayDateView;

    /**
     * Holds "BANK", "CARD" or an empty string. It comes from the arguments or from the activity
     * result and decides the payment-method title in updateFieldLabels.
     */
    public String paymentMethodType = "";

    /**
     * Option id read from the arguments and used to preselect a date in onViewCreated.
     */
    public String paymentDate = "";

    /**
     * After onViewCreated this holds a single "On Due Date" option whose id is "0"; it is empty
     * before that.
     */
    public ArrayList<OptionBase> paymentDateOptions = new ArrayList<>();

    /**
     * Can become null when a requested date id matches no option, and Next stays disabled while it
     * is null.
     */
    public OptionBase selectedPaymentDate;

    public ArrayList<PaymentCard> paymentMethods = new ArrayList<>();

    public AutopayViewModel viewModel;
    /** Payment-method token of the last refresh (set by DispatchingObserver case 5, then loaded). */
    public String getCd = "";

    /**
     * Taken from getActionHandler when the fragment attaches.
     */
    public ActionHandler changePageCallback;

    /**
     * Set by setData and returned unchanged by getData.
     */
    public PaymentMarker paymentData;

    public TextView autoPayDateTitle;

    public TextView paymentMethodSubtitle;

    public TextView autoPayDateSubtitle;

    /**
     * The same query is sent on the first load and on every retry.
     */
    public String paymentMethodQuery = "";

    /**
     * Read from EXTRA_PAYMENT_CARD_ID and set to an empty string when that argument is absent.
     */
    public String paymentCardId = "";

    /**
     * Redraws both selection rows from the current selections and sets whether Next is enabled.
     * The payment-method row is left as it is when the selected card's holderName equals the empty
     * string. A null selection passes this check, because null differs from "".
     */
    public final void refreshSelectionUi() {
        PaymentCard selected = this.selectedPaymentMethod;
        if (!Intrinsics.areEqual(selected == null ? null : selected.holderName, "")) {
            PaymentCard paymentCard = this.selectedPaymentMethod;
            if (UiUtilsKt.isNotBlank(paymentCard == null ? null : paymentCard.cardHolderId)) {
                PaymentCard paymentCard2 = this.selectedPaymentMethod;
                if (paymentCard2 != null) {
                    // Collapses each run of whitespace in cardHolderId to a single space and
                    // writes the result back into the selected card, e.g. "1234   5678" becomes
                    // "1234 5678".
                    String replaceAll = Pattern.compile("\\s+").matcher(paymentCard2.cardHolderId).replaceAll(" ");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    paymentCard2.setCardHolderId(replaceAll);
                }
                IconTextView iconTextView = this.paymentMethodMoreIcon;
                if (iconTextView != null) {
                    UiUtilsKt.show(iconTextView);
                }
                View view = this.paymentMethodView;
                if (view != null) {
                    view.setClickable(true);
                }
                TextView textView2 = this.paymentMethodSubtitle;
                if (textView2 != null) {
                    // Making the subtitle non-clickable lets taps on it fall through to the row,
                    // which is clickable and carries the listener.
                    textView2.setClickable(false);
                }
                TextView textView3 = this.paymentMethodSubtitle;
                if (textView3 != null) {
                    String str;
                    PaymentCard paymentCard3 = this.selectedPaymentMethod;
                    // A CARD method shows "bankName - cardHolderId", e.g. "Bank - 1234". Any other
                    // type shows "bankCode-cardHolderId" with no spaces, and checkNotNull throws a
                    // NullPointerException if bankCode is missing there.
                    if (Intrinsics.areEqual(paymentCard3 == null ? null : paymentCard3.accountType, "CARD")) {
                        StringBuilder sb2 = new StringBuilder();
                        PaymentCard paymentCard4 = this.selectedPaymentMethod;
                        sb2.append((Object) (paymentCard4 == null ? null : paymentCard4.bankName));
                        sb2.append(" - ");
                        PaymentCard paymentCard5 = this.selectedPaymentMethod;
                        sb2.append((Object) (paymentCard5 != null ? paymentCard5.cardHolderId : null));
                        str = sb2.toString();
                    } else {
                        StringBuilder sb3 = new StringBuilder();
                        PaymentCard paymentCard6 = this.selectedPaymentMethod;
                        String bankCode = paymentCard6 == null ? null : paymentCard6.bankCode;
                        Intrinsics.checkNotNull(bankCode);
                        sb3.append((Object) bankCode);
                        sb3.append('-');
                        PaymentCard paymentCard7 = this.selectedPaymentMethod;
                        Intrinsics.checkNotNull(paymentCard7);
                        sb3.append((Object) paymentCard7.cardHolderId);
                        str = sb3.toString();
                    }
                    textView3.setText(str);
                }
            } else {
                // When there is no holder id, the row shows a theme-coloured hint prompting for a
                // method, while keeping the same icon and clickability as the filled case.
                TextView textView4 = this.paymentMethodSubtitle;
                if (textView4 != null) {
                    textView4.setHint(ResourceStrings.getString(R.string.ML_SelectPaymentMethod));
                }
                TextView textView5 = this.paymentMethodSubtitle;
                if (textView5 != null) {
                    Context appContext = GlobalAccess.getAppContext();
                    textView5.setHintTextColor(ContextCompat.getColor(appContext, R.color.app_theme_color));
                }
                IconTextView iconTextView2 = this.paymentMethodMoreIcon;
                if (iconTextView2 != null) {
                    UiUtilsKt.show(iconTextView2);
                }
                View view2 = this.paymentMethodView;
                if (view2 != null) {
                    view2.setClickable(true);
                }
                TextView textView6 = this.paymentMethodSubtitle;
                if (textView6 != null) {
                    textView6.setClickable(false);
                }
            }
        }
        OptionBase optionBase = this.selectedPaymentDate;
        // The date row shows the chosen option's title, or a hint when no usable title exists.
        if (UiUtilsKt.isNotBlank(optionBase == null ? null : optionBase.getTitle())) {
            TextView textView7 = this.autoPayDateSubtitle;
            if (textView7 != null) {
                OptionBase optionBase2 = this.selectedPaymentDate;
                textView7.setText(optionBase2 == null ? null : optionBase2.getTitle());
            }
        } else {
            TextView textView8 = this.autoPayDateSubtitle;
            if (textView8 != null) {
                textView8.setHint(ResourceStrings.getString(R.string.ML_Select_Payment_date));
            }
        }
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnNext);
        if (sCMButton == null) {
            return;
        }
        // Next is enabled only when both a method and a date are chosen; the method returns early
        // when the button is not in the view.
        sCMButton.setEnabled(this.selectedPaymentMethod == null || this.selectedPaymentDate == null ? false : true);
    }

    /**
     * Sets the Next label and the title of the payment-method row, then redraws the selections. An
     * explicit type of "BANK" gives the bank-account text and any other non-empty type gives the
     * card text. With no type, the selected card decides: if it matches the search key, it gives
     * bank text when it has an email and card text when it does not; otherwise, or with no card,
     * the title is the generic payment-methods text.
     */
    public final void updateFieldLabels() {
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        if (!Intrinsics.areEqual(this.paymentMethodType, "")) {
            if (Intrinsics.areEqual(this.paymentMethodType, "BANK")) {
                TextView textView = this.paymentMethodTitle;
                if (textView != null) {
                    textView.setText(ResourceStrings.getString(R.string.ML_RecurringBill_Span_BankAccTxt));
                }
            } else {
                TextView textView2 = this.paymentMethodTitle;
                if (textView2 != null) {
                    textView2.setText(ResourceStrings.getString(R.string.ml_account_lbl_card));
                }
            }
        } else {
            PaymentCard paymentCard = this.selectedPaymentMethod;
            if (paymentCard != null && paymentCard.matchesSearchKey()) {
                PaymentCard paymentCard2 = this.selectedPaymentMethod;
                if (paymentCard2 != null && paymentCard2.hasEmail()) {
                    TextView textView3 = this.paymentMethodTitle;
                    if (textView3 != null) {
                        textView3.setText(ResourceStrings.getString(R.string.ML_RecurringBill_Span_BankAccTxt));
                    }
                } else {
                    TextView textView4 = this.paymentMethodTitle;
                    if (textView4 != null) {
                        textView4.setText(ResourceStrings.getString(R.string.ml_account_lbl_card));
                    }
                }
            } else {
                TextView textView5 = this.paymentMethodTitle;
                if (textView5 != null) {
                    textView5.setText(ResourceStrings.getString(R.string.ML_ACCOUNT_Txt_PaymentMethods));
                }
            }
        }
        TextView textView6 = this.autoPayDateTitle;
        if (textView6 != null) {
            textView6.setText(ResourceStrings.getString(R.string.ML_Billing_lbl_PayDate));
        }
        refreshSelectionUi();
    }

    @Override
    public void initViewModel() {
        // Scopes the view model to this fragment, so it lasts through configuration changes of
        // this fragment.
        this.viewModel = new ViewModelProvider(this).get(AutopayViewModel.class);
    }

    @Override
    public void observeViewModel() {
        AutopayViewModel autopayViewModel = this.viewModel;
        if (autopayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autopayViewModel.paymentMethodsData.observe(this, new ObserverDispatcher(this, 9));
        AutopayViewModel autopayViewModel2 = this.viewModel;
        if (autopayViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        autopayViewModel2.refreshData.observe(this, new DispatchingObserver(this, 5));
        AutopayViewModel autopayViewModel3 = this.viewModel;
        if (autopayViewModel3 != null) {
            autopayViewModel3.errorData.observe(this, new ObserverDispatcher2(this, 10));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public Object getData() {
        return this.paymentData;
    }

    @Override
    public String getTitle() {
        return ResourceStrings.getString(R.string.Ml_Pymnt_Dtls_Stp1);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    /**
     * Both sheet callbacks start PaymentMethodActivity with request code 1001, which
     * onActivityResult checks; they differ only in the arguments passed to buildArguments$default.
     */
    @Override
    public void onBankAccountSelected() {
        PaymentMethodActivity.Launcher companion = PaymentMethodActivity.Companion;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        startActivityForResult(companion.createIntent(requireActivity, PaymentMethodActivity.Companion.buildArguments$default(companion, null, 0, 2, 0, 0, 1, 0, true, 26)), 1001);
    }

    @Override
    public void onCreditCardSelected() {
        PaymentMethodActivity.Launcher companion = PaymentMethodActivity.Companion;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        startActivityForResult(companion.createIntent(requireActivity, PaymentMethodActivity.Companion.buildArguments$default(companion, null, 0, 2, 0, 0, 1, 1, false, 154)), 1001);
    }

    /**
     * Only the GET_PAYMENT_METHOD_TAG tag is retried, and any other tag is ignored. Progress is
     * dismissed before the same query is reloaded.
     */
    public final void retryRequest(String str) {
        if (Intrinsics.areEqual(str, "GET_PAYMENT_METHOD_TAG")) {
            dismissProgress();
            AutopayViewModel autopayViewModel = this.viewModel;
            if (autopayViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            autopayViewModel.loadPaymentMethods(this.paymentMethodQuery);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The sheet is hidden for every result, including unrelated request codes and
        // cancellations.
        CardTypeSheet sheet = this.cardTypeSheet;
        if (sheet != null) {
            sheet.hideSheet();
        }
        // A card is taken only from request 1001 with RESULT_OK, which is -1.
        if (requestCode == 1001 && resultCode == -1) {
            this.selectedPaymentMethod = PaymentMethodActivity.Companion.extractPaymentMethodData(intent);
            String message = new StringBuilder("Payment Method: \n").append(this.selectedPaymentMethod).toString();
            GlobalAccess globalAccess = GlobalAccess.instance;
            Intrinsics.checkNotNull(globalAccess);
            if (globalAccess.isLoggingEnabled()) {
                Log.e("EnrollAutoPayStepOneFragment", message);
            }
            PaymentCard paymentCard = this.selectedPaymentMethod;
            // The type is set to BANK when the returned card has an email; otherwise, including
            // when no card is returned, it is set to CARD.
            this.paymentMethodType = (paymentCard != null && paymentCard.hasEmail()) ? "BANK" : "CARD";
            updateFieldLabels();
            SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnNext);
            if (sCMButton != null) {
                sCMButton.setEnabled((this.selectedPaymentMethod == null || this.selectedPaymentDate == null) ? false : true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The action handler is cached here so it is available before any view exists.
        this.changePageCallback = getActionHandler();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_enroll_auto_pay_step_one, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache because every cached view belongs to the hierarchy that was just
        // destroyed.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View paymentMethod = findCachedViewById(R.id.clPaymentMethod);
        this.paymentMethodView = paymentMethod;
        // Both rows reuse the ids lblTitle, tvSubTitle and icMore, so each child is found inside
        // its own row rather than through findCachedViewById, which would cache only one view per
        // id.
        TextView textView = paymentMethod == null ? null : (TextView) paymentMethod.findViewById(R.id.lblTitle);
        this.paymentMethodTitle = textView;
        View view2 = this.paymentMethodView;
        this.paymentMethodSubtitle = view2 == null ? null : (TextView) view2.findViewById(R.id.tvSubTitle);
        View view3 = this.paymentMethodView;
        this.paymentMethodMoreIcon = view3 == null ? null : (IconTextView) view3.findViewById(R.id.icMore);
        TextView textView2 = this.paymentMethodSubtitle;
        if (textView2 != null) {
            Context appContext = GlobalAccess.getAppContext();
            textView2.setTextColor(ContextCompat.getColor(appContext, R.color.attachmentColor));
        }
        View autoPayDate = findCachedViewById(R.id.clAutoPayDate);
        this.autoPayDateView = autoPayDate;
        TextView textView3 = autoPayDate == null ? null : (TextView) autoPayDate.findViewById(R.id.lblTitle);
        this.autoPayDateTitle = textView3;
        View view4 = this.autoPayDateView;
        IconTextView iconTextView = view4 == null ? null : (IconTextView) view4.findViewById(R.id.icMore);
        if (iconTextView != null) {
            // INVISIBLE hides the date row's icon but keeps its space, so the two rows stay
            // aligned.
            iconTextView.setVisibility(View.INVISIBLE);
        }
        View view5 = this.autoPayDateView;
        TextView textView4 = view5 == null ? null : (TextView) view5.findViewById(R.id.tvSubTitle);
        this.autoPayDateSubtitle = textView4;
        if (textView4 != null) {
            Context appContext2 = GlobalAccess.getAppContext();
            textView4.setTextColor(ContextCompat.getColor(appContext2, R.color.attachmentColor));
        }
        View view6 = this.paymentMethodView;
        if (view6 != null) {
            UiUtilsKt.setRippleForeground(view6);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("payment method method");
        }
        Bundle arguments2 = getArguments();
        String type = arguments2 == null ? null : arguments2.getString("payment method type");
        // A missing type or date argument becomes an empty string, which later code treats as not
        // given.
        this.paymentMethodType = type == null ? "" : type;
        Bundle arguments3 = getArguments();
        String date = arguments3 == null ? null : arguments3.getString("payment method date");
        this.paymentDate = date == null ? "" : date;
        Bundle arguments4 = getArguments();
        if (arguments4 != null) {
            arguments4.getString("EXTRA_PAYMENT_CARD_TYPE");
        }
        Bundle arguments5 = getArguments();
        if (arguments5 != null) {
            arguments5.getString("EXTRA_PAYMENT_CARD_NUMBER");
        }
        String str = "";
        Bundle arguments6 = getArguments();
        if (arguments6 != null) {
            str = arguments6.getString("EXTRA_PAYMENT_CARD_ID");
        }
        if (str == null) {
            str = "";
        }
        this.paymentCardId = str;
        CardView cardView = (CardView) findCachedViewById(R.id.llChoosePayMethodBottomSheet);
        if (cardView != null) {
            // The selection sheet exists only when its container is in the layout, and its
            // callbacks go to this fragment as CardTypeSheet.Listener.
            this.cardTypeSheet = new CardTypeSheet(cardView, 0, null, 6);
        }
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnNext);
        if (sCMButton != null) {
            // A selection made by an earlier setData call can already enable Next here.
            sCMButton.setEnabled(this.selectedPaymentMethod != null && this.selectedPaymentDate != null);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedViewById(R.id.btnNext);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new CancelClickListener(this, 17));
        }
        SCMButton sCMButton3 = (SCMButton) findCachedViewById(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ClickDispatcher(this, 19));
        }
        CommonUtils.Helper helper = CommonUtils.HELPER;
        // When the EditOnly section is enabled, the payment-method row opens the chooser through
        // ActionClickListener code 16; when it is not, the row is hidden entirely.
        if (helper.isSectionEnabled("Billing.AutoPay.AddPaymentButton.EditOnly")) {
            View view7 = this.paymentMethodView;
            if (view7 != null) {
                view7.setOnClickListener(new ActionClickListener(this, 16));
            }
        } else {
            findCachedViewById(R.id.clPaymentMethod).setVisibility(View.GONE);
            View view8 = this.paymentMethodView;
            if (view8 != null) {
                view8.setVisibility(View.GONE);
            }
        }
        // The list is cleared first so that recreating the view does not add the option twice.
        this.paymentDateOptions.clear();
        ArrayList<OptionBase> options = this.paymentDateOptions;
        ArrayList<OptionBase> newOptions = new ArrayList<>();
        newOptions.add(new SimpleOption("0", "On Due Date", null, false, 12));
        options.addAll(newOptions);
        OptionBase firstOption = this.paymentDateOptions.get(0);
        // The first option is selected and shown at once, before any requested date is applied.
        this.selectedPaymentDate = firstOption;
        TextView textView5 = this.autoPayDateSubtitle;
        if (textView5 != null) {
            textView5.setText(firstOption == null ? null : firstOption.getTitle());
        }
        // A requested date replaces that choice with the option of equal id, or with null if none
        // matches. For example, "0" selects On Due Date, while "15" leaves no date selected and
        // Next disabled, even though the subtitle still shows the first option's title.
        if (this.paymentDate.length() > 0) {
            OptionBase match = null;
            Iterator<OptionBase> it = this.paymentDateOptions.iterator();
            while (true) {
                if (it.hasNext()) {
                    OptionBase next = it.next();
                    if (Intrinsics.areEqual(next.getOptionId(), this.paymentDate)) {
                        match = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            this.selectedPaymentDate = match;
        } else {
            this.selectedPaymentDate = this.paymentDateOptions.get(0);
        }
        dismissProgress();
        ScrollView scrollView = (ScrollView) findCachedViewById(R.id.svContainer);
        // checkNotNullExpressionValue throws if svContainer is not in the layout; the content is
        // hidden while payment methods load.
        Intrinsics.checkNotNullExpressionValue(scrollView, "svContainer");
        UiUtilsKt.hide(scrollView);
        AutopayViewModel autopayViewModel = this.viewModel;
        if (autopayViewModel != null) {
            autopayViewModel.loadPaymentMethods(this.paymentMethodQuery);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void setData(Object obj) {
        // The cast accepts null but throws ClassCastException for any other type. The selected
        // method is always replaced by the marker's detail.
        this.paymentData = (PaymentMarker) obj;
        PaymentMarker paymentMarker = this.paymentData;
        Object match = null;
        this.selectedPaymentMethod = paymentMarker != null ? paymentMarker.detail : null;
        PaymentMarker paymentMarker2 = this.paymentData;
        // The date is matched case-insensitively against option ids only when the label is not
        // blank; otherwise the current date selection is kept. Before onViewCreated the options
        // list is empty, so the date becomes null.
        if (UiUtilsKt.isNotBlank(paymentMarker2 == null ? null : paymentMarker2.label)) {
            Iterator<OptionBase> it = this.paymentDateOptions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                String optionId = ((OptionBase) next).getOptionId();
                PaymentMarker paymentMarker3 = this.paymentData;
                Intrinsics.checkNotNull(paymentMarker3);
                if (StringsKt.equals(optionId, paymentMarker3.label, true)) {
                    match = next;
                    break;
                }
            }
            this.selectedPaymentDate = (OptionBase) match;
        }
        refreshSelectionUi();
    }

    /**
     * Looks in the cache first; on a miss it searches the current view and stores only found
     * views. It returns null when there is no view yet or the id is absent, and a later call tries
     * again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}
