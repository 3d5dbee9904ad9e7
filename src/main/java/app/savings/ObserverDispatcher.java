package app.savings;

import android.app.Activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.services.model.GetMessageAttachmentDetail;
import com.pelnelio.scm.module.services.model.GetMessageDetail;
import com.pelnelio.scm.module.services.model.TrackDetailResponse;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.service.TrackRequestDetailFragment;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import chat.LeftMessageAdapter;
import chat.LinkAttachmentAdapter;
import chat.RightMessageAdapter;

/**
 * The screens' LiveData observer, one case per kind given with {@code new ObserverDispatcher(screen, kind)}
 * (the app's switch class; missing from the sources, written from its callers). Kinds registered:
 * 1 ChargingStationsFragment, 2 ElectricVehicleDetailFragment, 3 ElectricVehicleFragment, 4 RadioSelectionFragment,
 * 5 UsageFragment, 6 LoginHelpFragment, 7 MenuFragment, 8 NotificationPreferenceDetailFragment / MyAccountFragment,
 * 9 MessagingFragment, 11 QuietHoursFragment, 14 PDFViewerActivity, 15 RegistrationFragment, 16 TrackRequestFragment,
 * 17 TrackRequestDetailFragment, 18 AppSettingsFragment, 19 SelectThermostatFragment, 20 SmartHomeFragment,
 * 23 ServiceAccountFragment, 24 HighUsageAlertFragment. Each screen's owner writes its case; a kind without one does
 * nothing. (messages-outage)
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 6: {
                // (login) The login-help answer (forgot user id / password, sign-in problem): the
                // server's message in the success dialog; the e-mail entered fills its "<email id>".
                app.login.LoginHelpFragment fragment = (app.login.LoginHelpFragment) target;
                fragment.hideLoader();
                fragment.showSuccessDialog(fragment.primaryInput, (String) value);
                return;
            }
            case 17: {
                // The tracked request's messages: the customer's own comments (CreatedBy 2, as the
                // fragment posts them) on the right, the utility's on the left; its attachments below.
                TrackRequestDetailFragment fragment = (TrackRequestDetailFragment) target;
                TrackDetailResponse response = (TrackDetailResponse) value;
                fragment.dismissDialog();
                if (response == null || response.getData() == null) return;
                fragment.setTrackDetailResponse(response);
                Activity activity = fragment.getActivity();
                ArrayList<Object> messages = new ArrayList<>();
                if (response.getData().getMessageDetail() != null) {
                    for (GetMessageDetail message : response.getData().getMessageDetail()) {
                        messages.add(message.getCreatedBy() == 2
                                ? new RightMessageAdapter.RightMessageModule.RightMessageData(message, activity)
                                : new LeftMessageAdapter.LeftMessageModule.LeftMessageData(message, activity));
                    }
                }
                ArrayList<Object> links = new ArrayList<>();
                if (response.getData().getMessageAttachmentDetail() != null) {
                    for (GetMessageAttachmentDetail attachment : response.getData().getMessageAttachmentDetail()) {
                        links.add(new LinkAttachmentAdapter.LinkModule.LinkData(attachment.getAttachmentName(), activity));
                    }
                }
                RecyclerView chat = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rvChat);
                if (chat != null) {
                    ItemTypeRegistry registry = new ItemTypeRegistry<>();
                    registry.register(21, new LeftMessageAdapter());
                    registry.register(22, new RightMessageAdapter());
                    chat.setAdapter(new MessageThreadAdapter(messages, registry));
                    if (!messages.isEmpty()) chat.scrollToPosition(messages.size() - 1);
                }
                RecyclerView attachmentList = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rvAttachmentListData);
                if (attachmentList != null) {
                    ItemTypeRegistry registry = new ItemTypeRegistry<>();
                    registry.register(23, new LinkAttachmentAdapter());
                    attachmentList.setAdapter(new MessageThreadAdapter(links, registry));
                }
                return;
            }
            case 24: {
                // (usage) The high-usage alert limits were saved (SET_HIGH_USAGE_DATA): the progress
                // closes, the server's message is shown and the alert dialog closes.
                app.usage2.HighUsageAlertFragment fragment = (app.usage2.HighUsageAlertFragment) target;
                fragment.dismissDialog();
                Activity activity = fragment.getActivity();
                if (activity != null && value != null) {
                    app.util.ScmAlertDialog.Companion.show$default(app.util.ScmAlertDialog.Companion, String.valueOf(value), activity,
                            null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                fragment.dismiss();
                return;
            }
            default:
        }
    }
}
