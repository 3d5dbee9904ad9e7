/*
 * Loads footprint data for a GPS location and publishes the results through LiveData.
 * fetchGpsFootprint fills a parameter map from the current user, the saved language and the
 * caller's coordinates and paging values. It then posts that map through a lazily created
 * FootPrintModule under the tag GET_FOOTPRINT. onResponse routes each result by tag: successes go
 * to the matching LiveData, and failures go to the inherited messages stream.
 */
package footprint2;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import app.billing.footprint.FootPrintModule;
import app.config.PreferenceHelper;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.place.PlaceLocation;
import app.place.SearchResults;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import result.ApiResult;

import app.util.SessionManager;

public final class FootprintViewModel extends BaseViewModel {
    /**
     * Created on the first getValue and then reused; the module is given this view model.
     */
    public final kotlin.Lazy repository;
    public final MutableLiveData<SearchResults> footprintLiveData;
    public final MutableLiveData<ArrayList<PlaceLocation>> searchResultsLiveData;
    /** The names FootPrintFragment observes: the same two streams. */
    public final MutableLiveData<SearchResults> footPrintLiveData;
    public final MutableLiveData<ArrayList<PlaceLocation>> searchLiveData;

    public FootprintViewModel() {
        // Creates the repository lazily on first use
        final class RepositoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return new FootPrintModule(FootprintViewModel.this);
            }

            public RepositoryProvider() {
                super(0);
            }
        }
        this.repository = kotlin.LazyKt.lazy(new RepositoryProvider());
        footprintLiveData = new MutableLiveData<>();
        searchResultsLiveData = new MutableLiveData<>();
        // The observer-facing fields are the same objects, not copies, so a value posted to one is
        // seen through the other.
        footPrintLiveData = footprintLiveData;
        searchLiveData = searchResultsLiveData;
    }

    /**
     * postValue lets results arrive off the main thread; LiveData delivers them on the main
     * thread.
     */
    @Override
    public void onResponse(final String str, final ApiResult<? extends Object> body) {
        if (body instanceof ApiResult.Success) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "GET_FOOTPRINT")) {
                // GET_FOOTPRINT payloads are cast to SearchResults and SEARCH_FOOTPRINT payloads
                // to an ArrayList; a success under any other tag is ignored.
                this.footprintLiveData.postValue((SearchResults) ((ApiResult.Success) body).data);
                return;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "SEARCH_FOOTPRINT")) {
                this.searchResultsLiveData.postValue((ArrayList) ((ApiResult.Success) body).data);
            }
        }
        else if (body instanceof ApiResult.Failure) {
            final ApiResult.Failure failure = (ApiResult.Failure) body;
            // A failure under any tag is posted with its request tag, message and code, so
            // observers can tell which call failed.
            messages.postValue(new TransactionResponse(str, failure.message, failure.code, 0, 0, 24));
        }
    }

    public final void fetchGpsFootprint(double Lat, double Long, int pageNumber, long mNoOfRecords) {
        FootPrintModule localObject = (FootPrintModule) this.repository.getValue();
        Objects.requireNonNull(localObject);
        final HashMap params = new HashMap<>();
        final AccountInfo currentUser = SessionManager.getCurrentUser();
        // User id and account number fall back to empty strings when there is no user or no value,
        // so the map never holds null for them.
        String userId = "";
        if (currentUser != null) {
            final String currentUserId = currentUser.getUserId();
            if (currentUserId != null)
                userId = currentUserId;
        }
        params.put("UserID", userId);
        final AccountInfo currentUser2 = SessionManager.getCurrentUser();
        String accountNumber = "";
        if (currentUser2 != null) {
            final String currentAccountNumber = currentUser2.getAccountNumber();
            if (currentAccountNumber != null)
                accountNumber = currentAccountNumber;
        }
        params.put("AccountNumber", accountNumber);
        // The language code falls back to EN when no preference is stored.
        final String nonNullString = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        params.put("LanguageCode", nonNullString);
        params.put("Latitude", Lat);
        params.put("Longitude", Long);
        // Page size and radius are fixed here; the record count and page number come from the
        // caller.
        params.put("pagesize", 10);
        params.put("Radius", 50);
        params.put("NoofRecords", mNoOfRecords);
        params.put("pagenum", pageNumber);
        // GET_FOOTPRINT is the tag onResponse matches to post the result into footprintLiveData.
        ApiRequest.post$default(localObject, "https://utility-api.example/API/FootPrint/GetGPSMyFootPrint", "GET_FOOTPRINT", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}
