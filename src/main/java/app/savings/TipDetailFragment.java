/*
 * Shows one tip on a detail screen and also packs a tip for it. tipToBundle writes the tip's
 * fields into a JSON string stored under one argument key. onViewCreated parses that string back
 * into efficiencyTip, then fills labels, counts, goal buttons and the image from it. The tip type,
 * reduced by ArrayUtils.getIndex to 0 or 1, picks the labels and which goal buttons show. Views
 * are found through findCachedView, which keeps them in viewCache until onDestroyView clears it.
 * getToolbarConfig also reads efficiencyTip, so it needs onViewCreated to have run first.
 */
package app.savings;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;




import app.billing2.BillingUtils;
import app.config.AppConfig;
import app.data.SampleConfig;
import app.loader.MetricSystemLoader;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import common.ArrayUtils;


import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.NoWhenBranchMatchedException;

import logging.ErrorLogger;

import org.json.JSONObject;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

/**
 * Detail screen for one tip. The tip arrives as a JSON string in the arguments under
 * "com.pelnelio.scm.TIP" and is rebuilt into efficiencyTip before any view is filled, so every later
 * read assumes that field is set.
 */
public final class TipDetailFragment extends BaseFragment {
    /**
     * Maps view ids to views found under the current root. It holds only non-null results and is
     * emptied by clearViews when the view is destroyed.
     */
    public Map<Integer, View> viewCache;
    /**
     * Set only in onViewCreated, from the argument JSON. It stays null when the argument is blank,
     * because onViewCreated then returns before assigning it.
     */
    public SampleConfig efficiencyTip;

    public TipDetailFragment() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps findCachedView from handing out views of a destroyed
        // layout once the fragment inflates a new one.
        clearViews();
    }

    /**
     * Writes the tip's fields into a JSONObject under the same keys onViewCreated reads back, with
     * the tip type stored by name. The argument key must match the one onViewCreated looks up. A
     * put that throws, such as put(double) with a NaN or infinite maxSaving, raises a
     * JSONException, which sneakyThrow rethrows unwrapped.
     */
    public static final Bundle tipToBundle(SampleConfig sampleConfig) {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TipID", sampleConfig.tipId);
            jsonObject.put("Title", sampleConfig.title);
            jsonObject.put("Description", sampleConfig.description);
            jsonObject.put("MaxSaving", sampleConfig.maxSaving);
            jsonObject.put("UsersEnrolled", sampleConfig.usersEnrolled);
            jsonObject.put("TipType", BillingUtils.tipTypeName(sampleConfig.tipType));
            jsonObject.put("AddedToGoal", sampleConfig.addedToGoal);
            jsonObject.put("Liked", sampleConfig.liked);
            jsonObject.put("LikeCount", sampleConfig.likeCount);
            jsonObject.put("ViewCount", sampleConfig.viewCount);
            jsonObject.put("ThumbImageUrl", sampleConfig.thumbImageUrl);
            jsonObject.put("ImageUrl", sampleConfig.tipImageUrl);
            bundle.putString("com.pelnelio.scm.TIP", jsonObject.toString());
            return bundle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tip_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        try {
            super.onViewCreated(view, bundle);
            Bundle arguments2 = getArguments();
            // Null arguments give null, and a missing key gives the empty default. Both fail the
            // blank check below and send the screen back.
            String string = arguments2 != null ? arguments2.getString("com.pelnelio.scm.TIP", "") : null;
            if (UiUtilsKt.isNotBlank(string)) {
                JSONObject jsonObject = new JSONObject(string);
                SampleConfig tip = new SampleConfig();
                String optString = jsonObject.optString("TipID");
                tip.tipId = optString;
                // A missing MaxSaving becomes 0.0.
                tip.maxSaving = jsonObject.optDouble("MaxSaving", 0.0d);

                String optString1 = jsonObject.optString("Title");
                tip.title = optString1;

                String optString2 = jsonObject.optString("Description");
                tip.description = optString2;

                // Counts are read as strings and then parsed. For a number that tipToBundle wrote,
                // optString returns its text, so 42 comes back as "42" and is parsed again. An
                // absent key hands an empty string to parseLongOr.
                tip.usersEnrolled = UiUtilsKt.parseLongOr(jsonObject.optString("UsersEnrolled"), 0L, 1);

                // A missing TipType defaults to the name "SAVINGS" before it is turned back into a
                // type, which mirrors tipTypeName in tipToBundle.
                String optString3 = jsonObject.optString("TipType", "SAVINGS");
                tip.tipType = BillingUtils.valueOfTipType(optString3);
                // optBoolean gives false when the key is absent.
                tip.addedToGoal = jsonObject.optBoolean("AddedToGoal");
                tip.liked = jsonObject.optBoolean("Liked");
                tip.likeCount = UiUtilsKt.parseLongOr(jsonObject.optString("LikeCount"), 0L, 1);
                tip.viewCount = UiUtilsKt.parseLongOr(jsonObject.optString("ViewCount"), 0L, 1);

                String optString4 = jsonObject.optString("ThumbImageUrl");
                tip.thumbImageUrl = optString4;

                String optString5 = jsonObject.optString("ImageUrl");
                tip.tipImageUrl = optString5;
                this.efficiencyTip = tip;
            } else {
                // Closing does not stop this method by itself, so it returns here before the code
                // below reads efficiencyTip.
                goBack();
                return;
            }

            // Each block below repeats the tip-type switch, but only when its view is found. Index
            // 0 and index 1 pick different texts. Any other index throws
            // NoWhenBranchMatchedException, which the outer catch rethrows.
            SCMButton likeOrShareBtn = (SCMButton) findCachedView(R.id.btnLikeOrShare);
            if (likeOrShareBtn != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                int i10 = ArrayUtils.getIndex(sampleConfig.tipType);
                String text;
                // Index 0 labels this button Share and index 1 labels it Like.
                if (i10 != 0) {
                    if (i10 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    text = getLabel(R.string.ML_LIKE);
                } else {
                    text = getLabel(R.string.ML_Share);
                }
                likeOrShareBtn.setText(text);
            }
            SCMTextView lblMaxSavingsOrLikesCount = (SCMTextView) findCachedView(R.id.lblMaxSavingsOrLikesCount);
            if (lblMaxSavingsOrLikesCount != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                int i11 = ArrayUtils.getIndex(sampleConfig.tipType);
                String text;
                if (i11 != 0) {
                    if (i11 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    text = getLabel(R.string.ML_LabelLikes);
                } else {
                    text = getString(R.string.max_savings);
                }
                lblMaxSavingsOrLikesCount.setText(text);
            }
            SCMTextView tvMaxSavingsOrLikesCount = (SCMTextView) findCachedView(R.id.tvMaxSavingsOrLikesCount);
            if (tvMaxSavingsOrLikesCount != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                int i12 = ArrayUtils.getIndex(sampleConfig.tipType);
                String string1;
                if (i12 != 0) {
                    if (i12 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Index 1 shows the like count with the default locale's grouping, so 12345
                    // becomes "12,345" in an English locale.
                    string1 = NumberFormat.getInstance().format(sampleConfig.likeCount);
                } else {
                    // Index 0 shows maxSaving as currency, which needs the CurrencyFormat setting
                    // to be loaded first.
                    double maxSaving = sampleConfig.maxSaving;
                    NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                    StringBuilder builder = new StringBuilder();
                    // Loads the configuration synchronously when it has not been loaded yet.
                    if (AppConfig.settings.isEmpty()) {
                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                        Object result = new ArrayList<>();
                        // The loader runs on a fresh single-thread executor, and future.get()
                        // blocks this thread until it finishes. shutdown only refuses new
                        // submissions, so the task already submitted still completes. Interruption
                        // and loader failure are logged, and the code goes on with whatever
                        // settings exist.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loader);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList list = (ArrayList) result;
                    }
                    // A missing CurrencyFormat falls back to "$".
                    String currencyFormat = AppConfig.settings.get("CurrencyFormat");
                    string1 = androidx.activity.result.OutlinedHelpers.formatCurrency(builder, currencyFormat == null ? "$" : currencyFormat, format, maxSaving);
                }
                tvMaxSavingsOrLikesCount.setText(string1);
            }
            SCMTextView lblUsersEnrolledOrViewsCount = (SCMTextView) findCachedView(R.id.lblUsersEnrolledOrViewsCount);
            if (lblUsersEnrolledOrViewsCount != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                int i13 = ArrayUtils.getIndex(sampleConfig.tipType);
                String text;
                if (i13 != 0) {
                    if (i13 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    text = getLabel(R.string.ML_LabelViews);
                } else {
                    text = getString(R.string.users_enrolled);
                }
                lblUsersEnrolledOrViewsCount.setText(text);
            }
            TextView tvUsersEnrolledOrViewsCount = (SCMTextView) findCachedView(R.id.tvUsersEnrolledOrViewsCount);
            if (tvUsersEnrolledOrViewsCount != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                int i14 = ArrayUtils.getIndex(sampleConfig.tipType);
                String text;
                if (i14 != 0) {
                    if (i14 != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Index 1 shows the view count and index 0 the enrolled users, both with
                    // locale grouping.
                    text = NumberFormat.getInstance().format(sampleConfig.viewCount);
                } else {
                    text = NumberFormat.getInstance().format(sampleConfig.usersEnrolled);
                }
                tvUsersEnrolledOrViewsCount.setText(text);
            }
            TextView tvTipTitle = (SCMTextView) findCachedView(R.id.tvTipTitle);
            if (tvTipTitle != null) {
                SampleConfig sampleConfig = this.efficiencyTip;
                tvTipTitle.setText(sampleConfig.title);
            }
            TextView tvTipDetail = (SCMTextView) findCachedView(R.id.tvTipDetail);
            if (tvTipDetail != null) {
                SampleConfig samplesConfig = this.efficiencyTip;
                tvTipDetail.setText(samplesConfig.description);
            }
            SampleConfig sampleConfig = this.efficiencyTip;

            // Unlike the blocks above, an index other than 0 or 1 falls through here without
            // throwing. It leaves both goal buttons as the layout set them.
            int level = ArrayUtils.getIndex(sampleConfig.tipType);
            if (level != 0) {
                // Index 1 reuses btnAddToGoalOrShare as a Share button and hides the remove
                // button.
                if (level == 1) {
                    SCMButton addToGoalOrShareBtn = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (addToGoalOrShareBtn != null) {
                        addToGoalOrShareBtn.setText(getLabel(R.string.ML_Share));
                    }
                    SCMButton removeFromGoalBtn = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeFromGoalBtn != null) {
                        UiUtilsKt.hide(removeFromGoalBtn);
                    }
                    SCMButton addToGoalOrShareBtn2 = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (addToGoalOrShareBtn2 != null) {
                        UiUtilsKt.show(addToGoalOrShareBtn2);
                    }
                }
            } else {
                SCMButton addToGoalOrShareBtn = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                if (addToGoalOrShareBtn != null) {
                    addToGoalOrShareBtn.setText(getLabel(R.string.ML_Add_To_Goal));
                }
                SCMButton removeFromGoalBtn = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                if (removeFromGoalBtn != null) {
                    removeFromGoalBtn.setText(getLabel(R.string.ML_Remove_From_Goal));
                }
                SCMButton removeFromGoalBtn2 = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                if (removeFromGoalBtn2 != null) {
                    removeFromGoalBtn2.setMLKey("");
                }
                // For index 0, when both buttons are found, exactly one of them is visible: remove
                // when the tip is already in the goal, add otherwise.
                SampleConfig currentTip = this.efficiencyTip;
                if (currentTip.addedToGoal) {
                    SCMButton removeFromGoalBtn3 = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeFromGoalBtn3 != null) {
                        UiUtilsKt.show(removeFromGoalBtn3);
                    }
                    SCMButton addToGoalOrShareBtn3 = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (addToGoalOrShareBtn3 != null) {
                        UiUtilsKt.hide(addToGoalOrShareBtn3);
                    }
                } else {
                    SCMButton removeFromGoalBtn3 = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeFromGoalBtn3 != null) {
                        UiUtilsKt.hide(removeFromGoalBtn3);
                    }
                    SCMButton addToGoalOrShareBtn3 = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (addToGoalOrShareBtn3 != null) {
                        UiUtilsKt.show(addToGoalOrShareBtn3);
                    }
                }
            }
            SCMImageView ivTipImage = (SCMImageView) findCachedView(R.id.ivTipImage);
            if (ivTipImage != null) {
                SampleConfig currentTip = this.efficiencyTip;
                // The image request carries the login token when signed in and the guest token
                // otherwise. The placeholder drawable is passed twice, and the progress bar is
                // handed over for the load.
                Uri uri = Uri.parse(currentTip.tipImageUrl);
                SCMImageView.showUri$default(ivTipImage, uri, SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken(), R.drawable.placeholder, R.drawable.placeholder, null, (SCMProgressBar) findCachedView(R.id.pbImageLoader), 16, null);
            }

            SCMButton btnLikeOrShare = (SCMButton) findCachedView(R.id.btnLikeOrShare);
            if (btnLikeOrShare != null) {
                // Handlers are attached after labels and visibility are set, and both buttons get
                // one whatever the tip type.
                btnLikeOrShare.setOnClickListener(new app.payment2.ViewClickHandler(this, 16));
            }

            SCMButton btnAddToGoalOrShare = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (btnAddToGoalOrShare != null) {
                btnAddToGoalOrShare.setOnClickListener(new mellavex.ClickHandler(this, 20));
            }

            // btnRemoveFromGoal had a click handler (events.ButtonClickListener kind 15)
            // that is not in the sources; the button is left without one. This screen holds no
            // view model to call EfficiencyViewModel.removeEfficiency with.
        } catch (Throwable thrown) {
            // Checked exceptions, such as a JSONException from new JSONObject on malformed text,
            // leave unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Inside a parent fragment no toolbar is built. Otherwise the title follows the tip type,
        // and an index other than 0 or 1 throws.
        if (getParentFragment() != null) {
            return null;
        }
        // This dereferences efficiencyTip, so it must run only after onViewCreated has set it.
        SampleConfig sampleConfig = this.efficiencyTip;
        int index = ArrayUtils.getIndex(sampleConfig.tipType);
        String title;
        if (index != 0) {
            if (index != 1) {
                throw new NoWhenBranchMatchedException();
            }
            title = getLabel(R.string.ML_Programs_Navigation_Educational_Tips);
        } else {
            title = getLabel(R.string.ML_Programs_Navigation_Savings_Tips);
        }
        return BaseFragment.buildToolbar$default(this, title, null, null, false, 14, null);
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it. It returns null
     * before the view exists or when the id is absent. Nulls are not stored, so a later call tries
     * the lookup again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(id, view);
                return view;
            }
        }
        return view;
    }

    /**
     * No view model or observers are set up; the screen is built entirely from its arguments.
     */
    @Override
    public void initViewModel() {}

    public void setupObservers() {}

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable propagates
        // unchanged. The RuntimeException return type is never produced; it only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
