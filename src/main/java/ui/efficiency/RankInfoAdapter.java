/*
 * Shows a rank panel in a delegated RecyclerView list, comparing the user's rank with neighbour
 * and efficient ranks on three read-only seek bars. The adapter claims list items of type
 * RankInfoModuleData, inflates one cell per holder and pairs each holder with the RankInfoViews
 * value from its lazy, so every holder of one adapter gets the same RankInfoViews object.
 * onBindViewHolder looks up the cell's views into that shared object on each bind, then fills the
 * texts from the item's selected tab and from fixed rank values.
 */
package ui.efficiency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.ugi.R;

import kotlin.LazyKt;

import kotlin.Lazy;

import myhome.report.UsageType;

import resources.ResourceStrings;

import java.util.Arrays;
import java.util.List;

public final class RankInfoAdapter extends AdapterDelegate {

    public final Context context;

    /**
     * Lazy RankInfoViews that RankInfoViewsFactory creates on first access and that each later
     * access reuses.
     */
    public final Lazy module;

    public RankInfoAdapter(Context context) {
        this.context = context;
        this.module = LazyKt.lazy(RankInfoViewsFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Items must be a list of ListItem, and a position past its end throws
        // IndexOutOfBoundsException rather than returning false.
        return ((List<? extends ListItem>)items).get(position) instanceof RankInfoViews.RankInfoModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<? extends ListItem> listItems = (List<? extends ListItem>) items;
        RankInfoViewHolder viewHolder = (RankInfoViewHolder) holder;
        RankInfoViews.RankInfoModuleData data = (RankInfoViews.RankInfoModuleData) listItems.get(position);
        Context ctx = this.context;
        RankInfoViews module2 = viewHolder.module;
        View itemView = viewHolder.itemView;
        // Views are looked up on every bind and written into the shared module, so its fields
        // refer to the views of the holder bound most recently. findViewById returns null for an
        // id absent from the cell, which is why each later use checks for null.
        module2.rankInfoText = (TextView) itemView.findViewById(R.id.tvRankInformation);
        module2.rankRatingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        module2.yourRankLabel = (TextView) itemView.findViewById(R.id.tvYourRank);
        module2.yourRankValue = (TextView) itemView.findViewById(R.id.tvYourRankValue);
        module2.yourRankSeekBar = (SeekBar) itemView.findViewById(R.id.yourRankSeekbar);
        module2.neighbourRankLabel = (TextView) itemView.findViewById(R.id.tvNeighbourRank);
        module2.neighbourRankValue = (TextView) itemView.findViewById(R.id.tvNeighbourRankValue);
        module2.neighbourRankSeekBar = (SeekBar) itemView.findViewById(R.id.neighbourRankSeekbar);
        TextView textView = (TextView) itemView.findViewById(R.id.tvEfficiencyRank);
        module2.efficientRankValue = (TextView) itemView.findViewById(R.id.tvEfficientRankValue);
        module2.efficientRankSeekBar = (SeekBar) itemView.findViewById(R.id.efficientRankSeekBar);
        TextView textView2 = module2.rankInfoText;
        // Only POWER picks the power text; any other tab, null included, shows the water text.
        if(data.selectedTab==UsageType.POWER){
            if (textView2 != null) {
                textView2.setText(ResourceStrings.getString(R.string.ML_Rank_Info_Power));
            }
        }else{
            if (textView2 != null) {
                textView2.setText(ResourceStrings.getString(R.string.ML_Rank_Info_Water));

            }
        }

        // The seek bars only display fixed values: the thumb is hidden and touches are consumed.
        SeekBar seekbar=(SeekBar)module2.yourRankSeekBar;
        Drawable seekbarthumb;
        Drawable seekbarthumbmutate;
        if(seekbar!=(SeekBar)null){
            if((seekbarthumb=(Drawable)seekbar.getThumb())!=(Drawable)null){
                // mutate gives this thumb its own state, so hiding it with alpha 0 does not also
                // hide the thumbs of other views that share the same drawable resource.
                seekbarthumbmutate= seekbarthumb.mutate();
            }else{
                seekbarthumbmutate=(Drawable)null;
            }
        }else{
            seekbarthumbmutate=(Drawable)null;
        }
        if(seekbarthumbmutate!=(Drawable)null){
            seekbarthumbmutate.setAlpha(0);
        }
        // Consuming touches keeps the user from moving the bar away from the fixed progress set
        // next.
        if((SeekBar)module2.yourRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.yourRankSeekBar).setOnTouchListener((View.OnTouchListener)ModeTouchListener.FIRST_INSTANCE);
        }
        // Progress is ten times the shown value: 28 here matches the text 2.8, just as 32 and 25
        // below match 3.2 and 2.5.
        if((SeekBar)module2.yourRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.yourRankSeekBar).setProgress(28);
        }
        if((TextView )module2.yourRankValue!=(TextView)null){
            (( TextView)module2.yourRankValue).setText(String.valueOf((double)2.8));
        }



        // Same steps as for the user's bar: hide the thumb, block touches, then show progress 32
        // and the text 3.2.
        SeekBar seekbar1=(SeekBar)module2.efficientRankSeekBar;
        Drawable seekbarthumb1;
        Drawable seekbarthumbmutate1;
        if(seekbar1!=(SeekBar)null){
            if((seekbarthumb1=(Drawable)seekbar1.getThumb())!=(Drawable)null){
                seekbarthumbmutate1= seekbarthumb1.mutate();
            }else{
                seekbarthumbmutate1=(Drawable)null;
            }
        }else{
            seekbarthumbmutate1=(Drawable)null;
        }
        if(seekbarthumbmutate1!=(Drawable)null){
            seekbarthumbmutate1.setAlpha(0);
        }
        if((SeekBar)module2.efficientRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.efficientRankSeekBar).setOnTouchListener((View.OnTouchListener)ConsumeTouchListener.FIRST_INSTANCE);
        }
        if((SeekBar)module2.efficientRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.efficientRankSeekBar).setProgress(32);
        }
        if((TextView )module2.efficientRankValue!=(TextView)null){
            (( TextView)module2.efficientRankValue).setText(String.valueOf((double)3.2));
        }

        // The neighbour bar follows the same pattern, with 25 and 2.5.
        SeekBar seekbar2=(SeekBar)module2.neighbourRankSeekBar;
        Drawable seekbarthumb2;
        Drawable seekbarthumbmutate2;
        if(seekbar2!=(SeekBar)null){
            if((seekbarthumb2=(Drawable)seekbar2.getThumb())!=(Drawable)null){
                seekbarthumbmutate2= seekbarthumb2.mutate();
            }else{
                seekbarthumbmutate2=(Drawable)null;
            }
        }else{
            seekbarthumbmutate2=(Drawable)null;
        }
        if(seekbarthumbmutate2!=(Drawable)null){
            seekbarthumbmutate2.setAlpha(0);
        }
        if((SeekBar)module2.neighbourRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.neighbourRankSeekBar).setOnTouchListener((View.OnTouchListener)ModeTouchListener.FIRST_INSTANCE);
        }
        if((SeekBar)module2.neighbourRankSeekBar!=(SeekBar)null){
            ((SeekBar)module2.neighbourRankSeekBar).setProgress(25);
        }
        if((TextView )module2.neighbourRankValue!=(TextView)null){
            (( TextView)module2.neighbourRankValue).setText(String.valueOf((double)2.5));
        }

        TextView textView3 = (TextView)module2.yourRankLabel;
        if (textView3 != null) {
            String format = ResourceStrings.getString(R.string.ML_Budget_My_Lbl_You);

            Object[] formatArgs = new Object[0];
            // With no arguments, a string without format specifiers comes back unchanged, a %%
            // becomes %, and a specifier that needs an argument throws
            // MissingFormatArgumentException.
            String text = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            textView3.setText(text);
        }

        TextView textView4 = (TextView)module2.neighbourRankLabel;
        if (textView4 != null) {
            String format = ResourceStrings.getString(R.string.ML_AVERAGE_NEIGHBOUR);

            Object[] formatArgs = new Object[0];
            String text = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
            textView4.setText(text);
        }
        RatingBar  ratingBar = (RatingBar )module2.rankRatingBar;
        if (ratingBar != null) {
            // The rating bar only gets a content description for accessibility; no rating is set
            // on it here.
            ratingBar.setContentDescription(ResourceStrings.getString((int) R.string.ML_Rating_Bar));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RankInfoViews module2 = (RankInfoViews) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the view itself; the
        // parent only supplies layout parameters.
        View inflate = from.inflate(R.layout.your_rank_adapter_item_cell, parent, false);
        // Every holder receives the same lazily created RankInfoViews.
        return new RankInfoViewHolder(inflate, (RankInfoViews) this.module.getValue());

    }

    /**
     * Holder that carries the cell view plus the RankInfoViews object it is bound through.
     */
    public  static final class RankInfoViewHolder extends DelegateViewHolder {

        public final RankInfoViews module;

        public RankInfoViewHolder(View itemView, RankInfoViews module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Plain holder of view references, all null until onBindViewHolder assigns them.
     */
    public static final class RankInfoViews extends android.support.v4.media.CommonBase {

        public TextView yourRankLabel;

        public RatingBar rankRatingBar;

        public TextView rankInfoText;

        public SeekBar yourRankSeekBar;

        public TextView yourRankValue;

        public SeekBar efficientRankSeekBar;

        public TextView efficientRankValue;

        public SeekBar neighbourRankSeekBar;

        public TextView neighbourRankLabel;

        public TextView neighbourRankValue;

        /**
         * List item that selects this adapter; selectedTab decides which rank text is shown.
         */
        public static final class RankInfoModuleData implements ListItem {

            public FragmentManager fragmentManager;

            public final UsageType selectedTab;

            public RankInfoModuleData(FragmentManager fragmentManager2, UsageType selectedTab2) {
                this.fragmentManager = fragmentManager2;
                this.selectedTab = selectedTab2;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof RankInfoModuleData)) {
                    return false;
                }
                RankInfoModuleData rankInfoModuleData = (RankInfoModuleData) other;
                // The FragmentManager is compared with null-safe equals, while the enum tab is
                // compared by identity.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentManager, rankInfoModuleData.fragmentManager)) {
                    return false;
                }
                return this.selectedTab == rankInfoModuleData.selectedTab;
            }

            @Override
            public int hashCode() {
                // Computed as the tab hash plus 31 times the manager hash; both fields must be
                // non-null, or NullPointerException is thrown.
                return this.selectedTab.hashCode() + (this.fragmentManager.hashCode() * 31);
            }

            @Override
            public String toString() {
                // Yields text such as ModuleData(fragmentManager=..., selectedTab=POWER).
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(fragmentManager=");
                builder.append(this.fragmentManager);
                builder.append(", selectedTab=");
                builder.append(this.selectedTab);
                builder.append(')');
                return builder.toString();
            }
        }
    }


}
