/*
 * Rejects any edit whose resulting field text is not a non-negative decimal within the digit
 * limits and no greater than maxValue.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

import java.util.regex.Pattern;

public final class DecimalFilter implements InputFilter {
  public final int fractionDigits;
  public final int integerDigits;
  public final double maxValue;

  

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    StringBuilder builder = new StringBuilder(dest);
    builder.replace(dstart, dend, source.subSequence(start, end).toString());
    String built = builder.toString();
    String input = built;
    // Both parts are optional, so an empty string matches; with integerDigits 3 and fractionDigits
    // 2, "123.45" matches but "1234" and "1.234" do not.
    String pattern = "(([0-9]{1})([0-9]{0," + (this.integerDigits - 1) + "})?)?(\\.[0-9]{0," + this.fractionDigits + "})?";
    Pattern r = Pattern.compile(pattern);
    Pattern p = r;
    boolean matches = p.matcher(input).matches();
    boolean rejectDecimal = false;
    if (!matches)
      return (CharSequence) (source.length() == 0 ? dest.subSequence(dstart, dend) : "");
    else {
      built = builder.toString();
      String dst = built;
      // The pattern still admits "5." when fractionDigits is 0.
      rejectDecimal = StringsKt.contains(dst, ".", false) && this.fractionDigits == 0;
      if (rejectDecimal) {
        return (CharSequence) "";
      } else {
        double inputVal;
        try {
          inputVal = Double.parseDouble(dst);
        } catch (NumberFormatException e) {
          // Empty or lone-dot text fails to parse; a deletion's source is already empty, so
          // clearing still proceeds.
          return "";
        }
        return inputVal > this.maxValue ? (CharSequence) "" : null;
      }
    }
  }

  public DecimalFilter(int fractionDigits, int integerDigits, double maxValue) {
    super();
    this.fractionDigits = fractionDigits;
    this.integerDigits = integerDigits;
    this.maxValue = maxValue;
  }
}
