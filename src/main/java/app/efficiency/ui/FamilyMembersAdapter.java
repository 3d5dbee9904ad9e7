/*
 * Binds each row of a family-member form list to one ItemCollection. Its getItems() holds
 * SelectableItem entries in a fixed order: first name, middle name, last name, relationship,
 * social security number, date of birth, gender, citizenship and physical condition. Entry labels
 * fill the text fields and radio groups, and each field gets a watcher or listener built from this
 * adapter and the row's holder. A checked flag on an entry acts as a one-shot request: bind clears
 * it and passes that field's validation manager to a new FormValidator. Almost the whole bind runs
 * in one try block, so a failure stops binding that row and is only printed.
 */
package app.efficiency.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.data.ItemCollection;
import app.data.SelectableItem;
import app.filepicker.ActionClickListener;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.validation.NotBlankValidator;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import password.validation.FormValidator;

import resources.ResourceStrings;

import kotlin.jvm.internal.Intrinsics;

public final class FamilyMembersAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Kept by reference, so getItemCount and each bind see whatever the caller's list holds at
     * that moment.
     */
    public ArrayList<ItemCollection> items;
    public FragmentManager fragmentManager;

    public FamilyMembersAdapter(ArrayList<ItemCollection> tempList, Activity activity, FragmentManager fragmentManager) {
        this.items = tempList;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNull(inflater);

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = inflater.inflate(
                R.layout.energy_assistance_family_row,
                parent, false
        );
        return new MemberViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is outside the try block, so a holder of another type throws to the caller.
        // Inside, the position comes from getAdapterPosition instead of the position argument; if
        // it is RecyclerView.NO_POSITION (-1), items.get throws and the catch ends the bind.
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        try {
            // Holders are recycled, so both branches are needed: the first row never shows a
            // delete button, and every other row always does.
            if (memberHolder.getAdapterPosition() == 0) {
                memberHolder.getDeleteButton().setVisibility(android.view.View.GONE);
            } else {
                memberHolder.getDeleteButton().setVisibility(android.view.View.VISIBLE);
            }
            // A new listener is set on every bind and replaces the one from the holder's previous
            // row.
            memberHolder.getDeleteButton().setOnClickListener(new ActionClickListener(this, memberHolder, 8));

            InputFieldBuilder firstNameField = memberHolder.getFirstName();
            // Each text field follows the same sequence: reset, input type, hint, text from its
            // entry's label, a NotBlankValidator with the field's message, then a watcher. Because
            // holders are reused, all of it runs on every bind.
            firstNameField.reset();
            // Every text field uses input type 1 except the social security number, which uses 7.
            InputFieldBuilder.applyInputType$default(firstNameField, 1, 0, 2);
            firstNameField.setItemHint(ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_FName));
            firstNameField.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(0)).getLabel());
            firstNameField.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_CONNECTME_Txt_FName), false, 2));
            firstNameField.addWatcher(new FirstNameWatcher(this, memberHolder));

            memberHolder.getFirstName().setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(0)).getLabel());

            // Example: if entry 0 was marked checked before this bind, its flag is set to false
            // first and validation then runs once for the first name. The next bind of the same
            // row finds the flag false and skips this.
            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(0)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(0))
                        .setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getFirstName().getValidationManager());
            }

            // Middle name reads entry 1 and follows the same reset, validate and flag rule as the
            // first name.
            InputFieldBuilder middleNameField = memberHolder.getMiddleName();
            middleNameField.reset();
            InputFieldBuilder.applyInputType$default(middleNameField, 1, 0, 2);
            middleNameField.setItemHint(ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_MiddleName));
            middleNameField.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(1)).getLabel());
            middleNameField.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_Please_Enter_Middle_Name), false, 2));
            middleNameField.addWatcher(new MiddleNameWatcher(this, memberHolder));

            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(1)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(1)).setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getMiddleName().getValidationManager());
            }

            // Last name reads entry 2.
            InputFieldBuilder lastNameField = memberHolder.getLastName();
            lastNameField.reset();
            InputFieldBuilder.applyInputType$default(lastNameField, 1, 0, 2);
            lastNameField.setItemHint(ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_LastName));
            lastNameField.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(2)).getLabel());
            lastNameField.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_LNameVal), false, 2));
            lastNameField.addWatcher(new EmployerWatcher(this, memberHolder));

            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(2)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(2)).setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getLastName().getValidationManager());
            }

            // Relationship is a free-text field filled from entry 3.
            InputFieldBuilder relation = memberHolder.getRelation();
            relation.reset();
            InputFieldBuilder.applyInputType$default(relation, 1, 0, 2);
            relation.setItemHint(ResourceStrings.getString(R.string.ML_LWINCReg_lblRelationship));
            relation.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(3)).getLabel());
            relation.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_Please_Enter_Relationship), false, 2));
            relation.addWatcher(new DateOfHireWatcher(this, memberHolder));

            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(3)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(3)).setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getRelation().getValidationManager());
            }

            // Social security number reads entry 4.
            InputFieldBuilder socialSecurity = memberHolder.getSocialSecurity();
            socialSecurity.reset();
            InputFieldBuilder.applyInputType$default(socialSecurity, 7, 0, 2);
            socialSecurity.setItemHint(ResourceStrings.getString(R.string.ML_lowincome_Social_Security_number));
            socialSecurity.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(4)).getLabel());
            socialSecurity.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_Please_Enter_Social_Security), false, 2));
            socialSecurity.addWatcher(new TypeOfWorkWatcher(this, memberHolder));

            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(4)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(4)).setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getSocialSecurity().getValidationManager());
            }

            // Date of birth reads entry 5. Unlike the other text fields it gets no watcher; it
            // gets an end icon and a click action instead.
            InputFieldBuilder dateOfBirth = memberHolder.getDob();
            dateOfBirth.reset();
            InputFieldBuilder.applyInputType$default(dateOfBirth, 1, 0, 2);
            dateOfBirth.setItemHint(ResourceStrings.getString(R.string.ML_lowincome_Date_of_Birth));
            dateOfBirth.setText(((SelectableItem) items.get(memberHolder.getAdapterPosition())
                    .getItems().get(5)).getLabel());

            // The icon text comes from the app-wide context, while its color is resolved against
            // the activity.
            String arrowIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            int iconColor = ContextCompat.getColor(activity, R.color.textColorBlack1);
            ColorSchemeConfig colorScheme = ColorSchemeConfig.INSTANCE;
            InputFieldBuilder.configureEndIcon$default(dateOfBirth, arrowIcon, null, iconColor, ColorSchemeConfig.getIconFont(), 2);
            dateOfBirth.addValidations(
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_Please_Enter_Date_of_Birth), false, 2));

            if (((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(5)).getChecked()) {
                ((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(5)).setChecked(false);
                new FormValidator(activity, null).setValidationsArray(memberHolder.getDob().getValidationManager());
            }
            // The click action is rebuilt for this holder on each bind, whatever the checked flag
            // was.
            memberHolder.getDob().setClickAction(new DatePickerClickListener(this, memberHolder));

            // Radio labels are compared exactly and case-sensitively: "M" or "F" for gender, and
            // "Yes" or "No" for the other two groups. Any other label, null included, clears the
            // group, so a recycled row never keeps the previous row's choice. The new listener is
            // attached only after the selection is restored.
            if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(6)).getLabel(), "M")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioGander)).check(R.id.radioMale);
            } else if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(6)).getLabel(), "F")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioGander)).check(R.id.radioFemale);
            } else {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioGander)).clearCheck();
            }
            ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioGander))
                    .setOnCheckedChangeListener(new GenderRadioListener(this, memberHolder));

            // Entry 7, citizenship. For example, "yes" in lower case matches neither branch and
            // clears the group.
            if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(7)).getLabel(), "Yes")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsYes);
            } else if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(7)).getLabel(), "No")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsNo);
            } else {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioUSCitizens)).clearCheck();
            }
            ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioUSCitizens))
                    .setOnCheckedChangeListener(new UsCitizenRadioListener(this, memberHolder));

            // Entry 8, physical condition, follows the same matching rule.
            if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(8)).getLabel(), "Yes")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioPhysical))
                        .check(R.id.radioPhysicalYes);
            } else if (Intrinsics.areEqual(((SelectableItem) items.get(memberHolder.getAdapterPosition()).getItems().get(8)).getLabel(), "No")) {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalNo);
            } else {
                ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioPhysical)).clearCheck();
            }
            ((RadioGroup) memberHolder.itemView.findViewById(R.id.radioPhysical))
                    .setOnCheckedChangeListener(new PhysicalConditionListener(this, memberHolder));
        } catch (Exception e) {
            // An exception here, such as an entry list with fewer than nine items or an entry that
            // is not a SelectableItem, leaves the row partly bound. Fields handled before the
            // failure show this row's data, and later ones keep whatever the holder showed last.
            e.printStackTrace();
        }
    }
}
