/*
 * Opens a date picker when a family-member row is clicked and hands it a DateSelectionListener,
 * which writes the confirmed date back into that same row.
 */
package app.efficiency.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import app.util.DateUtils;

public final class DatePickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DateUtils dateUtils = DateUtils.INSTANCE;
        FragmentManager fragmentManager = this.adapter.fragmentManager;
        MemberViewHolder memberViewHolder = this.holder;
        FamilyMembersAdapter familyMembersAdapter = this.adapter;
        // The picker is shown through the adapter's FragmentManager and receives the current date
        // from Calendar. Each click creates a new listener that captures this holder and adapter.
        DateUtils.showDatePicker$default(dateUtils, fragmentManager, new DateSelectionListener(memberViewHolder, familyMembersAdapter), null, null, Calendar.getInstance().getTime(), null, null, false, 236);
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public DatePickerClickListener(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }
}
