package app.contact;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.account2.EbillingClickListener;
import app.faq.FaqItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds FAQ items to RecyclerView rows: each row shows the question and an HTML-rendered answer,
 * and a tap on the row layout goes to an EbillingClickListener holding the FAQ listener, this
 * adapter and the row position.
 */
public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    /**
     * Held by reference, so getItemCount follows any change to this list; rows update on screen
     * only after the adapter is notified.
     */
    public final ArrayList<FaqItem> faqDataList;
    public OnFaqClickListener listener;
    /**
     * Created once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    public final LayoutInflater mInflater;

    public interface OnFaqClickListener {
        void onFaqSelected(FaqItem faqItem);
    }

    public FaqAdapter(Context context, ArrayList<FaqItem> arrayList, OnFaqClickListener onFaqClickListener) {
        Intrinsics.checkNotNullParameter(arrayList, "faqDataList");
        this.faqDataList = arrayList;
        this.listener = onFaqClickListener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.faqDataList.size();
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        OnFaqClickListener clickListener = this.listener;
        holder.questionView.setText(this.faqDataList.get(position).getQuestion());
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the answer's HTML tags are rendered as styled
        // text rather than shown raw.
        holder.answerView.setText(Html.fromHtml(this.faqDataList.get(position).getAnswer(), 0));
        // The listener and position are captured at bind time, so a listener set later reaches
        // only rows bound after that.
        holder.faqLayout.setOnClickListener(new EbillingClickListener(clickListener, this, position, 1));
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.mInflater.inflate(R.layout.faq_item_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "mInflater.inflate(R.layo\u2026item_cell, parent, false)");
        return new FaqViewHolder(inflate);
    }

    public final class FaqViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;
        public final TextView questionView;
        public final TextView answerView;
        public final RelativeLayout faqLayout;

		/**
		 * Child views are found once per holder, so binding a recycled row does no view search.
		 */
		public FaqViewHolder(View view) {
			super(view);
			this.questionView = (TextView) view.findViewById(R.id.questiontv);
			this.answerView = (TextView) view.findViewById(R.id.answertv);
			this.faqLayout = (RelativeLayout) view.findViewById(R.id.faq_rl);
		}
    }
}
