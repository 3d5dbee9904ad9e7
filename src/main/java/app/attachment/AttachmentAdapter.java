/*
 * Shows one row per attachment response in a RecyclerView and chooses each row's preview from the
 * response's path. onBindViewHolder reads the row's FieldResponse value as a file path and
 * shortens the shown name. It then either draws a themed document glyph (types 3 and 4 from
 * getAttachmentType), loads a local file, or loads the uploaded copy from the server with the
 * session token. When showDeleteButton is set, the row's container is shown and its preview and
 * delete icon get click handlers that receive this adapter; otherwise the container is hidden.
 */
package app.attachment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.media.SupportUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import java.io.File;
import java.util.ArrayList;

import app.filepicker.ActionClickListener;
import app.model2.FieldResponse;
import app.option.ClickHandler;
import app.pdf.ColorSchemeConfig;
import app.pdf.FontIconConstants;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.FileProviderConfig;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;
import kotlin.text.StringsKt;

public final class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then returns 0 and no item is looked up during binding.
     */
    public ArrayList<FieldResponse> attachments;

    public final FormActionListener openMediaPickerListener;
    /**
     * Read on every bind, so a change applies to rows bound afterwards.
     */
    public boolean showDeleteButton;

    /**
     * Only recyclerView and the listener are null-checked; attachments may be null.
     */
    public AttachmentAdapter(RecyclerView recyclerView, ArrayList<FieldResponse> attachments, FormActionListener openMediaPickerListener, boolean showDeleteButton, int mediaType) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(openMediaPickerListener, "openMediaPickerListener");
        this.attachments = attachments;
        this.openMediaPickerListener = openMediaPickerListener;
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * Maps a path to 1 for image, 2 for video, 3 for document and 4 for a blank or unrecognised
     * path. The checks run in that order, so a path that FileProviderConfig reports as both image
     * and video yields 1.
     */
    public final int getAttachmentType(String url) {
        int type = 4;
        if (UiUtilsKt.isBlank(url))
            return 4;
        FileProviderConfig config = FileProviderConfig.instance;

        if (config.isImage(url))
            type = 1;
        else if (config.isVideo(url))
            type = 2;
        else if (config.isDocument(url))
            type = 3;

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        // The second argument is the view type RecyclerView passes, not a position; it is ignored,
        // so every row uses the single photo-capture layout.
        View view = SupportUtils.inflate(parent, "parent", R.layout.list_item_single_photo_capture, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ModuleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder viewHolder = (ModuleViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        FieldResponse item = null;
        if (attachments != null) {
            // The item is looked up by the holder's current adapter position rather than the
            // position argument.
            item = attachments.get(viewHolder.getAdapterPosition());
        }

        IconTextView viewAttachmentButton = (IconTextView) viewHolder.itemView.findViewById(R.id.btnViewAttachment);
        Intrinsics.checkNotNullExpressionValue(viewAttachmentButton, "holder.itemView.btnViewAttachment");
        // The view button, the add text and the info icon in the shared layout are hidden in every
        // attachment row.
        UiUtilsKt.hide(viewAttachmentButton);
        SCMTextView addAttachmentText = (SCMTextView) viewHolder.itemView.findViewById(R.id.tvAddAttachment);
        Intrinsics.checkNotNullExpressionValue(addAttachmentText, "holder.itemView.tvAddAttachment");
        UiUtilsKt.hide(addAttachmentText);
        IconTextView infoIcon = (IconTextView) viewHolder.itemView.findViewById(R.id.iv_info);
        Intrinsics.checkNotNullExpressionValue(infoIcon, "holder.itemView.iv_info");
        UiUtilsKt.hide(infoIcon);

        final String path = item != null ? item.value : null;
        File f = new File(path);
        TextView fileNameView = (SCMTextView) viewHolder.itemView.findViewById(R.id.tv_file_name);
        String fileName = f.getName();
        Intrinsics.checkNotNullExpressionValue(fileName, "f.name");

        // The part from '_' up to '.' is left out of the shown file name
        String fNameToRemove;

        // Example: for "IMG_1234.jpg" the '_' is at 3 and the first '.' is at 8, so "_1234" is cut
        // and "IMG.jpg" is shown. If the first '_' comes after the first '.', as in "a.b_c",
        // nothing is cut.
        int index = -1;
        if (StringsKt.contains(fileName, "_", false)) {
            index = StringsKt.indexOf(fileName, "_", 0, false);
        }

        int start2 = -1;
        if (StringsKt.contains(fileName, ".", false)) {
            start2 = StringsKt.indexOf(fileName, ".", 0, false);
        }

        if (index != -1 && start2 != -1 && index <= start2) {
            fNameToRemove = fileName.substring(index, start2);
            Intrinsics.checkNotNullExpressionValue(fNameToRemove, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            fNameToRemove = "";
        }

        // replace removes every occurrence of the cut piece, so "a_b.a_b" loses "_b" twice and
        // shows "a.a".
        fileNameView.setText(StringsKt.replace(fileName, fNameToRemove, "", false));
        SCMTextView shownFileName = (SCMTextView) viewHolder.itemView.findViewById(R.id.tv_file_name);
        Intrinsics.checkNotNullExpressionValue(shownFileName, "holder.itemView.tv_file_name");
        UiUtilsKt.show(shownFileName);

        SCMImageView attachmentImage = (SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file);
        Intrinsics.checkNotNullExpressionValue(attachmentImage, "holder.itemView.iv_attachment_file");
        UiUtilsKt.show(attachmentImage);
        // Documents and blank or unrecognised paths get a drawn icon instead of a preview; images
        // and videos go to the else branch.
        if (getAttachmentType(item != null && item.value != null ? item.value : "") == 3
                || getAttachmentType(item != null && item.value != null ? item.value : "") == 4) {
            ColorSchemeConfig shared = ColorSchemeConfig.INSTANCE;
            Context context = ((SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file)).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.iv_attachment_file.context");
            String s = ((SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file)).getContext()
                    .getString(R.string.scm_document);
            Intrinsics.checkNotNullExpressionValue(s, "holder.itemView.iv_attac\u2026ng(R.string.scm_document)");
            Context fontContext = ((SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file)).getContext();
            FontIconConstants fontIconConstants = FontIconConstants.INSTANCE;
            Typeface font = ResourcesCompat.getFont(fontContext, R.font.scmfonts_10);
            // Binding throws here if the scmfonts_10 font resource cannot be loaded.
            Intrinsics.checkNotNull(font);
            AppTheme appTheme = AppTheme.instance;
            // ColorSchemeConfig serves as a drawable that renders the scm_document string in that
            // font, tinted with the theme colour parsed from AppTheme and sized to textSize_12sp.
            ColorSchemeConfig colorSchemeConfig = new ColorSchemeConfig(context, s, font, Color.parseColor(appTheme.getThemeColor()));

            colorSchemeConfig.setTextSize(appTheme.dimenToPx(R.dimen.textSize_12sp));

            AppCompatImageView documentImage = (SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file);
            if (documentImage != null) {
                documentImage.setImageDrawable(colorSchemeConfig);
            }

        } else {
            // A path that exists on the device is shown straight from disk. Any other value is
            // turned into a download URL through buildUploadUrl.
            if (f.exists()) {

                SCMImageView imageView = (SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file);
                if (imageView != null) {
                    SCMImageView.showFile$default(imageView, f, 0, 0, null, null, 30, null);
                }
            } else {
                CommonUtils.Helper helper = CommonUtils.HELPER;
                // nullToEmpty turns a null URL into an empty string before it reaches Uri.parse.
                final String nullToEmpty = UiUtilsKt.nullToEmpty(helper.buildUploadUrl(item != null && item.value != null ? item.value : "", "Notification", ""));

                SCMImageView imageView = (SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file);
                if (imageView != null) {

                    final Uri uri = Uri.parse(nullToEmpty);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");

                    SessionManager sessionManager = SessionManager.instance;
                    // The request carries the session's token (the guest token before login).
                    SCMImageView.showUri$default(imageView, uri, !SessionManager.isLoggedIn() ? SessionManager.getGuestToken() : SessionManager.getAccessToken(), 0, 0, null, null, 60, null);

                }
            }
        }

        // In delete mode the preview click handler gets the file and the item, and the delete
        // click handler gets the holder.
        if (showDeleteButton) {
            LinearLayout attachContainer = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_attach_container);
            Intrinsics.checkNotNullExpressionValue(attachContainer, "holder.itemView.ll_attach_container");
            UiUtilsKt.show(attachContainer);

            //View click handling
            ImageView scmImageView = (SCMImageView) viewHolder.itemView.findViewById(R.id.iv_attachment_file);
            if (scmImageView != null) {
                scmImageView.setOnClickListener(new ClickHandler(f, item, this, 2));
            }

            //Delete button click handling
            IconTextView iconTextView = (IconTextView) viewHolder.itemView.findViewById(R.id.iv_delete);
            if (iconTextView != null) {
                iconTextView.setOnClickListener(new ActionClickListener(this, viewHolder, 26));
            }

        } else {
            LinearLayout attachContainer = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_attach_container);
            Intrinsics.checkNotNullExpressionValue(attachContainer, "holder.itemView.ll_attach_container");
            UiUtilsKt.hide(attachContainer);
        }
    }

    @Override
    public int getItemCount() {
        if (attachments != null) {
            return attachments.size();
        } else {
            return 0;
        }
    }
}
