/*
 * Click handler for an option row. It flips the row's selected state, copies that state to the
 * row's radio button, title and subtitle, and then reports the option to an optional
 * OptionSelectListener.
 */
package app.billing.quicklinks;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import binding.ContentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final OptionViewHolder holder;

    public final ContentBinding binding;

    /**
     * May be null, in which case onClick only updates the views.
     */
    public final OptionSelectListener callback;

    public final OptionBase item;

    public SelectionClickListener(OptionViewHolder optionViewHolder, ContentBinding contentBinding, OptionSelectListener optionSelectListener, OptionBase optionBase) {
        this.holder = optionViewHolder;
        this.binding = contentBinding;
        this.callback = optionSelectListener;
        this.item = optionBase;
    }

    @Override
    public final void onClick(View view) {
        OptionViewHolder optionViewHolder = this.holder;
        ContentBinding contentBinding = this.binding;
        OptionSelectListener optionSelectListener = this.callback;
        OptionBase optionBase = this.item;
        Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(contentBinding, "$this_with");
        Intrinsics.checkNotNullParameter(optionBase, "$item");
        // Toggles the row selection and mirrors it on the radio button and both texts.
        View itemView = optionViewHolder.itemView;
        // The row's own state is flipped first and each later line reads it back, so the radio
        // button and both texts always end up matching the row.
        itemView.setSelected(!itemView.isSelected());
        ((AppCompatRadioButton) contentBinding.rbOption).setChecked(optionViewHolder.itemView.isSelected());
        contentBinding.tvOptionTitle.setSelected(optionViewHolder.itemView.isSelected());
        contentBinding.tvSubtitle.setSelected(optionViewHolder.itemView.isSelected());
        // The callback fires on every click, whether the row became selected or deselected, and
        // always receives the same item.
        if (optionSelectListener != null) {
            optionSelectListener.onOptionSelected(optionBase);
        }
    }
}
