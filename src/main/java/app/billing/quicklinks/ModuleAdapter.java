/*
 * Renders each ModuleView.ModuleData list item as a one-label row inside a delegate-based
 * RecyclerView adapter. isForViewType claims a position when its item is ModuleData.
 * onCreateViewHolder inflates the row layout and pairs it with a ModuleView from a lazy provider.
 * onBindViewHolder points that ModuleView at the holder's views, then styles the row, fills it and
 * sets its click handling. The lazy provider yields one ModuleView per adapter, so every holder
 * shares it, and its itemView and label fields reflect only the row bound most recently.
 */
package app.billing.quicklinks;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;
import kotlin.jvm.internal.Intrinsics;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.billing3.ClickDispatcher;
import text.StringBuilderUtils;
import app.util.AppTheme;
import app.util.UiUtilsKt;

import java.util.List;
import java.util.Objects;

public final class ModuleAdapter extends AdapterDelegate {
    /**
     * Read on each bind, so a new callback affects rows bound afterwards, while rows already bound
     * keep a listener built with the previous one.
     */
    public YouMayAlsoCallback callback;
    /**
     * The first getValue runs ModuleFactory once, and later calls return that same ModuleView.
     */
    public final Lazy moduleProvider;

    public ModuleAdapter(YouMayAlsoCallback callback) {
        this.callback = callback;
        this.moduleProvider = LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // The position must index the list; for a list holding a ModuleData and then another item
        // type, position 1 returns false so another delegate handles it.
        return list.get(position) instanceof ModuleView.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        ViewHolder viewHolder = (ViewHolder) holder;
        ModuleView.ModuleData moduleData = (ModuleView.ModuleData) list.get(position);
        YouMayAlsoCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        ModuleView module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared by all holders, so it is pointed at this holder's views on every bind.
        module.itemView = itemView;
        // The label is looked up again on each bind because the shared module may still point at
        // another row's label; the underline step below needs it to be found.
        SCMTextView sCMTextView = (SCMTextView) itemView.findViewById(R.id.tvLabel);
        module.label = sCMTextView;
        if (sCMTextView != null) {
            android.support.v4.media.TextHelpers.applyTextColor(AppTheme.INSTANCE, sCMTextView);
        }
        View view = module.itemView;
        if (view != null) {
            UiUtilsKt.setRippleForeground(view);
        }
        TextView textView = module.label;
        if (textView != null) {
            // The text and the content description both use the same string, so accessibility
            // services announce exactly what the row shows.
            textView.setText(moduleData.data);
        }
        View view2 = module.itemView;
        if (view2 != null) {
            view2.setContentDescription(moduleData.data);
        }
        View view3 = module.itemView;
        if (view3 != null) {
            // A new listener is built on each bind from this position's data, so a recycled row
            // reports its current item rather than the one it showed before.
            view3.setOnClickListener(new ClickDispatcher(callback, moduleData, 6));
        }
        SCMTextView label = module.label;
        Intrinsics.checkNotNull(label);
        // This must follow the setText above, because it copies the label's current text into a
        // SpannableString that is then styled and set back on the label.
        SpannableString source = new SpannableString(label.getText().toString());
        BillingUtils.underlineSCMText(label, source, new UnderlineSpan(), 0, 0);
        label.setText(source);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ModuleView module = (ModuleView) this.moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.simple_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…list_item, parent, false)");
        // Both getValue calls return the same instance, so the holder receives the module that was
        // null-checked above.
        return new ViewHolder(inflate, (ModuleView) this.moduleProvider.getValue());
    }

    public static final class ModuleView extends android.support.v4.media.CommonBase {
        public View itemView;
        public SCMTextView label;

        /**
         * Equality compares data and optionId with null-tolerant areEqual, so two items are equal
         * only when both fields match.
         */
        public static final class ModuleData implements ListItem {
            public String data;
            public String optionId;

            public ModuleData(String data, String optionId) {
                this.data = data;
                this.optionId = optionId;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (!Intrinsics.areEqual((Object) this.data, (Object) moduleData.data)) {
                    return false;
                }
                if (Intrinsics.areEqual((Object) this.optionId, (Object) moduleData.optionId)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // The data hash is multiplied by 31 and the optionId hash is added, using the same
                // two fields that equals compares.
                return (this.data.hashCode() * 31) + this.optionId.hashCode();
            }

            @Override
            public String toString() {
                return StringBuilderUtils.appendAndBuild(android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(", optionId="), this.optionId,
                        ')');
            }
        }
    }

    public static final class ViewHolder extends DelegateViewHolder {
        /**
         * This is the adapter-wide shared instance, not a per-holder copy.
         */
        public final ModuleView module;

        public ViewHolder(View itemView, ModuleView module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class ModuleFactory extends Lambda implements Function0 {
        public static final ModuleFactory INSTANCE = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // A fresh ModuleView is built on each invoke, but the adapter's Lazy invokes this at
            // most once.
            return new ModuleView();
        }
    }
}
