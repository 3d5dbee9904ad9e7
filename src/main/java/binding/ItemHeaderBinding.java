/*
 * Holds the icon, image and title views of an attachment row and repeats them under the attachment
 * adapter's names; each alias is the same object as its plain field.
 */
package binding;

import android.widget.LinearLayout;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

public final class ItemHeaderBinding {
    public final IconTextView icon;
    public final SCMImageView image;
    public final SCMTextView title;
    // The billing query attachment row's names for the kept views (BillingQueryAttachmentAdapter).
    public final IconTextView btnRemoveBillingQueryAttachment;
    public final SCMImageView ivBillingQueryAttachment;
    public final SCMTextView tvBillingQueryAttachment;

    /**
     * The icon kept is the third argument, icon, not headerIcon, so the two IconTextView arguments
     * must stay in this order.
     */
    public ItemHeaderBinding(LinearLayout rootView, IconTextView headerIcon, IconTextView icon, SCMImageView image, LinearLayout headerLayout, SCMTextView title) {
        this.icon = icon;
        this.image = image;
        this.title = title;
        this.btnRemoveBillingQueryAttachment = icon;
        this.ivBillingQueryAttachment = image;
        this.tvBillingQueryAttachment = title;
    }
}
