/*
 * A plain holder for a budget billing row; BudgetAdapter finds its child views by id on each bind.
 */
package budget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BudgetViewHolder extends RecyclerView.ViewHolder {
    public BudgetViewHolder(View view) {
        super(view);
    }
}
