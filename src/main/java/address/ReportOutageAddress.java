/*
 * One selectable entry of the outage address list; data is left untyped, so readers branch on type
 * before casting it.
 */
package address;

import java.io.Serializable;

/**
 * One entry of the report-outage address list: type 1 is a service account (data is its
 * AccountInfo), type 2 an address the user types in (data is a ReportOutageOtherAddress).
 */
public final class ReportOutageAddress implements Serializable {
    public int type;
    public Object data;
    public boolean isSelected;

    public ReportOutageAddress(int type, Object data, boolean isSelected) {
        this.type = type;
        this.data = data;
        this.isSelected = isSelected;
    }
}
