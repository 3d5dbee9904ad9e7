/*
 * Caps the field at maxLength characters by truncating each insertion to the room left.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthFilter implements InputFilter {
  public final int maxLength;

  

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Room left after the replaced range is removed: maxLength 5, dest "abcd" with an insertion of
    // "xyz" at the end gives keep 1, so only "x" is kept.
    int keep = this.maxLength - (dest.length() - (dend - dstart));
    if (keep <= 0) {
      return (CharSequence) "";
    } else if (keep >= end - start) {
      return null;
    } else {
      int cut = keep + start;
      // Do not split a surrogate pair.
      if (Character.isHighSurrogate(source.charAt(cut - 1))) {
        --cut;
        if (cut == start)
          return (CharSequence) "";
      }

      CharSequence result = source.subSequence(start, cut);
      return result;
    }
  }

  public MaxLengthFilter(int maxLength) {
    super();
    this.maxLength = maxLength;
  }
}
