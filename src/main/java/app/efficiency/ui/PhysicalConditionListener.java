/*
 * Stores a family-member row's radio choice as "Yes" or "No" in slot 8 of that row's item list in
 * FamilyMembersAdapter.
 */
package app.efficiency.ui;

import android.widget.RadioGroup;

import com.pelnelio.ugi.R;

public final class PhysicalConditionListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the two known ids write a label; any other id, such as -1 after the group is
        // cleared, keeps the previous value.
        if (checkedId == R.id.radioPhysicalNo) {
            this.adapter.items.get(this.holder.getAdapterPosition()).items.get(8).setLabel("No");
        } else if (checkedId == R.id.radioPhysicalYes) {
            this.adapter.items.get(this.holder.getAdapterPosition()).items.get(8).setLabel("Yes");
        }
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public PhysicalConditionListener(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }
}
