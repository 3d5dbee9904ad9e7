/*
 * Renders a saving-tips card in a delegate-based RecyclerView list: a heading picked by usage
 * type, a themed view-more link, two underlined read-more links and up to two promotion cards with
 * image, title and HTML description. isForViewType claims rows holding SavingTipsModuleData,
 * onCreateViewHolder inflates the card layout, and onBindViewHolder looks up its views and fills
 * them from the row's promotion list. Every holder from one adapter receives the same lazily
 * created SavingTipsModule, so each bind re-points that module's view fields at the row being
 * bound before anything reads them. Clicks go to the two callbacks supplied at construction.
 */
package ui.efficiency;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;
import app.data.Promotion;
import app.filepicker.ActionClickListener;
import app.payment2.ViewClickHandler;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.SessionManager;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import ui2.RetryClickListener;

import myhome.report.UsageType;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SavingTipsAdapter extends AdapterDelegate {

    public final Context context;
    /**
     * Receives view-more clicks through the ViewClickHandler set up in onBindViewHolder; being
     * non-final, a new value applies from the next bind onward.
     */
    public SavingTipsCallback callback;
    /**
     * Handed, with the row's promotion list, to both read-more click listeners at bind time;
     * reassigning it affects only later binds.
     */
    public ReadMoreCallback readMoreCallback;
    /**
     * Yields one SavingTipsModule per adapter: the first getValue runs SavingTipsModuleFactory and
     * later calls return that same object.
     */
    public final kotlin.Lazy moduleHolder;

    public SavingTipsAdapter(Context context, SavingTipsCallback callback, ReadMoreCallback readMoreCallback) {
        super();
        this.context = context;
        this.callback = callback;
        this.readMoreCallback = readMoreCallback;
        moduleHolder = kotlin.LazyKt.lazy(SavingTipsModuleFactory.INSTANCE);
    }

    /**
     * @return True if this {@link SavingTipsAdapter} is for views of the type defined by this delegate.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Casts items to a List and tests the element at position, so items must be a List and
        // position a valid index, otherwise this throws.
        return ((List<Object>) items).get(position) instanceof SavingTipsModule.SavingTipsModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        SavingTipsViewHolder homeViewHolder = (SavingTipsViewHolder) holder;

        SavingTipsModule.SavingTipsModuleData data =
                (SavingTipsModule.SavingTipsModuleData) ((List<?>) items).get(position);

        Context boundContext = this.context;
        SavingTipsCallback boundCallback = this.callback;
        ReadMoreCallback boundReadMoreCallback = this.readMoreCallback;
        SavingTipsModule module = homeViewHolder.module;
        View view = homeViewHolder.itemView;
        // Looked up on each bind because the shared module must point at this row's views before
        // any field below is read.
        module.savingTipsText = (TextView) view.findViewById(R.id.tvSavingTips);
        module.viewMoreText = (TextView) view.findViewById(R.id.tvViewMoreSavingTips);
        module.readMore1 = (TextView) view.findViewById(R.id.tvReadMore1);
        module.readMore2 = (TextView) view.findViewById(R.id.tvReadMore2);
        module.icon1 = (SCMImageView) view.findViewById(R.id.icon1);
        module.icon2 = (SCMImageView) view.findViewById(R.id.icon2);
        module.title1 = (TextView) view.findViewById(R.id.tvTitle1);
        module.title2 = (TextView) view.findViewById(R.id.tvTitle2);
        module.subTitle1 = (TextView) view.findViewById(R.id.tvSubTitle1);
        module.subTitle2 = (TextView) view.findViewById(R.id.tvSubTitle2);
        // Must not be null: size() is called on it below, and the read-more listeners receive it
        // as is.
        ArrayList<Promotion> filteredEfficiencyList = data.filteredEfficiencyList;
        final TextView viewMoreColorText = module.viewMoreText;
        if (viewMoreColorText != null) {
            // Color.parseColor throws IllegalArgumentException if the theme hex string is not a
            // valid color such as #RRGGBB.
            viewMoreColorText.setTextColor(Color.parseColor(AppTheme.IconStyles.getColorHex()));
        }
        final TextView readMoreUnderline1 = module.readMore1;
        if (readMoreUnderline1 != null) {

            // The current text is copied into a SpannableString, passed with an UnderlineSpan to
            // BillingUtils.underlineText and then set back, so the link shows whatever styling
            // that helper applied.
            SpannableString spannedText = new SpannableString(readMoreUnderline1.getText().toString());
            BillingUtils.underlineText(readMoreUnderline1, spannedText, new UnderlineSpan(), 0, 0);
            readMoreUnderline1.setText(spannedText);
        }
        final TextView readMoreUnderline2 = module.readMore2;
        if (readMoreUnderline2 != null) {

            SpannableString spannedText = new SpannableString(readMoreUnderline2.getText().toString());
            BillingUtils.underlineText(readMoreUnderline2, spannedText, new UnderlineSpan(), 0, 0);
            readMoreUnderline2.setText(spannedText);
        }

        final TextView viewMoreClickText = module.viewMoreText;
        if (viewMoreClickText != null) {
            viewMoreClickText.setOnClickListener(new ViewClickHandler(boundCallback,10));
        }
        final TextView readMoreClick1 = module.readMore1;
        if (readMoreClick1 != null) {
            // Both read-more links get the whole filtered list rather than a single promotion,
            // together with the read-more callback and a fixed int.
            readMoreClick1.setOnClickListener(new RetryClickListener(filteredEfficiencyList,boundReadMoreCallback,22));
        }
        final TextView readMoreClick2 = module.readMore2;
        if (readMoreClick2 != null) {
            readMoreClick2.setOnClickListener(new ActionClickListener(filteredEfficiencyList,boundReadMoreCallback,12));
        }
        TextView viewMoreLabelText = module.viewMoreText;
        if (viewMoreLabelText != null) {
            // The empty argument array means the resource is used as a plain format string: text
            // without specifiers comes back unchanged, while a specifier such as %s throws
            // MissingFormatArgumentException, and a literal percent sign must be written %%.
            String viewMoreLabel = String.format(ResourceStrings.getString(R.string.ML_VIEW_MORE_SAVING_TIPS), Arrays.copyOf(new Object[0], 0));
            viewMoreLabelText.setText(viewMoreLabel);
        }

        // Only POWER selects the power heading; any other value, null included, falls to the water
        // heading.
        if (data.selectedTab == UsageType.POWER) {
            TextView savingTipsTitle = module.savingTipsText;
            if (savingTipsTitle != null) {
                savingTipsTitle.setText(ResourceStrings.getString(R.string.ML_div_Efficiency_PowerSavingTips));
            }
        } else {
            TextView savingTipsTitle = module.savingTipsText;
            if (savingTipsTitle != null) {
                savingTipsTitle.setText(ResourceStrings.getString(R.string.ML_div_Efficiency_WaterSavingTips));
            }
        }

        // Only an empty list is skipped here; the second card is filled only when a second
        // promotion exists.
        if (filteredEfficiencyList.size() > 0) {
            if (module.icon1 != null) {
                SessionManager sessionManager = SessionManager.INSTANCE;
                // The token is the login token when logged in, otherwise the guest token; it goes
                // into the image URL and is also passed to the loader.
                String headerActionArgs = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                // The URL is built from the first promotion's image path, the fixed string
                // "Efficiency" and the token, then parsed into a Uri.
                Uri imageUri = Uri.parse(CommonUtils.HELPER.buildImageUrl(filteredEfficiencyList.get(0).getImageUrl(), "Efficiency", headerActionArgs));
                SCMImageView iconView = module.icon1;
                ImageLoader.DefaultImpls.loadUri$default(imageLoader, imageUri, headerActionArgs, iconView, 0, 0, null, null, 0, 248, null);
            }

            // Checked on its own so a one-promotion list still fills card one; get(1) would throw
            // IndexOutOfBoundsException without the size test.
            if (module.icon2 != null && filteredEfficiencyList.size() > 1) {
                SessionManager sessionManager = SessionManager.INSTANCE;
                String headerActionArgs = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
                GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
                Uri imageUri = Uri.parse(CommonUtils.HELPER.buildImageUrl(filteredEfficiencyList.get(1).getImageUrl(), "Efficiency", headerActionArgs));
                SCMImageView iconView = module.icon2;
                ImageLoader.DefaultImpls.loadUri$default(imageLoader, imageUri, headerActionArgs, iconView, 0, 0, null, null, 0, 248, null);
            }

            TextView title1View = module.title1;
            if (title1View != null) {
                // Example: with one promotion, title1 and subTitle1 are set while title2,
                // subTitle2 and icon2 keep whatever they already showed; with an empty list
                // nothing in this block runs.
                title1View.setText(filteredEfficiencyList.get(0).getTitle());
            }
            TextView title2View = module.title2;
            if (title2View != null && filteredEfficiencyList.size() > 1) {
                title2View.setText(filteredEfficiencyList.get(1).getTitle());
            }
            TextView subTitle1View = module.subTitle1;
            if (subTitle1View != null) {
                // The description is parsed as HTML with flag 0, the legacy mode, so tags such as
                // <b> render as styling instead of showing as text.
                subTitle1View.setText(Html.fromHtml(filteredEfficiencyList.get(0).getDescription(), 0));
            }
            TextView subTitle2View = module.subTitle2;
            if (subTitle2View != null && filteredEfficiencyList.size() > 1) {
                subTitle2View.setText(Html.fromHtml(filteredEfficiencyList.get(1).getDescription(), 0));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SavingTipsModule savingTipsModule = (SavingTipsModule) this.moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.home_report_savingtips_adapter_item_cell, parent, false);
        return new SavingTipsViewHolder(view, (SavingTipsModule) this.moduleHolder.getValue());
    }

    public static final class SavingTipsViewHolder extends DelegateViewHolder {

        public final SavingTipsModule module;

        public SavingTipsViewHolder(View itemView, SavingTipsModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Holds the card's view references; the fields stay null until a bind fills them and are
     * overwritten by each later bind.
     */
    public static final class SavingTipsModule extends android.support.v4.media.CommonBase {

        public TextView savingTipsText;
        public TextView viewMoreText;

        public SCMImageView icon1;
        public TextView title1;

        public TextView subTitle1;

        public SCMImageView icon2;
        public TextView title2;

        public TextView subTitle2;
        public TextView readMore1;
        public TextView readMore2;

        /**
         * Value-style row item: equality, hash and text form are built from all three fields.
         */
        public static final class SavingTipsModuleData implements ListItem {

            public androidx.fragment.app.FragmentManager fragmentManager;
            public final UsageType selectedTab;
            public final ArrayList<Promotion> filteredEfficiencyList;

            public SavingTipsModuleData(androidx.fragment.app.FragmentManager fragmentManager, UsageType selectedTab, ArrayList<Promotion> filteredEfficiencyList) {
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
                this.filteredEfficiencyList = filteredEfficiencyList;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SavingTipsModuleData)) {
                    return false;
                }
                SavingTipsModuleData savingTipsModuleData = (SavingTipsModuleData) obj;
                // Intrinsics.areEqual is null-safe equality, so two null managers count as equal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentManager, savingTipsModuleData.fragmentManager)) {
                    return false;
                }
                if (this.selectedTab != savingTipsModuleData.selectedTab) {
                    return false;
                }
                return kotlin.jvm.internal.Intrinsics.areEqual(this.filteredEfficiencyList, savingTipsModuleData.filteredEfficiencyList);
            }

            @Override
            public int hashCode() {
                // Combines field hashes with the factor 31 as ((fm * 31) + tab) * 31 + list;
                // unlike equals, this throws NullPointerException if any field is null.
                return (((this.fragmentManager.hashCode() * 31) + this.selectedTab.hashCode()) * 31) + this.filteredEfficiencyList.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb = android.support.v4.media.TextHelpers.newBuilder("ModuleData(fragmentManager=");
                sb.append(this.fragmentManager);
                sb.append(", selectedTab=");
                sb.append(this.selectedTab);
                sb.append(", filteredEfficiencyList=");
                sb.append(this.filteredEfficiencyList);
                sb.append(')');
                return sb.toString();
            }
        }
    }

    /**
     * Implemented by the host to react to the view-more link; the adapter hands it to
     * ViewClickHandler on each bind.
     */
    public interface SavingTipsCallback {
        void onViewMoreClick();
    }

    /**
     * Handed to the read-more listeners together with the filtered list; its method takes a single
     * Promotion.
     */
    public interface ReadMoreCallback {
        void onReadMoreClick(Promotion promotion);
    }
}
