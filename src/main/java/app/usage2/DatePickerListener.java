/*
 * Handles the confirm button of a Material date picker. The selection, epoch milliseconds as a
 * Long, becomes the fragment's startDate and is shown long-formatted in its from-date view, after
 * being logged when global logging is on.
 */
package app.usage2;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final EnergyUsageDataFragment fragment;

    public DatePickerListener(EnergyUsageDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        Long selection = (Long) obj;
        int i = EnergyUsageDataFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(selection, "it");
        String msg = "Date String = " + new Date(selection.longValue());
        Intrinsics.checkNotNullParameter(msg, "msg");
        GlobalAccess globalAccess = GlobalAccess.instance;
        // GlobalAccess.instance must be set before any confirm click, or checkNotNull throws.
        Intrinsics.checkNotNull(globalAccess);
        if (globalAccess.loggingEnabled) {
            Log.e("DatePicker Activity", msg);
        }
        // startDate is updated even when the from-date view is null; only the label is skipped.
        Date date = new Date(selection.longValue());
        fragment.startDate = date;
        if (fragment.fromDateSubtitle != null) {
            TextView fromDateSubtitle = fragment.fromDateSubtitle;
            DateUtils instance = DateUtils.INSTANCE;
            fromDateSubtitle.setText(instance.formatLongDate(date));
        }
    }
}
