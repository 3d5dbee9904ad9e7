/*
 * View model whose response callback ignores every API result.
 */
package app.errors;

import app.viewmodel.BaseViewModel;

import result.ApiResult;

public final class ErrorReportingViewModel extends BaseViewModel {
    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
    }
}
