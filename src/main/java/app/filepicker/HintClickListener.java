/*
 * Click listener whose kind chooses one of three actions on four held objects. Kind 0 opens the
 * toolbar search. Kind 1 opens a date or time picker for a form field, with listeners that receive
 * the field's InputFieldBuilder. Any other kind turns a stored response value and a file into a
 * MessageAttachment for an OpenMediaPickerListener. Kind 1 may first load configuration and labels
 * on a one-off executor, waiting for them on the calling thread. Each branch casts first to fourth
 * unchecked, so the objects passed must match the kind.
 */
package app.filepicker;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.FragmentManager;

import app.attachment.AttachmentItemDelegate;
import app.attachment.CalendarFieldDelegate;
import app.attachment.DateRangeValidator;
import app.attachment.TimePickerListener;
import app.billing3.DatePickerSelectionListener;
import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.loader.ConfigQueryTask;
import app.loader.MetricSystemLoader;
import app.textfield.InputFieldBuilder;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import logging.ErrorLogger;
import message.MessageAttachment;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.FileProviderConfig;
import app.util.UiUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class HintClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments land in first to fourth in order, and the last one is the kind.
     */
    public HintClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        // Default attachment type. The default branch keeps 4 when responseValue is empty or
        // matches none of the image, document and video checks.
        int i2 = 4;
        switch (i) {
            case 0:
                AutoCompleteTextView txtAutoComplete = (AutoCompleteTextView) this.first;
                Activity activity = (Activity) this.second;
                View rlToolbarComponent = (View) this.third;
                View rlToolbarSearchComponent = (View) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(txtAutoComplete, "$txtAutoComplete");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rlToolbarComponent, "$rlToolbarComponent");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rlToolbarSearchComponent, "$rlToolbarSearchComponent");
                // Passing false clears the text without filtering, so no suggestion list pops up.
                // Focus and keyboard follow, then the plain toolbar is swapped for the search bar;
                // SearchToggleListener does the reverse.
                txtAutoComplete.setText("", false);
                txtAutoComplete.requestFocus();
                UiUtilsKt.showKeyboard(txtAutoComplete, activity);
                rlToolbarComponent.setVisibility(View.GONE);
                rlToolbarSearchComponent.setVisibility(View.VISIBLE);
                return;
            case 1:
                CalendarFieldDelegate.CalendarModule this$0 = (CalendarFieldDelegate.CalendarModule) this.first;
                SmartFormField formData = (SmartFormField) this.second;
                InputFieldBuilder itemContentView = (InputFieldBuilder) this.third;
                FragmentManager fragmentManager = (FragmentManager) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formData, "$formData");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemContentView, "$itemContentView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
                FormField formField = formData.fieldData;
                // z picks the branch. A dateOnly field gets a date picker; every other field,
                // including one with no fieldData, gets the time picker below.
                boolean z = formField != null && formField.dateOnly;
                // The current value is read from the first response and parsed by whichever picker
                // opens.
                String str = formData.getFirstResponse().value;
                if (z) {
                    FormField formField2 = formData.fieldData;
                    Date date;
                    if (formField2 != null && formField2.futureOnlyDate) {
                        Calendar calendar = Calendar.getInstance();
                        FormField formField3 = formData.fieldData;
                        // Calendar field 5 is the day of month, so this is today plus
                        // daysToBeSkipped days; a value of 3, for example, gives a date three days
                        // ahead.
                        calendar.add(5, formField3 != null ? formField3.daysToBeSkipped : 0);
                        date = calendar.getTime();
                    } else {
                        date = null;
                    }
                    FormField formField4 = formData.fieldData;
                    // date2 is the current moment only for previousOnlyDate fields. date, date2
                    // and date3 each stay null when their condition does not hold.
                    Date date2 = (formField4 != null && formField4.previousOnlyDate) ? new Date() : null;
                    Date date3;
                    if (UiUtilsKt.isNotNullOrEmpty(str)) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        AppConfig appConfig = AppConfig.INSTANCE;
                        // When configMap is empty, MetricSystemLoader runs on a single-thread
                        // executor and get() blocks until it ends. Interruption and failure are
                        // only logged, and the code carries on.
                        if (AppConfig.configMap.isEmpty()) {
                            MetricSystemLoader metricSystemLoader = MetricSystemLoader.INSTANCE;
                            Object tresult = new ArrayList<>();
                            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                            Future submit = newSingleThreadExecutor.submit(metricSystemLoader);
                            newSingleThreadExecutor.shutdown();
                            try {
                                tresult = submit.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e2) {
                                ErrorLogger.log(e2);
                            }
                            ArrayList configList = (ArrayList) tresult;
                        }
                        AppConfig appConfig2 = AppConfig.INSTANCE;
                        String str2 = AppConfig.configMap.get("DateFormat");
                        // Without a DateFormat entry, the stored value is parsed with the MMMM d,
                        // yyyy pattern.
                        date3 = dateUtils.parseDate(str, str2 == null ? "MMMM d, yyyy" : str2, false);
                    } else {
                        date3 = null;
                    }
                    DateUtils dateUtils2 = DateUtils.INSTANCE;
                    DatePickerSelectionListener datePickerSelectionListener = new DatePickerSelectionListener(itemContentView, 3);
                    FormField formField5 = formData.fieldData;
                    String nullToEmpty = UiUtilsKt.nullToEmpty(formField5 != null ? formField5.labelMLKey : null);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nullToEmpty, "controlID");
                    // The language code comes from preferences with EN as the default. It is
                    // passed to ConfigQueryTask, which runs the same blocking way when labelMap is
                    // empty.
                    String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    AppConfig appConfig3 = AppConfig.INSTANCE;
                    if (AppConfig.labelMap.isEmpty()) {
                        ConfigQueryTask configQueryTask = new ConfigQueryTask(languageCode, 0);
                        Object tresult2 = new ArrayList<>(1);
                        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                        Future submit2 = newSingleThreadExecutor2.submit(configQueryTask);
                        newSingleThreadExecutor2.shutdown();
                        try {
                            tresult2 = submit2.get();
                        } catch (InterruptedException e3) {
                            ErrorLogger.log(e3);
                        } catch (ExecutionException e4) {
                            ErrorLogger.log(e4);
                        }
                        List labelList = (List) tresult2;
                    }
                    AppConfig appConfig4 = AppConfig.INSTANCE;
                    String str3 = AppConfig.labelMap.get(nullToEmpty);
                    // Without a label, the label key itself is what the picker receives.
                    if (!UiUtilsKt.isNullOrEmpty(str3)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(str3);
                        // Literal backslash-n pairs in the stored label become real line breaks.
                        nullToEmpty = kotlin.text.StringsKt.replace(str3, "\\n", "\n", false);
                    }
                    FormField formField6 = formData.fieldData;
                    // fieldData is non-null here, since z can only be true when it exists.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(formField6);
                    DateUtils.showDatePicker$default(dateUtils2, fragmentManager, datePickerSelectionListener, nullToEmpty, date, date2, date3, new DateRangeValidator(formField6), false, 128);
                    return;
                }
                FormField formField7 = formData.fieldData;
                // The time format is h:mm aa, a 12-hour clock with a marker, unless the field asks
                // for a 24-hour clock, in which case it is HH:mm. The same pattern parses the
                // stored value and goes to TimePickerListener.
                String str4 = "h:mm aa";
                if (formField7 != null && formField7.use24HourClock) {
                    str4 = "HH:mm";
                }
                Calendar calendar2 = Calendar.getInstance();
                if (UiUtilsKt.isNotNullOrEmpty(str)) {
                    // A stored value must match that pattern. For example, 2:30 PM in the 12-hour
                    // form sets the calendar to 14:30.
                    calendar2.setTime(DateUtils.INSTANCE.parseDate(str, str4, false));
                } else {
                    // Without a stored value the picker starts at 13:00.
                    calendar2.set(11, 13);
                    calendar2.set(12, 0);
                }
                TimePickerListener timePickerListener = new TimePickerListener(calendar2, str4, itemContentView);
                Context context = itemContentView.context;
                // Calendar fields 11 and 12 are hour of day and minute, so the dialog opens on the
                // parsed or default time.
                int i7 = calendar2.get(11);
                int i8 = calendar2.get(12);
                FormField formField8 = formData.fieldData;
                boolean z2 = formField8 != null && formField8.use24HourClock;
                TimePickerDialog dialog = new TimePickerDialog(context, android.R.style.Theme_Material_Light_Dialog, timePickerListener, i7, i8, z2);
                Window window = dialog.getWindow();
                kotlin.jvm.internal.Intrinsics.checkNotNull(window);
                // The window must exist, or the check throws; its background is made transparent
                // before show.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                return;
            default:
                String responseValue = (String) this.first;
                File f = (File) this.second;
                AttachmentItemDelegate.AttachmentViews this$02 = (AttachmentItemDelegate.AttachmentViews) this.third;
                AttachmentItemDelegate.OpenMediaPickerListener openMediaPickerListener = (AttachmentItemDelegate.OpenMediaPickerListener) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseValue, "$responseValue");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "$f");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(openMediaPickerListener, "$openMediaPickerListener");
                MessageAttachment messageAttachment = new MessageAttachment();
                // The label is the upload URL built from responseValue for Notification, with null
                // turned into an empty string.
                messageAttachment.setLabel(UiUtilsKt.nullToEmpty(CommonUtils.HELPER.buildUploadUrl(responseValue, "Notification", "")));
                // The uri is set only when the file exists on disk. Otherwise it stays null, while
                // the path still holds the file name.
                if (f.exists()) {
                    messageAttachment.uri = Uri.fromFile(f);
                } else {
                    messageAttachment.uri = null;
                }
                String name = f.getName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "f.name");
                messageAttachment.setPath(name);
                // The checks run in order and the first match wins: image gives 1, document 2,
                // video 3.
                if (!UiUtilsKt.isNullOrEmpty(responseValue)) {
                    FileProviderConfig fileProviderConfig = FileProviderConfig.INSTANCE;
                    if (fileProviderConfig.isImage(responseValue)) {
                        i2 = 1;
                    } else if (fileProviderConfig.isDocument(responseValue)) {
                        i2 = 2;
                    } else if (fileProviderConfig.isVideo(responseValue)) {
                        i2 = 3;
                    }
                }
                messageAttachment.type = i2;
                // The finished attachment goes to the listener, and nothing is returned to the
                // caller.
                openMediaPickerListener.onMediaSelected(messageAttachment);
                return;
        }
    }
}
