/*
 * Binds a row made of an icon, a more-icon, a title and a subtitle, and exposes those views under
 * the names of three different row callers. bind looks up the four children one at a time and only
 * builds the binding when all four exist. Otherwise it throws a NullPointerException naming the
 * first id it could not find. The constructor assigns each view to several fields, so rbOption,
 * icTick and icon, for example, are one object.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import androidx.viewbinding.ViewBindings;

public final class ContentBinding {
    /**
     * Typed as Object, so callers must cast it before using it as a view; the same holds for
     * rbOption and icTick.
     */
    public final Object icon;
    public final SCMTextView lblTitle;
    public final SCMTextView tvSubTitle;
    // The option row's names (app.billing.quicklinks.OptionViewHolder / SelectionClickListener):
    // the radio button is the icon slot, then title and subtitle.
    public final Object rbOption;
    public final SCMTextView tvOptionTitle;
    public final SCMTextView tvSubtitle;
    // the review rows' names (ReviewItemDelegate / ReviewDetailDelegate): title, subtitle, tick icon.
    public final SCMTextView title;
    public final SCMTextView subtitle;
    public final Object icTick;

    public ContentBinding(ConstraintLayout rootView, View moreIcon, TextView icon, SCMTextView lblTitle, SCMTextView tvSubTitle) {
        this.icon = icon;
        this.lblTitle = lblTitle;
        this.tvSubTitle = tvSubTitle;
        this.rbOption = icon;
        this.tvOptionTitle = lblTitle;
        this.tvSubtitle = tvSubTitle;
        this.title = lblTitle;
        this.subtitle = tvSubTitle;
        this.icTick = icon;
    }

    public static ContentBinding bind(final View rootView) {
        // id always holds the id currently being searched for, so when a lookup returns null the
        // exception below names that view. If icMore exists but icon does not, id is R.id.icon
        // when the exception is built.
        int id = R.id.icMore;
        final IconTextView iconTextView = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.icMore);
        if (iconTextView != null) {
            id = R.id.icon;
            final IconTextView iconTextView2 = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.icon);
            if (iconTextView2 != null) {
                id = R.id.lblTitle;
                final SCMTextView scmTextView = (SCMTextView) ViewBindings.findChildViewById(rootView, R.id.lblTitle);
                if (scmTextView != null) {
                    id = R.id.tvSubTitle;
                    final SCMTextView scmTextView2 = (SCMTextView) ViewBindings.findChildViewById(rootView, R.id.tvSubTitle);
                    if (scmTextView2 != null) {
                        return new ContentBinding((ConstraintLayout) rootView, iconTextView, iconTextView2, scmTextView, scmTextView2);
                    }
                }
            }
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
