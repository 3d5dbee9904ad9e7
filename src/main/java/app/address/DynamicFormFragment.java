/*
 * Shows a registration form as a RecyclerView of typed rows built from server-supplied
 * RegistrationForm data. initViewModel creates the view models, onCreateView builds the adapter
 * over the shared items list, and onViewCreated wires the buttons and requests the form. The
 * observer on registrationFormResult then calls renderForm. rebuildItems flattens the current
 * form's controls into visibleForms: list fields become their children, and radio groups become
 * themselves plus the selected option's children. It then maps each field to a row by inputType
 * and notifies the adapter. Selecting a radio option triggers another rebuild, so the shown fields
 * follow the saved answers.
 */
package app.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.login.ClickDispatcher2;
import app.messages.ClickDispatcher;
import app.model2.RegistrationField;
import app.model2.RegistrationForm;
import app.outage3.ChangeDispatcher;
import app.registration2.RegistrationViewModel;
import app.savings.ResultObserver;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.util.CommonUtils;
import app.util.KeyboardVisibilityDetector;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;
import registration.adapter.CalendarAdapterDelegate;
import registration.adapter.CheckboxCellDelegate;
import registration.adapter.DisclaimerAdapterDelegate;
import registration.adapter.InputItemDelegate;
import registration.adapter.LabelDelegate;
import registration.adapter.PasswordInputDelegate;
import registration.adapter.PhoneAdapterDelegate;
import registration.adapter.RadioGroupDelegate;
import registration.adapter.ReviewItemDelegate;
import serviceaccount.ServiceAccountViewModel;

public final class DynamicFormFragment extends BaseFragment {
    public static final int INITIAL_STEP = 0;
    /**
     * Index into registrationForms of the form being shown. rebuildItems needs it in range, so the
     * forms must be loaded before the first rebuild.
     */
    public int currentStep;
    public KeyboardVisibilityDetector keyboardHelper;
    /**
     * Passed as the first argument to fetchRegistrationForm and returned by getCustomerType.
     */
    public int pageNumber = 1;
    public MessageThreadAdapter recyclerViewAdapter;
    public ServiceAccountViewModel serviceAccountViewModel;
    public String filterText = "";
    /**
     * Views looked up by id, valid only while the current view exists; cleared in clearViews and
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final ArrayList<RegistrationForm> registrationForms = new ArrayList<>();
    /** registrationForms under the name outage3.ChangeDispatcher case 11 reads. */
    public final ArrayList<RegistrationForm> forms = registrationForms;
    /**
     * Flattened fields of the current step, refilled in place on every rebuildItems call.
     */
    public final ArrayList<RegistrationField> visibleForms = new ArrayList<>();
    /**
     * The list the adapter is given in onCreateView. It is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    public RegistrationViewModel viewModel;
    /**
     * A radio selection changes the saved key that flattenForms reads, so the rows are rebuilt to
     * show the newly selected option's sub-fields.
     */
    public final RadioGroupDelegate.OnSelectionChangedListener radioListener = new RadioGroupDelegate.OnSelectionChangedListener() {
        @Override
        public void onSelectionChanged() {
            DynamicFormFragment.this.rebuildItems();
        }
    };

    /**
     * Reads any form by position without touching visibleForms; i must be a valid index into
     * registrationForms. A form with no controls yields an empty list.
     */
    public final ArrayList<RegistrationField> getVisibleForms(int i) {
        RegistrationForm registrationForm = this.registrationForms.get(i);
        Intrinsics.checkNotNullExpressionValue(registrationForm, "registrationForms[position]");
        List<RegistrationField> list = registrationForm.controls;
        if (list != null) {
            return flattenForms(list);
        }
        return new ArrayList<>();
    }

    /**
     * Hides Previous and relabels Next as Submit. This runs on view creation and again on every
     * rebuild.
     */
    public final void setupNavigationButtons() {
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnPrevious);
        Intrinsics.checkNotNullExpressionValue(sCMButton, "btnPrevious");
        UiUtilsKt.hide(sCMButton);
        ((SCMButton) findViewCached(R.id.btnNext)).setText(getMlString(R.string.ML_Master_accbtn_Submit));
    }

    /** rebuildItems under the name outage3.ChangeDispatcher case 11 calls once the forms have loaded. */
    public final void renderForm() {
        rebuildItems();
    }

    public final void rebuildItems() {
        setupNavigationButtons();
        RegistrationForm registrationForm = this.registrationForms.get(this.currentStep);
        Intrinsics.checkNotNullExpressionValue(registrationForm, "registrationForms[currentStep]");
        this.visibleForms.clear();
        List<RegistrationField> list = registrationForm.controls;
        if (list != null) {
            this.visibleForms.addAll(flattenForms(list));
        }
        this.items.clear();
        Iterator<RegistrationField> it = this.visibleForms.iterator();
        while (it.hasNext()) {
            RegistrationField next = it.next();
            String str = next.inputType;
            // Dispatch is by hash code and then equals, so a string with a matching hash but
            // different text adds nothing. Any type not listed here produces no row.
            switch (str.hashCode()) {
                case -1184689342:
                    if (str.equals("disclaimerControl")) {
                        this.items.add(new DisclaimerAdapterDelegate.DisclaimerModule.ModuleData(next));
                    }
                    break;
                case 99639:
                    if (str.equals("dob")) {
                        ArrayList<ListItem> arrayList = this.items;
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        arrayList.add(new CalendarAdapterDelegate.CalendarModule.CalendarModuleData(next, childFragmentManager));
                    }
                    break;
                case 5318500:
                    if (str.equals("radiogroup")) {
                        // Radio rows carry radioListener, so a change of selection re-enters
                        // rebuildItems.
                        this.items.add(new RadioGroupDelegate.RadioGroupModule.ModuleData(next, this.radioListener));
                    }
                    break;
                case 100358090:
                    if (str.equals("input")) {
                        this.items.add(new InputItemDelegate.InputModule.InputModuleData(next));
                    }
                    break;
                case 102727412:
                    if (str.equals("label")) {
                        this.items.add(new LabelDelegate.LabelModule.LabelModuleData(next));
                    }
                    break;
                case 106642798:
                    if (str.equals("phone")) {
                        ArrayList<ListItem> phoneItems = this.items;
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        phoneItems.add(new PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData(next, childFragmentManager));
                    }
                    break;
                case 1216985755:
                    if (str.equals("password")) {
                        this.items.add(new PasswordInputDelegate.PasswordModule.PasswordModuleData(next));
                    }
                    break;
                case 1345331409:
                    if (str.equals("listItem")) {
                        ArrayList<ListItem> reviewItems = this.items;
                        String header = next.header;
                        // Finds the answered field this review row refers to by its header.
                        RegistrationField registrationField = null;
                        // Forms are searched in order across every step, not just the current one,
                        // and the first match wins. listItem and list fields are skipped, so a
                        // review row never matches itself.
                        Iterator<RegistrationForm> formIterator = this.registrationForms.iterator();
                        int formIndex = 0;
                        search:
                        while (formIterator.hasNext()) {
                            int nextFormIndex = formIndex + 1;
                            formIterator.next();
                            for (RegistrationField candidate : getVisibleForms(formIndex)) {
                                if (Intrinsics.areEqual(candidate.header, header) && !Intrinsics.areEqual("listItem", candidate.inputType) && !Intrinsics.areEqual("list", candidate.inputType)) {
                                    registrationField = candidate;
                                    break search;
                                }
                            }
                            formIndex = nextFormIndex;
                        }
                        ReviewItem reviewItem;
                        if (registrationField != null) {
                            // The row shows the matched field's saved answer. A phone answer is
                            // instead re-read from the field's contact data and formatted with the
                            // (###) ###-#### mask.
                            String value = registrationField.getSavedResponse().value;
                            if (Intrinsics.areEqual(registrationField.inputType, "phone")) {
                                CommonUtils.Helper helper = CommonUtils.HELPER;
                                value = helper.formatText(helper.parseContactInfo(registrationField).phoneNumber, "(###) ###-####");
                            }
                            // Every review row uses the phone icon string, whatever the matched
                            // field's type.
                            String string = getString(R.string.review_icon_phone);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(iconTypeRes)");
                            // The review row's own value serves as its label.
                            String label = next.value;
                            reviewItem = new ReviewItem(string, label, value);
                        } else {
                            // With no field sharing the header the row is still added with empty
                            // icon, label and value, so each listItem field yields exactly one
                            // row.
                            reviewItem = new ReviewItem("", "", "");
                        }
                        reviewItems.add(new ReviewItemDelegate.ReviewItemModule.ModuleData(reviewItem));
                    }
                    break;
                case 1536891843:
                    if (str.equals("checkbox")) {
                        this.items.add(new CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(next));
                    }
                    break;
                default:
                    break;
            }
        }
        // The adapter is created in onCreateView; calling this earlier throws the
        // uninitialized-property exception instead of rendering.
        MessageThreadAdapter messageThreadAdapter = this.recyclerViewAdapter;
        if (messageThreadAdapter != null) {
            messageThreadAdapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
    }

    /**
     * Returns a new list, recursing through nested containers, with children inserted where their
     * parent stood and order otherwise kept. Example: radio group R with saved key B and options
     * A{x} and B{y, list{z}} flattens to [R, y, z]. Unknown input types are dropped, and list
     * containers never appear in the result themselves.
     */
    public final ArrayList<RegistrationField> flattenForms(List<RegistrationField> list) {
        ArrayList<RegistrationField> arrayList = new ArrayList<>();
        for (RegistrationField next : list) {
            switch (next.inputType) {
                case "disclaimerControl":
                case "dob":
                case "input":
                case "label":
                case "phone":
                case "password":
                case "listItem":
                case "checkbox":
                    arrayList.add(next);
                    break;
                case "list": {
                    Collection<RegistrationField> collection = next.subFields;
                    // An empty or missing sub-field list contributes nothing.
                    if (!(collection == null || collection.isEmpty())) {
                        ArrayList<RegistrationField> subFields = next.subFields;
                        if (subFields != null) {
                            arrayList.addAll(flattenForms(subFields));
                        }
                    }
                    break;
                }
                case "radiogroup": {
                    arrayList.add(next);
                    // A blank saved selection skips the scan over options. Otherwise the selected
                    // option's own sub-fields follow the radio group.
                    if (UiUtilsKt.isNotBlank(next.getSavedResponse().key)) {
                        ArrayList<RegistrationField> subFields = next.subFields;
                        if (subFields != null) {
                            Iterator<RegistrationField> it = subFields.iterator();
                            // Advances to the option matching the saved selection and adds its sub-fields.
                            while (it.hasNext()) {
                                RegistrationField option = it.next();
                                // The match is an exact, case-sensitive comparison of the option's
                                // fieldCode with the saved key. With no matching option only the
                                // group itself is added.
                                if (option.fieldCode.contentEquals(next.getSavedResponse().key)) {
                                    if (option.subFields != null) {
                                        arrayList.addAll(flattenForms(option.subFields));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return arrayList;
    }

    /**
     * Searches the visible fields of every form in order and returns the first whose fieldCode
     * equals str, or null if none does. Fields under unselected radio options are not visible and
     * so are never found, and listItem and list fields are skipped.
     */
    public final RegistrationField findFormByKey(String str) {
        Iterator<RegistrationForm> iterator = this.registrationForms.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int i2 = i + 1;
            iterator.next();
            for (RegistrationField next : getVisibleForms(i)) {
                if (Intrinsics.areEqual(next.fieldCode, str) && !Intrinsics.areEqual("listItem", next.inputType) && !Intrinsics.areEqual("list", next.inputType)) {
                    return next;
                }
            }
            i = i2;
        }
        return null;
    }

    @Override
    public void clearViews() {
        // Cached views belong to the destroyed view hierarchy, so the cache must not outlive it.
        this.viewCache.clear();
    }

    @Override
    public void observeViewModel() {
        RegistrationViewModel registrationViewModel = this.viewModel;
        if (registrationViewModel != null) {
            registrationViewModel.registrationFormResult.observe(this, new ChangeDispatcher(this, 11));
            RegistrationViewModel registrationViewModel2 = this.viewModel;
            if (registrationViewModel2 != null) {
                registrationViewModel2.addAccountUrlResult.observe(this, new ResultObserver(this, 28));
                ServiceAccountViewModel serviceAccountViewModel2 = this.serviceAccountViewModel;
                if (serviceAccountViewModel2 != null) {
                    serviceAccountViewModel2.serviceAccountResult.observe(this, new SwitchingObserver(this, 20));
                    BaseViewModel registrationViewModel3 = this.viewModel;
                    if (registrationViewModel3 != null) {
                        registrationViewModel3.navigateSuccessPage.observe(this, new ResultObserver(this, 21));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceAccountViewModel");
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
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ArrayList<ListItem> arrayList = this.items;
        // Each integer view type is paired with the delegate that draws it, and the rows built in
        // rebuildItems are rendered by the delegate registered for their type.
        ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry<>();
        itemTypeRegistry.register(1, new InputItemDelegate());
        itemTypeRegistry.register(5, new PasswordInputDelegate());
        itemTypeRegistry.register(2, new RadioGroupDelegate());
        itemTypeRegistry.register(3, new LabelDelegate());
        itemTypeRegistry.register(4, new CalendarAdapterDelegate());
        itemTypeRegistry.register(6, new PhoneAdapterDelegate());
        itemTypeRegistry.register(7, new DisclaimerAdapterDelegate());
        itemTypeRegistry.register(8, new ReviewItemDelegate());
        itemTypeRegistry.register(9, new CheckboxCellDelegate());
        // The adapter exists before onViewCreated attaches it and before the form request can
        // trigger a rebuild.
        this.recyclerViewAdapter = new MessageThreadAdapter(arrayList, itemTypeRegistry);
        return layoutInflater.inflate(R.layout.add_service_address_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // onDestroyView normally runs before this and clears keyboardHelper, so this removal only
        // acts on a helper still set at this point; any failure is logged and ignored.
        super.onDestroy();
        try {
            KeyboardVisibilityDetector keyboardVisibilityDetector = this.keyboardHelper;
            if (keyboardVisibilityDetector != null) {
                View rootView = keyboardVisibilityDetector.rootView;
                Intrinsics.checkNotNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardVisibilityDetector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            KeyboardVisibilityDetector keyboardVisibilityDetector = this.keyboardHelper;
            if (keyboardVisibilityDetector != null && keyboardVisibilityDetector.rootView != null) {
                keyboardVisibilityDetector.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardVisibilityDetector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the helper and the view cache releases references to the old view hierarchy; a
        // later onViewCreated makes a new helper.
        this.keyboardHelper = null;
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupNavigationButtons();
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
        RecyclerView recyclerView4 = (RecyclerView) findViewCached(R.id.rcvDynamicForms);
        if (recyclerView4 != null) {
            // recyclerViewAdapter is set in onCreateView, which precedes onViewCreated.
            MessageThreadAdapter messageThreadAdapter = this.recyclerViewAdapter;
            if (messageThreadAdapter != null) {
                recyclerView4.setAdapter(messageThreadAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                throw null;
            }
        }
        ((SCMButton) findViewCached(R.id.btnNext)).setOnClickListener(new ClickDispatcher(this, 23));
        ((SCMButton) findViewCached(R.id.btnPrevious)).setOnClickListener(new ClickDispatcher2(this, 24));
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnCancel);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new BackClickListener(this, 0));
        }
        // The keyboard detector is optional. If creating or registering it fails, the error is
        // logged and the screen carries on without it.
        try {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.layMainContainerView);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "layMainContainerView");
            NextPrevVisibilityListener nextPrevVisibilityListener = new NextPrevVisibilityListener(this);
            KeyboardVisibilityDetector keyboardVisibilityDetector = new KeyboardVisibilityDetector(requireActivity, linearLayout, nextPrevVisibilityListener);
            this.keyboardHelper = keyboardVisibilityDetector;
            View rootView = keyboardVisibilityDetector.rootView;
            Intrinsics.checkNotNull(rootView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityDetector.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgress();
        // The form request is sent last, after the adapter and buttons are ready, so the result
        // observer renders into a prepared list.
        RegistrationViewModel registrationViewModel = this.viewModel;
        if (registrationViewModel != null) {
            registrationViewModel.fetchRegistrationForm(this.pageNumber, 1, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildColoredToolbar$default(this, getMlString(R.string.ML_LINK_ACCOUNT), false, null, 6, null);
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes both view models to this fragment, so they outlive
        // configuration changes of its view.
        this.viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
        this.serviceAccountViewModel = new ViewModelProvider(this).get(ServiceAccountViewModel.class);
    }

    /**
     * On a cache hit it returns the stored view; on a miss it searches the current view and stores
     * the result. It returns null when the view isn't created or the id isn't found, and nulls are
     * not cached, so later calls retry.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(valueOf, view);
        }
        return view;
    }

    // Names app.messages.ClickDispatcher case 23 (the link-account form, "AddAccountFragment") uses.
    // formMode 0 links an account (AddUserAccount); 1 submits every form's visible fields as a registration.
    public int formMode = 0;
    /**
     * These accessors expose the same lists and lookups under other names; getFields returns the
     * live visibleForms list.
     */
    public final ArrayList<RegistrationField> getFields() { return this.visibleForms; }
    public final ArrayList<RegistrationForm> getSections() { return this.registrationForms; }
    public final ArrayList<RegistrationField> getVisibleFields(int i) { return getVisibleForms(i); }
    public final RegistrationField findFieldById(String str) { return findFormByKey(str); }
    /**
     * The customer type is the same value sent as the page number in the form request.
     */
    public final int getCustomerType() { return this.pageNumber; }
    /** app.login.ClickDispatcher case 28: closes the screen with the given result (after a linked account). */
    public final void finishWithResult(int resultCode, android.content.Intent data) {
        requireActivity().setResult(resultCode, data);
        requireActivity().finish();
    }
}
