/*
 * Shows the legal screen as a vertical list of two or three tappable rows: terms and privacy
 * policy always, and a FAQ row unless the fragment's arguments set "showFaq" to false.
 * onViewCreated sets up the list, builds the rows with ids from Constants, and attaches an adapter
 * whose single delegate sends clicks to LegalItemClickListener. Each view lookup goes through
 * findCachedView, which fills viewCache. onDestroyView empties that cache so the next layout is
 * searched afresh.
 */
package app.legal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.DividerDecoration;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.profile.SimpleListItem;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.NavigationMenuHelper;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.items.SimpleListDelegate;

public final class LegalFragment extends BaseFragment {

    /**
     * Overwritten from the arguments in onViewCreated, so any value set before then is replaced.
     */
    public boolean showFaq = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legal, container, false);
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout; dropping them makes the next findCachedView
        // search the new layout instead of returning the old views.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // With no arguments, or with arguments but no "showFaq" key, the FAQ row shows.
        showFaq = arguments != null ? arguments.getBoolean("showFaq", true) : true;

        // Each step below looks the list up again. After the first hit, findCachedView answers
        // from viewCache, and a null result skips that step.
        RecyclerView rcvLegalItemList = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
        if (rcvLegalItemList != null) {
            rcvLegalItemList.setHasFixedSize(true);
        }
        rcvLegalItemList = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
        if (rcvLegalItemList != null) {
            Context mContext = getContext();
            rcvLegalItemList.setLayoutManager(new LinearLayoutManager(mContext));
        }
        rcvLegalItemList = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
        if (rcvLegalItemList != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(rcvLegalItemList);
        }
        rcvLegalItemList = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
        if (rcvLegalItemList != null) {
            RecyclerView rcvLegalItemList2 = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
            Context mContext = rcvLegalItemList2.getContext();
            rcvLegalItemList.addItemDecoration(new DividerDecoration(mContext, 0, 0, true, false, 0f, 0f, 118));
        }

        // Row order is fixed: terms (id 1), then privacy policy (id 3), then FAQ (id 5) only when
        // showFaq is true. The labels come from getMlString.
        ArrayList<SimpleListDelegate.SimpleListModule.SimpleListData> listData = new ArrayList<>();
        listData.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(Constants.TERMS_CONDITION, getMlString(R.string.ML_CONNECTME_Lbl_Terms))));
        listData.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(Constants.PRIVACY_POLICY, getMlString(R.string.ML_Msg_PrivacyPolicy))));
        if (showFaq) {
            listData.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(Constants.ITEM_FAQ, getMlString(R.string.ML_SideMenu_FAQ))));
        }

        rcvLegalItemList = (RecyclerView) findCachedView(R.id.rcvLegalItemList);
        ItemTypeRegistry<SimpleListDelegate.SimpleListModule.SimpleListData> messageTypeRegistry = new ItemTypeRegistry<>();
        // One delegate, registered under type 1, serves every row. Its clicks reach
        // LegalItemClickListener, which switches on these same row ids.
        messageTypeRegistry.register(1, new SimpleListDelegate(new LegalItemClickListener(this)));
        MessageThreadAdapter adapter = new MessageThreadAdapter(listData, messageTypeRegistry);
        rcvLegalItemList.setAdapter(adapter);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is looked up under the key "LEGAL".
        String mTitle = NavigationMenuHelper.instance.getTitle("LEGAL");
        return BaseFragment.buildToolbar(this, mTitle, null, null, false, 14, null);
    }

    /**
     * Row ids. LegalItemClickListener matches them as the literals 1, 3 and 5, so a change here
     * must also be made there.
     */
    public static final class Constants
    {
        public static final int TERMS_CONDITION = 1;
        public static final int PRIVACY_POLICY = 3;
        public static final int ITEM_FAQ = 5;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // Finds a view in the fragment's layout, remembering every hit by id
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        // A miss is not cached: if getView() is null or the id is absent, null is returned and the
        // next call searches again. Example: called before the view exists, it returns null and
        // stores nothing.
        if (view == null) {
            View mView = getView();
            if (mView != null) {
                view = mView.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
