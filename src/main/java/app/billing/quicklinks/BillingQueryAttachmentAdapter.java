/*
 * Shows message attachments in a RecyclerView, one row per entry of the attachments list. Each row
 * has a name, an image or a document icon, and an optional remove button. onBindViewHolder picks
 * the icon from the attachment's type, uri or path, underlines the name, and sends row and remove
 * clicks to the BillingQueryAttachmentListener through dispatcher objects. Listeners are dropped
 * in onViewDetachedFromWindow and set again in onViewAttachedToWindow, so they follow each row's
 * attach cycle.
 */
package app.billing.quicklinks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import binding.ItemHeaderBinding;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;


import app.billing2.BillingUtils;

import app.pdf.ColorSchemeConfig;
import app.pdf.FontIconConstants;

import message.MessageAttachment;

import app.util.AppTheme;
import app.util.ClickDispatcher;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.Objects;

public final class BillingQueryAttachmentAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in, not copied. getItemCount and each bind read it directly, so row positions
     * follow this list.
     */
    public final ArrayList<MessageAttachment> attachments;
    public BillingQueryAttachmentListener listener;
    /**
     * Public and non-final. Bind and attach read it each time, so a change applies from the next
     * bind or attach of a row.
     */
    public boolean showRemoveButton;

    public BillingQueryAttachmentAdapter(
            ArrayList<MessageAttachment> attachments,
            BillingQueryAttachmentListener listener,
            boolean showRemoveButton,
            int defaultsMask
    ) {
        super();
        // Bit 4 set means showRemoveButton was not given; it then defaults to true
        boolean show = (defaultsMask & 4) != 0 ? true : showRemoveButton;
        this.attachments = attachments;
        this.listener = listener;
        this.showRemoveButton = show;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillingQueryAttachmentViewHolder viewHolder = (BillingQueryAttachmentViewHolder) holder;
        Object item = attachments.get(position);
        MessageAttachment messageAttachment = (MessageAttachment) item;
        BillingQueryAttachmentListener billingQueryAttachmentListener = listener;
        boolean showRemoveButton = this.showRemoveButton;

        ItemHeaderBinding itemHeaderBinding = viewHolder.binding;
        // With the button enabled, remove clicks go to the listener with code 3 and the button is
        // shown; otherwise the button is only hidden.
        if (showRemoveButton) {
            itemHeaderBinding.btnRemoveBillingQueryAttachment.setOnClickListener(new app.billing3.ClickDispatcher(billingQueryAttachmentListener, messageAttachment, 3));
            IconTextView iconTextView = itemHeaderBinding.btnRemoveBillingQueryAttachment;
            UiUtilsKt.show(iconTextView);
        } else {
            IconTextView iconTextView2 = itemHeaderBinding.btnRemoveBillingQueryAttachment;
            UiUtilsKt.hide(iconTextView2);
        }

        SCMTextView attachmentName = itemHeaderBinding.tvBillingQueryAttachment;
        // The name shown is the attachment's path string, not a separate display name.
        attachmentName.setText(messageAttachment.path);
        SCMTextView title = itemHeaderBinding.tvBillingQueryAttachment;
        AppTheme appTheme = AppTheme.INSTANCE;
        android.support.v4.media.TextHelpers.applyTextColor(appTheme, title);
        // Type 3 gets a drawn document icon instead of an image. A ColorSchemeConfig is built from
        // the scm_document string, the scmfonts_10 font and the theme color, and sized to
        // textSize_12sp in pixels. If the font cannot be loaded, requireNonNull throws.
        if (messageAttachment.type == 3) {
            Object defaultConfig = ColorSchemeConfig.DEFAULT;
            Context context = viewHolder.itemView.getContext();
            String string = viewHolder.itemView.getContext().getString(R.string.scm_document);
            Context context2 = viewHolder.itemView.getContext();
            FontIconConstants fontIconConstants = FontIconConstants.INSTANCE;
            Typeface fileTypeIconFont = androidx.core.content.res.ResourcesCompat.getFont(context2, R.font.scmfonts_10);
            Objects.requireNonNull(fileTypeIconFont);
            int iconColor = Color.parseColor(appTheme.getThemeColor());
            ColorSchemeConfig drawable = new ColorSchemeConfig(context, string, fileTypeIconFont, iconColor);
            drawable.size = appTheme.getDimensionPx(R.dimen.textSize_12sp);
            itemHeaderBinding.ivBillingQueryAttachment.setImageDrawable(drawable);
        } else if (messageAttachment.uri != null) {
            SCMImageView attachmentImage = itemHeaderBinding.ivBillingQueryAttachment;
            Uri uri = messageAttachment.uri;
            Objects.requireNonNull(uri);
            SCMImageView.showUri$default(attachmentImage, uri, "", 0, 0, null, null, 60, null);
        } else if (UiUtilsKt.isNotBlank(messageAttachment.path)) {
            SCMImageView attachmentImage2 = itemHeaderBinding.ivBillingQueryAttachment;
            Uri parse = Uri.parse(messageAttachment.path);
            SessionManager instance = SessionManager.INSTANCE;
            // The image request carries the session token: the auth token when logged in, else the guest token.
            SCMImageView.showUri$default(attachmentImage2, parse, !SessionManager.isLoggedIn() ? SessionManager.getGuestToken() : SessionManager.getAuthToken(), 0, 0, null, null, 60, null);
        }
        SCMTextView attachmentName2 = itemHeaderBinding.tvBillingQueryAttachment;
        // The name is read back from the view and wrapped in a SpannableString so an UnderlineSpan
        // can be added, then the view is set again.
        String text = attachmentName2.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        BillingUtils.underlineSCMText(attachmentName2, spannableString, new UnderlineSpan(), 0, 0);
        attachmentName2.setText(spannableString);
        View view = viewHolder.itemView;
        UiUtilsKt.setRippleForeground(view);
        // Row clicks use code 5 and the app.util ClickDispatcher; the remove button uses the
        // app.billing3 one.
        holder.itemView.setOnClickListener(new ClickDispatcher(billingQueryAttachmentListener, messageAttachment, 5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.TextHelpers.inflate(parent, "parent", R.layout.billing_query_attachment_cell, parent, false);
        return new BillingQueryAttachmentViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BillingQueryAttachmentViewHolder viewHolder = (BillingQueryAttachmentViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        // Clears both listeners when the row leaves the window so a detached holder holds no
        // listener or attachment; onViewAttachedToWindow sets them again.
        viewHolder.binding.btnRemoveBillingQueryAttachment.setOnClickListener((View.OnClickListener) null);
        viewHolder.itemView.setOnClickListener((View.OnClickListener) null);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row can lack an adapter position, for example after its item was removed. It is then
        // left with no listeners until it is bound again.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            MessageAttachment messageAttachment = attachments.get(position);
            if (showRemoveButton) {
                ((BillingQueryAttachmentViewHolder) holder).binding.btnRemoveBillingQueryAttachment.setOnClickListener(new app.billing3.ClickDispatcher(listener, messageAttachment, 3));
            }
            holder.itemView.setOnClickListener(new ClickDispatcher(listener, messageAttachment, 5));
        }
    }


}
