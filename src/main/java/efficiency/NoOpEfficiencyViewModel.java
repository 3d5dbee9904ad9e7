/*
 * Discards every API response, so it never updates any LiveData.
 */
package efficiency;

import result.ApiResult;

import app.viewmodel.BaseViewModel;

public final class NoOpEfficiencyViewModel extends BaseViewModel {

    @Override
    public void onResponse(String tag, ApiResult<?> result) {
    }
}
