/*
 * Renders one saved-tip row for entries wrapping a BudgetBill: title, added, viewed and liked
 * counts, a remote image, and delete and detail buttons. The delegate claims TipsModuleData
 * positions, inflates rows through a TipsModule created once by a lazy holder and shared by all
 * holders, stores the TipsClickListener in each TipsViewHolder at creation, and on bind passes
 * that listener and the data to TipsModule.init. init tints the detail button with the theme
 * colour, builds labels from ResourceStrings, builds the image URL with the session's login or
 * guest token and loads it through GlideImageLoader, then wires both buttons.
 */
package app.efficiency.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.data.BudgetBill;
import app.util.AppTheme;
import app.util.ClickDispatcher;
import app.util.CommonUtils;
import app.util.SessionManager;
import resources.ResourceStrings;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader;
import ui2.RetryClickListener;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.util.List;

public final class TipsAdapterDelegate extends AdapterDelegate {
    /**
     * Not checked here; the TipsViewHolder constructor rejects null, so a null listener fails at
     * the first onCreateViewHolder.
     */
    public final TipsClickListener clickListener;
    /**
     * TipsModuleFactory runs once; every holder this delegate creates gets the resulting module.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(TipsModuleFactory.FACTORY);

    public TipsAdapterDelegate(TipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Unchecked cast; position must be in range or List.get throws.
        List<? extends ListItem> list = (List<? extends ListItem>) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof TipsModule.TipsModuleData;
    }


    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<? extends ListItem> list = (List<? extends ListItem>) items;
        // payloads are only null-checked, so every bind redraws the whole row.
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        TipsViewHolder viewHolder = (TipsViewHolder)holder;
        // Relies on isForViewType having matched; another item type throws ClassCastException.
        TipsModule.TipsModuleData data = (TipsModule.TipsModuleData) list.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data,"data");
        TipsModule module = viewHolder.myModule;
        View _itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_itemView,"itemView");
        // The listener comes from the holder, which captured this delegate's clickListener when it
        // was created.
        module.init(_itemView, viewHolder.clickListener,data);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        TipsModule module = (TipsModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View view = module.createView(layoutInflater, parent);
        // module is the same instance this getValue returns, so inflation and binding use one
        // TipsModule.
        return new TipsViewHolder(view, (TipsModule) moduleLazy.getValue(), clickListener);
    }

    public static final class TipsModule extends android.support.v4.media.CommonBase {

        /**
         * These view fields belong to the single shared module and are overwritten by each bind.
         */
        public SCMTextView titleView;
        public SCMTextView addedView,viewedView,likedView;
        public ImageView imageView;
        public IconTextView deleteButton;
        public SCMTextView detailButton;

        public TipsModule() {
        }

        public static final class TipsModuleData implements ListItem {
            public BudgetBill data;

            public TipsModuleData(BudgetBill budgetmybillList) {
                // Null is rejected at construction; hashCode dereferences data directly.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(budgetmybillList, "budgetmybillList");
                data = budgetmybillList;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof TipsModuleData)) return false;
                TipsModuleData otherData = (TipsModuleData) other;
                // Equality and hashCode both depend only on the wrapped BudgetBill.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(data, otherData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(budgetmybillList=");
                builder.append(data);
                builder.append(')');
                return builder.toString();
            }
        }

        
        public View createView(LayoutInflater layoutInflater, ViewGroup container) {
            // attachToRoot is false; RecyclerView attaches the inflated view.
            return layoutInflater.inflate(R.layout.enlisted_tips_layout, container, false);
        }

        
        public void init(View itemView, TipsClickListener clickLis, TipsModuleData data) {
            // init checks the listener itself, since it is also called with values the holder
            // supplies.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickLis, "clickLis");
            titleView = itemView.findViewById(R.id.txtTitle);
            addedView = itemView.findViewById(R.id.txtAdded);
            viewedView = itemView.findViewById(R.id.txtViewed);
            likedView = itemView.findViewById(R.id.txtLiked);
            imageView = itemView.findViewById(R.id.image);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            detailButton = itemView.findViewById(R.id.btnDetail);
            // Without a detail button or background the tint step is skipped.
            Drawable detailButtonBackground = detailButton != null ? detailButton.getBackground() : null;
            if (detailButtonBackground != null) {
                // setTint changes the existing background drawable; Color.parseColor throws
                // IllegalArgumentException if the theme colour string cannot be parsed.
                detailButtonBackground.setTint(Color.parseColor(AppTheme.INSTANCE.getButtonColor()));
            }
            if (detailButton != null) {
                // The same drawable, now tinted, is set back on the button.
                detailButton.setBackground(detailButtonBackground);
            }
            if (titleView != null) {
                titleView.setText(data.data.title);
            }
            if (addedView != null) {
                // Each count is wrapped in <b> tags and passed to Html.fromHtml with flag 0, the
                // legacy mode; for example an addedCount of 3 becomes "<b>3</b>".
                addedView.setText(ResourceStrings.getString(R.string.ML_ENERGY_EFFICIENCY_Lbl_Added) + Html.fromHtml("<b>" + data.data.addedCount + "</b>", 0));
            }
            if (viewedView != null) {
                viewedView.setText(ResourceStrings.getString(R.string.ML_SvngTips_li_Viewed)+ Html.fromHtml(
                        "<b>" + data.data.views + "</b>", 0));
            }
            if (likedView != null) {
                likedView.setText(ResourceStrings.getString(R.string.ML_Liked) + Html.fromHtml("<b>" + data.data.likeCount + "</b>", 0));
            }
            // Replaces a null imageUrl below, so buildImageUrl never receives null from this code.
            String imageName = "";
            // The tip image is only loaded while the application context is available
            Application context = GlobalAccess.instance;
            // Without an application instance or application context, no image request is made and
            // the view keeps its current drawable.
            if (context != null) {        
                Context context2 = context.getApplicationContext();
                if (context2 != null) {
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    // Logged-in sessions use the login token, others the guest token; the same key
                    // goes into both the URL and the loader call.
                    String userKey = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    String str = data.data.imageUrl;
                    if (str == null) {
                        str = imageName;
                    }
                    // The second argument selects the image category used when the URL is built.
                    String imageUrl = helper.buildImageUrl(str, "Efficiency", userKey);
                    GlideImageLoader loader  = GlideImageLoader.INSTANCE;
                    Uri uri = Uri.parse(imageUrl);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri,"parse(p)");
                    ImageView target = imageView;
                    // Throws if the layout has no ImageView with id image, because the loader
                    // needs a target.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(target);
                    // Loader call that leaves the remaining options at their defaults
                    ImageLoader.DefaultImpls.loadUri(loader, uri, userKey, target, 0, 0, null, null, 2, 120, null);
                }
            }

            if (deleteButton != null) {
                // Both buttons get handlers built from the listener and the TipsModuleData
                // wrapper, told apart by different integer arguments; they are recreated each
                // bind, so recycled rows act on their current data.
                deleteButton.setOnClickListener(new ClickDispatcher(clickLis, data, 9));
            }
            if (detailButton != null) {
                detailButton.setOnClickListener(new RetryClickListener(clickLis, data, 19));
            }
            if (deleteButton != null) {
                // Gives the icon-only delete button a spoken label for accessibility services.
                deleteButton.setContentDescription(ResourceStrings.getString(R.string.ML_Delete));
            }
        }
    }

    public static final class TipsViewHolder extends DelegateViewHolder {
        public final TipsModule myModule;
        /**
         * Captured once at creation and handed to init on every bind of this holder.
         */
        public final TipsClickListener clickListener;

        public TipsViewHolder(View itemView, TipsModule module, TipsClickListener clickLis) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickLis, "clickLis");
            myModule = module;
            clickListener = clickLis;
        }
    }

    /**
     * Callbacks for the two buttons on each tip row, each receiving the row's BudgetBill.
     */
    public interface TipsClickListener {
        void onDeleteClick(BudgetBill data);

        void onDetailClick(BudgetBill data);
    }
}
