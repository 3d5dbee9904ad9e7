/*
 * Callback for attachment rows: removing one attachment or clicking on one.
 */
package app.billing.quicklinks;

import message.MessageAttachment;

public interface BillingQueryAttachmentListener {

    void onRemoveAttachment(MessageAttachment messageAttachment);

    void onAttachmentClick(MessageAttachment messageAttachment);
}
