/*
 * Fetches outage data through a repository and publishes the results as observable LiveData. Each
 * load method sends a GET request tagged with a string. The answer comes back to onResponse with
 * that tag, which picks the LiveData to post to, while failures go to the messages stream
 * inherited from the base class. The repository is built lazily on first use and receives this
 * view model.
 */
package outage;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import app.network.TransactionResponse;
import outagemodel.CurrentOutageData;
import outagemodel.OutageItem;
import outagemodel.PlannedOutageBundle;
import app.outage2.OutageRepository;
import result.ApiResult;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

public final class OutageViewModel extends BaseViewModel {
    /**
     * A Kotlin Lazy that holds the repository; the constructor's function creates it once, on the
     * first getValue.
     */
    public final Lazy repository$delegate;
    public final MutableLiveData<CurrentOutageData> currentOutage;
    public final MutableLiveData<PlannedOutageBundle> plannedOutage;
    public final MutableLiveData<ArrayList<OutageItem>> countryOutage;
    public final MutableLiveData<ArrayList<OutageItem>> zipcodeOutage;

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // postValue may be called from any thread. Observers get the value on the main thread, and
        // only the latest one if several are posted before dispatch.
        if (apiResult instanceof ApiResult.Success) {
            // A success with no tag cannot be routed and is dropped; an unknown tag reaches the
            // default case and is dropped too.
            if (str == null) {
                return;
            }
            switch (str) {
                case "OUTAGE_CURRENT_TAG":
                    this.currentOutage.postValue((CurrentOutageData) ((ApiResult.Success) apiResult).data);
                    break;
                case "OUTAGE_PLANNED_TAG":
                    this.plannedOutage.postValue((PlannedOutageBundle) ((ApiResult.Success) apiResult).data);
                    break;
                case "OUTAGE_COUNTRY_TAG":
                    this.countryOutage.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                    break;
                case "OUTAGE_ZIPCODE_TAG":
                    this.zipcodeOutage.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                    break;
                default:
                    break;
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // The failure's tag, message and code are carried along so observers can tell which
            // request failed.
            this.messages.postValue(new TransactionResponse(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code, 0, 0, 24));
        }
    }

    public final OutageRepository getRepository() {
        Lazy lazy = this.repository$delegate;
        return (OutageRepository) lazy.getValue();
    }

    /**
     * The answer arrives tagged OUTAGE_ZIPCODE_TAG and ends up in zipcodeOutage.
     */
    public final void loadZipcodeOutage() {
        // 252 marks the trailing arguments that take their default values
        ApiRequest.get$default(getRepository(), "https://outage-api.example/SCM_10.0_s-outage/json/GetOutageSummery_Z.json",
                "OUTAGE_ZIPCODE_TAG", null, false, false, 0, null, false, 252, null);
    }

    /**
     * The answer arrives tagged OUTAGE_PLANNED_TAG and ends up in plannedOutage.
     */
    public final void loadPlannedOutage() {
        ApiRequest.get$default(getRepository(), "https://outage-api.example/SCM_10.0_s-outage/json/PlannedOutage_EN.json",
                "OUTAGE_PLANNED_TAG", null, false, false, 0, null, false, 252, null);
    }

    public OutageViewModel() {
        // Creation is deferred, so no repository exists until getRepository first asks for it.
        this.repository$delegate = LazyKt.lazy((Function0) new Function0() {
            @Override
            public Object invoke() {
                return new OutageRepository(OutageViewModel.this);
            }
        });
        this.currentOutage = new MutableLiveData<>();
        this.plannedOutage = new MutableLiveData<>();
        this.countryOutage = new MutableLiveData<>();
        this.zipcodeOutage = new MutableLiveData<>();
    }
}
