/*
 * Shows a list of Promotion entries with one uniform row each: a title, an HTML-rendered
 * description, a remote icon and two tap targets. onBindViewHolder fills a row by position. The
 * icon URL is built from the entry's image path plus a key chosen by login state, then loaded
 * through the Glide-backed loader. Taps on the read-more text report through itemListener and taps
 * on the status button through actionListener; each is wrapped in a listener object that captures
 * the adapter and the bound position.
 */
package app.savings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.EbillingClickListener;
import app.account2.ViewPlanClickListener;
import app.data.Promotion;
import app.util.CommonUtils;
import app.util.SessionManager;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplicationsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Promotion> applications;
    /**
     * Not final: a new value only reaches rows bound after the change, since each bind passes the
     * current value into a fresh click listener.
     */
    public ItemClickListener itemListener;
    public ActionListener actionListener;
    public final LayoutInflater inflater;

    public interface ItemClickListener {
        void onItemClick(Promotion promotion);
    }

    public final class MyApplicationViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subTitle;
        public final TextView readMore;
        public final SCMImageView icon;
        public final Button statusButton;
        public static final int viewType = 0;

        public MyApplicationViewHolder(View view) {
            super(view);
            // The views are looked up without checks, so a missing id leaves a null field; binding
            // tests the title, subtitle, link and button for null before setting them.
            this.title = (TextView) view.findViewById(R.id.lblTitle);
            this.subTitle = (TextView) view.findViewById(R.id.tvSubTitle);
            this.readMore = (TextView) view.findViewById(R.id.tvReadMore);
            this.icon = (SCMImageView) view.findViewById(R.id.icon);
            this.statusButton = (Button) view.findViewById(R.id.statusButton);
        }
    }

    public interface ActionListener {
        void onAction(Promotion promotion);
    }

    public MyApplicationsAdapter(Context context, ArrayList<Promotion> applications, ItemClickListener itemClickListener, ActionListener actionListener) {
        // Only the list is checked for null; the two listeners may be null and are passed on as
        // they are.
        Intrinsics.checkNotNullParameter(applications, "myApplicationDataList");
        this.context = context;
        this.applications = applications;
        this.itemListener = itemClickListener;
        this.actionListener = actionListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyApplicationViewHolder holder = (MyApplicationViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemClickListener itemListener = this.itemListener;
        ActionListener actionListener = this.actionListener;
        CommonUtils.Helper helper = CommonUtils.HELPER;

        helper.underlineText(holder.readMore);

        TextView titleView = holder.title;
        if (titleView != null) {
            titleView.setText(this.applications.get(i).getTitle());
        }

        TextView textView = holder.subTitle;
        if (textView != null) {
            String description = this.applications.get(i).getDescription();
            // fromHtml turns the description's markup into styled text before it is shown.
            textView.setText(helper.fromHtml(description, true));
        }

        // The key depends on session state: logged-in users get the session encryption key and
        // everyone else the pre-login key. The same key goes both into the image URL and to the
        // loader.
        String str = SessionManager.isLoggedIn() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
        GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        Uri parse = Uri.parse(helper.buildImageUrl(this.applications.get(i).getImageUrl(), "Efficiency", str));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(Utility.createImag…URL,\"Efficiency\",encKey))");
        SCMImageView scmImageView = holder.icon;
        // Unlike the text views, a missing icon view throws here instead of being skipped.
        Intrinsics.checkNotNullExpressionValue(scmImageView, "waysToSaveImage");
        ImageLoader.DefaultImpls.loadImage$default(imageLoader, parse, str, scmImageView, R.drawable.utility_co, 0, null, null, 2, 112, null);

        TextView textView2 = holder.readMore;
        if (textView2 != null) {
            // The position i is fixed when the listener is made, so it matches the entry only
            // until the list shifts and this row is bound again.
            textView2.setOnClickListener(new EbillingClickListener(itemListener, this, i, 2));
        }
        Button button = holder.statusButton;
        if (button != null) {
            button.setOnClickListener(new ViewPlanClickListener(actionListener, this, i, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every row uses this one layout, since getItemViewType is not overridden.
        View inflate = this.inflater.inflate(R.layout.my_application_item_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "mInflater.inflate(R.layo…item_cell, parent, false)");
        return new MyApplicationViewHolder(inflate);
    }
}
