/*
 * Runs a multi-step registration screen whose steps come from a list of forms. Each step's fields
 * are filtered by input type and turned into typed list items that a RecyclerView shows through an
 * adapter with registered delegates. currentStep is the shared cursor: goToNextStep, onBackPressed
 * and the radio-group listener change or reread it and then call refreshStepUi, which rebuilds
 * visibleFields and stepItems, relabels the buttons and updates the title and stepper.
 * onCreateView must run before onViewCreated and before any refresh, because it creates
 * recyclerViewAdapter. findViewCached memoizes view lookups in viewCache, which onDestroyView and
 * clearViews empty.
 */
package app.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.CommonUtils;
import app.util.KeyboardVisibilityDetector;
import app.util.StepperTitleListener;
import app.util.UiUtilsKt;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.model2.CustomerInfo;
import app.model2.RegistrationField;
import app.model2.RegistrationForm;
import app.model2.RegistrationFormData;
import app.registration2.RegistrationViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;
import app.billing2.BillingUtils;
import app.profile.PhoneType;
import app.profile.SecurityQuestion;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.outage3.ChangeDispatcher;
import app.viewmodel.BaseViewModel;
import app.login.ClickDispatcher2;
import app.login.ClickDispatcher;
import registration.adapter.RadioGroupDelegate;

import registration.adapter.CalendarAdapterDelegate;
import registration.adapter.CheckboxCellDelegate;
import registration.adapter.ContactTypeAdapterDelegate;
import registration.adapter.LabelDelegate;
import registration.adapter.DisclaimerAdapterDelegate;
import registration.adapter.InputItemDelegate;
import registration.adapter.PasswordInputDelegate;
import registration.adapter.AutopayDetailsDelegate;
import registration.adapter.ReviewItemDelegate;
import registration.adapter.PhoneAdapterDelegate;
import registration.adapter.CalendarAdapterDelegate;
import registration.adapter.SecurityQuestionAdapterDelegate;

import navigation.BackPressHandler;
import navigation.ModuleNavigator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistrationFragment extends BaseFragment implements BackPressHandler {
    /** The static slot its listeners read (the first step's index; the value is unused). */
    public static final int INITIAL_STEP = 0;
    /**
     * One form per step, indexed by currentStep; refreshForm replaces its contents with
     * lookupData's forms. refreshStepUi indexes it directly, so it must hold currentStep before a
     * refresh, and findSecondStepField needs at least two entries.
     */
    public final ArrayList<RegistrationForm> registrationForms;
    /**
     * Flattened, filtered fields of the shown step, cleared and refilled by refreshStepUi on each
     * call.
     */
    public final ArrayList<RegistrationField> visibleFields;
    /**
     * The list handed to recyclerViewAdapter in onCreateView; refreshStepUi clears and refills
     * this same instance, so the adapter sees new rows after notifyDataSetChanged without being
     * given a new list.
     */
    public final ArrayList<ListItem> stepItems;

    public RegistrationViewModel viewModel;

    /**
     * Built on first getValue, which happens in onCreateView, because the factory needs the child
     * fragment manager, which exists only once the fragment is attached.
     */
    public final Lazy dynamicFormsAdapter;
    public final Lazy contactTypeAdapter;
    /**
     * Created in onCreateView; readers throw an uninitialized-property exception if it is still
     * unset.
     */
    public MessageThreadAdapter recyclerViewAdapter;

    public ModuleNavigator callback;
    public InputFieldBuilder accountNumberFormatter;
    public KeyboardVisibilityDetector keyboardListener;
    public RegistrationFormData verifyData;
    public RegistrationFormData lookupData;

    /**
     * Index into registrationForms of the shown step; goToNextStep caps it at the last index and
     * onBackPressed never takes it below 0.
     */
    public int currentStep;
    /**
     * Cleared when goToNextStep lands on step 0, which happens only when there is a single form:
     * min(0, 0 + 1) = 0.
     */
    public CustomerInfo pendingForm;
    /**
     * Keyed by view id; insertion order is kept but never used for lookups.
     */
    public Map<Integer, View> viewCache;

    /**
     * Handed to every radio group row so that picking an option rebuilds the step, bringing in
     * that option's sub fields.
     */
    public final RadioGroupDelegate.OnSelectionChangedListener stepChangeListener;
    /**
     * Passed as the first argument to fetchRegistrationForm in onViewCreated.
     */
    public int startMode;

    public RegistrationFragment() {
        this.startMode = 1;
        this.viewCache = new LinkedHashMap<Integer, View>();

        // Runs once, on the first getValue of dynamicFormsAdapter, and yields a security question
        // delegate with an empty question list and this fragment's child fragment manager.
        final class DynamicFormsAdapterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ArrayList<SecurityQuestion> securityQuestionArrayList = new ArrayList();
                FragmentManager manager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
                return new SecurityQuestionAdapterDelegate(securityQuestionArrayList, manager);
            }

            public DynamicFormsAdapterFactory() {
                super(0);
            }
        }

        this.dynamicFormsAdapter = LazyKt.lazy(new DynamicFormsAdapterFactory());

        // Same pattern as the security question factory, producing the contact type delegate with
        // an empty phone type list.
        final class ContactAdapterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ArrayList<PhoneType> phoneTypes = new ArrayList();
                FragmentManager manager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "childFragmentManager");
                return new ContactTypeAdapterDelegate(phoneTypes, manager);
            }

            public ContactAdapterFactory() {
                super(0);
            }
        }

        this.contactTypeAdapter = LazyKt.lazy(new ContactAdapterFactory());
        this.registrationForms = new ArrayList();
        this.visibleFields = new ArrayList();
        this.stepItems = new ArrayList();

        this.stepChangeListener = new RadioGroupDelegate.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                refreshStepUi();
            }
        };
    }

    /** findSecondStepField under the name RegistrationObserver calls. */
    public static RegistrationField findFieldByNameDefault(RegistrationFragment fragment, String fieldCode, boolean allowListItem, int mask) {
        return findSecondStepField(fragment, fieldCode, allowListItem, mask);
    }

    /**
     * After the account lookup (RegistrationObserver kind 0) the steps are the lookup form's, with the
     * fields that lookup removed and filled; the form goes on to the next step, the one those fields are on.
     */
    public final void refreshForm() {
        // The reference check skips the copy when lookupData already holds this very list;
        // clearing it first would otherwise empty both before addAll.
        if (lookupData != null && lookupData.registrationForms != registrationForms) {
            registrationForms.clear();
            registrationForms.addAll(lookupData.registrationForms);
        }
        // Advances and rebuilds the UI from the possibly replaced forms.
        goToNextStep();
    }

    // Looks up a field by code in the second registration step; the last two arguments are not used.
    public static RegistrationField findSecondStepField(RegistrationFragment fragment, String fieldCode,
            boolean allowListItem, int mask) {
        // Index 1 is the second step; get throws IndexOutOfBoundsException when fewer than two
        // forms are loaded.
        List<RegistrationField> fields = fragment.registrationForms.get(1).controls;
        int index = 0;
        // A null controls list counts as zero fields, so the loop returns null at once.
        int count = fields != null ? fields.size() : 0;
        RegistrationField result;
        // Compares codes with areEqual, so a null field or null code never matches a non-null
        // fieldCode. On a match the loop breaks and the field is fetched again by index. Example:
        // codes [a, b, c] with fieldCode b stop at index 1 and return the second field.
        while (true) {
            result = null;
            if (index >= count) {
                return result;
            }
            List<RegistrationField> current = fragment.registrationForms.get(1).controls;
            RegistrationField candidate;
            String code;
            if (current != null && (candidate = current.get(index)) != null) {
                code = candidate.fieldCode;
            } else {
                code = null;
            }
            if (Intrinsics.areEqual(fieldCode, code)) {
                break;
            }
            index++;
        }
        List<RegistrationField> current = fragment.registrationForms.get(1).controls;
        if (current != null) {
            result = current.get(index);
        }
        return result;
    }

    /**
     * Visible fields of one step. Null controls give an empty list, and allowListItem is passed
     * through to admit input types with no case of their own.
     */
    public final ArrayList<RegistrationField> getFormsForStep(int stepIndex, boolean allowListItem) {
        RegistrationForm form = this.registrationForms.get(stepIndex);
        Intrinsics.checkNotNullExpressionValue(form, "registrationForms[position]");
        List fields = form.controls;
        return fields != null ? filterVisibleFields(fields, allowListItem) : new ArrayList();
    }

    /**
     * Flattens a field tree into display order. Known types are kept, a radiogroup is followed by
     * its chosen option's visible sub fields, a list is replaced by its filtered sub fields, and
     * other types are kept only when allowListItem is true. inputType must be non-null, since
     * switching on a null String throws NullPointerException. Example: a group saved as key b,
     * whose option b has one input sub field x, yields [group, x].
     */
    public final ArrayList<RegistrationField> filterVisibleFields(List<RegistrationField> fields, boolean allowListItem) {
        ArrayList<RegistrationField> result = new ArrayList();

        for (RegistrationField field : fields) {
            String type = field.inputType;
            boolean shouldAdd = false;

            switch (type) {
                case "question":
                case "disclaimerControl":
                case "input":
                    shouldAdd = true;
                    break;
                case "radiogroup":
                    result.add(field);
                    // The selected option's visible sub fields follow the group.
                    if (UiUtilsKt.hasText(field.getSavedResponse().key)) {
                        ArrayList<RegistrationField> options = field.subFields;
                        if (options != null) {
                            Iterator<RegistrationField> iterator = options.iterator();
                            while (iterator.hasNext()) {
                                RegistrationField option = iterator.next();
                                // Only the first option whose code equals the saved key
                                // contributes; break stops the search there.
                                if (option.fieldCode.contentEquals(field.getSavedResponse().key)) {
                                    if (option.subFields != null) {
                                        result.addAll(filterVisibleFields(option.subFields, allowListItem));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // continue skips the shouldAdd check, so the group, already added above, is
                    // not added a second time.
                    continue;
                case "label":
                case "phone":
                case "password":
                case "contact_type":
                case "checkbox":
                    shouldAdd = true;
                    break;
                // The list field itself is never added; only its filtered sub fields take its
                // place.
                case "list":
                    ArrayList subFields = field.subFields;
                    boolean isEmpty = subFields == null || subFields.isEmpty();
                    if (!isEmpty) {
                        List subFieldList = field.subFields;
                        if (subFieldList != null) {
                            // Sub fields of a list are always filtered with false, whatever the
                            // caller passed, so types without a case are dropped inside lists.
                            List filtered = filterVisibleFields(subFieldList, false);
                            result.addAll(filtered);
                        }
                    }
                    continue;
                case "listItem":
                case "dob":
                    shouldAdd = true;
                    break;
                default:
                    // Unknown input types survive only for callers that pass true, such as
                    // findFieldByName with allowListItem.
                    if (allowListItem) {
                        shouldAdd = true;
                    }
            }

            if (shouldAdd) {
                result.add(field);
            }
        }

        return result;
    }

    /** findFieldByName under the name app.outage3.ChangeDispatcher calls. */
    public final RegistrationField findField(String fieldCode, boolean allowListItem) {
        return findFieldByName(fieldCode, allowListItem);
    }

    /**
     * Searches steps in order through getFormsForStep, so only fields visible under the current
     * radio selections can be found. With allowListItem true, the first code match of any type
     * wins; otherwise list and listItem entries are passed over. Returns null when no step has the
     * code.
     */
    public final RegistrationField findFieldByName(String fieldCode, boolean allowListItem) {
        int step = 0;

        // form itself is not read; the loop only drives step so that each index is visited once.
        for (RegistrationForm form : this.registrationForms) {
            List formFields = getFormsForStep(step, allowListItem);
            Iterator iterator = formFields.iterator();

            while (iterator.hasNext()) {
                RegistrationField field = (RegistrationField) iterator.next();

                if (allowListItem && Intrinsics.areEqual(field.fieldCode, fieldCode)) {
                    return field;
                }

                if (Intrinsics.areEqual(field.fieldCode, fieldCode) &&
                        !Intrinsics.areEqual("listItem", field.inputType) &&
                        !Intrinsics.areEqual("list", field.inputType)) {
                    return field;
                }
            }

            step++;
        }

        return null;
    }

    /**
     * Returns true when it consumed the press by moving one step back and rebuilding; at step 0 it
     * returns false so the host handles the press.
     */
    @Override
    public boolean onBackPressed() {
        if (this.currentStep > 0) {
            int currentStep = this.currentStep - 1;
            this.currentStep = Math.max(0, currentStep);

            this.refreshStepUi();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the stepper container only when the form count maps to a Step other than ONE through
     * fromStateNumber, and styles the stepper with that Step. An empty form list is passed as 1
     * rather than 0. Views are looked up with findViewById directly, not through viewCache.
     */
    public final void updateStepper() {
        SCMStepper.Step STEP_ONE = SCMStepper.Step.ONE;
        int maxSteps = this.registrationForms.size() != 0 ? this.registrationForms.size() : 1;
        View view = this.getView();
        SCMStepper.Step currentStep = SCMStepper.fromStateNumber(maxSteps);
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "this.childFragmentManager");
        View layStepperContainer = view != null ? view.findViewById(R.id.layStepperContainer) : null;

        if (currentStep == STEP_ONE && layStepperContainer != null) {
            UiUtilsKt.hide(layStepperContainer);
        } else if (layStepperContainer != null) {
            UiUtilsKt.show(layStepperContainer);
        }

        SCMStepper stepper = view != null ? (SCMStepper) view.findViewById(R.id.stepper) : null;
        if (stepper != null) {
            UiUtilsKt.styleStepper(stepper, currentStep, STEP_ONE, fragmentManager);
        }

        if (stepper != null) {
            // Each call sets a fresh title listener built over the current root view.
            stepper.setOnStepChangedListener(new StepperTitleListener(view));
        }
    }

    /**
     * Moves forward one step but never past the last form. Example: with 3 forms at step 2, min(2,
     * 3) = 2, so the step stays the same and the UI is still rebuilt.
     */
    public final void goToNextStep() {
        int currentStep = this.currentStep;
        currentStep++;

        int maxSteps = this.registrationForms.size() - 1;
        this.currentStep = Math.min(maxSteps, currentStep);
        if (this.currentStep == 0) {
            this.pendingForm = null;
        }

        this.refreshStepUi();
    }

    /**
     * Rebuilds the whole step: button labels and visibility, title and stepper, then visibleFields
     * and stepItems, then it notifies the adapter. It needs currentStep to be a valid index,
     * recyclerViewAdapter to exist and btnNext to be present, since btnNext is used without a null
     * check.
     */
    public final void refreshStepUi() {
        int i = currentStep;

        // On the first step there is nothing to go back to, so Previous is hidden and Cancel takes
        // its first-step label.
        if (i == 0) {
            Button button = (SCMButton) this.findViewCached(R.id.btnCancel);
            if (button != null) {
                button.setText(this.getMlString(R.string.ML_OTP_Btn_Cancel));
            }

            button = (SCMButton) this.findViewCached(R.id.btnPrevious);
            if (button != null) {
                UiUtilsKt.hide(button);
            }
        } else {
            Button button = (SCMButton) this.findViewCached(R.id.btnPrevious);
            if (button != null) {
                UiUtilsKt.show(button);
            }

            button = (SCMButton) this.findViewCached(R.id.btnCancel);
            if (button != null) {
                button.setText(this.getMlString(R.string.ML_LoginSupport_otherbtn_Cancel));
            }
        }

        // The last step turns Next into the sign-up action; every earlier step shows the Next
        // label.
        if (this.currentStep == this.registrationForms.size() - 1) {
            ((Button) this.findViewCached(R.id.btnNext)).setText(ResourceStrings.getString(R.string.ML_Register_Btn_SignUp));
        } else {
            ((Button) this.findViewCached(R.id.btnNext)).setText(ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next));
        }

        View nextButton = this.findViewCached(R.id.btnNext);
        if (nextButton != null) {
            UiUtilsKt.show(nextButton);
        }

        this.updateTitleAndStepper();

        RegistrationForm currentForm = this.registrationForms.get(this.currentStep);
        Intrinsics.checkNotNullExpressionValue(currentForm, "registrationForms[currentStep]");
        List formFields = currentForm.controls;
        this.visibleFields.clear();

        if (formFields != null) {
            // false here drops input types that have no case in filterVisibleFields, so every kept
            // field has a row builder below.
            List filteredFields = this.filterVisibleFields(formFields, false);
            this.visibleFields.addAll(filteredFields);
        }

        this.stepItems.clear();

        if (this.currentStep == 0) {
            String title = this.getMlString(R.string.ML_Msg_YourInformation);
        } else {
            String title = this.getMlString(R.string.ML_Set_up_profile);
        }

        Iterator iterator = this.visibleFields.iterator();

        while (iterator.hasNext()) {
            RegistrationField field = (RegistrationField) iterator.next();
            RegistrationField matchField = null;

            String inputType = field.inputType;
            // Each input type maps to one row model for the adapter; a type with no case adds no
            // row.
            switch (inputType) {
                case "question":
                    this.stepItems.add(new SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData(field));
                    break;
                case "dob":
                    ArrayList<ListItem> itemList = this.stepItems;
                    FragmentManager fragmentManager1 = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager1, "childFragmentManager");
                    CalendarAdapterDelegate.CalendarModule.CalendarModuleData dobData =
                            new CalendarAdapterDelegate.CalendarModule.CalendarModuleData(field, fragmentManager1);
                    itemList.add(dobData);
                    break;
                case "label":
                    this.stepItems.add(new LabelDelegate.LabelModule.LabelModuleData(field));
                    break;
                // Builds a review row: this item's header is matched against the first field, on
                // any step, with the same header that is neither list nor listItem, and that
                // field's saved answer is shown beside this item's value.
                case "listItem":
                    ArrayList<ListItem> listItems = this.stepItems;
                    String fieldLabel = field.header;
                    int step = 0;

                    for (RegistrationForm form : this.registrationForms) {
                        List formFields2 = this.getFormsForStep(step, false);
                        Iterator nestedIterator = formFields2.iterator();

                        while (nestedIterator.hasNext()) {
                            RegistrationField candidateField = (RegistrationField) nestedIterator.next();

                            if (Intrinsics.areEqual(candidateField.header, fieldLabel) &&
                                    !Intrinsics.areEqual("listItem", candidateField.inputType) &&
                                    !Intrinsics.areEqual("list", candidateField.inputType)) {
                                matchField = candidateField;
                                break;
                            }
                        }

                        if (matchField != null) {
                            break;
                        }

                        step++;
                    }

                    String value;
                    ReviewItem reviewItem;
                    if (matchField != null) {
                        value = matchField.getSavedResponse().value;

                        // Phone answers show the parsed phone number through the (###) ###-####
                        // mask rather than the raw saved value.
                        if (Intrinsics.areEqual(matchField.inputType, "phone")) {
                            CommonUtils.Helper helper = CommonUtils.HELPER;
                            value = helper.formatText(helper.parseContactInfo(matchField).phoneNumber, "(###) ###-####");
                        }

                        // Every matched row gets the phone icon resource, whatever the matched
                        // field's type.
                        String iconType = this.getString(R.string.review_icon_phone);
                        Intrinsics.checkNotNullExpressionValue(iconType, "getString(iconTypeRes)");
                        reviewItem = new ReviewItem(iconType, field.value, value);
                    } else {
                        // Without a matching field the row is built from empty strings for icon,
                        // label and value.
                        value = "";
                        reviewItem = new ReviewItem(value, value, value);
                    }

                    ReviewItemDelegate.ReviewItemModule.ModuleData reviewData =
                            new ReviewItemDelegate.ReviewItemModule.ModuleData(reviewItem);
                    listItems.add(reviewData);
                    break;
                case "radiogroup":
                    ArrayList<ListItem> radioItems = this.stepItems;
                    // Radio rows carry stepChangeListener so that a new selection calls
                    // refreshStepUi and refilters the step.
                    RadioGroupDelegate.OnSelectionChangedListener listener = this.stepChangeListener;
                    RadioGroupDelegate.RadioGroupModule.ModuleData radioData =
                            new RadioGroupDelegate.RadioGroupModule.ModuleData(field, listener);
                    radioItems.add(radioData);
                    break;
                case "input":
                    this.stepItems.add(new InputItemDelegate.InputModule.InputModuleData(field));
                    break;
                case "password":
                    this.stepItems.add(new PasswordInputDelegate.PasswordModule.PasswordModuleData(field));
                    break;
                case "phone":
                    ArrayList<ListItem> phoneItems = this.stepItems;
                    FragmentManager fragmentManager2 = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager2, "childFragmentManager");
                    PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData phoneData =
                            new PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData(field, fragmentManager2);
                    phoneItems.add(phoneData);
                    break;
                case "disclaimerControl":
                    this.stepItems.add(new DisclaimerAdapterDelegate.DisclaimerModule.ModuleData(field));
                    break;
                case "checkbox":
                    this.stepItems.add(new CheckboxCellDelegate.CheckboxModule.CheckboxModuleData(field));
                    break;
                case "contact_type":
                    this.stepItems.add(new ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData(field));
            }
        }

        MessageThreadAdapter adapter =
                this.recyclerViewAdapter;
        // Throws when onCreateView has not yet created the adapter.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        this.updateTitleAndStepper();
    }

    /**
     * Picks the title by step: 0 gives the look-up text, 1 the profile set-up text, anything else
     * an empty string. From step 1 on the title is prefixed with the Step label and a one-based
     * number; step 1 shows the Step label, then " 2: ", then the set-up text. It also hides the
     * description, reapplies the toolbar and moves the stepper to currentStep + 1. tvDescription
     * must exist, or the null check throws.
     */
    public final void updateTitleAndStepper() {
        String title;
        switch (this.currentStep) {
            case 0:
                title = this.getMlString(R.string.ML_Look_Up);
                break;
            case 1:
                title = this.getMlString(R.string.ML_Set_up_profile);
                break;
            default:
                title = "";
        }

        SCMTextView tvDescription = (SCMTextView) this.findViewCached(R.id.tvDescription);
        Intrinsics.checkNotNullExpressionValue(tvDescription, "tvDescription");
        UiUtilsKt.hide(tvDescription);
        this.applyToolbar();

        String displayTitle;
        TextView titleView = (SCMTextView) this.findViewCached(R.id.txt_stepper_title);
        if (titleView != null) {
            if (this.currentStep != 0) {
                displayTitle = ResourceStrings.getString(R.string.ML_Step) + " " + (this.currentStep + 1) + ": " + title;
            } else {
                displayTitle = title;
            }

            titleView.setText(displayTitle);
        }

        SCMStepper stepper = (SCMStepper) this.findViewCached(R.id.stepper);
        if (stepper != null) {
            stepper.setCurrentStateNumber(SCMStepper.fromStateNumber(this.currentStep + 1));
        }
    }

    /**
     * Subscribes five LiveData streams, each to an observer object built from this fragment and a
     * numeric kind, with the fragment as lifecycle owner. viewModel must already be set by
     * initViewModel, or every branch throws.
     */
    @Override
    public void observeViewModel() {
        RegistrationViewModel model1 = this.viewModel;
        if (model1 != null) {
            model1.validateAccountResult.observe(this, new RegistrationObserver(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        RegistrationViewModel model2 = this.viewModel;
        if (model2 != null) {
            model2.registrationFormResult.observe(this, new ObserverDispatcher(this, 15));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        RegistrationViewModel model3 = this.viewModel;
        if (model3 != null) {
            model3.customerRegistrationResult.observe(this, new ChangeDispatcher(this, 5));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        RegistrationViewModel model4 = this.viewModel;
        if (model4 != null) {
            model4.usernameAvailableResult.observe(this, new ResultObserver(this, 21));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        BaseViewModel model5 = this.viewModel;
        if (model5 != null) {
            model5.messages.observe(this, new RegistrationObserver(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * callback stays null when the host context does not implement ModuleNavigator.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.callback = context instanceof ModuleNavigator ? (ModuleNavigator) context : null;
    }

    /**
     * Registers one delegate under each numeric view type and then wraps stepItems in the adapter.
     * Reading the two lazy delegates here forces their factories while the fragment is attached.
     * The adapter exists before the layout is inflated, so later refreshes can use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ItemTypeRegistry adapter = new ItemTypeRegistry<>();

        adapter.register(1, new InputItemDelegate());
        adapter.register(5, new PasswordInputDelegate());
        adapter.register(2, new RadioGroupDelegate());
        adapter.register(3, new LabelDelegate());
        adapter.register(4, new CalendarAdapterDelegate());
        adapter.register(6, new PhoneAdapterDelegate());
        adapter.register(7, new DisclaimerAdapterDelegate());
        adapter.register(8, new ReviewItemDelegate());
        adapter.register(9, new CheckboxCellDelegate());
        adapter.register(10, new AutopayDetailsDelegate());
        adapter.register(11, (SecurityQuestionAdapterDelegate) this.dynamicFormsAdapter.getValue());
        adapter.register(12, (ContactTypeAdapterDelegate) this.contactTypeAdapter.getValue());

        this.recyclerViewAdapter = new MessageThreadAdapter(this.stepItems, adapter);
        return inflater.inflate(R.layout.registration_step1_fragment, container, false);
    }

    /**
     * Normally keyboardListener is already null here, because onDestroyView clears it. Any
     * failure, including a null root view, is printed and not rethrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            KeyboardVisibilityDetector detector = this.keyboardListener;
            if (detector != null) {
                View rootView = detector.rootView;
                Intrinsics.checkNotNull(rootView);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(detector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Detaches the global layout listener and drops cached views, which belong to the destroyed
     * hierarchy, so findViewCached looks them up afresh in the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            KeyboardVisibilityDetector detector = this.keyboardListener;
            if (detector != null && detector.rootView != null) {
                detector.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(detector.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.keyboardListener = null;
        this.viewCache.clear();
    }

    /**
     * Sets up formatters for the account number and SSN fields, configures the list, wires the
     * buttons, focuses the account field, then requests the form and starts keyboard detection.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity requireActivity1 = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity1, "requireActivity()");
        ExSCMEditText eltServiceAccountNumber = (ExSCMEditText) this.findViewCached(R.id.eltServiceAccountNumber);
        Intrinsics.checkNotNullExpressionValue(eltServiceAccountNumber, "eltServiceAccountNumber");
        InputFieldBuilder accountFormatter = new InputFieldBuilder(requireActivity1, eltServiceAccountNumber);
        accountFormatter.setKeyboardType(1, 1);
        this.accountNumberFormatter = accountFormatter;
        FragmentActivity requireActivity2 = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        ExSCMEditText eltSSNNumber = (ExSCMEditText) this.findViewCached(R.id.eltSSNNumber);
        Intrinsics.checkNotNullExpressionValue(eltSSNNumber, "eltSSNNumber");
        InputFieldBuilder ssnFormatter = new InputFieldBuilder(requireActivity2, eltSSNNumber);
        ssnFormatter.setKeyboardType(3, 1);
        // The SSN field accepts at most four characters.
        ssnFormatter.setMaxLength(4);
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        // Each repeated lookup after the first is served from viewCache.
        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            // A static helper applies the default item animator to the form list.
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView);
        }

        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            MessageThreadAdapter adapter =
                    this.recyclerViewAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                throw null;
            }

            recyclerView.setAdapter(adapter);
        }

        Button button = (SCMButton) this.findViewCached(R.id.btnVerify);
        button.setOnClickListener(new ClickDispatcher2(this, 14));

        Button actionButton = (SCMButton) this.findViewCached(R.id.btnNext);
        if (actionButton != null) {
            actionButton.setOnClickListener(new app.click.ClickDispatcher(this, 19));
        }

        actionButton = (SCMButton) this.findViewCached(R.id.btnPrevious);
        actionButton.setOnClickListener(new ClickDispatcher(this, 22));

        actionButton = (SCMButton) this.findViewCached(R.id.btnCancel);
        actionButton.setOnClickListener(new HelpMenuClickListener(this, 1));

        InputFieldBuilder formatter = this.accountNumberFormatter;
        if (formatter != null) {
            EditText editText = formatter.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }

        View focusView;
        InputFieldBuilder formatter2;
        formatter2 = this.accountNumberFormatter;
        if (formatter2 != null) {
            focusView = formatter2.editText;
        } else {
            focusView = null;
        }

        if (focusView != null) {
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, announcing the newly focused account
            // field to accessibility services.
            focusView.sendAccessibilityEvent(8);
        }

        this.dismissProgress();

        RegistrationViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Requests the form with startMode; updateStepper runs right after with whatever
        // registrationForms holds at that moment.
        viewModel.fetchRegistrationForm(this.startMode, 0, true);
        this.updateStepper();

        // Keyboard detection is optional: any failure while creating or registering it is printed,
        // and the screen carries on without it.
        try {
            FragmentActivity activity = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            LinearLayout mainContainer = (LinearLayout) this.findViewCached(R.id.layMainContainerView);
            Intrinsics.checkNotNullExpressionValue(mainContainer, "layMainContainerView");
            KeyboardFocusListener focusListener = new KeyboardFocusListener(this);
            KeyboardVisibilityDetector keyboardFocusListener = new KeyboardVisibilityDetector(activity, mainContainer, focusListener);
            this.keyboardListener = keyboardFocusListener;
            View rootView = keyboardFocusListener.rootView;
            Intrinsics.checkNotNull(rootView);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardFocusListener.layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is the registration label for steps 0 and 1 and empty beyond them. The right side
     * has a single help icon that uses the three-dots resource and a kind-0 HelpMenuClickListener.
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        String title;
        switch (this.currentStep) {
            case 0:
                title = this.getMlString(R.string.ML_UserRegistration);
                break;
            case 1:
                title = this.getMlString(R.string.ML_UserRegistration);
                break;
            default:
                title = "";
        }

        ArrayList icons = new ArrayList();
        String string = android.support.v4.media.DataHelpers.getString(R.string.scm_three_dots, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        int iconSize = BillingUtils.getIntegerResource(R.integer.int_20);
        HelpMenuClickListener listener = new HelpMenuClickListener(this, 0);
        icons.add(new ToolbarRightIcon(string, listener, 1, "Help", iconSize, 0, 32));
        return BaseFragment.buildToolbarWithList$default(this, title, icons, false, 4, null);
    }

    @Override
    public void initViewModel() {
        // A provider scoped to this fragment returns the same view model instance for as long as
        // the fragment's store lives.
        this.viewModel = new ViewModelProvider(this).get(RegistrationViewModel.class);
    }

    /**
     * Memoizes findViewById results by id. When there is no view yet, or the id is not found, it
     * returns null without caching, so a later call tries again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }

            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Forgets cached views so that later lookups go back to the current view.
     */
    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}
