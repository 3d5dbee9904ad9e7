/*
 * Builds and prefills the new-message form each time its view is created, then leaves validation
 * and sending to the click listeners it attaches. The field builders, topic list and attachment
 * list live on the fragment, where those listeners, the topic dialog and the attachment picker can
 * reach them. Views are found through a per-fragment cache, which must be emptied when the view
 * goes away.
 */
package app.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import address.ReportOutageAddress;
import app.filepicker.BaseFragment;
import com.pelnelio.scm.application.filepicking.NormalFilePickActivity;
import app.filepicker.ToolbarConfig;
import app.login.ClickDispatcher2;
import app.model3.AccountInfo;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;
import app.userdata.UserProfile;
import app.util.SessionManager;
import app.validation.NotBlankValidator;
import kotlin.Lazy;
import kotlin.LazyKt;
import message.MessageAttachment;
import resources.ResourceStrings;

/**
 * The "new message" (contact us) screen: account, phone, topic, subject and message fields, an
 * optional service address and attachments. Submit (ClickDispatcher2 mode 2) validates the fields;
 * ReviewSubmitCallback then shows the confirmation and goes back.
 */
public final class NewMessageFragment extends BaseFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * These five builders stay null until onViewCreated runs, and new ones replace them each time
     * the view is recreated.
     */
    public InputFieldBuilder accountField;
    public InputFieldBuilder phoneField;
    public InputFieldBuilder topicField2;
    public InputFieldBuilder subjectField;
    public InputFieldBuilder messageField;

    /** The topics offered by the topic dialog (ClickDispatcher type 0) and the chosen one. */
    public ArrayList<OptionBase> menuItems = new ArrayList<>();
    public OptionBase selectedTopic;
    /** Takes the topic picked in the dialog: keeps it and shows its title in the topic field. */
    public final OptionSelectListener topicField = new OptionSelectListener() {
        @Override
        public void onOptionSelected(OptionBase option) {
            selectedTopic = option;
            // The guard skips the text when the form is not built yet or no option came back. A
            // null option still clears selectedTopic.
            if (topicField2 != null && option != null) {
                topicField2.setText(option.getTitle());
            }
        }
    };

    public ArrayList<ReportOutageAddress> addressList = new ArrayList<>();
    public ReportOutageAddress selectedAddress;

    /** The attachments added so far (one list, under both names its listeners use). */
    public ArrayList<MessageAttachment> attachments = new ArrayList<>();
    /**
     * Both fields refer to the same list object, so an add through either name shows in both.
     * Assigning a new list to one field does not move the other.
     */
    public ArrayList<MessageAttachment> attachmentList = attachments;
    public RecyclerView.Adapter attachmentAdapter;
    /**
     * AttachmentListener is built with this fragment on first access of the delegate, and that
     * same instance is returned afterwards.
     */
    public final Lazy attachmentListener$delegate = LazyKt.lazy(() -> new AttachmentListener(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is cleared first because onViewCreated runs again when the view is recreated,
        // for example on return from the back stack. Without this, the same fragment would list
        // each topic twice.
        menuItems.clear();
        menuItems.add(new SimpleOption("1", ResourceStrings.get(R.string.ML_DASHBOARD_Lbl_Billing), null, true, 12));
        menuItems.add(new SimpleOption("2", ResourceStrings.get(R.string.ML_Notification_Cell_Label_Outage), null, true, 12));
        menuItems.add(new SimpleOption("3", ResourceStrings.get(R.string.ML_Notification_Cell_Label_Service), null, true, 12));

        accountField = new InputFieldBuilder(requireContext(), view.findViewById(R.id.accountField));
        phoneField = new InputFieldBuilder(requireContext(), view.findViewById(R.id.phoneField));
        topicField2 = new InputFieldBuilder(requireContext(), view.findViewById(R.id.topicField));
        subjectField = new InputFieldBuilder(requireContext(), view.findViewById(R.id.subjectField));
        messageField = new InputFieldBuilder(requireContext(), view.findViewById(R.id.messageField));
        accountField.setHint(getMlString(R.string.ML_Account));
        phoneField.setHint(getMlString(R.string.ML_Phone_Number));
        topicField2.setHint(getMlString(R.string.ML_CONNECTME_Lbl_Topic));
        subjectField.setHint(getMlString(R.string.ML_Subject));
        messageField.setHint(getMlString(R.string.ML_Message));

        // The account field gets the default account's utility account number and the phone field
        // gets the user's phone, when known. Both are still checked by the blank validators added
        // below.
        AccountInfo account = SessionManager.getDefaultAccount();
        if (account != null && account.getUtilityAccountNumberValue() != null) {
            accountField.setText(account.getUtilityAccountNumberValue());
        }
        UserProfile user = SessionManager.currentUser();
        if (user != null && user.phone != null) {
            phoneField.setText(user.phone);
        }
        accountField.addValidations(new NotBlankValidator(getMlString(R.string.ML_Please_Enter_Valid_Account_Number), false));
        phoneField.addValidations(new NotBlankValidator(getMlString(R.string.ML_Please_enter_Primary_Phone_Number), false));
        // Unlike the four blank checks, the topic rule is given the fragment itself as well as its
        // message.
        topicField2.addValidations(new AttachmentLimitRule(this, getMlString(R.string.ML_SELECT_TOPIC)));
        subjectField.addValidations(new NotBlankValidator(getMlString(R.string.ML_Subject), false));
        messageField.addValidations(new NotBlankValidator(getMlString(R.string.ML_Message), false));
        topicField2.setClickAction(new ClickDispatcher(this, 0));

        View attach = view.findViewById(R.id.btnAddAttachment);
        // Buttons are wired only when the layout has them; a missing view is skipped instead of
        // failing.
        if (attach != null) attach.setOnClickListener(new AttachmentClickListener(this, 1));
        View submit = view.findViewById(R.id.btnSubmit);
        if (submit != null) submit.setOnClickListener(new ClickDispatcher2(this, 2));
        // This runs after the view exists, since getCachedView needs getView to be non-null to
        // find the label.
        updateAttachmentLabel();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return toolbarOf(getMlString(R.string.ML_Notification_lbl_NewMessage), null, null, false);
    }

    /** The view of this screen with the given id, kept once found. */
    public View getCachedView(int id) {
        // A miss is not stored, so a view absent now is looked up again on the next call. Before
        // the view exists, null comes back.
        View found = viewCache.get(id);
        if (found == null && getView() != null) {
            found = getView().findViewById(id);
            if (found != null) viewCache.put(id, found);
        }
        return found;
    }

    @Override
    public View findCachedView(int id) {
        return getCachedView(id);
    }

    @Override
    public void clearViews() {
        // Dropping the cache releases the old layout's views. Without it, lookups after the view
        // is recreated would return views from the destroyed layout.
        viewCache.clear();
    }

    /** Shows a child screen (e.g. the address chooser) over this one; its result comes back under requestCode. */
    public void openChildFragment(int requestCode, Fragment fragment) {
        // The target fragment and requestCode let the child's result come back here. The child is
        // added over this screen rather than replacing it, and its class name serves as both tag
        // and back-stack entry, so Back removes it.
        fragment.setTargetFragment(this, requestCode);
        getParentFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /** Opens the app's file picker for one attachment; host receives the result under requestCode. */
    public void showAttachmentPicker(Fragment host, int requestCode) {
        Intent intent = new Intent(requireContext(), NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", 1);
        host.startActivityForResult(intent, requestCode);
    }

    /** The attachment count under the attachments list. */
    public void updateAttachmentLabel() {
        TextView label = (TextView) getCachedView(R.id.tvAttachmentLabel);
        if (label != null) {
            // With no attachments the label shows the add-attachment prompt; with two it shows "2
            // " followed by the attachment label.
            label.setText(attachments.isEmpty() ? getMlString(R.string.ML_AddAttachment) : attachments.size() + " " + getMlString(R.string.ML_Notification_Lbl_Attachment));
        }
    }
}
