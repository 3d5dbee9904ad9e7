/*
 * Holds one option row. At construction it resolves the row's radio button, title and subtitle
 * into a ContentBinding whose root is the row itself.
 */
package app.billing.quicklinks;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.ui.options.OptionSelectListener;
import binding.ContentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final ContentBinding binding;
    public OptionSelectListener listener;

    public OptionViewHolder(View view) {
        super(view);
        // The row view must be a ConstraintLayout, or this cast throws before any lookup runs.
        ConstraintLayout layout = (ConstraintLayout) view;
        // i tracks the ID currently being looked up, so the exception below names the first
        // missing view. For example, it names tvSubtitle when only that view is absent.
        int i = R.id.rbOption;

        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) view.findViewById(R.id.rbOption);
        if (appCompatRadioButton != null) {
            i = R.id.tvOptionTitle;
            SCMTextView title = (SCMTextView) view.findViewById(R.id.tvOptionTitle);
            if (title != null) {
                i = R.id.tvSubtitle;
                SCMTextView subtitle = (SCMTextView) view.findViewById(R.id.tvSubtitle);
                if (subtitle != null) {
                    binding = new ContentBinding(layout, layout, appCompatRadioButton, title, subtitle);
                    return;
                }
            }
        }

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
