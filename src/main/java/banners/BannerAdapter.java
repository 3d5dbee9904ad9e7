/*
 * Binds banner items into RecyclerView rows that show a title, an HTML description, an underlined
 * get-started link and an image fetched in the background. isForViewType claims the rows whose
 * item is a BannerModuleData. onCreateViewHolder inflates the row and pairs it with a
 * BannerModule, and onBindViewHolder points that module's view fields at the row before filling
 * them. For the image, the row's views go to a BannerImageCallback and AttachmentService is asked
 * to validate the banner's attachment, after which the callback loads the picture.
 */
package banners;

import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;
import app.clicks.ClickDispatcher;
import app.service2.AttachmentService;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import appconfig.Banner;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

public final class BannerAdapter extends AdapterDelegate {
    /**
     * Receives the get-started clicks of every row this adapter binds, passed on through
     * ClickDispatcher.
     */
    public final BannerClickListener listener;
    /**
     * A Kotlin lazy value: the first getValue builds one BannerModule through ModuleFactory, and
     * later calls return that same instance, so every view holder this adapter creates shares one
     * module.
     */
    public final kotlin.Lazy moduleProvider;

    public interface BannerClickListener {
        void onAction();
    }

    public BannerAdapter(BannerClickListener listener) {
        super();
        this.listener = listener;
        this.moduleProvider = kotlin.LazyKt.lazy(ModuleFactory.instance);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        final List<ListItem> list = (List<ListItem>) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Returns true only for items wrapped as BannerModuleData; position must lie inside the
        // list or get throws IndexOutOfBoundsException.
        return list.get(position) instanceof BannerModule.BannerModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        final List<ListItem> list = (List<ListItem>) items;
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

        // The cast relies on isForViewType having matched this position to a BannerModuleData.
        final BannerModule.BannerModuleData bannerUIData = (BannerModule.BannerModuleData) list.get(position);
        final BannerClickListener clickListener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bannerUIData,"data");
        BannerModule module = bannerViewHolder.module;
        View itemView = bannerViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Because the module is shared, its view fields are reassigned on every bind so they point
        // into the row being bound now, not a row bound earlier.
        module.itemView = itemView;

        module.getStartedText = (TextView) itemView.findViewById(R.id.txtGetStarted);

        final View titleParent = module.itemView;
        module.titleText = titleParent != null ? (TextView) titleParent.findViewById(R.id.txtTitle) : null;

        final View descParent = module.itemView;
        module.descriptionText = descParent != null ? (TextView) descParent.findViewById(R.id.txtDescription) : null;

        final View imageParent = module.itemView;
        module.imageView = imageParent != null ? (SCMImageView) imageParent.findViewById(R.id.imgDashboardImage) : null;

        final TextView getStartedText = module.getStartedText;
        // checkNotNull throws NullPointerException if the row has no txtGetStarted view, so this
        // view is required, while the title, description and image lookups are only null-guarded.
        kotlin.jvm.internal.Intrinsics.checkNotNull(getStartedText);
        // The current text is copied into a SpannableString so the helper can attach the
        // UnderlineSpan before the styled copy replaces the plain text.
        SpannableString string = new SpannableString(getStartedText.getText().toString());
        BillingUtils.underlineText(getStartedText, string, new UnderlineSpan(), 0, 0);
        getStartedText.setText(string);

        TextView getStartedText2 = module.getStartedText;
        if (getStartedText2 != null) {
            getStartedText2.setOnClickListener(new ClickDispatcher(clickListener, 27));
        }

        Banner bannerData = bannerUIData.bannerData;
        TextView titleText = module.titleText;
        if (titleText != null) {
            titleText.setText(bannerData.bannerTitle);
        }

        TextView descriptionText = module.descriptionText;
        if (descriptionText != null) {
            // bannerMessage is parsed as HTML in legacy mode, so its markup is rendered as styled
            // text rather than shown literally.
            descriptionText.setText(Html.fromHtml(bannerData.bannerMessage, Html.FROM_HTML_MODE_LEGACY));
        }

        // The banner image is loaded once its attachment has been validated; failures are ignored
        try {
            // The callback is built now, while module.imageView still refers to this row's image
            // view, and it keeps that reference for the later response.
            AttachmentService service = new AttachmentService(new BannerImageCallback(itemView, bannerData, module));
            String attachmentName = bannerData.attachmentName;
            // A null attachmentName makes checkNotNull throw, which the catch below swallows, so
            // such a banner shows its text but no image.
            kotlin.jvm.internal.Intrinsics.checkNotNull(attachmentName);
            // The Banners attachment type passed here is the same type BannerImageCallback uses
            // when it builds the image URL.
            service.validateAttachment("VALIDATE_ATTACHMENT", attachmentName, false, "Banners");
        } catch(Exception unused) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent,"parent");
        final BannerModule module = (BannerModule) this.moduleProvider.getValue();

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated with attachToRoot false so that RecyclerView, not the inflater, adds the row to
        // the parent.
        View itemView = layoutInflater.inflate(R.layout.did_you_know_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026know_item, parent, false)");

        final BannerModule value2 = (BannerModule) this.moduleProvider.getValue();
        return new BannerViewHolder(itemView, value2);
    }

    public static final class BannerViewHolder extends DelegateViewHolder {
        public final BannerModule module;

        public BannerViewHolder(View itemView, BannerModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module,"module");
            this.module = module;
        }
    }

    /**
     * Function0 given to the lazy in the constructor; each run of invoke builds a fresh
     * BannerModule.
     */
    public static final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final ModuleFactory instance = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BannerModule();
        }
    }

    /**
     * Holds references to one row's views; the fields stay null until onBindViewHolder assigns
     * them.
     */
    public static final class BannerModule extends android.support.v4.media.CommonBase {

        public View itemView;
        public TextView getStartedText;
        public TextView titleText;
        public TextView descriptionText;
        public SCMImageView imageView;

        public static final class BannerModuleData implements ListItem {
            public final Banner bannerData;

            public BannerModuleData(Banner bannerData) {
                this.bannerData = bannerData;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof BannerModuleData)) {
                    return false;
                }
                BannerModuleData data = (BannerModuleData) other;
                // Equality and hashCode depend only on bannerData, so two wrappers around equal
                // banners are equal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bannerData, data.bannerData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.bannerData.hashCode();
            }

            @Override
            public String toString() {
                // Produces text of the form ModuleData(bannerData=…), with the Banner's own
                // toString inside.
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(bannerData=").append(this.bannerData).append(')').toString();
            }
        }
    }


}
