/*
 * Renders a usage card with four seek bars that show quarterly usage percentages, each with a
 * label, a percent text and a quarter name. isForViewType claims rows holding
 * UsingPowerModuleData, onCreateViewHolder inflates the card layout, and onBindViewHolder looks up
 * the views, sets the heading from the usage type, hides every thumb, assigns touch listeners and
 * then fills the bars from the quarter list. Every holder from one adapter receives the same
 * lazily created UsingPowerModule, so each bind re-points its view fields at the current row
 * first. Bars are filled only from a list of exactly four entries; otherwise the values are
 * cleared.
 */
package ui.efficiency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.QuarterlyUsage;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.ugi.R;

import myhome.report.UsageType;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UsingPowerAdapter extends AdapterDelegate {

    public final Context context;
    /**
     * Yields one UsingPowerModule per adapter: UsingPowerModuleFactory runs on the first getValue
     * and later calls return that object.
     */
    public final kotlin.Lazy moduleHolder;

    public UsingPowerAdapter(Context context) {
        super();
        this.context = context;
        moduleHolder = kotlin.LazyKt.lazy(UsingPowerModuleFactory.INSTANCE);
    }

    /**
     * @return True if this {@link UsingPowerAdapter} is for views of the type defined by this delegate.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // Requires items to be a List and position a valid index; otherwise the cast or get
        // throws.
        return ((List<Object>) items).get(position) instanceof UsingPowerModule.UsingPowerModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Valid only for holders made by onCreateViewHolder below.
        UsingPowerViewHolder homeViewHolder = (UsingPowerViewHolder) holder;

        UsingPowerModule.UsingPowerModuleData data =
                (UsingPowerModule.UsingPowerModuleData) ((List<?>) items).get(position);

        Context boundContext = this.context;

        UsingPowerModule module = homeViewHolder.module;
        View view = homeViewHolder.itemView;
        // Looked up on every bind because the shared module must point at this row's views before
        // the fields below are read.
        module.usingPowerText = (TextView) view.findViewById(R.id.tvUsingPower);
        TextView usingPowerInformationText = (TextView) view.findViewById(R.id.tvUsingPowerInformation);
        module.alarmDurationLabel = (TextView) view.findViewById(R.id.tvAlarmDuration);
        module.alarmDurationPercent = (TextView) view.findViewById(R.id.tvAlarmDurationPercentage);
        module.alarmSeekBar = (SeekBar) view.findViewById(R.id.alarmSeekbar);
        module.onPeakLabel = (TextView) view.findViewById(R.id.tvOnPeak);
        module.onPeakPercent = (TextView) view.findViewById(R.id.tvOnPeakPercentage);
        module.onPeakSeekBar = (SeekBar) view.findViewById(R.id.onPeakSeekbar);
        module.durationLabel = (TextView) view.findViewById(R.id.tvDuration);
        module.durationPercent = (TextView) view.findViewById(R.id.tvDurationPercentage);
        module.durationSeekBar = (SeekBar) view.findViewById(R.id.durationSeekbar);
        module.nextDurationLabel = (TextView) view.findViewById(R.id.tvnextDuration);
        module.nextDurationPercent = (TextView) view.findViewById(R.id.tvNextDurationPercentage);
        module.nextDurationSeekBar = (SeekBar) view.findViewById(R.id.nextDurationSeekbar);
        module.alarmDurationTime = (TextView) view.findViewById(R.id.tvAlarmDurationTime);
        module.onPeakTime = (TextView) view.findViewById(R.id.tvOnPeakTime);
        module.durationTime = (TextView) view.findViewById(R.id.tvDurationTime);
        module.nextDurationTime = (TextView) view.findViewById(R.id.tvnextDurationTime);

        // A null quarter list is treated as empty, which sends the bind to the clearing branch
        // below instead of throwing.
        ArrayList<QuarterlyUsage> usageList = new ArrayList<QuarterlyUsage>();
        if (data.quarterUsage != null) {
            usageList = data.quarterUsage;
        }
        // Only POWER picks the power heading; any other value, null included, gets the water
        // heading.
        if (data.selectedTab == UsageType.POWER) {
            TextView usingPowerText = module.usingPowerText;
            if (usingPowerText != null) {
                usingPowerText.setText(ResourceStrings.getString(R.string.ML_Using_My_Power));
            }
        } else {
            TextView usingPowerText = module.usingPowerText;
            if (usingPowerText != null) {
                usingPowerText.setText(ResourceStrings.getString(R.string.ML_Using_My_Water));
            }
        }

        // The thumbs are made transparent on a mutated copy of each drawable.
        SeekBar alarmSeekBar = module.alarmSeekBar;
        // A missing bar and a bar without a thumb both give null here, and either case skips the
        // hiding steps.
        Drawable alarmThumb =
                alarmSeekBar != null ? alarmSeekBar.getThumb() : null;
        if (alarmThumb != null) {
            // mutate gives this bar's thumb its own state, so drawables loaded from the same
            // resource elsewhere keep their alpha.
            alarmThumb = alarmThumb.mutate();
        }
        if (alarmThumb != null) {
            // Alpha 0 of the 0 to 255 range makes the thumb fully transparent; only the thumb
            // drawable is affected.
            alarmThumb.setAlpha(0);
        }
        SeekBar alarmTouchBar = module.alarmSeekBar;
        if (alarmTouchBar != null) {
            // The alarm and duration bars share this listener instance; each of the four bars has
            // its listener reset on every bind.
            alarmTouchBar.setOnTouchListener(ModeTouchListener.SECOND_INSTANCE);
        }

        SeekBar onPeakBar = module.onPeakSeekBar;
        Drawable onPeakThumb = onPeakBar != null ? onPeakBar.getThumb() : null;
        if (onPeakThumb != null) {
            onPeakThumb = onPeakThumb.mutate();
        }
        if (onPeakThumb != null) {
            onPeakThumb.setAlpha(0);
        }
        if (module.onPeakSeekBar != null) {
            SeekBar onPeakTouchBar = module.onPeakSeekBar;
            // consumeTouch returns true for every event, so the on-peak bar's own touch handling
            // never runs and the user cannot drag it.
            onPeakTouchBar.setOnTouchListener(ConsumeTouchListener2.consumeTouch);
        }
        SeekBar durationBar = module.durationSeekBar;
        Drawable durationThumb = durationBar != null ? durationBar.getThumb() : null;
        if (durationThumb != null) {
            durationThumb = durationThumb.mutate();
        }
        if (durationThumb != null) {
            durationThumb.setAlpha(0);
        }
        SeekBar durationTouchBar = module.durationSeekBar;
        if (durationTouchBar != null) {
            durationTouchBar.setOnTouchListener(ModeTouchListener.SECOND_INSTANCE);
        }

        SeekBar nextDurationBar = module.nextDurationSeekBar;
        Drawable nextDurationThumb = nextDurationBar != null ? nextDurationBar.getThumb() : null;
        if (nextDurationThumb != null) {
            nextDurationThumb = nextDurationThumb.mutate();
        }
        if (nextDurationThumb != null) {
            nextDurationThumb.setAlpha(0);
        }
        SeekBar nextDurationTouchBar = module.nextDurationSeekBar;
        if (nextDurationTouchBar != null) {
            // The next-duration bar takes its listener from a third class, unlike the other three
            // bars.
            nextDurationTouchBar.setOnTouchListener(ConsumeTouchListener.SECOND_INSTANCE);
        }

        // Values are bound only when there are exactly four quarters, one per bar in fixed order:
        // alarm, on-peak, duration, next duration. Any other count clears the progress, percent
        // and quarter text.
        if (usageList.size() == 4) {
            SeekBar alarmProgressBar = module.alarmSeekBar;
            if (alarmProgressBar != null) {
                // The (int) cast drops any fraction toward zero, e.g. 37.9 gives progress 37;
                // SeekBar.setProgress clamps values outside the bar's range.
                alarmProgressBar.setProgress((int) usageList.get(0).percentage);
            }
            SeekBar onPeakProgressBar = module.onPeakSeekBar;
            if (onPeakProgressBar != null) {
                onPeakProgressBar.setProgress((int) usageList.get(1).percentage);
            }
            SeekBar durationProgressBar = module.durationSeekBar;
            if (durationProgressBar != null) {
                durationProgressBar.setProgress((int) usageList.get(2).percentage);
            }
            SeekBar nextDurationProgressBar = module.nextDurationSeekBar;
            if (nextDurationProgressBar != null) {
                nextDurationProgressBar.setProgress((int) usageList.get(3).percentage);
            }
            TextView alarmDurationLabel = module.alarmDurationLabel;
            if (alarmDurationLabel != null) {
                // Each label is the resource text plus " : "; with an empty argument array, a
                // format specifier in the resource such as %s throws
                // MissingFormatArgumentException.
                String label = String.format(ResourceStrings.getString(R.string.ML_DREvent_Lbl_Duration) + " : ", Arrays.copyOf(new Object[0], 0));
                alarmDurationLabel.setText(label);
            }
            TextView onPeakLabel = module.onPeakLabel;
            if (onPeakLabel != null) {
                // The on-peak row uses its own string; the other three rows share the duration
                // string.
                String label = String.format(ResourceStrings.getString(R.string.ML_ON_PEAK) + " : ", Arrays.copyOf(new Object[0], 0));
                onPeakLabel.setText(label);
            }
            TextView durationLabel = module.durationLabel;
            if (durationLabel != null) {
                String label = String.format(ResourceStrings.getString(R.string.ML_DREvent_Lbl_Duration) + " : ", Arrays.copyOf(new Object[0], 0));
                durationLabel.setText(label);
            }
            TextView nextDurationLabel = module.nextDurationLabel;
            if (nextDurationLabel != null) {
                String label = String.format(ResourceStrings.getString(R.string.ML_DREvent_Lbl_Duration) + " : ", Arrays.copyOf(new Object[0], 0));
                nextDurationLabel.setText(label);
            }
            TextView alarmDurationPercent = module.alarmDurationPercent;
            if (alarmDurationPercent != null) {
                // Built with the same truncating cast as the progress, so a percentage of 37.9
                // shows as "37%" next to a bar at 37.
                alarmDurationPercent.setText("" + (int) usageList.get(0).percentage + "%");
            }


            TextView onPeakPercent = module.onPeakPercent;
            if (onPeakPercent != null) {
                onPeakPercent.setText("" + (int) usageList.get(1).percentage + "%");
            }

            TextView durationPercent = module.durationPercent;
            if (durationPercent != null) {
                durationPercent.setText("" + (int) usageList.get(2).percentage + "%");
            }

            TextView nextDurationPercent = module.nextDurationPercent;
            if (nextDurationPercent != null) {
                nextDurationPercent.setText("" + (int) usageList.get(3).percentage + "%");

            }
            TextView alarmDurationTime = module.alarmDurationTime;
            if (alarmDurationTime != null) {
                // The quarter field of the same entry names the bar's period, so list order must
                // match the fixed bar order.
                alarmDurationTime.setText(usageList.get(0).quarter);

            }

            TextView onPeakTime = module.onPeakTime;
            if (onPeakTime != null) {
                onPeakTime.setText(usageList.get(1).quarter);

            }

            TextView durationTime = module.durationTime;
            if (durationTime != null) {
                durationTime.setText(usageList.get(2).quarter);

            }

            TextView nextDurationTime = module.nextDurationTime;
            if (nextDurationTime != null) {
                nextDurationTime.setText(usageList.get(3).quarter);

            }


        } else {
            // Example: a list of three entries lands here, so all four bars drop to 0 and the
            // eight percent and quarter texts are emptied; the four labels and the heading keep
            // their text.
            for (SeekBar bar : new SeekBar[] {module.alarmSeekBar, module.onPeakSeekBar, module.durationSeekBar, module.nextDurationSeekBar}) {
                if (bar != null) {
                    bar.setProgress(0);
                }
            }
            for (TextView text : new TextView[] {module.alarmDurationPercent, module.onPeakPercent, module.durationPercent, module.nextDurationPercent,
                    module.alarmDurationTime, module.onPeakTime, module.durationTime, module.nextDurationTime}) {
                if (text != null) {
                    text.setText("");
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        UsingPowerModule module = (UsingPowerModule) this.moduleHolder.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.using_my_power_adapter_item_cell, parent, false);
        // Every holder gets the same module object from the Lazy.
        return new UsingPowerViewHolder(view, (UsingPowerModule) this.moduleHolder.getValue());
    }

    /**
     * Pairs the inflated item view with the adapter's shared module.
     */
    public static final class UsingPowerViewHolder extends DelegateViewHolder {

        public final UsingPowerModule module;

        public UsingPowerViewHolder(View itemView, UsingPowerModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Holds the card's view references; they stay null until the first bind and are overwritten by
     * each later one.
     */
    public static final class UsingPowerModule extends android.support.v4.media.CommonBase {

        public TextView usingPowerText;
        public TextView alarmDurationLabel;
        public TextView alarmDurationPercent;
        public SeekBar alarmSeekBar;
        public TextView onPeakLabel;
        public TextView onPeakPercent;
        public SeekBar onPeakSeekBar;
        public TextView durationLabel;
        public TextView durationPercent;
        public SeekBar durationSeekBar;
        public TextView nextDurationLabel;
        public TextView nextDurationPercent;
        public SeekBar nextDurationSeekBar;
        public TextView alarmDurationTime;
        public TextView onPeakTime;
        public TextView durationTime;
        public TextView nextDurationTime;

        /**
         * Row item for this card; equality, hash and text form use all three fields.
         */
        public static final class UsingPowerModuleData implements ListItem {

            public androidx.fragment.app.FragmentManager fragmentManager;
            public final UsageType selectedTab;
            /**
             * May be null; both the bind and hashCode allow that.
             */
            public final ArrayList<QuarterlyUsage> quarterUsage;

            public UsingPowerModuleData(FragmentManager fragmentManager, UsageType selectedTab, ArrayList<QuarterlyUsage> quarterUsage) {
                this.fragmentManager = fragmentManager;
                this.selectedTab = selectedTab;
                this.quarterUsage = quarterUsage;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof UsingPowerModuleData)) {
                    return false;
                }
                UsingPowerModuleData usingPowerModuleData = (UsingPowerModuleData) obj;
                // Intrinsics.areEqual is null-safe equality, so two null managers are equal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentManager, usingPowerModuleData.fragmentManager)) {
                    return false;
                }
                if (this.selectedTab != usingPowerModuleData.selectedTab) {
                    return false;
                }
                return kotlin.jvm.internal.Intrinsics.areEqual(this.quarterUsage, usingPowerModuleData.quarterUsage);
            }

            @Override
            public int hashCode() {
                // Combines hashes as ((fm * 31) + tab) * 31 + list, with a null quarter list
                // counting as 0; a null manager or tab throws NullPointerException.
                return (((this.fragmentManager.hashCode() * 31) + this.selectedTab.hashCode()) * 31) + (this.quarterUsage == null ? 0 : this.quarterUsage.hashCode());
            }

            @Override
            public String toString() {
                // Produces text such as ModuleData(fragmentManager=…, selectedTab=POWER,
                // quarterUsage=null).
                StringBuilder sb = android.support.v4.media.TextHelpers.newBuilder("ModuleData(fragmentManager=");
                sb.append(this.fragmentManager);
                sb.append(", selectedTab=");
                sb.append(this.selectedTab);
                sb.append(", quarterUsage=");
                sb.append(this.quarterUsage);
                sb.append(')');
                return sb.toString();
            }
        }
    }
}
