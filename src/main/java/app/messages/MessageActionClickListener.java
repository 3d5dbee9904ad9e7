/*
 * Routes a click to one of thirteen unrelated actions chosen by actionId, from 0 to 12; any other
 * id does nothing. Callers pass a target and an argument as plain Objects. Each case casts them to
 * the types it expects, so pairing an id with the wrong types fails with a ClassCastException only
 * when the view is clicked. The cases cover retrying a failed request by its tag, forwarding a
 * tapped item to a listener, centring a map on an outage, showing help text, and removing an
 * attachment chip.
 */
package app.messages;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import accountinfo.model.AccountInfo;
import app.account3.ProfileListAdapter;
import app.address.ServiceAccountDetailFragment;
import app.address.ServiceAccountFragment;
import accountlist.AccountListener;
import app.network.TransactionResponse;
import app.outage3.OutageListAdapter;
import app.notification2.QuietHoursFragment;
import app.model2.RegistrationField;
import app.service.TrackRequestDetailFragment;
import app.service.TrackRequestFragment;
import app.service.request.RequestReason;
import app.textfield.InputFieldBuilder;
import chat.ServiceTopicAdapter;
import app.usage2.UsageCompareFragment;
import app.usage3.UsageViewModel;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import map.MapListener;
import message.MessageAttachment;
import outagemodel.OutageItem;
import profile.FormField;
import resources.ResourceStrings;

public final class MessageActionClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Its type depends on actionId: a fragment, adapter, view holder, listener or a
     * TransactionResponse.
     */
    public final Object target;
    /**
     * The second value, cast per case; in cases 3 and 12 it is the fragment while target holds the
     * response, the reverse of cases 6, 9 and 11.
     */
    public final Object argument;

    public MessageActionClickListener(Object target, Object argument, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // MessageListObserver builds this case for its Retry snackbar, passing the failed
                // request's tag as argument.
                MessageDetailFragment fragment = (MessageDetailFragment) this.target;
                String tag = (String) this.argument;
                fragment.retryRequest(tag);
                return;
            }
            case 1: {
                // ComposeSheetController uses this case for its attachment info icon.
                ComposeSheetController composeSheet = (ComposeSheetController) this.target;
                ComposeSheetController.ComposeSheetListener listener = (ComposeSheetController.ComposeSheetListener) this.argument;
                // The keyboard is hidden even when no listener is set.
                UiUtilsKt.hideKeyboard(composeSheet.bottomSheetView);
                if (listener != null) {
                    listener.onAttachmentInfoClicked();
                }
                return;
            }
            case 2: {
                ProfileListAdapter.CellViewHolder holder = (ProfileListAdapter.CellViewHolder) this.target;
                FormField profileListItem = (FormField) this.argument;
                ProfileListAdapter.ItemClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onItemClick(profileListItem);
                }
                return;
            }
            case 3: {
                TransactionResponse response = (TransactionResponse) this.target;
                QuietHoursFragment fragment = (QuietHoursFragment) this.argument;
                String tag = response.requestTag;
                // Each tag re-runs the matching request; a response with any other tag does
                // nothing.
                if ("UPDATE_PREFERENCE".equals(tag)) {
                    fragment.updatePreference();
                } else if ("GET_TIMEZONES".equals(tag)) {
                    fragment.loadTimezones();
                }
                return;
            }
            case 4: {
                OutageListAdapter adapter = (OutageListAdapter) this.target;
                OutageItem childObject = (OutageItem) this.argument;
                MapListener mapListener = adapter.mapListener;
                if (mapListener != null) {
                    // The map is pointed at the outage's own coordinates; without a map listener
                    // the tap is ignored.
                    mapListener.onMapTap(new LatLng(childObject.latitude, childObject.longitude));
                }
                return;
            }
            case 5: {
                InputFieldBuilder itemContentView = (InputFieldBuilder) this.target;
                RegistrationField registrationData = (RegistrationField) this.argument;
                ScmAlertDialog.Companion dialog = ScmAlertDialog.Companion;
                // The field's context must be an Activity for this cast to succeed.
                Activity activity = (Activity) itemContentView.context;
                String title = ResourceStrings.get(R.string.Common_Message);
                // Shows the field's help text under the "Message" title.
                ScmAlertDialog.Companion.showAlert$default(dialog, registrationData.helpText, activity, title, false, null, null,
                        null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
            }
            case 6: {
                TrackRequestFragment fragment = (TrackRequestFragment) this.target;
                TransactionResponse response = (TransactionResponse) this.argument;
                // The fragment picks the action from the response's request tag.
                fragment.dispatchTagAction(response.requestTag);
                return;
            }
            case 7: {
                TrackRequestDetailFragment fragment = (TrackRequestDetailFragment) this.target;
                Chip chip = (Chip) this.argument;
                // The loop stops at the first attachment whose id equals the clicked view's id,
                // for example a view id of 8 with pending ids [5, 8] matches at i = 1. It removes
                // that attachment and its chip, then returns. An exception inside one iteration is
                // printed and the search goes on with the next index.
                int size = fragment.pendingAttachments.size();
                for (int i = 0; i < size; i++) {
                    try {
                        if (view.getId() == fragment.pendingAttachments.get(i).attachmentId) {
                            ArrayList<MessageAttachment> list = fragment.pendingAttachments;
                            list.remove(list.get(i));
                            ((ChipGroup) fragment.findCachedViewById(R.id.chpAttachments)).removeView(chip);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 8: {
                ServiceTopicAdapter.ItemClickListener itemClickListener = (ServiceTopicAdapter.ItemClickListener) this.target;
                RequestReason topic = (RequestReason) this.argument;
                // Unlike cases 2, 4 and 10, this forwards without a null check on the listener.
                itemClickListener.onItemClick(topic);
                return;
            }
            case 9: {
                ServiceAccountDetailFragment fragment = (ServiceAccountDetailFragment) this.target;
                TransactionResponse response = (TransactionResponse) this.argument;
                // Retries whatever request the response's tag names; case 11 does the same for
                // ServiceAccountFragment.
                fragment.retryRequest(response.requestTag);
                return;
            }
            case 10: {
                AccountListener listener = (AccountListener) this.target;
                AccountInfo serviceAddress = (AccountInfo) this.argument;
                if (listener != null) {
                    // With no listener, the tap changes nothing.
                    listener.onSetDefault(serviceAddress);
                }
                return;
            }
            case 11: {
                ServiceAccountFragment fragment = (ServiceAccountFragment) this.target;
                TransactionResponse response = (TransactionResponse) this.argument;
                fragment.retryRequest(response.requestTag);
                return;
            }
            case 12: {
                TransactionResponse response = (TransactionResponse) this.target;
                UsageCompareFragment fragment = (UsageCompareFragment) this.argument;
                // A compare failure reloads the comparison. A meter-type failure shows the loader
                // before loading meter types again. Other tags are ignored.
                if ("GET_COMPARE".equals(response.requestTag)) {
                    fragment.loadComparison();
                } else if ("GET_METER_TYPE".equals(response.requestTag)) {
                    fragment.showLoader();
                    UsageViewModel viewModel = fragment.viewModel;
                    viewModel.loadMeterTypes();
                }
                return;
            }
            default: {
                // No caller registers a kind above 12; the first commit's branch named
                // an option sheet (app.options.OptionAdapter/OptionSheet) that exists nowhere.
                return;
            }
        }
    }
}
