/*
 * Opens a bottom sheet of application status steps when an application row's action fires.
 * onAction logs the item's program status when global logging is on, then inflates the sheet
 * layout into a BottomSheetDialog. It builds a fixed five-step StatusLabel list and gives it to an
 * ApplicationStatusAdapter on the sheet's RecyclerView. Last, it shows the dialog.
 */
package app.savings;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Promotion;
import app.data.StatusLabel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Objects;

public final class ApplicationStatusSheet implements MyApplicationsAdapter.ActionListener {

    /**
     * Supplies the layout inflater, the activity that hosts the dialog, and the context for the
     * list.
     */
    public final EfficiencyMyApplicationFragment fragment;

    public ApplicationStatusSheet(EfficiencyMyApplicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Promotion item) {
        String msg = item.getProgramStatus();
        // This check throws NullPointerException when the item has no program status, so a null
        // status stops the sheet before it is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
        GlobalAccess instance = GlobalAccess.instance;
        // GlobalAccess.instance must be set before any action arrives, otherwise this check
        // throws.
        kotlin.jvm.internal.Intrinsics.checkNotNull(instance);
        if (instance.loggingEnabled) {
            Log.d("Status", msg);
        }

        // Inflated with a null parent because the dialog provides the container through
        // setContentView below.
        View openstatus = fragment.getLayoutInflater().inflate(R.layout.my_application_status_bottom_sheet, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(openstatus, "layoutInflater.inflate(R…tatus_bottom_sheet, null)");
        FragmentActivity requireActivity = fragment.requireActivity();
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity, R.style.NewDialog);

        Window window = sheet.getWindow();
        if (window != null) {
            // The window background is made transparent so only the inflated layout's own
            // background is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        sheet.setContentView(openstatus);

        EfficiencyMyApplicationFragment fragment = this.fragment;
        int statusindex = EfficiencyMyApplicationFragment.DEFAULT_SELECTION;

        Objects.requireNonNull(fragment);
        // The steps and their status codes are fixed here, with codes 1, 1, 2, 3, 3 in order. The
        // clicked item feeds only the log line, not these rows.
        ArrayList<StatusLabel> statusItems = new ArrayList<>();
        String string3 = ResourceStrings.getString(R.string.ML_Applied);
        statusItems.add(new StatusLabel(string3, 1));
        String string4 = ResourceStrings.getString(R.string.ML_PRE_INSPECTION);
        statusItems.add(new StatusLabel(string4, 1));
        String string5 = ResourceStrings.getString(R.string.ML_Authorized);
        statusItems.add(new StatusLabel(string5, 2));
        String string6 = ResourceStrings.getString(R.string.ML_POST_INSPECTION);
        statusItems.add(new StatusLabel(string6, 3));
        String string7 = ResourceStrings.getString(R.string.ML_Approvepayment);
        statusItems.add(new StatusLabel(string7, 3));

        // These lookups must come after setContentView, since the dialog searches only its
        // content. Either result can still be null if the layout lacks the id, hence the checks
        // below.
        RecyclerView rcvApplicationStatus = (RecyclerView) sheet.findViewById(R.id.rcvApplicationStatus);
        IconTextView crossIcon = (IconTextView) sheet.findViewById(R.id.crossIcon);

        if (crossIcon != null) {
            // The cross icon gets a DismissDialogClickListener bound to this sheet.
            crossIcon.setOnClickListener(new DismissDialogClickListener(sheet, 1));
        }

        if (rcvApplicationStatus != null) {
            rcvApplicationStatus.setHasFixedSize(true);
        }
        if (rcvApplicationStatus != null) {
            Context context = fragment.getContext();
            rcvApplicationStatus.setLayoutManager(new LinearLayoutManager(context));
        }
        if (rcvApplicationStatus != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(rcvApplicationStatus);
        }

        // Get context from the fragment
        Context context = fragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        // requireContext throws IllegalStateException if the fragment is detached, as
        // requireActivity above does, so a detached fragment never shows the sheet.
        ApplicationStatusAdapter applicationStatusAdapter = new ApplicationStatusAdapter(context, statusItems);
        if (rcvApplicationStatus != null) {
            rcvApplicationStatus.setAdapter(applicationStatusAdapter);
        }
        // Shown last, so the layout manager and adapter are in place before the dialog first lays
        // out.
        sheet.show();
    }
}
