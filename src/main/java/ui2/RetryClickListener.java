/*
 * One View.OnClickListener shared by many screens. type selects a branch, and target and payload
 * are cast to whatever that branch needs. Most branches forward the click to a fragment method,
 * adapter callback or listener, often passing the title of a TransactionResponse; a few compare
 * that title with fixed tags and ignore every other value. Other branches animate a custom
 * snackbar away, dismiss a Material snackbar, or toggle password masking in an input field. A
 * wrong type either throws on a cast or runs another branch's handler, because unlisted values
 * fall to the menu-item default.
 */
package ui2;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.util.SessionManager;
import app.billing.BillRecord;
import app.billing.quicklinks.BillingHistoryListener;
import app.billing.quicklinks.EBillDetailAdapterDelegate;
import app.billing3.BillingHistoryFragment;
import app.billing3.CurrentBillFragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.PayBillFragment;
import app.billing3.BillPaymentFragment;
import app.billing3.PayBillStepOneFragment;
import app.billing3.PreLoginPaymentFragment;
import app.billing3.PreLoginPaymentsStepTwoFragment;
import app.data.DrEvent;
import app.data.Promotion;
import app.data.SampleConfig;
import app.efficiency.ui.ActiveEventItem;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.efficiency.ui.TipsAdapterDelegate;
import app.guest.GuestUserAdapter;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import app.network.TransactionResponse;
import android.text.method.PasswordTransformationMethod;
import app.profile.SimpleListItem;
import app.result.MediaFolder;
import app.savings.EfficiencyMyApplicationFragment;
import app.savings.EfficiencyRankFragment;
import app.savings.WaysToSaveFragment;
import efficiency.EfficiencyViewModel;
import app.settings.cells.MenuListAdapter;
import app.tasks.ClickRunnable;
import app.textfield.InputFieldBuilder;
import app.model3.AccountInfo;
import app.util.SnackbarHelper;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.pelnelio.mediapicker.widget.SnackBarView;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import electricvehicle.ui.ElectricVehicleFragment;

import footprint.FootPrintFragment;

import items.ItemDetail;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ui.efficiency.SavingTipsAdapter;
import ui.items.SimpleListDelegate;

/**
 * Shared click listener; {@link #type} selects which target/payload pair is handled.
 */
public final class RetryClickListener implements View.OnClickListener {
    /**
     * 0 to 28 are handled explicitly; every other value falls to the default.
     */
    public final int type;
    /**
     * Usually the receiving fragment or listener, but cases 24 and 26 expect the
     * TransactionResponse here and the fragment in payload; the cast in onClick is the only check.
     */
    public final Object target;
    public final Object payload;

    public RetryClickListener(final Object target, final Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                final FolderAdapter folderAdapter = (FolderAdapter) this.target;
                final MediaFolder mediaFolder = (MediaFolder) this.payload;
                Intrinsics.checkNotNullParameter(folderAdapter, "this$0");
                Intrinsics.checkNotNullParameter(mediaFolder, "$folder");
                // Reached from FolderAdapter rows: the tapped folder goes to that adapter's
                // ResultListener.
                folderAdapter.listener.onResult(mediaFolder);
                return;
            }
            case 1: {
                final SnackBarView snackBarView = (SnackBarView) this.target;
                final View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                Intrinsics.checkNotNullParameter(snackBarView, "this$0");
                Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
                // The caller's listener and the clicked view go into a ClickRunnable, which
                // withEndAction runs once the hide animation finishes.
                final ClickRunnable endAction = new ClickRunnable(onClickListener, v, 4);
                final ViewPropertyAnimatorCompat animator = ViewCompat.animate(snackBarView);
                // Slides the bar down by its own height over 200 ms while fading it to half
                // opacity; the animation starts by itself, with no explicit start call.
                animator.translationY(snackBarView.getHeight());
                animator.setDuration(200L);
                animator.alpha(0.5F);
                animator.withEndAction(endAction);
                // Marked hidden at once, so isShowing is already false for the whole slide-out.
                snackBarView.isShowing = false;
                return;
            }
            case 2: {
                final SnackbarHelper snackbarHelper = (SnackbarHelper) this.target;
                final SnackbarHelper.SnackbarBuilder snackbarBuilder = (SnackbarHelper.SnackbarBuilder) this.payload;
                Intrinsics.checkNotNullParameter(snackbarHelper, "this$0");
                Intrinsics.checkNotNullParameter(snackbarBuilder, "$snackBarBuilder");
                // A helper with no snackbar skips the dismiss but still runs the negative action.
                final BaseTransientBottomBar snackbar = snackbarHelper.snackbar;
                if (snackbar != null) {
                    // The dismiss comes first, so the bar is already closing when the negative
                    // listener runs with the same view.
                    snackbar.dismiss();
                }
                final View.OnClickListener negativeListener = snackbarBuilder.getNegativeListener();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                return;
            }
            case 3: {
                final InputFieldBuilder inputFieldBuilder = (InputFieldBuilder) this.target;
                final InputFieldBuilder inputFieldBuilder2 = (InputFieldBuilder) this.payload;
                // The visibility flag lives on target, while the text field and end icon belong to
                // payload.
                Intrinsics.checkNotNullParameter(inputFieldBuilder, "$itemContentView");
                Intrinsics.checkNotNullParameter(inputFieldBuilder2, "this$0");
                // ^= flips the flag and yields the new value, e.g. false becomes true and the text
                // then shows in plain characters.
                final boolean visible = inputFieldBuilder.iconTogglable ^= true;
                // true selects the shared HideReturnsTransformationMethod to reveal the text;
                // false installs a new PasswordTransformationMethod to mask it.
                inputFieldBuilder2.editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : new PasswordTransformationMethod());
                // The icon is redrawn from the current text and the flag just set, so icon and
                // masking stay in step.
                inputFieldBuilder2.setEndIconDrawable(inputFieldBuilder2, String.valueOf(inputFieldBuilder2.editText.getText()), inputFieldBuilder.iconTogglable);
                return;
            }
            case 4: {
                final BillingHistoryFragment billingHistoryFragment = (BillingHistoryFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(billingHistoryFragment, "this$0");
                // Cases 4, 6 to 12, 16 and 27 pass the response title on unfiltered, and the
                // receiving fragment method decides what to do with it.
                billingHistoryFragment.onServiceResponse(transactionResponse.title);
                return;
            }
            case 5: {
                final BillingSummaryActivity billingSummaryActivity = (BillingSummaryActivity) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(billingSummaryActivity, "this$0");
                // Only an exact, case-sensitive match on this tag refetches the summary; any other
                // title is ignored.
                if (Intrinsics.areEqual(transactionResponse.title, "GET_BILL_SUMMERY")) {
                    billingSummaryActivity.fetchBillSummary();
                }
                return;
            }
            case 6: {
                final CurrentBillFragment currentBillFragment = (CurrentBillFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(currentBillFragment, "this$0");
                currentBillFragment.handlePaymentAction(transactionResponse.title);
                return;
            }
            case 7: {
                final EnrollAutoPayStepOneFragment enrollAutoPayStepOneFragment = (EnrollAutoPayStepOneFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(enrollAutoPayStepOneFragment, "this$0");
                enrollAutoPayStepOneFragment.retryRequest(transactionResponse.title);
                return;
            }
            case 8: {
                final PayBillFragment payBillFragment = (PayBillFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(payBillFragment, "this$0");
                payBillFragment.handleEvent(transactionResponse.title);
                return;
            }
            case 9: {
                final PayBillStepOneFragment payBillStepOneFragment = (PayBillStepOneFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(payBillStepOneFragment, "this$0");
                payBillStepOneFragment.handleApiTag(transactionResponse.title);
                return;
            }
            case 10: {
                final BillPaymentFragment payBillPreLoginFragment = (BillPaymentFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(payBillPreLoginFragment, "this$0");
                payBillPreLoginFragment.onActionClicked(transactionResponse.title);
                return;
            }
            case 11: {
                final PreLoginPaymentFragment preLoginPaymentFragment = (PreLoginPaymentFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(preLoginPaymentFragment, "this$0");
                preLoginPaymentFragment.handleAuthorization(transactionResponse.title);
                return;
            }
            case 12: {
                final PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment = (PreLoginPaymentsStepTwoFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(preLoginPaymentsStepTwoFragment, "this$0");
                preLoginPaymentsStepTwoFragment.handleRequest(transactionResponse.title);
                return;
            }
            case 13: {
                final BillingHistoryListener billingHistoryListener = (BillingHistoryListener) this.target;
                final BillRecord billRecord = (BillRecord) this.payload;
                // Only the payload must be non-null; a null listener turns the click into a no-op.
                Intrinsics.checkNotNullParameter(billRecord, "$billingData");
                if (billingHistoryListener != null) {
                    billingHistoryListener.onBillSelected(billRecord);
                }
                return;
            }
            case 14: {
                final EBillDetailAdapterDelegate.CallBack callBack = (EBillDetailAdapterDelegate.CallBack) this.target;
                final EBillDetailAdapterDelegate.DetailModule.ModuleData moduleData = (EBillDetailAdapterDelegate.DetailModule.ModuleData) this.payload;
                Intrinsics.checkNotNullParameter(callBack, "$callBack");
                Intrinsics.checkNotNullParameter(moduleData, "$data");
                // The e-bill data and the fragment manager both come from module data captured
                // when the row was bound.
                callBack.onEbillAction(moduleData.getEBillData(), moduleData.getFragmentManager());
                return;
            }
            case 15: {
                final SimpleListDelegate.ItemClickListener serviceActionListener = (SimpleListDelegate.ItemClickListener) this.target;
                final SimpleListItem simpleListItem = (SimpleListItem) this.payload;
                Intrinsics.checkNotNullParameter(serviceActionListener, "$onItemClick");
                Intrinsics.checkNotNullParameter(simpleListItem, "$contactSupportData");
                // Both the listener and the item are required non-null, and the item is handed
                // over unchanged.
                serviceActionListener.onItemClick(simpleListItem);
                return;
            }
            case 16: {
                final MfaStepOneFragment mfaStepOneFragment = (MfaStepOneFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(mfaStepOneFragment, "this$0");
                mfaStepOneFragment.onApiResponse(transactionResponse.title);
                return;
            }
            case 17: {
                final MfaStep2Fragment mfaStep2Fragment = (MfaStep2Fragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(mfaStep2Fragment, "this$0");
                Objects.requireNonNull(transactionResponse);
                return;
            }
            case 18: {
                final ActiveEventItem.ActionListener eventClickListener = (ActiveEventItem.ActionListener) this.target;
                final DrEvent drEvent = (DrEvent) this.payload;
                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(drEvent, "$event");
                eventClickListener.onSelect("0", drEvent);
                return;
            }
            case 19: {
                final TipsAdapterDelegate.TipsClickListener tipsClickListener = (TipsAdapterDelegate.TipsClickListener) this.target;
                final TipsAdapterDelegate.TipsModule.TipsModuleData tipsModuleData = (TipsAdapterDelegate.TipsModule.TipsModuleData) this.payload;
                Intrinsics.checkNotNullParameter(tipsClickListener, "$clickLis");
                Intrinsics.checkNotNullParameter(tipsModuleData, "$data");
                // Passes the tip data held inside the module, not the module itself.
                tipsClickListener.onDeleteClick(tipsModuleData.data);
                return;
            }
            case 20: {
                final EfficiencyTipAdapter.EfficiencyTipListener efficiencyTipListener = (EfficiencyTipAdapter.EfficiencyTipListener) this.target;
                final SampleConfig sampleConfig = (SampleConfig) this.payload;
                Intrinsics.checkNotNullParameter(efficiencyTipListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(sampleConfig, "$tip");
                // the tip cell's "view detail" button (EfficiencyTipAdapter): was onAddToGoal
                efficiencyTipListener.onViewDetail(sampleConfig);
                return;
            }
            case 21: {
                final ElectricVehicleFragment electricVehicleFragment = (ElectricVehicleFragment) this.target;
                // Unlike the neighbouring branches, payload here is already the tag string rather
                // than a TransactionResponse.
                final String tag = (String) this.payload;
                Intrinsics.checkNotNullParameter(electricVehicleFragment, "this$0");
                electricVehicleFragment.handleApiRequest(tag);
                return;
            }
            case 22: {
                final ArrayList efficiencyList = (ArrayList) this.target;
                final SavingTipsAdapter.ReadMoreCallback readMoreCallback = (SavingTipsAdapter.ReadMoreCallback) this.payload;
                Intrinsics.checkNotNullParameter(efficiencyList, "$efficiencyList");
                Intrinsics.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                // Only the first promotion is used, and an empty list makes the click do nothing;
                // e.g. [p1, p2] sends p1.
                if (efficiencyList.size() > 0) {
                    final Object first = efficiencyList.get(0);
                    Intrinsics.checkNotNullExpressionValue(first, "efficiencyList[0]");
                    readMoreCallback.onReadMoreClick((Promotion) first);
                }
                return;
            }
            case 23: {
                // Was EfficiencyHomeFragment.retry(tag): that screen is not in the sources
                // and nothing registers kind 23.
                return;
            }
            case 24: {
                // Target and payload are reversed here: the response is target and the fragment is
                // payload. Only the exact tag "GET_EFFICIENCY" reloads.
                final TransactionResponse transactionResponse = (TransactionResponse) this.target;
                final EfficiencyMyApplicationFragment efficiencyMyApplicationFragment = (EfficiencyMyApplicationFragment) this.payload;
                Intrinsics.checkNotNullParameter(efficiencyMyApplicationFragment, "this$0");
                if (Intrinsics.areEqual(transactionResponse.title, "GET_EFFICIENCY")) {
                    efficiencyMyApplicationFragment.loadApplications();
                }
                return;
            }
            case 25: {
                final EfficiencyRankFragment efficiencyRankFragment = (EfficiencyRankFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(efficiencyRankFragment, "this$0");
                // The comparison is exact, so only "GetEfficiencyRank" triggers a refetch.
                if (Intrinsics.areEqual(transactionResponse.title, "GetEfficiencyRank")) {
                    efficiencyRankFragment.fetchEfficiencyRank();
                }
                return;
            }
            case 26: {
                // Same reversed order as case 24; this branch handles two tags and ignores any
                // other title.
                final TransactionResponse transactionResponse = (TransactionResponse) this.target;
                final WaysToSaveFragment waysToSaveFragment = (WaysToSaveFragment) this.payload;
                Intrinsics.checkNotNullParameter(waysToSaveFragment, "this$0");
                final String title = transactionResponse.title;
                if (Intrinsics.areEqual(title, "GET_EFFICIENCY")) {
                    waysToSaveFragment.loadEfficiency();
                } else if (Intrinsics.areEqual(title, "ADD_SAVING_TIP")) {
                    final EfficiencyViewModel viewModel = waysToSaveFragment.viewModel;
                    if (viewModel == null) {
                        // An unset viewModel throws UninitializedPropertyAccessException here, and
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    final AccountInfo account = SessionManager.getCurrentAccount();
                    String accountNumber;
                    // With no current account, or an account whose number is null, an empty
                    // account number is sent instead of failing.
                    if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                        accountNumber = "";
                    }
                    final Promotion selectedTip = waysToSaveFragment.selectedItem;
                    // With no selected tip, promotion id 0 is sent; the last argument is always
                    // the fixed string "false".
                    viewModel.addSavingTip(accountNumber, selectedTip != null ? selectedTip.getPromotionId() : 0, "false");
                }
                return;
            }
            case 27: {
                final FootPrintFragment footPrintFragment = (FootPrintFragment) this.target;
                final TransactionResponse transactionResponse = (TransactionResponse) this.payload;
                Intrinsics.checkNotNullParameter(footPrintFragment, "this$0");
                footPrintFragment.handleAction(transactionResponse.title);
                return;
            }
            case 28: {
                final GuestUserAdapter.GuestUserClickListener itemClickListener = (GuestUserAdapter.GuestUserClickListener) this.target;
                final GuestUserAdapter.GuestUserViewState.GuestUserModuleData itemData = (GuestUserAdapter.GuestUserViewState.GuestUserModuleData) this.payload;
                Intrinsics.checkNotNullParameter(itemData, "$data");
                if (itemClickListener != null) {
                    // A null listener makes the click a no-op; only the module data is required,
                    // and its guestUser is what the listener receives.
                    itemClickListener.onGuestUserClick(itemData.guestUser);
                }
                return;
            }
            default: {
                // Every type outside 0 to 28 lands here, so target must be a menu-item listener
                // and payload an ItemDetail.
                final MenuListAdapter.MenuItemClickListener itemClickListener = (MenuListAdapter.MenuItemClickListener) this.target;
                final ItemDetail menuItem = (ItemDetail) this.payload;
                Intrinsics.checkNotNullParameter(itemClickListener, "$itemClickListener");
                Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
                itemClickListener.onItemClick(menuItem);
                return;
            }
        }
    }
}
