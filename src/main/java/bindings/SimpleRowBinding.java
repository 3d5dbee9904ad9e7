/*
 * Holds a simple list row's four views as final fields assigned once. container is stored apart
 * from rootView, and nothing here checks whether callers pass the same view for both.
 */
package bindings;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.SCMTextView;

/** The views of SimpleListDelegate's row (layout simple_list_item_2): its root, the arrow, the row container (the root itself) and the title. */
public final class SimpleRowBinding {
    public final RelativeLayout rootView;
    public final TextView arrow;
    public final RelativeLayout container;
    public final SCMTextView title;

    public SimpleRowBinding(RelativeLayout rootView, TextView arrow, RelativeLayout container, SCMTextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.container = container;
        this.title = title;
    }
}
