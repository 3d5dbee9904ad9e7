/*
 * Holds one row of the demand-response list as plain fields. It is Serializable so the whole row,
 * including any supportedProduct, can be passed as an extra.
 */
package app.data;

import java.io.Serializable;

/**
 * One row of the demand-response screens (DemandResponseAdapter): type 1 is a read-more card
 * (heading, subHeading, icon), type 2 the supported-products card (supportedProduct). Passed to the
 * detail screen as a Serializable under "DEMANDRESPONSEDATASET".
 */
public final class AccountData implements Serializable {
    public final int type;
    public final String heading;
    public final String subHeading;
    public final int icon;
    /**
     * The constructor never sets this field, so it stays null until a caller assigns it.
     */
    public SupportedProduct supportedProduct;

    public AccountData(int type, String heading, String subHeading, int icon) {
        this.type = type;
        this.heading = heading;
        this.subHeading = subHeading;
        this.icon = icon;
    }
}
