/*
 * Immutable value object for one headline usage figure. It holds a title, charge and usage
 * amounts, a unit, a colour code, an info-icon flag, information text and a decimal-place count.
 * One constructor null-checks the four strings and stores all eight fields; the other applies a
 * bit mask of defaults and then delegates to it. equals, hashCode and toString all cover the same
 * eight fields, so items with identical fields behave as one in sets and as map keys.
 */
package usage;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class UsageTopValueItem {

    @NotNull
    public final String title;

    public final double usageCharges;
    public final double usageValue;

    @NotNull
    public final String usageUnit;

    @NotNull
    public final String colorCode;
    public final boolean showInfoIcon;

    @NotNull
    public final String informationText;

    public final int uptoDecimalPlace;

    /**
     * A null title, usageUnit, colorCode or informationText fails its check and throws before any
     * field is assigned; the doubles and the int are taken as given, with no range checks.
     */
    public UsageTopValueItem(@NotNull String title, double usageCharges, double usageValue, @NotNull String usageUnit, @NotNull String colorCode, boolean showInfoIcon, @NotNull String informationText, int uptoDecimalPlace) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(usageUnit, "usageUnit");
        Intrinsics.checkNotNullParameter(colorCode, "colorCode");
        Intrinsics.checkNotNullParameter(informationText, "informationText");
        this.title = title;
        this.usageCharges = usageCharges;
        this.usageValue = usageValue;
        this.usageUnit = usageUnit;
        this.colorCode = colorCode;
        this.showInfoIcon = showInfoIcon;
        this.informationText = informationText;
        this.uptoDecimalPlace = uptoDecimalPlace;
    }

    /**
     * Defaults-mask constructor: bit 32 forces showInfoIcon to false and bit 128 forces 2 decimal
     * places. If bit 64 is set, informationText is replaced by an empty string; otherwise the
     * supplied text is passed through.
     */
    public UsageTopValueItem(String title, double usageCharges, double usageValue, String usageUnit, String colorCode, boolean showInfoIcon, String informationText, int uptoDecimalPlace, int mask) {
        // Worked mask: 160 is 32 plus 128, so showInfoIcon becomes false and uptoDecimalPlace
        // becomes 2 while the passed text is kept. Bits other than 32, 64 and 128 change nothing
        // here. The main constructor's null checks run on the final values, so a null
        // informationText is accepted only when bit 64 is set.
        this(title, usageCharges, usageValue, usageUnit, colorCode, (mask & 32) != 0 ? false : showInfoIcon, (mask & 64) != 0 ? "" : informationText, (mask & 128) != 0 ? 2 : uptoDecimalPlace);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageTopValueItem)) {
            return false;
        }
        UsageTopValueItem usageTopValueItem = (UsageTopValueItem) obj;
        if (!Intrinsics.areEqual(this.title, usageTopValueItem.title)) {
            return false;
        }
        // Boxing to Double makes the comparison use Double.equals, so two NaN amounts count as
        // equal while 0.0 and -0.0 do not.
        if (!Intrinsics.areEqual(Double.valueOf(this.usageCharges), Double.valueOf(usageTopValueItem.usageCharges))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.usageValue), Double.valueOf(usageTopValueItem.usageValue))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usageUnit, usageTopValueItem.usageUnit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorCode, usageTopValueItem.colorCode)) {
            return false;
        }
        if (this.showInfoIcon != usageTopValueItem.showInfoIcon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.informationText, usageTopValueItem.informationText)) {
            return false;
        }

        return this.uptoDecimalPlace == usageTopValueItem.uptoDecimalPlace;
    }

    @Override
    public final int hashCode() {
        // Starts from the title and folds in each field with the multiply-by-31 pattern.
        // Double.hashCode follows the same rule as the Double.equals comparison in equals, so
        // equal items always get equal hashes.
        int hashCode = this.title.hashCode() * 31;
        int hashCode2 = (Double.hashCode(this.usageCharges) + hashCode) * 31;
        int hashCode3 = (Double.hashCode(this.usageValue) + hashCode2) * 31;
        int unitHash = androidx.activity.result.OutlinedHelpers.combineHash(this.usageUnit, hashCode3, 31);
        int colorHash = androidx.activity.result.OutlinedHelpers.combineHash(this.colorCode, unitHash, 31);
        int infoIcon = this.showInfoIcon ? 1 : 0;
        int hashCode4 = (colorHash + infoIcon) * 31;

        return Integer.hashCode(this.uptoDecimalPlace) + androidx.activity.result.OutlinedHelpers.combineHash(this.informationText, hashCode4, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // The text starts with the label UsageTopValueDataItem and lists all eight fields in
        // constructor order, for example UsageTopValueDataItem(title=Total, usageCharges=12.5,
        // ...).
        StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("UsageTopValueDataItem(title=");
        builder.append(this.title);
        builder.append(", usageCharges=");
        builder.append(this.usageCharges);
        builder.append(", usageValue=");
        builder.append(this.usageValue);
        builder.append(", usageUnit=");
        builder.append(this.usageUnit);
        builder.append(", colorCode=");
        builder.append(this.colorCode);
        builder.append(", showInfoIcon=");
        builder.append(this.showInfoIcon);
        builder.append(", informationText=");
        builder.append(this.informationText);
        builder.append(", uptoDecimalPlace=");
        builder.append(this.uptoDecimalPlace);
        builder.append(')');

        return builder.toString();
    }
}
