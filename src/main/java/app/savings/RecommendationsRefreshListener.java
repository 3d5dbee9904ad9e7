/*
 * Confirm-dialog callback that retries a load on the recommendation fragment: fetchRecommendations
 * is called only when the stored response's tag is "RECOMMENDATIONS", and any other or null tag
 * does nothing.
 */
package app.savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import java.util.Objects;

public final class RecommendationsRefreshListener implements DialogCallbacks.ConfirmCallback {

    public final TransactionResponse typeInfo;
    public final EfficiencyRecommendationFragment parentPage;

    public RecommendationsRefreshListener(EfficiencyRecommendationFragment page, TransactionResponse response) {
        parentPage = page;
        typeInfo = response;
    }


    @Override
    public void onConfirm() {
        EfficiencyRecommendationFragment page = parentPage;
        String requestType = typeInfo.requestTag;

        if (Objects.equals(requestType, "RECOMMENDATIONS")) {
            page.fetchRecommendations();
        }
    }
}
