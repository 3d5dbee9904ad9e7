/*
 * Runs a billing-query form screen with a read-only field showing today's UTC date, a subject
 * field, a comments field, an optional media attachment, and Submit and Cancel buttons. Submit
 * starts disabled, and a ButtonEnabler watcher on each text field turns it on only while both
 * fields hold text. Media picked through the MediaPickCallback replaces the attachments list and
 * relabels the add-attachment link. handleAction then either uploads the first attachment or sends
 * subject, comments, attachment name, attachment XML and billing number to the ContactUsViewModel.
 * initViewModel must run before observeViewModel or handleAction, because both throw while
 * viewModel is null.
 */
package app.billing3;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import picker.FieldValidator;
import app.validation.NotBlankValidator;
import app.result.MediaItem;
import message.MessageAttachment;
import app.form.model.FormValue;
import app.billing.viewmodel.ContactUsViewModel;
import app.viewmodel.BaseViewModel;
import app.textfield.InputFieldBuilder;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.util.AppTheme;
import app.clicks2.ClickDispatcher;
import app.clicks2.CancelClickListener;
import app.observers.ActionClickListener;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.notifications.AttachmentUploadRequest;
import resources.ResourceStrings;
import app.billing2.BillingUtils;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.MediaPickCallback;
import kotlin.collections.CollectionsKt;
import app.billing.quicklinks.BillingQueryAttachmentAdapter;

public final class BillingQueriesFragment extends BaseFragment implements MediaPickCallback {
    /**
     * Holds the path of the first picked attachment, set in onItemsLoaded; the BILLING_QUERIES
     * action throws NullPointerException if it is still null.
     */
    public String attachmentName;
    /**
     * Built once in onViewCreated from attachmentName as it is at that moment, and passed
     * unchanged to the submit call.
     */
    public String attachmentXml;
    /**
     * Both field builders are assigned only when onViewCreated finds an attached activity; until
     * then they stay null.
     */
    public InputFieldBuilder subjectField;
    public InputFieldBuilder commentsField;
    public InputFieldBuilder getDescriptionField() { return commentsField; }
    public MessageAttachment selectedAttachment;
    public BillingQueryAttachmentAdapter attachmentAdapter;
    /**
     * The list is emptied and refilled on every pick, and the upload action reads only its first
     * element.
     */
    public ArrayList<MessageAttachment> attachments = new ArrayList<>();
    public ContactUsViewModel viewModel;
    public FormValue helper;
    public FormValue getResponse() { return helper; } public void setResponse(FormValue response) { helper = response; }
    /**
     * Maps view ids to found views; findViewCached fills it and clearViews empties it, so views
     * from a destroyed layout are not handed out later.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final int DEFAULT_FLAG = 0;
    /**
     * handleAction checks this for null before submitting, so it must be set before the
     * BILLING_QUERIES action arrives.
     */
    public String billingNumber;
    /**
     * Builds a single AttachmentActionListener bound to this fragment on first access and returns
     * that same instance afterwards.
     */
    public final Lazy lazyAdapter = LazyKt.lazy(new Function0<AttachmentActionListener>() {
        @Override
        public AttachmentActionListener invoke() {
            return new AttachmentActionListener(BillingQueriesFragment.this);
        }
    });

    /**
     * Dispatches on the action name: BILLING_QUERIES hides progress and submits the form,
     * UPLOAD_ATTACHMENT uploads a file, and any other name does nothing.
     */
    public final void handleAction(String actionName2) {
        if (Intrinsics.areEqual(actionName2, "BILLING_QUERIES")) {
            dismissProgress();
            ContactUsViewModel contactUsViewModel = viewModel;
            if (contactUsViewModel != null) {
               InputFieldBuilder inputFieldBuilder = subjectField;
               // String.valueOf on a null CharSequence yields the four-letter text "null", so a
               // missing field is sent as that word rather than failing.
               String valueOf = String.valueOf(inputFieldBuilder != null ? (CharSequence) inputFieldBuilder.getText() : null);
               InputFieldBuilder inputFieldBuilder2 = commentsField;
               String valueOf2 = String.valueOf(inputFieldBuilder2 != null ? (CharSequence) inputFieldBuilder2.getText() : null);
               String name = this.attachmentName;
               // Each checkNotNull throws NullPointerException before submitBillingQuery runs, so
               // nothing is sent unless name, XML and number are all present.
               Intrinsics.checkNotNull(name);
               String xml = this.attachmentXml;
               Intrinsics.checkNotNull(xml);
               String number = this.billingNumber;
               Intrinsics.checkNotNull(number);
               contactUsViewModel.submitBillingQuery(valueOf, valueOf2, name, xml, number);
                return;
            }
            // This call always throws UninitializedPropertyAccessException, so the throw null
            // after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else if (Intrinsics.areEqual(actionName2, "UPLOAD_ATTACHMENT")) {
            ContactUsViewModel contactUsViewModel2 = viewModel;
            if (contactUsViewModel2 != null) {
                // Only the first attachment is uploaded, from its path; an
                // empty attachment list fails here.
                File file = new File(CollectionsKt.first(this.attachments).path);
                ((AttachmentUploadRequest) contactUsViewModel2.attachmentUploadRequest.getValue()).uploadAttachment("UPLOAD_ATTACHMENT", file, "");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * Chooses the add-attachment label when the list is empty and the edit label otherwise, then
     * underlines whichever label was set.
     */
    public final void updateAttachmentLabel() {
        if (this.attachments.isEmpty()) {
            SCMTextView openSans = (SCMTextView) findViewCached(R.id.tvAddAttachment);
            if (openSans != null) {
                openSans.setText(ResourceStrings.getString(R.string.ML_AddAttachment));
            }
        } else {
            SCMTextView openSans2 = (SCMTextView) findViewCached(R.id.tvAddAttachment);
            if (openSans2 != null) {
                openSans2.setText(GlobalAccess.getAppContext().getResources().getString(R.string.edit_attachment));
            }
        }
        // The label is read back after setText, so the underline covers the text just chosen; a
        // 14-character label gets a span from 0 to 14.
        SCMTextView tvAddAttachment = (SCMTextView) findViewCached(R.id.tvAddAttachment);

        SpannableString spanString = new SpannableString(tvAddAttachment.getText().toString());
        spanString.setSpan(new UnderlineSpan(), 0, tvAddAttachment.getText().toString().length(), 0);
        tvAddAttachment.setText(spanString);
    }
    

    @Override
    public void observeViewModel() {
        ContactUsViewModel contactUsViewModel = this.viewModel;
        if (contactUsViewModel != null) {
            // Each observer is tied to this fragment's lifecycle, so updates stop when the
            // fragment is destroyed.
            contactUsViewModel.attachmentUpload.observe(this, new ObserverDispatcher2(this, 3));
            ContactUsViewModel contactUsViewModel2 = this.viewModel;
            if (contactUsViewModel2 != null) {
                contactUsViewModel2.billingQueries.observe(this, new ScreenObserver(this, 3));
                BaseViewModel baseViewModel = this.viewModel;
                if (baseViewModel != null) {
                    baseViewModel.client.observe(this, new ObserverDispatcher(this, 3));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<MediaItem> data) {
        // Clearing first makes a new pick replace the earlier attachments instead of adding to
        // them.
        this.attachments.clear();
        for (MediaItem mediaItem : data) {
            ArrayList<MessageAttachment> arrayList = this.attachments;
            MessageAttachment messageAttachment = MessageAttachment.CREATOR.fromMediaItem(mediaItem);
            arrayList.add(messageAttachment);
            // Assigned on every pass, but it always reads element 0, so it ends as the first
            // item's path; empty data leaves the previous name in place.
            this.attachmentName = this.attachments.get(0).path;
        }
        BillingQueryAttachmentAdapter billingQueryAttachmentAdapter = this.attachmentAdapter;
        if (billingQueryAttachmentAdapter != null) {
            billingQueryAttachmentAdapter.notifyDataSetChanged();
            updateAttachmentLabel();
            return;
        }
        // Reached when attachmentAdapter is null, after attachments has already been replaced.
        Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false leaves attaching the inflated layout to the fragment machinery.
        return inflater.inflate(R.layout.fragment_billing_queries, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache after the view is destroyed keeps findViewCached from returning views
        // of the old layout.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((IconTextView)findViewCached(R.id.attachmentInfoIcon)).setContentDescription(getMlString(R.string.ML_Msg_Information));
        SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext != null) {
            String ML_OTP_Btn_Submit = getMlString(R.string.ML_OTP_Btn_Submit);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The default locale drives the case mapping, so a label such as "Submit" becomes
            // "SUBMIT".
            String upperCase = ML_OTP_Btn_Submit.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            btnNext.setText(upperCase);
        }
        SCMButton btnNext1 = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext1 != null) {
            // Starts disabled; it is re-evaluated below once both text fields exist.
            btnNext1.setEnabled(false);
        }
        SCMTextView tvAddAttachment = (SCMTextView) findViewCached(R.id.tvAddAttachment);
        Intrinsics.checkNotNullExpressionValue(tvAddAttachment, "tvAddAttachment");
        SpannableString spanString= new SpannableString((String) tvAddAttachment.getText().toString());
        BillingUtils.underlineSCMText(tvAddAttachment,spanString,new UnderlineSpan(),0,0);
        tvAddAttachment.setText(spanString);

        // Without an attached activity every field setup is skipped, and the subject and comments
        // builders stay null.
        if (getActivity() != null) {
            androidx.fragment.app.FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ExSCMTextView eltBillingDate = (ExSCMTextView) findViewCached(R.id.eltBillingDate);
            Intrinsics.checkNotNullExpressionValue(eltBillingDate, "eltBillingDate");
            InputFieldBuilder inputFieldBuilder = new InputFieldBuilder(requireActivity, eltBillingDate);
            inputFieldBuilder.setItemHint(ResourceStrings.getString(R.string.ML_SrvcRqust_Date));
            // The pattern gives the full month name, a two-digit day and a four-digit year.
            inputFieldBuilder.setText(DateUtils.INSTANCE.formatCurrentUtc("MMMM dd, yyyy"));
            TextInputLayout textInputLayout = inputFieldBuilder.inputLayout;
            // Disabling the layout keeps the date field read-only.
            textInputLayout.setEnabled(false);
            androidx.fragment.app.FragmentActivity requireActivity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            ExSCMEditText et_BillingSubject = (ExSCMEditText) findViewCached(R.id.eltBillingSubject);
            Intrinsics.checkNotNullExpressionValue(et_BillingSubject, "eltBillingSubject");
            InputFieldBuilder inputFieldBuilder2 = new InputFieldBuilder(requireActivity2, et_BillingSubject);
            inputFieldBuilder2.setKeyboardType(1, 1);
            // Subject is capped at 50 characters, and the validator rejects blank input with the
            // enter-subject message.
            inputFieldBuilder2.setMaxLength(50);
            inputFieldBuilder2.addValidations((FieldValidator) new NotBlankValidator(ResourceStrings.getString((int)R.string.ML_PLEASE_ENTER_SUBJECT), true));
            inputFieldBuilder2.setItemHint(ResourceStrings.getString(R.string.ML_ConnectMe_TxtSubject));
            this.subjectField = inputFieldBuilder2;
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ExSCMEditText et_BillingComments = (ExSCMEditText) findViewCached(R.id.eltBillingComments);
            Intrinsics.checkNotNullExpressionValue(et_BillingComments, "eltBillingComments");
            InputFieldBuilder inputFieldBuilder3 = new InputFieldBuilder(activity, et_BillingComments);
            inputFieldBuilder3.setKeyboardType(9, 1);
            inputFieldBuilder3.addValidations(new NotBlankValidator(getMlString(R.string.ML_PLEASE_ENTER_COMMENTS), true));
            inputFieldBuilder3.setItemHint(getMlString(R.string.ML_CONNECTME_Lbl_Comments));
            // Comments are capped at 500 characters, and the counter set below shows progress
            // against that same limit.
            inputFieldBuilder3.setMaxLength(500);
            this.commentsField = inputFieldBuilder3;
            if (inputFieldBuilder3.inputLayout!=null) {
                inputFieldBuilder3.inputLayout.setCounterMaxLength(500);
            }
            if(commentsField!=null && commentsField.inputLayout!=null) {
                commentsField.inputLayout.setCounterEnabled(true);
            }
            if(commentsField!=null && commentsField.inputLayout!=null) {
                TypedValue typedValue = new TypedValue();
                requireActivity().getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                // The empty state array matches every state, so one color applies throughout; it
                // is the resolved theme color when the attribute holds a color int, and white
                // otherwise.
                commentsField.inputLayout.setCounterTextColor(new ColorStateList(new int[][] {{}}, new int[] {typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE}));
            }
            if(commentsField!=null && commentsField.editText!=null) {
                // Together with the max below, the comments box grows from four to six visible
                // lines.
                commentsField.editText.setMinLines(4);
            }
            if(commentsField!=null && commentsField.editText!=null) {
                commentsField.editText.setMaxLines(6);
            }
            InputFieldBuilder inputFieldBuilder4 = this.subjectField;
            if (inputFieldBuilder4 != null) {
                InputFieldBuilder inputFieldBuilder5 = this.commentsField;
                View view2 = getView();
                // Each watcher is handed the other field, so a change in either one checks its own
                // new text plus the other field's current text.
                inputFieldBuilder4.addWatcher(new ButtonEnabler(inputFieldBuilder5, view2 != null ? (SCMButton) view2.findViewById(R.id.btnNext) : null));
            }
            InputFieldBuilder inputFieldBuilder6 = this.commentsField;
            if (inputFieldBuilder6 != null) {
                InputFieldBuilder inputFieldBuilder7 = this.subjectField;
                View view3 = getView();
                inputFieldBuilder6.addWatcher(new ButtonEnabler(inputFieldBuilder7, view3 != null ? (SCMButton) view3.findViewById(R.id.btnNext) : null));
            }
            // Watchers react only to later edits, so the initial enabled state is computed here
            // from text the fields already hold.
            SCMButton btnNext2 = (SCMButton) findViewCached(R.id.btnNext);
            if (btnNext2 != null) {
                InputFieldBuilder inputFieldBuilder8 = this.subjectField;
                Intrinsics.checkNotNull(inputFieldBuilder8);
                CharSequence text = inputFieldBuilder8.getText();
                boolean shouldEnable = false;
                if (text != null && text.length() > 0) {
                    InputFieldBuilder inputFieldBuilder9 = this.commentsField;
                    Intrinsics.checkNotNull(inputFieldBuilder9);
                    CharSequence text2 = inputFieldBuilder9.getText();
                    if(text2 != null && text2.length() > 0) {
                        shouldEnable = true;
                    }
                }
                btnNext2.setEnabled(shouldEnable);
            }
        }
        // Wraps attachmentName in a fixed XML envelope whose path and type elements are empty.
        this.attachmentXml = new StringBuilder("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>").append(this.attachmentName).append("</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>").toString();
        ((IconTextView)findViewCached(R.id.btnViewAttachment)).setTextColor(Color.parseColor(AppTheme.iconStyles.getColor()));
        ((SCMTextView)findViewCached(R.id.tvAddAttachment)).setTextColor(Color.parseColor(AppTheme.iconStyles.getColor()));
        SCMButton btnNext3 = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext3 != null) {
            btnNext3.setOnClickListener(new ClickDispatcher(this, 11));
        }
        SCMButton btnCancel = (SCMButton) findViewCached(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new ActionClickListener(this, 11));
        }
        RelativeLayout llAddAttachment = (RelativeLayout) findViewCached(R.id.llAddAttachment);
        if (llAddAttachment != null) {
            UiUtilsKt.setRippleBackground(llAddAttachment);
        }
        RelativeLayout llAddAttachment2 = (RelativeLayout) findViewCached(R.id.llAddAttachment);
        if (llAddAttachment2 != null) {
            // This ClickDispatcher comes from the file-picker package and is a different class
            // from the one used for Submit.
            llAddAttachment2.setOnClickListener(new app.filepicker.ClickDispatcher(this, 7));
        }

        IconTextView icon_attachment = (IconTextView)findViewCached(R.id.attachmentInfoIcon);
        if(icon_attachment!=null){
            icon_attachment.setOnClickListener(new CancelClickListener(this,11));
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Builds the toolbar with the billing-query title and otherwise default arguments.
        return BaseFragment.buildToolbar(this, ResourceStrings.getString(R.string.ML_BILLING_Query), null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across configuration changes.
        this.viewModel = new androidx.lifecycle.ViewModelProvider(this).get(ContactUsViewModel.class);
    }

    // Enables the button only while both the watched field and the other field have text.
    public static class ButtonEnabler implements TextWatcher {
        /**
         * The other form field, read on each change; the button may be null, and then the watcher
         * does nothing.
         */
        public final InputFieldBuilder editor;
        public final SCMButton button;

        public ButtonEnabler(InputFieldBuilder editor, SCMButton button) {
            this.editor = editor;
            this.button = button;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            SCMButton button = this.button;
            boolean shouldEnable = false;
            if (button != null) {
                if(editor!=null) {
                    CharSequence text2 = editor.getText();
                    if (text2 != null && text2.length() > 0) {
                        shouldEnable = true;
                    }
                }
                button.setEnabled(shouldEnable && sequence!=null && sequence.length()>0);
            }
        }
    }

    @Override
    public void clearViews() {
        // Called from onDestroyView so that the next layout is looked up fresh.
        viewCache.clear();
    }

    // Looks up a view by id, caching found views until the cache is cleared.
    public View findViewCached(int id) {
        // Hits skip findViewById; ids that are not found are never cached, so every call retries
        // them and returns null while getView is null.
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            View view = getView();
            if (view == null) return null;
            cachedView = view.findViewById(id);
            if (cachedView != null) {
               viewCache.put(id,cachedView);

            }
        }
        return cachedView;
    }
}
