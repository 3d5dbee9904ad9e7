/*
 * Handles the confirm button of a single-date Material picker. It formats the chosen epoch
 * milliseconds with the app's date format, shows the result in the row's dob field and stores the
 * same string as the label of slot 5 in that row's item list.
 */
package app.efficiency.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import app.util.CommonUtils;
import app.util.DateUtils;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public DateSelectionListener(MemberViewHolder memberViewHolder, FamilyMembersAdapter familyMembersAdapter) {
        this.holder = memberViewHolder;
        this.adapter = familyMembersAdapter;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        MemberViewHolder memberViewHolder = this.holder;
        FamilyMembersAdapter familyMembersAdapter = this.adapter;
        // The selection must be a Long, so a picker that returns any other selection type fails at
        // this cast.
        Long l = (Long) obj;
        // All three values are checked before use, so a null stops here rather than partway
        // through the two writes below.
        Intrinsics.checkNotNullParameter(memberViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(familyMembersAdapter, "this$0");
        Intrinsics.checkNotNullExpressionValue(l, "it");
        memberViewHolder.dob.setText(DateUtils.INSTANCE.formatDate(new Date(l.longValue()), CommonUtils.HELPER.getDateFormat()));
        familyMembersAdapter.items.get(memberViewHolder.getAdapterPosition()).items.get(5).setLabel(DateUtils.INSTANCE.formatDate(new Date(l.longValue()), CommonUtils.HELPER.getDateFormat()));
    }
}
