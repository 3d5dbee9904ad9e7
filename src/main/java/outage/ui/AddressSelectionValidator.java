/*
 * Passes only when the outage fragment holds a usable property address. It reads the fragment's
 * current selectedAddress and ignores the input string, failing with the message given to the
 * superclass.
 */
package outage.ui;

import address.ReportOutageAddress;
import address.ReportOutageOtherAddress;
import picker.FieldValidator;

public final class AddressSelectionValidator extends FieldValidator {
    public final ReportOutageFragment fragment;

    public AddressSelectionValidator(ReportOutageFragment fragment) {
        super("Please select property address.");
        this.fragment = fragment;
    }

    @Override // picker.FieldValidator
    public boolean validate(String input) {
        ReportOutageOtherAddress reportOutageOtherAddress;
        ReportOutageAddress selectedAddress = this.fragment.selectedAddress;
        Integer type = selectedAddress != null ? selectedAddress.type : null;
        // Type 2 carries a ReportOutageOtherAddress in data, and it passes only when that object
        // is present and its isValid returns true.
        if (type != null && type.intValue() == 2) {
            ReportOutageAddress selectedAddress2 = this.fragment.selectedAddress;
            Object address = selectedAddress2 != null ? selectedAddress2.data : null;
            reportOutageOtherAddress = address instanceof ReportOutageOtherAddress ? (ReportOutageOtherAddress) address : null;
            if (reportOutageOtherAddress != null && reportOutageOtherAddress.isValid()) {
                return true;
            }
        } else if (type != null && type.intValue() == 1) {
            return true;
        }
        return false;
    }
}
