/*
 * Extension form of LazyFactory.setupToolbar; a null view makes it look for the toolbar in the
 * activity's decor view.
 */
package toolbar

import android.app.Activity
import android.view.View
import app.filepicker.ToolbarConfig

/** activity.showToolbar(config, view): the extension form DirectDebitTermsDialog calls of LazyFactory.setupToolbar. */
fun Activity.showToolbar(config: ToolbarConfig, view: View?) {
    LazyFactory.setupToolbar(this, config, view)
}
