/*
 * Binds a list of labelled status steps into a vertical stepper, one row per StatusLabel.
 * onCreateViewHolder inflates each row, and StatusViewHolder looks up the row's icon, connector
 * line and label once. onBindViewHolder then sets the label text, picks colors and an icon glyph
 * from the item's status, and hides the connector on the last row. Highlighted parts take the
 * AppTheme hex color. Muted parts take theme attributes resolved through the Context given to the
 * adapter.
 */
package app.savings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ArrayUtils;
import app.data.StatusLabel;
import app.util.AppTheme;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;

import java.util.ArrayList;

public final class ApplicationStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to resolve the theme color attributes during binding. It must carry a theme that
     * defines scmTextColorSecondary, scmTextColorTertiary and scmStepperBackgroundColor, or those
     * colors fall back to white.
     */
    public Context context;
    /**
     * The caller's list is stored by reference, not copied, so getItemCount and each bind read
     * that list as it is at that moment. A null list makes getItemCount throw.
     */
    public ArrayList<StatusLabel> statusItems;

    public ApplicationStatusAdapter(Context context, ArrayList<StatusLabel> statusItems) {
        this.context = context;
        this.statusItems = statusItems;
    }

    @Override
    public int getItemCount() {
        return statusItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder creates only StatusViewHolder instances.
        StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        int i = index;
        Context ctx = this.context;
        Object item = statusItems.get(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "statusItems[position]");
        StatusLabel statusLabel = (StatusLabel) item;
        int size = getItemCount();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "context");

        TextView statusLabel2 = statusViewHolder.statusLabel;
        if (statusLabel2 != null) {
            statusLabel2.setText(statusLabel.label);
        }

        int status = statusLabel.status;
        // ArrayUtils.toIndex turns the raw status into one of three styles. Any index other than
        // 0, 1 or 2 matches no case, so the label text is set but this call applies no color or
        // icon.
        switch (ArrayUtils.toIndex(status)) {
            // Highlighted style: the label, the connector and the icon circle all use the AppTheme
            // hex color, and the icon shows the check glyph. Color.parseColor throws
            // IllegalArgumentException if that hex string cannot be parsed.
            case 0:
                TextView statusIcon4 = statusViewHolder.statusLabel;
                if (statusIcon4 != null) {
                    statusIcon4.setTextColor(Color.parseColor(AppTheme.INSTANCE.getColorHex()));
                }
                View el5 = statusViewHolder.verticalLine;
                if (el5 != null) {
                    el5.setBackgroundColor(Color.parseColor(AppTheme.INSTANCE.getColorHex()));
                }
                TextView statusIcon2 = statusViewHolder.statusIcon;
                if (statusIcon2 != null) {
                    statusIcon2.setText(ResourceStrings.getString(R.string.scm_check));
                }
                TextView statusIcon3 = statusViewHolder.statusIcon;
                if (statusIcon3 != null) {
                    statusIcon3.setBackground(statusViewHolder.createBackground(Color.parseColor(AppTheme.INSTANCE.getColorHex())));
                }
                break;
            // Middle style: the text is muted and the connector takes the stepper background
            // color, but the icon circle keeps the AppTheme color and shows the processed glyph.
            case 1:
                TextView statusIcon8 = statusViewHolder.statusLabel;
                if (statusIcon8 != null) {
                    TypedValue value = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, value, true);
                    int type = value.type;
                    // Resource value types 28 to 31 are the TypedValue color-int range
                    // (TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT). Any other type, including an
                    // attribute the theme does not define, falls back to -1, which is opaque
                    // white.
                    statusIcon8.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
                }
                View context2 = statusViewHolder.verticalLine;
                if (context2 != null) {
                    TypedValue value = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                    int type = value.type;
                    context2.setBackgroundColor(type >= 28 && type <= 31 ? value.data : -1);
                }
                TextView statusIcon = statusViewHolder.statusIcon;
                if (statusIcon != null) {
                    statusIcon.setText(ResourceStrings.getString(R.string.scm_status_processed));
                }
                TextView context1 = statusViewHolder.statusIcon;
                if (context1 != null) {
                    Drawable obj4 = statusViewHolder.createBackground(Color.parseColor(AppTheme.INSTANCE.getColorHex()));
                    context1.setBackground(obj4);
                }
                break;
            // Faintest style: tertiary text, and the connector and the icon circle both take the
            // stepper background color, so the icon matches the line.
            case 2:
                TextView statusLabel3 = statusViewHolder.statusLabel;
                if (statusLabel3 != null) {
                    TypedValue value = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                    int type = value.type;
                    statusLabel3.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
                }
                View el2 = statusViewHolder.verticalLine;
                if (el2 != null) {
                    TypedValue value = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                    int type = value.type;
                    el2.setBackgroundColor(type >= 28 && type <= 31 ? value.data : -1);
                }
                TextView verticalLine3 = statusViewHolder.statusIcon;
                if (verticalLine3 != null) {
                    verticalLine3.setText(ResourceStrings.getString(R.string.scm_status_processed));
                }
                TextView context4 = statusViewHolder.statusIcon;
                if (context4 != null) {
                    TypedValue value = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                    int type = value.type;
                    Drawable backgroundDrawable2 = statusViewHolder.createBackground(type >= 28 && type <= 31 ? value.data : -1);
                    context4.setBackground(backgroundDrawable2);
                }
                break;
        }

        // Only the last row hides its connector, since there is no next step to join. With five
        // items, index 4 hides it and indices 0 to 3 show it. The else branch is needed because
        // holders are reused, and a line hidden at the last position would otherwise stay hidden
        // elsewhere.
        if (i == size - 1) {
            View verticalLine = statusViewHolder.verticalLine;
            if (verticalLine != null) {
                UiUtilsKt.hide(verticalLine);
            }
        } else {
            View verticalLine2 = statusViewHolder.verticalLine;
            if (verticalLine2 != null) {
                UiUtilsKt.show(verticalLine2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.application_status_item_view, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…item_view, parent, false)");
        return new StatusViewHolder(inflate);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public final class StatusViewHolder extends RecyclerView.ViewHolder {

        public final IconTextView statusIcon;
        public final View verticalLine;
        public final TextView statusLabel;

        /**
         * These lookups run once per created row and are reused by every later bind. An id missing
         * from the layout leaves its field null, which is why each use in onBindViewHolder is
         * null-checked.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);
            statusIcon = (IconTextView) itemView.findViewById(R.id.statusIcon);
            verticalLine = itemView.findViewById(R.id.verticalLine);
            statusLabel = (TextView) itemView.findViewById(R.id.tvStatusLabel);
        }

        /**
         * Builds a new oval (shape 1 is GradientDrawable.OVAL) filled with one color, placed
         * behind the status glyph. A fresh drawable is made on every call, so rows never share
         * one.
         */
        public final Drawable createBackground(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(1);
            drawable.setColor(ColorStateList.valueOf(color));
            return drawable;
        }
    }
}
