/*
 * Wraps text in Unicode direction marks and embeddings so it displays correctly inside a
 * left-to-right or right-to-left context. getDefaultInstance picks a shared instance from the
 * default locale's layout direction. unicodeWrap judges the text's direction with a heuristic,
 * embeds the text when that differs from the context, and adds marks around it based on
 * getEntryDirection and getExitDirection. Those two methods scan forward or backward through a
 * DirectionalityEstimator, tracking embedding levels.
 */
package text.bidi;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * First-strong heuristic: the first strong character decides the direction, and the text
     * counts as left-to-right if there is none.
     */
    public static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION_HEURISTIC = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    public static final String LRM_STRING = Character.toString('\u200e');
    public static final String RLM_STRING = Character.toString('\u200f');
    /**
     * One shared instance per context direction, both with flag 2 set so unicodeWrap may add a
     * leading mark.
     */
    public static final BidiFormatter LTR_INSTANCE = new BidiFormatter(false, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public static final BidiFormatter RTL_INSTANCE = new BidiFormatter(true, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public final int flags;
    public final boolean isRtlContext;
    public final TextDirectionHeuristicCompat defaultTextDirectionHeuristic;

    public BidiFormatter(boolean z, int i, TextDirectionHeuristicCompat textDirectionHeuristic) {
        this.isRtlContext = z;
        this.flags = i;
        this.defaultTextDirectionHeuristic = textDirectionHeuristic;
    }

    public static BidiFormatter getDefaultInstance() {
        Locale locale = Locale.getDefault();
        int i = LayoutDirectionDefaults.LAYOUT_DIRECTION_LTR;
        // A layout direction of 1 means right-to-left.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
        TextDirectionHeuristicCompat heuristic = DEFAULT_TEXT_DIRECTION_HEURISTIC;
        return heuristic == DEFAULT_TEXT_DIRECTION_HEURISTIC ? isRtl ? RTL_INSTANCE : LTR_INSTANCE : new BidiFormatter(isRtl, 2, heuristic);
    }

    public CharSequence unicodeWrap(CharSequence charSequence, TextDirectionHeuristicCompat textDirectionHeuristic, boolean z) {
        // Null input gives null, not an empty result.
        if (charSequence == null) {
            return null;
        }
        // One heuristic result for the whole text decides both the embedding and the choice of
        // marks.
        boolean isRtlText = textDirectionHeuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading mark is added only when flag 2 is set and z asks for marks.
        if ((this.flags & 2) != 0 && z) {
            boolean isRtlText2 = (isRtlText ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(charSequence, 0, charSequence.length());
            // In a left-to-right context an LRM goes first if the text is right-to-left or starts
            // right-to-left. In a right-to-left context an RLM goes first unless the text is
            // right-to-left and does not start left-to-right.
            spannableStringBuilder.append((!this.isRtlContext && (isRtlText2 || getEntryDirection(charSequence) == 1)) ? LRM_STRING : (!this.isRtlContext || (isRtlText2 && getEntryDirection(charSequence) != -1)) ? "" : RLM_STRING);
        }
        // Text whose direction differs from the context is embedded: 8235 (U+202B) opens
        // right-to-left, 8234 (U+202A) opens left-to-right, and 8236 (U+202C) closes. Hebrew text
        // in a left-to-right context with z true becomes LRM, U+202B, text, U+202C, LRM.
        if (isRtlText != this.isRtlContext) {
            spannableStringBuilder.append(isRtlText ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        if (z) {
            boolean isRtlText3 = (isRtlText ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR).isRtl(charSequence, 0, charSequence.length());
            // The trailing mark follows the same rule as the leading one but uses the exit
            // direction.
            spannableStringBuilder.append((!this.isRtlContext && (isRtlText3 || getExitDirection(charSequence) == 1)) ? LRM_STRING : (!this.isRtlContext || (isRtlText3 && getExitDirection(charSequence) != -1)) ? "" : RLM_STRING);
        }
        return spannableStringBuilder;
    }

    /**
     * Cursor over the text: charIndex is the next position and lastChar the last char read; the
     * scans below move it in either direction.
     */
    public static class DirectionalityEstimator {
        /**
         * Directionality of each code point below 1792, filled once at class load so common
         * characters skip the Character lookup.
         */
        public static final byte[] DIR_TYPE_CACHE = new byte[1792];
        public int charIndex;
        public char lastChar;
        public final int length;
        public final CharSequence text;

        public DirectionalityEstimator(CharSequence charSequence, boolean z) {
            this.text = charSequence;
            this.length = charSequence.length();
        }

        static {
            byte[] bArr = DIR_TYPE_CACHE;
            for (int i = 0; i < 1792; i++) {
                bArr[i] = Character.getDirectionality(i);
            }
        }

        /**
         * Steps back one code point and needs charIndex above 0; a surrogate pair ending at the
         * cursor is read as one code point and moves the cursor back two chars.
         */
        public byte getPreviousDirectionality() {
            byte direction;
            char charAt = this.text.charAt(this.charIndex - 1);
            this.lastChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePointBefore = Character.codePointBefore(this.text, this.charIndex);
                this.charIndex -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.charIndex--;
            char c = this.lastChar;
            if (c < 1792) {
                direction = DIR_TYPE_CACHE[c];
            } else {
                direction = Character.getDirectionality(c);
            }
            return direction;
        }
    }

    // Directionality of the first strong character outside embeddings: -1 left-to-right, 1 right-to-left, 0 none.
    // Codes: 0 L, 1/2 R/AL, 9 boundary neutral, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF.
    public static int getEntryDirection(CharSequence charSequence) {
        int noDirection = 0;
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence, false);
        directionalityEstimator.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            // The forward pass runs until a character inside an embedding is met or the text ends;
            // strong characters at level 0 return at once.
            int charIndex = directionalityEstimator.charIndex;
            if (charIndex < directionalityEstimator.length && firstNonEmptyLevel == 0) {
                byte directionality;
                directionalityEstimator.lastChar = directionalityEstimator.text.charAt(charIndex);
                if (Character.isHighSurrogate(directionalityEstimator.lastChar)) {
                    int codePointAt = Character.codePointAt(directionalityEstimator.text, directionalityEstimator.charIndex);
                    directionalityEstimator.charIndex += Character.charCount(codePointAt);
                    directionality = Character.getDirectionality(codePointAt);
                } else {
                    directionalityEstimator.charIndex++;
                    char lastChar = directionalityEstimator.lastChar;
                    if (lastChar < 1792) {
                        directionality = DirectionalityEstimator.DIR_TYPE_CACHE[lastChar];
                    } else {
                        directionality = Character.getDirectionality(lastChar);
                    }
                }
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            continue;
                        }
                        // levelDirection keeps the direction of the last embedding command seen,
                        // and a PDF resets it to 0.
                        switch (directionality) {
                            case 14:
                            case 15:
                                embeddingLevel++;
                                levelDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                embeddingLevel++;
                                levelDirection = 1;
                                continue;
                            case 18:
                                embeddingLevel--;
                                levelDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (embeddingLevel == 0) {
                    // A left-to-right character at level 0 leaves the loop and reaches the final
                    // return -1.
                    break;
                }
                // Any other character records the current level. At level 0 that value stays 0, so
                // neutrals there are passed over: digits and a space before Hebrew letters still
                // give 1.
                firstNonEmptyLevel = embeddingLevel;
                continue;
            }
            if (firstNonEmptyLevel == 0) {
                return noDirection;
            }
            // If the last command before the stop opened an embedding, its direction is the
            // answer; after a PDF the value is 0 and the backward search runs.
            if (levelDirection != 0) {
                return levelDirection;
            }
            // Walks back to the command that opened the stop level: PDFs raise the count and
            // non-matching openers lower it. For LRE, RLE, PDF, 'a', the scan stops at level 1;
            // PDF raises the count to 2, RLE lowers it to 1, and LRE returns -1.
            while (directionalityEstimator.charIndex > 0) {
                switch (directionalityEstimator.getPreviousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
            return noDirection;
        }
        return -1;
    }

    // Like getEntryDirection, but scans the text backwards from its end.
    public static int getExitDirection(CharSequence charSequence) {
        int noDirection = 0;
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence, false);
        directionalityEstimator.charIndex = directionalityEstimator.length;
        int lastNonEmptyLevel = 0;
        scan:
        while (true) {
            int embeddingLevel = lastNonEmptyLevel;
            while (directionalityEstimator.charIndex > 0) {
                byte previousDirectionality = directionalityEstimator.getPreviousDirectionality();
                if (previousDirectionality != 0) {
                    if (previousDirectionality != 1 && previousDirectionality != 2) {
                        if (previousDirectionality == 9) {
                            continue;
                        }
                        switch (previousDirectionality) {
                            case 14:
                            case 15:
                                // An opener returns its direction when its level equals the
                                // recorded one, which is also true for an opener met at level 0
                                // before anything is recorded; otherwise it closes a level.
                                if (lastNonEmptyLevel == embeddingLevel) {
                                    return -1;
                                }
                                embeddingLevel--;
                                continue;
                            case 16:
                            case 17:
                                if (lastNonEmptyLevel == embeddingLevel) {
                                    return 1;
                                }
                                embeddingLevel--;
                                continue;
                            case 18:
                                embeddingLevel++;
                                continue;
                            default:
                                // A neutral records the current level only while nothing is
                                // recorded; at level 0 this keeps 0 and the scan goes on.
                                if (lastNonEmptyLevel == 0) {
                                    break;
                                }
                                continue;
                        }
                    } else {
                        // Strong characters at level 0 decide at once, while inside an embedding
                        // the first one met only records its level.
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                    }
                } else {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                }
                // Once a level is recorded, only the matching opener can end the scan. Reading
                // RLE, 'a', PDF backward: PDF gives level 1, 'a' records 1, and RLE returns 1.
                lastNonEmptyLevel = embeddingLevel;
                continue scan;
            }
            // Text with no deciding character gives 0.
            return noDirection;
        }
    }
}
