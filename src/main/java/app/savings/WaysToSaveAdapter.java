/*
 * Binds a list of Promotion items into recycled row views for a RecyclerView. onCreateViewHolder
 * inflates a row, and the inner ViewHolder looks up its widgets once. onBindViewHolder then fills
 * the text, loads the image, and decides which enroll controls show from the login state, the
 * promotion's category id and program status, and section flags. Clicks on share, read more and
 * enroll go to the three listener interfaces together with the bound position.
 */
package app.savings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.account2.EbillingClickListener;
import app.account2.ViewPlanClickListener;
import app.data.Promotion;
import app.util.AppTheme;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.util.CommonUtils;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import java.util.ArrayList;

import app.filepicker.EnrollClickListener;

public final class WaysToSaveAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference and not copied, so the item count follows the list's current size. Callers
     * that change it must notify the adapter.
     */
    public final ArrayList<Promotion> waysToSave;
    /**
     * Listeners are read at bind time and handed to new click objects, so a listener replaced
     * later applies only to rows bound afterwards.
     */
    public WaysToSaveAdapter.ReadMoreListener readMoreListener;
    public WaysToSaveAdapter.ShareListener shareListener;
    public WaysToSaveAdapter.EnrollListener enrollListener;
    public final LayoutInflater inflater;

    public WaysToSaveAdapter(Context context, ArrayList<Promotion> waysToSaveDataList, WaysToSaveAdapter.ReadMoreListener readMoreListener, WaysToSaveAdapter.ShareListener shareListener, WaysToSaveAdapter.EnrollListener enrollListener) {
        super();
        this.context = context;
        this.waysToSave = waysToSaveDataList;
        this.readMoreListener = readMoreListener;
        this.shareListener = shareListener;
        this.enrollListener = enrollListener;
        // The inflater comes from the constructor's context and is reused for every row.
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.waysToSave.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders always come from onCreateViewHolder, so the cast holds.
        WaysToSaveAdapter.ViewHolder viewHolder = (WaysToSaveAdapter.ViewHolder) holder;
        WaysToSaveAdapter adapter = this;
        WaysToSaveAdapter.ReadMoreListener tempReadMoreListener = this.readMoreListener;
        WaysToSaveAdapter.ShareListener tempShareListener = this.shareListener;
        WaysToSaveAdapter.EnrollListener tempEnrollListener = this.enrollListener;
        CommonUtils.Helper helper = CommonUtils.HELPER;
        TextView txtReadMore = viewHolder.txtReadMore;
        // Underlining is applied on every bind because one holder serves many rows in turn.
        helper.underlineText(txtReadMore);
        viewHolder.titleText.setText(((Promotion) this.waysToSave.get(i)).getTitle());
        viewHolder.subtitleText.setText(helper.fromHtml(((Promotion) this.waysToSave.get(i)).getDescription(), true));
        viewHolder.viewCountText.setText(((Promotion) this.waysToSave.get(i)).getViews());
        viewHolder.likeCountText.setText(((Promotion) this.waysToSave.get(i)).getLikeCount());
        // enrollCountText gets the added count here, and category "1" overwrites it below.
        viewHolder.enrollCountText.setText(((Promotion) this.waysToSave.get(i)).getAddedCount());
        // "1".equals tolerates a null category id, unlike the equals calls further down. Category
        // "1" turns the enroll row into a savings figure: the helper's currency format is prefixed
        // to the saving value, so a "$" format and the value "25" give "$25".
        if ("1".equals(((Promotion) this.waysToSave.get(i)).getCategoryId())) {
            if (viewHolder.enrollText != null) {
                viewHolder.enrollText.setText(helper.getString2(R.string.ML_EnergyEfficiency_Lbl_SaveUpto));
            }
            String stringBuilder = helper.getCurrencyFormat() + ((Promotion) this.waysToSave.get(i)).getSavingValue();
            if (viewHolder.enrollCountText != null) {
                viewHolder.enrollCountText.setText(stringBuilder);
            }
        } else if (viewHolder.enrollText != null) {
            // Other categories restore the label captured when the holder was created. Without
            // this, a recycled holder that last showed a category "1" row would keep its Save Up
            // To text.
            viewHolder.enrollText.setText(viewHolder.enrollTextDefault);
        }
        IconTextView shareButton = viewHolder.shareButton;
        app.util.IconStyles.INSTANCE.applyIconStyle(shareButton);

        // Share, read more and enroll clicks each get a new listener object holding the listener,
        // this adapter and the position i as bound.
        shareButton.setOnClickListener(new EbillingClickListener(tempShareListener, adapter, i, 3));

        // The key chosen by login state feeds both the image URL builder and the loader.
        // R.drawable.utility_co is given as the placeholder.
        String string = SessionManager.isLoggedIn() ? SessionManager.getEncryptionKey()
                : SessionManager.getPreLoginEncKey();
        GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
        Uri uri = Uri.parse(helper.buildImageUrl(((Promotion) this.waysToSave.get(i)).getImageUrl(), "Efficiency", string));
        SCMImageView waysToSaveImage = viewHolder.waysToSaveImage;
        ImageLoader.DefaultImpls.loadImage$default(glideImageLoader, uri, string, waysToSaveImage, R.drawable.utility_co, 0, null, null, 1, 112, null);
        TextView readMoreText = viewHolder.txtReadMore;
        readMoreText.setOnClickListener(new ViewPlanClickListener(tempReadMoreListener, adapter, i, 2));

        // When logged out, all enroll controls are hidden. enrollLayout is INVISIBLE rather than
        // GONE, so the row keeps the space it takes.
        if (!SessionManager.isLoggedIn()) {
            viewHolder.shareButton.setVisibility(View.GONE);
            viewHolder.enrollBtn.setVisibility(View.GONE);
            viewHolder.enrolledLayout.setVisibility(View.GONE);
            viewHolder.enrollLayout.setVisibility(View.INVISIBLE);
        } else {
            // From here the category id and program status are dereferenced directly, so they must
            // be non-null for logged-in users. Category "2" hides the whole enroll area.
            if (!((Promotion) this.waysToSave.get(i)).getCategoryId().equals("2")) {
                viewHolder.enrollLayout.setVisibility(View.VISIBLE);
                // Program status "1" shows the enrolled message instead of the button: Tip Added
                // for category "1", the paperless text for the others.
                if (((Promotion) this.waysToSave.get(i)).getProgramStatus().equals("1")) {
                    if (((Promotion) this.waysToSave.get(i)).getCategoryId().equals("1")) {
                        viewHolder.enrolledMessageText.setText(helper.getString2(R.string.ML_TIP_ADDED));
                    } else {
                        viewHolder.enrolledMessageText.setText(helper.getString2(R.string.ML_ENROLL_PAPERLESS));
                    }
                    viewHolder.enrolledLayout.setVisibility(View.VISIBLE);
                    viewHolder.enrollBtn.setVisibility(View.GONE);
                } else {
                    // Otherwise the button shows, labelled Add Tip for category "1" and Enroll for
                    // the others.
                    viewHolder.enrolledLayout.setVisibility(View.GONE);
                    viewHolder.enrollBtn.setVisibility(View.VISIBLE);
                    if (((Promotion) this.waysToSave.get((i))).getCategoryId().equals("1")) {
                        viewHolder.enrollBtn.setText(helper.getString2(R.string.ML_SvngTips_Button_AddTip));
                    } else {
                        viewHolder.enrollBtn.setText(helper.getString2(R.string.ML_Enroll));
                    }
                }
            } else {
                viewHolder.enrollBtn.setVisibility(View.GONE);
                viewHolder.enrolledLayout.setVisibility(View.GONE);
                viewHolder.enrollLayout.setVisibility(View.INVISIBLE);
            }
            // Each section flag can hide the button after the status logic has shown it. For
            // example, a category "3" row with any status other than "1" first gets a visible
            // Enroll button, then loses it when the rebates flag is off.
            if (((Promotion) this.waysToSave.get(i)).getCategoryId().equals("3") && !helper.isSectionEnabled("WaysToSave.Rebates.Enroll Button.EditOnly")) {
                Button enrollButton = viewHolder.enrollBtn;
                UiUtilsKt.hide(enrollButton);
            }
            if (((Promotion) this.waysToSave.get(i)).getCategoryId().equals("4") && !helper.isSectionEnabled("WaysToSave.Program.Enroll Button.EditOnly")) {
                Button enrollButton = viewHolder.enrollBtn;
                UiUtilsKt.hide(enrollButton);
            }
            if (((Promotion) this.waysToSave.get(i)).getCategoryId().equals("1") && !helper.isSectionEnabled("WaysToSave.SavingTips.AddTipButton.EditOnly")) {
                Button enrollButton = viewHolder.enrollBtn;
                UiUtilsKt.hide(enrollButton);
            }

            // The enroll listener is attached even when the button was hidden above.
            Button enrollButton = viewHolder.enrollBtn;
            enrollButton.setOnClickListener(new EnrollClickListener(tempEnrollListener, adapter, i, 2));
        }
        // Set on every bind, for logged-in and logged-out rows alike.
        viewHolder.shareButton.setContentDescription(helper.getString2(R.string.ML_Share));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.waystosave_item_cell, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * The three listener interfaces share one method shape, and each takes a Promotion.
     */
    public interface EnrollListener {
        void onWaySelected(Promotion promotion);
    }

    public interface ReadMoreListener {
        void onWaySelected(Promotion promotion);
    }

    public interface ShareListener {
        void onWaySelected(Promotion promotion);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView txtReadMore;
        public final SCMImageView waysToSaveImage;
        public final TextView viewCountText;
        public final TextView enrollCountText;
        public final TextView likeCountText;
        public final Button enrollBtn;
        public final LinearLayout enrolledLayout;
        public final TextView enrolledMessageText;
        public final IconTextView shareButton;
        public final TextView enrollText;
        public final RelativeLayout enrollLayout;
        private final CharSequence enrollTextDefault;

        /**
         * Widgets are looked up once per holder. enrollTextDefault keeps enrollTv's layout text,
         * or null when the layout lacks that view, so bind can restore it on recycled rows.
         */
        public ViewHolder(View view) {
            super(view);
            TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
            TextView tvReadMore = (TextView) view.findViewById(R.id.tvReadMore);
            SCMImageView icon = (SCMImageView) view.findViewById(R.id.icon);
            TextView viewCountTv = (TextView) view.findViewById(R.id.viewCountTv);
            TextView enrollCountTv = (TextView) view.findViewById(R.id.enrollCountTv);
            TextView likeCountTv = (TextView) view.findViewById(R.id.likeCountTv);
            Button enrollButton = (Button) view.findViewById(R.id.enrollButton);
            LinearLayout llEnrolled = (LinearLayout) view.findViewById(R.id.llEnrolled);
            TextView enrolledMessage = (TextView) view.findViewById(R.id.enrolledMessage);
            IconTextView shareBtn = (IconTextView) view.findViewById(R.id.shareBtn);
            RelativeLayout rlEnroll = (RelativeLayout) view.findViewById(R.id.enroll_rl);
            TextView enrollTv = (TextView) view.findViewById(R.id.enrollTv);
            this.titleText = lblTitle;
            this.subtitleText = tvSubTitle;
            this.txtReadMore = tvReadMore;
            this.waysToSaveImage = icon;
            this.viewCountText = viewCountTv;
            this.enrollCountText = enrollCountTv;
            this.likeCountText = likeCountTv;
            this.enrollBtn = enrollButton;
            this.enrolledLayout = llEnrolled;
            this.enrolledMessageText = enrolledMessage;
            this.shareButton = shareBtn;
            this.enrollText = enrollTv;
            this.enrollLayout = rlEnroll;
            this.enrollTextDefault = enrollTv != null ? enrollTv.getText() : null;
        }
    }
}
