/*
 * Click handler shared by two controls of the download screen, chosen by the id given at
 * construction: id 0 sends a back press to the hosting activity, and any other id opens the
 * to-date picker through showDatePicker(false).
 */
package app.download;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

public final class CancelClickListener implements View.OnClickListener {
    public final int id;
    public final GreenButtonDownloadFragment fragment;

    public CancelClickListener(GreenButtonDownloadFragment greenButtonDownloadFragment, int id) {
        this.id = id;
        this.fragment = greenButtonDownloadFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                Fragment owner = this.fragment;
                ComponentActivity activity = owner.getActivity();
                // Skipped when the fragment is detached, since it then has no activity.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            default: {
                GreenButtonDownloadFragment owner = this.fragment;
                owner.showDatePicker(false);
                return;
            }
        }
    }
}
