/*
 * Shows a list of PasswordHint entries as RecyclerView rows, each with the hint label and a status
 * icon. onCreateViewHolder inflates the row, and HintViewHolder looks up its two views once.
 * onBindViewHolder then fills those views from the hint at that position. The adapter keeps the
 * list it was given by reference, so changes to the list show only after the usual RecyclerView
 * notify calls.
 */
package password.validation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import androidx.core.content.ContextCompat;

import app.util.UiUtilsKt;

import java.util.ArrayList;

public final class PasswordHintAdapter extends RecyclerView.Adapter {
    public ArrayList<PasswordHint> hints;

    public PasswordHintAdapter(ArrayList<PasswordHint> hints) {
        this.hints = hints;
    }

    @Override
    public int getItemCount() {
        return hints.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HintViewHolder holder = (HintViewHolder) viewHolder;
        PasswordHint hint = hints.get(position);
        // A fulfilled hint shows the check glyph in dark green, with the color resolved from the
        // application context. An unfulfilled hint only hides the icon and leaves its text and
        // color as they were, which are not visible while it is hidden.
        if (hint.requirementFulfilled) {
            IconTextView icStatus = holder.statusIcon;
            if (icStatus != null) {
                UiUtilsKt.show(icStatus);
            }
            TextView textView = holder.statusIcon;
            if (textView != null) {
                textView.setText(R.string.scm_check);
            }
            TextView textView2 = holder.statusIcon;
            if (textView2 != null) {
                Context context = GlobalAccess.getAppContext();
                textView2.setTextColor(ContextCompat.getColor(context, R.color.dark_green_color));
            }
        } else {
            IconTextView icStatus2 = holder.statusIcon;
            if (icStatus2 != null) {
                UiUtilsKt.hide(icStatus2);
            }
        }
        TextView textView3 = holder.hintText;
        if (textView3 != null) {
            textView3.setText(hint.label);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.password_hint_item_view, parent, false);
        return new HintViewHolder(view);
    }

    /**
     * Inner (non-static) class. findViewById can return null, which is why every use in
     * onBindViewHolder checks for null.
     */
    public final class HintViewHolder extends RecyclerView.ViewHolder {
        public final IconTextView statusIcon;
        public final TextView hintText;

        public HintViewHolder(View view) {
            super(view);
            this.statusIcon = (IconTextView) view.findViewById(R.id.icStatus);
            this.hintText = (TextView) view.findViewById(R.id.tvPasswordHint);
        }
    }
}
