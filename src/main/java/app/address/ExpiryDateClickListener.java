/*
 * Handles two click sites of MailingAddressFragment, chosen by the action value. Action 0 opens
 * the expiry date picker; any other value navigates back through the fragment's goBack.
 */
package app.address;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;
import app.util.DatePickerListener;
import app.util.DateUtils;

import java.util.Date;

/** Uniform OnClickListener for click sites in {@link MailingAddressFragment}. */
public final class ExpiryDateClickListener implements View.OnClickListener {

    // Selects which click handler runs.
    public final int action;
    public final MailingAddressFragment owner;

    public ExpiryDateClickListener(MailingAddressFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MailingAddressFragment this$0 = owner;

                int i = MailingAddressFragment.DEFAULT_INDEX;
                DateUtils dateUtils = DateUtils.INSTANCE;
                FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                // The picked date is delivered through a DatePickerListener bound to the fragment
                // with selector 2.
                DatePickerListener datePickerListener = new DatePickerListener(this$0, 2);
                String mlString = this$0.getMlString(R.string.ML_Choose_Expiry_Date);
                Date date = new Date();
                Date date2 = this$0.expiryDate;
                // The stored expiryDate is passed only when it lies after the current time; a
                // past, equal or unset date passes null. Example: an expiry one month ahead
                // compares as 1 and is passed, while yesterday compares as -1 and gives null.
                DateUtils.showDatePicker$default(dateUtils, childFragmentManager, datePickerListener, mlString, date, null, (date2 != null ? date2.compareTo(new Date()) : 0) > 0 ? this$0.expiryDate : null, null, false, 208);
                return;
            }
            default: {
                BaseFragment this$0 = owner;
                int i2 = MailingAddressFragment.DEFAULT_INDEX;
                this$0.goBack();
            }
        }
    }
}
