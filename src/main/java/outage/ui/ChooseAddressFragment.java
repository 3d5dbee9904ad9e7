/*
 * Screen that lists the service addresses passed in its arguments so the user can pick one, ending
 * with a Done button. newInstance attaches the bundle, and onViewCreated reads the address list
 * from it, sets up the RecyclerView with a ServiceAddressAdapter and wires the button. Views are
 * reached through findCachedView, whose cache is emptied when the view is destroyed or clearViews
 * runs.
 */
package outage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import address.ReportOutageAddress;
import app.login.ClickDispatcher;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import app.decor.SpacingDecoration;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChooseAddressFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public ArrayList<ReportOutageAddress> addressList;
    /**
     * Maps view ids to views already found; it must be emptied with the layout, or lookups would
     * return views from a destroyed layout.
     */
    public Map<Integer, View> viewCache18 = new LinkedHashMap<>();

    /**
     * The bundle should hold an ArrayList under ADDRESS_LIST_KEY; without it the screen shows no
     * addresses.
     */
    public static final ChooseAddressFragment newInstance(Bundle bundle) {
        ChooseAddressFragment fragment = new ChooseAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_outage_choose_address, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here means findCachedView refills the cache from the next view instead of
        // handing back views of the old one.
        this.viewCache18.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // The list is taken only when the value under ADDRESS_LIST_KEY is an ArrayList;
            // anything else sets addressList to null, and with no arguments the field keeps its
            // initial value, also null.
            this.addressList = (ArrayList) ((arguments != null ? arguments.getSerializable("ADDRESS_LIST_KEY") : null) instanceof ArrayList ? getArguments() != null ? getArguments().getSerializable("ADDRESS_LIST_KEY") : null : null);
        }
        ((SCMButton) findCachedView(R.id.btnCancel)).setVisibility(View.GONE);
        ((SCMButton) findCachedView(R.id.btnNext)).setText(ResourceStrings.getLabel(R.string.ML_Common_Done));
        ((RecyclerView) findCachedView(R.id.rcvAddressList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvAddressList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvAddressList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvAddressList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // With no list, no adapter is attached and the RecyclerView stays empty.
        ArrayList<ReportOutageAddress> list = this.addressList;
        if (list != null) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvAddressList);
            FragmentActivity activity = requireActivity();
            // The adapter gets the list and a ScrollPostingCallback, so a selection later scrolls
            // this RecyclerView to the chosen position through a posted task.
            recyclerView.setAdapter(new ServiceAddressAdapter(activity, list, new ScrollPostingCallback(this)));
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new ClickDispatcher(this, 12));
        ((RecyclerView) findCachedView(R.id.rcvAddressList)).requestFocus();
        // Event type 8 is TYPE_VIEW_FOCUSED, sent after requestFocus so accessibility services
        // report the list as focused; the null check skips it when the view is missing.
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvAddressList);
        if (recyclerView2 != null) {
            recyclerView2.sendAccessibilityEvent(8);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title comes from the choose_address string resource.
        return BaseFragment.buildToolbar$default(this, android.support.v4.media.DataHelpers.getString(R.string.choose_address, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), null, null, false, 14, null);
    }

    // Looks a view up by id once and keeps it in the cache.
    public View findCachedView(int rootResId) {
        View viewFindViewById;
        View root;
        Map<Integer, View> map = this.viewCache18;
        View view = map.get(Integer.valueOf(rootResId));
        // A cached view returns at once; otherwise a missing root view or a failed lookup returns
        // null and caches nothing, so a later call tries again.
        if (view != null || (root = getView()) == null || (viewFindViewById = root.findViewById(rootResId)) == null) {
            return view;
        }
        map.put(Integer.valueOf(rootResId), viewFindViewById);
        return viewFindViewById;
    }

    @Override
    public void clearViews() {
        this.viewCache18.clear();
    }

    public void onHandleError() {
    }

    public void onDataCleared() {
    }
}
