/*
 * RecyclerView adapter with two modes, fixed by which constructor is called. Mode 0 (Activity)
 * shows budget billing rows from BudgetBilling items; mode 1 (ItemActionCallback) shows selectable
 * option rows from QuestionOption items. onCreateViewHolder and onBindViewHolder both branch on
 * mode, inflating and casting the matching holder type. In mode 0, each bind ends by attaching a
 * CheckChangeListener that writes the checkbox state back into the item's isSelected field. In
 * mode 1, a row click is handed to ClickHandler.
 */
package budget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BudgetBilling;
import app.data.QuestionOption;
import app.efficiency.ui.EmptyViewHolder;
import app.efficiency.ui.ItemActionCallback;
import app.loader.MetricSystemLoader;
import app.observers.ActionClickListener;
import app.ui.options.ClickHandler;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.ErrorLogger;

public final class BudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holder types and item types are cast according to this value, so a list of the wrong type
     * fails with ClassCastException at bind.
     */
    public final int mode;
    /**
     * Holds BudgetBilling objects in mode 0 and QuestionOption objects in mode 1; listeners read
     * and write these objects in place.
     */
    public List items;
    /**
     * An Activity in mode 0 or an ItemActionCallback in mode 1.
     */
    public final Object host;

    /**
     * Budget billing mode (0).
     */
    public BudgetAdapter(List list, Activity activity) {
        super();
        this.mode = 0;
        Intrinsics.checkNotNullParameter(list, "budgetBilling");
        this.items = list;
        this.host = activity;
    }

    @Override
    public int getItemCount() {
        // Both modes show one row per item in items.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Option-row mode: the holder is an EmptyViewHolder built from option_row.
        if (this.mode != 0) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            Intrinsics.checkNotNullParameter(emptyViewHolder, "holder");
            // The item is looked up by the holder's adapter position, not by the position
            // argument.
            QuestionOption questionOption = (QuestionOption) this.items.get(emptyViewHolder.getAdapterPosition());
            ((SCMTextView) emptyViewHolder.itemView.findViewById(R.id.option)).setText(StringsKt.trim(StringsKt.replace(questionOption.optionName, "%20", " ", false)).toString());
            ((LinearLayout) emptyViewHolder.itemView.findViewById(R.id.optionItemRow)).setOnClickListener(new ClickHandler(this, questionOption, emptyViewHolder, 2));
            // A selected option gets white text on a solid blue background, and the return skips
            // the unselected styling. Both branches set the text color and the background, because
            // recycled holders keep the styling from their last bind.
            if (questionOption.selected) {
                SCMTextView sCMTextView = (SCMTextView) emptyViewHolder.itemView.findViewById(R.id.option);
                Context appContext = GlobalAccess.getAppContext();
                sCMTextView.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                ((LinearLayout) emptyViewHolder.itemView.findViewById(R.id.optionItemRow)).setBackground(ContextCompat.getDrawable(((LinearLayout) emptyViewHolder.itemView.findViewById(R.id.optionItemRow)).getContext(), R.drawable.solid_blue_color_rectangle));
                return;
            }
            SCMTextView sCMTextView2 = (SCMTextView) emptyViewHolder.itemView.findViewById(R.id.option);
            Context context = ((SCMTextView) emptyViewHolder.itemView.findViewById(R.id.option)).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.option.context");
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
            // TypedValue types 28 to 31 are the color types. If the theme attribute resolves to a
            // color, its data is used; otherwise -1, which is opaque white (0xFFFFFFFF).
            sCMTextView2.setTextColor((typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data);
            LinearLayout linearLayout = (LinearLayout) emptyViewHolder.itemView.findViewById(R.id.optionItemRow);
            Context context2 = ((LinearLayout) emptyViewHolder.itemView.findViewById(R.id.optionItemRow)).getContext();
            linearLayout.setBackground(ContextCompat.getDrawable(context2, R.drawable.efficiency_survey_background));
            return;
        }
        // Budget billing mode: the holder is a BudgetViewHolder built from budget_item_row.
        BudgetViewHolder budgetViewHolder = (BudgetViewHolder) holder;
        Intrinsics.checkNotNullParameter(budgetViewHolder, "holder");
        // The item is looked up by the holder's absolute adapter position, the same way
        // CheckChangeListener looks it up later.
        BudgetBilling budgetBilling = (BudgetBilling) this.items.get(budgetViewHolder.getAbsoluteAdapterPosition());
        SCMCheckBox sCMCheckBox = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
        if (sCMCheckBox != null) {
            // The checkbox shows the item's stored isSelected, so a choice survives scrolling and
            // recycling.
            sCMCheckBox.setChecked(budgetBilling.isSelected);
        }
        // Only contractType "G" is labeled Gas; any other value, including null, is labeled
        // Electric.
        if (Intrinsics.areEqual(budgetBilling.contractType, "G")) {
            ((SCMTextView) budgetViewHolder.itemView.findViewById(R.id.budgetType)).setText("Gas");
        } else {
            ((SCMTextView) budgetViewHolder.itemView.findViewById(R.id.budgetType)).setText("Electric");
        }
        // A row is inactive when notEligible is non-blank, or when notEligible is blank and the
        // amount parses to zero or less, for example "0.00". Because of the short-circuit, amount
        // is parsed only if notEligible is blank, and a non-numeric amount makes parseDouble
        // throw.
        if (UiUtilsKt.isNotBlank(budgetBilling.notEligible) || Double.parseDouble(budgetBilling.amount) <= 0.0d) {
            // An inactive row hides the amount and message, disables the checkbox and shows only
            // the inactive layout.
            LinearLayout linearLayout2 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.amountLayout);
            if (linearLayout2 != null) {
                UiUtilsKt.hide(linearLayout2);
            }
            SCMCheckBox sCMCheckBox2 = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
            if (sCMCheckBox2 != null) {
                sCMCheckBox2.setEnabled(false);
            }
            SCMTextView sCMTextView3 = (SCMTextView) budgetViewHolder.itemView.findViewById(R.id.tvMessage);
            if (sCMTextView3 != null) {
                UiUtilsKt.hide(sCMTextView3);
            }
            LinearLayout linearLayout3 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingInActive);
            if (linearLayout3 != null) {
                UiUtilsKt.show(linearLayout3);
            }
            LinearLayout linearLayout4 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingActive);
            if (linearLayout4 != null) {
                UiUtilsKt.hide(linearLayout4);
            }
        } else {
            IconTextView iconTextView = (IconTextView) budgetViewHolder.itemView.findViewById(R.id.infoIcon);
            if (iconTextView != null) {
                // The info icon gets a click listener only on eligible rows.
                iconTextView.setOnClickListener(new ActionClickListener(this, 8));
            }
            TextView textView = (SCMTextView) budgetViewHolder.itemView.findViewById(R.id.budgetAmount);
            if (textView != null) {
                StringBuilder builder = new StringBuilder();
                AppConfig appConfig = AppConfig.INSTANCE;
                // When AppConfig.settings is empty, MetricSystemLoader runs on a single-use
                // executor and get() blocks the binding thread until it finishes. shutdown() right
                // after submit lets the thread end once the task is done. If the load is
                // interrupted or fails, the error is logged and the currency falls back below.
                if (AppConfig.settings.isEmpty()) {
                    MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                    Object result = new ArrayList<>();
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(loader);
                    newSingleThreadExecutor.shutdown();
                    try {
                        result = submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList metrics = (ArrayList) result;
                }
                AppConfig appConfig2 = AppConfig.INSTANCE;
                // Builds the text as the CurrencyFormat setting (or "$" if it is absent), a space,
                // then the amount with two decimals. For example, amount "45.5" gives "$ 45.50".
                // %.2f follows the default locale's decimal separator.
                String str = AppConfig.settings.get("CurrencyFormat");
                StringBuilder currencyText = builder.append(str == null ? "$" : str).append(' ');
                String formattedAmount = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(Double.parseDouble(budgetBilling.amount))}, 1));
                Intrinsics.checkNotNullExpressionValue(formattedAmount, "format(format, *args)");
                textView.setText(currencyText.append(formattedAmount).toString());
            }
            // Non-blank bbPlanExists marks an enrolled row: active layout shown, checkbox checked
            // and disabled. The listener from an earlier bind is detached before this setChecked,
            // so it does not mark the item selected.
            if (UiUtilsKt.isNotBlank(budgetBilling.bbPlanExists)) {
                LinearLayout linearLayout5 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.amountLayout);
                if (linearLayout5 != null) {
                    UiUtilsKt.hide(linearLayout5);
                }
                SCMTextView sCMTextView4 = (SCMTextView) budgetViewHolder.itemView.findViewById(R.id.tvMessage);
                if (sCMTextView4 != null) {
                    UiUtilsKt.hide(sCMTextView4);
                }
                LinearLayout linearLayout6 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingInActive);
                if (linearLayout6 != null) {
                    UiUtilsKt.hide(linearLayout6);
                }
                LinearLayout linearLayout7 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingActive);
                if (linearLayout7 != null) {
                    UiUtilsKt.show(linearLayout7);
                }
                SCMCheckBox sCMCheckBox3 = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
                if (sCMCheckBox3 != null) {
                    sCMCheckBox3.setOnCheckedChangeListener(null);
                    sCMCheckBox3.setChecked(true);
                }
                SCMCheckBox sCMCheckBox4 = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
                if (sCMCheckBox4 != null) {
                    sCMCheckBox4.setEnabled(false);
                }
                // This message is set only in the enrolled branch; in the other branches tvMessage
                // is hidden.
                SCMTextView sCMTextView5 = (SCMTextView) budgetViewHolder.itemView.findViewById(R.id.tvMessage);
                if (sCMTextView5 != null) {
                    sCMTextView5.setText("You are currently enrolled in the budget billing plan.");
                }
            } else {
                // An eligible row that is not enrolled shows the amount, enables the checkbox, and
                // hides the message and both status layouts. Every branch sets each of these
                // views, because recycled holders keep the state from their last bind.
                LinearLayout linearLayout8 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.amountLayout);
                if (linearLayout8 != null) {
                    UiUtilsKt.show(linearLayout8);
                }
                SCMCheckBox sCMCheckBox5 = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
                if (sCMCheckBox5 != null) {
                    sCMCheckBox5.setEnabled(true);
                }
                SCMTextView sCMTextView6 = (SCMTextView) budgetViewHolder.itemView.findViewById(R.id.tvMessage);
                if (sCMTextView6 != null) {
                    UiUtilsKt.hide(sCMTextView6);
                }
                LinearLayout linearLayout9 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingInActive);
                if (linearLayout9 != null) {
                    UiUtilsKt.hide(linearLayout9);
                }
                LinearLayout linearLayout10 = (LinearLayout) budgetViewHolder.itemView.findViewById(R.id.layBudgetBillingActive);
                if (linearLayout10 != null) {
                    UiUtilsKt.hide(linearLayout10);
                }
            }
        }
        // The listener is attached after every setChecked in this bind, so this bind's own updates
        // never reach it. When it fires, it looks up the item by the holder's position at that
        // moment.
        SCMCheckBox sCMCheckBox6 = (SCMCheckBox) budgetViewHolder.itemView.findViewById(R.id.itemCheck);
        if (sCMCheckBox6 != null) {
            sCMCheckBox6.setOnCheckedChangeListener(new CheckChangeListener(this, budgetViewHolder, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Option rows are inflated with no parent, so their root's layout params are not taken
        // from the RecyclerView.
        if (this.mode != 0) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            Intrinsics.checkNotNull(from);
            View inflate = from.inflate(R.layout.option_row, (ViewGroup) null);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)!!.i….layout.option_row, null)");
            return new EmptyViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.budget_item_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new BudgetViewHolder(view);
    }

    /**
     * Option-row mode (1).
     */
    public BudgetAdapter(List list, ItemActionCallback itemActionCallback) {
        super();
        this.mode = 1;
        Intrinsics.checkNotNullParameter(list, "optionList");
        this.items = list;
        this.host = itemActionCallback;
    }
}
