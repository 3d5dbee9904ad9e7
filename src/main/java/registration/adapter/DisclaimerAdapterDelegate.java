/*
 * Shows a read-only row of HTML text in a delegating adapter. isForViewType claims items that are
 * DisclaimerModule.ModuleData, onCreateViewHolder inflates the disclaimer cell, and bind parses
 * the field's value as HTML into that cell's text view. items is typed Object, but every method
 * casts it to List, so the adapter must pass a list. Nothing is cached between binds: the text is
 * parsed again each time a row is bound.
 */
package registration.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model2.RegistrationField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.AdapterDelegateModule;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import com.pelnelio.ugi.R;

/**
 * Written from its caller (RegistrationFragment, view type 7, rows of type
 * "disclaimerControl"): a read-only registration row showing the field's text, which may hold
 * HTML markup.
 */
public final class DisclaimerAdapterDelegate extends AdapterDelegate<Object> {

    @Override
    public boolean isForViewType(Object items, int position) {
        // Raw List cast: if items is not a list, this throws ClassCastException.
        return ((List) items).get(position) instanceof DisclaimerModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_disclaimer, parent, false);
        return new DelegateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DisclaimerModule.ModuleData data = (DisclaimerModule.ModuleData) ((List) items).get(position);
        TextView text = holder.itemView.findViewById(R.id.txtDisclaimer);
        // This two-argument fromHtml needs API 24 or later. Legacy mode separates block elements,
        // such as paragraphs, with blank lines.
        text.setText(Html.fromHtml(data.field.value, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The module has no members of its own; it only groups ModuleData under its name.
     */
    public static final class DisclaimerModule extends AdapterDelegateModule {
        public static final class ModuleData implements ListItem {
            /**
             * The reference is set once, but value is read at every bind, so a changed value shows
             * the next time the row is bound.
             */
            public final RegistrationField field;

            public ModuleData(RegistrationField field) {
                this.field = field;
            }
        }
    }
}
