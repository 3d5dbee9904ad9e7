/*
 * Shows a plain list of payment cards with no extra rows: each position binds items.get(position)
 * through PaymentMethodViewHolder, passing the listener and the isEditable flag given at
 * construction. onCreateViewHolder ignores the view type and always inflates the same card layout.
 */
package ui.payment;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.PaymentCard;

import com.pelnelio.ugi.R;

import java.util.List;

import ui.payment.view.PaymentMethodViewHolder;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PaymentCard> items;
    public final PaymentListAdapter.PaymentListener listener;
    /**
     * Passed to every bind, so one adapter shows all its cards either as editable or as not
     * editable.
     */
    public final boolean isEditable;

    public PaymentMethodAdapter(List<PaymentCard> items, PaymentListAdapter.PaymentListener listener, boolean isEditable) {
        this.items = items;
        this.listener = listener;
        this.isEditable = isEditable;
    }

    @Override
    public int getItemCount() {
        // The row count equals the card count, so an empty list shows no rows at all.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentMethodViewHolder) {
            ((PaymentMethodViewHolder) holder).bind(this.items.get(position), this.listener, this.isEditable);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            String text = "null";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every row gets the card layout and a PaymentMethodViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_method, parent, false);
        Context context = parent.getContext();
        return new PaymentMethodViewHolder(view, context);
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        protected EmptyViewHolder() {
            super((View) null);
        }
    }
}
