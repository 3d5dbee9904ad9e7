/*
 * Handles taps on and removal of attachments listed in a BillingQueriesFragment. A tap opens the
 * attachment through ModuleNavigator, using the fragment's host activity. A removal deletes the
 * item from the fragment's attachments list, tells the adapter which position went away and
 * refreshes the attachment label. The list and the adapter are shared with the fragment, so their
 * positions must stay in step.
 */
package app.billing3;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.quicklinks.BillingQueryAttachmentListener;
import app.util.ModuleNavigator;
import kotlin.jvm.internal.Intrinsics;
import message.MessageAttachment;

public final class AttachmentActionListener implements BillingQueryAttachmentListener {

    public final BillingQueriesFragment fragment;

    public AttachmentActionListener(BillingQueriesFragment billingQueriesFragment) {
        this.fragment = billingQueriesFragment;
    }

    @Override
    public void onAttachmentClick(MessageAttachment messageAttachment) {
        ModuleNavigator moduleNavigator = ModuleNavigator.instance;
        // requireActivity throws if the fragment is not attached, so taps are only handled while
        // it is.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        moduleNavigator.openAttachment(messageAttachment, requireActivity, false);
    }

    @Override
    public void onRemoveAttachment(MessageAttachment messageAttachment) {
        // indexOf matches by equals and returns the first match only; an attachment that is not in
        // the list leaves the list and adapter unchanged.
        int indexOf = this.fragment.attachments.indexOf(messageAttachment);
        if (indexOf != -1) {
            this.fragment.attachments.remove(indexOf);
            RecyclerView.Adapter adapter = this.fragment.attachmentAdapter;
            if (adapter != null) {
                // The index is taken before removal and passed to the adapter after it, so the
                // adapter animates the same position the list lost.
                adapter.notifyItemRemoved(indexOf);
                this.fragment.updateAttachmentLabel();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
                throw null;
            }
        }
    }
}
