/*
 * Wraps an android Uri.Builder started from the base URL. Each add call appends one query
 * parameter and returns this for chaining, and build() renders the string.
 */
package app.util;

import android.net.Uri;

/**
 * A web address with query parameters added one by one (missing from the sources; written from
 * its callers SCMBrowserActivity and app.contact.FaqModuleClickListener): new UrlBuilder(base, null), addParam /
 * addIntParam / addParam$default(builder, key, value, encoded, mask), then build(). Values are query-encoded by
 * Uri.Builder; a null value is sent empty.
 */
public final class UrlBuilder {
    private final Uri.Builder builder;

    /**
     * marker is never read.
     */
    public UrlBuilder(String baseUrl, Object marker) {
        this.builder = Uri.parse(baseUrl).buildUpon();
    }

    public UrlBuilder addParam(String key, Object value) {
        // Appending never replaces, so adding the same key twice yields two pairs. Uri.Builder
        // encodes the value, so "a b" becomes a%20b, and null gives an empty value, as in k=.
        builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public UrlBuilder addIntParam(String key, int value) {
        return addParam(key, value);
    }

    /** The Kotlin default-argument form (the encoded flag is left at its default, false). */
    public static UrlBuilder addParam$default(UrlBuilder builder, String key, String value, boolean encoded, int mask) {
        // encoded and mask are ignored; the value is always encoded.
        return builder.addParam(key, value);
    }

    public String build() {
        return builder.build().toString();
    }
}
