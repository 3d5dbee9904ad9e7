/*
 * Supplies the legal and sign-out row of a delegate-based RecyclerView list. isForViewType claims
 * LegalModuleData entries, onCreateViewHolder inflates menu_legal_list_cell, and onBindViewHolder
 * underlines the legal and sign-out labels, gives the version label the app version, and attaches
 * a click handler to each of the two labels. Both handlers are built around the same
 * OnLegalListener. As in the other cell delegates, one LegalModule is built lazily and shared by
 * every holder, and its three view references are looked up from the bound holder's itemView
 * before use.
 */
package app.settings.cells;

import android.support.v4.media.CommonBase;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;

import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import app.login.ClickDispatcher;

import app.payment2.ViewClickHandler;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

public final class LegalListAdapter extends AdapterDelegate<List<? extends ListItem>> {
    /**
     * The same instance goes into both the legal label's and the sign-out label's click handlers.
     */
    public final OnLegalListener listener;
    // One module instance, created on first use and shared by all view holders.
    public final Lazy module$delegate;

    public interface OnLegalListener {
        void onLegalClick();

        void onSignOutClick();
    }

    public static final class LegalViewHolder extends DelegateViewHolder {
        public final LegalModule module;

        public LegalViewHolder(View view, LegalModule legalModule) {
            super(view);
            this.module = legalModule;
        }
    }

    /**
     * Each field stays null when the layout lacks the matching id, and every use in
     * onBindViewHolder checks for null first; the values reflect the holder bound last.
     */
    public static final class LegalModule extends CommonBase {
        public TextView legalText;
        public TextView signOutText;
        public TextView versionText;

        /**
         * Carries one String, and its equality and hash follow that string.
         */
        public static final class LegalModuleData implements ListItem {
            public String data;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LegalModuleData)) {
                    return false;
                }
                LegalModuleData legalModuleData = (LegalModuleData) obj;
                return Objects.equals(this.data, legalModuleData.data);
            }

            @Override
            public int hashCode() {
                // Throws NullPointerException when data is null, although equals accepts a null
                // string.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }

            public LegalModuleData(String data) {
                this.data = data;
            }
        }
    }

    /**
     * Lazy creation means the module exists only after onCreateViewHolder first calls getValue;
     * the default lazy mode is synchronized, so the factory runs once.
     */
    public LegalListAdapter(OnLegalListener onLegalListener) {
        this.listener = onLegalListener;
        this.module$delegate = kotlin.LazyKt.lazy(LegalModuleFactory.INSTANCE);
    }

    /**
     * Needs a valid index i, and returns true only for LegalModuleData entries.
     */
    @Override // app.ui.delegate.AdapterDelegate
    public boolean isForViewType(List<? extends ListItem> list, int i) {
        if (list.get(i) instanceof LegalModule.LegalModuleData) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(List<? extends ListItem> list, int i, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts hold only if this delegate is bound at positions that isForViewType accepted;
        // otherwise a ClassCastException is thrown.
        LegalViewHolder legalViewHolder = (LegalViewHolder) holder;
        LegalModule.LegalModuleData legalModuleData = (LegalModule.LegalModuleData) list.get(i);
        OnLegalListener onLegalListener = this.listener;
        LegalModule module = legalViewHolder.module;
        View view = legalViewHolder.itemView;
        // The lookups repeat on every bind because the shared module may still point at another
        // holder's labels.
        module.legalText = (TextView) view.findViewById(R.id.txtLegal);
        module.signOutText = (TextView) view.findViewById(R.id.txtSignOut);
        module.versionText = (TextView) view.findViewById(R.id.txtVersion);
        TextView signOut = module.signOutText;
        if (signOut != null) {
            // Building from the plain String of the current text drops spans set by an earlier
            // bind, so a rebound row does not pile up underline spans.
            SpannableString spannableString = new SpannableString(signOut.getText().toString());
            // underlineText receives the view, the new string, the span and two zero arguments,
            // and the same SpannableString is then set back on the view.
            BillingUtils.underlineText(signOut, spannableString, new UnderlineSpan(), 0, 0);
            signOut.setText(spannableString);
        }
        TextView legal = module.legalText;
        if (legal != null) {
            // Same rebuild as for the sign-out label, so repeated binds start again from plain
            // text.
            SpannableString legalString = new SpannableString(legal.getText().toString());
            BillingUtils.underlineText(legal, legalString, new UnderlineSpan(), 0, 0);
            legal.setText(legalString);
        }
        TextView version = module.versionText;
        if (version != null) {
            // The text is refreshed on each bind before the view is passed to
            // UiUtilsKt.makeInvisible below.
            version.setText(CommonUtils.HELPER.getAppVersion());
        }
        TextView versionView = module.versionText;
        if (versionView != null) {
            UiUtilsKt.makeInvisible(versionView);
        }
        TextView legalView = module.legalText;
        if (legalView != null) {
            // The two labels get different handler classes and tag numbers around the same
            // listener, and each bind replaces the previous handler.
            legalView.setOnClickListener(new ClickDispatcher(onLegalListener, 2));
        }
        TextView signOutView = module.signOutText;
        if (signOutView != null) {
            signOutView.setOnClickListener(new ViewClickHandler(onLegalListener, 29));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LegalModule module = (LegalModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so RecyclerView adds the view itself while parent still supplies
        // layout params.
        View view = inflater.inflate(R.layout.menu_legal_list_cell, parent, false);
        return new LegalViewHolder(view, (LegalModule) this.module$delegate.getValue());
    }
}
