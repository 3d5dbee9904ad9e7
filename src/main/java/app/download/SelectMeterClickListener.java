/*
 * Click handler shared by the download screen, chosen by the id given at construction. Id 0 opens
 * a dialog listing the fragment's meters, with the current meter preselected and
 * MeterSelectionListener receiving the choice; it does nothing when meters is null or empty. Any
 * other id runs a GreenButtonTask for the fragment on a new thread.
 */
package app.download;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.options.FormDialog;
import app.ui.options.OptionBase;

import com.pelnelio.ugi.R;


import resources.ResourceStrings;

import usage.MeterDetails;

import java.util.ArrayList;
import java.util.Collection;

public final class SelectMeterClickListener implements View.OnClickListener {
    public final int id;
    public final GreenButtonDownloadFragment fragment;

    public SelectMeterClickListener(GreenButtonDownloadFragment greenButtonDownloadFragment, int id) {
        this.id = id;
        this.fragment = greenButtonDownloadFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                GreenButtonDownloadFragment owner = this.fragment;
                Collection collection = owner.meters;
                if (!(collection == null || collection.isEmpty())) {
                    MeterSelectionListener meterSelectionListener = new MeterSelectionListener(owner);
                    FormDialog.Builder formDialogBuilder = new FormDialog.Builder();
                    formDialogBuilder.setTitle(ResourceStrings.getString(R.string.ML_Common_SelectMeter));
                    formDialogBuilder.doneText = ResourceStrings.getString(R.string.ML_Common_Done);
                    ArrayList<MeterDetails> meterList = owner.meters;
                    if (!(meterList instanceof ArrayList)) {
                        meterList = null;
                    }
                    // The raw cast hands the meter list over as options without copying it, and
                    // MeterSelectionListener casts the chosen entry back to MeterDetails.
                    formDialogBuilder.setOptions(meterList == null ? new ArrayList<>() : (ArrayList<OptionBase>) (ArrayList) meterList,
                            meterSelectionListener, owner.selectedMeter, null);
                    FragmentManager childFragmentManager = owner.getChildFragmentManager();
                    formDialogBuilder.show(childFragmentManager);
                }
                return;
            }
            default: {
                GreenButtonDownloadFragment owner = this.fragment;
                // The task runs off the main thread, and nothing here waits for it.
                new Thread(new GreenButtonTask(owner, 0)).start();
                return;
            }
        }
    }
}
