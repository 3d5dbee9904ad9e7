/*
 * Adapter delegate for payment location rows. It claims list positions holding MellaVexData and
 * inflates the payment location cell. On bind it fills the title, description and marker label
 * from the wrapped MellaVex and routes row clicks through the LocationSelectionListener given at
 * construction. One module is created lazily and shared by every holder. Binding looks up each
 * required child view in a fixed order and stops with a NullPointerException naming the first view
 * the layout lacks.
 */
package app.billing.quicklinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ResultChecks;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

import app.billing.MellaVex;
import app.billing3.ClickDispatcher;
import app.util.UiUtilsKt;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.ui.delegate.AdapterDelegateModule;
import android.support.v4.media.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MellaVexAdapter extends AdapterDelegate {
    public final Lazy moduleProvider = LazyKt.lazy(MellaVexModuleFactory.INSTANCE);
    /**
     * Passed unchanged into each row's ClickDispatcher; the constructor stores it without a null
     * check.
     */
    public final LocationSelectionListener listener;

    public MellaVexAdapter(LocationSelectionListener locationSelectionListener) {
        this.listener = locationSelectionListener;
    }

    @Override
    public boolean isForViewType(Object itemsObject, int position) {
        List list = (List) itemsObject;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof MellaVexModule.MellaVexData;
    }

    @Override
    public void onBindViewHolder(Object itemsObject, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) itemsObject;
        ResultChecks.checkArgs(list, "items", holder, "holder", payloads, "payloads");
        MellaVexViewHolder mellaVexViewHolder = (MellaVexViewHolder) holder;
        MellaVexModule.MellaVexData item = (MellaVexModule.MellaVexData) list.get(position);
        LocationSelectionListener locationSelectionListener = this.listener;
        Intrinsics.checkNotNullParameter(item, "data");
        MellaVexModule module = mellaVexViewHolder.module;
        View itemView = mellaVexViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // missingId always holds the ID currently being looked up, so when a lookup returns null
        // the code after the nested checks reports exactly that view. For example, if amu_text and
        // description exist but fwIcon does not, the message names fwIcon.
        int missingId = R.id.amu_text;
        TextView markerText = (SCMTextView) itemView.findViewById(R.id.amu_text);
        if (markerText != null) {
            missingId = R.id.description;
            TextView description = (SCMTextView) itemView.findViewById(R.id.description);
            if (description != null) {
                missingId = R.id.fwIcon;
                // fwIcon and markerContainer are only required to exist, and binding sets nothing
                // on them.
                if ((IconTextView) itemView.findViewById(R.id.fwIcon) != null) {
                    missingId = R.id.markerContainer;
                    if ((RelativeLayout) itemView.findViewById(R.id.markerContainer) != null) {
                        missingId = R.id.title;
                        TextView title = (SCMTextView) itemView.findViewById(R.id.title);
                        if (title != null) {
                            LinearLayout rootLayout = (LinearLayout) itemView;
                            // The title shows locationName directly, with no formatting applied.
                            title.setText(item.data.locationName);
                            // The description is MellaVex's toString, so that method
                            // decides the shown text.
                            description.setText(item.data.toString());
                            // The marker text comes from getCountLabel on the MellaVex, not from
                            // the row position.
                            markerText.setText(item.data.getCountLabel());
                            // The row is made clickable before its listener is attached. The
                            // ClickDispatcher receives the listener captured at the start of
                            // binding together with this row's item, and setOnClickListener
                            // replaces any listener left from an earlier bind of this recycled
                            // view.
                            UiUtilsKt.makeClickable(itemView);
                            itemView.setOnClickListener(new ClickDispatcher(locationSelectionListener, item, 4));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups fails. getResourceName turns the saved ID into
        // its full resource name for the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MellaVexModule module = (MellaVexModule) this.moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View rootView = inflater.inflate(R.layout.payment_location_listview_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "layoutInflater.inflate(R\u2026view_cell, parent, false)");
        return new MellaVexViewHolder(rootView, (MellaVexModule) this.moduleProvider.getValue());
    }

    public static final class MellaVexViewHolder extends DelegateViewHolder {
        public final MellaVexModule module;

        public MellaVexViewHolder(View view, MellaVexModule mellaVexModule) {
            super(view);
            Intrinsics.checkNotNullParameter(mellaVexModule, "module");
            this.module = mellaVexModule;
        }
    }

    public static final class MellaVexModule extends AdapterDelegateModule {

        /**
         * Wraps one MellaVex, and equality and hashCode delegate to it, so wrappers of equal
         * locations compare equal. hashCode needs data to be non-null.
         */
        public static final class MellaVexData implements ListItem {
            public MellaVex data;

            public MellaVexData(MellaVex mellaVex) {
                this.data = mellaVex;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof MellaVexData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.data, ((MellaVexData) obj).data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return CommonUtils.newStringBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }
        }
    }

    /**
     * Single-method callback that receives a MellaVex.
     */
    public interface LocationSelectionListener {
        void onLocationSelected(MellaVex mellaVex);
    }
}
