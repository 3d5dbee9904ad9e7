/*
 * Drives a bottom-sheet compose form: a message field that must not be blank, a RecyclerView of
 * attachments, and add-attachment, info, send and cancel controls. The constructor finds the
 * views, sets up the field's validator and layout, and registers a state callback on the behavior.
 * show() must run before the sheet is used. It resets the text and the attachment list, binds
 * every button to the given ComposeSheetListener, builds a new attachment adapter and expands the
 * sheet. collapse() flags isClosing and collapses it. The attachments list is shared: show and
 * onItemsLoaded refill it, and AttachmentListAdapterCallback removes items from it and refreshes
 * the label.
 */
package app.messages;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.billing2.BillingUtils;
import app.textfield.InputFieldBuilder;
import app.util.ClickDispatcher;
import app.util.UiUtilsKt;
import app.validation.NotBlankValidator;
import valsanix.AttachmentAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.result.MediaItem;
import message.MessageAttachment;
import picker.FieldValidator;
import resources.ResourceStrings;
import app.filepicker.ActionClickListener;
import app.filepicker.MediaPickCallback;
import ui.payment.callback.PaymentMethodListener;

public final class ComposeSheetController implements MediaPickCallback {
    /**
     * Root for every findViewById lookup in this class; views missing from its layout are skipped
     * through null checks.
     */
    public final View bottomSheetView;
    public Activity activity;
    public final BottomSheetBehavior<View> behavior;
    public final InputFieldBuilder messageField;
    public final RecyclerView attachmentsRecycler;
    /**
     * Cleared and refilled in place rather than replaced, so the reference handed to
     * AttachmentAdapter keeps naming the same list object.
     */
    public ArrayList<MessageAttachment> attachments;
    public int peekHeight;
    /**
     * Created once here and installed as the auto-close behavior's closeListener on each show.
     */
    public final BottomSheetCloseListener bottomSheetCallback;
    public final Lazy attachmentListener$delegate;
    /**
     * Null until show is called; it is replaced with the listener passed to each later show.
     */
    public ComposeSheetController.ComposeSheetListener callback;
    /**
     * Set true by collapse and reset to false by show.
     */
    public boolean isClosing;
    /**
     * Null until setAttachmentsAdapter runs. show calls notifyDataSetChanged on it without a
     * check, and so does AttachmentListAdapterCallback's removal path.
     */
    public AttachmentAdapter attachmentsAdapter;

    /** With the sheet view's own BottomSheetBehavior. */
    public ComposeSheetController(View bottomSheetView, Activity activity) {
        this(bottomSheetView, activity, null, 4);
    }

    /**
     * When the mask bit is clear, the passed behavior is used as given, and it must not be null
     * because getPeekHeight and addBottomSheetCallback are called on it below.
     */
    public ComposeSheetController(View bottomSheetView, Activity activity, BottomSheetBehavior behavior, int defaultsMask) {
        BottomSheetBehavior resolvedBehavior;
        // Bit 4 of the mask means no behavior was passed: take the one attached to the sheet view
        if ((defaultsMask & 4) != 0) {
            resolvedBehavior = BottomSheetBehavior.from(bottomSheetView);
        } else {
            resolvedBehavior = behavior;
        }
        this.bottomSheetView = bottomSheetView;
        this.activity = activity;
        this.behavior = resolvedBehavior;
        Context context = bottomSheetView.getContext();
        View findViewById = bottomSheetView.findViewById(R.id.eltMessage);
        InputFieldBuilder field = new InputFieldBuilder(context, findViewById);
        field.setKeyboardType(9, 1);
        // The message field gets a single rule: a blank message fails with the localized "enter
        // message" error.
        FieldValidator[] validators = new FieldValidator[1];
        String emptyMessage = ResourceStrings.get(R.string.ML_ENTER_MESSAGE);
        validators[0] = new NotBlankValidator(emptyMessage, true);
        field.addValidations(validators);
        this.messageField = field;
        // May be null if the layout has no such id; every later use of the recycler checks for
        // that.
        this.attachmentsRecycler = (RecyclerView) bottomSheetView.findViewById(R.id.rcvAttachments);
        this.attachments = new ArrayList<>();
        // The peek height is read from the behavior at construction; a later change to
        // the behavior is not seen here.
        this.peekHeight = this.behavior.getPeekHeight();
        BottomSheetStateCallback bottomSheetStateCallback = new BottomSheetStateCallback(this);
        this.bottomSheetCallback = new BottomSheetCloseListener(this);
        // The lambda captures this controller, so the callback built on first getValue always acts
        // on this instance, and every later getValue returns that same object.
        this.attachmentListener$delegate = LazyKt.lazy(() -> new AttachmentListAdapterCallback(this));
        // The behavior adds a callback only once, so constructing again on the same behavior does
        // not register it twice.
        {
            this.behavior.addBottomSheetCallback(bottomSheetStateCallback);
        }
        this.messageField.editText.setMinLines(4);
        this.messageField.setHintFromResource(R.string.ML_Feedback_hint);
        RecyclerView attachmentsRecycler = this.attachmentsRecycler;
        // Without a recycler there is nowhere to attach the layout manager, and
        // setAttachmentsAdapter will also skip attaching the adapter.
        if (attachmentsRecycler != null) {
            Context context2 = bottomSheetView.getContext();
            attachmentsRecycler.setLayoutManager(new LinearLayoutManager(context2));
        }
    }

    /** The attachment list's listener, made on first use (Kotlin callers read controller.attachmentListener.value). */
    public final Lazy getAttachmentListener() {
        return attachmentListener$delegate;
    }

    /**
     * isClosing is set before the state change, so it is already true during any callback fired
     * from setState; 4 is BottomSheetBehavior.STATE_COLLAPSED.
     */
    public final void collapse() {
        this.isClosing = true;
        this.behavior.setState(4);
    }

    public final void show(ComposeSheetController.ComposeSheetListener listener) {
        this.isClosing = false;
        // Clearing before updateAttachmentLabel makes the label take its empty-list text.
        this.attachments.clear();
        BottomSheetBehavior<View> bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior audoCloseBottomSheetBahaviour = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
            audoCloseBottomSheetBahaviour.closeListener = this.bottomSheetCallback;
            audoCloseBottomSheetBahaviour.autoClose = true;
        }
        this.messageField.setText("");
        updateAttachmentLabel();
        // Set here so AttachmentListAdapterCallback forwards selections to the listener for this
        // opening of the sheet.
        this.callback = listener;
        View findViewById = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById != null) {
            UiUtilsKt.setRippleBackground(findViewById);
        }
        View findViewById2 = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById2 != null) {
            // The click handlers are rebuilt on each show, so they always hold the latest listener
            // rather than one from an earlier opening.
            findViewById2.setOnClickListener(new ClickDispatcher(this, listener, 19));
        }
        View findViewById3 = this.bottomSheetView.findViewById(R.id.attachmentInfoIcon);
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new MessageActionClickListener(this, listener, 1));
        }
        View findViewById4 = this.bottomSheetView.findViewById(R.id.btnSend);
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(new ActionClickListener(this, listener, 19));
        }
        View findViewById5 = this.bottomSheetView.findViewById(R.id.btnCancel);
        if (findViewById5 != null) {
            findViewById5.setOnClickListener(new app.login.ClickDispatcher(listener, 4));
        }
        // A new adapter is built on every show, but the Lazy returns the same
        // AttachmentListAdapterCallback each time.
        setAttachmentsAdapter((PaymentMethodListener) this.attachmentListener$delegate.getValue());
        RecyclerView.Adapter adapter = this.attachmentsAdapter;
        adapter.notifyDataSetChanged();
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens only after its contents are
        // reset.
        this.behavior.setState(3);
    }

    public final void setAttachmentsAdapter(PaymentMethodListener paymentMethodListener) {
        // The field is assigned even when the recycler is missing, so attachmentsAdapter is
        // non-null after the first call either way.
        AttachmentAdapter adpt = this.attachmentsAdapter = new AttachmentAdapter(this.attachments, paymentMethodListener, false, 4);
        RecyclerView recyclerView = this.attachmentsRecycler;
        if (recyclerView != null) {
            recyclerView.setAdapter(adpt);
        }
    }

    /**
     * Chooses the "add attachment" text for an empty list and "add another attachment" otherwise.
     * It then rebuilds the text as a new SpannableString, so any earlier spans are dropped before
     * the underline is applied. For example, removing the last attachment switches the label back
     * to the empty-list text.
     */
    public final void updateAttachmentLabel() {
        if (this.attachments.isEmpty()) {
            TextView tvAddAttachment = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (tvAddAttachment != null) {
                tvAddAttachment.setText((CharSequence) ResourceStrings.get(R.string.ML_AddAttachment));
            }
        } else {
            TextView tvAddAttachment = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (tvAddAttachment != null) {
                String string = GlobalAccess.getAppContext().getResources().getString(R.string.add_another_attachment);
                tvAddAttachment.setText((CharSequence) string);
            }
        }
        TextView tvAddAttachment = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
        if (tvAddAttachment != null) {
            SpannableString content = new SpannableString(tvAddAttachment.getText().toString());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            BillingUtils.underlineText(tvAddAttachment, content, underlineSpan, 0, 0);
            tvAddAttachment.setText((CharSequence) content);
        }
    }

    @Override // app.filepicker.MediaPickCallback
    public void onItemsLoaded(ArrayList<MediaItem> items) {
        this.attachments.clear();
        for (MediaItem item : items) {
            this.attachments.add(MessageAttachment.CREATOR.fromMediaItem(item));
        }
        RecyclerView recyclerView = this.attachmentsRecycler;
        if (recyclerView != null) {
            // This reads the recycler's current adapter rather than the field, so before any
            // adapter is set the refresh is skipped.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Host-side hooks for the sheet: cancel, info, attachment add and selection, and submitting
     * the message with its attachments.
     */
    public interface ComposeSheetListener {
        void onCancel();

        void onAttachmentInfoClicked();

        boolean canAddAttachment();

        void onAttachmentSelected(MessageAttachment attachment);

        void onSheetAttached(MediaPickCallback contentHost);

        void onMessageSubmitted(String message, ArrayList<MessageAttachment> attachments);
    }
}
