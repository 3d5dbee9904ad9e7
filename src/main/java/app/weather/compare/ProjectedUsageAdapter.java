/*
 * Delegate adapter for list rows holding ModuleData that draws a projected-usage cell.
 * onCreateViewHolder inflates usage_projected_usage_cell and pairs it with the module kept in a
 * lazy, and onBindViewHolder points that module at the row view and fills its layProgress bar in
 * the projected_usage colour. The lazy yields one module per adapter, so every holder shares it,
 * and binding casts the holder back to ProjectedUsageViewHolder.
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

public final class ProjectedUsageAdapter extends AdapterDelegate {
    /**
     * Built by ProjectedUsageModuleFactory on the first getValue call; every later call returns
     * that same module.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ProjectedUsageModuleFactory.instance);
    public ProjectedUsageHost host;

    public interface ProjectedUsageHost {
    }

    public ProjectedUsageAdapter(ProjectedUsageHost projectedUsageHost) {
        this.host = projectedUsageHost;
    }

    /**
     * Claims position i only when its element is a ModuleData; the items argument must be a List
     * or the cast throws.
     */
    @Override
    public boolean isForViewType(Object itemList, int i) {
        return ((List) itemList).get(i) instanceof ProjectedUsageModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object itemList, int i, RecyclerView.ViewHolder viewHolder, List payloads) {
        ProjectedUsageViewHolder moduleHolder = (ProjectedUsageViewHolder) viewHolder;
        // A null element at position i throws here; nothing else from the element is read, so
        // every row is drawn the same way.
        Intrinsics.checkNotNullParameter((ProjectedUsageModule.ModuleData) ((List) itemList).get(i), "data");
        ProjectedUsageModule module = moduleHolder.module;
        View view = moduleHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // Overwritten on every bind, so the shared module's view always refers to the row bound
        // most recently.
        module.view = view;
        AppTheme appTheme = AppTheme.INSTANCE;
        Context appContext = GlobalAccess.getAppContext();
        int color = ContextCompat.getColor(appContext, R.color.projected_usage);
        View moduleView = module.view;
        // The null branch cannot be taken because module.view was assigned just above; the bar
        // gets the projected_usage colour and the fixed value 10.
        appTheme.updateProgressBar(color, moduleView != null ? moduleView.findViewById(R.id.layProgress) : null, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ProjectedUsageModule projectedUsageModule = (ProjectedUsageModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(projectedUsageModule);
        // attachToRoot is false so the parent only supplies layout params while RecyclerView
        // attaches the cell itself.
        View inflate = from.inflate(R.layout.usage_projected_usage_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026sage_cell, parent, false)");
        return new ProjectedUsageViewHolder(inflate, (ProjectedUsageModule) this.moduleLazy.getValue());
    }

    public static final class ProjectedUsageViewHolder extends DelegateViewHolder {
        public final ProjectedUsageModule module;

        public ProjectedUsageViewHolder(View view, ProjectedUsageModule projectedUsageModule) {
            super(view);
            this.module = projectedUsageModule;
        }
    }

    public static final class ProjectedUsageModule extends android.support.v4.media.CommonBase {
        public View view;

        public static final class ModuleData implements ListItem {

            public String data;

            public ModuleData(String str) {
                this.data = str;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                // Equality is by the data string alone, null-tolerant through areEqual; hashCode
                // below calls data.hashCode(), so hashing needs non-null data.
                if (!Intrinsics.areEqual(this.data, ((ModuleData) obj).data)) {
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
                // Text is the "ModuleData(data=" prefix, the data string and a closing
                // parenthesis; the other two adapters' data classes print the same prefix.
                return registration.adapter.SetterCheckKt.appendChar(android.support.v4.media.TextHelpers.newBuilder("ModuleData(data="), this.data, ')');
            }
        }
    }
}
