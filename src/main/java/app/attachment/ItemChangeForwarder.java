/*
 * Adapts a single-option selection callback to the shared update path. When one option is picked,
 * it is wrapped in a one-element list and passed, together with the field, input builder and both
 * listeners captured at construction, to OptionChooserModule.updateOptions, which rewrites the
 * field's saved responses and notifies the listeners.
 */
package app.attachment;

import app.form.model.SmartFormField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class ItemChangeForwarder implements OptionSelectListener {
    public final OptionChooserAdapter.OptionChooserModule module;
    public final SmartFormField data;
    public final InputFieldBuilder contentView;
    public final OptionChooserAdapter.OnSelectionChangedListener listener;
    public final ResponseChangeListener responseListener;

    public ItemChangeForwarder(OptionChooserAdapter.OptionChooserModule optionChooserModule, SmartFormField formField2, InputFieldBuilder inputFieldBuilder, OptionChooserAdapter.OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
        this.module = optionChooserModule;
        this.data = formField2;
        this.contentView = inputFieldBuilder;
        this.listener = onSelectionChangedListener;
        this.responseListener = responseChangeListener;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        // A null option fails here, before any field state is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionBase, "item");
        // Wrapping the pick in a list lets single picks and loaded lists share one filtering
        // routine.
        OptionChooserAdapter.OptionChooserModule.updateOptions(this.module, kotlin.collections.CollectionsKt.arrayListOf(new OptionBase[]{optionBase}), this.data, this.contentView, this.listener, this.responseListener);
    }
}
