/*
 * Builds the demand-response screen from static resources. On each onViewCreated it refills three
 * lists: three login steps, three contribution rows and one supported-product row. It then wires
 * each list to its own RecyclerView with a vertical LinearLayoutManager, a DefaultItemAnimator and
 * a DemandResponseAdapter. Views are found through findCachedView, which fills viewCache lazily
 * from the current view, and onDestroyView empties that cache through clearViews. The login and
 * contribution adapters each get a DemandResponseClickHandler bound to this fragment, while the
 * product adapter gets a null listener.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountData;
import app.data.SupportedProduct;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static demand-response screen. It builds three lists from localized strings and drawables and
 * shows each in its own RecyclerView. No view model or observers are used.
 */
public final class DemandResponseFragment extends BaseFragment {

    /**
     * The adapters receive these same list instances, so the lists are refilled in place and never
     * replaced.
     */
    public ArrayList<AccountData> loginItems = new ArrayList<>();
    public ArrayList<AccountData> recordingItems = new ArrayList<>();
    public ArrayList<AccountData> productItems = new ArrayList<>();
    /**
     * Cache from view id to the found view. It is valid only for the current view hierarchy and is
     * emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails here at once, naming the parameter, instead of failing later
        // inside inflate.
        Intrinsics.checkNotNullParameter((Object) inflater, (String) "inflater");
        // attachToRoot is false, because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_demandresponse, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a later view hierarchy from being handed views of the destroyed one.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, (String) "view");
        super.onViewCreated(view, savedInstanceState);
        // The fragment and its lists outlive the view, so the lists are cleared first. Without
        // this, recreating the view would append a second copy of every row.
        this.loginItems.clear();
        this.recordingItems.clear();
        this.productItems.clear();
        // The first product name is fetched here for the product set, and fetched again below as
        // the heading of the single product row.
        String string = getMlString(R.string.ML_DR_Ecobee);
        String string2 = getMlString(R.string.ML_DR_Google_Nest);
        String string3 = getMlString(R.string.ML_DR_Honeywell_Lyric);
        // Product names and icons are paired by position: first name with first drawable, and so
        // on.
        SupportedProduct supportedProducts = new SupportedProduct(string, string2, string3, R.drawable.ecobee, R.drawable.google_nest, R.drawable.honeywell);
        // Each of these rows takes 1 as its first argument, then a heading label, a detail label
        // and an illustration drawable.
        AccountData accountData2 = new AccountData(1, getMlString(R.string.ML_Default_Btn_Login), getMlString(R.string.ML_DR_LOGIN_SCM_DETAILS), R.drawable.image_login);
        AccountData accountData3 = new AccountData(1, getMlString(R.string.ML_DR_CONF_SMRT_THERMO), getMlString(R.string.ML_DR_CONF_SMRT_THERMO_DETAILS), R.drawable.image_configure);
        AccountData accountData4 = new AccountData(1, getMlString(R.string.ML_DR_ENJY_SAVING), getMlString(R.string.ML_DR_ENJY_SAVING_DETAILS), R.drawable.image_saving);
        // These three rows go to recordingItems, not to the login list, although they are built in
        // the same run.
        AccountData accountData5 = new AccountData(1, getMlString(R.string.ML_DR_CONTRIBUTION_SAV_MONY), getMlString(R.string.ML_DR_CONTRIBUTION_SAV_MONY_DETAILS), R.drawable.saving_money);
        AccountData accountData6 = new AccountData(1, getMlString(R.string.ML_DR_CONTRIBUTION_SAV_PWR), getMlString(R.string.ML_DR_CONTRIBUTION_SAV_PWR_DETAILS), R.drawable.saving_power);
        AccountData accountData7 = new AccountData(1, getMlString(R.string.ML_DR_CONTRIBUTION_HLP_ENV), getMlString(R.string.ML_DR_CONTRIBUTION_HLP_ENV_DETAILS), R.drawable.helping_the_enviornment);
        // Unlike the rows above, this one is built with 2 and an empty detail text. It is the only
        // row that carries the supported-product set.
        AccountData accountData8 = new AccountData(2, getMlString(R.string.ML_DR_Ecobee), "", R.drawable.ecobee);
        // Assigned after construction, on the same instance that goes into productItems.
        accountData8.supportedProduct = supportedProducts;
        // Rows are added in the order they appear on screen.
        this.loginItems.add(accountData2);
        this.loginItems.add(accountData3);
        this.loginItems.add(accountData4);
        this.recordingItems.add(accountData5);
        this.recordingItems.add(accountData6);
        this.recordingItems.add(accountData7);
        // The product list holds only that single row.
        this.productItems.add(accountData8);
        // Each list gets its own LinearLayoutManager, because RecyclerView does not accept a
        // layout manager that is already attached to another RecyclerView.
        FragmentActivity activity = getActivity();
        // rcvLogin must exist in the inflated layout. findCachedView returns null for a missing
        // id, and the chained calls would then throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        ((RecyclerView) findCachedView(R.id.rcvLogin)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(R.id.rcvLogin)).setItemAnimator(new DefaultItemAnimator());
        // requireActivity throws when the fragment is detached instead of returning null. The
        // intrinsic after it is a second guard.
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue((Object) requireActivity, (String) "requireActivity()");
        ArrayList<AccountData> arrayList = this.loginItems;
        // Each list gets its own handler instance, though both are bound to this same fragment.
        DemandResponseClickHandler demandResponseClickHandler = new DemandResponseClickHandler(this);
        DemandResponseAdapter demandResponseAdapter = new DemandResponseAdapter(requireActivity, arrayList, demandResponseClickHandler);
        ((RecyclerView) findCachedView(R.id.rcvLogin)).setAdapter(demandResponseAdapter);
        // The contribution list is wired the same way and in the same order: manager, animator,
        // adapter.
        FragmentActivity activity2 = getActivity();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity2);
        ((RecyclerView) findCachedView(R.id.rcvrecording)).setLayoutManager(linearLayoutManager2);
        ((RecyclerView) findCachedView(R.id.rcvrecording)).setItemAnimator(new DefaultItemAnimator());
        FragmentActivity requireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue((Object) requireActivity2, (String) "requireActivity()");
        ArrayList<AccountData> arrayList2 = this.recordingItems;
        DemandResponseClickHandler demandResponseClickHandler2 = new DemandResponseClickHandler(this);
        DemandResponseAdapter demandResponseAdapter2 = new DemandResponseAdapter(requireActivity2, arrayList2, demandResponseClickHandler2);
        ((RecyclerView) findCachedView(R.id.rcvrecording)).setAdapter(demandResponseAdapter2);
        // The product list is wired the same way too, except for the click listener below.
        FragmentActivity activity3 = getActivity();
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity3);
        ((RecyclerView) findCachedView(R.id.rcvsupportedproduct)).setLayoutManager(linearLayoutManager3);
        ((RecyclerView) findCachedView(R.id.rcvsupportedproduct)).setItemAnimator(new DefaultItemAnimator());
        FragmentActivity requireActivity3 = requireActivity();
        Intrinsics.checkNotNullExpressionValue((Object) requireActivity3, (String) "requireActivity()");
        ArrayList<AccountData> arrayList3 = this.productItems;
        // Declared with the adapter's listener type and left null, so the product adapter receives
        // no click listener.
        DemandResponseAdapter.DemandResponseClickListener sharedHelpers = null;
        // The product list gets a SharedHelpers instance in the handler position, not a
        // fragment-bound click handler like the other two lists.
        DemandResponseAdapter demandResponseAdapter3 = new DemandResponseAdapter(requireActivity3, arrayList3, sharedHelpers);
        ((RecyclerView) findCachedView(R.id.rcvsupportedproduct)).setAdapter(demandResponseAdapter3);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // By the Kotlin default-argument convention, mask 14 marks the three arguments after the
        // title as defaulted. The null, null and false passed here are placeholders.
        return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_DemandResponse), null, null, false, 14, null);
    }

    /**
     * Finds the view once and caches it. Returns null when there is no view hierarchy or the id is
     * not in it. Misses are not cached, so those lookups repeat on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        // A cached view is returned without checking that it still belongs to the current
        // hierarchy. Clearing on destroy keeps that assumption true.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            if (view == null) {
                return null;
            }
            // Stored only after a successful find, so later calls with this id skip findViewById
            // until the cache is cleared.
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Called from onDestroyView. After it runs, the next findCachedView searches the new view
        // from scratch.
        this.viewCache.clear();
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Not an override here. It is empty because this screen observes nothing.
     */
    public void setObservers() {
    }

}
