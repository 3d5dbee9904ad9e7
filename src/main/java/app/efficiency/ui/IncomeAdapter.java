/*
 * Binds a list of income entries, one ItemCollection per row, to rows of six input fields that
 * load their text from that collection's slots 0 to 5. Typed fields get watchers that copy edits
 * back into the labels. The how-often-paid field gets an end arrow icon and a click listener
 * instead of a watcher. The row's delete button is shown on every row except the first.
 */
package app.efficiency.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ClickDispatcher;
import androidx.core.content.ContextCompat;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import app.data.ItemCollection;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;
import app.textfield.InputFieldBuilder;
import app.pdf.ColorSchemeConfig;

import java.util.ArrayList;

public final class IncomeAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Mutable row list shared with the watchers and click listeners built here. They keep this
     * adapter and look rows up in it by holder position, so replacing or reordering the list
     * changes where their edits go.
     */
    public ArrayList<ItemCollection> items;

    public IncomeAdapter(ArrayList<ItemCollection> arrayList, Activity activity2, FragmentManager fragmentManager) {
        // A null list fails here instead of at the first bind.
        Intrinsics.checkNotNullParameter(arrayList, "tempList");
        this.items = arrayList;
        this.activity = activity2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come from onCreateViewHolder below, so this cast matches them.
        IncomeDetailViewHolder incomeDetailViewHolder = (IncomeDetailViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(incomeDetailViewHolder, "holder");
        // Every field follows the same sequence: reset the builder, set keyboard type and hint,
        // load the stored label, then attach its listener.
        InputFieldBuilder inputFieldBuilder = incomeDetailViewHolder.personWorkingName;
        inputFieldBuilder.reset();
        inputFieldBuilder.setKeyboardType(1, 1);
        inputFieldBuilder.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_lblPersonName));
        // The row is read at getAdapterPosition() rather than at the position argument; slot 0
        // feeds the person-working-name field.
        inputFieldBuilder.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(0).label);
        inputFieldBuilder.addWatcher(new FirstFieldWatcher(this, incomeDetailViewHolder));
        InputFieldBuilder inputFieldBuilder2 = incomeDetailViewHolder.howOftenPaid;
        inputFieldBuilder2.reset();
        inputFieldBuilder2.setKeyboardType(1, 1);
        inputFieldBuilder2.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_OftenPaid));
        inputFieldBuilder2.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(1).label);
        // The arrow glyph comes from a string resource and is coloured with textColorBlack1,
        // resolved against the activity.
        String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
        Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        Activity activity2 = this.activity;
        int resolve = ContextCompat.getColor(activity2, R.color.textColorBlack1);
        ColorSchemeConfig colorSchemeConfig = ColorSchemeConfig.INSTANCE;
        InputFieldBuilder.setEndIcon$default(inputFieldBuilder2, string, null, resolve, ColorSchemeConfig.DEFAULT_TINT, 2);
        // WeeklyClickListener handles taps on this field, and no text watcher is attached to it.
        inputFieldBuilder2.setClickAction(new WeeklyClickListener(incomeDetailViewHolder, this));
        InputFieldBuilder inputFieldBuilder3 = incomeDetailViewHolder.employer;
        inputFieldBuilder3.reset();
        inputFieldBuilder3.setKeyboardType(1, 1);
        inputFieldBuilder3.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_Empolyer));
        // Employer, date of hire, type of work and gross pay load slots 2, 3, 4 and 5 in that
        // order; GrossPayWatcher writes slot 5 back.
        inputFieldBuilder3.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(2).label);
        inputFieldBuilder3.addWatcher(new ThirdFieldWatcher(this, incomeDetailViewHolder));
        InputFieldBuilder inputFieldBuilder4 = incomeDetailViewHolder.dateOfHire;
        inputFieldBuilder4.reset();
        inputFieldBuilder4.setKeyboardType(1, 1);
        inputFieldBuilder4.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_Doh));
        inputFieldBuilder4.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(3).label);
        inputFieldBuilder4.addWatcher(new FourthFieldWatcher(this, incomeDetailViewHolder));
        InputFieldBuilder inputFieldBuilder5 = incomeDetailViewHolder.typeOfWork;
        inputFieldBuilder5.reset();
        inputFieldBuilder5.setKeyboardType(1, 1);
        inputFieldBuilder5.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_TypeWork));
        inputFieldBuilder5.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(4).label);
        inputFieldBuilder5.addWatcher(new FifthFieldWatcher(this, incomeDetailViewHolder));
        InputFieldBuilder inputFieldBuilder6 = incomeDetailViewHolder.grossPay;
        inputFieldBuilder6.reset();
        inputFieldBuilder6.setKeyboardType(1, 1);
        inputFieldBuilder6.setItemHint(ResourceStrings.getString(R.string.ML_lowincomeReg_grosspay));
        inputFieldBuilder6.setText(this.items.get(incomeDetailViewHolder.getAdapterPosition()).items.get(5).label);
        inputFieldBuilder6.addWatcher(new GrossPayWatcher(this, incomeDetailViewHolder));
        // The first income entry cannot be deleted
        if (incomeDetailViewHolder.getAdapterPosition() == 0) {
            incomeDetailViewHolder.getDeleteButton.setVisibility(View.GONE);
        } else {
            incomeDetailViewHolder.getDeleteButton.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind, whether the button is hidden or shown, and is given
        // this adapter and the holder.
        incomeDetailViewHolder.getDeleteButton.setOnClickListener(new ClickDispatcher(this, incomeDetailViewHolder, 10));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNull(from);
        // Inflated with no parent, so the row is created detached and RecyclerView attaches it;
        // each call yields a new holder for the new row view.
        View inflate = from.inflate(R.layout.income_detail_row, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)!!.i….income_detail_row, null)");
        return new IncomeDetailViewHolder(inflate);
    }
}
