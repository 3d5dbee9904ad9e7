/*
 * Receives add and remove events from the compose sheet's attachment list. Selecting an attachment
 * is forwarded to the sheet's current ComposeSheetListener. Removing one drops it from the shared
 * list, tells the adapter which row went, and refreshes the add-attachment label.
 */
package app.messages;

import androidx.recyclerview.widget.RecyclerView;

import message.MessageAttachment;
import ui.payment.callback.PaymentMethodListener;

public final class AttachmentListAdapterCallback implements PaymentMethodListener {
    public final ComposeSheetController composeSheet;

    public AttachmentListAdapterCallback(ComposeSheetController composeSheet) {
        this.composeSheet = composeSheet;
    }

    @Override // ui.payment.callback.PaymentMethodListener
    public void onPaymentSelected(MessageAttachment attachment) {
        // callback stays null until ComposeSheetController.show runs, so a selection made before
        // that is dropped.
        ComposeSheetController.ComposeSheetListener composeSheetListener = this.composeSheet.callback;
        if (composeSheetListener != null) {
            composeSheetListener.onAttachmentSelected(attachment);
        }
    }

    @Override // ui.payment.callback.PaymentMethodListener
    public void onPaymentRemoved(MessageAttachment attachment) {
        // The position is found before removal because notifyItemRemoved needs the old index; an
        // attachment not in the list (index -1) changes nothing.
        int index = this.composeSheet.attachments.indexOf(attachment);
        if (index != -1) {
            this.composeSheet.attachments.remove(attachment);
            RecyclerView.Adapter adapter = this.composeSheet.attachmentsAdapter;
            // attachmentsAdapter is not null-checked, so this path relies on show having built the
            // adapter first.
            adapter.notifyItemRemoved(index);
            this.composeSheet.updateAttachmentLabel();
        }
    }
}
