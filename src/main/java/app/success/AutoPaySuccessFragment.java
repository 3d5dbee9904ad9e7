/*
 * Full-screen, non-cancellable dialog that shows the result of a transaction: a coloured status
 * icon, status text, transaction id, an HTML message, an optional note and payment message, a list
 * of review items and a done button. Callers open it through Launcher.show or the static show
 * overloads, which attach the arguments bundle and both listeners before showing it under the tag
 * SuccessDialogFragment. onViewCreated replaces the constructor defaults with whatever the bundle
 * holds and then fills every view through findCachedViewById, which caches lookups until the view
 * is destroyed. A tap on the linkified auto-pay label reaches doneListener through
 * LinkClickListener.
 */
package app.success;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.login.ClickDispatcher;
import app.profile.ChangeListener;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.UiUtilsKt;
import graphics.ColorDrawableBuilder;
import graphics.ShapeDrawableParams;
import kotlin.jvm.internal.DefaultConstructorMarker;
import resources.ResourceStrings;
import text.LinkifyHelper;
import app.filepicker.BaseDialogFragment;
import ui.items.SuccessDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AutoPaySuccessFragment extends BaseDialogFragment {
    
    /**
     * Called when the auto-pay link is tapped; see LinkClickListener.
     */
    public interface DoneListener {
        void onDone();
    }

    /**
     * Holder for the static launch logic. The marker argument is ignored, and Companion is the
     * only instance created here.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * Does nothing when fragmentManager is null. The listeners are plain fields set after
         * construction, so a fragment that the system recreates with the no-argument constructor
         * starts with both of them null.
         */
        public final void show(androidx.fragment.app.FragmentManager fragmentManager, android.os.Bundle arguments, ChangeListener changeListener, DoneListener doneListener) {
            if (fragmentManager != null) {
                Launcher launcher = AutoPaySuccessFragment.Companion;
                AutoPaySuccessFragment fragment = new AutoPaySuccessFragment();
                fragment.setArguments(arguments);
                fragment.changeListener = changeListener;
                fragment.doneListener = doneListener;
                fragment.show(fragmentManager, "SuccessDialogFragment");
            }
        }
    }

    public static final Launcher Companion = new Launcher(null);

    /** Companion.show without the done listener, as the Kotlin screens call it (AutoPaySuccessFragment.show(fm, args, l)). */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager, android.os.Bundle arguments, ChangeListener changeListener) {
        Companion.show(fragmentManager, arguments, changeListener, null);
    }

    /**
     * Same as Companion.show, so Java callers do not need the Companion reference.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager, android.os.Bundle arguments, ChangeListener changeListener, DoneListener doneListener) {
        Companion.show(fragmentManager, arguments, changeListener, doneListener);
    }
    /**
     * Static, so the label is resolved once when the class is initialised; a language change made
     * later does not reach it.
     */
    public static final String autoPayLabel = ResourceStrings.getLabel(R.string.ML_Enroll_autopay_Sel);

    /**
     * Read from the bundle in onViewCreated; it decides whether tvAutoPay is shown or hidden.
     */
    public boolean autoPayEnabled;
    public ChangeListener changeListener;
    public DoneListener doneListener;
    public boolean logOut;

    /**
     * Read from the bundle; it decides whether textMsg is shown or hidden.
     */
    public boolean paymentMessageShown;
    /**
     * Maps view ids to views found under getView(). It is emptied in onDestroyView and
     * clearViewCache so that views from a destroyed layout are not returned.
     */
    public Map<Integer, View> viewCache;
    public int statusColor;
    public String statusIconCode;
    public String statusLabel;
    public String note;
    public String transactionId;
    public String transactionMessage;
    public String actionLabel;
    public ArrayList<ReviewItem> reviewItems;

    /**
     * These defaults apply when the bundle lacks a key: the green status colour, the check icon
     * string, empty texts and the Done label on the action button.
     */
    public AutoPaySuccessFragment() {
        super();
        statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
        statusIconCode = android.support.v4.media.TextHelpers.getString(R.string.scm_check,
                "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        statusLabel = "";
        note = "";
        transactionId = "";
        transactionMessage = "";
        actionLabel = ResourceStrings.getLabel(R.string.ML_Common_Done);
        reviewItems = new ArrayList<>();
        this.viewCache = new LinkedHashMap<>();
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so the dialog keeps its normal frame and only
        // the app theme is applied.
        setStyle(0, R.style.AppTheme);
    }

    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache makes the next onViewCreated look up views afresh in the new layout.
        viewCache.clear();
    }

    /**
     * Runs every time the dialog starts, so it stays impossible to dismiss by back press or
     * outside touch. Its window fills the screen because -1 is MATCH_PARENT for both width and
     * height.
     */
    public void onStart() {
        super.onStart();
        android.app.Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if(dialog != null) {
            dialog.setCancelable(false);
        }
        if(dialog != null) {
            android.view.Window window = dialog.getWindow();
            if(window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootView, "view");
        super.onViewCreated(rootView, savedInstanceState);
        android.os.Bundle bundle = getArguments();
        if(bundle != null) {
            // Colour and icon are checked with containsKey first, because getInt on a missing key
            // returns 0, and that 0 would replace the green default.
            if(bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if(bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                java.lang.String s = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "bundle.getString(Success…CON_CODE, statusIconCode)");
                statusIconCode = s;
            }
            // Each string falls back to an empty string, or to the current action label, so each
            // field stays non-null for the checks that follow.
            String statusText = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(statusText, "bundle.getString(Success…SACTION_STATUS_LABEL, \"\")");
            statusLabel = statusText;
            String txId = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txId, "bundle.getString(Success…t.KEY_TRANSACTION_ID, \"\")");
            transactionId = txId;
            String txMsg = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txMsg, "bundle.getString(Success…_TRANSACTION_MESSAGE, \"\")");
            transactionMessage = txMsg;
            String noteStr = bundle.getString("com.pelnelio.scm_KEY_NOTE", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noteStr, "bundle.getString(Success…eenConstant.KEY_NOTE, \"\")");
            note = noteStr;
            String actionStr = bundle.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(actionStr, "bundle.getString(Success…CTION_LABEL, actionLabel)");
            actionLabel = actionStr;
            // Boolean keys that are missing read as false, so auto-pay text and the payment
            // message are hidden by default.
            autoPayEnabled = bundle.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");
            logOut = bundle.getBoolean("com.pelnelio.scm.KEY_LOG_OUT");
            paymentMessageShown = bundle.getBoolean("IS_PAYMENT_MSG_SHOW");
            // A missing items key parses an empty JSON array, which gives an empty review list.
            // The list is cleared first so that items are not duplicated when the view is created
            // again.
            String itemsJson = bundle.getString("com.pelnelio.scm_ITEMS", new org.json.JSONArray().toString());
            reviewItems.clear();
            reviewItems.addAll(ReviewItem.Companion.parseList(itemsJson));
        }
        
        // The icon background is built after the bundle has been read, so a status colour passed
        // in the arguments takes effect.
        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
        ShapeDrawableParams shapeDrawableParams = colorDrawableBuilder.attrs;
        shapeDrawableParams.shape = 1;
        shapeDrawableParams.solidColor = statusColor;
        android.graphics.drawable.Drawable statusIconBackground = colorDrawableBuilder.build();
        SCMTextView tvAutoPay = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
        if(tvAutoPay != null) {
            tvAutoPay.setText(autoPayLabel);
        }
        IconTextView icStatus = (IconTextView) findCachedViewById(R.id.icStatus);
        if(icStatus != null) {
            icStatus.setBackground(statusIconBackground);
        }
        IconTextView icStatus2 = (IconTextView) findCachedViewById(R.id.icStatus);
        if(icStatus2 != null) {
            icStatus2.setText(statusIconCode);
        }
        SCMTextView tvStatus = (SCMTextView) findCachedViewById(R.id.tvStatus);
        if(tvStatus != null) {
            tvStatus.setText(statusLabel);
        }
        SCMTextView tvTransactionId = (SCMTextView) findCachedViewById(R.id.tvTransactionID);
        if(tvTransactionId != null) {
            tvTransactionId.setText(transactionId);
        }
        SCMTextView tvMsg = (SCMTextView) findCachedViewById(R.id.tvMessage);
        if(tvMsg != null) {
            // The message is parsed as HTML, using flag 0, which is Html.FROM_HTML_MODE_LEGACY.
            // ReviewSuccessFragment instead sets its message as plain text.
            tvMsg.setText(android.text.Html.fromHtml(transactionMessage, 0));
        }
        if(paymentMessageShown) {
            SCMTextView textMsg = (SCMTextView) findCachedViewById(R.id.textMsg);
            if(textMsg != null) {
                UiUtilsKt.show(textMsg);
            }
        } else {
            SCMTextView textMsg = (SCMTextView) findCachedViewById(R.id.textMsg);
            if(textMsg != null) {
                UiUtilsKt.hide(textMsg);
            }
        }
        SCMButton btnDone = (SCMButton) findCachedViewById(R.id.btnDone);
        if(btnDone != null) {
            btnDone.setText(actionLabel);
        }
        // The note view is only ever shown here, never hidden. With a blank note it keeps the
        // visibility set in the layout.
        if(UiUtilsKt.isNotBlank(note)) {
            SCMTextView tvNote2 = (SCMTextView) findCachedViewById(R.id.tvNote);
            if(tvNote2 != null) {
                UiUtilsKt.show(tvNote2);
            }
            SCMTextView tvNote3 = (SCMTextView) findCachedViewById(R.id.tvNote);
            if(tvNote3 != null) {
                tvNote3.setText(note);
            }
        }
        
        RecyclerView rcv = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getContext());
        if(rcv != null) {
            rcv.setLayoutManager(layoutManager);
        }

        SCMButton btnDone2 = (SCMButton) findCachedViewById(R.id.btnDone);
        if(btnDone2 != null) {
            // Handling for the done button lives in ClickDispatcher, which is given this fragment
            // and the code 26.
            btnDone2.setOnClickListener(new ClickDispatcher(this, 26));
        }

        // tvAutoPay is shown when autoPayEnabled is set and hidden otherwise. These
        // lookups also assert non-null and throw if tvAutoPay is missing from the layout.
        if(autoPayEnabled) {
            SCMTextView tvAutoPay2 = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvAutoPay2, "tvAutoPay");
            UiUtilsKt.show(tvAutoPay2);
        } else {
            SCMTextView autoPayText = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(autoPayText, "tvAutoPay");
            UiUtilsKt.hide(autoPayText);
        }

        SCMTextView tvAutoPay3 = (SCMTextView) findCachedViewById(R.id.tvAutoPay);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvAutoPay3, "tvAutoPay");
        // Taps on the link go to LinkClickListener, which forwards them to doneListener if one was
        // set.
        LinkifyHelper.linkify(tvAutoPay3, autoPayLabel, autoPayLabel, new LinkClickListener(this));
        
        // Wraps each review item, in list order, as a SuccessData row. An empty reviewItems list
        // gives an adapter with no rows.
        java.util.ArrayList data = new java.util.ArrayList();
        java.util.Iterator iterator = reviewItems.iterator();
        while(iterator.hasNext()) {
            data.add(new SuccessDelegate.SuccessModule.SuccessData((ReviewItem) iterator.next()));
        }
        
        // The adapter draws rows with SuccessDelegate, registered under type 1.
        ItemTypeRegistry dvTypes = new ItemTypeRegistry();
        dvTypes.addDelegate(1, new SuccessDelegate());
        MessageThreadAdapter rcvAdapter = new MessageThreadAdapter(data, dvTypes);
        RecyclerView rcvReviewItems = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if(rcvReviewItems != null) {
            rcvReviewItems.setAdapter(rcvAdapter);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /** Shows the progress while the Logout request (app.login.ClickDispatcher case 26) runs; LogoutResultHandler dismisses it. */
    public final void prepareLogout() {
        relaunchActivity();
    }

    /**
     * Returns the cached view for the id if there is one; otherwise it searches under getView()
     * and caches what it finds. It returns null before the view exists, after it is destroyed, or
     * when the id is absent, and a miss is not cached, so later calls search again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root != null) {
            View found = root.findViewById(id);
            if (found != null) {
                cache.put(id, found);
                return found;
            }
        }
        return null;
    }
}
