/*
 * Delegate adapter for list rows holding TimeOfUseModuleData that draws a three-bar time-of-use
 * cell. onCreateViewHolder inflates usage_time_of_use_cell and pairs it with the one module kept
 * in a lazy; onBindViewHolder points that module at the row view and fills three progress bars
 * with the on-peak, off-peak and super-off-peak colours. Because all holders share the module, its
 * view field follows whichever row was bound last, and each bar lookup reads it afresh.
 */
package app.weather.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.AppTheme;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimeOfUseAdapter extends AdapterDelegate {
    /**
     * One module per adapter, made by TimeOfUseModuleFactory on the first getValue and returned
     * unchanged after that.
     */
    public final Lazy moduleLazy = LazyKt.lazy(TimeOfUseModuleFactory.instance);
    public TimeOfUseHost host;

    public interface TimeOfUseHost {
    }

    public TimeOfUseAdapter(TimeOfUseHost timeOfUseHost) {
        this.host = timeOfUseHost;
    }

    @Override
    public boolean isForViewType(Object itemList, int i) {
        // Matches only TimeOfUseModuleData elements; the items object is cast to List, so any
        // other type throws.
        return ((List) itemList).get(i) instanceof TimeOfUseModule.TimeOfUseModuleData;
    }

    @Override
    public void onBindViewHolder(Object itemList, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        TimeOfUseViewHolder moduleHolder = (TimeOfUseViewHolder) viewHolder;
        // Fails fast on a null element; the element's data string has no influence on what is
        // drawn.
        Intrinsics.checkNotNullParameter((TimeOfUseModule.TimeOfUseModuleData) ((List) itemList).get(i), "data");
        TimeOfUseModule module = moduleHolder.module;
        View view = moduleHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        module.view = view;
        AppTheme appTheme = AppTheme.INSTANCE;

        Context appContext = GlobalAccess.getAppContext();
        int onPeakColor = ContextCompat.getColor(appContext, R.color.on_peak);
        View onPeakView = module.view;
        // First bar, layProgressOnPeak1, gets the on_peak colour and the value 60.
        appTheme
                .updateProgressBar(onPeakColor
                        , onPeakView != null ? onPeakView.findViewById(R.id.layProgressOnPeak1) : null, 60);

        int offPeakColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.off_peak);
        View offPeakView = module.view;
        // Second bar, layProgressOnPeak2, gets the off_peak colour and 30; the three values 60, 30
        // and 10 add up to 100.
        appTheme
                .updateProgressBar(offPeakColor
                        , offPeakView != null ? offPeakView.findViewById(R.id.layProgressOnPeak2) : null, 30);

        int superOffPeakColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.super_off_peak);
        View superOffPeakView = module.view;
        // Third bar, layProgressOnPeak3, gets super_off_peak and 10; none of the null checks fire
        // because module.view was assigned above.
        appTheme
                .updateProgressBar(superOffPeakColor
                        , superOffPeakView != null ? superOffPeakView.findViewById(R.id.layProgressOnPeak3) : null, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TimeOfUseModule timeOfUseModule = (TimeOfUseModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(timeOfUseModule);

        // Inflated without attaching, leaving RecyclerView to add the cell to its parent.
        View inflate = from.inflate(R.layout.usage_time_of_use_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026_use_cell, parent, false)");
        return new TimeOfUseViewHolder(inflate, (TimeOfUseModule) this.moduleLazy.getValue());
    }

   public  static final class TimeOfUseViewHolder extends DelegateViewHolder {
        public final TimeOfUseModule module;

       public TimeOfUseViewHolder(View view,  TimeOfUseModule timeOfUseModule) {
           super(view);
           this.module = timeOfUseModule;
       }


   }


    public static final class TimeOfUseModule extends android.support.v4.media.CommonBase {
        public View view;


        public static final class TimeOfUseModuleData implements ListItem {

            public String data;

            public TimeOfUseModuleData(String str) {
                this.data = str;

            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof TimeOfUseModuleData)) {
                    return false;
                }
                // Two data objects are equal when their strings match, nulls included; hashCode
                // calls data.hashCode() and so needs a non-null string.
                if (!Intrinsics.areEqual(this.data, ((TimeOfUseModuleData) obj).data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                // Prints the same "ModuleData(data=" prefix as the other adapters' data classes,
                // so the text alone does not tell them apart.
                return registration.adapter.SetterCheckKt.appendChar(android.support.v4.media.TextHelpers.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }
}
