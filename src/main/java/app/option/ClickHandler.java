/*
 * A single click listener whose action is picked by kind; it reads its three Object fields as
 * different types in each case. Kind 0 toggles an option row's selection and reports the item.
 * Kind 1 reports a view-bill click and opens auto-pay enrollment. Every other kind turns a file
 * and a field response into a MessageAttachment for an attachment adapter's listener. The
 * constructor checks nothing, so objects of the wrong type for their kind make the casts in
 * onClick throw ClassCastException.
 */
package app.option;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.attachment.AttachmentAdapter;
import app.billing.PaymentCard;
import app.model2.FieldResponse;
import app.util.CommonUtils;
import app.util.ModuleNavigator;
import app.util.UiUtilsKt;

import banners.BillingCellAdapter;

import kotlin.jvm.internal.Intrinsics;

import message.MessageAttachment;

import java.io.File;
import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 and 1 select their own branches; any other value falls to the attachment branch.
     */
    public final int kind;
    /**
     * Field order per kind: for 0, holder, listener, item; for 1, listener, module data, module;
     * otherwise file, field response, adapter.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View v) {
        int emptyFlag;
        switch (this.kind) {
            case 0:
                OptionViewHolder optionViewHolder = (OptionViewHolder) this.first;
                ItemSelectListener itemSelectListener = (ItemSelectListener) this.second;
                OptionItem item = (OptionItem) this.third;
                // The row's selected flag is flipped first and the title then copies it, so the
                // title, when present, shows the same state.
                optionViewHolder.itemView.setSelected(!optionViewHolder.itemView.isSelected());
                TextView textView = optionViewHolder.title;
                if (textView != null) {
                    textView.setSelected(optionViewHolder.itemView.isSelected());
                }
                // Without a listener, the tap only changes the visual state.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(item);
                    return;
                }
                return;
            case 1:
                BillingCellAdapter.BillingActionListener billingActionListener = (BillingCellAdapter.BillingActionListener) this.first;
                BillingCellAdapter.BillingCellModule.ModuleData moduleData = (BillingCellAdapter.BillingCellModule.ModuleData) this.second;
                BillingCellAdapter.BillingCellModule billingCellModule = (BillingCellAdapter.BillingCellModule) this.third;
                // The listener is optional; the navigation below happens either way.
                if (billingActionListener != null) {
                    billingActionListener.onViewBillClick();
                }
                ArrayList<PaymentCard> arrayList = moduleData.autoPayData;
                // Null or empty autoPayData sets emptyFlag to 1 and opens enrollment with no
                // extras; any cards set it to 0.
                if (arrayList == null || arrayList.isEmpty()) {
                    emptyFlag = 1;
                } else {
                    emptyFlag = 0;
                }
                if (emptyFlag != 0) {
                    ModuleNavigator.instance.startModule(moduleData.context, "ENROLL_AUTO_PAY", null);
                    return;
                }
                // Only the first card is used, and its number goes in under two keys.
                ModuleNavigator moduleNavigator = ModuleNavigator.instance;
                Context context = moduleData.context;
                ArrayList<PaymentCard> autoPayData = moduleData.autoPayData;
                Bundle bundle = new Bundle();
                bundle.putString("payment method method", autoPayData.get(0).cardNumber);
                // areEqual is null-safe: a paymentTypeId of "CD" gives CARD, and any other value,
                // including null, gives BANK.
                if (Intrinsics.areEqual(autoPayData.get(0).paymentTypeId, "CD")) {
                    bundle.putString("payment method type", "CARD");
                } else {
                    bundle.putString("payment method type", "BANK");
                }
                bundle.putString("payment method date", autoPayData.get(0).recPaymentDate);
                bundle.putString("EXTRA_PAYMENT_CARD_TYPE", autoPayData.get(0).cardType);
                bundle.putString("EXTRA_PAYMENT_CARD_NUMBER", autoPayData.get(0).cardNumber);
                moduleNavigator.startModule(context, "ENROLL_AUTO_PAY", bundle);
                return;
            default:
                // When the file exists, the label is the response value. When it does not, the
                // label is that value run through buildUploadUrl with "Notification". A missing
                // response or value counts as an empty string.
                File file = (File) this.first;
                FieldResponse keyValue2 = (FieldResponse) this.second;
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) this.third;
                MessageAttachment messageAttachment = new MessageAttachment();
                String typeKey = "";
                String str;
                if (file.exists()) {
                    if (keyValue2 != null) {
                        str = keyValue2.value;
                        if (str == null) {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                } else {
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    String value;
                    if (keyValue2 == null || (value = keyValue2.value) == null) {
                        value = "";
                    }
                    str = UiUtilsKt.nullToEmpty(helper.buildUploadUrl(value, "Notification", ""));
                }
                messageAttachment.setLabel(str);
                // Only an existing file gets a file Uri; otherwise uri is null and the label
                // carries the built URL.
                messageAttachment.uri = file.exists() ? Uri.fromFile(file) : null;
                String name = file.getName();
                // The path holds only the file name, not its directory.
                messageAttachment.setPath(name);
                // typeKey is the same response value, or an empty string, and picks the attachment
                // type.
                if (keyValue2 != null) {
                    String value = keyValue2.value;
                    if (value != null) {
                        typeKey = value;
                    }
                }
                messageAttachment.type = attachmentAdapter.getAttachmentType(typeKey);
                attachmentAdapter.openMediaPickerListener.onAction(messageAttachment);
                return;
        }
    }
}
