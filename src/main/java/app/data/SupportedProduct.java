/*
 * An immutable Serializable value carried inside AccountData. It must stay Serializable so that
 * the row holding it can be serialized.
 */
package app.data;

import java.io.Serializable;

/** The supported thermostat products of the demand-response card: three names and their icons, paired by position. */
public final class SupportedProduct implements Serializable {
    public final String level1;
    public final String level2;
    public final String level3;
    /**
     * product1 to product3 pair with level1 to level3 by number. The constructor takes all three
     * names first, then all three icons.
     */
    public final int product1;
    public final int product2;
    public final int product3;

    public SupportedProduct(String level1, String level2, String level3, int product1, int product2, int product3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.product1 = product1;
        this.product2 = product2;
        this.product3 = product3;
    }
}
