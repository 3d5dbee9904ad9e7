/*
 * Links form validation to the review-pay-bill screen: when validation succeeds, it tells the
 * fragment's callback, if one is set, that the review is confirmed. Failed validation does nothing
 * here.
 */
package app.billing3;

import java.util.List;

import password.validation.FormValidator;

public final class ValidationResultListener implements FormValidator.ValidationListener {
    public final ReviewPayBilDetailsFragment f$0;

    public ValidationResultListener(ReviewPayBilDetailsFragment fragment) {
        f$0 = fragment;
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        ReviewPayBilDetailsFragment.ReviewPayBillCallback callback = f$0.callback;
        if (callback != null) {
            callback.onReviewConfirmed();
        }
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }
}
