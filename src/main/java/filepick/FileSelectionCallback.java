/*
 * A listener on the picker's file list that mirrors each row's check state into the activity's
 * shared selection list and count.
 */
package filepick;

import com.pelnelio.scm.application.filepicking.NormalFilePickActivity;

import entity.NormalFile;

/** A file row checked/unchecked: keeps the picker's selectedFiles and the "n/max" counter. */
public class FileSelectionCallback implements OnSelectStateListener<NormalFile> {
    public final NormalFilePickActivity activity;

    public FileSelectionCallback(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectStateChanged(boolean state, NormalFile file) {
        if (state) {
            activity.selectedFiles.add(file);
            // The count is kept beside the list rather than read from its size, so the two agree
            // only while every check change goes through here.
            activity.selectedCount++;
        } else {
            activity.selectedFiles.remove(file);
            activity.selectedCount--;
        }
        // For example, with maxNumber 5 and two files checked, the counter reads "2/5".
        activity.countView.setText(activity.selectedCount + "/" + activity.maxNumber);
    }
}
