/*
 * Holds the three views of an option-list section header, assigned once through the constructor.
 * container and rootView are separate fields, and nothing here checks whether they are the same
 * view.
 */
package binding;

import android.widget.LinearLayout;

import com.pelnelio.scm.application.widget.SCMTextView;

/** The section header row of an option list (layout option_item_section_view): its root and title. */
public final class OptionSectionBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final SCMTextView title;

    public OptionSectionBinding(LinearLayout rootView, LinearLayout container, SCMTextView title) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
    }
}
