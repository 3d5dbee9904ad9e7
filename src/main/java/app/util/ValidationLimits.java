/*
 * Supplies length limits for form checks: fixed values for the direct debit form, and configured
 * lengths for user ID, account, phone and zip code. Each configured getter runs a
 * ValidationTaskCallable for a field and limit name on a new single-thread executor, blocks until
 * it returns and parses the text as an int. A failed task is logged and leaves the text empty, and
 * a parsed 0 becomes the getter's default, so every getter returns a non-zero length.
 */
package app.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import app.loader.ValidationTaskCallable;
import logging.ErrorLogger;
import registration.adapter.SetterCheckKt;

public final class ValidationLimits {
    /**
     * Shared instance; the class keeps no state.
     */
    public static final ValidationLimits INSTANCE = new ValidationLimits();

    public static final class LookupTable {
        public static final int[] table;

        static {
            // Unset slots stay 0; index 2 is left at 0 on purpose by omission. (The enum whose
            // ordinals index this table is not in the sources: four slots, the ones set here.)
            int[] values = new int[4];
            // Lookup by ordinal: 0 gives 1, 1 gives 2 and 3 gives 3.
            values[0] = 1;
            values[1] = 2;
            values[3] = 3;
            table = values;
        }
    }

    /** The direct debit form's limits, as its own messages state them: a 6 to 9 digit customer number, a 4 digit postcode. */
    public final int customerNumberMinLength() {
        return 6;
    }

    public final int customerNumberMaxLength() {
        return 9;
    }

    public final int postCodeLength() {
        return 4;
    }

    public final int getUserIdMinLength() {
        ValidationTaskCallable callable = new ValidationTaskCallable("UserID", "Min_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // shutdown only stops new submissions: the lookup already submitted still runs, and get
        // below blocks the calling thread until it ends.
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            // Waits with no timeout. An interruption or a task exception is logged and leaves
            // result as the empty string.
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        // A null task result throws here; the quoted text is only the label for that error.
        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 5);
        // A parsed value of 0 becomes 5, and any other parsed value, negative ones included, is
        // returned as it is.
        return length != 0 ? length : 5;
    }

    public final int getUserIdMaxLength() {
        ValidationTaskCallable callable = new ValidationTaskCallable("UserID", "Max_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        // Same steps for the maximum, with 50 as the default and as the replacement for 0.
        int length = UiUtilsKt.parseIntOr(result, 50);
        return length != 0 ? length : 50;
    }

    public final int getAccountMinLength() {
        // Account limits read the Account field, and both minimum and maximum default to 12, so
        // with nothing configured an account length is exactly 12.
        ValidationTaskCallable callable = new ValidationTaskCallable("Account", "Min_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 12);
        return length != 0 ? length : 12;
    }

    public final int getAccountMaxLength() {
        ValidationTaskCallable callable = new ValidationTaskCallable("Account", "Max_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 12);
        return length != 0 ? length : 12;
    }

    public final int getPhoneMinLength() {
        // Phone minimum and maximum both default to 10, which fixes the length at 10 when nothing
        // is configured.
        ValidationTaskCallable callable = new ValidationTaskCallable("Phone", "Min_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 10);
        return length != 0 ? length : 10;
    }

    public final int getPhoneMaxLength() {
        ValidationTaskCallable callable = new ValidationTaskCallable("Phone", "Max_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 10);
        return length != 0 ? length : 10;
    }

    public final int getZipCodeMaxLength() {
        // Zip codes look up only a maximum, defaulting to 5; no configured zip-code minimum exists
        // here.
        ValidationTaskCallable callable = new ValidationTaskCallable("ZipCode", "Max_Length", 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(callable);
        executor.shutdown();
        String result = "";

        try {
            Object value = future.get();
            result = (String) value;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
        int length = UiUtilsKt.parseIntOr(result, 5);
        return length != 0 ? length : 5;
    }
}
