/*
 * Checks a password against a set of enabled rules and builds the hint list shown while the user
 * types. The constructor's five flags pick the rules, and isValid runs only those. Each rule is
 * also gated by a switch that is fetched through ValidationTaskCallable on a one-off executor and
 * waited for on the calling thread. buildHints does not use the flags. It asks CommonUtils.HELPER
 * which hints to show, tests the password with its own patterns, and always ends with the no-space
 * hint.
 */
package password.validation;

import com.pelnelio.ugi.R;

import app.loader.ValidationTaskCallable;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

public final class PasswordValidator {
    /**
     * Flags fixed at construction; they decide which checks isValid runs.
     */
    public boolean lengthRequired;
    public boolean lowercaseRequired;
    public boolean digitRequired;
    public boolean specialCharRequired;
    public boolean uppercaseRequired;

    // Each set bit of defaultsMask replaces the matching argument with its default value (true).
    public PasswordValidator(boolean lengthRequired, boolean lowercaseRequired, boolean digitRequired, boolean specialCharRequired, boolean uppercaseRequired, int defaultsMask) {
        // Example: a mask of 0x05 forces lengthRequired and digitRequired to true and keeps the
        // other three arguments as passed.
        this((defaultsMask & 1) != 0 ? true : lengthRequired, (defaultsMask & 2) != 0 ? true : lowercaseRequired,
                (defaultsMask & 4) != 0 ? true : digitRequired, (defaultsMask & 8) != 0 ? true : specialCharRequired,
                (defaultsMask & 0x10) != 0 ? true : uppercaseRequired);
    }
    public PasswordValidator(boolean lengthRequired, boolean lowercaseRequired, boolean digitRequired, boolean specialCharRequired, boolean uppercaseRequired) {
        this.lengthRequired = lengthRequired;
        this.lowercaseRequired = lowercaseRequired;
        this.digitRequired = digitRequired;
        this.specialCharRequired = specialCharRequired;
        this.uppercaseRequired = uppercaseRequired;
        // Builds a pattern of lookaheads, one per enabled character class, then a length range,
        // then a lookahead that rejects whitespace.
        StringBuffer passwordRegex = new StringBuffer();
        passwordRegex.append("");
        if (digitRequired) {
            passwordRegex.append("(?=.*\\d)");
        }
        if (lowercaseRequired) {
            passwordRegex.append("(?=.*[a-z])");
        }
        if (uppercaseRequired) {
            passwordRegex.append("(?=.*[A-Z])");
        }
        if (specialCharRequired) {
            passwordRegex.append("(?=.*[.-{}#?!*$\\_%@^])");
        }
        // Minimum and maximum are fetched with the keys Password/Min_Length and
        // Password/Max_Length, and each get blocks until its task finishes.
        if (lengthRequired) {
            ValidationTaskCallable validationTaskCallable = new ValidationTaskCallable("Password", "Min_Length", 0);
            ExecutorService minExecutor = Executors.newSingleThreadExecutor();
            Future<String> minFuture = (Future) minExecutor.submit(validationTaskCallable);
            minExecutor.shutdown();
            String min = "";
            try {
                // On interruption or task failure the error is logged and min stays empty, so it
                // falls to the default below.
                min = minFuture.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            int minLength = 8;
            int parsedMinLength = UiUtilsKt.toIntOrDefault(min, 8);
            // Unparsable text gives 8 through the default, and a parsed 0 is also replaced by 8.
            if (parsedMinLength != 0) {
                minLength = parsedMinLength;
            }
            ValidationTaskCallable maxValidationTask = new ValidationTaskCallable("Password", "Max_Length", 0);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future<String> maxFuture = (Future) executorService.submit(maxValidationTask);
            executorService.shutdown();
            String max = "";
            try {
                max = maxFuture.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // A missing, unparsable or 0 maximum falls back to 32.
            int parsedMaxLength = UiUtilsKt.toIntOrDefault(max, 32);
            int maxLength = parsedMaxLength != 0 ? parsedMaxLength : 32;
            // Locale.ENGLISH keeps the digits ASCII. For a min of "10" and an empty max, this
            // appends .{10,32}.
            String format = String.format(Locale.ENGLISH, ".{%d,%d}", Arrays.copyOf(new Object[]{Integer.valueOf(minLength), Integer.valueOf(maxLength)}, 2));
            passwordRegex.append(format);

        }
        passwordRegex.append("(?!.*\\s)");
        Pattern.compile(passwordRegex.toString());
    }

    /**
     * Each hint is added only when its HELPER switch is on, in the order lowercase, uppercase,
     * number, special character, length; the no-space hint is always added last. Example: "abc D1"
     * with all switches on gives true for the first three and false for special character, length
     * (6 is under 8) and no-space.
     */
    public final ArrayList<PasswordHint> buildHints(String password) {
        ArrayList<PasswordHint> hints = new ArrayList<>();
        // Special characters here use [@#$%*!_-], the same class that isValid uses.
        if (CommonUtils.HELPER.isPasswordAlphabetValid()) {
            hints.add(new PasswordHint(new StringBuilder("").append(CommonUtils.HELPER.getString2(R.string.ML_PasswordIndctr_Letter)).toString(), Pattern.compile(".*[a-z]+.*").matcher(password).matches()));
        }
        if (CommonUtils.HELPER.isPasswordUppercaseValid()) {
            hints.add(new PasswordHint(new StringBuilder("").append(CommonUtils.HELPER.getString2(R.string.ML_PasswordIndctr_CapsLetter)).toString(), Pattern.compile(".*[A-Z]+.*").matcher(password).matches()));
        }
        if (CommonUtils.HELPER.isPasswordNumberValid()) {
            hints.add(new PasswordHint(new StringBuilder("").append(CommonUtils.HELPER.getString2(R.string.ML_PasswordIndctr_Number)).toString(), Pattern.compile(".*[0-9]+.*").matcher(password).matches()));
        }
        if (CommonUtils.HELPER.isPasswordSpecialCharValid()) {
            hints.add(new PasswordHint(new StringBuilder("").append(CommonUtils.HELPER.getString2(R.string.ML_PasswordIndctr_SpclChar)).toString(), Pattern.compile(".*[@#$%*!_-]+.*").matcher(password).matches()));
        }
        // Uses a fixed minimum of 8 rather than the value read in the constructor.
        if (CommonUtils.HELPER.isPasswordLengthValid()) {
            hints.add(new PasswordHint(new StringBuilder("").append(CommonUtils.HELPER.getString2(R.string.ML_PasswordIndctr_MinChar)).toString(), password.length() > 0 && password.length() >= 8));
        }
        String WhiteSpaceRegex = ".*[\\s]+.*";

        // Fulfilled only when hasValue accepts the password and the password contains no
        // whitespace.
        hints.add(new PasswordHint("No Space Allowed", UiUtilsKt.hasValue(password) && !Pattern.compile(WhiteSpaceRegex).matcher(password).matches()));


        return hints;
    }
    /**
     * Returns true when every enabled check passes; disabled checks count as passed. Example: with
     * all five flags and switches on, "abcdefg1" fails only the uppercase check, so the result is
     * false.
     */
    public final boolean isValid(String s) {
        boolean isValidForDigit = true;
        // Each check below follows the same steps: fetch its switch, parse it with false as the
        // fallback, and fail only when the switch is true and the password lacks the character
        // class. A fetch that fails leaves the text empty, so the check passes.
        if (this.digitRequired) {
            String string2 = "";
            ValidationTaskCallable callable = new ValidationTaskCallable("Password", "Number", 0);
            ExecutorService execService = Executors.newSingleThreadExecutor();
            Future<String> futureObj = (Future) execService.submit(callable);
            // shutdown lets the executor's thread end once its single task is done; get still
            // waits for the result.
            execService.shutdown();
            try {
                string2 = futureObj.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // The switch gates the rule: when it is off, a password with no digit still passes.
            if (UiUtilsKt.parseBooleanOrDefault(string2, false, 1) && !Pattern.compile(".*[0-9]+.*").matcher(s).matches()) {
                isValidForDigit = false;
            } else {
                isValidForDigit = true;
            }
        }

        boolean isValidForAlphabet = true;
        if (this.lowercaseRequired) {
            String string2 = "";
            ValidationTaskCallable callable = new ValidationTaskCallable("Password", "Alphabet", 0);
            ExecutorService execService = Executors.newSingleThreadExecutor();
            Future<String> futureObj = (Future) execService.submit(callable);
            execService.shutdown();
            try {
                string2 = futureObj.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            if (UiUtilsKt.parseBooleanOrDefault(string2, false, 1) && !Pattern.compile(".*[a-z]+.*").matcher(s).matches()) {
                isValidForAlphabet = false;
            } else {
                isValidForAlphabet = true;
            }
        }

        boolean isCheckValidForUppercase = true;
        if (this.uppercaseRequired) {
            String string2 = "";
            ValidationTaskCallable callable = new ValidationTaskCallable("Password", "Uppercase", 0);
            ExecutorService execService = Executors.newSingleThreadExecutor();
            Future<String> futureObj = (Future) execService.submit(callable);
            execService.shutdown();
            try {
                string2 = futureObj.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            if (UiUtilsKt.parseBooleanOrDefault(string2, false, 1) && !Pattern.compile(".*[A-Z]+.*").matcher(s).matches()) {
                isCheckValidForUppercase = false;
            } else {
                isCheckValidForUppercase = true;
            }
        }

        boolean isValidForSpecialChar = true;
        if (this.specialCharRequired) {
            String string2 = "";
            ValidationTaskCallable callable = new ValidationTaskCallable("Password", "Special_Character", 0);
            ExecutorService execService = Executors.newSingleThreadExecutor();
            Future<String> futureObj = (Future) execService.submit(callable);
            execService.shutdown();
            try {
                string2 = futureObj.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            if (UiUtilsKt.parseBooleanOrDefault(string2, false, 1) && !Pattern.compile(".*[@#$%*!_-]+.*").matcher(s).matches()) {
                isValidForSpecialChar = false;
            } else {
                isValidForSpecialChar = true;
            }
        }

        boolean isValidForLength = true;
        if (this.lengthRequired) {
            String string2 = "";
            ValidationTaskCallable callable = new ValidationTaskCallable("Password", "8-32_Characters", 0);
            ExecutorService execService = Executors.newSingleThreadExecutor();
            Future<String> futureObj = (Future) execService.submit(callable);
            execService.shutdown();
            try {
                string2 = futureObj.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // Unlike the constructor's range, this check only requires at least 8 characters and
            // sets no upper limit. A null password fails it when the switch is on.
            if (UiUtilsKt.parseBooleanOrDefault(string2, false, 1) && (s == null || s.length() < 8)) {
                isValidForLength = false;
            } else {
                isValidForLength = true;
            }
        }
        return isValidForDigit && isValidForAlphabet && isCheckValidForUppercase && isValidForSpecialChar && isValidForLength;
    }
}
