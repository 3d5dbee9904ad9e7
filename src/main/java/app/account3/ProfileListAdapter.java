/*
 * Shows the account profile as a RecyclerView list built from FormField rows, where each row's
 * labelRes picks the layout: 2 gives the sign-out row and any other value gives a profile cell.
 * Binding formats the value by inputType, using a phone pattern for 2 and 3 and masking for 7. It
 * shows the arrow and the primary color only on rows whose required flag is set, and it attaches
 * fresh click listeners. The list passed in is kept by reference, so a FormField changed in it
 * shows after the next notify and bind.
 */
package app.account3;

import android.content.Context;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.billing2.BillingUtils;
import app.click.ClickDispatcher;
import app.messages.MessageActionClickListener;
import app.util.IconStyles;
import app.util.UiUtilsKt;
import android.text.method.PasswordTransformationMethod;

import kotlin.jvm.internal.Intrinsics;

import profile.FormField;

import java.util.ArrayList;

/**
 * Declared with the raw adapter type, so onBindViewHolder receives the base ViewHolder and casts
 * to BaseViewHolder itself.
 */
public final class ProfileListAdapter extends RecyclerView.Adapter {

    /** Receives taps on profile rows. */
    public interface ItemClickListener {
        /**
         * The response handler passes a ProfileActionListener here, and each CellViewHolder stores
         * it.
         */
        void onItemClick(FormField item);
    }

    public final Context context;

    /**
     * Kept by reference, and each index is an adapter position; RecyclerView redraws changes only
     * after a notify call.
     */
    public final ArrayList<FormField> items;

    public final LayoutInflater inflater;

    /**
     * Not final, so it can be swapped after construction, but holders created earlier keep the
     * reference they were given.
     */
    public ItemClickListener listener;

    public ProfileListAdapter(Context context,
            ArrayList<FormField> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's labelRes, so rows with the same labelRes share recycled
        // holders.
        return items.get(position).labelRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder holder;
        // Only 2 is special. 1 and any unknown type fall to the cell layout, so labelRes 3, for
        // example, gets a CellViewHolder.
        switch (viewType) {
            case 2: {
                View view = inflater.inflate(R.layout.profile_list_sign_out_cell_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…cell_item, parent, false)");
                holder = new SignOutViewHolder(view);
                break;
            }
            case 1:
            default: {
                View view = inflater.inflate(R.layout.profile_list_cell_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…cell_item, parent, false)");
                holder = new CellViewHolder(view, listener, context);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Switches on the same labelRes as getItemViewType, so the casts below match the holder
        // onCreateViewHolder made. A labelRes other than 1 or 2 gets a cell holder that is never
        // bound here, so it keeps its inflated or recycled content.
        switch (items.get(position).labelRes) {
            case 2:
                SignOutViewHolder signOutViewHolder = (SignOutViewHolder) holder;
                // A new listener is attached on each bind and is dispatched with the adapter and
                // code 6.
                signOutViewHolder.signOutView.setOnClickListener(new ClickDispatcher(ProfileListAdapter.this, 6));
                break;
            case 1:
                CellViewHolder cellViewHolder = (CellViewHolder) holder;
                Object obj = ProfileListAdapter.this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "this.listItem[position]");
                FormField formField = (FormField) obj;
                TextView titleView = cellViewHolder.titleView;
                if (titleView != null) {
                    // Every view reference is null-checked because findViewById returns null when
                    // the layout lacks that ID.
                    titleView.setText(formField.key);
                }
                TextView arrowView = cellViewHolder.arrowView;
                if (arrowView != null) {
                    // The size comes from an integer resource, and setTextSize(float) reads it as
                    // scaled pixels.
                    arrowView.setTextSize(BillingUtils.getIntegerResource(R.integer.int_12));
                }
                TextView subtitleView = cellViewHolder.subtitleView;
                if (subtitleView != null) {
                    // Only phone rows, inputType 2 or 3, with a non-blank value are passed through
                    // formatPattern with the ten-digit pattern. Blank phone values and every other
                    // type are shown as stored.
                    subtitleView.setText((formField.inputType == 2 || formField.inputType == 3) ? (UiUtilsKt.isNotBlank(formField.subTitle) ? IconStyles.companion.formatPattern(formField.subTitle, "(###) ###-####") : formField.subTitle) : formField.subTitle);
                }
                TextView subtitleView2 = cellViewHolder.subtitleView;
                if (subtitleView2 != null) {
                    // Set on every bind because holders are recycled; without the reset, a holder
                    // last used for the password row (type 7) would keep masking the next row's
                    // value.
                    subtitleView2.setTransformationMethod(formField.inputType == 7 ? new PasswordTransformationMethod() : new HideReturnsTransformationMethod());
                }
                // Required rows show the arrow, hide the status button, add a ripple and take the
                // primary color. Other rows hide both the arrow and the button and take the
                // secondary text color.
                if (formField.required) {
                    if (UiUtilsKt.isNotBlank(formField.subTitle)) {
                        TextView arrowView2 = cellViewHolder.arrowView;
                        if (arrowView2 != null) {
                            UiUtilsKt.show(arrowView2);
                        }
                        Button statusButton = cellViewHolder.statusButton;
                        if (statusButton != null) {
                            UiUtilsKt.hide(statusButton);
                        }
                        View itemView = cellViewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                        UiUtilsKt.setRippleForeground(itemView);
                    } else {
                        TextView subtitleView3 = cellViewHolder.subtitleView;
                        if (subtitleView3 != null) {
                            // A blank value on a required row is shown as empty text rather than
                            // the whitespace it holds.
                            subtitleView3.setText("");
                        }
                        TextView arrowView3 = cellViewHolder.arrowView;
                        if (arrowView3 != null) {
                            UiUtilsKt.show(arrowView3);
                        }
                        Button statusButton2 = cellViewHolder.statusButton;
                        if (statusButton2 != null) {
                            UiUtilsKt.hide(statusButton2);
                        }
                        View itemView2 = cellViewHolder.itemView;
                        Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                        UiUtilsKt.setRippleForeground(itemView2);
                    }
                    TextView subtitleView4 = cellViewHolder.subtitleView;
                    if (subtitleView4 != null) {
                        // parseColor throws IllegalArgumentException if the configured primary
                        // color string cannot be parsed.
                        subtitleView4.setTextColor(Color.parseColor(IconStyles.companion.getPrimaryColor()));
                    }
                } else {
                    TextView subtitleView5 = cellViewHolder.subtitleView;
                    if (subtitleView5 != null) {
                        // Resolved from the theme on every bind; when the resolved type is not a
                        // color int, the color falls back to -1, which is opaque white.
                        Context context = cellViewHolder.itemView.getContext();
                        TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(context, "itemView.context");
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                        int type = typedValue.type;
                        // Color attribute types fall in TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT.
                        subtitleView5.setTextColor(type >= 28 && type <= 31 ? typedValue.data : -1);
                    }
                    TextView arrowView4 = cellViewHolder.arrowView;
                    if (arrowView4 != null) {
                        UiUtilsKt.hide(arrowView4);
                    }
                    Button statusButton3 = cellViewHolder.statusButton;
                    if (statusButton3 != null) {
                        UiUtilsKt.hide(statusButton3);
                    }
                }
                // The second title is shown only when it is non-blank and is hidden otherwise, so
                // a recycled holder never keeps a stale second line.
                if (UiUtilsKt.isNotBlank(formField.secondaryTitle)) {
                    TextView title2View = cellViewHolder.title2View;
                    if (title2View != null) {
                        title2View.setText(formField.secondaryTitle);
                    }
                    TextView title2View2 = cellViewHolder.title2View;
                    if (title2View2 != null) {
                        UiUtilsKt.show(title2View2);
                    }
                } else {
                    TextView title2View3 = cellViewHolder.title2View;
                    if (title2View3 != null) {
                        UiUtilsKt.hide(title2View3);
                    }
                }
                // Both listeners are replaced on each bind so they refer to this position's
                // FormField rather than the one the holder showed before.
                cellViewHolder.itemView.setOnClickListener(new app.util.ClickDispatcher(formField, cellViewHolder, 20));
                Button statusButton4 = cellViewHolder.statusButton;
                if (statusButton4 != null) {
                    statusButton4.setOnClickListener(new MessageActionClickListener(cellViewHolder, formField, 2));
                }
                break;
        }
    }

    /** Holder for a profile row: title, secondary title, value, arrow and status button. */
    public static final class CellViewHolder extends BaseViewHolder {
        public static final int DEFAULT_TYPE = 0;

        public ItemClickListener listener;
        public final TextView titleView;
        public final TextView title2View;
        public final TextView subtitleView;
        public final TextView arrowView;
        public final Button statusButton;

        /**
         * Looks up all five views once at creation so binds don't search the hierarchy; mContext
         * is only null-checked.
         */
        public CellViewHolder(View itemView,
                ItemClickListener listener, Context mContext) {
            super(itemView);
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            this.listener = listener;
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.title2View = (TextView) itemView.findViewById(R.id.tvTitle2);
            this.subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
            this.arrowView = (TextView) itemView.findViewById(R.id.icRightArrow);
            this.statusButton = (Button) itemView.findViewById(R.id.btnStatus);
        }
    }

    /** Holder for the sign-out row. */
    public final class SignOutViewHolder extends BaseViewHolder {

        public final TextView signOutView;

        public static final int DEFAULT_TYPE = 0;

        /**
         * Looks up the sign-out text once, and each bind attaches its click listener.
         */
        public SignOutViewHolder(View itemView) {
            super(itemView);
            this.signOutView = (TextView) itemView.findViewById(R.id.tvSignOut);
        }
    }

    /**
     * Common base that lets onBindViewHolder cast any holder once before switching on the row
     * type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
