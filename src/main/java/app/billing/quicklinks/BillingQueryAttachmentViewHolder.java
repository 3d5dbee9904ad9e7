/*
 * Builds the billing-query attachment row holder by finding its add button, remove button, image
 * and text view, then packing them with the root LinearLayout into an ItemHeaderBinding. If any of
 * these views is missing, construction stops with a NullPointerException that names the missing
 * resource.
 */
package app.billing.quicklinks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.ItemHeaderBinding;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class BillingQueryAttachmentViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_VIEW_TYPE = 0;

    public final ItemHeaderBinding binding;

    /**
     * The lookups run in a fixed order, and id is set before each one. The exception at the end
     * therefore names the first view that was not found.
     */
    public BillingQueryAttachmentViewHolder(View itemView) {
        super(itemView);
        int id;
        id = R.id.btnAddBillingQueryAttachment;
        IconTextView addButton = (IconTextView) itemView.findViewById(id);
        if (addButton != null) {
            id = R.id.btnRemoveBillingQueryAttachment;
            IconTextView removeButton = (IconTextView) itemView.findViewById(id);
            if (removeButton != null) {
                id = R.id.ivBillingQueryAttachment;
                SCMImageView attachmentImage = (SCMImageView) itemView.findViewById(id);
                if (attachmentImage != null) {
                    // itemView must itself be a LinearLayout or the cast throws. It is passed to
                    // the binding twice, as the first and fifth arguments.
                    LinearLayout root = (LinearLayout) itemView;
                    id = R.id.tvBillingQueryAttachment;
                    SCMTextView attachmentText = (SCMTextView) itemView.findViewById(id);
                    if (attachmentText != null) {
                        binding =
                                new ItemHeaderBinding(root, addButton, removeButton, attachmentImage, root,
                                        attachmentText);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
    }
}
