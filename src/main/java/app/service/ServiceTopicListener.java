/*
 * Retries a failed topic load when its dialog is confirmed, choosing which load to repeat from the
 * failed response's request tag and showing progress first.
 */
package app.service;

import app.click.DialogCallbacks;
import kotlin.jvm.internal.Intrinsics;
import servicerequest2.ServiceRequestViewModel;
import app.network.TransactionResponse;

public final class ServiceTopicListener implements DialogCallbacks.ConfirmCallback {
   public final TransactionResponse message;
   public final ServiceRequestFragment fragment;

   public ServiceTopicListener(TransactionResponse message, ServiceRequestFragment fragment) {
      this.message = message;
      this.fragment = fragment;
   }

   @Override
   public void onConfirm() {
      String requestId = this.message.requestTag;
      // "GET_SERVICE_TOPIC" repeats loadServiceTopics and "GET_CONNECT_ME_TOPIC" repeats
      // loadTopics with "0". Any other tag, including null, does nothing, not even showing
      // progress.
      if (Intrinsics.areEqual(requestId, "GET_SERVICE_TOPIC")) {
         this.fragment.showProgress();
         ServiceRequestViewModel viewModel = this.fragment.serviceViewModel;
         // The view model must already have been created by the fragment's initViewModel, or
         // confirming throws.
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
         }

         viewModel.loadServiceTopics();
      } else if (Intrinsics.areEqual(requestId, "GET_CONNECT_ME_TOPIC")) {
         this.fragment.showProgress();
         ServiceRequestViewModel viewModel = this.fragment.serviceViewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
         }

         viewModel.loadTopics("0");
      }

   }
}
