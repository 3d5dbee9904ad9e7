/*
 * Draws a read-only row for a location form field, showing the field's label and the place name
 * taken from the field's first stored response. isForViewType claims the list entries that are
 * Model.Item, onCreateViewHolder inflates the input cell, and onBindViewHolder fills that cell
 * again each time the row is bound or recycled. The row's text builder is stored in the cell's
 * tag, so a recycled cell reuses it across binds.
 */
package app.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.List;

import app.form.model.SmartFormField;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import com.pelnelio.ugi.R;

/**
 * Delegate for the smart form's location field (control 29): the row shows the field's label and
 * the chosen place, whose response is a JSON object {"Name", "ID", ...} (SmartFormField's control-29
 * rule). The place search (AutoCompleteClickListener) is called by nothing in the sources and names
 * types that exist nowhere, so it is left out of the build (README): the row shows the stored place.
 */
public final class DynamicFormAdapterDelegate extends AdapterDelegate {
    public final Fragment fragment;
    public final ResponseChangeListener listener;

    public DynamicFormAdapterDelegate(Fragment fragment, ResponseChangeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Assumes items is a List; any other type makes the cast throw.
        return ((List<?>) items).get(position) instanceof Model.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_input, parent, false);
        return new DelegateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        SmartFormField field = ((Model.Item) ((List<?>) items).get(position)).data;
        View cell = holder.itemView.findViewById(R.id.eltTextField);
        // A layout without the text field leaves the row unbound instead of failing.
        if (cell == null) {
            return;
        }
        // The cell is an ExSCMEditText: its text field is reached through one builder, kept in the cell's tag.
        InputFieldBuilder text = cell.getTag(R.id.tag_item_content_view) instanceof InputFieldBuilder
                ? (InputFieldBuilder) cell.getTag(R.id.tag_item_content_view) : new InputFieldBuilder(cell.getContext(), cell);
        cell.setTag(R.id.tag_item_content_view, text);
        // reset() runs before the new values are set, so nothing from the item previously bound to
        // a recycled cell shows through.
        text.reset();
        text.setItemHint(field.getLabel(field.mandatory));
        String name;
        try {
            // The response value must be a JSON object, for example {"Name":"Main St","ID":"4"}
            // shows Main St. A missing Name key gives "". Unparsable text, or a missing first
            // response, falls into the catch and shows an empty name.
            name = new JSONObject(field.getFirstResponse().value).optString("Name", "");
        } catch (Exception e) {
            name = "";
        }
        text.setText(name);
        // The field is disabled, so the stored place is shown but cannot be typed over.
        text.editText.setEnabled(false);
    }

    /** The list rows this delegate draws. */
    public static final class Model {
        public static final class Item implements ListItem {
            public final SmartFormField data;

            public Item(SmartFormField data) {
                this.data = data;
            }
        }
    }
}
