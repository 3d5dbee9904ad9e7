/*
 * Routes the results of four requests for an energy screen into LiveData that the UI can observe.
 * Three request clients are created lazily, and each is given this view model. Responses come back
 * through onResponse with a string tag. A successful result's data is cast to the type for that
 * tag and posted to the matching LiveData, while a failure is posted to the inherited client
 * LiveData as a TransactionResponse carrying the tag.
 */
package app.energy;

import androidx.lifecycle.MutableLiveData;

import app.account.model.AddressInfo;
import app.account.model.ResponseBundle;
import app.billing2.SapRequestClient;
import app.data.Promotion;
import app.efficiency.api.AppDataApi;
import app.network.TransactionResponse;
import result.ApiResult;
import app.usage.UsageApiClient;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

import kotlin.Lazy;

import kotlin.LazyKt;

import usage.UsageSummary;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EnergyViewModel extends BaseViewModel {

    /**
     * Each Lazy runs its factory once, on the first getValue(), so no client exists until it is
     * first used.
     */
    public final Lazy billRepository;
    public final Lazy compareRepository;
    public final Lazy reportRepository;
    /** The report client under the name MyHomeReportFragment reads (= reportRepository). */
    public final Lazy repository;
    /**
     * Within this class, the four LiveData fields are written only by onResponse, one per success
     * tag.
     */
    public final MutableLiveData<AddressInfo> billData;
    public final MutableLiveData<UsageSummary> compareData;
    public final MutableLiveData<ArrayList<Promotion>> efficiencyData;
    public final MutableLiveData<ResponseBundle> energyReportData;

    public EnergyViewModel() {
        final class BillRepositoryFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new SapRequestClient(EnergyViewModel.this);
            }

            BillRepositoryFactory() {
                super(0);
            }
        }

        final class CompareRepositoryFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new UsageApiClient(EnergyViewModel.this);
            }

            CompareRepositoryFactory() {
                super(0);
            }
        }

        final class ReportRepositoryFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new AppDataApi(EnergyViewModel.this);
            }

            ReportRepositoryFactory() {
                super(0);
            }
        }

        this.billRepository = LazyKt.lazy(new BillRepositoryFactory());
        this.compareRepository = LazyKt.lazy(new CompareRepositoryFactory());
        this.reportRepository = LazyKt.lazy(new ReportRepositoryFactory());
        // Shares the same Lazy object, so both fields return one AppDataApi instance once it is
        // created.
        this.repository = this.reportRepository;
        this.billData = new MutableLiveData<>();
        this.compareData = new MutableLiveData<>();
        this.efficiencyData = new MutableLiveData<>();
        this.energyReportData = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A successful result with a null tag cannot be routed and is dropped; tags not listed
            // below are ignored the same way.
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "GET_COMPARE": {
                    // The cast in each case assumes the data type that goes with the tag; a
                    // mismatched type throws ClassCastException.
                    Object data = ((ApiResult.Success) result).data;
                    // postValue may be called from any thread and delivers on the main thread;
                    // several posts before delivery leave only the last value.
                    compareData.postValue((UsageSummary) data);
                    break;
                }
                case "GET_ENERGY_EFFICIENCY_REPORT": {
                    Object data = ((ApiResult.Success) result).data;
                    energyReportData.postValue((ResponseBundle) data);
                    break;
                }
                case "GET_BILL_DATA": {
                    Object data = ((ApiResult.Success) result).data;
                    billData.postValue((AddressInfo) data);
                    break;
                }
                case "GET_EFFICIENCY": {
                    Object data = ((ApiResult.Success) result).data;
                    efficiencyData.postValue((ArrayList<Promotion>) data);
                    break;
                }
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Results that are neither Success nor Failure match neither branch and are dropped.
            ApiResult.Failure failure = (ApiResult.Failure) result;
            client.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}
