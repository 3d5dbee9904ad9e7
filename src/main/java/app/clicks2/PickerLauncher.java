/*
 * Declares how a media picker is started: createIntent builds the launch Intent from settings, and
 * launch also receives a result callback.
 */
package app.clicks2;

import android.content.Context;
import android.content.Intent;

import app.result.MediaPickerSettings;

public interface PickerLauncher {
    Intent createIntent(Context context, MediaPickerSettings mediaPickerSettings);

    void launch(Context context, boolean enabled, PickerResultCallback pickerResultCallback, MediaPickerSettings mediaPickerSettings);
}
