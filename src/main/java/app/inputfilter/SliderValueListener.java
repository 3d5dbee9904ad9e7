/*
 * Accepts an edit only if the resulting field text parses as an integer between min and max
 * inclusive, whichever way the bounds are ordered.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

public final class SliderValueListener implements InputFilter {
  public final int min;
  public final int max;

  

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
      // When min equals max only that one value passes.
      return this.max > this.min ? (this.min > input || input > this.max ? "" : null) : (this.max > input || input > this.min ? "" : null);
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public SliderValueListener(int min, int max) {
    this.min = min;
    this.max = max;
  }
}
