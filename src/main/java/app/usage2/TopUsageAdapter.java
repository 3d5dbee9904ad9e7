/*
 * RecyclerView adapter that shows each UsageTopValueItem as a row with a title, a value line and
 * an optional info button. The value line is formatted as currency when the item's unit contains
 * the configured currency symbol; otherwise it is the number followed by its unit, and NaN values
 * show "N/A". Before it reads the symbol from the shared AppConfig map, it blocks on
 * MetricSystemLoader if that map is empty. Each row's container is given the width passed to the
 * constructor.
 */
package app.usage2;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.loader.MetricSystemLoader;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import app.config.AppConfig;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import logging.ErrorLogger;
import app.filepicker.ClickDispatcher2;
import usage.UsageTopValueItem;

public final class TopUsageAdapter extends RecyclerView.Adapter {
    public final ArrayList<UsageTopValueItem> topUsageValues;
    /**
     * Used only as the width in each row container's layout params during binding.
     */
    public final int context;

    public TopUsageAdapter(ArrayList<UsageTopValueItem> topUsageValues, int context) {
        // Throws a NullPointerException for a null list; the list is kept by reference, not
        // copied.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topUsageValues, "topUsageValues");
        this.topUsageValues = topUsageValues;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topUsageValues.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder to be a TopUsageViewHolder, which onCreateViewHolder
        // always returns.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((TopUsageViewHolder) holder), "holder");
        UsageTopValueItem item = (UsageTopValueItem) topUsageValues.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "topUsageValues[position]");
        UsageTopValueItem value= item;
        if (((TopUsageViewHolder) holder).titleView != null) {
            ((TopUsageViewHolder) holder).titleView.setText(value.title);
        }



        String units = value.usageUnit;
        // Load the configuration synchronously when it has not been fetched yet
        if (AppConfig.configValues.isEmpty()) {
            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList loaded = (ArrayList) result;
        }
        // This local points at the same shared map, so the later isEmpty checks see anything the
        // first load put into it.
        java.util.Map<String, String> configValues = AppConfig.configValues;
        String currencyFormat = configValues.get("CurrencyFormat");
        String defaultCurrency = "$";
        // The containment check is case-sensitive. With the symbol "$", a unit of "$" takes the
        // currency branch, while a unit of "kWh" takes the plain-unit branch.
        if (StringsKt.contains(units, currencyFormat == null ? "$" : currencyFormat, false)  ) {
            // In the currency branch, a NaN usageValue or a NaN usageCharges shows "N/A" before
            // any formatting is attempted.
            if (Double.isNaN(value.usageValue) ) {
                if (((TopUsageViewHolder) holder).subtitleView != null) {
                    ((TopUsageViewHolder) holder).subtitleView.setText("N/A");
                }
            } else if (Double.isNaN(value.usageCharges)) {
                if (((TopUsageViewHolder) holder).subtitleView != null) {
                    ((TopUsageViewHolder) holder).subtitleView.setText("N/A");
                }
            }else if ((value.usageCharges == 0d) && (value.usageValue != 0d)) {
                if (((TopUsageViewHolder) holder).subtitleView != null) {
                    NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                    StringBuilder builder = new StringBuilder();
                    if (configValues.isEmpty()) {
                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                        Object result = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loader);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList loaded = (ArrayList) result;
                    }
                    String currency = AppConfig.configValues.get("CurrencyFormat");
                    ((TopUsageViewHolder) holder).subtitleView.setText(androidx.activity.result.OutlinedHelpers.formatCurrency(builder,
                            currency != null ? currency : defaultCurrency, format, value.usageValue));
                }
            } else if (((TopUsageViewHolder) holder).subtitleView != null) {
                NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                StringBuilder builder = new StringBuilder();
                if (configValues.isEmpty()) {
                    MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loader);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList loaded = (ArrayList) result;
                }
                String currency = AppConfig.configValues.get("CurrencyFormat");
                ((TopUsageViewHolder) holder).subtitleView.setText(androidx.activity.result.OutlinedHelpers.formatCurrency(builder,
                        currency != null ? currency : defaultCurrency, format, value.usageCharges));
            }
        }else {
            // For non-currency units the line is the value formatted to the item's
            // uptoDecimalPlace digits, then a space, then the unit; NaN shows "N/A".
            if (Double.isNaN(value.usageValue)) {
                if (((TopUsageViewHolder) holder).subtitleView != null) {
                    ((TopUsageViewHolder) holder).subtitleView.setText("N/A");
                }
            } else if (((TopUsageViewHolder) holder).subtitleView != null) {
                ((TopUsageViewHolder) holder).subtitleView.setText(
                        UiUtilsKt.formatDoubleDefault(value.usageValue, value.uptoDecimalPlace, 0) + ' ' + units);
            }
        }

        // The second subtitle is hidden on every row.
        if (((TopUsageViewHolder) holder).subtitle2View != null) {
            UiUtilsKt.hide(((TopUsageViewHolder) holder).subtitle2View);
        }

        // Both branches set the button's visibility and listener because holders are recycled.
        // Without the else branch, a row reused from an info item would keep a visible button and
        // its listener. The info text travels as the button's tag for the shared listener.
        if (value.showInfoIcon) {
            if (((TopUsageViewHolder) holder).infoButton != null) {
                ((TopUsageViewHolder) holder).infoButton.setTag(value.informationText);
            }

            if (((TopUsageViewHolder) holder).infoButton != null) {
                UiUtilsKt.show(((TopUsageViewHolder) holder).infoButton);
            }

            if (((TopUsageViewHolder) holder).infoButton != null) {
                ((TopUsageViewHolder) holder).infoButton.setOnClickListener(ClickDispatcher2.Companion.getOPTION_7());
            }
        } else {
            if (((TopUsageViewHolder) holder).infoButton != null) {
                UiUtilsKt.hide(((TopUsageViewHolder) holder).infoButton);
            }

            if (((TopUsageViewHolder) holder).infoButton != null) {
                ((TopUsageViewHolder) holder).infoButton.setOnClickListener(null);
            }
        }

        // Width comes from the constructor argument and height is -2, which is WRAP_CONTENT. Each
        // bind installs a new params object on the container.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(context, -2);
        View container = ((TopUsageViewHolder) holder).itemView.findViewById(R.id.container);
        if (container != null) {
            container.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_top_value, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "from(parent.context).inf\u2026top_value, parent, false)");
        return new TopUsageViewHolder(itemView);
    }

    /**
     * Looks up its four views once at creation so that binding does not search again. Any of them
     * is null if the layout lacks the id, which is why binding checks each one.
     */
    public final class TopUsageViewHolder extends RecyclerView.ViewHolder {

        public final static int DEFAULT_TYPE=0;
         public final TextView titleView;
         public final TextView subtitleView;
         public final TextView subtitle2View;

         public final View infoButton;

        public TopUsageViewHolder(View itemView) {
            super(itemView);
            this.titleView =(TextView) itemView.findViewById(R.id.title);
            this.subtitleView = (TextView)itemView.findViewById(R.id.subTitle);
            this.subtitle2View = (TextView)itemView.findViewById(R.id.subTitle2);

            this.infoButton = itemView.findViewById(R.id.btnInfo);
        }
    }
}
