/*
 * Drives the smart home thermostat screen. onViewCreated sets the title texts, shows or hides both
 * add buttons by a feature flag, wires their clicks and asks the view model for devices.
 * observeViewModel subscribes to the devices, thermostat and messages streams, each through a
 * dispatcher object built with this fragment and a code. handleCommand lets a confirmation
 * re-issue a request, showDeviceSelectionDialog turns deviceList into a pick dialog that opens
 * SELECT_THERMOSTAT, and a row click opens ADD_THERMOSTAT_DEVICE with JSON payloads. Every view
 * lookup goes through findViewCached, whose cache is emptied in onDestroyView.
 */
package app.thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.login.ClickDispatcher2;
import app.messages.ClickDispatcher;
import navigation.ModuleNavigator;
import app.ui.options.SimpleOption;
import app.outage3.ChangeDispatcher;
import app.savings.ObserverDispatcher;
import devices.DeviceItem;
import devices.DeviceListResult;
import thermostat.state.ThermostatDeviceDetail;
import app.smarthome2.SmartHomeViewModel;
import app.util.CommonUtils;
import app.util.NavigationMenuHelper;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// Smart home thermostat screen: loads the device list, opens the device selection dialog
// and forwards to the add-thermostat flow.
public final class SmartHomeFragment extends BaseFragment {

    public DeviceListResult deviceStatus;
    public SmartHomeViewModel viewModel;
    // Views already looked up by id.
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Source for showDeviceSelectionDialog; the selected flags of its items are reset each time
     * the dialog opens.
     */
    public ArrayList<DeviceItem> deviceList = new ArrayList<>();
    /**
     * Starts as an empty detail, so a row click can serialise it even before anything else assigns
     * it; its selectedOption goes into the add-thermostat bundle.
     */
    public ThermostatDeviceDetail deviceInfo = new ThermostatDeviceDetail();
    public ArrayList<DeviceItem> deviceItems = new ArrayList<>();

    // Opens the add-thermostat screen with the selected option and the device details as JSON.
    /** A device row's click: the saved-thermostat list (app.item.ItemActionHandler) hands it on. */
    public interface OnItemClickListener extends app.item.ItemActionHandler.ItemActionListener {
        void onItemClick(DeviceItem item, int position);

        /**
         * Bridges the generic item action to onItemClick, so an implementation only needs to
         * supply onItemClick.
         */
        @Override
        default void onItemAction(DeviceItem item, int position) {
            onItemClick(item, position);
        }
    }

    /**
     * Opens ADD_THERMOSTAT_DEVICE only when a navigator is available; with none, the click does
     * nothing.
     */
    public final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DeviceItem item, int position) {
            ModuleNavigator navigator = getFragmentCommListener();
            if (navigator != null) {
                SimpleOption selectedOption = deviceInfo.selectedOption;
                ThermostatDeviceDetail detail = deviceInfo;
                Bundle args = new Bundle();
                // The selected option is stored here as a Parcelable, while
                // showDeviceSelectionDialog puts a String under the same key in its own bundle.
                args.putParcelable("SELECTED_THERMOSTATE_KEY", selectedOption);
                String itemJson = "";
                String detailJson;
                // A null detail and a Gson failure both yield an empty string, so
                // DEVICE_DETAIL_KEY is always present in the bundle.
                if (detail != null) {
                    try {
                        detailJson = new Gson().toJson(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailJson = "";
                    }
                } else {
                    detailJson = "";
                }
                args.putString("DEVICE_DETAIL_KEY", detailJson);
                // itemJson keeps its empty-string start value if serialising the clicked item
                // throws, the same fallback as the detail JSON.
                try {
                    itemJson = new Gson().toJson(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                args.putString("DEVICE_DETAIL_HONEYWELL", itemJson);
                navigator.openModule("ADD_THERMOSTAT_DEVICE", args);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag shows both add buttons when on and hides both when off, so the two buttons
        // always share one visibility.
        if (!CommonUtils.HELPER.isFeatureEnabled("Smarthome.AddDeviceButton.EditOnly")) {
            UiUtilsKt.hide((SCMButton) findViewCached(R.id.btnEnroll));
            UiUtilsKt.hide((SCMButton) findViewCached(R.id.btnAddSmart));
        } else {
            UiUtilsKt.show((SCMButton) findViewCached(R.id.btnEnroll));
            UiUtilsKt.show((SCMButton) findViewCached(R.id.btnAddSmart));
        }

        TextView icon = (IconTextView) findViewCached(R.id.icIcon);
        if (icon != null) {
            icon.setText(getString(R.string.scm_thermostat));
        }

        TextView tvTitle = (SCMTextView) findViewCached(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(getMlString(R.string.ML_Add_Thermostat));
        }

        TextView tvTitleDesc = (SCMTextView) findViewCached(R.id.tvTitleDesc);
        if (tvTitleDesc != null) {
            tvTitleDesc.setText(getMlString(R.string.ML_No_Device_Add));
        }

        Button btnEnroll = (SCMButton) findViewCached(R.id.btnEnroll);
        if (btnEnroll != null) {
            btnEnroll.setText(getMlString(R.string.ML_AddDevice));
        }

        Button btnAddSmart = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (btnAddSmart != null) {
            btnAddSmart.setText(getMlString(R.string.ml_add_new_device));
        }

        View clNoThermostatItem = findViewCached(R.id.clNoThermostatItem);
        if (clNoThermostatItem != null) {
            UiUtilsKt.show(clNoThermostatItem);
        }

        // These ids were looked up above, so these lookups are served from the cache rather than
        // the view tree.
        SCMButton btnEnrollNew = (SCMButton) findViewCached(R.id.btnEnroll);
        if (btnEnrollNew != null) {
            // Both buttons get a dispatcher built with this fragment and the same code 21.
            btnEnrollNew.setOnClickListener(new ClickDispatcher2(this, 21));
        }

        SCMButton btnAddSmartNew = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (btnAddSmartNew != null) {
            btnAddSmartNew.setOnClickListener(new ClickDispatcher(this, 21));
        }

        ((FrameLayout) findViewCached(R.id.addNew)).setVisibility(View.VISIBLE);
        // Clears any progress indicator before starting the device fetch; the null check covers a
        // view model that initViewModel has not yet set.
        dismissProgress();
        if (viewModel != null) {
            viewModel.fetchDevices();
        }
    }

    @Override
    public void observeViewModel() {
        // Each stream is observed with the fragment as lifecycle owner, so updates arrive only
        // while it is at least started and the observer is removed when it is destroyed; a null
        // view model or stream is skipped.
        if (viewModel != null) {
            LiveData devicesLiveData = viewModel.devicesLiveData;
            if (devicesLiveData != null) {
                devicesLiveData.observe(this, new SwitchingObserver(this, 19));
            }
        }
        if (viewModel != null) {
            LiveData thermostatLiveData = viewModel.thermostatLiveData;
            if (thermostatLiveData != null) {
                thermostatLiveData.observe(this, new ObserverDispatcher(this, 20));
            }
        }
        // messagesLiveData is declared on BaseViewModel, so it is read through that type.
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel != null) {
            LiveData messagesLiveData = baseViewModel.messagesLiveData;
            if (messagesLiveData != null) {
                messagesLiveData.observe(this, new ChangeDispatcher(this, 10));
            }
        }
    }

    /**
     * Only GET_DEVICES and GET_THERMOSTATE_IN_DB act; any other tag, including null, is ignored.
     * Each branch hides progress and repeats its view model request, e.g. DeviceActionCallback
     * with requestTag GET_DEVICES calls fetchDevices again.
     */
    public final void handleCommand(String command) {
        if ("GET_DEVICES".equals(command)) {
            dismissProgress();
            if (viewModel != null) {
                viewModel.fetchDevices();
            }
        } else if ("GET_THERMOSTATE_IN_DB".equals(command)) {
            dismissProgress();
            if (viewModel != null) {
                viewModel.checkThermostatInDb("1");
            }
        }
    }

    public final void showDeviceSelectionDialog() {
        // Nothing happens when deviceList is null, while an empty list still opens the dialog.
        if (deviceList != null) {
            // Clears earlier selection flags so the dialog starts with no item marked.
            for (DeviceItem item : deviceList) {
                item.selected = false;
            }

            DeviceCallback callback = item -> {
                // The chosen item is passed as its toString text (DeviceItem's JSON, which
                // SelectThermostatFragment reads for its deviceName).
                String selected = item.toString();
                ModuleNavigator navigator = getFragmentCommListener();
                if (navigator != null) {
                    Bundle args = new Bundle();
                    args.putString("SELECTED_THERMOSTATE_KEY", selected);
                    navigator.openModule("SELECT_THERMOSTAT", args);
                }
            };

            DeviceTypeDialog dialog = new DeviceTypeDialog(deviceList, callback);
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            dialog.show(requireActivity().getSupportFragmentManager(), "ItemSelectionDialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the view hierarchy is destroyed, so a recreated view never
        // receives stale references.
        clearViews();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar(
                this,
                NavigationMenuHelper.instance.getTitle("SMART_HOME"),
                null,
                null,
                false,
                14,
                null
        );
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        viewModel = new ViewModelProvider(this).get(SmartHomeViewModel.class);
    }

    // Finds a view in the fragment's root view and caches it by id.
    public View findViewCached(int viewId) {
        Map<Integer, View> map = viewCache;
        View view = map.get(viewId);
        // On a miss the root view is searched and only a found view is stored, so a missing id or
        // absent root returns null and is retried next call. Example: the first
        // findViewCached(R.id.tvTitle) searches and stores the view, the second returns the stored
        // one.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    map.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}
