/*
 * Adapts the payment-method callback interface to attachment handling in a NewMessageFragment. The
 * selection callback deletes the given attachment from the fragment's list and refreshes the
 * adapter and attachment label, while the removal callback opens the attachment through
 * ModuleNavigator.
 */
package app.messages;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ModuleNavigator;

import message.MessageAttachment;

import ui.payment.callback.PaymentMethodListener;

public final class AttachmentListener implements PaymentMethodListener {
    public final NewMessageFragment fragment;

    public AttachmentListener(NewMessageFragment newMessageFragment) {
        this.fragment = newMessageFragment;
    }

    @Override
    public void onPaymentSelected(MessageAttachment messageAttachment) {
        // Matches by equals; an attachment that is not in the list (-1) leaves the list, adapter
        // and label untouched.
        int indexOf = this.fragment.attachmentList.indexOf(messageAttachment);
        if (indexOf != -1) {
            this.fragment.attachmentList.remove(indexOf);
            RecyclerView.Adapter adapter = this.fragment.attachmentAdapter;
            adapter.notifyItemRemoved(indexOf);
            this.fragment.updateAttachmentLabel();
        }
    }

    @Override
    public void onPaymentRemoved(MessageAttachment messageAttachment) {
        ModuleNavigator.instance.openAttachment(messageAttachment, this.fragment.requireActivity(), false);
    }
}
