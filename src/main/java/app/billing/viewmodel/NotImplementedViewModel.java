/*
 * A view model whose response callback always throws NotImplementedError, so any result delivered
 * to it raises an error.
 */
package app.billing.viewmodel;

import kotlin.NotImplementedError;

import result.ApiResult;

import app.viewmodel.BaseViewModel;

public final class NotImplementedViewModel extends BaseViewModel {

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> data) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

}
