/*
 * Renders guest users as rows of a mixed RecyclerView list: isForViewType claims the positions
 * holding GuestUserModuleData, onCreateViewHolder inflates the row layout, and onBindViewHolder
 * fills it. Binding first looks up the row's text views into a GuestUserViewState. It then writes
 * role, name, status, expiration and service address, picks a status background, and sets a ripple
 * and a click handler. One GuestUserViewState, made lazily, goes to every holder this adapter
 * creates. Its view fields are therefore rewritten on each bind and afterwards point at the most
 * recently bound row.
 */
package app.guest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import ui2.RetryClickListener;

import app.model3.AccountInfo;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import app.util.DateUtils;
import app.util.UiUtilsKt;

import guestaccess.GuestUser;

import java.util.List;
import java.util.Objects;

public final class GuestUserAdapter extends AdapterDelegate {
    public Context context;
    public GuestUserClickListener listener;
    /**
     * Supplies the single view state that all holders of this adapter share; it is created on the
     * first onCreateViewHolder.
     */
    public final kotlin.Lazy viewStateLazy;

    public GuestUserAdapter(final Context context, final GuestUserClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.viewStateLazy = kotlin.LazyKt.lazy(() -> new GuestUserViewState());
    }

    @Override
    public boolean isForViewType(final Object o, final int n) {
        // items is the whole adapter list and n is a position in it; only that one element's type
        // decides the match.
        final List list = (List)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        return list.get(n) instanceof GuestUserViewState.GuestUserModuleData;
    }

    @Override
    public void onBindViewHolder(final Object o, int n, final RecyclerView.ViewHolder holder, final List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(o, "items");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "payloads");
        final GuestUserViewHolder guestUserViewHolder = (GuestUserViewHolder)holder;
        // This unchecked cast relies on isForViewType having claimed position n for this delegate.
        final GuestUserViewState.GuestUserModuleData guestUserModuleData = ((List<GuestUserViewState.GuestUserModuleData>)o).get(n);
        final Context context = this.context;
        final GuestUserClickListener listener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guestUserModuleData, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        final GuestUserViewState state = guestUserViewHolder.module;
        final View itemView = guestUserViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(state);
        // The lookups below run on every bind because the shared state may still hold the views of
        // another row.
        state.itemView = itemView;
        state.roleText = (TextView)itemView.findViewById(R.id.tvGuestUserRole);
        final View itemView2 = state.itemView;
        state.nameText = itemView2 != null ? (TextView)itemView2.findViewById(R.id.tvGuestUserName) : null;
        final View itemView3 = state.itemView;
        state.statusText = itemView3 != null ? (TextView)itemView3.findViewById(R.id.tvStatus) : null;
        final View itemView4 = state.itemView;
        state.serviceAddressText = itemView4 != null ? (TextView)itemView4.findViewById(R.id.tvServiceAddressValue) : null;
        final View itemView5 = state.itemView;
        state.expirationText = itemView5 != null ? (TextView)itemView5.findViewById(R.id.tvExpirationDateValue) : null;
        final View itemView6 = state.itemView;
        if (itemView6 != null) {
            final IconTextView moreIcon = (IconTextView)itemView6.findViewById(R.id.icMore);
        }
        final TextView roleText = state.roleText;
        if (roleText != null) {
            roleText.setText((CharSequence)guestUserModuleData.guestUser.roleName);
        }
        final TextView nameText = state.nameText;
        if (nameText != null) {
            nameText.setText((CharSequence)guestUserModuleData.guestUser.name);
        }
        final TextView statusText = state.statusText;
        if (statusText != null) {
            statusText.setText((CharSequence)guestUserModuleData.guestUser.status);
        }
        final TextView expirationText = state.expirationText;
        if (expirationText != null) {
            expirationText.setText((CharSequence)guestUserModuleData.guestUser.expirationDate);
        }
        final TextView serviceAddressText = state.serviceAddressText;
        if (serviceAddressText != null) {
            // With no service account the text is set to null, which a TextView shows as empty.
            final AccountInfo serviceAccount = guestUserModuleData.guestUser.serviceAccount;
            String address;
            if (serviceAccount != null) {
                address = serviceAccount.getAddress();
            }
            else {
                address = null;
            }
            serviceAddressText.setText((CharSequence)address);
        }
        final DateUtils instance = DateUtils.INSTANCE;
        instance.formatCurrentUtc("MMMM dd, yyyy");
        final String expirationDate = guestUserModuleData.guestUser.expirationDate;
        // n is reused here as a flag, set to 1 when an expiration date is present. An empty date
        // skips the past-date test and goes straight to requestStatus.
        if (expirationDate.length() > 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        Label_0515: {
            // A present date is parsed with the pattern MMMM dd, yyyy (full month name, two-digit
            // day, four-digit year). If that date lies in the past, the status gets the grey
            // background whatever requestStatus is.
            if (n != 0 && instance.isPastDate(expirationDate, "MMMM dd, yyyy")) {
                final TextView statusText2 = state.statusText;
                if (statusText2 != null) {
                    statusText2.setBackground(context.getDrawable(R.drawable.guest_user_grey_button));
                }
            }
            else {
                // requestStatus 0 gives the yellow background and 1 the blue one. Any other value
                // breaks out and leaves the status background as it was, which on a recycled row
                // is the previous row's background.
                n = guestUserModuleData.guestUser.requestStatus;
                if (n != 0) {
                    if (n != 1) {
                        break Label_0515;
                    }
                    final TextView statusText3 = state.statusText;
                    if (statusText3 != null) {
                        statusText3.setBackground(context.getDrawable(R.drawable.guest_user_blue_button));
                    }
                }
                else {
                    final TextView statusText4 = state.statusText;
                    if (statusText4 != null) {
                        statusText4.setBackground(context.getDrawable(R.drawable.service_addresses_yellow_button));
                    }
                }
            }
        }
        final View itemView7 = state.itemView;
        if (itemView7 != null) {
            UiUtilsKt.setRippleForeground(itemView7);
        }
        final View itemView8 = state.itemView;
        if (itemView8 != null) {
            // Each bind sets a new handler carrying this row's data, and setOnClickListener
            // replaces the old one, so a recycled view never keeps an earlier row's data.
            itemView8.setOnClickListener(new RetryClickListener(listener, guestUserModuleData, 28));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Both getValue calls return the same lazily made state, so every holder gets the same
        // object.
        final GuestUserViewState guestUserViewState = (GuestUserViewState)this.viewStateLazy.getValue();
        final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(guestUserViewState);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for its layout parameters.
        final View inflate = from.inflate(R.layout.guest_user_item_view, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_view, parent, false)");
        return new GuestUserViewHolder(inflate, (GuestUserViewState)this.viewStateLazy.getValue());
    }

    public interface GuestUserClickListener
    {
        void onGuestUserClick(final GuestUser guestUser);
    }

    /**
     * Holder for one row; module is the adapter's shared view state, not a state owned by this
     * row.
     */
    public static final class GuestUserViewHolder extends DelegateViewHolder
    {
        public final GuestUserViewState module;

        public GuestUserViewHolder(final View view, final GuestUserViewState guestUserViewState) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guestUserViewState, "module");
            this.module = guestUserViewState;
        }
    }

    /**
     * View references found during a bind. Each stays null until a bind finds it, and the bind
     * skips writing to any that is still null.
     */
    public static final class GuestUserViewState extends android.support.v4.media.CommonBase
    {
        public View itemView;
        public TextView expirationText;
        public TextView nameText;
        public TextView roleText;
        public TextView serviceAddressText;
        public TextView statusText;

        /**
         * List item wrapping one GuestUser. equals and hashCode use only guestUser, so two
         * wrappers of equal users are equal and hash alike.
         */
        public static final class GuestUserModuleData implements ListItem
        {
            public final GuestUser guestUser;

            public GuestUserModuleData(final GuestUser guestUser) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guestUser, "guestUser");
                this.guestUser = guestUser;
            }

            @Override
            public boolean equals(final Object o) {
                // The same reference is equal at once; otherwise o must be a GuestUserModuleData
                // with an equal guestUser.
                if (this != o) {
                    if (!(o instanceof GuestUserModuleData)) {
                        return false;
                    }
                    final GuestUserModuleData guestUserModuleData = (GuestUserModuleData)o;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.guestUser, guestUserModuleData.guestUser)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.guestUser.hashCode();
            }

            @Override
            public String toString() {
                // Produces text of the form ModuleData(guestUser=...), with the user's own
                // toString inside.
                final StringBuilder n = android.support.v4.media.TextHelpers.newBuilder("ModuleData(guestUser=");
                n.append(this.guestUser);
                n.append(')');
                return n.toString();
            }
        }
    }
}
