/*
 * Discards all request results; the empty onResponse posts no value and no message.
 */
package app.billing.viewmodel;

import app.viewmodel.BaseViewModel;
import result.ApiResult;

public final class NoOpPaymentPlanViewModel extends BaseViewModel {

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
    }
}
