/*
 * A click listener on the picker's folder bar. Each tap toggles the folder drop-down anchored to
 * the activity's toolbar layout, so the activity must set both before the first tap.
 */
package filepick;

import android.view.View;

import com.pelnelio.scm.application.filepicking.NormalFilePickActivity;

/** The folder bar of the file picker: opens/closes the folder drop-down under the toolbar. */
public class FolderToggleClickListener implements View.OnClickListener {
    public final NormalFilePickActivity activity;

    public FolderToggleClickListener(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.folderPopup.toggleDropDown(activity.toolbarLayout);
    }
}
