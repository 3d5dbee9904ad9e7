/*
 * Android input filter that keeps letters and digits and decides other typed characters by
 * membership in allowedChars, dropping the rejected ones from each edit.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import kotlin.text.StringsKt;

public final class AllowedCharsFilter implements InputFilter {
  public final String allowedChars;
  public final boolean negate;

  

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      StringBuilder sb = new StringBuilder(end - start);
      boolean hasInvalid = false;

      int i;
      // Scans only the inserted range start to end; text already in the field is never rechecked.
      for (i = start; i < end; i += 1) {
        char c = source.charAt(i);
        // With negate, letters, digits and the listed chars pass; otherwise the listed chars are blocked.
        boolean isValid = !(this.negate ? !Character.isLetterOrDigit(c) && !StringsKt.contains(this.allowedChars, c, false) : !Character.isLetterOrDigit(c) && StringsKt.contains(this.allowedChars, c, false));
        if (isValid)
            sb.append(c);
        else
          hasInvalid = true;
      }

      // Returning null tells Android to accept the source unchanged, so a copy is only returned
      // when something was dropped; for example with negate false and allowedChars "-", typing
      // "a-b" yields "ab".
      if (!hasInvalid)
        return null;
      else if (source instanceof Spanned) {
        SpannableString sp = new SpannableString((CharSequence) sb);
        TextUtils.copySpansFrom((Spanned) source, start, sb.length(), (Class) null, sp, 0);
        return (CharSequence) sp;
      } else
        return (CharSequence) sb;
    } catch (NumberFormatException e) {
      return "";
    }
  }

  public AllowedCharsFilter(String allowedChars, boolean negate) {
    super();
    this.allowedChars = allowedChars;
    this.negate = negate;
  }
}
