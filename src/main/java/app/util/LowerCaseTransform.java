/*
 * A stateless Function1, used through INSTANCE, that upper-cases a word's first character and
 * keeps the rest as given.
 */
package app.util;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * The word transform of the title-cased toolbar titles (a lowercased title is split on spaces,
 * each word goes through this and the words are joined again): the word with its first letter in
 * upper case, e.g. "energy" -> "Energy".
 */
public final class LowerCaseTransform implements Function1<String, String> {
    public static final LowerCaseTransform INSTANCE = new LowerCaseTransform();

    @Override
    public String invoke(String word) {
        if (word == null || word.isEmpty()) {
            return "";
        }
        // Upper-casing uses the default locale, so under Turkish, for example, "istanbul" becomes
        // "İstanbul".
        return word.substring(0, 1).toUpperCase(Locale.getDefault()) + word.substring(1);
    }
}
