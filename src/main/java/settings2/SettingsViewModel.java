/*
 * Routes API results for account settings into LiveData by request tag, and builds its
 * SettingsRequestHandler lazily on first use. Successful settings loads and save results get their
 * own streams, and failures of any tag go to the shared messages stream.
 */
package settings2;

import androidx.lifecycle.MutableLiveData;

import accountsettings.AccountSettingsResponse;

import app.network.TransactionResponse;

import app.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import result.ApiResult;

import settings.SettingsRequestHandler;

public final class SettingsViewModel extends BaseViewModel {
    /**
     * SettingsRequestHandler is created once, on first access, and bound to this view model.
     */
    public final Lazy lazyAdapter = LazyKt.lazy(new HandlerInitializer());

    private final class HandlerInitializer extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new SettingsRequestHandler(SettingsViewModel.this);
        }

        public HandlerInitializer() {
            super(0);
        }
    }

    public final MutableLiveData<AccountSettingsResponse> settingsLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> saveStatusLiveData = new MutableLiveData<>();

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // Successes are routed by tag: the settings object goes to settingsLiveData, the save
        // result string to saveStatusLiveData, and any other tag is dropped. postValue lets this
        // run off the main thread.
        if (apiResult instanceof ApiResult.Success) {
            if (Intrinsics.areEqual(str, "GET_SETTINGS_TAG")) {
                this.settingsLiveData.postValue((AccountSettingsResponse) ((ApiResult.Success) apiResult).data);
            } else {
                if (!Intrinsics.areEqual(str, "SAVE_SETTINGS_TAG")) {
                    return;
                }
                this.saveStatusLiveData.postValue((String) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures keep their tag, message and code in the TransactionResponse posted to the
            // shared messages stream; results that are neither Success nor Failure are ignored.
            this.messages.postValue(new TransactionResponse(str, failure.message, failure.code, 0, 0, 24));
        }
    }
}
