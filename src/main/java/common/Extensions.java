/*
 * Static Java entry points that pass String and View helpers on to the Kotlin UiUtilsKt functions,
 * so Java callers need no Kotlin extension syntax. The to*OrDefault forms work out the fallback
 * value from the mask before they call the parser.
 */
package common;

import android.view.View;

import app.util.UiUtilsKt;

/**
 * The smart form's (dynamicform.DynamicFormFragment) call forms of the app's String/View
 * extensions (app/util/UiUtils.kt); the trailing int of the to*OrDefault forms is the Kotlin
 * default-argument mask (bit 1: the default was not given, 0/false).
 */
public final class Extensions {
    private Extensions() {
    }

    public static String orEmpty(String value) {
        return UiUtilsKt.nullToEmpty(value);
    }

    public static boolean isNullOrEmpty(String value) {
        // Null and a zero-length string both count as empty. A string of spaces does not, unlike
        // isBlank.
        return value == null || value.length() == 0;
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    /** app.observers.ObserverDispatcher's call forms of UiUtils.kt isBlank/isNotBlank. */
    public static boolean isBlank(String value) {
        return UiUtilsKt.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return UiUtilsKt.isNotBlank(value);
    }

    public static void hide(View view) {
        UiUtilsKt.hide(view);
    }

    public static void show(View view) {
        UiUtilsKt.show(view);
    }

    public static long toLongOrDefault(String value, long defaultValue, int mask) {
        // When bit 1 is set, the caller left out the default, so 0 is used. For example, mask 1
        // with default 5 falls back to 0, and mask 0 with default 5 falls back to 5.
        return UiUtilsKt.parseLongOr(value, (mask & 1) != 0 ? 0L : defaultValue);
    }

    public static int toIntOrDefault(String value, int defaultValue, int mask) {
        // The same mask rule holds here: an omitted default becomes 0.
        return UiUtilsKt.parseIntOrDefault(value, (mask & 1) != 0 ? 0 : defaultValue);
    }

    public static boolean toBooleanOrDefault(String value, boolean defaultValue, int mask) {
        // The same mask rule holds here: an omitted default becomes false.
        return UiUtilsKt.parseBooleanOrDefault(value, (mask & 1) != 0 ? false : defaultValue);
    }
}
