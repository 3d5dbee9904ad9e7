/*
 * Records the choice in a family-member row's gender radio group as a one-letter label in slot 6
 * of that row's item list in FamilyMembersAdapter.
 */
package app.efficiency.ui;

import android.widget.RadioGroup;

import com.pelnelio.ugi.R;

public final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The female button writes "F" and the male button writes "M". Any other checked id,
        // including -1 when the group is cleared, leaves the stored label as it was.
        if (checkedId != R.id.radioFemale) {
            if (checkedId == R.id.radioMale) {
                FamilyMembersAdapter familyMembersAdapter = this.adapter;
                familyMembersAdapter.items.get(this.holder.getAdapterPosition()).items.get(6).setLabel("M");
            }
        } else {
            FamilyMembersAdapter familyMembersAdapter2 = this.adapter;
            familyMembersAdapter2.items.get(this.holder.getAdapterPosition()).items.get(6).setLabel("F");
        }
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public GenderRadioListener(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }
}
