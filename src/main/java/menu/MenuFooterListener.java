package menu;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import app.login.ClickDispatcher2;
import app.util.ScmAlertDialog;
import app.settings.cells.LegalListAdapter;
import navigation.ModuleNavigator;
import resources.ResourceStrings;

public final class MenuFooterListener implements LegalListAdapter.OnLegalListener {
    
    public final MenuFragment fragment;
    
    public MenuFooterListener(MenuFragment fragmentMenu) {
        fragment = fragmentMenu;
    }
    
    @Override
    public void onSignOutClick() {

        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ClickDispatcher2 clickDispatcher = new ClickDispatcher2(fragment, 1);
            String logoutMessage = ResourceStrings.getString(R.string.ML_SideMenu_Logout_Message);
            String msgTitle = ResourceStrings.getString(R.string.Common_Message);
            String positiveText = ResourceStrings.getString(R.string.ML_EFFICIENCY_Yes);
            String negativeText = ResourceStrings.getString(R.string.ML_CustomerRegistration_rdb_Poolno);
            ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, logoutMessage, activity, msgTitle,
                    false, positiveText, clickDispatcher, null, null, negativeText,
                    null, null, null, false, 0,
                    0, 0, 0, 0, false, 523976);
        }
    }
    
    @Override
    public void onLegalClick() {
        ModuleNavigator navigator = fragment.getFragmentCommListener();
        if (navigator != null) navigator.openModule("LEGAL", null);
    }
}
