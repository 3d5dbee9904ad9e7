package menu;

import api.request.ApiRequest;
import app.account.api.AccountApi;
import app.model3.AccountInfo;
import app.profile2.AccountViewModel;
import app.util.SessionManager;
import app.settings.cells.AccountListAdapter;
import items.ItemSummary;
import navigation.ModuleNavigator;

import java.util.HashMap;
import java.util.Objects;

public final class MyAccountItemListener implements AccountListAdapter.AccountItemClickListener {

    public final MyAccountFragment myAccountFragment;

    public MyAccountItemListener(MyAccountFragment myAccountFragment) {
        this.myAccountFragment = myAccountFragment;
    }

    @Override
    public void onItemClick(ItemSummary dataModal) {
        MyAccountFragment fragment = myAccountFragment;
        if (Objects.equals(dataModal.itemId, "ABOUT_MY_HOME") || Objects.equals(dataModal.itemId, "ABOUT_MY_BUSINESS")) {
            fragment.selectedItem = dataModal;
            fragment.dismissProgress();
            AccountViewModel _viewModel = fragment.viewModel;
            AccountApi accountApi = _viewModel.getApiClient();

            HashMap<String, Object> param = new HashMap<>();

            String _customerType = "";
            AccountInfo _currentAccount = SessionManager.getCurrentAccount();
            if (_currentAccount != null) {
                String _type = _currentAccount.getCustomerType();
                if (_type != null) _customerType = _type;
            }

            boolean _isResidential = Objects.equals(_customerType, "1");
            param.put("ModuleID", _isResidential ? 3 : 4);

            ApiRequest.sendRequest(accountApi, "https://portal-api.example/API/AboutMyHome/GetTemplateIdBasedOnModuleId",
                    "GET_TEMPLATE_ID_MY_HOME_TAG", param, null, null, false, false, 0, null, false, null, false, 4088,
                    null);
        } else {
            ModuleNavigator fragmentCommListener;
            if (Objects.equals(dataModal.itemId, "MENU_SERVICE_ADDRESSES")) {
                fragmentCommListener = fragment.getFragmentCommListener();
                if (fragmentCommListener != null)
                    fragmentCommListener.openModule("ACCOUNT_INFO", fragment.moduleBundle);
            } else {
                fragmentCommListener = fragment.getFragmentCommListener();
                if (fragmentCommListener != null)
                    fragmentCommListener.openModule(dataModal.itemId, fragment.moduleBundle);
            }
        }
    }
}
