/*
 * Turns one click into one of 28 screen actions, chosen by a numeric id fixed when the listener is
 * built. Each of ids 0 to 27 has its own case, and any other id falls to the smart-home case.
 * Within a case, target and payload are cast to the types that case expects, so the id and both
 * objects must be given together and must match. Most cases check their arguments and pass a field
 * or title to a fragment, adapter or callback. Case 17 fetches settings on a worker thread, then
 * opens the in-app browser from the main thread.
 */
package app.filepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account3.MyProfileFragment;
import events.AnalyticsTracker;
import message.MessageAttachment;
import app.attachment.AttachmentAdapter;
import app.attachment.AttachmentItemDelegate;
import androidx.recyclerview.widget.RecyclerView;
import app.billing3.AutoPayFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.EnrollAutoPayFragment;
import app.billing.PaymentRecord;
import app.billing.ReceiptItem;
import binding.ItemBinding;
import app.ui.callback.SelectionCallback;
import app.payment.carddetail.CardDetailFragment;
import app.config.AppConfig;
import app.contact.FaqFragment;
import app.data.BudgetBill;
import app.data.Promotion;
import app.data.Reading;
import app.data.SampleConfig;
import efficiency.EfficiencyViewModel;
import app.efficiency.ui.EfficiencyGoalAdapterDelegate;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.efficiency.ui.FamilyMembersAdapter;
import app.efficiency.ui.MemberViewHolder;
import electricvehicle.ui.ChargingStationsFragment;
import app.footprint.LocationItemDelegate;
import app.billing.quicklinks.SingleScheduledPaymentDelegate;
import app.billing.quicklinks.TransactionHistoryListener;
import items.ItemSummary;
import app.model2.FieldResponse;
import app.billing.viewmodel.LevelPayViewModel;
import ui.payment.callback.PaymentMethodListener;
import app.loader.FetchTask;
import logging.ErrorLogger;
import app.result.MediaItem;
import app.messages.AttachmentSelectionListener;
import app.messages.ComposeSheetController;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.outage3.OutageFragment;
import ui.payment.PaymentListAdapter;
import app.payment.KeyValuePair;
import app.payment.PaymentCard;
import app.popup.MenuAdapter;
import app.popup.MenuPopup;
import app.savings.AnnualGoalFragment;
import app.savings.DrEventListFragment;
import app.savings.EfficiencyRecommendationFragment;
import app.service.ServiceRequestFragment;
import servicerequest2.ServiceRequestViewModel;
import app.util.SessionManager;
import app.settings.cells.AccountListAdapter;
import app.thermostat.SmartHomeFragment;
import ui.efficiency.SavingTipsAdapter;
import password.validation.FormValidator;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ActionClickListener implements View.OnClickListener{

    /**
     * Receiver of the action in most cases, though cases 6, 7, 10, 12 and 25 put a data object
     * here instead; the actual type is set only by actionId.
     */
    public final Object target;
    /**
     * Second object for the chosen case, often a TransactionResponse whose title picks the call;
     * in cases 7 and 25 it holds the fragment instead.
     */
    public final Object payload;
    /**
     * Selects the switch case in onClick; values 0 to 27 each have a case, and any other value is
     * handled as the smart-home default.
     */
    public final int actionId;

    public ActionClickListener(Object target, Object payload, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {

        // Every case casts target and payload without checking, so a mismatched id and object pair
        // fails with ClassCastException at click time.
        switch (actionId){

            case 0:

                AccountSelectionPopup this$0 = (AccountSelectionPopup) target;
                AccountInfo currentItem = (AccountInfo)payload;

                Objects.requireNonNull(this$0);
                // The tapped row carries its AccountInfo as the view tag, which is compared with
                // the account that was current when the listener was built.
                AccountInfo selectedItem = (AccountInfo) view.getTag();
                // The account changes only when a current account exists and the raw account
                // numbers differ, ignoring case; tapping the same account just closes the popup.
                if (currentItem != null && !currentItem.getUtilityAccountNumberRaw().equalsIgnoreCase(selectedItem.getUtilityAccountNumberRaw())) {
                    SessionManager.accountInfo = selectedItem;
                    // Switching accounts resets the page index to 0 and empties the page cache, so
                    // later screens load for the new account.
                    AppConfig.pageIndex = 0;
                    AppConfig.pageCache.clear();
                    AnalyticsTracker.INSTANCE.trackEvent(0);
                }
                // The popup is dismissed on every path, whether or not the account changed.
                this$0.dismiss();

                break;

            case 8:

                FamilyMembersAdapter this$01 = (FamilyMembersAdapter) target;
                MemberViewHolder viewHolder = (MemberViewHolder) payload;

                Intrinsics.checkNotNullParameter(this$01, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                // The holder's adapter position is read for both the removal and the notification;
                // the item is removed from the backing list first, then the adapter is told so its
                // count stays in step with the list.
                this$01.items.remove(viewHolder.getAdapterPosition());
                this$01.notifyItemRemoved(viewHolder.getAdapterPosition());

                break;

            case 4:

                EnrollAutoPayFragment this$02 = (EnrollAutoPayFragment) target;
                TransactionResponse tag = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.submitIfAutoPay(tag.title);

                break;

            case 13:

                AnnualGoalFragment this$03 = (AnnualGoalFragment) target;
                BudgetBill obj1 = (BudgetBill) payload;

                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(obj1, "$item");
                // The loader is shown and the tapped item stored before the request, so the
                // fragment can match the response to selectedItem.
                this$03.showLoader();
                this$03.selectedItem = obj1;
                EfficiencyViewModel efViewModel = this$03.viewModel;
                if(efViewModel != null) {
                    String id = obj1.promotionId;
                    // A missing promotionId is sent as "0"; the second argument is always "true"
                    // from this click.
                    efViewModel.addOrDeleteSavingTip(id != null ? id : "0", "true");
                    return;
                }
                // Reached only when viewModel is null: the Kotlin uninitialized-property exception
                // is thrown before the unreachable throw null.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;

            case 16:

                ChargingStationsFragment this$04 = (ChargingStationsFragment) target;
                TransactionResponse tag1 = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.onApiResponse(tag1.title);

                break;

            case 19:

                ComposeSheetController this$05 = (ComposeSheetController) target;
                ComposeSheetController.ComposeSheetListener listener = (ComposeSheetController.ComposeSheetListener) payload;

                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // The validator is built with the clicked view's context, and its result listener
                // wraps both the controller and the sheet listener it was given.
                FormValidator validator = new FormValidator(view.getContext(), null);
                validator.listener = new AttachmentSelectionListener(this$05,listener);
                validator.setValidationsArray(this$05.messageField.validationManager);

                break;

            case 20:

                PaymentMethodListener listener1 = (PaymentMethodListener) target;
                MessageAttachment msg = (MessageAttachment)payload;

                Intrinsics.checkNotNullParameter(msg, "$attachment");
                // A null listener makes the click do nothing; only the attachment is required to
                // be non-null.
                if (listener1 != null) {
                    listener1.onPaymentSelected(msg);
                    return;
                }

                break;

            case 23:

                PaymentListAdapter.PaymentListener listener2 = (PaymentListAdapter.PaymentListener) target;
                PaymentCard r2 = (PaymentCard)payload;

                Intrinsics.checkNotNullParameter(r2, "$paymentMethod");
                // As in case 20, the removal is passed on only when a listener exists.
                if (listener2 != null) {
                    listener2.onPaymentRemoved(r2);
                    return;
                }

                break;

            case 6:

                PaymentRecord paymentRecord = (PaymentRecord) target;
                SingleScheduledPaymentDelegate.SingleScheduledPaymentCallback sCallback = (SingleScheduledPaymentDelegate.SingleScheduledPaymentCallback)payload;

                Intrinsics.checkNotNullParameter(paymentRecord, "$scheduledPaymentData");
                Intrinsics.checkNotNullParameter(sCallback, "$callBack");

                // Records whose paymentType is exactly "Schedule" cancel the future payment by
                // futurePayId; any other type, including null, opens the payment itself.
                if (Intrinsics.areEqual(paymentRecord.paymentType, "Schedule")) {
                    sCallback.onCancelClick(paymentRecord.futurePayId);
                    return;
                } else {
                    sCallback.onPaymentClick(paymentRecord);
                    return;
                }

            case 3:

                BudgetBillingFragment this$06 = (BudgetBillingFragment) target;
                TransactionResponse response = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$06, "this$0");
                String title = response.title;
                // Only the "LEVEL_PAY_ENROLL" title starts enrollment, always with "0"; other
                // titles, or a null viewModel, end the click with no request.
                if (Intrinsics.areEqual(title, "LEVEL_PAY_ENROLL")) {
                    this$06.showLoader();
                    LevelPayViewModel levelViewModel = this$06.viewModel;
                    if (levelViewModel != null) {
                        levelViewModel.enrollLevelPay("0");
                        return;
                    }
                }
                break;

            case 2:
                AutoPayFragment this$07 = (AutoPayFragment) target;
                TransactionResponse response1 = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$07, "this$0");
                this$07.handleAction(response1.title);
                break;

            case 14:
                DrEventListFragment this$08 = (DrEventListFragment) target;
                TransactionResponse response2 = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$08, "this$0");
                this$08.handleAction(response2.title);
                break;

            case 15:
                EfficiencyRecommendationFragment this$09 = (EfficiencyRecommendationFragment) target;
                TransactionResponse response3 = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(this$09, "this$0");
                String action = response3.title;
                // Only the "RECOMMENDATIONS" title triggers a fetch; any other title is ignored.
                if (Intrinsics.areEqual(action, "RECOMMENDATIONS")) {
                    this$09.fetchRecommendations();
                }
                break;

            case 17:

                ItemBinding itemBinding = (ItemBinding) target;
                LoginActivity context1 = (LoginActivity) payload;


                Intrinsics.checkNotNullParameter(itemBinding, "$this_with");
                Intrinsics.checkNotNullParameter(context1, "this$0");
                // The row's title text is read on the main thread now and captured, so the later
                // browser launch does not touch the view's text off that thread.
                String itemText = itemBinding.titleText.getText().toString();

                // Load the settings on a worker thread and wait for the result
                FetchTask fetchTask = new FetchTask(0);
                // shutdown after submit only refuses new tasks; the fetch still runs and the
                // thread ends after it. The wait in get happens on that worker thread, and the
                // browser is started back on the main thread.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(fetchTask);
                service.execute(() -> {
                    Object result = null;
                    try {
                        result = future.get();
                    } catch (InterruptedException e1) {
                        ErrorLogger.log(e1);
                    } catch (ExecutionException e1) {
                        ErrorLogger.log(e1);
                    }

                    // The URL stays empty when the fetch failed, returned null, or had no privacy
                    // policy URL, and the browser is still opened with the empty URL.
                    String launchUrl = "";
                    app.model3.AppConfig settings = (app.model3.AppConfig) result;
                    if (settings != null) {
                        String privacyPolicyUrl = settings.getPrivacyPolicy();
                        if (privacyPolicyUrl != null) {
                            launchUrl = privacyPolicyUrl;
                        }
                    }
                    // The lambda passed to view.post may only capture effectively final locals,
                    // hence this copy of launchUrl.
                    final String finalLaunchUrl = launchUrl;
                    view.post(() -> {
                        Intrinsics.checkNotNullParameter(itemText, "title");
                        Intent intent = new Intent(context1, SCMBrowserActivity.class);
                        // NEW_TASK is added because the activity is started from the flag-carrying
                        // intent through the login activity's context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", finalLaunchUrl);
                        intent.putExtra("com.pelnelio.scm.KEY_TITLE", itemText);
                        // Besides the URL and title, language parameters are requested and the
                        // browser header is turned off.
                        intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
                        intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", false);
                        context1.startActivity(intent);
                    });
                });
                service.shutdown();
                break;

            case 21:
                MyProfileFragment myproFile = (MyProfileFragment) target;
                TransactionResponse transactionResponse = (TransactionResponse)payload;
                Intrinsics.checkNotNullParameter(myproFile, "this$0");
                myproFile.handleApiResponseTag(transactionResponse.title);

                break;

            case 10:

                SampleConfig tip = (SampleConfig)target;
                EfficiencyTipAdapter.EfficiencyTipListener eventClickListener1 = (EfficiencyTipAdapter.EfficiencyTipListener)payload;

                Intrinsics.checkNotNullParameter(tip, "$tip");
                Intrinsics.checkNotNullParameter(eventClickListener1, "$eventClickListener");

                // Level 0 selects the tip, level 1 opens its detail, and any other level does
                // nothing.
                int action1 = tip.level;
                if (action1 == 0) {
                    eventClickListener1.onTipSelected(tip);
                    return;
                } else if (action1 == 1) {
                    eventClickListener1.onViewDetail(tip);
                    return;
                } else {
                    return;
                }

            case 25:
                // Here the response is the target and the fragment the payload, the reverse of
                // most other cases.
                TransactionResponse response5 = (TransactionResponse) target;
                ServiceRequestFragment this$011 = (ServiceRequestFragment)payload;

                Intrinsics.checkNotNullParameter(this$011, "this$0");
                String action2 = response5.title;
                // Both known titles show the loader and then load topics; "GET_SERVICE_TOPIC"
                // loads service topics, "GET_CONNECT_ME_TOPIC" loads topics with "0", and other
                // titles do nothing.
                if (Intrinsics.areEqual(action2, "GET_SERVICE_TOPIC")) {
                    this$011.showLoader();
                    ServiceRequestViewModel serviceRequestViewModel = this$011.serviceViewModel;
                    if (serviceRequestViewModel != null) {
                        serviceRequestViewModel.loadServiceTopics();
                        return;
                    } else {
                        // A null serviceViewModel raises the Kotlin uninitialized-property
                        // exception instead of skipping the request.
                        Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(action2, "GET_CONNECT_ME_TOPIC")) {
                    this$011.showLoader();
                    ServiceRequestViewModel serviceRequestViewModel2 = this$011.serviceViewModel;
                    if (serviceRequestViewModel2 != null) {
                        serviceRequestViewModel2.loadTopics("0");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                        throw null;
                    }
                } else {
                    return;
                }

            case 24:
                CardDetailFragment this$012 = (CardDetailFragment) target;
                KeyValuePair paymentMethodObj = (KeyValuePair) payload;

                Intrinsics.checkNotNullParameter(this$012, "this$0");
                Intrinsics.checkNotNullParameter(paymentMethodObj, "$paymentMethodObj");
                Bundle arguments = this$012.getArguments();
                // Missing arguments count as 0; only MODULE_FROM equal to 1 sets ownerName to "1"
                // and copies the payload's value into firstName, otherwise ownerName is cleared.
                if ((arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 1) {
                    PaymentCard paymentCard = this$012.paymentMethodData;
                    paymentCard.ownerName = "1";
                    String str = paymentMethodObj.value;
                    Objects.requireNonNull(paymentCard);
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    paymentCard.firstName = str;
                } else {
                    this$012.paymentMethodData.ownerName = "";
                }
                // The holder name is set to "1" on both branches.
                this$012.paymentMethodData.setHolderName("1");

                // Mask the card number, keeping only its last four digits
                PaymentCard card = this$012.paymentMethodData;
                StringBuilder builder = new StringBuilder().append("**** **** **** ");
                String lastDigits;
                // Example: cardNumber "4111222233334444" gives lastDigits "4444" and the id "****
                // **** **** 4444"; a number shorter than four, such as "12", is appended whole as
                // "**** **** **** 12".
                if (card.cardNumber.length() >= 4) {
                    String number = card.cardNumber;
                    lastDigits = number.substring(number.length() - 4);
                    Intrinsics.checkNotNullExpressionValue(lastDigits, "this as java.lang.String).substring(startIndex)");
                } else {
                    lastDigits = card.cardNumber;
                }
                card.setCardHolderId(builder.append(lastDigits).toString());
                // The listener receives the same card object just updated; with no listener the
                // changes stay only on the fragment's card.
                SelectionCallback selectionCallback = this$012.listener;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(this$012.paymentMethodData);
                    return;
                }
                return;

            case 27:
                AttachmentItemDelegate.OpenMediaPickerListener listener3 = (AttachmentItemDelegate.OpenMediaPickerListener) target;
                ArrayList selectedMedia = (ArrayList)payload;

                Intrinsics.checkNotNullParameter(listener3, "$openMediaPickerListener");
                Intrinsics.checkNotNullParameter(selectedMedia, "$selectedMedia");
                // Only the first selected media item is turned into an attachment, so the list
                // must hold at least one item or get(0) throws.
                Object media = selectedMedia.get(0);
                Intrinsics.checkNotNullExpressionValue(media, "selectedMedia[0]");
                listener3.onMediaSelected(MessageAttachment.CREATOR.fromMedia((MediaItem) media));
                return;

            case 22:
                OutageFragment this$013 = (OutageFragment) target;
                String tag2 = (String)payload;
                Intrinsics.checkNotNullParameter(this$013, "this$0");

                this$013.handleTagSelection(tag2);
                return;

            case 1:
                MenuPopup.OnMenuItemClickListener listener4 = (MenuPopup.OnMenuItemClickListener)target;
                MenuAdapter.MenuModule.ModuleData data = (MenuAdapter.MenuModule.ModuleData)payload;

                Intrinsics.checkNotNullParameter(data, "$data");
                if (listener4 != null) {
                    // The menu item inside the module data is passed on; a null listener makes the
                    // click do nothing.
                    listener4.onItemSelected(data.menuItem);
                    return;
                }
                break;

            case 18:

                AccountListAdapter.AccountItemClickListener itemClickListener = (AccountListAdapter.AccountItemClickListener) target;
                ItemSummary menuItem = (ItemSummary) payload;

                Intrinsics.checkNotNullParameter(itemClickListener, "$itemClickListener");
                Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
                itemClickListener.onItemClick(menuItem);
                return;

            case 11:
                LocationItemDelegate.OnItemSelectedListener listener5 = (LocationItemDelegate.OnItemSelectedListener)target;
                LocationItemDelegate.CellModule.ModuleData data1 = (LocationItemDelegate.CellModule.ModuleData)payload;

                Intrinsics.checkNotNullParameter(data1, "$data");
                if (listener5 != null) {
                    // Only the inner data of the cell module reaches the listener, and only when a
                    // listener exists.
                    listener5.onSelected(data1.data);
                    return;
                }
                break;

            case 26:
                AttachmentAdapter this$014 = (AttachmentAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) payload;
                Intrinsics.checkNotNullParameter(this$014, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                ArrayList<FieldResponse> value = this$014.attachments;
                // When attachments is null nothing is removed, but notifyDataSetChanged still runs
                // and rebinds every row.
                if (value != null) {
                    FieldResponse removeAt = value.remove(holder.getAdapterPosition());
                }
                this$014.notifyDataSetChanged();
                return;

            case 5:
                TransactionHistoryListener transactionHistoryListener = (TransactionHistoryListener) target;
                ReceiptItem billingData = (ReceiptItem)payload;
                Intrinsics.checkNotNullParameter(billingData, "$billingData");
                // The bill is passed on only when a history listener exists.
                if (transactionHistoryListener != null) {
                    transactionHistoryListener.onBillSelected(billingData);
                    return;
                }

                break;

            case 9:
                EfficiencyGoalAdapterDelegate.GoalClickListener eventClickListener = (EfficiencyGoalAdapterDelegate.GoalClickListener) target;
                Reading goal = (Reading)payload;

                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(goal, "$goal");
                eventClickListener.onGoalClick(goal);
                return;

            case 7:

                // As in case 25, the response is the target and the FAQ fragment the payload.
                TransactionResponse response6 = (TransactionResponse) target;
                FaqFragment faqFragment = (FaqFragment) payload;
                Intrinsics.checkNotNullParameter(faqFragment, "this$0");

                String apiTag = response6.title;

                // "GET_FAQ" fetches the FAQs and "GET_FAQ_MODULES" the FAQ modules; any other
                // title does nothing.
                if (Intrinsics.areEqual(apiTag, "GET_FAQ")) {
                    faqFragment.fetchFaqs();
                } else if (Intrinsics.areEqual(apiTag, "GET_FAQ_MODULES")) {
                    faqFragment.fetchFaqModules();
                }

                break;

            case 12:

                ArrayList efficiencyList = (ArrayList) target;
                SavingTipsAdapter.ReadMoreCallback readMoreCallback = (SavingTipsAdapter.ReadMoreCallback) payload;

                Intrinsics.checkNotNullParameter(efficiencyList, "$efficiencyList");
                Intrinsics.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                // Only the second entry, index 1, is passed on; a list with zero or one entry
                // makes the click do nothing.
                if (efficiencyList.size() > 1) {
                    Object item = efficiencyList.get(1);
                    Intrinsics.checkNotNullExpressionValue(item, "efficiencyList[1]");
                    readMoreCallback.onReadMoreClick((Promotion) item);
                }
                break;

            default:
                // Reached for any actionId outside 0 to 27, so such ids must come with a
                // SmartHomeFragment target and a TransactionResponse payload.
                SmartHomeFragment smartHomeFragment = (SmartHomeFragment) target;
                TransactionResponse response7 = (TransactionResponse)payload;

                Intrinsics.checkNotNullParameter(smartHomeFragment, "this$0");
                smartHomeFragment.handleCommand(response7.title);
                break;


        }

    }

}
