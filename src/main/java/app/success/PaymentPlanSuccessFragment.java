/*
 * Shows a full-screen success dialog for a payment plan that cannot be dismissed by a tap outside
 * or by back. onViewCreated reads the fragment arguments over the field defaults and parses the
 * JSON item list into reviewItems. It then tints the status icon and fills the text views and Done
 * button, and binds the items to a RecyclerView through a MessageThreadAdapter. Every view lookup
 * goes through findCachedView, which memoizes views by id in viewCache. onDestroyView clears that
 * cache so a new view hierarchy never gets views from the old one.
 */
package app.success;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.filepicker.BaseDialogFragment;
import app.profile.ChangeListener;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import graphics.ColorDrawableBuilder;
import graphics.ShapeDrawableParams;
import resources.ResourceStrings;
import ui.items.ReviewItemDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class PaymentPlanSuccessFragment extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Green stays the icon colour unless the arguments carry STATUS_COLOR.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = GlobalAccess.getAppContext().getString(R.string.scm_check);
    /**
     * These three stay empty unless the arguments supply them; a missing key gives the empty
     * fallback, not null.
     */
    public String transactionStatusLabel = "";
    public String transactionId = "";
    public String transactionMessage = "";
    /**
     * Passed as the getString fallback, so a missing ACTION_LABEL keeps this localized Done label.
     */
    public String actionLabel = ResourceStrings.getLabel(R.string.ML_Common_Done);
    /**
     * Refilled on every onViewCreated and cleared first, so recreating the view does not duplicate
     * items.
     */
    public ArrayList<ReviewItem> reviewItems = new ArrayList<>();
    public ChangeListener helper;
    // Views found by id, kept until the view is destroyed
    public Map<Integer, View> viewCache;

    public PaymentPlanSuccessFragment() {
        // Created here because findCachedView, clearViewCache and onDestroyView use the map
        // without a null check.
        viewCache = new LinkedHashMap<>();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment applies the style only when it later builds
        // the dialog.
        this.setStyle(DEFAULT_FLAG, R.style.AppTheme);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.fragment_payment_plan_success, container, false);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Without this, findCachedView would keep returning views from the destroyed layout after
        // the view is recreated.
        this.viewCache.clear();
    }

    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so each dialog step checks
        // it.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        if (dialog != null) {
            dialog.setCancelable(false);
        }

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, so the dialog window fills the screen.
                window.setLayout(-1, -1);
            }
        }

    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments every default stays and reviewItems keeps its contents.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // containsKey guards this because getInt returns 0 for a missing key, which would
            // replace green with 0.
            if (bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
            }

            if (bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // The fallback keeps the current icon code if the key is present but mapped to
                // null.
                String iconCode = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                statusIconCode = iconCode;
            }

            String value = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            transactionStatusLabel = value;
            value = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            transactionId = value;
            value = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            transactionMessage = value;
            value = bundle.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            actionLabel = value;
            // A missing ITEMS key falls back to an empty JSON array, so parseList yields no items
            // and the list ends empty.
            String itemsString = bundle.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());
            reviewItems.clear();
            ArrayList<ReviewItem> items = reviewItems;
            ReviewItem.ReviewItemJson parser = ReviewItem.Companion;
            items.addAll(parser.parseList(itemsString));
        }
        // Built after the arguments are read so an overriding status colour is used; shape 1 and
        // the colour go into the builder's attrs before build.
        ColorDrawableBuilder builder = new ColorDrawableBuilder();
        ShapeDrawableParams params = builder.attrs;
        params.shape = 1;
        params.solidColor = statusColor;

        Drawable drawable = builder.build();
        IconTextView statusIcon = (IconTextView) this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setBackground(drawable);
        }

        // This second lookup of icStatus hits the cache filled by the first.
        statusIcon = (IconTextView) this.findCachedView(R.id.icStatus);
        if (statusIcon != null) {
            statusIcon.setText(statusIconCode);
        }

        SCMTextView textView = (SCMTextView) this.findCachedView(R.id.tvStatus);
        if (textView != null) {
            // The status line always shows the fixed localized success text;
            // transactionStatusLabel goes to tvInstallmentFrequency below.
            textView.setText(ResourceStrings.getLabel(R.string.ML_Msg_Sucess));
        }

        textView = (SCMTextView) this.findCachedView(R.id.tvAmount);
        if (textView != null) {
            textView.setText(transactionId);
        }

        SCMButton doneButton = (SCMButton) this.findCachedView(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setText(actionLabel);
        }

        textView = (SCMTextView) this.findCachedView(R.id.tvCreatedOn);
        if (textView != null) {
            textView.setText(transactionMessage);
        }

        textView = (SCMTextView) this.findCachedView(R.id.tvInstallmentFrequency);
        if (textView != null) {
            textView.setText(transactionStatusLabel);
        }
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            // A RecyclerView lays out no items until it has a layout manager.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        doneButton = (SCMButton) this.findCachedView(R.id.btnDone);
        if (doneButton != null) {
            // Clicks on Done go to a ClickDispatcher built with this fragment and the code 29.
            doneButton.setOnClickListener(new ClickDispatcher(this, 29));
        }

        // Each ReviewItem is wrapped in a ReviewItemData in list order, which is the form the
        // adapter receives.
        ArrayList reviewItemsData = new ArrayList<>();
        for (ReviewItem item : this.reviewItems) {
            reviewItemsData.add(new ReviewItemDelegate.ReviewItemModule.ReviewItemData(item));
        }

        ItemTypeRegistry registry = new ItemTypeRegistry();
        // ReviewItemDelegate is registered under key 1, and the adapter is given this registry to
        // render the wrapped items.
        registry.register(1, new ReviewItemDelegate());
        MessageThreadAdapter adapter = new MessageThreadAdapter(reviewItemsData, registry);
        RecyclerView reviewList = (RecyclerView) this.findCachedView(R.id.rcvReviewItems);
        if (reviewList != null) {
            reviewList.setAdapter(adapter);
        }

    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id; on a miss it searches the fragment's root view and caches
     * only non-null results. For example, the lookup of btnDone at 146 calls findViewById and
     * stores the button, and the lookup at 165 returns that same instance. It returns null when
     * the fragment has no view or the id is not in the layout. Misses are not cached, so they are
     * searched again on each call.
     */
    public View findCachedView(int id) {
        View view;
        if ((view = this.viewCache.get(id)) == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    this.viewCache.put(id, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }
}
