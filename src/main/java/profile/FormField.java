/*
 * Describes one form input field: label resource, input type, key, titles, required flag, error
 * messages and maximum length, with the constructor resolving its optional arguments from a bit
 * mask before storing them.
 */
package profile;

import kotlin.jvm.internal.Intrinsics;

public final class FormField {
  public final int labelRes;
  public final int inputType;
  public final String key;
  public String subTitle;
  public final boolean required;
  public String secondaryTitle;
  public final String blankErrorMessage;
  public final String invalidErrorMessage;
  public int maxLength;

  // Bits of defaultsMask select default values for the optional arguments.
  public FormField(int labelRes, int inputType, String key, String subTitle, boolean required, String secondaryTitle, String blankErrorMessage, String invalidErrorMessage, int maxLength, int defaultsMask) {
    String resolvedSecondaryTitle;
    // Bit 16 sets required to true whatever flag was passed.
    if ((defaultsMask & 16) != 0) {
      required = true;
    }
    // Without bit 32, the passed secondaryTitle is used. The null check below then
    // throws only if it is null.
    if ((defaultsMask & 32) != 0) {
      resolvedSecondaryTitle = "";
    } else {
      resolvedSecondaryTitle = secondaryTitle;
    }
    // Bits 64 and 128 replace the blank and invalid messages with empty strings.
    if ((defaultsMask & 64) != 0) {
      blankErrorMessage = "";
    }
    if ((defaultsMask & 128) != 0) {
      invalidErrorMessage = "";
    }
    // These checks run after the defaults apply, so a null argument passes only when its default
    // bit is set; subTitle has no default bit and throws when null.
    Intrinsics.checkNotNullParameter(subTitle, "subTitle");
    Intrinsics.checkNotNullParameter(resolvedSecondaryTitle, "secondaryTitle");
    Intrinsics.checkNotNullParameter(blankErrorMessage, "blankErrorMessage");
    Intrinsics.checkNotNullParameter(invalidErrorMessage, "invalidErrorMessage");
    // Bit 256 sets maxLength to 0, e.g. mask 272 (256 + 16) gives required true and maxLength 0.
    int resolvedMaxLength = (defaultsMask & 256) != 0 ? 0 : maxLength;
    this.labelRes = labelRes;
    this.inputType = inputType;
    this.key = key;
    this.subTitle = subTitle;
    this.required = required;
    this.secondaryTitle = resolvedSecondaryTitle;
    this.blankErrorMessage = blankErrorMessage;
    this.invalidErrorMessage = invalidErrorMessage;
    this.maxLength = resolvedMaxLength;
  }
}
