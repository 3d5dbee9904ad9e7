/*
 * The Done button of the file picker: it hands the selected files back to the caller as an OK
 * result, then closes the picker.
 */
package filepick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.application.filepicking.NormalFilePickActivity;

/** Done on the file picker: returns the picked files (extra "ResultPickFILE") and closes it. */
public class DoneClickListener implements View.OnClickListener {
    public final NormalFilePickActivity activity;

    public DoneClickListener(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // An empty selection still returns RESULT_OK, with an empty list under the extra.
        intent.putParcelableArrayListExtra("ResultPickFILE", activity.selectedFiles);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
