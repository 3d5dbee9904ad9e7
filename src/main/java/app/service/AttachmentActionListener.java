/*
 * Handles taps on attachment entries for the detail fragment. A removed-callback opens the
 * attachment through the shared module navigator, using the fragment's hosting activity. A
 * selected-callback drops the attachment from the fragment's pending list, and drops its chip from
 * the chip group, when the attachment is pending.
 */
package app.service;

import androidx.fragment.app.FragmentActivity;

import app.util.ModuleNavigator;
import com.google.android.material.chip.ChipGroup;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import message.MessageAttachment;
import ui.payment.callback.PaymentMethodListener;

public final class AttachmentActionListener implements PaymentMethodListener {

     public final TrackRequestDetailFragment fragment;

     public AttachmentActionListener(TrackRequestDetailFragment fragment) {
          this.fragment = fragment;
     }

     @Override
     public void onPaymentRemoved(MessageAttachment item) {
          ModuleNavigator companion = ModuleNavigator.instance;
          // requireActivity throws IllegalStateException if the fragment is not attached to an
          // activity, so this handler only works while the fragment is attached.
          FragmentActivity requireActivity = this.fragment.requireActivity();
          Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
          companion.openAttachment(item, requireActivity, false);
     }

     @Override
     public void onPaymentSelected(MessageAttachment item) {
          // An indexOf result of -1 means the item is not pending, so nothing is removed and the
          // chip group is left alone. Matching follows MessageAttachment's equals.
          if (this.fragment.pendingAttachments.indexOf(item) != -1) {
               this.fragment.pendingAttachments.remove(item);
               // The pending list is shown as chips whose ids are the attachments' ids, so its chip goes too.
               ChipGroup chips = (ChipGroup) this.fragment.findCachedViewById(R.id.chpAttachments);
               chips.removeView(chips.findViewById(item.attachmentId));
          }
     }
}
