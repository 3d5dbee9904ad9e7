/*
 * Renders the greeting header row of a delegate-based RecyclerView list. isForViewType claims rows
 * whose item is a GreetingModuleData, and onCreateViewHolder inflates the header layout and hands
 * each holder the one GreetingModule that the lazy factory builds. onBindViewHolder fills the
 * salutation text with a time-of-day greeting string followed by the signed-in user's first or
 * last name. Both the hour and the profile are read at bind time, so a rebind picks up a changed
 * profile or hour. The item's data string plays no part in the text.
 */
package banners;

import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.userdata.UserProfile;
import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.ugi.R;

import kotlin.LazyKt;
import kotlin.Lazy;
import resources.ResourceStrings;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public final class GreetingHeaderAdapter extends AdapterDelegate {

    /**
     * Built by GreetingModuleFactory on the first getValue and returned unchanged afterwards, so
     * every holder from this adapter shares the same module.
     */
    public final Lazy moduleLazy;

    public GreetingHeaderAdapter() {
        moduleLazy = LazyKt.lazy(GreetingModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // The delegate framework passes the whole item list, and position must be a valid index
        // into it.
        List<ListItem> listItems = (List<ListItem>) items;
        Intrinsics.checkNotNullParameter(listItems, "items");
        return listItems.get(position) instanceof GreetingModule.GreetingModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<ListItem> listItems = (List<ListItem>) items;
        GreetingModule.GreetingModuleData plantItem = (GreetingModule.GreetingModuleData) listItems.get(position);

        GreetingViewHolder greetingViewHolder = (GreetingViewHolder) holder;
        GreetingModule module = greetingViewHolder.module;
        View view = greetingViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        TextView textView = (TextView) view.findViewById(R.id.txtSalutationWithName);
        if (textView != null) {
            int hours;
            final String title;
            final Calendar currentCalendar = DateUtils.INSTANCE.getCurrentCalendar();
            // Greets by first name when one is set, otherwise by last name
            UserProfile profile = SessionManager.getUserProfile();
            String firstName;
            boolean useFirstName = profile != null && (firstName = profile.firstName) != null && UiUtilsKt.isNotBlank(firstName);
            String name = null;
            // The profile is read a second time to take the name, and with no profile the name
            // stays null.
            UserProfile currentProfile = SessionManager.getUserProfile();
            if (useFirstName) {
                if (currentProfile != null) {
                    name = currentProfile.firstName;
                }
            } else if (currentProfile != null) {
                name = currentProfile.lastName;
            }
            title = String.valueOf(name);
            // Calendar field 11 is HOUR_OF_DAY, a value from 0 to 23.
            hours = currentCalendar.get(11);
            // Hours 4 to 11 give the morning string, 12 to 16 the noon string, 17 to 22 the
            // evening string, and 23 plus 0 to 3 the night string, each followed by a space and
            // the name. For example, 16 gives noon and 23 gives night.
            textView.setText((4 <= hours ? hours < 12 : false) ? ResourceStrings.getString(R.string.ML_MorningngWish) + " " + title : (12 <= hours ? hours <17 : false) ? ResourceStrings.getString(R.string.ML_NoonGreet) + " " + title : (17 <= hours ? hours <23 : false) ? ResourceStrings.getString(R.string.ML_EveGreet) + " " + title : ResourceStrings.getString(R.string.ML_NightGreet) + " " + title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The first call triggers the factory, and the module fetched again below for the holder
        // is that same instance.
        GreetingModule greetingModule = (GreetingModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(greetingModule);
        View view = from.inflate(R.layout.dashboard_header_view_cell_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026cell_item, parent, false)");
        return new GreetingViewHolder(view, (GreetingModule) moduleLazy.getValue());
    }

    /**
     * Holds the inflated header view together with the shared module so that onBindViewHolder can
     * reach both.
     */
    public static final class GreetingViewHolder extends DelegateViewHolder {
        public final GreetingModule module;

        public GreetingViewHolder(View view, GreetingModule dashboardHeaderViewCellItemModule) {
            super(view);
            Intrinsics.checkNotNullParameter(dashboardHeaderViewCellItemModule, "module");
            this.module = dashboardHeaderViewCellItemModule;
        }
    }

    public static final class GreetingModule extends CommonBase {

        /**
         * List item that selects this delegate. Equality and hash use only data, so two instances
         * with equal data count as the same item.
         */
        public static final class GreetingModuleData implements ListItem {
            public String data;

            public GreetingModuleData(String data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof GreetingModuleData)) {
                    return false;
                }
                GreetingModuleData otherData = (GreetingModuleData) other;
                if (!Intrinsics.areEqual(this.data, otherData.data)) {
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
                return "ModuleData(data=" + this.data + ')';
            }
        }


    }
}
