/*
 * Feeds a RecyclerView from a list of AccountData rows, using each row's type field to pick one of
 * two layouts. Type 1 shows an icon, heading, subheading and an underlined read-more link; every
 * other type inflates a row of three level labels and three product images. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on these type codes, because binding casts
 * the holder according to the row's type. Taps on the read-more link go through a ClickDispatcher,
 * which is handed this adapter and the row's data.
 */
package app.savings;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;
import app.data.AccountData;
import app.data.SupportedProduct;
import app.util.ClickDispatcher;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DemandResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * Held by reference and not copied, so the caller's edits change what getItemCount and binding
     * see, and RecyclerView must be told of those edits through the notify methods.
     */
    public ArrayList<AccountData> items;
    /**
     * Unlike the list, this is not checked for null by the constructor.
     */
    public DemandResponseClickListener listener;

    /**
     * Holder for the supported-product layout; it keeps the three level labels and three product
     * images so that binding does not search the view tree again.
     */
    public static final class SupportedProductViewHolder extends RecyclerView.ViewHolder {
        public TextView level1;
        public TextView level2;
        public TextView level3;
        public ImageView product1;
        public ImageView product2;
        public ImageView product3;

        public SupportedProductViewHolder(View view) {
            super(view);
            // Each lookup is checked at once, so a layout missing any of these six ids fails with
            // an exception when the holder is built, not later during binding.
            View findViewById = view.findViewById(R.id.tv_img_level);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.tv_img_level)");
            this.level1 = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_img_level2);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById<Te…View>(R.id.tv_img_level2)");
            this.level2 = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_img_level3);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById<Te…View>(R.id.tv_img_level3)");
            this.level3 = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.image_product1);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById<Im…iew>(R.id.image_product1)");
            this.product1 = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.image_product2);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById<Im…iew>(R.id.image_product2)");
            this.product2 = (ImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.image_product3);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById<Im…iew>(R.id.image_product3)");
            this.product3 = (ImageView) findViewById6;
        }
    }

    /**
     * Holder for the type-1 layout, with its icon, heading, subheading and read-more link.
     */
    public static final class ReadMoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView readMore;
        public TextView heading;
        public TextView subHeading;

        public ReadMoreViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tvReadMore);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById<TextView>(R.id.tvReadMore)");
            TextView textView = (TextView) findViewById;
            this.readMore = textView;
            // The link text is read once here, wrapped in a SpannableString, passed to
            // BillingUtils.underlineText and written back, so this styling is set when the holder
            // is created rather than on each bind.
            SpannableString spannableString = new SpannableString(textView.getText().toString());
            BillingUtils.underlineText(textView, spannableString, new UnderlineSpan(), 0, 0);
            textView.setText(spannableString);
            View findViewById2 = view.findViewById(R.id.iv_demandicon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById<Im…View>(R.id.iv_demandicon)");
            this.icon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_demand_heding);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById<Te…w>(R.id.tv_demand_heding)");
            this.heading = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_demand_subheding);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById<Te…R.id.tv_demand_subheding)");
            this.subHeading = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ll_top_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById<Li…yout>(R.id.ll_top_layout)");
            LinearLayout layout = (LinearLayout) findViewById5;
        }
    }

    public DemandResponseAdapter(Context context, ArrayList<AccountData> arrayList, DemandResponseClickListener demandResponseClickListener) {
        // A null list is rejected at once with an exception; the context and the listener are not
        // checked.
        Intrinsics.checkNotNullParameter(arrayList, "requestTrackingDataList");
        // The inflater is made once from the context, so onCreateViewHolder can reuse it for every
        // row.
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
        this.items = arrayList;
        this.listener = demandResponseClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the row's raw type code, which onCreateViewHolder turns into a layout choice.
        return this.items.get(i).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // RecyclerView hands back a holder made for this row's view type, so the casts below
        // match: a type-1 row always gets a ReadMoreViewHolder.
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "demandResponseList.get(position)");
        AccountData accountData = (AccountData) obj;
        // Only types 1 and 2 are bound; a row of any other type gets the supported-product layout
        // with its views left as inflated.
        if (accountData.type == 1) {
            ReadMoreViewHolder readMoreViewHolder = (ReadMoreViewHolder) viewHolder;
            readMoreViewHolder.heading.setText(accountData.heading);
            readMoreViewHolder.subHeading.setText(accountData.subHeading);
            readMoreViewHolder.icon.setImageResource(accountData.icon);
            TextView readMore = readMoreViewHolder.readMore;
            Intrinsics.checkNotNullParameter(readMore, "<this>");
            // 8 is Paint.UNDERLINE_TEXT_FLAG
            readMore.setPaintFlags(readMore.getPaintFlags() | 8);
            // A new dispatcher is attached on every bind, so a recycled holder's link refers to
            // the row now shown, not to the row it showed before.
            readMoreViewHolder.readMore.setOnClickListener(new ClickDispatcher(this, accountData, 10));
        } else if (accountData.type == 2) {
            SupportedProductViewHolder supportedProductViewHolder = (SupportedProductViewHolder) viewHolder;
            TextView level1 = supportedProductViewHolder.level1;
            // A type-2 row must carry a supportedProduct. Each read below is checked, and a null
            // value throws at the first check, before even level1 is set.
            SupportedProduct supportedProduct = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct);
            level1.setText(supportedProduct.level1);
            TextView level2 = supportedProductViewHolder.level2;
            SupportedProduct supportedProduct2 = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct2);
            level2.setText(supportedProduct2.level2);
            TextView level3 = supportedProductViewHolder.level3;
            SupportedProduct supportedProduct3 = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct3);
            level3.setText(supportedProduct3.level3);
            ImageView product1 = supportedProductViewHolder.product1;
            SupportedProduct supportedProduct4 = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct4);
            // product1 to product3 are drawable resource ids passed straight to setImageResource.
            product1.setImageResource(supportedProduct4.product1);
            ImageView product2 = supportedProductViewHolder.product2;
            SupportedProduct supportedProduct5 = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct5);
            product2.setImageResource(supportedProduct5.product2);
            ImageView product3 = supportedProductViewHolder.product3;
            SupportedProduct supportedProduct6 = accountData.supportedProduct;
            Intrinsics.checkNotNull(supportedProduct6);
            product3.setImageResource(supportedProduct6.product3);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Example: a row of type 1 inflates adapter_demand_response, while rows of type 2, 0 or 5
        // all fall through to the supported-product layout.
        if (i == 1) {
            // Passing the parent with attachToRoot false lets the layout's params come from the
            // RecyclerView, while leaving attachment to the RecyclerView itself.
            View inflate = this.inflater.inflate(R.layout.adapter_demand_response, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "this.mInflater.inflate(R…_response, parent, false)");
            return new ReadMoreViewHolder(inflate);
        }
        View inflate2 = this.inflater.inflate(R.layout.adapter_demand_response_supported_product, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "this.mInflater.inflate(R…d_product, parent, false)");
        return new SupportedProductViewHolder(inflate2);
    }

    /**
     * Receives the tapped row's AccountData; DemandResponseClickHandler is one implementation, and
     * it opens a detail module with that data.
     */
    public interface DemandResponseClickListener {
        void onItemClick(AccountData accountData);
    }
}
