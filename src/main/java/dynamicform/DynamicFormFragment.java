/*
 * Drives a form screen whose fields come from the server. It loads a blank template, a saved
 * response or a topic list, chosen by the module in its arguments. It then flattens the first
 * parent form, plus every child form that a chosen option opens, into renderingItems, and shows
 * one adapter row per field through delegates keyed by control id. Child templates are fetched one
 * per round trip until pendingChildTemplateIds is empty, and then the whole list is rebuilt. While
 * a same-address toggle reads yes, billing answers are copied into paired address fields. A submit
 * collects mapped header values, uploads pending attachments one at a time, serialises every
 * answer to XML and posts it to the endpoint that moduleId and isSaveMode select.
 */
package dynamicform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import app.model3.AppConfig;
import app.messages.ClickDispatcher;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import api.request.ApiRequest;
import app.filepicker.BaseFragment;
import app.filepicker.MediaPickCallback;
import app.filepicker.DialogActionClickListener;
import app.filepicker.DialogOptionClickListener;
import app.filepicker.DocxOptionClickListener;
import app.filepicker.MultiActionClickListener;
import app.filepicker.ToolbarConfig;
import app.profile.ChangeListener;
import app.login.ClickDispatcher2;
import app.util.AppTheme;
import common.BiMap;
import app.util.DateUtils;
import common.Extensions;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.loader.FetchTask;
import app.config.PreferenceHelper;
import app.savings.DismissDialogClickListener;
import app.attachment.AttachmentDelegate;
import app.attachment.AttachmentItemDelegate;
import app.attachment.YesNoRadioCell;
import app.attachment.CheckBoxFieldDelegate;
import app.attachment.LabelDelegate;
import app.attachment.DynamicFormAdapterDelegate;
import app.attachment.HyperlinkDelegate;
import app.attachment.HyperlinkCell;
import app.attachment.CalendarFieldDelegate;
import app.attachment.OptionChooserAdapter;
import app.attachment.ResponseChangeListener;
import app.attachment.TextInputDelegate;
import app.attachment.InputCell;
import formmodel.AttachmentInfo;
import app.form.model.ChoiceItem;
import app.form.model.FormField;
import app.form.model.SmartFormField;
import formmodel.FormRequest;
import app.form.model.ItemList;
import app.form.model.ItemState;
import app.form.model.StateLocation;
import app.textfield.InputFieldBuilder;
import logging.ErrorLogger;
import app.model2.FieldResponse;
import network.ResponseListener;
import pairs.PairMapper;
import app.service2.AttachmentService;
import result.ApiResult;
import servicerequest2.ServiceRequestViewModel;
import app.loader.UserQueryTask;
import app.pdf.ColorSchemeConfig;
import app.service.request.RequestReason;
import app.service.request.RequestStatusCodes;
import app.request.*; // the fragment's listeners, observers and dialogs
import app.userdata.UserProfile;
import viewmodel.DynamicFormViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * The fragment passes itself to several row delegates in onViewCreated. onSelectionChanged below
 * is its ResponseChangeListener callback, which is where field edits reach the billing and
 * same-address logic.
 */
public final class DynamicFormFragment extends BaseFragment implements ResponseChangeListener {

    /**
     * Each scope is built on its own fresh Job, one on the main dispatcher and one on the IO
     * dispatcher. renderForm launches the prefill renderer on ioScope, so that work runs off the
     * main thread and may finish after renderForm has returned.
     */
    public final kotlinx.coroutines.CoroutineScope mainScope;
    public final kotlinx.coroutines.CoroutineScope ioScope;

    /**
     * Created in onViewCreated over displayItems. buildRenderingItems, onSelectionChanged and
     * updateBillingAddressField call notify methods on it without a null check, so none of them
     * may run before the view has been set up.
     */
    public MessageThreadAdapter recyclerViewAdapter;
    /**
     * DynamicAttachments XML written by uploadAttachmentsAndSubmit. The ConnectMe, service and
     * About parameter builders add it as AttachmentXML only when it is non-empty, so it has to be
     * built before any request that should carry attachments.
     */
    public String attachmentXml = "";
    public String templateId = "";
    public String templateName = "";
    /**
     * Id of a saved form to reopen. loadTemplateResponse treats an empty value or "0" as no saved
     * form, while buildContactUsParams sets IsUpdate to 1 for any non-empty value, "0" included.
     */
    public String savedFormId = "";

    public String topicType = "";
    public String subject = "";

    /**
     * Selects nearly every branch in this class: how the template is loaded, the toolbar, the
     * button labels, the disclaimer and which endpoint a save or submit goes to. onCreate keeps
     * this default when the arguments hold no module id, or a null one.
     */
    public String moduleId = "DYNAMIC_FORM_CONNECT_ME";
    /**
     * Comes from the arguments or from onTopicSelected. The value 455 hides both buttons in
     * updateButtons, and the next button and the ConnectMe disclaimer in renderForm.
     */
    public int topicId;
    public int promotionId;
    public boolean isPreLogin;

    /**
     * When true, loadTemplate shows the reason field filled with templateName, onViewCreated keeps
     * that field visible, and updateButtons keeps it disabled.
     */
    public boolean isSavedForm;

    /**
     * Parent form item lists. buildRenderingItems reads only the first list, and renderForm shows
     * the next button only when that first list has items.
     */
    public final ArrayList<ItemList> smartForms = new ArrayList<>();
    /**
     * The parent's fields plus the fields of each chosen child form, in display order. Every
     * billing and toggle position stored below is an index into this list.
     */
    public final ArrayList<SmartFormField> renderingItems = new ArrayList<>();
    /**
     * Fetched child form fields keyed by child form id as text. queueChildTemplateIds skips ids
     * already present here, and flattenFormFields inlines the entry of each chosen option item
     * right after its option field.
     */
    public final HashMap<String, ArrayList<SmartFormField>> childFormTemplates = new HashMap<>();

    /**
     * The same list instance is handed to the adapter. Clearing and refilling it in
     * buildRenderingItems and then calling notifyDataSetChanged is what redraws the rows.
     */
    public final ArrayList<ListItem> displayItems = new ArrayList<>();
    public final ArrayList<RequestReason> topics = new ArrayList<>();
    /** topics under the name ClickDispatcher2 case 18 and NavigationVisibilityListener read. */
    public final ArrayList<RequestReason> answerListeners = topics;

    /**
     * Attachment entries keyed by a string built from the field position. The map stays null until
     * collectFormRequest meets a control 5 or 6 field. An entry with an empty response is one
     * whose upload is still pending.
     */
    public HashMap<String, AttachmentInfo> attachmentMap;
    /**
     * Only step 0 leaves fields editable. buildRenderingItems sets each field's enabled flag from
     * this value, and updateButtons picks the button labels from it.
     */
    public int wizardStep;

    // Billing address auto-fill fields
    public final ArrayList<Integer> billingFieldIds = new ArrayList<>();
    /**
     * Ids of the address fields that billing answers are copied into. onSelectionChanged also
     * checks this list when an option field that is in the billing list changes.
     */
    public final ArrayList<Integer> billingAddressIds = new ArrayList<>();
    /**
     * Maps a collection id to its index in renderingItems and is rebuilt on each
     * buildRenderingItems call. A field goes into at most one of these maps: billing first, then
     * address, then the toggle.
     */
    public final HashMap<Integer, Integer> billingFieldPositions = new HashMap<>();
    public final HashMap<Integer, Integer> billingAddressPositions = new HashMap<>();
    /**
     * Maps an address field id (key) to a billing field id (value). onSelectionChanged walks
     * keyToValueMap to copy every pair, and uses valueToKeyMap to find the address field of a
     * single edited billing field.
     */
    public final BiMap<Integer, Integer> fieldIdPairs = new BiMap<>();
    /**
     * Collection id of the same-address toggle and its index in renderingItems. A value of -1 in
     * either field turns off the logic in onSelectionChanged. buildRenderingItems sets the id to
     * 1211, or to 2345 for template 309.
     */
    public int sameAddressCheckId = -1;
    public int sameAddressCheckPosition = -1;

    /**
     * Controls the reason input above the list. It stays null if there was no context when the
     * view was created, and every use checks for that.
     */
    public InputFieldBuilder toolbarBuilder;

    /**
     * Child form id taken from the first choice of an option field that is in both the billing and
     * the address lists. On the next rebuild of template 262 it picks the address id list and the
     * field pairs.
     */
    public String dependantTemplateId = "";
    public final ArrayList<ItemState> prefillAnswers = new ArrayList<>(0);
    public final ArrayList<FieldResponse> attachmentAnswers;

    /**
     * Cleared by submitForm. uploadAttachmentsAndSubmit reads it to choose between the save
     * endpoint and the submit endpoint.
     */
    public boolean isSaveMode;
    public FormRequest formRequest;

    public DynamicFormViewModel viewModel;
    /**
     * When true, renderForm rebuilds the list but does not launch the prefill renderer afterwards.
     */
    public boolean isChildRequestSent;
    public ServiceRequestViewModel serviceViewModel;

    // Child form template IDs still to be fetched
    public ArrayList<String> pendingChildTemplateIds = new ArrayList<>();
    /**
     * Id of the child template that renderForm last requested, which is the head of
     * pendingChildTemplateIds at the time of that request.
     */
    public String childTemplateTypeId = "";

    /**
     * Views by resource id for findViewCached. The cache is cleared when the view is destroyed, so
     * lookups after recreation return the new views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The request code and callback host kept here let onActivityResult reopen the document picker
     * once storage access has been granted.
     */
    public int pickerRequestCode;
    public MediaPickCallback pendingAttachmentPicker;

    public final OptionChooserAdapter.OnSelectionChangedListener optionSelectionListener;

    public DynamicFormFragment() {
        this.mainScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                kotlinx.coroutines.JobKt.Job(null).plus(
                kotlinx.coroutines.Dispatchers.getMain()));

        this.ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                kotlinx.coroutines.JobKt.Job(null).plus(
                kotlinx.coroutines.Dispatchers.getIO()));

        this.attachmentAnswers = new ArrayList<>();

        // When an option row changes, its newly chosen items may need child templates. If nothing
        // is waiting to be fetched, the list is rebuilt at once. Otherwise renderForm requests the
        // first pending template and rebuilds only after all of them have arrived. Ids still
        // pending from earlier calls also count here.
        this.optionSelectionListener = new OptionChooserAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(SmartFormField field) {
                queueChildTemplateIds(new ArrayList<>(java.util.Arrays.asList(field)));
                if (pendingChildTemplateIds.isEmpty()) {
                    buildRenderingItems();
                } else {
                    renderForm();
                }
            }
        };
    }

    // =========================================================================
    // Fragment Lifecycle
    // =========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Each string read falls back to an empty value when there are no arguments or the key is
        // absent. topicType alone uses "0" as its default when the key is missing.
        templateId = Extensions.orEmpty(args != null ? args.getString("com.pelnelio.scm.TEMPLATE_ID", "") : null);
        templateName = Extensions.orEmpty(args != null ? args.getString("com.pelnelio.scm.TEMPLATE_NAME", "") : null);
        savedFormId = Extensions.orEmpty(args != null ? args.getString("com.pelnelio.scm.SAVED_FORM_ID", "") : null);
        topicId = args != null ? args.getInt("com.pelnelio.scm.TOPIC_ID", 0) : 0;
        promotionId = args != null ? args.getInt("com.pelnelio.scm.PROMOTION_ID", 0) : 0;
        topicType = Extensions.orEmpty(args != null ? args.getString("com.pelnelio.scm.TOPIC_TYPE", "0") : null);
        subject = Extensions.orEmpty(args != null ? args.getString("com.pelnelio.scm.SUBJECT", "") : null);
        // A module id that is present but null also keeps the default, through the null check on
        // the next line.
        String module = args != null ? args.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId) : null;
        moduleId = module == null ? moduleId : module;
        isPreLogin = args != null && args.getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false);
        isSavedForm = args != null && args.getBoolean("com.pelnelio.scm.SAVED_FORM", false);

        // Opening either About module sets a boolean preference to true. Its key is a fixed prefix
        // plus the utility account number, with an empty suffix when no account is known.
        if (Objects.equals(moduleId, "ABOUT_MY_BUSINESS") || Objects.equals(moduleId, "ABOUT_MY_HOME")) {
            StringBuilder key = android.support.v4.media.TextHelpers.newBuilder("com.pelnelio.scm_mobile.ABOUT_HOME_BUSINESS_OPENED_");
            AccountInfo account = SessionManager.accountInfo;
            PreferenceHelper.setPreference(
                    key.append(Extensions.orEmpty(account != null ? account.getUtilityAccountNumberValue() : null)).toString(),
                    Boolean.TRUE, null, 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_form_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IconTextView infoIcon = (IconTextView) findViewCached(R.id.infoIcon);
        infoIcon.setContentDescription(getMlString(R.string.ML_Msg_Information));

        // Setting up the reason field needs a context for both the builder and the theme. Without
        // a context toolbarBuilder stays null and the field keeps its layout defaults.
        Context ctx = getContext();
        if (ctx != null) {
            ExSCMTextView eltReason = (ExSCMTextView) findViewCached(R.id.eltReason);
            InputFieldBuilder builder = new InputFieldBuilder(ctx, eltReason);
            builder.setHintFromResource(R.string.ML_Common_Reason);
            String iconValue = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            // Get theme text color
            TypedValue tv = new TypedValue();
            ctx.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, tv, true);
            // The end icon takes the theme's primary text color only when that attribute resolves
            // to a color int. Any other resolved type falls back to white.
            int endIconColor = (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? tv.data
                    : Color.WHITE;
            InputFieldBuilder.configureEndIcon$default(builder, iconValue, null, endIconColor, ColorSchemeConfig.ACCENT, 2);
            builder.setClickAction(new ClickDispatcher2(this, 18));
            toolbarBuilder = builder;
        }

        // With a preset template id that is not a saved form, the topic is already fixed, so the
        // reason field is hidden. Otherwise the field is shown so the topic can be shown or
        // picked.
        if (Extensions.isNotNullOrEmpty(templateId) && !isSavedForm) {
            ExSCMTextView toolbarEditText = (ExSCMTextView) findViewCached(R.id.eltReason);
            if (toolbarEditText != null) Extensions.hide(toolbarEditText);
        } else {
            ExSCMTextView toolbarEditText = (ExSCMTextView) findViewCached(R.id.eltReason);
            if (toolbarEditText != null) Extensions.show(toolbarEditText);
        }

        if (Objects.equals(moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
            SCMTextView tvChooseTopic = (SCMTextView) findViewCached(R.id.tvChooseTopic);
            if (tvChooseTopic != null) Extensions.show(tvChooseTopic);
        } else {
            SCMTextView tvChooseTopic = (SCMTextView) findViewCached(R.id.tvChooseTopic);
            if (tvChooseTopic != null) Extensions.hide(tvChooseTopic);
        }

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        if (recyclerView3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView3);
        }

        ArrayList<ListItem> items = this.displayItems;
        // Each delegate is registered under the control id that buildRenderingItems uses for its
        // row model. Adding a control type therefore needs both a delegate here and a matching
        // case there.
        ItemTypeRegistry delegateMap = new ItemTypeRegistry<>();

        delegateMap.addDelegate(15, new LabelDelegate());
        delegateMap.addDelegate(1, new InputCell(this));
        delegateMap.addDelegate(7, new YesNoRadioCell());
        FragmentManager fm = getChildFragmentManager();
        delegateMap.addDelegate(8, new OptionChooserAdapter(fm, optionSelectionListener, this));
        FragmentManager fm2 = getChildFragmentManager();
        delegateMap.addDelegate(3, new CalendarFieldDelegate(fm2));
        delegateMap.addDelegate(11, new TextInputDelegate(this));
        delegateMap.addDelegate(29, new DynamicFormAdapterDelegate(this, this));
        delegateMap.addDelegate(23, new CheckBoxFieldDelegate(this));
        delegateMap.addDelegate(25, new HyperlinkCell());
        delegateMap.addDelegate(26, new HyperlinkDelegate());
        FragmentActivity activity = requireActivity();
        AttachmentListener attachmentListener = new AttachmentListener(this);
        delegateMap.addDelegate(5, new AttachmentItemDelegate(activity, attachmentListener));
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        FragmentActivity activity2 = requireActivity();
        PermissionAttachmentListener permissionAttachmentListener = new PermissionAttachmentListener(this);
        delegateMap.addDelegate(6, new AttachmentDelegate(recyclerView4, activity2, permissionAttachmentListener));
        // The adapter shares displayItems, so rows appear only once buildRenderingItems has filled
        // that list.
        recyclerViewAdapter = new MessageThreadAdapter(items, delegateMap);
        RecyclerView recyclerView5 = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        if (recyclerView5 != null) {
            recyclerView5.setAdapter(recyclerViewAdapter);
        }
        SCMButton btnPrevious = (SCMButton) findViewCached(R.id.btnPrevious);
        if (btnPrevious != null) {
            btnPrevious.setOnClickListener(new ClickHandler(this, 0));
        }
        SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setOnClickListener(new ClickDispatcher(this, 17));
        }
        // Runs last because the responses to template requests rebuild the rows through
        // recyclerViewAdapter, which must already exist by then.
        loadTemplateResponse();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Service forms show the template name, with a close icon before login and a back arrow
        // after. ConnectMe shows a fixed contact title with default icons. Any other module uses
        // the template name with the same icon choice as service.
        if (Objects.equals(moduleId, "DYNAMIC_FORM_SERVICE")) {
            String title = templateName;
            String leftIcon = isPreLogin
                    ? GlobalAccess.getAppContext().getResources().getString(R.string.scm_cross_icon)
                    : GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_left);
            return BaseFragment.buildToolbar$default(this, title, leftIcon, null, false, 12, null);
        } else if (Objects.equals(moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
            return BaseFragment.buildToolbar$default(this, getMlString(R.string.ML_CONTACT_US), null, null, false, 14, null);
        } else {
            String leftIcon = isPreLogin
                    ? android.support.v4.media.DataHelpers.getString(R.string.scm_cross_icon,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : android.support.v4.media.DataHelpers.getString(R.string.scm_arrow_left,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            return BaseFragment.buildToolbar$default(this, templateName, leftIcon, null, false, 12, null);
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes both view models to this fragment, so they outlive a
        // configuration change of the fragment but not its removal.
        viewModel = new ViewModelProvider(this).get(DynamicFormViewModel.class);
        serviceViewModel = new ViewModelProvider(this).get(ServiceRequestViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Each observer class is reused with an index that tells it which stream it handles. A
        // single ResponseObserver with index 0 serves the error streams of both view models.
        viewModel.aboutMyHomeTemplate.observe(this, new LiveDataObserver(this, 0));
        viewModel.validateAttachmentResult.observe(this, new ResultObserver(this, 0));
        viewModel.childFormTemplate.observe(this, new LiveDataChangeListener(this, 0));
        viewModel.templateResponse.observe(this, new LiveDataObserver(this, 1));
        viewModel.secondaryApiResult.observe(this, new ResponseObserver(this, 1));
        viewModel.saveTemplateResponse.observe(this, new ResultObserver(this, 1));
        viewModel.saveResult.observe(this, new LiveDataChangeListener(this, 1));
        serviceViewModel.serviceResult.observe(this, new LiveDataObserver(this, 2));
        viewModel.serviceRequestResult.observe(this, new ResponseObserver(this, 2));
        viewModel.connectMeResult.observe(this, new ResultObserver(this, 2));

        ResponseObserver observer = new ResponseObserver(this, 0);
        viewModel.errorEvents.observe(this, observer);
        serviceViewModel.errorEvents.observe(this, observer);
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // =========================================================================
    // Template Loading
    // =========================================================================

    public final void loadTemplateResponse() {
        // moduleId is never null here, because onCreate keeps the default in place of a null
        // value; a switch on a null string would throw.
        switch (moduleId) {
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME":
                // A saved form id other than an empty value or "0" reopens a stored response. Any
                // other value falls through to loadTemplate, which fetches a blank template or the
                // topic list.
                if (Extensions.isNotNullOrEmpty(savedFormId) && !Objects.equals(savedFormId, "0")) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("EncSaveID", savedFormId);
                    if (SessionManager.isLoggedIn()) {
                        UserProfile userProfile = SessionManager.getUserProfile();
                        String uid;
                        if (userProfile == null || (uid = userProfile.userId) == null) {
                            uid = "";
                        }
                        params.put("UserID", uid);
                    }
                    // RequestTypeId tells the two saved-form modules apart: 1 for service and 2
                    // for ConnectMe.
                    params.put("RequestTypeId", Objects.equals(moduleId, "DYNAMIC_FORM_SERVICE") ? 1 : 2);
                    showLoader();
                    AttachmentService repository = viewModel.getRepository();
                    AccountInfo account = SessionManager.accountInfo;
                    // The account number is sent as a long, with 0L passed as the fallback when
                    // there is no account value.
                    params.put("AccountNumber", Extensions.toLongOrDefault(account != null ? account.getAccountNumber() : null, 0L, 1));
                    // Both this request and the About request below tag their result
                    // GET_TEMPLATE_RESPONSE. handleApiEvent maps that tag back to this method, so
                    // repeating it repeats whichever branch applies.
                    ApiRequest.request$default(repository, "https://api.utility.example/API/AboutMyHome/GetSavedTemplateResponse",
                            "GET_TEMPLATE_RESPONSE", params, null, null, false, false, 0, null, false, null, false, 4088, null);
                } else {
                    loadTemplate();
                }
                break;
            case "ABOUT_MY_BUSINESS":
            case "ABOUT_MY_HOME": {
                showLoader();
                AttachmentService repository = viewModel.getRepository();
                HashMap<String, Object> params = new HashMap<>();
                AccountInfo account = SessionManager.accountInfo;
                params.put("AccountNumber", Extensions.toLongOrDefault(account != null ? account.getAccountNumber() : null, 0L, 1));
                ApiRequest.request$default(repository, "https://api.utility.example/API/AboutMyHome/GetTemplateResponse",
                        "GET_TEMPLATE_RESPONSE", params, null, null, false, false, 0, null, false, null, false, 4088, null);
                break;
            }
            default:
                loadTemplate();
                break;
        }
    }

    public final void loadTemplate() {
        // For a saved form the reason field is made visible and filled with the stored template
        // name before the template loads.
        if (isSavedForm) {
            InputFieldBuilder b = toolbarBuilder;
            if (b != null) b.inputLayout.setVisibility(View.VISIBLE);
            InputFieldBuilder b2 = toolbarBuilder;
            if (b2 != null) b2.setText(templateName);
        }
        // Fetching a template directly needs both the id and the name. Missing either one falls
        // back to the topic list of the module.
        if (Extensions.isNotNullOrEmpty(templateId) && Extensions.isNotNullOrEmpty(templateName)) {
            loadAboutMyHomeTemplate();
        } else {
            loadServiceTopic();
        }
    }

    /**
     * Requests the template of templateId under the tag GET_ABOUT_MY_HOME_TEMPLATE.
     * onTopicSelected and loadTemplate both end here, for every module.
     */
    public final void loadAboutMyHomeTemplate() {
        showLoader();
        HashMap<String, Object> params = new HashMap<>();
        params.put("TemplateTypeId", templateId);
        viewModel.getRepository().loadControlDetails("GET_ABOUT_MY_HOME_TEMPLATE", params);
    }

    public final void loadServiceTopic() {
        // Only the two request modules have topic lists. For any other module this shows no loader
        // and sends nothing.
        if (Objects.equals(moduleId, "DYNAMIC_FORM_SERVICE")) {
            showLoader();
            serviceViewModel.loadServiceTopics();
        } else if (Objects.equals(moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
            showLoader();
            serviceViewModel.loadTopics(topicType);
        }
    }

    // =========================================================================
    // Form Rendering
    // =========================================================================

    public final void renderForm() {
        // Child templates are fetched one per round trip. The requested id stays at the head of
        // the pending list here, and childTemplateTypeId records which one was asked for.
        if (!pendingChildTemplateIds.isEmpty()) {
            // Still fetching child form templates
            childTemplateTypeId = kotlin.collections.CollectionsKt.first(pendingChildTemplateIds);
            showLoader();

            HashMap<String, Object> params = new HashMap<>();
            params.put("TemplateTypeId", childTemplateTypeId);
            viewModel.getRepository().loadControlDetails("GET_CHILD_FORM_TEMPLATE", params);
        } else {
            // Timestamps are logged around the rebuild only when logging is enabled.
            String currentTime = DateUtils.INSTANCE.getCurrentGmtTime();
            GlobalAccess instance = GlobalAccess.instance;
            if (instance.loggingEnabled) {
                Log.d("End Render", currentTime);
            }
            buildRenderingItems();
            String currentTime2 = DateUtils.INSTANCE.getCurrentGmtTime();
            GlobalAccess instance2 = GlobalAccess.instance;
            if (instance2.loggingEnabled) {
                Log.d("End Rearrange", currentTime2);
            }

            // The next button needs a first form that has items and a topic other than 455; in
            // every other case it is hidden.
            if (!smartForms.isEmpty() && !kotlin.collections.CollectionsKt.first(smartForms).items.isEmpty()) {
                if (topicId == 455) {
                    SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
                    if (btnNext != null) Extensions.hide(btnNext);
                } else {
                    SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
                    if (btnNext != null) Extensions.show(btnNext);
                }
            } else {
                SCMButton btnNext = (SCMButton) findViewCached(R.id.btnNext);
                if (btnNext != null) Extensions.hide(btnNext);
            }

            // The disclaimer is hidden first. It is shown again only for service forms, or for
            // ConnectMe when its disclaimer module is enabled and the topic is not 455.
            LinearLayout llDisclaimerContainer = (LinearLayout) findViewCached(R.id.llDisclaimerContainer);
            if (llDisclaimerContainer != null) Extensions.hide(llDisclaimerContainer);

            if (Objects.equals(moduleId, "DYNAMIC_FORM_SERVICE")) {
                LinearLayout llDisclaimerContainer2 = (LinearLayout) findViewCached(R.id.llDisclaimerContainer);
                if (llDisclaimerContainer2 != null) Extensions.show(llDisclaimerContainer2);
                SCMTextView tvDisclaimer = (SCMTextView) findViewCached(R.id.tvDisclaimer);
                if (tvDisclaimer != null) tvDisclaimer.setText(getMlString(R.string.ML_ServiceRequestDisclaimer));
            } else if (Objects.equals(moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
                // The enabled module list is filled at most once. While it is empty, the feature
                // task runs on a one-off executor and this thread blocks until it returns. On
                // interruption or failure the error is logged and the empty list stands in, so no
                // modules are added.
                if (app.config.AppConfig.enabledModules.size() <= 0) {
                    UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future fetchFuture = service.submit(task);
                    service.shutdown();
                    try {
                        result = fetchFuture.get();
                    } catch (InterruptedException | ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList featureList = (ArrayList) result;
                    int size = featureList.size();
                    // The loop has no body. Each step passes item i and the enabled module list to
                    // the helper, and the helper's return value becomes the next index.
                    for (int i = 0; i < size; i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) featureList.get(i), app.config.AppConfig.enabledModules, i, 1)) {
                    }
                }
                if (app.config.AppConfig.enabledModules.contains("ConnectMe.Disclaimer")) {
                    if (topicId == 455) {
                        LinearLayout llDisclaimerContainer3 = (LinearLayout) findViewCached(R.id.llDisclaimerContainer);
                        if (llDisclaimerContainer3 != null) Extensions.hide(llDisclaimerContainer3);
                    } else {
                        LinearLayout llDisclaimerContainer4 = (LinearLayout) findViewCached(R.id.llDisclaimerContainer);
                        if (llDisclaimerContainer4 != null) Extensions.show(llDisclaimerContainer4);
                    }
                    IconTextView icon = (IconTextView) findViewCached(R.id.infoIcon);
                    // The info icon is hidden whenever the ConnectMe disclaimer module is enabled,
                    // whatever the topic.
                    Extensions.hide(icon);
                    SCMTextView tvDisclaimer2 = (SCMTextView) findViewCached(R.id.tvDisclaimer);
                    if (tvDisclaimer2 != null) tvDisclaimer2.setText(getMlString(R.string.ML_Stay_Connected));
                }
            }

            // Prefill runs after each full rebuild unless a child request has been sent. It runs
            // on ioScope, so renderForm returns before prefill ends.
            if (!isChildRequestSent) {
                kotlinx.coroutines.BuildersKt.launch(ioScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { new PrefillRenderer(this).renderFormToUI(); return kotlin.Unit.INSTANCE; });
            }
        }
    }

    /**
     * Queues pending child ids from every parent form and from the child templates already
     * fetched. Scanning the fetched ones lets a child form queue the child forms that its own
     * option fields open.
     */
    public final void queueAllChildTemplates() {
        for (ItemList smartForm : smartForms) {
            queueChildTemplateIds(smartForm.items);
        }
        for (ArrayList<SmartFormField> templates : childFormTemplates.values()) {
            queueChildTemplateIds(templates);
        }
    }

    /**
     * Only option fields (control 8) whose template has option state and items can open child
     * forms; every other field is skipped.
     */
    public final void queueChildTemplateIds(ArrayList<SmartFormField> fields) {
        for (SmartFormField field : fields) {
            if (field.controlId != 8) continue;
            FormField template = field.fieldData;
            if (!(template != null && template.hasOptionState)) continue;
            if (template == null || !template.hasItems) continue;

            ArrayList<ChoiceItem> choiceItems = new ArrayList<>();
            // Each stored response value is a choice serialised as JSON. An empty value is parsed
            // as "{}" instead of being skipped.
            for (FieldResponse kv : field.getResponses()) {
                String choiceJson = kv.value;
                if (Extensions.isNullOrEmpty(choiceJson)) {
                    choiceJson = "{}";
                }
                androidx.activity.result.OutlinedHelpers.addFromJson(choiceJson, ChoiceItem.CREATOR, choiceItems);
            }

            // Display texts of the currently selected choices
            ArrayList<String> checkedLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(choiceItems, 10));
            for (ChoiceItem choice : choiceItems) {
                checkedLabels.add(choice.displayText);
            }

            Set<String> existingTemplates = childFormTemplates.keySet();
            FormField optionState = field.fieldData;
            Iterable<ChoiceItem> availableItems = optionState != null ? optionState.itemList : null;
            if (availableItems != null) {
                for (ChoiceItem templateItem : availableItems) {
                    // A template item opens a child form only with a positive child form id. It
                    // counts as chosen when the template marks it checked, or when its display
                    // text matches a current answer. For example, answers ["Gas"] against items
                    // Gas(12) and Water(0) queue "12" unless template 12 has already been fetched.
                    if (templateItem.childFormId <= 0) continue;
                    // Only queue if checked or currently selected
                    boolean isChecked = templateItem.checked || checkedLabels.contains(templateItem.displayText);
                    if (!isChecked) continue;
                    // Only fetched templates are checked here, not the pending list, so the same
                    // id can be queued again before its fetch completes.
                    if (!existingTemplates.contains(String.valueOf(templateItem.childFormId))) {
                        pendingChildTemplateIds.add(String.valueOf(templateItem.childFormId));
                    }
                }
            }
        }
    }

    /**
     * Copies one billing field's answer into its paired address field. Both ids need recorded
     * positions that lie inside renderingItems; otherwise nothing changes. The control type of the
     * source decides how the answer is copied: as a plain first value, as a location JSON, or as a
     * list of choices.
     */
    public final void updateBillingAddressField(int addressFieldId, int billingFieldId, boolean notifyChange) {
        try {
            if (billingFieldPositions.containsKey(billingFieldId) && billingAddressPositions.containsKey(addressFieldId)) {
                Integer fieldIndex = billingFieldPositions.get(billingFieldId);
                Integer addressIndex = billingAddressPositions.get(addressFieldId);
                int totalItems = renderingItems.size();
                if (fieldIndex != null && addressIndex != null && fieldIndex < totalItems && addressIndex < totalItems) {
                    SmartFormField sourceField = renderingItems.get(fieldIndex);
                    SmartFormField targetField = renderingItems.get(addressIndex);
                    int controlId = sourceField.controlId;
                    // Sources other than controls 8 and 29 copy their first response value,
                    // unchanged, into the target's response keyed by the target's own collection
                    // id.
                    if (controlId != 8) {
                        if (controlId != 29) {
                            targetField.setResponse(String.valueOf(targetField.collectionId), sourceField.getFirstResponse().value);
                        } else {
                            FieldResponse keyValue2 = sourceField.getFirstResponse();
                            StateLocation stateLocation = null;
                            // A non-empty control 29 value is parsed as location JSON. A target
                            // with the same control gets the JSON text back; any other target gets
                            // the zip code, or the name when the zip code is empty. An empty
                            // source leaves stateLocation null, so the target gets an empty value.
                            // Malformed JSON throws out of this method.
                            if (keyValue2.value.length() > 0) {
                                JSONObject jSONObject = new JSONObject(keyValue2.value);
                                StateLocation stateLocation2 = new StateLocation();
                                stateLocation2.setId(jSONObject.optInt("ID"));
                                stateLocation2.setName(jSONObject.optString("Name"));
                                stateLocation2.setZipCode(jSONObject.optString("ZipCode"));
                                stateLocation2.setStateCode(jSONObject.optString("StateCode"));
                                stateLocation2.rawJson = jSONObject;
                                stateLocation = stateLocation2;
                            }
                            if (targetField.controlId == 29) {
                                targetField.setResponse(String.valueOf(targetField.collectionId), Extensions.orEmpty(stateLocation != null && stateLocation.rawJson != null ? stateLocation.rawJson.toString() : null));
                            } else {
                                targetField.setResponse(String.valueOf(targetField.collectionId), Extensions.orEmpty(Extensions.isNotNullOrEmpty(stateLocation != null ? stateLocation.getZipCode() : null) ? (stateLocation != null ? stateLocation.getZipCode() : null) : (stateLocation != null ? stateLocation.getName() : null)));
                            }
                        }
                    } else {
                        // An option source is parsed into its chosen items. An option target has
                        // its answers replaced by every choice, as display text plus raw JSON. Any
                        // other target gets the first choice's name, or an empty value when
                        // nothing is chosen.
                        ArrayList<ChoiceItem> choices = new ArrayList<>();
                        for (FieldResponse kv : sourceField.getResponses()) {
                            String json = kv.value;
                            if (Extensions.isNullOrEmpty(json)) json = "{}";
                            androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, choices);
                        }
                        if (targetField.controlId == 8) {
                            ArrayList<FieldResponse> responses = new ArrayList<>();
                            for (ChoiceItem choice : choices) {
                                responses.add(new FieldResponse(choice.displayText, Extensions.orEmpty(choice.rawJson != null ? choice.rawJson.toString() : null)));
                            }
                            targetField.getResponses().clear();
                            targetField.getResponses().addAll(responses);
                        } else {
                            ChoiceItem firstChoice = (ChoiceItem) kotlin.collections.CollectionsKt.firstOrNull(choices);
                            targetField.setResponse(String.valueOf(targetField.collectionId), getTemplateStateLabel(Extensions.orEmpty(firstChoice != null ? firstChoice.name : null)));
                        }
                    }
                    // Only the address row is redrawn here. onSelectionChanged passes false while
                    // it copies all pairs, and then redraws each address row itself.
                    if (notifyChange) {
                        RecyclerView.Adapter adapter = recyclerViewAdapter;
                        adapter.notifyItemChanged(addressIndex);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked errors such as a JSONException leave this method unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSelectionChanged(SmartFormField field, int position) {
        // Nothing happens unless the current rendering list contains a same-address toggle at a
        // valid position.
        if (sameAddressCheckId == -1 || sameAddressCheckPosition == -1 || sameAddressCheckPosition >= renderingItems.size()) {
            return;
        }
        int collectionId = field.collectionId;
        // Changing the toggle copies every pair when it reads yes. Then each address row is
        // enabled only when the toggle reads no, and each of those rows is redrawn.
        if (collectionId == sameAddressCheckId) {
            boolean isYes = isYesAnswer(field);
            if (isYes) {
                for (Map.Entry<Integer, Integer> entry : fieldIdPairs.keyToValueMap.entrySet()) {
                    updateBillingAddressField(entry.getKey(), entry.getValue(), false);
                }
            }
            for (Map.Entry<Integer, Integer> entry : billingAddressPositions.entrySet()) {
                int intValue = entry.getValue();
                if (intValue < renderingItems.size()) {
                    renderingItems.get(intValue).enabled = !isYes;
                    RecyclerView.Adapter adapter = recyclerViewAdapter;
                    adapter.notifyItemChanged(intValue);
                }
            }
            return;
        }
        // A billing field change re-evaluates the toggle. It becomes editable once every mandatory
        // billing field is filled, or while it already reads yes.
        if (billingFieldIds.contains(collectionId) && sameAddressCheckPosition < renderingItems.size()) {
            SmartFormField toggleField = renderingItems.get(sameAddressCheckPosition);
            boolean isSameAddress = isYesAnswer(toggleField);
            toggleField.enabled = isBillingAddressFilled() || isSameAddress;
            // An option field that is in both lists also records the child form id of its first
            // choice. That id picks the address lists and the pairs on the next rebuild of
            // template 262.
            if (field.controlId == 8 && billingAddressIds.contains(field.collectionId)) {
                ArrayList<ChoiceItem> choices = new ArrayList<>();
                for (FieldResponse kv : field.getResponses()) {
                    String json = kv.value;
                    if (Extensions.isNullOrEmpty(json)) json = "{}";
                    androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, choices);
                }
                ChoiceItem firstChoice = (ChoiceItem) kotlin.collections.CollectionsKt.firstOrNull(choices);
                if (firstChoice != null) {
                    dependantTemplateId = String.valueOf(firstChoice.childFormId);
                }
            }
            // While the toggle reads yes, the edited billing field is copied at once to its
            // address field. For example, with the pair 1219 to 1206, editing 1206 finds 1219 and
            // copies into it. A billing field with no pair passes -1, which has no position, so
            // nothing is copied.
            if (isSameAddress) {
                Integer addressFieldId = fieldIdPairs.valueToKeyMap.get(field.collectionId);
                updateBillingAddressField(addressFieldId != null ? addressFieldId : -1, field.collectionId, true);
            }
            RecyclerView.Adapter adapter2 = recyclerViewAdapter;
            adapter2.notifyItemChanged(sameAddressCheckPosition);
        }
    }

    /**
     * Returns true when every mandatory billing field that has a recorded, in-range position holds
     * an answer. Optional fields and fields without a position are ignored, and an empty billing
     * list returns true.
     */
    public final boolean isBillingAddressFilled() {
        try {
            for (Integer collectionId : billingFieldIds) {
                int collectionId2 = collectionId;
                if (billingFieldPositions.containsKey(collectionId2)) {
                    int index = -1;
                    if (billingFieldPositions.get(collectionId2) != null) {
                        index = billingFieldPositions.get(collectionId2);
                    }
                    if (index != -1 && index < renderingItems.size()) {
                        SmartFormField billingItem = renderingItems.get(index);
                        if (billingItem.mandatory) {
                            int controlId = billingItem.controlId;
                            // An option field needs at least one parsed choice. A control 29 field
                            // needs a non-empty value that parses as JSON, and bad JSON throws.
                            // Any other field needs a non-empty first value.
                            if (controlId == 8) {
                                ArrayList<ChoiceItem> choices = new ArrayList<>();
                                for (FieldResponse kv : billingItem.getResponses()) {
                                    String json = kv.value;
                                    if (Extensions.isNullOrEmpty(json)) {
                                        json = "{}";
                                    }
                                    androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, choices);
                                }
                                if (choices.isEmpty()) {
                                    return false;
                                }
                            } else if (controlId != 29) {
                                FieldResponse keyValue2 = billingItem.getFirstResponse();
                                if (!Extensions.isNotNullOrEmpty(keyValue2.value)) {
                                    return false;
                                }
                            } else {
                                FieldResponse keyValue2 = billingItem.getFirstResponse();
                                StateLocation stateLocation = null;
                                if (keyValue2.value.length() > 0) {
                                    JSONObject jSONObject = new JSONObject(keyValue2.value);
                                    StateLocation stateLocation2 = new StateLocation();
                                    stateLocation2.setId(jSONObject.optInt("ID"));
                                    stateLocation2.setName(jSONObject.optString("Name"));
                                    stateLocation2.setZipCode(jSONObject.optString("ZipCode"));
                                    stateLocation2.setStateCode(jSONObject.optString("StateCode"));
                                    stateLocation2.rawJson = jSONObject;
                                    stateLocation = stateLocation2;
                                }
                                if (stateLocation == null) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Control 8 reads yes when the display text of its first chosen item equals Yes, ignoring
     * case. Control 23 reads yes only when its first value is exactly "1". Every other control
     * reads no.
     */
    public final boolean isYesAnswer(SmartFormField field) {
        switch (field.controlId) {
            case 8: {
                ArrayList<ChoiceItem> choices = new ArrayList<>();
                for (FieldResponse kv : field.getResponses()) {
                    String json = kv.value;
                    if (Extensions.isNullOrEmpty(json)) {
                        json = "{}";
                    }
                    androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, choices);
                }
                ChoiceItem firstChoice = (ChoiceItem) kotlin.collections.CollectionsKt.firstOrNull(choices);
                return kotlin.text.StringsKt.equals(Extensions.orEmpty(firstChoice != null ? firstChoice.displayText : null), "Yes", true);
            }
            case 23: {
                FieldResponse keyValue2 = field.getFirstResponse();
                return Objects.equals(keyValue2.value, "1");
            }
            default:
                return false;
        }
    }

    /**
     * Writes prefill answers into the fields. Answers are grouped by position, and the position is
     * matched against each field's collection id. For example, answers at 12, 12 and 40 become
     * {12: [a, b], 40: [c]}, and field 12 receives a and then b.
     */
    public final void applyAnswers(ArrayList<ItemState> answers) {
        LinkedHashMap<Integer, List<ItemState>> answerMap = new LinkedHashMap<>();
        for (ItemState answer : answers) {
            Integer fieldId = answer.position;
            List<ItemState> list = answerMap.get(fieldId);
            if (list == null) {
                list = new ArrayList<>();
                answerMap.put(fieldId, list);
            }
            list.add(answer);
        }
        for (ItemList smartForm : smartForms) {
            for (SmartFormField field : smartForm.items) {
                // Disabled fields are skipped and never receive prefill answers.
                if (!(field.fieldData != null && field.fieldData.enabled)) {
                    continue;
                }
                // Fields other than the ConnectMe subject take their answers directly
                List<ItemState> fieldAnswers = answerMap.get(field.collectionId);
                if (fieldAnswers != null) {
                    FormField fieldTemplate = field.fieldData;
                    String labelKey;
                    boolean canApplyAnswers = fieldTemplate != null && (labelKey = fieldTemplate.labelMLKey) != null
                            && !kotlin.text.StringsKt.contains(labelKey, "ML_ConnectMe_TxtSubject", false);
                    if (canApplyAnswers) {
                        for (ItemState answer : fieldAnswers) {
                            applyAnswerToField(field, answer);
                        }
                        continue;
                    }
                }
                // The ConnectMe subject is built from the reason text and the account number
                FormField subjectTemplate = field.fieldData;
                String subjectKey;
                boolean isSubjectField = subjectTemplate != null && (subjectKey = subjectTemplate.labelMLKey) != null
                        && kotlin.text.StringsKt.contains(subjectKey, "ML_ConnectMe_TxtSubject", false);
                // Only when logged in does the subject field get text of the form reason, " - ",
                // account number, and then its template is disabled. This happens whether or not
                // an answer exists for the field, and is skipped when the field already took
                // answers directly.
                if (isSubjectField && SessionManager.isLoggedIn()) {
                    InputFieldBuilder b = toolbarBuilder;
                    AccountInfo account = SessionManager.accountInfo;
                    String subjectText = (b != null ? b.getText() : null) + " - " + (account != null ? account.getUtilityAccountNumberValue() : null);
                    field.setResponse(String.valueOf(field.collectionId), subjectText);
                    FormField template = field.fieldData;
                    if (template == null) continue;
                    template.enabled = false;
                }
            }
        }
        // Each child template field takes only the first answer whose position matches its
        // collection id, unlike parent fields, which take all matching answers.
        for (ArrayList<SmartFormField> formFields : childFormTemplates.values()) {
            for (SmartFormField field : formFields) {
                if (!(field.fieldData != null && field.fieldData.enabled)) {
                    continue;
                }
                ItemState matched = null;
                for (ItemState answer : answers) {
                    if (answer.position == field.collectionId) {
                        matched = answer;
                        break;
                    }
                }
                if (matched != null) {
                    applyAnswerToField(field, matched);
                }
            }
        }
    }

    /**
     * Writes one prefill answer into a field according to its control type. A checkbox (7) is
     * normalised to "1"/"0". An album (6) adds each distinct non-empty answer to its own list.
     */
    public final void applyAnswerToField(SmartFormField field, ItemState answer) {
        try {
            switch (field.controlId) {
                case 1:
                case 2:
                case 3:
                case 11:
                    // The text controls 1, 2, 3 and 11, control 5 and control 23 all store the
                    // answer label as the single response.
                    field.setResponse(String.valueOf(field.collectionId), answer.label);
                    break;
                case 5:
                    field.setResponse(String.valueOf(field.collectionId), answer.label);
                    break;
                case 6: {
                    ArrayList<FieldResponse> albumAnswers = new ArrayList<>();
                    for (FieldResponse kv : field.getResponses()) {
                        // Existing non-empty values are kept except one equal to the new label.
                        // The label is then appended, so it appears once and at the end.
                        if (Extensions.isNotNullOrEmpty(kv.value) && !Objects.equals(kv.value, answer.label)) {
                            albumAnswers.add(kv);
                        }
                    }
                    albumAnswers.add(new FieldResponse(String.valueOf(field.collectionId), answer.label));
                    field.setResponses(albumAnswers);
                    break;
                }
                case 7: {
                    // A label that does not read as a boolean falls back to false and is stored as
                    // "0".
                    boolean toggleValue = Extensions.toBooleanOrDefault(answer.label, false, 1);
                    field.setResponse(String.valueOf(field.collectionId), toggleValue ? "1" : "0");
                    break;
                }
                case 8: {
                    FormField template = field.fieldData;
                    // A State option field stores the label as one answer whose JSON holds only
                    // Name. Other option fields split the label on commas and keep each part that
                    // matches an item's display text, ignoring case. For example, "Gas,water"
                    // against items Gas and Water yields both, while "Gas, Water" misses the
                    // second part because of its leading space.
                    if (Objects.equals(template != null ? template.category : null, "State")) {
                        String stateName = answer.label;
                        JSONObject jSONObject = new JSONObject();
                        ArrayList<FieldResponse> responses = new ArrayList<>();
                        jSONObject.put("Name", stateName);
                        responses.add(new FieldResponse(stateName, Extensions.orEmpty(jSONObject.toString())));
                        field.getResponses().clear();
                        field.getResponses().addAll(responses);
                    } else {
                        List<String> answerItems = kotlin.text.StringsKt.split(answer.label, new String[]{","}, false, 0);
                        FormField template2 = field.fieldData;
                        Iterable<ChoiceItem> mapData = template2 != null ? template2.itemList : null;
                        ArrayList<FieldResponse> responses2 = new ArrayList<>();
                        for (String label : answerItems) {
                            ChoiceItem matchedChoice = null;
                            if (mapData != null) {
                                for (ChoiceItem choice : mapData) {
                                    if (kotlin.text.StringsKt.equals(choice.displayText, label, true)) {
                                        matchedChoice = choice;
                                        break;
                                    }
                                }
                            }
                            if (matchedChoice != null) {
                                responses2.add(new FieldResponse(matchedChoice.displayText, Extensions.orEmpty(matchedChoice.rawJson != null ? matchedChoice.rawJson.toString() : null)));
                            }
                        }
                        field.getResponses().clear();
                        field.getResponses().addAll(responses2);
                    }
                    break;
                }
                case 23:
                    field.setResponse(String.valueOf(field.collectionId), answer.label);
                    break;
                case 29: {
                    FormField template3 = field.fieldData;
                    // A State control 29 field gets JSON with Name, an empty StateCode and ID 1,
                    // or ID -1 when the label is empty. Any other control 29 field stores the
                    // label as text.
                    if (Objects.equals(template3 != null ? template3.category : null, "State")) {
                        String stateName = answer.label;
                        JSONObject jSONObject = new JSONObject();
                        ArrayList<FieldResponse> responses3 = new ArrayList<>();
                        jSONObject.put("Name", stateName);
                        jSONObject.put("StateCode", "");
                        jSONObject.put("ID", !Extensions.isNotNullOrEmpty(stateName) ? -1 : 1);
                        responses3.add(new FieldResponse(stateName, Extensions.orEmpty(jSONObject.toString())));
                        field.getResponses().clear();
                        field.getResponses().addAll(responses3);
                    } else {
                        field.setResponse(String.valueOf(field.collectionId), answer.label);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // =========================================================================
    // Smart Form Builder
    // =========================================================================

    public static ArrayList flattenFormFields(DynamicFormFragment fragment, ArrayList list, boolean includeAll, int mask) {
        // Bit 2 of mask forces includeAll to false. Every call in this class passes 2, so fields
        // of controls that are not listed below are always dropped.
        if ((mask & 2) != 0) {
            includeAll = false;
        }
        ArrayList result = new ArrayList<>();
        for (SmartFormField field : (ArrayList<SmartFormField>) list) {
            int controlId = field.controlId;
            // Controls 1, 2, 3, 5, 6, 7, 11, 15, 19, 23 and 25 to 29 are always kept. Control 8 is
            // kept together with the fields of the child forms its choices open. Any other control
            // is kept only when includeAll holds.
            if (controlId != 1 && controlId != 2 && controlId != 3 && controlId != 5 && controlId != 6 && controlId != 7) {
                if (controlId == 8) {
                    result.add(field);
                    ArrayList<ChoiceItem> choices = new ArrayList<>();
                    for (FieldResponse kv : field.getResponses()) {
                        String json = kv.value;
                        if (Extensions.isNullOrEmpty(json)) {
                            json = "{}";
                        }
                        androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, choices);
                    }
                    ArrayList<ChoiceItem> selected = new ArrayList<>();
                    for (ChoiceItem choice : choices) {
                        if (Extensions.isNotNullOrEmpty(choice.displayText)) {
                            selected.add(choice);
                        }
                    }
                    // For each chosen item that has a child form, each field of every other
                    // fetched child template has its response set again from its own first value.
                    // The chosen template's fields are then flattened in right after the option
                    // field, so an option choosing child 12 yields [option, fields of 12]. A child
                    // that has not been fetched adds nothing.
                    for (ChoiceItem choice : selected) {
                        if (choice.childFormId > 0) {
                            // Reset the fields of the child forms that are not selected
                            for (Map.Entry<String, ArrayList<SmartFormField>> entry : fragment.childFormTemplates.entrySet()) {
                                if (!Objects.equals(entry.getKey(), String.valueOf(choice.childFormId))) {
                                    for (SmartFormField childField : entry.getValue()) {
                                        childField.setResponse(String.valueOf(childField.collectionId), childField.getFirstResponse().value);
                                    }
                                }
                            }
                            ArrayList<SmartFormField> childFields = fragment.childFormTemplates.get(String.valueOf(choice.childFormId));
                            if (childFields != null) {
                                result.addAll(flattenFormFields(fragment, childFields, false, 2));
                            }
                        }
                    }
                    continue;
                }
                if (controlId != 11 && controlId != 15 && controlId != 19 && controlId != 23) {
                    switch (controlId) {
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                            break;
                        default:
                            if (includeAll) {
                                result.add(field);
                            }
                            continue;
                    }
                }
            }
            result.add(field);
        }
        return result;
    }

    /**
     * Rebuilds everything shown from the first parent form: the buttons, the flattened fields, the
     * row models and the billing positions, then redraws the whole list. smartForms must hold at
     * least one form, or get(0) throws.
     */
    public final void buildRenderingItems() {
        updateButtons();
        ItemList firstForm = smartForms.get(0);
        renderingItems.clear();
        renderingItems.addAll(flattenFormFields(this, firstForm.items, false, 2));
        displayItems.clear();
        for (SmartFormField item : renderingItems) {
            // Every field is editable on step 0 and read-only on any later step, before the
            // billing logic below adjusts the toggle and address rows.
            item.enabled = wizardStep == 0;
            switch (item.controlId) {
                case 1:
                case 2:
                    displayItems.add(new InputCell.InputModule.InputModuleData(item));
                    break;
                case 3:
                    displayItems.add(new CalendarFieldDelegate.CalendarModule.ModuleData(item));
                    break;
                case 5:
                    displayItems.add(new AttachmentItemDelegate.AttachmentViews.ModuleData(item));
                    break;
                case 6: {
                    ArrayList<ListItem> items2 = displayItems;
                    FragmentActivity activity = requireActivity();
                    items2.add(new AttachmentDelegate.AttachmentModule.ModuleData(item, activity));
                    break;
                }
                case 7:
                    displayItems.add(new YesNoRadioCell.YesNoModule.YesNoModuleData(item));
                    break;
                case 8:
                    displayItems.add(new OptionChooserAdapter.OptionChooserModule.ModuleData(item));
                    break;
                case 11:
                    displayItems.add(new TextInputDelegate.TextInputModule.TextInputModuleData(item));
                    break;
                case 15:
                    displayItems.add(new LabelDelegate.LabelModule.ModuleData(item, false));
                    break;
                case 23:
                    displayItems.add(new CheckBoxFieldDelegate.CheckBoxModule.ModuleData(item));
                    break;
                case 25:
                    displayItems.add(new HyperlinkCell.HyperlinkModule.HyperlinkModuleData(item));
                    break;
                case 26:
                    displayItems.add(new HyperlinkDelegate.HyperlinkModule.HyperlinkModuleData(item));
                    break;
                case 29:
                    displayItems.add(new DynamicFormAdapterDelegate.Model.Item(item));
                    break;
                // Controls 19, 27 and 28 pass flattening but get no row here, so from such a field
                // onward an index into renderingItems no longer names the row at the same adapter
                // position.
                default:
                    break;
            }
        }
        // Build billing address auto-fill data
        billingFieldPositions.clear();
        billingAddressPositions.clear();
        fieldIdPairs.keyToValueMap.clear();
        fieldIdPairs.valueToKeyMap.clear();
        billingFieldIds.clear();
        billingAddressIds.clear();
        // Template 309 uses toggle id 2345 and every other template uses 1211. Templates other
        // than 309 and 262 get empty billing and address lists and no pairs, so a toggle found
        // there is simply enabled.
        int sameAddressCode = 1211;
        if (Objects.equals(templateId, "309")) {
            sameAddressCode = 2345;
        }
        sameAddressCheckId = sameAddressCode;
        String dependantId = dependantTemplateId;
        // For template 262 the billing list is the same whatever the dependant id is. Only the
        // address list changes, taking its 391 variant when the dependant id is 391.
        billingFieldIds.addAll(Objects.equals(templateId, "309") ? RequestStatusCodes.BILLING_FIELDS_309
                : Objects.equals(templateId, "262") ? Objects.equals(dependantId, "392") ? RequestStatusCodes.BILLING_FIELDS_262
                : Objects.equals(dependantId, "391") ? RequestStatusCodes.BILLING_FIELDS_262 : RequestStatusCodes.BILLING_FIELDS_262
                : new ArrayList());
        billingAddressIds.addAll(Objects.equals(templateId, "309") ? RequestStatusCodes.ADDRESS_FIELDS_309
                : Objects.equals(templateId, "262") ? Objects.equals(dependantId, "392") ? RequestStatusCodes.ADDRESS_FIELDS_262
                : Objects.equals(dependantId, "391") ? RequestStatusCodes.ADDRESS_FIELDS_262_391 : RequestStatusCodes.ADDRESS_FIELDS_262
                : new ArrayList());
        BiMap<Integer, Integer> pairs;
        if (Objects.equals(templateId, "309")) {
            pairs = new BiMap<>();
            pairs.put(PairMapper.addPair(1779, pairs,
                    PairMapper.addPair(2581, pairs,
                    PairMapper.addPair(1777, pairs, PairMapper.addPair(1776, pairs, PairMapper.addPair(1775, pairs, 1789, 1791), 1790), 2582), 1792), 1794),
                    1781);
        } else if (Objects.equals(templateId, "262")) {
            pairs = new BiMap<>();
            boolean isDependant391 = Objects.equals(dependantId, "391");
            Integer integer = 1208;
            Integer integer1 = 2568;
            Integer integer2 = 2598;
            Integer integer3 = 1218;
            Integer integer4 = 1206;
            Integer integer5 = 1219;
            // For dependant 391 only three pairs are made: 1219 to 1206, 1218 to 2598 and 2568 to
            // 1208. The other branch adds further pairs through PairMapper around the same 1219,
            // 1218 and 2568 entries.
            if (isDependant391) {
                pairs.put(integer5, integer4);
                pairs.put(integer3, integer2);
                pairs.put(integer1, integer);
            } else {
                pairs.put(integer5, integer4);
                pairs.put(PairMapper.addPair(1205, pairs, PairMapper.addPair(1203, pairs, PairMapper.addPair(1202, pairs, 2602, 2603), 2606), 2605), 1204);
                pairs.put(integer3, integer2);
                pairs.put(integer1, integer);
            }
        } else {
            pairs = new BiMap<>();
        }
        // Copying every pair into both maps of fieldIdPairs keeps the reverse lookup in step with
        // the forward one.
        for (Map.Entry<Integer, Integer> entry : pairs.keyToValueMap.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            fieldIdPairs.keyToValueMap.put(key, value);
            fieldIdPairs.valueToKeyMap.put(value, key);
        }
        // Positions are recorded in a single pass, and a field is classed as billing before
        // address, and address before toggle.
        int index = 0;
        for (SmartFormField field2 : renderingItems) {
            int i = index;
            index = i + 1;
            if (billingFieldIds.contains(field2.collectionId)) {
                billingFieldPositions.put(field2.collectionId, i);
            } else if (billingAddressIds.contains(field2.collectionId)) {
                billingAddressPositions.put(field2.collectionId, i);
            } else if (field2.collectionId == sameAddressCheckId) {
                sameAddressCheckPosition = i;
            }
        }
        // The starting state follows the same rules as onSelectionChanged. The toggle is editable
        // once billing is filled or while it reads yes, and address fields are locked while it
        // reads yes.
        if (sameAddressCheckPosition != -1 && sameAddressCheckPosition < renderingItems.size()) {
            SmartFormField toggleField = renderingItems.get(sameAddressCheckPosition);
            boolean isSameAddress = isYesAnswer(toggleField);
            toggleField.enabled = isBillingAddressFilled() || isSameAddress;
            for (Map.Entry<Integer, Integer> entry : billingAddressPositions.entrySet()) {
                int intValue = entry.getValue();
                if (intValue < renderingItems.size()) {
                    renderingItems.get(intValue).enabled = !isSameAddress;
                }
            }
        }
        RecyclerView.Adapter adapter = recyclerViewAdapter;
        // A full redraw, because rows may have been added, removed or reordered.
        adapter.notifyDataSetChanged();
    }

    // =========================================================================
    // API Event Dispatch
    // =========================================================================

    public final void handleApiEvent(String eventId) {
        // Maps a request tag back to the method that sends that kind of request, so calling it
        // repeats that action; a null or unknown tag does nothing. Every save and submit tag goes
        // through uploadAttachmentsAndSubmit, which picks the endpoint again from moduleId and
        // isSaveMode.
        if (eventId != null) {
            switch (eventId) {
                case "GET_TEMPLATE_RESPONSE":
                    loadTemplateResponse();
                    return;
                case "GET_ABOUT_MY_HOME_TEMPLATE":
                    loadAboutMyHomeTemplate();
                    return;
                case "GET_SERVICE_TOPIC":
                case "GET_CONNECT_ME_TOPIC":
                    loadServiceTopic();
                    return;
                case "SAVE_TEMPLATE_RESPONSE":
                    saveAboutMyHome();
                    return;
                case "SAVE_CONNECT_ME_REQUEST":
                case "SAVE_SERVICE_REQUEST":
                case "SUBMIT_SERVICE_REQUEST":
                case "SUBMIT_CONNECT_ME_REQUEST":
                    uploadAttachmentsAndSubmit();
                    return;
                case "GET_CHILD_FORM_TEMPLATE":
                    renderForm();
                    return;
                default:
                    return;
            }
        }
    }

    // =========================================================================
    // Form Submission
    // =========================================================================

    public final HashMap<String, Object> buildContactUsParams(FormRequest formData) {
        // Builds the ConnectMe parameters from the collected form data plus session, account and
        // preference state. Each caller adds the response XML afterwards.
        HashMap<String, Object> params = new HashMap<>();
        params.put("SaveId", savedFormId);
        // IsUpdate is 1 for any non-empty saved form id, so "0" still gives 1.
        params.put("IsUpdate", !Extensions.isNullOrEmpty(savedFormId) ? 1 : 0);
        params.put("TopicId", topicId);
        params.put("Subject", Extensions.isNotNullOrEmpty(formData.subject) ? formData.subject : templateName);
        // The e-mail comes from the form when it is set, and otherwise from the logged-in profile.
        // Before login the form's empty value is sent as it is.
        if (Extensions.isNullOrEmpty(formData.email)) {
            if (SessionManager.isLoggedIn()) {
                UserProfile userProfile = SessionManager.getUserProfile();
                params.put("FromEMail", Extensions.orEmpty(userProfile != null ? userProfile.email : null));
            } else {
                params.put("FromEMail", formData.email);
            }
        } else {
            params.put("FromEMail", formData.email);
        }
        String messageBody = formData.messageBody;
        // A null or blank body is sent as an empty string.
        params.put("MessageBody", messageBody == null || kotlin.text.StringsKt.isBlank(messageBody) ? "" : formData.messageBody);
        params.put("Longitude", String.valueOf(0.0));
        params.put("Latitude", String.valueOf(0.0));
        if (Extensions.isNotNullOrEmpty(formData.accountNumber)) {
            params.put("UtilityAccountNumber", formData.accountNumber);
        } else if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.accountInfo;
            params.put("UtilityAccountNumber", Extensions.orEmpty(account != null ? account.getUtilityAccountNumberValue() : null));
        }
        params.put("IsShow", Boolean.FALSE);
        params.put("Reason", templateName);
        params.put("UtilityId", "0");
        params.put("IsBillingQuery", "0");
        params.put("TemplateTypeId", templateId);
        params.put("CustomerName", formData.customerName);
        params.put("IsRequestForSubmit", Boolean.TRUE);
        // The time offset comes from a task run on a one-off executor, and this thread blocks
        // until it finishes. If the wait fails, the error is logged and Offset falls back to 0
        // through the null result.
        FetchTask task = new FetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        AppConfig utilityInfo = (AppConfig) result;
        params.put("Offset", Extensions.toIntOrDefault(utilityInfo != null ? utilityInfo.getTimeOffset() : null, 0, 1));
        params.put("PromotionId", promotionId);
        // IsDrMode is 1 only for topic type "3" or "4"; for example "2" gives 0.
        params.put("IsDrMode", Objects.equals(topicType, "3") || Objects.equals(topicType, "4") ? 1 : 0);
        if (SessionManager.isLoggedIn()) {
            UserProfile userProfile = SessionManager.userProfile;
            params.put("SessionCode", Extensions.orEmpty(userProfile != null ? userProfile.sessionCode : null));
            UserProfile userProfile2 = SessionManager.userProfile;
            params.put("UserID", Extensions.orEmpty(userProfile2 != null ? userProfile2.userId : null));
        }
        AccountInfo account = SessionManager.accountInfo;
        params.put("AccountNumber", Extensions.toLongOrDefault(account != null ? account.getAccountNumber() : null, 0L, 1));
        params.put("UserSignature", "");
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // IsPreLogin is the inverse of the current login state, whatever the isPreLogin field
        // holds.
        params.put("IsPreLogin", !SessionManager.isLoggedIn());
        params.put("IsMobile", Boolean.TRUE);
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        return params;
    }

    /**
     * Serialises all answers as a TemplateResponse. One parent Template with IsParent 1 holds
     * every non-child field, followed by one Template with IsParent 0 per child template type id.
     * Values pass through HTML encoding. Child templates come out in HashMap order, not in display
     * order.
     */
    public final String buildResponseXml() {
        HashMap<Integer, ArrayList<SmartFormField>> childTemplateSet = new HashMap<>();
        StringBuilder builder = androidx.activity.result.OutlinedHelpers.builderOf("<TemplateResponse>", "<Template>", "<TemplateTypeID>");
        androidx.activity.result.OutlinedHelpers.appendAll(builder, templateId, "</TemplateTypeID>", "<IsParent>1</IsParent>", "<ResponseDetail>");
        for (SmartFormField field : renderingItems) {
            // Child fields are only grouped here; they are written after the parent template
            // closes.
            if (field.child) {
                ArrayList<SmartFormField> list = childTemplateSet.get(field.templateTypeId);
                if (list == null) {
                    list = new ArrayList<>(0);
                }
                list.add(field);
                childTemplateSet.put(field.templateTypeId, list);
            } else if (field.controlId != 6) {
                String value = field.getFirstResponse().value;
                Map<String, AttachmentInfo> attachments = attachmentMap;
                // For a single-attachment field (control 5) the value is replaced by the
                // attachment map contents. A non-blank upload response wins over the local path.
                // Only entries coded with this field's collection id are used. When the loop
                // finishes, value holds whatever the last such entry produced, or "" if that entry
                // had neither.
                if (attachments != null && !attachments.isEmpty() && field.controlId == 5) {
                    for (Map.Entry<String, AttachmentInfo> entry : attachmentMap.entrySet()) {
                        String key = entry.getKey();
                        AttachmentInfo info = attachmentMap.get(key);
                        if (info == null || !Objects.equals(info.code, field.collectionId)) {
                            continue;
                        }
                        String response = info != null ? info.response : null;
                        // Every matching attachment entry must have a non-null response here, or this
                        // throws. uploadAttachments is what fills response, and it treats an empty
                        // response as still pending.
                        Objects.requireNonNull(response);
                        if (kotlin.text.StringsKt.isBlank(response)) {
                            AttachmentInfo info2 = attachmentMap.get(key);
                            if (info2 != null) {
                                value = info2.path;
                                if (value != null) {
                                    continue;
                                }
                            }
                        } else {
                            AttachmentInfo info2 = attachmentMap.get(key);
                            if (info2 != null) {
                                value = info2.response;
                                if (value != null) {
                                    continue;
                                }
                            }
                        }
                        value = "";
                    }
                }
                builder.append("<Response>");
                builder.append("<TCollectionID>");
                builder.append(field.collectionId);
                builder.append("</TCollectionID>");
                builder.append("<TCollectionValue>");
                builder.append(escapeXml(value));
                builder.append("</TCollectionValue>");
                builder.append("</Response>");
            } else {
                // An album field (control 6) in the parent template writes one Response element
                // per attachment map entry coded with this field's collection id. The field's own
                // response list is not used here.
                for (Map.Entry<String, AttachmentInfo> entry : attachmentMap.entrySet()) {
                    String key = entry.getKey();
                    if (entry.getValue() == null || !Objects.equals(entry.getValue().code, field.collectionId)) {
                        continue;
                    }
                    builder.append("<Response>");
                    builder.append("<TCollectionID>");
                    builder.append(field.collectionId);
                    builder.append("</TCollectionID>");
                    builder.append("<TCollectionValue>");
                    AttachmentInfo info = attachmentMap.get(key);
                    String response = info != null ? info.response : null;
                    // attachmentMap must exist here. collectFormRequest creates it whenever
                    // renderingItems holds a control 6 field, so collectFormRequest has to run
                    // before this method.
                    Objects.requireNonNull(response);
                    if (kotlin.text.StringsKt.isBlank(response)) {
                        AttachmentInfo info2 = attachmentMap.get(key);
                        builder.append(escapeXml(info2 != null ? info2.path : null));
                    } else {
                        AttachmentInfo info2 = attachmentMap.get(key);
                        builder.append(escapeXml(info2 != null ? info2.response : null));
                    }
                    builder.append("</TCollectionValue>");
                    builder.append("</Response>");
                }
            }
        }
        builder.append("</ResponseDetail>");
        builder.append("</Template>");
        if (!childTemplateSet.isEmpty()) {
            for (Map.Entry<Integer, ArrayList<SmartFormField>> entry : childTemplateSet.entrySet()) {
                int childTemplateTypeId = ((Number) entry.getKey()).intValue();
                ArrayList<SmartFormField> childFields = entry.getValue();
                builder.append("<Template>");
                builder.append("<TemplateTypeID>");
                builder.append(childTemplateTypeId);
                builder.append("</TemplateTypeID>");
                builder.append("<IsParent>0</IsParent>");
                builder.append("<ResponseDetail>");
                // Child fields write their stored values directly. A control 6 child field writes
                // one Response per stored value and does not read attachmentMap.
                for (SmartFormField field : childFields) {
                    if (field.controlId != 6) {
                        String value = field.getFirstResponse().value;
                        builder.append("<Response>");
                        builder.append("<TCollectionID>");
                        builder.append(field.collectionId);
                        builder.append("</TCollectionID>");
                        builder.append("<TCollectionValue>");
                        builder.append(escapeXml(value));
                        builder.append("</TCollectionValue>");
                        builder.append("</Response>");
                    } else {
                        ArrayList<FieldResponse> list = field.getResponses();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            builder.append("<Response>");
                            builder.append("<TCollectionID>");
                            builder.append(field.collectionId);
                            builder.append("</TCollectionID>");
                            builder.append("<TCollectionValue>");
                            builder.append(escapeXml(list.get(i).value));
                            builder.append("</TCollectionValue>");
                            builder.append("</Response>");
                        }
                    }
                }
                builder.append("</ResponseDetail>");
                builder.append("</Template>");
            }
        }
        return builder.append("</TemplateResponse>").toString();
    }

    /**
     * Service parameters differ from the ConnectMe ones. SaveId is sent only when present, ZipCode
     * and City come from the account, AccountNumber is sent as text and only when logged in, and
     * there is no Offset, TopicId or IsDrMode.
     */
    public final HashMap<String, Object> buildServiceRequestParams(FormRequest formData) {
        HashMap<String, Object> params = new HashMap<>();
        if (Extensions.isNotNullOrEmpty(savedFormId)) {
            params.put("SaveId", savedFormId);
        }
        params.put("Subject", Extensions.isNotNullOrEmpty(formData.subject) ? formData.subject : templateName);
        if (Extensions.isNullOrEmpty(formData.email)) {
            if (SessionManager.isLoggedIn()) {
                UserProfile userProfile = SessionManager.getUserProfile();
                params.put("FromEMail", Extensions.orEmpty(userProfile != null ? userProfile.email : null));
            } else {
                params.put("FromEMail", formData.email);
            }
        } else {
            params.put("FromEMail", formData.email);
        }
        AccountInfo account = SessionManager.accountInfo;
        params.put("ZipCode", Extensions.orEmpty(account != null ? account.getZipCode() : null));
        AccountInfo account2 = SessionManager.accountInfo;
        params.put("City", Extensions.orEmpty(account2 != null ? account2.getCityName() : null));
        String messageBody = formData.messageBody;
        params.put("MessageBody", messageBody == null || kotlin.text.StringsKt.isBlank(messageBody) ? "" : formData.messageBody);
        params.put("Longitude", String.valueOf(0.0));
        params.put("Latitude", String.valueOf(0.0));
        if (Extensions.isNotNullOrEmpty(formData.accountNumber)) {
            params.put("UtilityAccountNumber", formData.accountNumber);
        } else if (SessionManager.isLoggedIn()) {
            AccountInfo account3 = SessionManager.accountInfo;
            params.put("UtilityAccountNumber", Extensions.orEmpty(account3 != null ? account3.getUtilityAccountNumberValue() : null));
        }
        params.put("IsShow", "0");
        params.put("Reason", templateName);
        params.put("UtilityId", "0");
        params.put("TemplateTypeId", templateId);
        params.put("PlaceHolderID", "3");
        params.put("CustomerName", formData.customerName);
        if (SessionManager.isLoggedIn()) {
            UserProfile userProfile = SessionManager.userProfile;
            params.put("SessionCode", Extensions.orEmpty(userProfile != null ? userProfile.sessionCode : null));
            UserProfile userProfile2 = SessionManager.userProfile;
            params.put("UserID", Extensions.orEmpty(userProfile2 != null ? userProfile2.userId : null));
            AccountInfo account3 = SessionManager.accountInfo;
            params.put("AccountNumber", Extensions.orEmpty(account3 != null ? account3.getAccountNumber() : null));
        }
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("IsPreLogin", !SessionManager.isLoggedIn());
        return params;
    }

    /**
     * Gathers the header values the endpoints need from fields that carry a mapping key, and
     * records attachment paths from control 5 and 6 fields. A later field with the same key
     * overwrites an earlier one.
     */
    public final FormRequest collectFormRequest() {
        FormRequest request = new FormRequest();
        Iterator<SmartFormField> iterator = renderingItems.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            SmartFormField field = iterator.next();
            FormField template = field.fieldData;
            if (Extensions.isNotNullOrEmpty(template != null ? template.mappingKey : null)) {
                FormField template2 = field.fieldData;
                String mappingKey = template2 != null ? template2.mappingKey : null;
                if (mappingKey != null) {
                    switch (mappingKey) {
                        case "Comment":
                            request.messageBody = field.getFirstResponse().value;
                            break;
                        case "Subject":
                            request.subject = field.getFirstResponse().value;
                            break;
                        case "UserName":
                            request.customerName = field.getFirstResponse().value;
                            break;
                        case "Email":
                            request.email = field.getFirstResponse().value;
                            break;
                        case "Account":
                            request.accountNumber = field.getFirstResponse().value;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                FormField template2 = field.fieldData;
                // A field without a mapping key supplies the message body when its category is
                // Comments, or when it is Additional%20Comments and its control is 11.
                if (!Objects.equals(template2 != null ? template2.category : null, "Comments")) {
                    FormField template3 = field.fieldData;
                    if (Objects.equals(template3 != null ? template3.category : null, "Additional%20Comments") && field.controlId == 11) {
                        request.messageBody = field.getFirstResponse().value;
                    }
                } else {
                    request.messageBody = field.getFirstResponse().value;
                }
            }
            // A control 5 field with a value adds one entry keyed by its position, for example
            // "3". The map is not cleared first, so entries from an earlier call stay in it.
            if (field.controlId == 5) {
                if (attachmentMap == null) {
                    attachmentMap = new HashMap<>();
                }
                if (!TextUtils.isEmpty(field.getFirstResponse().value)) {
                    AttachmentInfo info = new AttachmentInfo(0, null, null, 7);
                    info.path = field.getFirstResponse().value;
                    info.code = field.collectionId;
                    attachmentMap.put("" + position, info);
                }
            }
            if (field.controlId == 6) {
                if (attachmentMap == null) {
                    attachmentMap = new HashMap<>();
                }
                int size = field.getResponses().size();
                for (int i = 0; i < size; i++) {
                    if (Extensions.isNotNullOrEmpty(field.getResponses().get(i).value)) {
                        AttachmentInfo info = new AttachmentInfo(0, null, null, 7);
                        info.path = field.getResponses().get(i).value;
                        info.code = field.collectionId;
                        // Album keys join the position, the response index and "6" as text, so
                        // position 4 with index 1 gives "416".
                        attachmentMap.put("" + position + i + "6", info);
                    }
                }
            }
            position++;
        }
        return request;
    }

    /**
     * Returns the index of the first field that fails, or -1 when all pass. A mandatory control 23
     * field must hold "1" in any case, and on failure the template's error message, or a generic
     * one, is shown in a dialog. Controls 1, 2, 3, 8, 11 and 29 are checked by the field's own
     * validate call; other controls always pass.
     */
    public final int findInvalidFieldIndex(ArrayList<SmartFormField> renderingItems) {
        Iterator<SmartFormField> iterator = renderingItems.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            SmartFormField field = iterator.next();
            FormField template = field.fieldData;
            // The category and index of each field are logged only when logging is enabled.
            String msg = new StringBuilder().append(Extensions.orEmpty(template != null ? template.category : null))
                    .append(" , Index - ").append(index).toString();
            GlobalAccess instance = GlobalAccess.instance;
            if (instance.loggingEnabled) {
                Log.i("FormFieldLabel", msg);
            }
            boolean isValid = true;
            if (field.controlId == 23) {
                if (field.mandatory && !kotlin.text.StringsKt.equals(field.getFirstResponse().value, "1", true)) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    FormField template2 = field.fieldData;
                    String error;
                    if (template2 == null || (error = template2.errorMessage) == null) {
                        error = "Some Error Occurred";
                    }
                    FragmentActivity activity = requireActivity();
                    ScmAlertDialog.Companion.show$default(companion, error, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0,
                            0, 0, 0, false, 524284);
                    return index;
                }
            } else {
                FragmentActivity activity = requireActivity();
                int controlId = field.controlId;
                if (controlId == 1 || controlId == 2 || controlId == 3 || controlId == 8 || controlId == 11 || controlId == 29) {
                    isValid = field.validate(activity);
                }
                if (!isValid) {
                    return index;
                }
            }
            index = nextIndex;
        }
        return -1;
    }

    /**
     * Starts a submit. Without attachments it sends at once by module, and the About modules go to
     * saveAboutMyHome. With attachments it shows the loader, asks the view model to validate the
     * file name of the map's first entry, and returns.
     */
    public final void submitForm() {
        isSaveMode = false;
        formRequest = collectFormRequest();
        Map<String, AttachmentInfo> map = attachmentMap;
        if (map == null || map.isEmpty()) {
            switch (moduleId) {
                case "DYNAMIC_FORM_SERVICE":
                    submitServiceRequest(formRequest);
                    return;
                case "DYNAMIC_FORM_CONNECT_ME":
                    submitConnectMeRequest(formRequest);
                    return;
                case "ABOUT_MY_BUSINESS":
                case "ABOUT_MY_HOME":
                    break;
                default:
                    return;
            }
            saveAboutMyHome();
        } else {
            showLoader();
            DynamicFormViewModel vm = viewModel;
            String path = null;
            HashMap<String, AttachmentInfo> attachments = attachmentMap;
            if (attachments != null) {
                Collection<AttachmentInfo> values = attachments.values();
                if (values != null) {
                    AttachmentInfo first = kotlin.collections.CollectionsKt.firstOrNull(values);
                    if (first != null) {
                        path = first.path;
                    }
                }
            }
            String name = new File(path).getName();
            vm.validateAttachment(name);
        }
    }

    /**
     * Saves a ConnectMe draft: the ConnectMe parameters plus the response XML, sent under the tag
     * SAVE_CONNECT_ME_REQUEST.
     */
    public final void saveConnectMeInbox(FormRequest formData) {
        HashMap<String, Object> params = buildContactUsParams(formData);
        params.put("ResponseXML", buildResponseXml());
        showLoader();
        AttachmentService repository = viewModel.getRepository();
        ApiRequest.request$default(repository, "https://api.utility.example/API/ContactUs/SaveInboxConnectMe", "SAVE_CONNECT_ME_REQUEST", params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Saves a service draft, with the service parameters plus the response XML, under the tag
     * SAVE_SERVICE_REQUEST.
     */
    public final void saveServiceRequest(FormRequest formData) {
        HashMap<String, Object> params = buildServiceRequestParams(formData);
        params.put("ResponseXML", buildResponseXml());
        showLoader();
        AttachmentService repository = viewModel.getRepository();
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/SaveServiceRequest", "SAVE_SERVICE_REQUEST", params, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Submits a ConnectMe request, with the same parameters as the draft save but a different
     * endpoint and the tag SUBMIT_CONNECT_ME_REQUEST.
     */
    public final void submitConnectMeRequest(FormRequest formData) {
        HashMap<String, Object> params = buildContactUsParams(formData);
        params.put("ResponseXML", buildResponseXml());
        showLoader();
        AttachmentService repository = viewModel.getRepository();
        ApiRequest.request$default(repository, "https://api.utility.example/API/ContactUs/SetConnectMeRequest", "SUBMIT_CONNECT_ME_REQUEST",
                params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Submits a service request, with the same parameters as the service draft save but a
     * different endpoint and the tag SUBMIT_SERVICE_REQUEST.
     */
    public final void submitServiceRequest(FormRequest formData) {
        HashMap<String, Object> params = buildServiceRequestParams(formData);
        params.put("ResponseXML", buildResponseXml());
        showLoader();
        AttachmentService repository = viewModel.getRepository();
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/SubmitServiceRequest", "SUBMIT_SERVICE_REQUEST", params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Sends the About form: session, module and account values plus the response XML. A missing
     * profile value becomes "false" for HomeInfoStatus and an empty value everywhere else.
     */
    public final void saveAboutMyHome() {
        HashMap<String, Object> params = new HashMap<>();
        UserProfile userProfile = SessionManager.userProfile;
        String homeInfoStatus;
        if (userProfile == null || (homeInfoStatus = userProfile.homeInfoStatus) == null) {
            homeInfoStatus = "false";
        }
        params.put("HomeInfoStatus", homeInfoStatus);
        UserProfile userProfile2 = SessionManager.userProfile;
        String utilityAccountNumber = "";
        String moduleCode;
        if (userProfile2 == null || (moduleCode = userProfile2.moduleId) == null) {
            moduleCode = "";
        }
        android.support.v4.media.DataHelpers.putWithInt(params, "ModuleID", moduleCode, 0, "UtilityId");
        params.put("TemplateTypeId", templateId);
        UserProfile userProfile3 = SessionManager.userProfile;
        String sessionCode;
        if (userProfile3 == null || (sessionCode = userProfile3.sessionCode) == null) {
            sessionCode = "";
        }
        params.put("SessionCode", sessionCode);
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        AccountInfo account = SessionManager.accountInfo;
        if (account != null) {
            String number = account.getUtilityAccountNumberValue();
            if (number != null) {
                utilityAccountNumber = number;
            }
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("ResponseXML", buildResponseXml());
        UserProfile userProfile4 = SessionManager.userProfile;
        params.put("UserID", Extensions.orEmpty(userProfile4 != null ? userProfile4.userId : null));
        showLoader();
        AttachmentService repository = viewModel.getRepository();
        ApiRequest.request$default(repository, "https://api.utility.example/API/AboutMyHome/SubmitAboutMyHomeOrBusiness",
                "SAVE_TEMPLATE_RESPONSE", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds the DynamicAttachments XML from attachmentMap and then sends according to module and
     * isSaveMode. Each entry gives its upload response as the name when non-blank, or else its
     * local path, plus its collection id; path and type stay empty. attachmentMap must be non-null
     * and every response non-null. For the About modules only the XML is built here, and nothing
     * is sent.
     */
    public final void uploadAttachmentsAndSubmit() {
        hideLoader();
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<DynamicAttachments>");
        Map<String, AttachmentInfo> map = attachmentMap;
        for (Map.Entry<String, AttachmentInfo> entry : map.entrySet()) {
            String attachmentKey = entry.getKey();
            xmlBuilder.append("<Attachment><AttachmentPath></AttachmentPath><AttachmentName>");
            HashMap<String, AttachmentInfo> map2 = attachmentMap;
            AttachmentInfo result = map2.get(attachmentKey);
            String response = result != null ? result.response : null;
            Objects.requireNonNull(response);
            if (kotlin.text.StringsKt.isBlank(response)) {
                HashMap<String, AttachmentInfo> map3 = attachmentMap;
                AttachmentInfo result2 = map3.get(attachmentKey);
                xmlBuilder.append(escapeXml(result2 != null ? result2.path : null));
            } else {
                HashMap<String, AttachmentInfo> map4 = attachmentMap;
                AttachmentInfo result3 = map4.get(attachmentKey);
                xmlBuilder.append(escapeXml(result3 != null ? result3.response : null));
            }
            xmlBuilder.append("</AttachmentName><AttachmentType>");
            xmlBuilder.append("</AttachmentType>");
            xmlBuilder.append("<TCollectionID>");
            HashMap<String, AttachmentInfo> map5 = attachmentMap;
            AttachmentInfo result4 = map5.get(attachmentKey);
            Integer code = null;
            if (result4 != null) {
                code = result4.code;
            }
            xmlBuilder.append(code);
            xmlBuilder.append("</TCollectionID></Attachment>");
        }
        xmlBuilder.append("</DynamicAttachments>");
        attachmentXml = xmlBuilder.toString();

        if (Objects.equals(moduleId, "DYNAMIC_FORM_CONNECT_ME")) {
            if (isSaveMode) {
                saveConnectMeInbox(formRequest);
            } else {
                submitConnectMeRequest(formRequest);
            }
        } else if (Objects.equals(moduleId, "DYNAMIC_FORM_SERVICE")) {
            if (isSaveMode) {
                saveServiceRequest(formRequest);
            } else {
                submitServiceRequest(formRequest);
            }
        }
    }

    // =========================================================================
    // Utility Methods
    // =========================================================================

    public final void showDocumentPicker2(MediaPickCallback contentHost, int requestCode) {
        // Shows a bottom sheet with four file choices tinted in the theme's primary color. Each
        // choice gets its own listener carrying the dialog, this fragment, the callback host and
        // the request code.
        View inflate = getLayoutInflater().inflate(R.layout.doc_pick_layout, (ViewGroup) null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.NewDialog);
        dialog.setContentView(inflate);
        dialog.show();

        SCMButton btnCancel = (SCMButton) dialog.findViewById(R.id.btnCancel);
        SCMButton selectImage = (SCMButton) dialog.findViewById(R.id.selectImage);
        if (selectImage != null) {
            selectImage.setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
        }
        SCMButton selectVideo = (SCMButton) dialog.findViewById(R.id.selectVideo);
        if (selectVideo != null) {
            selectVideo.setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
        }
        SCMButton selectPdf = (SCMButton) dialog.findViewById(R.id.selectPdf);
        if (selectPdf != null) {
            selectPdf.setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
        }
        SCMButton selectDocx = (SCMButton) dialog.findViewById(R.id.selectDocx);
        if (selectDocx != null) {
            selectDocx.setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        }
        if (selectImage != null) {
            selectImage.setOnClickListener(new DocxOptionClickListener(dialog, this, contentHost, requestCode, 2));
        }
        if (selectVideo != null) {
            selectVideo.setOnClickListener(new MultiActionClickListener(dialog, this, contentHost, requestCode, 1));
        }
        if (selectPdf != null) {
            selectPdf.setOnClickListener(new DialogOptionClickListener(dialog, this, contentHost, requestCode, 1));
        }
        if (selectDocx != null) {
            selectDocx.setOnClickListener(new DialogActionClickListener(dialog, this, contentHost, requestCode, 1));
        }
    }

    /**
     * Shows the success dialog as a child fragment. The status is upper-cased with the default
     * locale, an empty review item list is passed, and the dialog's callback finishes the hosting
     * activity.
     */
    public final void showSuccessDialog(String status, String message, String transactionId, boolean showTransactionId) {
        String buttonText = resources.ResourceStrings.getString(R.string.ML_Common_Done);
        String iconCode = android.support.v4.media.TextHelpers.getString(R.string.scm_check,
                "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        ArrayList<ReviewItem> reviewItems = new ArrayList<>();
        Locale locale = Locale.getDefault();
        String upperCaseStatus = status.toUpperCase(locale);
        Bundle bundle = android.support.v4.media.DataHelpers.bundleOf("com.pelnelio.scm_STATUS_ICON_CODE", iconCode,
                "com.pelnelio.scm_TRANSACTION_STATUS_LABEL", upperCaseStatus);
        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionId);
        bundle.putBoolean("TO_SHOW_REQUEST_ID", showTransactionId);
        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
        bundle.putString("com.pelnelio.scm_ACTION_LABEL", buttonText);
        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJsonList(reviewItems));
        FragmentManager fragmentManager = getChildFragmentManager();
        ChangeListener dismissListener = new ChangeListener() {
            @Override
            public void onChanged() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };

        if (fragmentManager != null) {
            ServiceSuccessFragment fragment = new ServiceSuccessFragment();
            fragment.setArguments(bundle);
            fragment.listener = dismissListener;
            fragment.show(fragmentManager, "ServiceSuccessDialogFragment");
        }
    }

    /**
     * A null reason is ignored. Otherwise the topic replaces the template id, name and topic id,
     * the reason field shows its name, and the template is fetched before the toolbar is rebuilt
     * with the new title.
     */
    public final void onTopicSelected(RequestReason selectedReason) {
        if (selectedReason != null) {
            templateId = String.valueOf(selectedReason.templateId);
            templateName = selectedReason.name;
            topicId = selectedReason.reasonId;
            ExSCMTextView toolbarEditText = (ExSCMTextView) findViewCached(R.id.eltReason);
            if (toolbarEditText != null) Extensions.show(toolbarEditText);
            InputFieldBuilder b = toolbarBuilder;
            if (b != null) b.setText(templateName);
            loadAboutMyHomeTemplate();
            applyToolbar();
        }
    }

    /**
     * Sets button labels and state for the module, then shows or hides both buttons by topic. That
     * last step overrides any show or hide done above.
     */
    public final void updateButtons() {
        switch (moduleId) {
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME": {
                SCMButton btnPreviousFirst = (SCMButton) findViewCached(R.id.btnPrevious);
                if (btnPreviousFirst != null) Extensions.show(btnPreviousFirst);
                // On step 0 btnPrevious is labelled as next and btnNext as save; on later steps
                // they read submit and back.
                Button btnPrevious = (SCMButton) findViewCached(R.id.btnPrevious);
                if (btnPrevious != null)
                    btnPrevious.setText(wizardStep == 0 ? getMlString(R.string.ML_UserRegistration_Btn_Next) : getMlString(R.string.ML_OTP_Btn_Submit));
                if (wizardStep == 0) {
                    Button btnNext2 = (SCMButton) findViewCached(R.id.btnNext);
                    if (btnNext2 != null) btnNext2.setText(getMlString(R.string.ML_ContactUs_Save));
                    ((SCMButton) findViewCached(R.id.btnNext)).setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
                } else {
                    Button btnNext2 = (SCMButton) findViewCached(R.id.btnNext);
                    if (btnNext2 != null)
                        btnNext2.setText(getMlString(R.string.ML_Common_Navigation_back));
                    ((SCMButton) findViewCached(R.id.btnNext)).setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
                }
                InputFieldBuilder b = toolbarBuilder;
                if (b != null) {
                    // The reason field stays editable only on step 0, when there is more than one
                    // topic to choose from, and not for a saved form.
                    boolean isStep0 = wizardStep == 0 && topics.size() > 1 && !isSavedForm;
                    b.inputLayout.setEnabled(isStep0);
                }
                break;
            }
            case "ABOUT_MY_BUSINESS":
            case "ABOUT_MY_HOME": {
                SCMButton btnPrevious = (SCMButton) findViewCached(R.id.btnPrevious);
                if (btnPrevious != null) Extensions.show(btnPrevious);
                Button btnNext = (SCMButton) findViewCached(R.id.btnNext);
                if (btnNext != null) btnNext.setText(getMlString(R.string.ML_OTP_Btn_Cancel));

                ((SCMButton) findViewCached(R.id.btnNext)).setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));

                Button btnPreviousSecond = (SCMButton) findViewCached(R.id.btnPrevious);
                if (btnPreviousSecond != null) btnPreviousSecond.setText(getMlString(R.string.ML_OTP_Btn_Submit));
                SCMButton btnPreviousThird = (SCMButton) findViewCached(R.id.btnPrevious);
                if (btnPreviousThird != null) {
                    AccountInfo account = SessionManager.accountInfo;
                    // Submit is disabled for an account whose role id is 1.
                    btnPreviousThird.setEnabled(!(account != null && account.roleId == 1));
                }
                break;
            }
            default:
                break;
        }
        if (topicId == 455) {
            SCMButton next = (SCMButton) findViewCached(R.id.btnNext);
            Extensions.hide(next);

            SCMButton prev = (SCMButton) findViewCached(R.id.btnPrevious);
            Extensions.hide(prev);
        } else {
            SCMButton next = (SCMButton) findViewCached(R.id.btnNext);
            Extensions.show(next);

            SCMButton prev = (SCMButton) findViewCached(R.id.btnPrevious);
            Extensions.show(prev);
        }
    }

    /**
     * Uploads pending attachments one at a time and then sends. The first entry with an empty
     * response is uploaded if its file exists, and on success the response is stored and the
     * method calls itself, so two pending entries give two uploads and then one send. A missing
     * file sends at once. A failure shows its message and stops the chain without sending. With no
     * map or nothing pending, it sends immediately.
     */
    public final void uploadAttachments(final String action) {
        kotlin.Unit uploadUnit = null;
        HashMap<String, AttachmentInfo> map = attachmentMap;
        if (map != null) {
            Collection<AttachmentInfo> values = map.values();
            if (values != null) {
                AttachmentInfo pending = null;
                for (AttachmentInfo value : values) {
                    if (Extensions.isNullOrEmpty(value.response)) {
                        pending = value;
                        break;
                    }
                }
                final AttachmentInfo b = pending;
                if (b != null) {
                    if (new File(b.path).exists()) {
                        showLoader();
                        new AttachmentService(new ResponseListener() {
                            @Override
                            public void onResponse(String requestId, ApiResult<? extends Object> apiResult) {
                                hideLoader();
                                if (apiResult instanceof ApiResult.Success) {
                                    if (Objects.equals(requestId, "UPLOAD_ATTACHMENT")) {
                                        ApiResult.Success success = (ApiResult.Success) apiResult;
                                        b.response = (String) success.data;
                                        // After an upload, fields whose collection id equals the
                                        // code of the map's first entry take the returned value as
                                        // their response. That first entry is not necessarily the
                                        // one just uploaded.
                                        for (ItemList smartForm : smartForms) {
                                            for (SmartFormField field : smartForm.items) {
                                                boolean isAttachmentField = false;
                                                HashMap<String, AttachmentInfo> attachments = attachmentMap;
                                                if (attachments != null) {
                                                    Collection<AttachmentInfo> values2 = attachments.values();
                                                    if (values2 != null) {
                                                        AttachmentInfo first = kotlin.collections.CollectionsKt.firstOrNull(values2);
                                                        if (first != null && field.collectionId == first.code) {
                                                            isAttachmentField = true;
                                                        }
                                                    }
                                                }
                                                if (isAttachmentField) {
                                                    field.setResponse(String.valueOf(field.collectionId), (String) success.data);
                                                }
                                            }
                                        }
                                        uploadAttachments(action);
                                    }
                                } else if (apiResult instanceof ApiResult.Failure) {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, ((ApiResult.Failure) apiResult).message, activity, null, false, null, null,
                                                null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                    }
                                }
                            }
                        }).uploadFile("UPLOAD_ATTACHMENT", new File(b.path), action);
                    } else {
                        uploadAttachmentsAndSubmit();
                    }
                    uploadUnit = kotlin.Unit.INSTANCE;
                }
            }
        }
        if (uploadUnit == null) {
            uploadAttachmentsAndSubmit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2296 on Android 11 or later is handled. If all-files access has been
        // granted the stored picker is reopened; otherwise a toast asks for storage access.
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                MediaPickCallback host = pendingAttachmentPicker;
                if (host != null) {
                    showDocumentPicker2(host, pickerRequestCode);
                }
            } else {
                Toast.makeText(getContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds a view once and caches it by id. A missing root or view returns null and is not
     * cached, so the lookup is tried again on the next call.
     */
    public View findViewCached(int resId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(resId);
        if (view != null) return view;
        View root = getView();
        if (root == null || (view = root.findViewById(resId)) == null) return null;
        cache.put(resId, view);
        return view;
    }

    /**
     * HTML-encodes text for the XML bodies, and a null value passes through as null.
     */
    private static String escapeXml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Lets a checked Throwable leave a method that declares none. Callers write throw
     * sneakyThrow(t) so that the statement visibly ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final int ZERO_INDEX = 0;

    /** The text a non-choice field takes from a copied choice answer: the chosen item's name as is (the first commit names no other mapping). */
    public final String getTemplateStateLabel(String name) {
        return name;
    }
}
