/*
 * Lists payment cards in a RecyclerView and, while the EditOnly add-payment feature is enabled,
 * puts an add-payment-method row first. Item count, view type and binding each ask the feature
 * flag again, so all three shift positions the same way: flag on, row 0 is the add row and cards
 * start at row 1. Card rows bind through PaymentMethodViewHolder with editing off. The add row
 * shows an underlined label and a button wired to a click dispatcher.
 */
package ui.payment;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.ClickDispatcher2;
import app.payment.PaymentCard;
import app.util.CommonUtils;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.List;

import ui.payment.action.ItemActionListener;
import ui.payment.view.PaymentMethodViewHolder;

public final class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemActionListener cardListener;
    public final List<PaymentCard> items;
    public final PaymentListener listener;
    /**
     * View type ids; onCreateViewHolder inflates the card layout only for viewTypeItem and the
     * add-card layout for any other value.
     */
    public final int viewTypeAddCard = 2;
    public final int viewTypeItem = 1;

    public interface PaymentListener {
        void onPaymentRemoved(PaymentCard paymentCard);

        void onPaymentSelected(PaymentCard paymentCard, String value);
    }

    public PaymentListAdapter(List<PaymentCard> items, PaymentListener listener, ItemActionListener cardListener) {
        this.items = items;
        this.listener = listener;
        this.cardListener = cardListener;
    }

    // With the feature enabled, the first row is the "add payment method" row.
    @Override
    public int getItemCount() {
        // With the flag on, n cards give n + 1 rows, and an empty list gives one row holding just
        // the add button; with it off, n cards give n rows. Example: three cards with the flag on
        // show four rows.
        return !CommonUtils.HELPER.isFeatureEnabled("MyAccount.PaymentInformation.AddPaymentButton.EditOnly") ? this.items.size() : this.items.isEmpty() ? 1 : this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add row only when the feature is on; with it off every row is a card.
        return position == 0 && CommonUtils.HELPER.isFeatureEnabled("MyAccount.PaymentInformation.AddPaymentButton.EditOnly") ? this.viewTypeAddCard : this.viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With the feature on, card rows start at position 1, so position 3 binds items.get(2).
        if (holder instanceof PaymentMethodViewHolder) {
            ((PaymentMethodViewHolder) holder).bind(this.items.get(CommonUtils.HELPER.isFeatureEnabled("MyAccount.PaymentInformation.AddPaymentButton.EditOnly") ? position - 1 : position), this.listener, false);
        } else if (holder instanceof AddCardViewHolder) {
            AddCardViewHolder addCardViewHolder = (AddCardViewHolder) holder;
            TextView textView = addCardViewHolder.addCardText;
            if (textView != null) {
                // The label is set first and then read back, so the underline span below covers
                // its full length, "+ " prefix included.
                textView.setText("+ " + ResourceStrings.getString(R.string.ml_add_payment_method));
            }
            TextView underlinedText = addCardViewHolder.addCardText;
            SpannableString spannableString = new SpannableString(String.valueOf(underlinedText != null ? underlinedText.getText() : null));
            spannableString.setSpan(new UnderlineSpan(), 0, String.valueOf(underlinedText != null ? underlinedText.getText() : null).length(), 0);
            if (underlinedText != null) {
                underlinedText.setText(spannableString);
            }
            RelativeLayout relativeLayout = addCardViewHolder.addCardButton;
            if (relativeLayout != null) {
                // The click goes to a shared dispatcher, picked by case 9 and given this holder.
                relativeLayout.setOnClickListener(new ClickDispatcher2(addCardViewHolder, 9));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than viewTypeItem gets the add-card layout and this adapter's
        // cardListener.
        if (viewType == this.viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_method, parent, false);
            Context context = parent.getContext();
            return new PaymentMethodViewHolder(view, context);
        }
        View addCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_newcard, parent, false);
        return new AddCardViewHolder(addCardView, this.cardListener);
    }

    /**
     * Holds the add row's views, looked up once at creation; either may be null if the layout
     * lacks it, which onBindViewHolder checks.
     */
    public final class AddCardViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_ADD_CARD = 0;
        public final TextView addCardText;
        public final RelativeLayout addCardButton;
        public final ItemActionListener cardListener;

        public AddCardViewHolder(View view, ItemActionListener cardListener) {
            super(view);
            this.cardListener = cardListener;
            this.addCardText = (TextView) view.findViewById(R.id.tv_addnewcard);
            this.addCardButton = (RelativeLayout) view.findViewById(R.id.btnChooseNewPaymentMethod);
        }
    }
}
