/*
 * Shows a list of message attachments as rows, each with its path as underlined text, a thumbnail
 * and an optional remove button. For types 1 and 2 the thumbnail comes from the attachment's URI.
 * If there is no URI but a label is set, it comes instead from an AttachmentService validation
 * call whose callback fills the holder. Other types get a drawn document icon. Row and remove
 * clicks pass the attachment and the shared callback to click listeners, which are cleared when a
 * row leaves the window and set again when it returns.
 */
package valsanix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.media.TextHelpers;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment2.AttachmentImageCallback;
import app.attachment2.AttachmentViewHolder;

import app.billing2.BillingUtils;

import app.billing3.ClickDispatcher;

import app.pdf.ColorSchemeConfig;
import app.pdf.FontIconConstants;

import app.service2.AttachmentService;

import app.util.AppTheme;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import message.MessageAttachment;

import app.util.SessionManager;

import app.filepicker.ActionClickListener;
import ui.payment.callback.PaymentMethodListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

    /**
     * Held by reference, not copied. Positions used in binding and on attach index straight into
     * this list, so changes to it must be reported to the adapter before the next layout.
     */
    public final ArrayList<MessageAttachment> attachments;
    /**
     * Mutable flag read on every bind and attach; changing it affects a row only when that row is
     * bound or attached again.
     */
    public boolean deletable;
    public PaymentMethodListener callback;

    // Bit 4 of the mask selects the default value true for deletable.
    public AttachmentAdapter(ArrayList<MessageAttachment> arrayList, PaymentMethodListener paymentMethodListener, boolean z, int i) {
        // Example: a mask of 4 gives true whatever z is, and a mask of 0 keeps z.
        this(arrayList, paymentMethodListener, (i & 4) != 0 ? true : z);
    }

    /**
     * attachments must be non-null; the listener is stored without a check.
     */
    public AttachmentAdapter(ArrayList<MessageAttachment> arrayList, PaymentMethodListener paymentMethodListener, boolean z) {
        Intrinsics.checkNotNullParameter(arrayList, "attachments");
        this.attachments = arrayList;
        this.callback = paymentMethodListener;
        this.deletable = z;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, int i) {
        // The position comes from RecyclerView and must lie within the list.
        Object item = this.attachments.get(i);
        Intrinsics.checkNotNullExpressionValue(item, "attachments[position]");
        MessageAttachment attachment = (MessageAttachment) item;
        PaymentMethodListener paymentMethodListener = this.callback;
        // Every holder view is optional, and each null view is skipped.
        if (this.deletable) {
            IconTextView removeButton = attachmentViewHolder.removeButton;
            if (removeButton != null) {
                // The remove click hands this attachment and the callback to an
                // ActionClickListener.
                removeButton.setOnClickListener(new ActionClickListener(paymentMethodListener, attachment, 20));
            }
            IconTextView shownButton = attachmentViewHolder.removeButton;
            if (shownButton != null) {
                UiUtilsKt.show(shownButton);
            }
        } else {
            // Hiding is needed because a recycled holder may still show the button from an earlier
            // deletable bind.
            IconTextView hiddenButton = attachmentViewHolder.removeButton;
            if (hiddenButton != null) {
                UiUtilsKt.hide(hiddenButton);
            }
        }
        TextView nameView = attachmentViewHolder.attachmentName;
        if (nameView != null) {
            // The attachment path serves as the displayed name.
            nameView.setText(attachment.path);
        }
        TextView underlinedView = attachmentViewHolder.attachmentName;
        if (underlinedView != null) {
            // Reads back the text just set and wraps it in a span so the name is drawn underlined.
            String text = underlinedView.getText().toString();
            SpannableString spannable = new SpannableString(text);
            BillingUtils.underlineText(underlinedView, spannable, new UnderlineSpan(), 0, 0);
            underlinedView.setText(spannable);
        }
        int type = attachment.type;
        // Only types 1 and 2 load a thumbnail; every other type falls through to the icon branch.
        if (type == 1 || type == 2) {
            Uri uri = attachment.uri;
            if (uri != null) {
                SCMImageView scmImageView = attachmentViewHolder.thumbnail;
                if (scmImageView != null) {
                    // Passes only the URI and an empty string; the other arguments keep the
                    // loader's Kotlin defaults.
                    SCMImageView.showUri$default(scmImageView, uri, "", 0, 0, null, null, 60, null);
                }
            } else if (UiUtilsKt.isNotBlank(attachment.label)) {
                Context context = attachmentViewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // The session is initialized before the service call is
                // built.
                SessionManager.initialize();
                AttachmentService attachmentService = new AttachmentService(new AttachmentImageCallback(attachment, attachmentViewHolder));
                AttachmentService.validateAttachmentWithDefaults(attachmentService, "VALIDATE_ATTACHMENT", attachment.path, false, null, 12);
            }
        } else {
            // Other types get a font-icon drawable built from the localized document string, the
            // bundled icon font and the theme icon color, sized to 12sp.
            Object companion = ColorSchemeConfig.Companion;
            Context context2 = attachmentViewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            String string = attachmentViewHolder.itemView.getContext().getString(R.string.scm_document);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getString(R.string.scm_document)");
            Context context3 = attachmentViewHolder.itemView.getContext();
            FontIconConstants fontIcons = FontIconConstants.INSTANCE;
            Typeface load = androidx.core.content.res.ResourcesCompat.getFont(context3, R.font.scmfonts_10);
            // Throws if the font lookup yields null.
            Intrinsics.checkNotNull(load);
            AppTheme appTheme = AppTheme.INSTANCE;
            int parseColor = Color.parseColor(appTheme.getIconColor());
            ColorSchemeConfig colorSchemeConfig = new ColorSchemeConfig(context2, string, load, parseColor);
            colorSchemeConfig.size = appTheme.getDimensionPx(R.dimen.textSize_12sp);
            AppCompatImageView att = attachmentViewHolder.thumbnail;
            if (att != null) {
                att.setImageDrawable(colorSchemeConfig);
            }
        }
        View view = attachmentViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        UiUtilsKt.setRippleForeground(view);
        // The row click passes the attachment and the callback to a ClickDispatcher.
        attachmentViewHolder.itemView.setOnClickListener(new ClickDispatcher(paymentMethodListener, attachment, 17));
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        View view = TextHelpers.inflate(viewGroup, "parent", R.layout.attachment_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(AttachmentViewHolder attachmentViewHolder) {
        Intrinsics.checkNotNullParameter(attachmentViewHolder, "holder");
        super.onViewDetachedFromWindow(attachmentViewHolder);
        // Clearing both listeners means a detached row keeps no reference to the callback or the
        // attachment.
        IconTextView removeButton = attachmentViewHolder.removeButton;
        if (removeButton != null) {
            removeButton.setOnClickListener((View.OnClickListener) null);
        }
        attachmentViewHolder.itemView.setOnClickListener((View.OnClickListener) null);
    }

    @Override
    public void onViewAttachedToWindow(AttachmentViewHolder attachmentViewHolder) {
        super.onViewAttachedToWindow(attachmentViewHolder);
        // Restores the listeners cleared on detach. NO_POSITION means the holder no longer maps to
        // an item, so nothing is set. The remove button's visibility stays as the last bind left
        // it.
        int position = attachmentViewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            MessageAttachment attachment = this.attachments.get(position);
            IconTextView removeButton = attachmentViewHolder.removeButton;
            if (this.deletable && removeButton != null) {
                removeButton.setOnClickListener(new ActionClickListener(this.callback, attachment, 20));
            }
            attachmentViewHolder.itemView.setOnClickListener(new ClickDispatcher(this.callback, attachment, 17));
        }
    }


}
