/*
 * Adapts an options-loaded callback to the same update path used for single picks. The whole
 * loaded list is forwarded, with the field, input builder and listeners captured at construction,
 * to OptionChooserModule.updateOptions, which keeps only the field items matching those option ids
 * and saves them as the field's responses.
 */
package app.attachment;

import app.form.model.SmartFormField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionsLoadListener;

import java.util.ArrayList;

public final class ItemsChangeForwarder implements OptionsLoadListener {
    public final OptionChooserAdapter.OptionChooserModule module;
    public final SmartFormField data;
    public final InputFieldBuilder contentView;
    public final OptionChooserAdapter.OnSelectionChangedListener listener;
    public final ResponseChangeListener responseListener;

    public ItemsChangeForwarder(OptionChooserAdapter.OptionChooserModule optionChooserModule, SmartFormField formField2, InputFieldBuilder inputFieldBuilder, OptionChooserAdapter.OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
        this.module = optionChooserModule;
        this.data = formField2;
        this.contentView = inputFieldBuilder;
        this.listener = onSelectionChangedListener;
        this.responseListener = responseChangeListener;
    }

    @Override
    public void onOptionsLoaded(ArrayList<OptionBase> arrayList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "item");
        // An empty list matches no items, so the field's saved responses are cleared, and the
        // response listener is still notified.
        OptionChooserAdapter.OptionChooserModule.updateOptions(this.module, arrayList, this.data, this.contentView, this.listener, this.responseListener);
    }
}
