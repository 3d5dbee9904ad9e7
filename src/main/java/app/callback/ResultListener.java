/*
 * Single-method listener that is handed one media folder.
 */
package app.callback;

import app.result.MediaFolder;

public interface ResultListener {
    void onResult(MediaFolder mediaFolder);
}
