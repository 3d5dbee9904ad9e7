/*
 * Wraps one text field (a layout plus its inner edit text) and sets it up through chained calls.
 * These calls set the keyboard type, input filters, text watchers, validators, hints, end icons
 * and an optional character mask. Filters are kept in fixed slots, and every change rebuilds the
 * edit text's whole filter array through applyFilters, so a slot set again replaces its old
 * filter. setConfigType bundles whole setups such as email, password, account number and user id.
 * Some of these, like setLocalizedHint, block on a single-thread executor to fetch configured
 * labels or lengths. reset undoes filters, watchers, validators, icons, mask and text so the same
 * view can be set up again.
 */
package app.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;
import com.pelnelio.ugi.R;

import ui2.RetryClickListener;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.validation2.EmailFormatRule;
import app.inputfilter.AllowedCharsFilter;
import app.inputfilter.MaxLengthFilter;
import app.inputfilter.DecimalFilter;
import filter.WhitespaceFilter;
import androidx.core.content.res.ResourcesCompat;
import labels.LoginLabelLoader;
import app.loader.ConfigQueryTask;
import app.loader.ValidationTaskCallable;
import logging.ErrorLogger;
import message.MessageBuilder;
import app.pdf.ColorSchemeConfig;
import android.text.method.PasswordTransformationMethod;
import picker.FieldValidator;
import resources.ResourceStrings;
import app.util.SessionManager;
import state.MutableValue;
import kotlin.text.StringsKt;
import app.util.CommonUtils;
import app.util.ConfiguredValidator;
import app.util.UiUtilsKt;
import app.util.ValidationLimits;
import password.validation.FieldValidation;
import validation.ValidationTextWatcher;
import app.validation.LengthRangeValidator;
import app.validation.MaskedLengthValidator;
import app.validation.NotBlankValidator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class InputFieldBuilder {
    public final Context context;
    public final View rootView;
    /**
     * Either the root view itself or its child with id scm_til; hints, text, end icons and the
     * validation manager all go through this layout.
     */
    public ScmTextInputLayout inputLayout;
    public TextInputEditText editText;
    /** editText under the name InviteUserFragment uses. */
    public TextInputEditText viewLayout;
    /**
     * Filter slots read by applyFilters; each holds at most one filter, and setting one again
     * replaces the earlier filter in that slot.
     */
    public InputFilter maxLengthFilter;
    public InputFilter extraFilter, rangeFilter, allowedCharsFilter, lengthFilter, whitespaceFilter;
    /**
     * Watchers added through addWatcher, kept so reset can detach them; the validation, mask and
     * clear-on-change watchers are tracked in their own fields instead.
     */
    public final ArrayList<TextWatcher> watchers;
    /**
     * Attached whenever validators are added; clearValidations and reset empty the rules but leave
     * this watcher attached.
     */
    public ValidationTextWatcher validationWatcher;
    public ClearOnLargeChangeWatcher clearOnChangeWatcher;
    public FieldValidation validationManager;
    public IconTextView infoIcon;
    /**
     * At most one mask watcher is ever attached; setMask changes its pattern in place, and
     * getUnmaskedText and applyMaxLengthFilter read that pattern.
     */
    public PatternMaskWatcher maskWatcher;
    /**
     * Drawn end icon when iconTogglable is true and the field has text; uncheckedIconDrawable is
     * drawn when it is false.
     */
    public ColorSchemeConfig checkedIconDrawable;
    public ColorSchemeConfig uncheckedIconDrawable;
    public boolean iconTogglable;
    /**
     * Only cleared in reset, which then also removes the edit text's focus listener.
     */
    public View.OnFocusChangeListener focusListener;

    public InputFieldBuilder(@NotNull Context context, @NotNull View view) {
        this.context = context;
        this.rootView = view;
        // A view that is itself the layout is used directly; otherwise the layout must be a
        // descendant with id scm_til.
        if (view instanceof ScmTextInputLayout) {
            inputLayout = ((ScmTextInputLayout) view);
        } else {
            inputLayout = view.findViewById(R.id.scm_til);
        }
        validationManager = new FieldValidation(inputLayout);

        // The view must contain edNormalEditText, since the id change below dereferences it
        // straight away.
        editText = view.findViewById(R.id.edNormalEditText);
        viewLayout = editText;
        infoIcon = view.findViewById(R.id.txtInfoIconExternal);

        if (view instanceof BaseInputWidget) {
            BaseInputWidget widget = (BaseInputWidget) view;
            // Widgets carrying a key get their hint resolved through the configured labels, which
            // may block while they load.
            if (!TextUtils.isEmpty(widget.getMlKey())) {
                String mlKey = widget.getMlKey();
                setLocalizedHint(mlKey);
            }
        }
        // The edit text's id becomes the root id plus its own, so the same layout inflated under
        // different root ids yields different edit-text ids; for example, root 100 and edit text 5
        // give 105.
        int dynamicIdx = editText.getId();
        editText.setId(view.getId() + dynamicIdx);

        validationWatcher = new ValidationTextWatcher(inputLayout);
        // Both views carry this builder under a keyed tag, so code holding either view can get the
        // builder back; clearTags clears the plain tag slot, not this keyed one.
        editText.setTag(R.id.tag_item_content_view, this);
        inputLayout.setTag(R.id.tag_item_content_view, this);
        watchers = new ArrayList<>();
    }

    public static @NotNull InputFieldBuilder applyInputType$default(@NotNull
                                        InputFieldBuilder receiver,
                                                                    int keyboardType,
                                                                    int imeOptions,
                                                                    int mask) {
        // Kotlin default-argument mask: bit 2 marks imeOptions as defaulted, and 1 makes
        // setKeyboardType leave the current IME options alone.
        if ((mask & 2) != 0) {
            imeOptions = 1;
        }

        receiver.setKeyboardType(keyboardType, imeOptions);
        return receiver;
    }

    @NotNull
    public static InputFieldBuilder setRange$default(
            @NotNull InputFieldBuilder builder, int decimalDigits, int maxDigits, double maxValue, int mask) {
        // Bit 1 defaults decimalDigits to 2, bit 2 defaults maxDigits to 100, and bit 4 defaults
        // maxValue to Double.MAX_VALUE; the zeros passed for defaulted arguments are overwritten
        // here.
        if ((mask & 1) != 0) {
            decimalDigits = 2;
        }

        if ((mask & 2) != 0) {
            maxDigits = 100;
        }

        if ((mask & 4) != 0) {
            maxValue = Double.MAX_VALUE;
        }

        // The decimal filter fills the range slot, and applyFilters pushes it to the field
        // together with every other filter slot.
        builder.rangeFilter = new DecimalFilter(decimalDigits, maxDigits, maxValue);
        builder.applyFilters();
        return builder;
    }

    /** setRange(decimalDigits) with the default digit count and upper bound. */
    @NotNull
    public final InputFieldBuilder setRange(int decimalDigits) {
        // Mask 6 sets bits 2 and 4, so setRange(3) builds a filter with 3 decimals, 100 digits and
        // no practical upper bound.
        return setRange$default(this, decimalDigits, 0, 0, 6);
    }

    /** Kotlin's isEnabled property: whether the field takes input. */
    public final boolean isEnabled() {
        // False when there is no edit text, rather than failing.
        return editText != null && editText.isEnabled();
    }

    public final void setEnabled(boolean enabled) {
        if (editText != null) {
            editText.setEnabled(enabled);
        }
        if (inputLayout != null) {
            inputLayout.setEnabled(enabled);
        }
    }

    /** configureEndIcon$default under the name the Java screens call (listener null = icon only). */
    @NotNull
    public static InputFieldBuilder setEndIcon$default(@NotNull InputFieldBuilder builder, @NotNull String icon,
                                                       @Nullable View.OnClickListener listener, int color, int size, int mask) {
        return configureEndIcon$default(builder, icon, listener, color, size, mask);
    }

    @NotNull
    public static InputFieldBuilder configureEndIcon$default(@NotNull InputFieldBuilder builder, @NotNull String icon,
                                                             @Nullable View.OnClickListener listener, int color, int size, int mask) {
        // Bit 4 marks the colour (third argument) as defaulted, and the colour then comes from the
        // theme's endIconFontResColor attribute.
        if ((mask & 4) != 0) {
            Context context = builder.context;
            TypedValue typedValue = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
            context.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
            int type = typedValue.type;
            // TypedValue types 28 to 31 are the colour-integer types; an attribute resolving to
            // anything else, such as a colour resource reference, falls back to -1.
            if (type >= 28 && type <= 31) {
                color = typedValue.data;
            } else {
                color = -1;
            }
        }

        if ((mask & 8) != 0) {
            // Bit 8 marks the size as defaulted.
            size = ColorSchemeConfig.defaultIconSize;
        }

        builder.configureEndIcon(icon, listener, color, size);
        return builder;
    }

    @NotNull
    public final InputFieldBuilder setHint(@Nullable CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    /** The names LoginHelpFragment and others call: setFieldType = setKeyboardType, addValidators = addValidations, setHint(resId) = setHintFromResource. */
    @NotNull
    public final InputFieldBuilder setFieldType(int keyType, int imeOption) { return setKeyboardType(keyType, imeOption); }

    @NotNull
    public final InputFieldBuilder addValidators(@NotNull FieldValidator ...validations) { return addValidations(validations); }

    @NotNull
    public final InputFieldBuilder setHint(int resId) { return setHintFromResource(resId); }

    @NotNull
    public final InputFieldBuilder setKeyboardType(int keyType, int imeOption) {
        int inputType;
        // Maps the app's key types to platform input-type values passed to setInputType; unlisted
        // types and 8 get 1, and case 7 ends the switch without needing a break.
        switch (keyType) {
            case 2:
                inputType = 33;
                // Email entry also restricts characters; this replaces any filter already in the
                // allowed-characters slot.
                this.addAllowedCharacters("_@.+", true);
                break;
            case 10:
                inputType = 8193;
                break;
            case 3:
            case 6:
                inputType = 2;
                break;
            case 8:
            default:
                inputType = 1;
                break;
            case 9:
                inputType = 131073;
                break;
            case 4:
                inputType = 8194;
                break;
            case 12:
                inputType = 4097;
                break;
            case 11:
                inputType = 16385;
                break;
            case 13:
                inputType = 1;
                this.addAllowedCharacters("abcdefghijklmnopqrstuvwxyz1234567890", true);
                break;
            case 14:
                inputType = 1;
                this.addAllowedCharacters("/-", true);
                break;
            case 5:
                inputType = 129;
                break;
            case 7:
                inputType = 18;
        }

        editText.setInputType(inputType);
        // Both password-style types (5 and 7) mask the shown text; reset removes this
        // transformation again.
        if (keyType == 5 || keyType == 7) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        // Multiline type 9 ignores imeOption and always sets its own IME options; for other types,
        // an imeOption of 1 means keep whatever options are already set.
        if (keyType == 9) {
            editText.setSingleLine(false);
            editText.setImeOptions(1073741824);
        } else if (imeOption != 1) {
            editText.setImeOptions(imeOption);
        }

        return this;
    }

    @NotNull
    public final InputFieldBuilder setClickAction(@Nullable View.OnClickListener listener) {
        // A null listener leaves the field unchanged, so no foreground ripple is added.
        if (listener == null) {
            return this;
        }

        editText.setOnClickListener(listener);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        editText.setForeground(context.getDrawable(typedValue.resourceId));
        // The second setForeground call replaces the first, so the drawable that stays is
        // ex_text_vieiw_ripple.
        editText.setForeground(context.getDrawable(R.drawable.ex_text_vieiw_ripple));
        return this;
    }

    @NotNull
    public final InputFieldBuilder clearTags(@Nullable Object obj) {
        // Clears only the untagged slot; the builder stored under tag_item_content_view survives.
        editText.setTag(null);
        inputLayout.setTag(null);
        return this;
    }

    @NotNull
    public final InputFieldBuilder setText(@NotNull CharSequence text) {
        // Goes through the layout's own setText rather than the edit text directly.
        this.inputLayout.setText(text);
        return this;
    }

    @NotNull
    public final InputFieldBuilder setHintText(@Nullable CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    @NotNull
    public final InputFieldBuilder addAllowedCharacters(@NotNull String listOfCharacters, boolean ignoreCase) {
        allowedCharsFilter = new AllowedCharsFilter(listOfCharacters, ignoreCase);
        applyFilters();
        return this;
    }

    @NotNull
    public final InputFieldBuilder addWhitespaceFilter() {
        whitespaceFilter = new WhitespaceFilter();
        applyFilters();
        return this;
    }

    @NotNull
    public final InputFieldBuilder setMaxLength(int maxLength) {
        maxLengthFilter = new MaxLengthFilter(maxLength);
        applyFilters();
        applyMaxLengthFilter();
        return this;
    }

    @NotNull
    public final InputFieldBuilder addWatcher(@NotNull TextWatcher watcher) {
        // Duplicate watchers, judged by equals, are skipped, so repeated calls never register the
        // same watcher twice.
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
            editText.addTextChangedListener(watcher);
        }

        return this;
    }

    @NotNull
    public final InputFieldBuilder addValidations(@NotNull FieldValidator ...validations) {
        for (FieldValidator validation : validations) {
            validationManager.addBaseRule(validation);
        }
        // Removing before adding keeps exactly one registration of the validation watcher, however
        // many times validators are added.
        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);
        return this;
    }

    @NotNull
    public final InputFieldBuilder addValidationList(@NotNull List<? extends FieldValidator> validationList) {
        for (FieldValidator fieldValidator : validationList) {
            validationManager.addBaseRule(fieldValidator);
        }
        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);
        return this;
    }

    @NotNull
    public final InputFieldBuilder clearValidations() {
        // Only the rules are dropped; the validation watcher stays on the edit text and keeps
        // running with an empty rule set.
        validationManager.baseRules.clear();
        return this;
    }

    @NotNull
    public final InputFieldBuilder setConfigType(int configType) {
        // Applies a whole preset: 1 email, 2 login password, 3 new password, 4 confirm password, 5
        // account number, 7 user id; any other value, including 6, changes nothing.
        switch (configType) {
            case 1: {
                FieldValidator[] validators = new FieldValidator[2];
                String message = ResourceStrings.getResourceString(R.string.ML_GuestUser_Error_Email);
                validators[0] = new NotBlankValidator(message, true);
                String invalidMessage = ResourceStrings.getResourceString(R.string.ML_VALID_EMAIL_ADDRESS);
                validators[1] = new EmailFormatRule(invalidMessage, false, 2);
                this.addValidationList(SessionManager.asList(validators));
                // Uses imeOption 1, so the field's current IME options are kept.
                setKeyboardType(2, 1);
                this.addAllowedCharacters("_@.+", true);
                break;
            }
            case 2: {
                // Key type 5 makes this a masked password field; the two theme lookups below give
                // the colours for the eye icons.
                setKeyboardType(5, 6);
                this.addValidations(new NotBlankValidator("Please enter Password.", true));
                String message = android.support.v4.media.DataHelpers.getString(R.string.scm_eye_icon_on,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context context = this.context;
                TypedValue typedValue = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                int untoggledColor;
                if (typedValue.type >= 28 && typedValue.type <= 31) {
                    untoggledColor = typedValue.data;
                } else {
                    untoggledColor = -1;
                }

                String toggledIcon = android.support.v4.media.DataHelpers.getString(R.string.scm_eye_icon_off,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context toggledContext = this.context;
                TypedValue toggledValue = android.support.v4.media.DataHelpers.newTypedValue(toggledContext, "context");
                toggledContext.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, toggledValue, true);
                int toggledColor;
                if (toggledValue.type >= 28 && toggledValue.type <= 31) {
                    toggledColor = toggledValue.data;
                } else {
                    toggledColor = -1;
                }

                // The off icon becomes the toggled drawable and the on icon the untoggled one,
                // both drawn at the 22sp text size.
                this.setPasswordToggleIcons(message, untoggledColor, toggledIcon, toggledColor,
                        (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_22sp));
                break;
            }
            case 3: {
                this.setKeyboardType(5, 6);
                FieldValidator[] validators = new FieldValidator[2];
                String message = CommonUtils.HELPER.getLabel(R.string.ML_CHANGEPWDPOPUP_NEWPWD);
                validators[0] = new NotBlankValidator(message, true);
                String requirements = CommonUtils.HELPER.getLocalizedText(R.string.ML_Password_desired_requirements);
                validators[1] = new ConfiguredValidator(requirements);
                this.addValidations(validators);
                message = CommonUtils.HELPER.getStringFromResource(R.string.scm_eye_icon_on);
                Context context = this.context;
                TypedValue typedValue = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                int untoggledColor;
                if (typedValue.type >= 28 && typedValue.type <= 31) {
                    untoggledColor = typedValue.data;
                } else {
                    untoggledColor = -1;
                }

                String toggledIcon = CommonUtils.HELPER.getStringFromResource(R.string.scm_eye_icon_off);
                Context toggledContext = this.context;
                TypedValue toggledValue = android.support.v4.media.DataHelpers.newTypedValue(toggledContext, "context");
                toggledContext.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, toggledValue, true);
                int toggledColor;
                if (toggledValue.type >= 28 && toggledValue.type <= 31) {
                    toggledColor = toggledValue.data;
                } else {
                    toggledColor = -1;
                }

                this.setPasswordToggleIcons(message, untoggledColor, toggledIcon, toggledColor,
                        (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.textSize_22sp));
                // Applied last, so this character set replaces anything setKeyboardType put in the
                // allowed-characters slot.
                this.addAllowedCharacters("@#$%&*!_-&+", true);
                break;
            }
            case 4: {
                this.setKeyboardType(5, 6);
                FieldValidator[] validators = new FieldValidator[1];
                String message = android.support.v4.media.TextHelpers.getString(R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Blocks the calling thread on a single-thread executor until the label task
                // finishes; interrupt and execution failures are only logged, and the lookup below
                // runs either way.
                if (AppConfig.loginLabels.isEmpty()) {
                    LoginLabelLoader labelLoader = new LoginLabelLoader(languageCode, 2);

                    Object labels = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(labelLoader);

                    executor.shutdown();

                    try {
                        labels = future.get();
                    } catch (InterruptedException ex) {
                        ErrorLogger.log(ex);
                    } catch (ExecutionException ex) {
                        ErrorLogger.log(ex);
                    }
                    List<?> list = (List<?>) labels;
                }

                // The confirm-password resource text also acts as the lookup key; a missing or
                // blank label keeps that text as the error message.
                String label = AppConfig.loginLabels.get(message);
                if (!UiUtilsKt.isBlank(label)) {
                    message = label;
                }
                validators[0] = new NotBlankValidator(message, true);
                this.addValidations(validators);
                break;
            }
            case 5: {
                // Numeric key type with IME options left unchanged.
                this.setKeyboardType(3, 1);
                String message = ResourceStrings.getResourceString(R.string.ML_Please_Enter_Account_Number);
                FieldValidator[] validators = new FieldValidator[2];
                validators[0] = new NotBlankValidator(message, true);
                ValidationLimits limits = ValidationLimits.INSTANCE;
                int minLength = limits.getAccountMinLength();
                int maxLength = limits.getAccountMaxLength();

                message = ResourceStrings.getResourceString(R.string.ML_Please_Enter_Valid_Account_Number);
                validators[1] = new MaskedLengthValidator(minLength, maxLength,
                        message, "############", true, false, 32);
                this.addValidationList(SessionManager.asList(validators));

                // Fetches the configured maximum account length, blocking until the task
                // completes; on failure the result stays an empty string.
                ValidationTaskCallable task = new ValidationTaskCallable("Account", "Max_Length", 0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);

                executor.shutdown();

                Object result = "";
                try {
                    result = future.get();
                } catch (InterruptedException ex) {
                    ErrorLogger.log(ex);
                } catch (ExecutionException ex) {
                    ErrorLogger.log(ex);
                }
                // Falls back to 12, and a parsed 0 also becomes 12, so the limit is never zero.
                int length = UiUtilsKt.parseIntOr((String) result, 12);
                int configuredLength;
                if (length != 0) {
                    configuredLength = length;
                } else {
                    configuredLength = 12;
                }

                this.setMaxLength(configuredLength);
                // The mask is set after the maximum length so applyMaxLengthFilter can widen the
                // limit to the 12-character pattern; a configured 10 becomes max(10, 12) = 12,
                // while 16 stays 16.
                this.setMask("############");
                break;
            }
            case 7: {
                FieldValidator[] validators = new FieldValidator[2];
                String message = ResourceStrings.getResourceString(R.string.ML_CustomerRegistration_Msg_UserId);
                validators[0] = new NotBlankValidator(message, true);
                ValidationLimits limits = ValidationLimits.INSTANCE;
                // These ValidationLimits bounds are what the validator enforces; the configured
                // minimum fetched below only feeds the message text.
                int minLength = limits.getUserIdMinLength();
                int maxLength = limits.getUserIdMaxLength();
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("Please enter a valid username: Minimum ");
                ValidationTaskCallable task = new ValidationTaskCallable("UserID", "Min_Length", 0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);

                executor.shutdown();

                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException ex) {
                    ErrorLogger.log(ex);
                    result = "";
                } catch (ExecutionException ex) {
                    ErrorLogger.log(ex);
                    result = "";
                }
                // A failed or zero result falls back to 5 for the message, so the text never
                // states a zero minimum.
                int configuredMin = UiUtilsKt.parseIntOr((String) result, 5);
                String lengthMessage = MessageBuilder.buildMessage(builder, configuredMin != 0 ? configuredMin : 5,
                        " characters and No Space is allowed.");
                validators[1] = new LengthRangeValidator(minLength, maxLength, lengthMessage, true);
                this.addValidationList(SessionManager.asList(validators));
                this.addAllowedCharacters("", true);
                this.inputLayout.setHelperText("Allowed special characters _-& and +");
                this.inputLayout.setHelperTextEnabled(true);
                ScmTextInputLayout inputLayout = this.inputLayout;
                Context layoutContext = inputLayout.getContext();
                // The helper text is coloured from scmTextColorPrimary, with the same colour-type
                // check and -1 fallback used for icons.
                TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(layoutContext, "inputTextLayout.context");
                layoutContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                inputLayout.setHelperTextColor(ColorStateList.valueOf(
                        typedValue.type >= 28 && typedValue.type <= 31 ? typedValue.data : -1));
                break;
            }
            default:
                break;
        }
        return this;
    }

    @NotNull
    public final InputFieldBuilder setItemHint(@NotNull CharSequence itemHint) {
        inputLayout.setHint(itemHint);
        return this;
    }

    @NotNull
    public final InputFieldBuilder setHintFromResource(int resId) {
        // The resolved resource text then serves as the label key, and it is also the fallback
        // hint if no label matches.
        String hint = context.getString(resId);
        setLocalizedHint(hint);
        return this;
    }

    @NotNull
    public final InputFieldBuilder setLocalizedHint(@NotNull String configKey) {
        String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Labels are loaded only while the shared map is empty, blocking until the query finishes;
        // failures are logged, and the key itself becomes the hint when no usable label exists.
        if (AppConfig.configLabels.isEmpty()) {
            ConfigQueryTask queryTask = new ConfigQueryTask(languageCode, 0);
            Object labels;

            labels = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(queryTask);

            executor.shutdown();
            try {
                labels = future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.log(ex);
            } catch (ExecutionException ex) {
                ErrorLogger.log(ex);
            }
            List<?> list = (List<?>) labels;
        }

        String label = AppConfig.configLabels.get(configKey);
        if (!UiUtilsKt.isBlank(label)) {
            // stored labels carry escaped line breaks
            configKey = StringsKt.replace(label, "\\n", "\n", false);
        }
        setItemHint(configKey);
        return this;
    }

    public final void applyFilters() {
        // Rebuilds the full set from the slots in fixed order (max length, range, allowed
        // characters, length, whitespace, extra), replacing every filter on the edit text,
        // including any set elsewhere; with all slots null the field gets an empty array.
        ArrayList<InputFilter> list = new ArrayList<>();

        if (maxLengthFilter != null) {
            list.add(maxLengthFilter);
        }

        if (rangeFilter != null) {
            list.add(rangeFilter);
        }

        if (allowedCharsFilter != null) {
            list.add(allowedCharsFilter);
        }

        if (lengthFilter != null) {
            list.add(lengthFilter);
        }

        if (whitespaceFilter != null) {
            list.add(whitespaceFilter);
        }

        if (extraFilter != null) {
            list.add(extraFilter);
        }

        InputFilter[] array = new InputFilter[list.size()];
        list.toArray(array);

        this.editText.setFilters(array);
    }

    public final void applyMaxLengthFilter() {
        // Acts only when both a max-length filter and a mask exist, so setMaxLength and setMask
        // can be called in either order.
        if (maxLengthFilter != null && maskWatcher != null) {
            InputFilter filter = maxLengthFilter;
            if (filter instanceof MaxLengthFilter) {
                // the mask may need more room than the configured length
                int length = Math.max(((MaxLengthFilter) filter).maxLength, this.maskWatcher.pattern.length());
                // A new filter is built rather than changing the old one, and filters are
                // reapplied so the field sees the new limit.
                maxLengthFilter = new MaxLengthFilter(length);
                this.applyFilters();
            }
        }
    }

    @NotNull
    public final InputFieldBuilder reset() {
        // Emptying every slot and reapplying strips all filters from the edit text before anything
        // else changes.
        maxLengthFilter = null;
        extraFilter = null;
        rangeFilter = null;
        allowedCharsFilter = null;
        lengthFilter = null;
        whitespaceFilter = null;
        applyFilters();

        Iterator<TextWatcher> iterator = watchers.iterator();
        while (iterator.hasNext()) {
            editText.removeTextChangedListener(iterator.next());
        }
        watchers.clear();

        // Key type 1 resets the input type without adding filters; IME options are left alone here
        // and cleared to 0 further down.
        setKeyboardType(1, 1);
        clearValidations();

        if (infoIcon != null) {
            UiUtilsKt.hide(infoIcon);
        }

        if (infoIcon != null) {
            infoIcon.setOnClickListener(null);
        }

        inputLayout.setEndIconDrawable(null);

        if (maskWatcher != null) {
            editText.removeTextChangedListener(maskWatcher);
            maskWatcher = null;
        }

        if (clearOnChangeWatcher != null) {
            // The watcher object is detached but kept, so a later disableCopyPaste reuses it.
            editText.removeTextChangedListener(clearOnChangeWatcher);
        }

        TransformationMethod transformationMethod = editText.getTransformationMethod();
        // Only the transformations this builder's password handling uses are removed; any other
        // transformation stays.
        if (transformationMethod instanceof PasswordTransformationMethod || transformationMethod instanceof HideReturnsTransformationMethod) {
            editText.setTransformationMethod(null);
        }

        editText.setSingleLine(true);
        editText.setImeOptions(0);
        if (focusListener != null) {
            focusListener = null;
            editText.setOnFocusChangeListener(null);
        }

        inputLayout.setEnabled(true);
        clearTags(null);
        // Hint and text are cleared last, after the mask, clear-on-change and added watchers are
        // detached, so none of those react to the emptying; the validation watcher is still
        // attached.
        setItemHint("");
        setText("");

        return this;
    }

    public final void setEndIconDescription(@Nullable String desc) {
        inputLayout.setEndIconContentDescription(desc);
    }

    /** The three-argument form Kotlin callers use: the default icon size. */
    @NotNull
    public final InputFieldBuilder configureEndIcon(@NotNull String icon, @Nullable View.OnClickListener listener, int color) {
        // Delegates with ColorSchemeConfig.defaultIconSize, the same size configureEndIcon$default
        // uses.
        return configureEndIcon(icon, listener, color, ColorSchemeConfig.defaultIconSize);
    }

    @NotNull
    public final InputFieldBuilder configureEndIcon(@NotNull String icon, @Nullable View.OnClickListener listener, int color, int size) {
        inputLayout.setEndFontIconText(icon, size);
        inputLayout.setEndIconSCMFontColor(color);
        // A null listener leaves the icon without a click action.
        inputLayout.setEndIconOnClickListener(listener);
        return this;
    }

    @NotNull
    public final InputFieldBuilder setPasswordToggleIcons(@NotNull String untoggledIcon,
                                                          int untoggledColor, @NotNull String toggledIcon, int toggledColor, int iconSize) {
        // Both drawables use the same icon font and square bounds of iconSize, and are invalidated
        // so the new size takes effect.
        checkedIconDrawable = new ColorSchemeConfig(context, toggledIcon, ResourcesCompat.getFont(context, R.font.scmfonts_10), toggledColor);
        checkedIconDrawable.size = iconSize;
        checkedIconDrawable.setBounds(0, 0, iconSize, iconSize);
        checkedIconDrawable.invalidateSelf();

        uncheckedIconDrawable = new ColorSchemeConfig(context, untoggledIcon, ResourcesCompat.getFont(context, R.font.scmfonts_10), untoggledColor);
        uncheckedIconDrawable.size = iconSize;
        uncheckedIconDrawable.setBounds(0, 0, iconSize, iconSize);
        uncheckedIconDrawable.invalidateSelf();

        // Holder shared with the cursor-restore watcher, starting as an empty string.
        MutableValue<String> mc = new MutableValue<>();
        mc.value = "";

        // Added through addWatcher, so reset detaches it together with the other added watchers.
        addWatcher(new CursorRestoreWatcher(mc, this, this));

        // Shows the right icon straight away for the current text; an empty field shows none.
        setEndIconDrawable(this, String.valueOf(editText.getText()), iconTogglable);
        return this;
    }

    public final void setEndIconDrawable(InputFieldBuilder builder, String text, boolean isVisible) {
        // Empty text removes the icon; otherwise iconTogglable picks the checked or unchecked
        // drawable. The drawable goes on the given builder's layout, but the click listener goes
        // on this builder's layout.
        builder.inputLayout.setEndIconDrawable(TextUtils.isEmpty(text) ? null : (isVisible ? checkedIconDrawable : uncheckedIconDrawable));
        RetryClickListener onClickListener = new RetryClickListener(builder, this, 3);
        inputLayout.setEndIconOnClickListener(onClickListener);
    }

    @NotNull
    public final InputFieldBuilder refreshSuggestions() {
        TextInputEditText textInputEditText = editText;
        // Only SCMInputEditText fields are affected; a plain TextInputEditText is returned
        // untouched.
        if (textInputEditText instanceof SCMInputEditText) {
            ((SCMInputEditText) textInputEditText).makeReadOnly();
        }
        return this;
    }

    @NotNull
    public final InputFieldBuilder disableCopyPaste() {
        if (editText instanceof SCMInputEditText) {
            ((SCMInputEditText) editText).setSuggestionEnabled(false);
        }

        // Selection menus use this callback, which refuses to start, so no copy or paste menu
        // appears.
        editText.setCustomSelectionActionModeCallback((ActionMode.Callback)(new NoOpActionModeCallback()));
        if (editText instanceof SCMInputEditText) {
            ((SCMInputEditText) editText).setIscopypasteEnable(false);
        }
        editText.setLongClickable(false);
        // One watcher is created per builder and reused; remove-then-add keeps it registered once
        // across repeated calls.
        if (clearOnChangeWatcher == null) {
            clearOnChangeWatcher = new ClearOnLargeChangeWatcher();
        }

        editText.removeTextChangedListener((TextWatcher) clearOnChangeWatcher);
        editText.addTextChangedListener((TextWatcher) clearOnChangeWatcher);
        return this;
    }

    public final CharSequence getText() {
        return editText.getText();
    }

    public final String getUnmaskedText() {
        CharSequence text = getText();
        PatternMaskWatcher maskWatcher = this.maskWatcher;
        String result;
        if (maskWatcher != null) {
            // Empty text under a mask yields null here, so the code below returns String.valueOf
            // of the text, which is "" for empty text and "null" for a null one.
            if (text == null || text.length() == 0) {
                result = null;
            } else {
                StringBuilder builder = new StringBuilder();
                int pos = 0;
                int length = text.length();
                String mask = maskWatcher.pattern;
                // The text index advances with every mask character, so text and mask are read in
                // step; mask "###-###" with text "123-45" keeps indices 0, 1, 2, 4 and 5, giving
                // "12345".
                for (int maskIdx = 0; maskIdx < mask.length(); maskIdx++) {
                    char mc = mask.charAt(maskIdx);
                    // keep only the characters typed at '#' positions of the mask
                    if (pos < length && UiUtilsKt.isHashChar(mc)) {
                        builder.append(text.charAt(pos));
                    }
                    pos++;
                }

                result = builder.toString();
            }
            if (result != null) {
                return result;
            }
        }
        return String.valueOf(text);
    }

    @NotNull
    public final InputFieldBuilder setMask(@NotNull String maskPattern) {
        // A blank pattern is ignored and leaves any existing mask in place.
        if (UiUtilsKt.isBlank(maskPattern)) {
            return this;
        }

        if (this.maskWatcher == null) {
            maskWatcher = new PatternMaskWatcher(editText, maskPattern);
            editText.addTextChangedListener(maskWatcher);
        } else {
            maskWatcher.pattern = maskPattern;
        }
        // Rechecks the max length so the field can hold the whole pattern.
        applyMaxLengthFilter();
        return this;
    }

    @NotNull
    public final FieldValidation getValidationManager() {
        return this.validationManager;
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting; the
     * other callbacks are then never needed and do nothing.
     */
    public static final class NoOpActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    // Clears the field when more than one character changes at once (e.g. a paste).
    public static final class ClearOnLargeChangeWatcher implements TextWatcher {
        public boolean largeChange;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Judges size by how many characters are added against how many are replaced. Pasting
            // "abcd" into an empty field gives |4 - 0| = 4, which clears it. Typing one character
            // gives 1, and deleting one gives 1; neither clears. Replacing a three-character
            // selection with one character gives 2, which clears.
            largeChange = Math.abs(after - count) > 1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the Editable empties the whole field, not only the inserted text.
            if (largeChange && s != null) {
                s.clear();
            }
        }
    }
}
