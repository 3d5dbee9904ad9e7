/*
 * A single checked-change listener class used for three purposes, chosen by mode; owner and
 * payload are cast to the types that mode expects. Mode 0 writes the new state into the
 * BudgetBilling at the holder's current position in the adapter's items. Mode 1 passes the address
 * to the listener only when the box becomes checked and the listener is non-null. Every other mode
 * stores the state in the meter's dayLimitRequired, enables or disables the daily-limit input, and
 * clears that input when unchecked.
 */
package budget;

import android.widget.CompoundButton;

import app.address.ui.VerifiedAddressAdapter;

import app.billing.BudgetBilling;

import app.textfield.InputFieldBuilder;

import kotlin.jvm.internal.Intrinsics;

import usage.Meter;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public CheckChangeListener(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                BudgetAdapter budgetAdapter = (BudgetAdapter) owner;
                BudgetViewHolder budgetViewHolder = (BudgetViewHolder) payload;
                Intrinsics.checkNotNullParameter(budgetAdapter, "this$0");
                Intrinsics.checkNotNullParameter(budgetViewHolder, "$holder");
                ((BudgetBilling) budgetAdapter.items.get(budgetViewHolder.getAbsoluteAdapterPosition())).isSelected = isChecked;
                return;
            case 1:
                VerifiedAddressAdapter.VerifiedAddressListener verifiedAddressListener = (VerifiedAddressAdapter.VerifiedAddressListener) owner;
                VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData verifiedAddressData = (VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData) payload;
                Intrinsics.checkNotNullParameter(verifiedAddressData, "$data");
                // Unchecking does nothing in this mode, and a null listener is skipped without
                // error.
                if (isChecked && verifiedAddressListener != null) {
                    verifiedAddressListener.onUseAddress(verifiedAddressData.address);
                    return;
                }
                return;
            default:
                Meter meter = (Meter) owner;
                InputFieldBuilder inputFieldBuilder = (InputFieldBuilder) payload;
                Intrinsics.checkNotNullParameter(meter, "$alertData");
                Intrinsics.checkNotNullParameter(inputFieldBuilder, "$icvDailyLimit");
                meter.dayLimitRequired = isChecked;
                inputFieldBuilder.inputLayout.setEnabled(isChecked);
                // Unchecking clears the limit text so a disabled field does not keep an old value;
                // checking leaves the text as it is.
                if (!isChecked) {
                    inputFieldBuilder.setText("");
                    return;
                }
                return;
        }
    }
}
