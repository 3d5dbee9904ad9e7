/*
 * Fragment that shows a transaction result inside a screen rather than as a dialog. It inflates
 * the same success layout as AutoPaySuccessFragment and fills the status icon, status text,
 * transaction id, message, done button and review list from its arguments bundle. Field
 * initialisers set the defaults, and onViewCreated replaces them only where the bundle supplies
 * values. It has no auto-pay, note or payment-message handling, it sets the message as plain text,
 * and its view-model and observer hooks are empty.
 */
package app.success;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.login.ClickDispatcher2;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import graphics.ColorDrawableBuilder;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import ui.items.SuccessDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReviewSuccessFragment extends BaseFragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Green default, kept unless the bundle contains the status colour key.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = android.support.v4.media.TextHelpers.getString(R.string.scm_check,
            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String statusLabel = "";
    public String transactionId = "";
    public String transactionMessage = "";
    public String actionLabel = ResourceStrings.getLabel(R.string.ML_Common_Done);
    /**
     * Filled in place in onViewCreated, so the same list object survives each time the view is
     * recreated.
     */
    public ArrayList<ReviewItem> reviewItems = new ArrayList<>();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // clearViews empties the cache so that the next view creation does not reuse views from
        // the destroyed layout.
        clearViews();
    }

    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(rootView, "view");
        super.onViewCreated(rootView, savedInstanceState);
        android.os.Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is checked first because getInt on a missing key returns 0, and 0 as a
            // colour is fully transparent, which would replace the green default.
            if (bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String iconCode = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                Intrinsics.checkNotNullExpressionValue(iconCode, "bundle.getString(Success…CON_CODE, statusIconCode)");
                statusIconCode = iconCode;
            }
            // Text fields default to an empty string, and the action label defaults to its current
            // value, so none of them becomes null.
            String label = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            Intrinsics.checkNotNullExpressionValue(label, "bundle.getString(Success…SACTION_STATUS_LABEL, \"\")");
            statusLabel = label;
            String id = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            Intrinsics.checkNotNullExpressionValue(id, "bundle.getString(Success…t.KEY_TRANSACTION_ID, \"\")");
            transactionId = id;
            String message = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            Intrinsics.checkNotNullExpressionValue(message, "bundle.getString(Success…_TRANSACTION_MESSAGE, \"\")");
            transactionMessage = message;
            String action = bundle.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            Intrinsics.checkNotNullExpressionValue(action, "bundle.getString(Success…CTION_LABEL, actionLabel)");
            actionLabel = action;
            // A missing items key parses an empty JSON array; clearing first prevents duplicate
            // rows when the view is recreated.
            String itemsString = bundle.getString("com.pelnelio.scm_ITEMS", new org.json.JSONArray().toString());
            reviewItems.clear();
            reviewItems.addAll(ReviewItem.Companion.parseList(itemsString));
        }

        // The icon background is built only after the bundle has been applied, so a status colour
        // passed in the arguments is used.
        ColorDrawableBuilder builder = new ColorDrawableBuilder();
        builder.attrs.shape = 1;
        builder.attrs.solidColor = statusColor;
        android.graphics.drawable.Drawable drawable = builder.build();

        IconTextView ivStatus = (IconTextView) findCachedViewById(R.id.icStatus);
        if (ivStatus != null) {
            ivStatus.setBackground(drawable);
        }
        IconTextView ivStatus2 = (IconTextView) findCachedViewById(R.id.icStatus);
        if (ivStatus2 != null) {
            ivStatus2.setText(statusIconCode);
        }
        SCMTextView tvStatus = (SCMTextView) findCachedViewById(R.id.tvStatus);
        if (tvStatus != null) {
            tvStatus.setText(statusLabel);
        }
        SCMTextView tvTransactionId = (SCMTextView) findCachedViewById(R.id.tvTransactionID);
        if (tvTransactionId != null) {
            tvTransactionId.setText(transactionId);
        }
        SCMTextView tvMsg = (SCMTextView) findCachedViewById(R.id.tvMessage);
        if (tvMsg != null) {
            // Set as plain text, so any markup in the message is not parsed here, unlike in
            // AutoPaySuccessFragment.
            tvMsg.setText(transactionMessage);
        }
        SCMButton btnDone = (SCMButton) findCachedViewById(R.id.btnDone);
        if (btnDone != null) {
            btnDone.setText(actionLabel);
        }

        RecyclerView rcv = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (rcv != null) {
            rcv.setLayoutManager(layoutManager);
        }

        SCMButton btnDone2 = (SCMButton) findCachedViewById(R.id.btnDone);
        if (btnDone2 != null) {
            // Handling for the done button lives in ClickDispatcher2, which is given this fragment
            // and the code 22.
            btnDone2.setOnClickListener(new ClickDispatcher2(this, 22));
        }

        // Creates one SuccessData row per review item, in list order, and the adapter draws these
        // rows with SuccessDelegate registered under type 1. An empty list leaves the recycler
        // with no rows.
        java.util.ArrayList dataList = new java.util.ArrayList();
        for (ReviewItem item : reviewItems) {
            dataList.add(new SuccessDelegate.SuccessModule.SuccessData(item));
        }

        ItemTypeRegistry delegateMap = new ItemTypeRegistry<>();
        delegateMap.addDelegate(1, new SuccessDelegate());

        MessageThreadAdapter adapter = new MessageThreadAdapter(dataList, delegateMap);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
    /**
     * Returns the cached view for the id on a hit; otherwise it searches under getView() and
     * caches only views it finds. It returns null when the view has not been created or the id is
     * missing.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 != null) {
            View findViewById = view2.findViewById(i);
            if (findViewById != null) {
                viewCache.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
        }
        return null;
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void setObservers() {
    }
}
