package app.energy;

import androidx.lifecycle.q_2;

import app.account.model.AddressInfo;
import app.account.model.ResponseBundle;
import app.billing4.BillPresenter;
import app.data.Promotion;
import efficiency.EfficiencyReportClient;
import app.network.TransactionResponse;
import result.ApiResult;
import app.usage.UsageApiClient;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

import kotlin.Lazy;

import kotlin.LazyKt;

import usage.UsageSummary;

import providers.ValueProvider;

import functions.AbstractLambda;

/**
 * Loads bill, comparison and efficiency data, each on its own observable field. The three clients
 * are created only on first access.
 */
public final class EnergyViewModel extends BaseViewModel {

    public final Lazy billRepository;
    public final Lazy compareRepository;
    public final Lazy reportRepository;
    public final q_2<AddressInfo> billData;
    public final q_2<UsageSummary> compareData;
    public final q_2<ArrayList<Promotion>> efficiencyData;
    public final q_2<ResponseBundle> energyReportData;

    public EnergyViewModel() {
        // Each factory passes this view model to the client it builds, so every client reports
        // back through onResponse.
        final class BillRepositoryFactory extends AbstractLambda implements ValueProvider {
            @Override
            public final Object provide() {
                return new BillPresenter(EnergyViewModel.this);
            }

            BillRepositoryFactory() {
                super(0);
            }
        }

        final class CompareRepositoryFactory extends AbstractLambda implements ValueProvider {
            @Override
            public final Object provide() {
                return new UsageApiClient(EnergyViewModel.this);
            }

            CompareRepositoryFactory() {
                super(0);
            }
        }

        final class ReportRepositoryFactory extends AbstractLambda implements ValueProvider {
            @Override
            public final Object provide() {
                return new EfficiencyReportClient(EnergyViewModel.this);
            }

            ReportRepositoryFactory() {
                super(0);
            }
        }

        this.billRepository = LazyKt.lazy(new BillRepositoryFactory());
        this.compareRepository = LazyKt.lazy(new CompareRepositoryFactory());
        this.reportRepository = LazyKt.lazy(new ReportRepositoryFactory());
        this.billData = new q_2();
        this.compareData = new q_2();
        this.efficiencyData = new q_2();
        this.energyReportData = new q_2();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Successes with a null tag are dropped. A tag not listed below is ignored.
        if (result instanceof ApiResult.Success) {
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "GET_COMPARE": {
                    // The cast follows the tag. A payload of another type under that tag throws
                    // ClassCastException here.
                    Object data = ((ApiResult.Success) result).data;
                    compareData.k((UsageSummary) data);
                    break;
                }
                case "GET_ENERGY_EFFICIENCY_REPORT": {
                    Object data = ((ApiResult.Success) result).data;
                    energyReportData.k((ResponseBundle) data);
                    break;
                }
                case "GET_BILL_DATA": {
                    Object data = ((ApiResult.Success) result).data;
                    billData.k((AddressInfo) data);
                    break;
                }
                case "GET_EFFICIENCY": {
                    Object data = ((ApiResult.Success) result).data;
                    efficiencyData.k((ArrayList<Promotion>) data);
                    break;
                }
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            client.k(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}
