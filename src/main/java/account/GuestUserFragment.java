/*
 * This screen lists the guests invited to the current user's account. loadGuestUsers hides both
 * the list panel and the empty-state panel, then posts the user id and language code under the tag
 * GET_GUEST_USERS_TAG. Results reach the observers registered in observeViewModel, and
 * showGuestUsers reveals either the list or the empty panel. Tapping a row copies that guest into
 * JSON and opens the invite module with it. Views are found once and kept in _$_findViewCache
 * until the view is destroyed.
 */
package account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ApiRequest;
import app.clicks.ClickHandler;
import app.clicks.ClickDispatcher;
import app.config.PreferenceHelper;
import app.decor.SpacingDecoration;
import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.guest.GuestUserAdapter;
import app.guestuser.GuestApiClient;
import app.model3.AccountInfo;
import app.savings.ResultObserver;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import guestaccess.GuestUser;
import guestuser.GuestUserViewModel;
import navigation.ModuleNavigator;
import org.json.JSONException;
import org.json.JSONObject;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GuestUserFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views already found so repeated lookups skip findViewById. It must be
     * cleared when the view hierarchy goes away, or it would return views from a destroyed layout.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    public GuestUserViewModel viewModel;

    /**
     * Every adapter built in showGuestUsers reuses this one listener instance.
     */
    public final GuestClickListener guestUserListener = new GuestClickListener();

    /**
     * Both panels are hidden first, so neither the list nor the empty message shows until a result
     * arrives. No request is sent when the session holds no user profile.
     */
    public final void loadGuestUsers() {
        ConstraintLayout guestUsersLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clGuestUsers);
        if (guestUsersLayout != null) {
            UiUtilsKt.hide(guestUsersLayout);
        }
        View noGuestUsersView = _$_findCachedViewById(R.id.clNoGuestUsers);
        if (noGuestUsersView != null) {
            UiUtilsKt.hide(noGuestUsersView);
        }
        if (SessionManager.getUserProfile() != null) {
            dismissProgress();
            GuestUserViewModel guestUserViewModel = this.viewModel;
            UserProfile userProfile = SessionManager.getUserProfile();

            // A user id that does not parse as a long is sent as 0.
            long userId = UiUtilsKt.parseLongOr(userProfile.userId, 0L);
            GuestApiClient repository = guestUserViewModel.getRepository();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("userId", userId);
            // The stored language code falls back to EN when none is saved.
            hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            String url = "https://api.service.example/API/Account/GetInviteUserData";

            // GuestUsersRetryListener checks this tag on a failed response before it reloads.
            ApiRequest.post(repository, url, "GET_GUEST_USERS_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    /**
     * Opens the invite module through the navigator, if one is attached. With a null guest the
     * bundle goes without KEY_USER. Otherwise each field of the guest is copied into a JSON object
     * stored under that key as a string.
     */
    public final void sendGuestUserInvite(GuestUser guestUser) {
        try {
            ModuleNavigator moduleNavigator = getFragmentCommListener();
            if (moduleNavigator != null) {
                Bundle b = new Bundle();
                String key = "KEY_USER";

                if (guestUser != null) {
                    JSONObject guest = new JSONObject();
                    guest.put("RoleId", guestUser.userRole);
                    guest.put("RoleName", guestUser.roleName);
                    guest.put("GuestName", guestUser.name);
                    guest.put("Status", guestUser.status);
                    guest.put("RequestID", guestUser.guestUserId);
                    guest.put("GuestEmailAddress", guestUser.email);
                    guest.put("AccessExpiryDate", guestUser.accessPeriod);
                    guest.put("RequestDate", guestUser.requestDate);
                    guest.put("ExpirationDate", guestUser.expirationDate);
                    guest.put("RequestStatus", guestUser.requestStatus);
                    AccountInfo acctInfo = guestUser.serviceAccount;
                    String utility_account_number_value = null;
                    if (acctInfo != null) {
                        utility_account_number_value = acctInfo.getUtilityAccountNumberValue();
                    }
                    // A missing account or account number becomes an empty string, so the
                    // UtilityAccountNumber key is always present in the JSON.
                    if (utility_account_number_value == null) {
                        utility_account_number_value = "";
                    }
                    guest.put("UtilityAccountNumber", utility_account_number_value);

                    b.putString(key, guest.toString());
                }

                String action = "GUEST_USER_INVITE";

                moduleNavigator.openModule(action, b);
            }
        } catch (JSONException exception) {
            // sneakyThrow rethrows the JSONException unwrapped; the outer throw is never reached
            // because sneakyThrow itself throws.
            throw sneakyThrow(exception);
        }
    }

    /**
     * A null or empty list shows the empty-state panel and returns early. Otherwise the list panel
     * is shown, each guest is wrapped as module data, and a new adapter replaces the old one on
     * every call.
     */
    public final void showGuestUsers(List<GuestUser> list) {
        if (list == null || list.isEmpty()) {
            ConstraintLayout guestUsersLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clGuestUsers);
            if (guestUsersLayout != null) {
                UiUtilsKt.hide(guestUsersLayout);
            }
            View noGuestUsersView = _$_findCachedViewById(R.id.clNoGuestUsers);
            if (noGuestUsersView != null) {
                UiUtilsKt.show(noGuestUsersView);
            }
            return;
        }
        ConstraintLayout guestUsersLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clGuestUsers);
        if (guestUsersLayout != null) {
            UiUtilsKt.show(guestUsersLayout);
        }
        View noGuestUsersView = _$_findCachedViewById(R.id.clNoGuestUsers);
        if (noGuestUsersView != null) {
            UiUtilsKt.hide(noGuestUsersView);
        }
        ArrayList arrayList = new ArrayList();
        for (GuestUser guestUser : list) {
            arrayList.add(new GuestUserAdapter.GuestUserViewState.GuestUserModuleData(guestUser));
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvGuestUser);
        if (recyclerView != null) {
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
            FragmentActivity activity = requireActivity();
            GuestUserAdapter.GuestUserClickListener listener = guestUserListener;
            // The guest delegate is registered under view type 1 before the adapter is built
            // around the wrapped items.
            itemTypeRegistry.addDelegate(1, new GuestUserAdapter(activity, listener));
            recyclerView.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
        }
    }

    @Override
    public void clearViews() {
        _$_findViewCache.clear();
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model lives as long as the
        // fragment, not as long as its view.
        this.viewModel = new ViewModelProvider(this).get(GuestUserViewModel.class);
    }

    @Override
    public void observeViewModel() {
        GuestUserViewModel guestUserViewModel = this.viewModel;
        // Both observers use the fragment, not its view, as lifecycle owner.
        guestUserViewModel.guestUserTags.observe(this, new ResultObserver(this, 7));
        GuestUserViewModel guestUserViewModel2 = this.viewModel;
        guestUserViewModel2.messages.observe(this, new SwitchingObserver(this, 1));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // -1 is Activity.RESULT_OK, so only a successful return from request 1003 reloads the
        // list.
        if (i2 == -1 && i == 1003) {
            loadGuestUsers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_guest_user, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_findViewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground.
        loadGuestUsers();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        IconTextView t = (IconTextView) _$_findCachedViewById(R.id.icIcon);
        if(t != null) {
            t.setText(getString(R.string.scm_guest_users));
        }
        SCMTextView t2 = (SCMTextView) _$_findCachedViewById(R.id.tvTitle);
        if(t2 != null){
            t2.setText(getMlString(R.string.ML_MYACCOUNT_InviteGuestUser));
        }
        SCMTextView t3 = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
        if(t3 != null){
            t3.setText(getMlString(R.string.ML_InviteGuestUser_Info));
        }
        SCMButton btn = (SCMButton) _$_findCachedViewById(R.id.btnEnroll);
        if(btn != null){
            btn.setText(getMlString(R.string.ML_INVITE));
        }
        // The feature flag shows or hides both invite buttons together. These casts are not
        // null-checked, so both buttons must exist in the layout.
        if(CommonUtils.HELPER.isFeatureEnabled("MyAccount.GuestUser.InviteUserButton.EditOnly")){
            ((SCMButton) _$_findCachedViewById(R.id.btnEnroll)).setVisibility(View.VISIBLE);
            ((SCMButton) _$_findCachedViewById(R.id.btnInviteUser)).setVisibility(View.VISIBLE);
        }
        else{
            ((SCMButton) _$_findCachedViewById(R.id.btnEnroll)).setVisibility(View.GONE);
            ((SCMButton) _$_findCachedViewById(R.id.btnInviteUser)).setVisibility(View.GONE);
        }

        SCMButton b = (SCMButton) _$_findCachedViewById(R.id.btnEnroll);
        if(b != null){
            // Handlers are attached even when the buttons are hidden; the integer selects the
            // handler's action.
            b.setOnClickListener(new ClickHandler(this, 22));
        }
        SCMButton b2 = (SCMButton) _$_findCachedViewById(R.id.btnInviteUser);
        if(b2 != null) {
            b2.setOnClickListener(new ClickDispatcher(this, 25));
        }
        RecyclerView rcv = (RecyclerView) _$_findCachedViewById(R.id.rcvGuestUser);
        if(rcv != null){
            rcv.setHasFixedSize(true);
        }
        RecyclerView rcv2 = (RecyclerView) _$_findCachedViewById(R.id.rcvGuestUser);
        if(rcv2 != null){
            rcv2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcv3 = (RecyclerView) _$_findCachedViewById(R.id.rcvGuestUser);
        if(rcv3 != null){
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(rcv3);
        }
        RecyclerView rcv4 = (RecyclerView) _$_findCachedViewById(R.id.rcvGuestUser);
        if(rcv4 != null){
            // Item spacing comes from the cell-spacing dimension, truncated to int pixels.
            rcv4.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        loadGuestUsers();
    }

    /**
     * Looks in the cache first, then in the current root view. It returns null when there is no
     * view or the id is absent. Misses are not cached, so a later lookup tries again.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            if (view != null) {

                map.put(Integer.valueOf(i), view);
            } else {
                return null;
            }
        }
        return view;
    }


    /**
     * Taps are ignored once the fragment is no longer attached to an activity.
     */
    public final class GuestClickListener implements GuestUserAdapter.GuestUserClickListener {
        @Override
        public void onGuestUserClick(GuestUser guestUser) {
            if (getActivity() != null) {
                GuestUserFragment guestUserFragment = GuestUserFragment.this;

                guestUserFragment.sendGuestUserInvite(guestUser);
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig(){
        // A toolbar is built only when this fragment has no parent fragment; when nested, it
        // returns null.
        return getParentFragment() == null ? buildToolbar(this, ResourceStrings.getString(R.string.ML_MYACCOUNT_InviteGuestUser), null, null, false, 14, null) : null;
    }

    // JSONObject.put declares a checked exception; it is rethrown unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
