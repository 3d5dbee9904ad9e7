/*
 * Renders one attachment row of a form in a RecyclerView and sends the row's clicks back to the
 * screen through OpenMediaPickerListener. isForViewType claims ModuleData items,
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it in. A single lazily created
 * AttachmentViews is handed to every holder, so each bind points its view fields at the row being
 * bound before anything reads them. A field flagged as a registration field is shown read-only.
 * Otherwise the row shows the stored file's name and a preview, and its add and delete controls
 * are enabled.
 */
package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.media.CommonHelpers;
import android.support.v4.media.CommonBase;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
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
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.messages.ClickDispatcher;
import app.filepicker.MediaPickCallback;
import app.filepicker.HintClickListener;
import app.billing2.BillingUtils;
import app.billing3.PopupActionClick;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.loader.ConfigQueryTask;
import app.pdf.ColorSchemeConfig;
import app.pdf.FontIconConstants;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import logging.ErrorLogger;
import message.MessageAttachment;
import resources.ResourceStrings;
import styling.IconStyler;
import kotlin.text.StringsKt;

/**
 * Adapter delegate for rows whose item is AttachmentViews.ModuleData.
 */
public final class AttachmentItemDelegate extends AdapterDelegate<List<? extends ListItem>> {

    /**
     * Passed to every holder and to the add-attachment click handler as the context for the picker
     * flow.
     */
    public final Activity activity;
    /**
     * Receives capture, picker and selection events from every row this delegate binds.
     */
    public final OpenMediaPickerListener listener;
    /**
     * Kotlin Lazy built from ModuleFactory: the first getValue creates one AttachmentViews, and
     * every later call returns that same instance.
     */
    public final Lazy moduleLazy;

    /**
     * Callbacks the hosting screen implements; the add-attachment click reaches it through
     * onPickerResult.
     */
    public interface OpenMediaPickerListener {
        void onCapture();
        void onPickerResult(MediaPickCallback contentType);
        void onMediaSelected(MessageAttachment attachmentItem);
    }

    /**
     * Holder that keeps the shared AttachmentViews and the activity so onBindViewHolder can reach
     * both from the generic holder type.
     */
    public static final class AttachmentViewHolder extends DelegateViewHolder {
        public final Activity activity;
        public final AttachmentViews module;

        public AttachmentViewHolder(View view, AttachmentViews module, Activity context) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            Intrinsics.checkNotNullParameter(context, "context");
            this.module = module;
            this.activity = context;
        }
    }

    /**
     * The listener is not null-checked here, but onBindViewHolder checks it on every bind.
     */
    public AttachmentItemDelegate(Activity activity,
                                 OpenMediaPickerListener openMediaPickerListener)
    {
        this.activity = activity;
        this.listener = openMediaPickerListener;
        this.moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(List<? extends ListItem> items, int dataIndex) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Claims a position only when its item is a ModuleData, so the casts in onBindViewHolder
        // hold for items routed here.
        return items.get(dataIndex) instanceof AttachmentViews.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Fetches the shared AttachmentViews; the second getValue below returns the same object.
        AttachmentViews module = (AttachmentViews)this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.list_item_single_photo_capture, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…o_capture, parent, false)");
        return new AttachmentViewHolder(
            view,
            (AttachmentViews) moduleLazy.getValue(),
            this.activity
        );
    }

    @Override
    public void onBindViewHolder(List<? extends ListItem> items, int dataIndex, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Both casts depend on isForViewType having routed this position here.
        AttachmentViewHolder attachmentItemViewHolder = (AttachmentViewHolder)holder;
        AttachmentViews.ModuleData item = (AttachmentViews.ModuleData)items.get(dataIndex);
        OpenMediaPickerListener openMediaPickerListener = this.listener;
        Intrinsics.checkNotNullParameter(item, "data");
        Intrinsics.checkNotNullParameter(openMediaPickerListener, "openMediaPickerListener");
        final AttachmentViews module = attachmentItemViewHolder.module;
        View itemView = attachmentItemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Activity context = attachmentItemViewHolder.activity;
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        // The shared AttachmentViews is rebound to this row's views on every bind. The listeners
        // created below capture module, so they act on whichever row was bound last.
        module.addAttachmentView = itemView.findViewById(R.id.tvAddAttachment);
        module.fileNameView = itemView.findViewById(R.id.tv_file_name);
        module.thumbnailView = itemView.findViewById(R.id.iv_attachment_file);
        module.attachContainer = itemView.findViewById(R.id.ll_attach_container);
        module.deleteButton = itemView.findViewById(R.id.iv_delete);
        module.infoButton = itemView.findViewById(R.id.iv_info);
        module.viewButton = itemView.findViewById(R.id.btnViewAttachment);
        SmartFormField registrationData = item.data;
        // True selects the read-only branch, with no delete button and a fixed label; false
        // selects the editable branch.
        final boolean registrationField = registrationData.registrationField;
        final AttachmentItemDelegate.OpenMediaPickerListener openMediaPickerListener2 = openMediaPickerListener;
        IconTextView infoButton = module.infoButton;
        if (infoButton != null) {
            // Set in both branches; the click goes through a dispatcher that holds the listener.
            infoButton.setOnClickListener(new ClickDispatcher(openMediaPickerListener2, 18));
        }
        SCMTextView fileName = module.fileNameView;
        if (fileName != null) {
            CommonHelpers.applyTextStyle(AppTheme.IconStyles, fileName);
        }
        final Activity context2 = context;
        if (!registrationField) {
            TextView deleteButton = module.deleteButton;
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            // An empty first response means no file is attached yet, so the name and the preview
            // container are hidden.
            boolean empty = TextUtils.isEmpty(registrationData.getFirstResponse().value);
            String fallbackLabel = "";
            if (empty) {
                TextView fileNameView = module.fileNameView;
                if (fileNameView != null) {
                    fileNameView.setVisibility(View.GONE);
                }
                LinearLayout attachContainer = module.attachContainer;
                if (attachContainer != null) {
                    attachContainer.setVisibility(View.GONE);
                }
                ImageView thumbnailView = module.thumbnailView;
                if (thumbnailView != null) {
                    thumbnailView.setOnClickListener(PopupActionClick.ACTION_6);
                }
            } else {
                // The stored value is either a local file path or a name known to the server; the
                // branches below tell them apart.
                String value = registrationData.getValueString();
                String value2 = registrationData.getValueString();
                // Writes the value back as the response, keyed by the field's controlId converted
                // to a string.
                registrationData.setResponse(String.valueOf(registrationData.controlId), value2);
                TextView fileNameView2 = module.fileNameView;
                if (fileNameView2 != null) {
                    fileNameView2.setVisibility(View.VISIBLE);
                }
                LinearLayout attachContainer2 = module.attachContainer;
                if (attachContainer2 != null) {
                    attachContainer2.setVisibility(View.VISIBLE);
                }
                File f = new File(value);
                TextView fileNameView3 = module.fileNameView;
                if (fileNameView3 != null) {
                    String name = f.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "f.name");
                    // Shows the name without its id part, for example "scan_42.jpg" is shown as
                    // "scan.jpg".
                    fileNameView3.setText(module.stripIdFromName(name));
                }
                String name2 = f.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "name");
                // The extension is taken after the last '.' and compared with "pdf"
                // case-sensitively, so "a.PDF" is not treated as a PDF. A name with no dot yields
                // "" and also falls through.
                if (Intrinsics.areEqual(StringsKt.substringAfterLast(name2, '.', ""), "pdf")) {
                    Object colorSchemeConfig = ColorSchemeConfig.Companion;
                    Context context3 = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
                    String string = itemView.getContext().getString(R.string.scm_document);
                    Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getString(R.string.scm_document)");
                    Context appContext = itemView.getContext();
                    FontIconConstants fontIcons = FontIconConstants.INSTANCE;
                    Typeface typeface = ResourcesCompat.getFont(appContext, R.font.scmfonts_10);
                    Intrinsics.checkNotNull(typeface);
                    // The icon color comes from the theme's hex string, so an invalid hex would
                    // make Color.parseColor throw.
                    int parseColor = Color.parseColor(AppTheme.IconStyles.getColorHex());
                    // Builds a drawable that shows the localized document label in the icon font,
                    // used as the PDF preview in place of a thumbnail.
                    ColorSchemeConfig colorSchemeConfig2 = new ColorSchemeConfig(context3, string, typeface, parseColor);
                    colorSchemeConfig2.setTextSize(AppTheme.IconStyles.getDimen(R.dimen.textSize_12sp));
                    AppCompatImageView appCompatImageView = module.thumbnailView;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageDrawable(colorSchemeConfig2);
                    }
                } else if (f.exists()) {
                    SCMImageView imageView = module.thumbnailView;
                    if (imageView != null) {
                        SCMImageView.showFile$default(imageView, f, 0, 0, null, null, 30, null);
                    }
                } else {
                    // Otherwise the value is treated as an uploaded file. The upload URL built
                    // from it is loaded with the guest token when no user is logged in, or else
                    // the access token.
                    String nullToEmpty = UiUtilsKt.nullToEmpty(CommonUtils.HELPER.buildUploadUrl(value, "Notification", ""));
                    SCMImageView imageView2 = module.thumbnailView;
                    if (imageView2 != null) {
                        Uri uri = Uri.parse(nullToEmpty);
                        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        SCMImageView.showUri$default(imageView2, uri, !SessionManager.isLoggedIn() ? SessionManager.getGuestToken() : SessionManager.getAccessToken(), 0, 0, null, null, 60, null);
                    }
                }
                ImageView thumbnailView2 = module.thumbnailView;
                if (thumbnailView2 != null) {
                    // The thumbnail click handler gets the raw value, the File and the listener so
                    // it can open the attachment.
                    thumbnailView2.setOnClickListener(new HintClickListener(value, f, module, openMediaPickerListener2, 2));
                }
                SCMTextView fileNameView4 = module.fileNameView;
                if (fileNameView4 != null) {
                    // Runs after the name has been set, because the underline is built from the
                    // text the view currently shows.
                    String fileNameText = fileNameView4.getText().toString();
                    SpannableString spannableString = new SpannableString(fileNameText);
                    BillingUtils.underlineSCMText(fileNameView4, spannableString, new UnderlineSpan(), 0, 0);
                    fileNameView4.setText(spannableString);
                }
            }
            SCMTextView addAttachmentView4 = module.addAttachmentView;
            if (addAttachmentView4 != null) {
                addAttachmentView4.setEnabled(true);
            }
            SCMTextView addAttachmentView5 = module.addAttachmentView;
            if (addAttachmentView5 != null) {
                CommonHelpers.applyTextStyle(AppTheme.IconStyles, addAttachmentView5);
            }
            IconTextView viewButton = module.viewButton;
            if (viewButton != null) {
                IconStyler.apply(AppTheme.IconStyles, viewButton);
            }
            TextView addAttachmentView = module.addAttachmentView;
            if (addAttachmentView != null) {
                FormField formField = item.data.fieldData;
                String label;
                // A non-null labelMLKey wins. Otherwise the field's plain label is used when it is
                // non-empty, and "" when it is not.
                if (formField == null || (label = formField.labelMLKey) == null) {
                    if (!TextUtils.isEmpty(formField != null ? formField.label : null)) {
                        FormField formField2 = item.data.fieldData;
                        fallbackLabel = formField2 != null ? formField2.label : null;
                    }
                    label = String.valueOf(fallbackLabel);
                }
                // Language code from preferences, with "EN" as the default, passed to the config
                // task.
                String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                AppConfig appConfig = AppConfig.INSTANCE;
                // Loads the labels synchronously while none are cached yet
                if (AppConfig.translations.isEmpty()) {
                    ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
                    Object result = new ArrayList<>(1);
                    // A single-thread executor runs the task, and get() blocks the binding thread
                    // until it finishes. Calling shutdown right after submit lets the worker
                    // thread end once this one task is done.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future submit = service.submit(task);
                    service.shutdown();
                    try {
                        result = submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                    }
                    List list = (List) result;
                }
                AppConfig appConfig2 = AppConfig.INSTANCE;
                // The label is used as a key into the translation map. A non-blank translation
                // replaces it, with each literal backslash-n turned into a real line break, for
                // example "Add\\nfile" becomes two lines.
                String str = AppConfig.translations.get(label);
                if (!UiUtilsKt.isBlank(str)) {
                    Intrinsics.checkNotNull(str);
                    label = StringsKt.replace(str, "\\n", "\n", false);
                }
                addAttachmentView.setText(label);
            }
            SCMTextView addAttachmentView6 = module.addAttachmentView;
            if (addAttachmentView6 != null) {
                // The click builds an AttachmentCellBinder for this row and hands it to the
                // listener's onPickerResult.
                addAttachmentView6.setOnClickListener(new RemoveClickListener(openMediaPickerListener2, context2, module, itemView, registrationData));
            }
            IconTextView deleteButton2 = module.deleteButton;
            if (deleteButton2 != null) {
                // The delete click handler gets the module and the field whose response it acts
                // on.
                deleteButton2.setOnClickListener(new app.util.ClickDispatcher(module, registrationData, 25));
            }
        } else {
            // Read-only branch: the button shows the fixed attachment label and is disabled, and
            // delete, name and preview are hidden.
            SCMTextView addAttachmentView7 = module.addAttachmentView;
            if (addAttachmentView7 != null) {
                addAttachmentView7.setText(ResourceStrings.getLabel(R.string.ML_Notification_Lbl_Attachment));
            }
            SCMTextView addAttachmentView8 = module.addAttachmentView;
            if (addAttachmentView8 != null) {
                addAttachmentView8.setEnabled(false);
            }
            IconTextView viewButton2 = module.viewButton;
            if (viewButton2 != null) {
                IconStyler.apply(AppTheme.IconStyles, viewButton2);
            }
            SCMTextView addAttachmentView9 = module.addAttachmentView;
            if (addAttachmentView9 != null) {
                CommonHelpers.applyTextStyle(AppTheme.IconStyles, addAttachmentView9);
            }
            TextView deleteButton3 = module.deleteButton;
            if (deleteButton3 != null) {
                deleteButton3.setVisibility(View.GONE);
            }
            IconTextView deleteButton4 = module.deleteButton;
            if (deleteButton4 != null) {
                deleteButton4.setOnClickListener(PopupActionClick.ACTION_7);
            }
            TextView fileNameView5 = module.fileNameView;
            if (fileNameView5 != null) {
                fileNameView5.setVisibility(View.GONE);
            }
            LinearLayout attachContainer3 = module.attachContainer;
            if (attachContainer3 != null) {
                attachContainer3.setVisibility(View.GONE);
            }
            SCMImageView thumbnailView3 = module.thumbnailView;
            if (thumbnailView3 != null) {
                // Clears the image so a recycled row does not keep showing the previous item's
                // preview.
                thumbnailView3.setImageDrawable(null);
                thumbnailView3.setOnClickListener(PopupActionClick.ACTION_6);
            }
        }
        // Runs for both branches after the label text is set, underlining the current text and
        // reapplying the theme styles.
        SCMTextView addAttachmentView10 = module.addAttachmentView;
        if (addAttachmentView10 != null) {
            String labelText = addAttachmentView10.getText().toString();
            SpannableString spannableString2 = new SpannableString(labelText);
            BillingUtils.underlineSCMText(addAttachmentView10, spannableString2, new UnderlineSpan(), 0, 0);
            addAttachmentView10.setText(spannableString2);
            IconTextView viewButton3 = module.viewButton;
            if (viewButton3 != null) {
                IconStyler.apply(AppTheme.IconStyles, viewButton3);
            }
            SCMTextView addAttachmentView11 = module.addAttachmentView;
            if (addAttachmentView11 != null) {
                CommonHelpers.applyTextStyle(AppTheme.IconStyles, addAttachmentView11);
            }
        }
        TextView infoButton2 = module.infoButton;
        if (infoButton2 != null) {
            // Gives the icon-only info button a localized spoken description.
            infoButton2.setContentDescription(ResourceStrings.getLabel(R.string.ML_Msg_Information));
        }
    }
    /**
     * Holds the views of the row most recently bound, plus the name helper used for display.
     */
    public static final class AttachmentViews extends CommonBase {
        public LinearLayout attachContainer;
        public SCMTextView addAttachmentView;
        public IconTextView deleteButton;
        public SCMTextView fileNameView;
        public IconTextView infoButton;
        public SCMImageView thumbnailView;
        public IconTextView viewButton;

        /**
         * List item that wraps one form field; equality and hash code depend only on that field.
         */
        public static final class ModuleData implements ListItem {

            public SmartFormField data;

            public ModuleData(SmartFormField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;
                ModuleData moduleData = (ModuleData)other;
                if (!Intrinsics.areEqual(this.data, moduleData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = CommonHelpers.newStringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
        // Removes the part from the first '_' up to the first '.' from a file name
        public final String stripIdFromName(String item) {
            Intrinsics.checkNotNullParameter(item, "item");
            String regex = "_";
            int underscoreIndex = StringsKt.contains(item, regex, false) ? StringsKt.indexOf(item, regex, 0, false) : -1;
            String regex2 = ".";
            int dotIndex = StringsKt.contains(item, regex2, false) ? StringsKt.indexOf(item, regex2, 0, false) : -1;
            if (underscoreIndex != -1 && dotIndex != -1 && underscoreIndex < dotIndex) {
                String strSubstring = item.substring(underscoreIndex, dotIndex);
                Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String…ing(startIndex, endIndex)");
                regex = strSubstring;
            } else {
                regex = "";
            }
            return StringsKt.replace(item, regex, "", false);
        }
    }

    /**
     * Initializer passed to LazyKt.lazy; because lazy caches its value, invoke runs at most once
     * per delegate.
     */
    public static final class ModuleFactory extends Lambda implements Function0 {
        public static final ModuleFactory INSTANCE = new ModuleFactory();
        public ModuleFactory() {
            super(0);
        }
        @Override
        public Object invoke() {
            return new AttachmentViews();
        }
    }
}
